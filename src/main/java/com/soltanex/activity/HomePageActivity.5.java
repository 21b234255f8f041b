package com.soltanex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.List;

public class HomePageActivity extends BaseActivity {


    /**
     * Shared instance used here only to load interstitial ads.
     */
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    private ProgressBar progressBar;

    private DataBaseHelper db;

    TextView verseofday_txt, verseofday_txt_book;
    Handler handler;
    /**
     * These hold the verse reference that GoodVerseValues reads and the verse-of-day listeners
     * pass on. Each must fit in a short.
     */
    short book, chapter, version;
    RelativeLayout relativeLayout;
    String data_verse = "";
    String data1_book_ch = "";


    private Cursor gcursor;



    private void Audioplay() {
        try {


            Bundle bundle = new Bundle();
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
                // From API 31 the audio screen opens only once READ_PHONE_STATE is granted.
                // Otherwise the permission is requested with code 101, and this method returns
                // without opening anything.
                if (ContextCompat.checkSelfPermission(HomePageActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 101);

                } else {
                    // "condition" is always false from this screen, on both API paths.
                    Intent intent1 = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                    bundle.putBoolean("condition", false);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            } else {
                Intent intent1 = new Intent(HomePageActivity.this, AudioBibleActivity.class);
                bundle.putBoolean("condition", false);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }


        } catch (Exception ex) {

        }
    }

    private void playList() {
        try {
            List<String> data1 = db.getplaylist();
            // An empty playlist gives an empty array. The receiving screen must read the same key,
            // including its space.
            String[] some = data1.toArray(
                    new String[data1.size()]
            );

            Intent intent = new Intent(getApplicationContext(), PlayListActivity.class);
            Bundle bundle_chapter = new Bundle();
            bundle_chapter.putStringArray("some chapter", some);
            intent.putExtras(bundle_chapter);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void showSearch() {
        try {
            Bundle b = new Bundle();
            // The search screen is started before any ad work, so an ad failure never blocks
            // navigation.
            Intent intent = new Intent(HomePageActivity.this, SearchActivity.class).putExtras(b);
            startActivity(intent);

            int interstitial_msg = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SearchAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                // The per-tag counter "SearchAd" is compared with the configured count. With count
                // "3", counter 2 loads an ad under tag "SearchAd" and counter 3 loads none. A
                // count that is not a number throws here, and the exception is silently dropped
                // after the search screen has already started.
                if (interstitial_msg < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "SearchAd");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "SearchAd");

                    }
                } else {
                    // With a count of "0" the check above fails for any non-negative counter. This
                    // branch then loads the ad under the tag " " instead of "SearchAd".
                    if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                            AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                        } else {
                            AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");

                        }

                    }
                }
            }


        } catch (Exception e) {

        }
    }

    private void GoodVerseValues() {
        gcursor = db.getBible(book, chapter, version);


        // getString reads the row the cursor is on, so gcursor must already be on a row here. A
        // cursor still before its first row throws, and then neither preference below is written.
        data_verse = gcursor.getString(gcursor.getColumnIndex("NKJ"));

        // book is 1-based: book 1 reads element 0 of R.array.Book. A book of 0, or one past the
        // array length, throws before anything is stored.
        String names = getResources().getStringArray(R.array.Book)[book - 1];
        String wids0 = " " + names;
        String wids1 = ":";

        // Leading and trailing spaces are kept. For name "X", chapter 3 and version 16 this gives
        // " X 3:16 ", and showQote renders it as HTML.
        data1_book_ch = wids0 + " " + chapter + wids1 + version + " ";
        // The two values are committed separately, number first. A reader between the commits sees
        // the new "widgetVersenum" with the old "widgetVerse".
        SharedPreferences.Editor graidsa = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        graidsa.putString("widgetVersenum", data1_book_ch);
        graidsa.commit();
        String data_verses = data_verse;
        SharedPreferences.Editor gradisa = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        gradisa.putString("widgetVerse", data_verses);
        gradisa.commit();

    }

    /**
     * Grows the panel from 0 to its measured height, one dp per millisecond plus 40 ms. 300 px at
     * density 2.0 gives 150 + 40 = 190 ms.
     */
    public void expand(final RelativeLayout le_layout) {
        le_layout.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targtetHeight = le_layout.getMeasuredHeight();

        // Height goes to 0 before the view turns VISIBLE, so the first frame does not show the
        // panel at full size.
        le_layout.getLayoutParams().height = 0;
        le_layout.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT rather than the measured pixels, so
                // later text changes can still resize the panel.
                le_layout.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                le_layout.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targtetHeight / le_layout.getContext().getResources().getDisplayMetrics().density) + 40);
        le_layout.startAnimation(a);
    }

    /**
     * Shrinks from the last measured height at the same rate as expand. The final frame only sets
     * GONE and leaves the height at its last step, and expand resets it to 0 before showing again.
     */
    public void collapse(final RelativeLayout le_layout) {
        final int initialHeight = le_layout.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    le_layout.setVisibility(View.GONE);
                } else {
                    // For 200 px at interpolatedTime 0.25 this sets 200 - 50 = 150 px.
                    le_layout.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    le_layout.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        anim.setDuration((int) (initialHeight / le_layout.getContext().getResources().getDisplayMetrics().density) + 40);
        le_layout.startAnimation(anim);
    }

    /**
     * Toggles the verse panel. A visible panel collapses and the down arrow shows. Otherwise the
     * panel expands, is filled with data_verse and data1_book_ch as HTML, and the up arrow shows.
     * The click listeners are set again on every call.
     */
    private void showQote() {
        try {
            relativeLayout = (RelativeLayout) findViewById(R.id.le_layout);
            verseofday_txt = (TextView) findViewById(R.id.verseofday_txt);
            verseofday_txt_book = (TextView) findViewById(R.id.verseofday_txt_book);

            RefreshAds();

            ImageView img_down = (ImageView) findViewById(R.id.down_arow);
            ImageView img_up = (ImageView) findViewById(R.id.up_arow);

            verseofday_txt.setVisibility(View.VISIBLE);
            verseofday_txt_book.setVisibility(View.VISIBLE);
            // Captured by all four listeners, so BibleDetailActivity always receives true under
            // "verseofday_check".
            final Boolean verseofday_check = true;
            if (relativeLayout.getVisibility() == View.VISIBLE) {
                collapse(relativeLayout);
                img_down.setVisibility(View.VISIBLE);
                img_up.setVisibility(View.GONE);
            } else {
                expand(relativeLayout);
                verseofday_txt.setBackgroundColor(Color.WHITE);
                verseofday_txt_book.setBackgroundColor(Color.WHITE);

                verseofday_txt.setTextColor(getResources().getColor(R.color.colorBlue));
                verseofday_txt_book.setTextColor(getResources().getColor(R.color.colorBlue));

                verseofday_txt_book.setTypeface(Typeface.DEFAULT_BOLD);

                verseofday_txt.setText(Html.fromHtml(data_verse));
                verseofday_txt_book.setText(Html.fromHtml(data1_book_ch));
                img_down.setVisibility(View.GONE);
                img_up.setVisibility(View.VISIBLE);
            }

            verseofday_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Press tint on both views. changeBg restores white 1000 ms later, after
                    // BibleDetailActivity has been started.
                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));

                  Intent intent = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle bundle_quote = new Bundle();
                    // "Bindex" is sent as a string, while "Bspos" and "flag_verse" are the shorts
                    // widened to int.
                    bundle_quote.putString("Bindex", "" + book);
                    bundle_quote.putInt("Bspos", chapter);
                    bundle_quote.putInt("flag_verse", version);

                    bundle_quote.putBoolean("verseofday_check", verseofday_check);
                    startActivity(intent.putExtras(bundle_quote));

                    // The no-argument Handler uses the looper of the click thread, the main
                    // thread, so changeBg touches the views on the UI thread.
                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();
                        }
                    };
                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    verseofday_txt.setBackgroundColor(Color.parseColor("#DED5CE"));
                    verseofday_txt_book.setBackgroundColor(Color.parseColor("#DED5CE"));

                    Intent intent = new Intent(HomePageActivity.this, BibleDetailActivity.class);
                    Bundle bundle_quote = new Bundle();
                    bundle_quote.putString("Bindex", "" + book);
                    bundle_quote.putInt("Bspos", chapter);
                    bundle_quote.putInt("flag_verse", version);
                    bundle_quote.putBoolean("verseofday_check", verseofday_check);
                    startActivity(intent.putExtras(bundle_quote));

                    handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            changeBg();
                        }
                    };
                    handler.postDelayed(r, 1000);

                }
            });

            verseofday_txt.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    verseofday_txt.setEnabled(false);
                    verseofday_txt_book.setEnabled(false);
                    share_types(v);
                    // Returning false marks the long press as not consumed.
                    return false;
                }
            });

            verseofday_txt_book.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);
                    share_types(v);
                    return false;
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores the untinted background on both verse views.
     */
    public void changeBg() {
        verseofday_txt.setBackgroundColor(Color.WHITE);
        verseofday_txt_book.setBackgroundColor(Color.WHITE);
    }


    /**
     * When quizEnable is "1", every position goes to quizImp and nothing below runs. Otherwise
     * positions 0 to 24 each open one screen, and any other position does nothing. Positions 0 and
     * 1 both open callListView(0). Exceptions are printed and swallowed.
     */
    private void showActivity(int position) {
        // Ads refresh on every call, in quiz mode as well.
        RefreshAds();

        try {
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                quizImp(position);
            } else {

                // Almost every branch first opens its screen and then hides both verse views. An
                // exception in the visibility check therefore cannot stop the navigation.
                if (position == 0) {

                    callListView(0);
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 1) {
                    callListView(0);
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    callListView(1);
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 3) {
                    callContinue();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 4) {
                    callQuickBible();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 5) {

                    verseOftheHistory();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 6) {


                    // The bar is shown now, and ReadingPlan runs 500 ms later on the main thread,
                    // so at least one frame with the bar can draw first. ReadingPlan failures are
                    // only logged.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            try {

                                ReadingPlan();


                            } catch (Exception ex) {
                                Log.d("execeptio", ex.toString());
                            }


                        }


                    }, 500);

                    // The verse views are hidden at once, before the delayed ReadingPlan runs.
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 7) {

                    Audioplay();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 8) {

                  playList();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 9) {

                    quiz();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }
                } else if (position == 10) {
                    try {
                        showSearch();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 11) {
                    try {
                        searchWords(1);
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 12) {
                    try {
                        searchWords(2);
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 13) {
                    try {

                        wallpaper();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 14) {

                    try {

                        chatCall();

                        // Only this branch checks the views for null, so a null view here skips
                        // the hiding instead of throwing into the catch.
                        if (verseofday_txt != null && verseofday_txt_book != null) {
                            if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                                verseofday_txt.setVisibility(View.GONE);
                                verseofday_txt_book.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 15) {

                    try {
                        // The verse views are hidden whether or not the forum opened. The forum is
                        // entered with 1 here and with 3 at position 23.
                        if (MiddlewareInterface.isOnline(getApplicationContext())) {
                           callForum(1);
                        } else {
                            Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                        }
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 16) {
                    try {
                        Reminder();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 17) {
                    try {

                        showNotes();

                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 18) {

                    try {

                        showBookmark();

                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 19) {
                    // Position 19 is the only branch that leaves the verse views as they are.
                    showHighlight();
                } else if (position == 20) {
                    try {
                        showSettings();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 21) {//help & support
                    try {
                        showSupport();
                        if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                            verseofday_txt.setVisibility(View.GONE);
                            verseofday_txt_book.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (position == 22) {//our website
                    if (MiddlewareInterface.isOnline(getApplicationContext())) {
                        // If no installed activity can view the URI, startActivity throws into the
                        // outer catch. The verse views then stay visible.
                        Intent intentws = new Intent(Intent.ACTION_VIEW, Uri.parse(MiddlewareInterface.ourwebsite));
                        startActivity(intentws);

                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    }
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 23) {//forum
                    if (MiddlewareInterface.isOnline(getApplicationContext())) {
                        callForum(3);

                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection Available...", Toast.LENGTH_LONG).show();
                    }
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                } else if (position == 24) {
                    callInApp();
                    if ((verseofday_txt.getVisibility() == View.VISIBLE)) {

                        verseofday_txt.setVisibility(View.GONE);
                        verseofday_txt_book.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
