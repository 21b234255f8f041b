package com.soltanex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltanex.BaseActivity;
import com.soltanex.ReadingPlans.ReadingPlanDetails1;
import com.soltanex.adapter.HomepageShareAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.QuizSplashActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class HomePageActivity extends BaseActivity {

    String[] bookName;
    GridView gridView;
    private DataBaseHelper db;
    Context context;
    RelativeLayout imaqesLayout;
    Animation share_show, share_hide;
    View inflated_share;
    ImageView menuicon;
    String facebookMessage;
    private String messageToPost;
    TextView mtxt_quote, verseofday_txt, verseofday_txt_book, share_Qs;
    SnowFallView mv;
    String data_verse = "", data1_book_ch = "";
    short chapter, book, version;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    public static boolean continue_condtn = false;


    /**
     * Builds one d/M/yyyy date per entry of uniqueChapters, counting up one day at a time from the
     * stored plan start date, or from today if none is stored. It then opens the plan details
     * screen with the chapters, those dates and startdates.
     */
    private void GetReadingPlanStartDetailsWithDate(ArrayList<ArrayList<String>> uniqueChapters, String startdates) {
        try {
            ArrayList<String> isUniquedateswithStartEnd,
                    isMonthsYear, isMonthsInts, isYearInt, isDays;

            isUniquedateswithStartEnd = new ArrayList<>();
            isMonthsYear = new ArrayList<>();
            isMonthsInts = new ArrayList<>();
            isYearInt = new ArrayList<>();
            isDays = new ArrayList<>();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy");
            String mydate = simpleDateFormat.format(new Date());
            // The stored start date must be in d/M/yyyy form. If it cannot be parsed, date1 stays
            // null, the first format call throws, and the outer catch swallows it, so no plan
            // screen opens.
            String sp_mydate = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate", mydate);
            Date date1 = null;
            try {
                date1 = simpleDateFormat.parse(sp_mydate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date2 = null;

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
            //Days
            for (int i = 0; i < uniqueChapters.size(); i++) {
                // Formatting to yyyy-MM-dd and parsing back drops any time of day, so adding i
                // days always lands on midnight of consecutive calendar days.
                String date00 = sdf.format(date1);
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(date00));
                cal.add(Calendar.DATE, i);
                simpleDateFormat = new SimpleDateFormat("d/M/yyyy");
                // After the loop, date2 holds the last plan day. It stays null when uniqueChapters
                // is empty, which makes the month block below throw into its own catch while the
                // plan screen still opens.
                date2 = new Date((long) cal.getTimeInMillis());
                String unique_date = simpleDateFormat.format(date2);
                String unique_day = sdf1.format(date2);
                isUniquedateswithStartEnd.add(unique_date);
            }

            try {
                Calendar start = new GregorianCalendar();
                start.setTime(date1);
                Calendar end = new GregorianCalendar();
                end.setTime(date2);

                String start_date = new SimpleDateFormat("d").format(date1);  // d
                // Whole months between the plan's first and last day, ignoring days. Example:
                // start day 15 of month 3 and last day in month 5 of the same year give (0 * 12) +
                // 5 - 3 = 2.
                int getDiffInMonths = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);

                // A plan starting on day 1 gets getDiffInMonths entries, and any other start day
                // gets getDiffInMonths + 1. With the example above (start day 15), the second loop
                // runs 3 times, for months 3, 4 and 5.
                if (start_date.equals("1")) {
                    for (int i = 0; i < getDiffInMonths; i++) {
                        String date00 = sdf.format(date1);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(date00));
                        cal.add(Calendar.MONTH, i);

                        simpleDateFormat = new SimpleDateFormat("MMM yyyy");
                        SimpleDateFormat month = new SimpleDateFormat("M");
                        SimpleDateFormat year = new SimpleDateFormat("yyyy");
                        SimpleDateFormat day = new SimpleDateFormat("d");
                        Date date22 = new Date((long) cal.getTimeInMillis());
                        String unique_date = simpleDateFormat.format(date22);
                        String unique_month = month.format(date22);
                        String unique_year = year.format(date22);
                        String unique_day = day.format(date22);
                        isMonthsYear.add(unique_date);
                        isMonthsInts.add(unique_month);
                        isYearInt.add(unique_year);
                        // Only the first month keeps its real start day. Every later month starts
                        // on day 1.
                        if (i == 0) {
                            isDays.add(unique_day);
                        } else {
                            isDays.add("1");
                        }
                    }
                } else {
                    for (int i = 0; i < getDiffInMonths + 1; i++) {
                        String date00 = sdf.format(date1);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(sdf.parse(date00));
                        cal.add(Calendar.MONTH, i);

                        simpleDateFormat = new SimpleDateFormat("MMM yyyy");
                        SimpleDateFormat month = new SimpleDateFormat("M");
                        SimpleDateFormat year = new SimpleDateFormat("yyyy");
                        SimpleDateFormat day = new SimpleDateFormat("d");
                        Date date22 = new Date((long) cal.getTimeInMillis());
                        String unique_date = simpleDateFormat.format(date22);
                        String unique_month = month.format(date22);
                        String unique_year = year.format(date22);
                        String unique_day = day.format(date22);
                        isMonthsYear.add(unique_date);
                        isMonthsInts.add(unique_month);
                        isYearInt.add(unique_year);
                        if (i == 0) {
                            isDays.add(unique_day);
                        } else {
                            isDays.add("1");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent start_intent = new Intent(HomePageActivity.this, ReadingPlanDetails1.class);
            start_intent.putExtra("isArrayListsCountChap", uniqueChapters);
            start_intent.putExtra("isArrayListCountDates", isUniquedateswithStartEnd);
            start_intent.putExtra("isStart", startdates);
            startActivity(start_intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void verseOftheHistory() {
        try {
            ArrayList<String> isDateList;
            ArrayList<String> isversall;
            ArrayList<String> isversright;

            isDateList = new ArrayList<>();
            isversall = new ArrayList<>();
            isversright = new ArrayList<>();

            ArrayList<ArrayList<String>> Sticker_pakageDetails = db.getDailyVerseHistroy();
            // Each history row must hold at least three columns: date, verse text and
            // book/chapter. Only the last row is opened.
            if (Sticker_pakageDetails == null || Sticker_pakageDetails.isEmpty()) {
                Toast.makeText(context, "Verse history are empty", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < Sticker_pakageDetails.size(); i++) {
                    isDateList.add(Sticker_pakageDetails.get(i).get(0));
                    isversall.add(Sticker_pakageDetails.get(i).get(1));
                    isversright.add(Sticker_pakageDetails.get(i).get(2));
                }
                int in = isversall.size() - 1;
                openImgShare(isversall.get(in) + "\n" + "\n", isversright.get(in), 1);
            }
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }

    public void openImgShare(String text, String bookchpt, int verse) {
        try {
            // '#' separators in the book/chapter string are shown as spaces.
            bookchpt=bookchpt.replace("#", " ");
            Intent intent_img_option = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("bookV", bookchpt);
            bundle.putInt("verse", verse);
            bundle.putBoolean("verseHistory", true);
            bundle.putBoolean("verseHistory", true);
            intent_img_option.putExtras(bundle);

            // Request code 1 identifies this launch when the result comes back.
            startActivityForResult(intent_img_option, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void dailyReading() {
        try {
            int chapter, book, verse;
            String msg;
            // The static flag is set before the reading screen starts, so that screen can see it.
            continue_condtn = true;
            // Each value falls back to 1 when nothing has been stored under its preference key.
            chapter = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_chapter", 1);
            book = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_book", 1);
            verse = PreferenceManager.getDefaultSharedPreferences(this).getInt("daily_verse", 1);
            msg = PreferenceManager.getDefaultSharedPreferences(this).getString("message", "Genesis 1:chapter 1");

            Intent iii = new Intent(this, DailyReadingActivity.class);
            Bundle b = new Bundle();
            b.putInt("chapter_daily", chapter);
            b.putInt("book_daily", book);
            b.putInt("verse_daily", verse);
            b.putBoolean("dailyflag", true);
            b.putString("message_daily", msg);
            iii.putExtras(b);
            startActivity(iii);
            // Finishing removes the home screen from the back stack.
            finish();
        } catch (Exception e) {
        }
    }


    private void searchWords(int param) {

        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, WordsearchActivity.class);
        bundle.putInt("flag", param);
        intent.putExtras(bundle);
        startActivity(intent);

        // The word-search screen opens first. The ad step only runs when interstitials are enabled
        // ("1").
        int searchWordCount = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("WordSearchAd");
        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            // While the stored count for this key is below the configured count, the ad is loaded
            // tagged with the key. parseInt throws on a non-numeric configured count.
            if (searchWordCount < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                // Provider "1" selects Google, and any other value selects Facebook.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "WordSearchAd");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "WordSearchAd");
                }
            } else {
                // A configured count of "0" means an untagged ad on every visit. Any other count,
                // once reached, means no ad.
                if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }
    }

    private void wallpaper() {
        try {
            Bundle args = new Bundle();

            Intent i = new Intent(HomePageActivity.this, WallpaperActivity.class);
            Bundle b = new Bundle();
            // Book and chapter 0 with condition false open the wallpapers without a verse
            // selected.
            b.putBoolean("condition", false);
            b.putInt("book", 0);
            b.putInt("chapter", 0);
            i.putExtras(b);
            startActivity(i);
        } catch (Exception e) {

        }
    }


    private void quiz() {
        startActivity(new Intent(HomePageActivity.this, QuizSplashActivity.class));
        int quizAdCount = MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("QuizAd");

        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            // Same rule as the word search, counted under the "QuizAd" key.
            if (quizAdCount < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "QuizAd");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "QuizAd");
                }
            } else {
                if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        }
    }

    /**
     * Decodes only the bounds first, so the full image is read once, at reduced size. Returns null
     * when the resource has no readable bounds.
     */
    public static Bitmap loadResizedBitmap(Resources res,
                                           int resId, int reqWidth, int reqHeight,
                                           boolean filter) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        Bitmap resizedBitmap = null;
        if (options.outHeight > 0 && options.outWidth > 0) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = 2;
            // Grows the sample size while both dimensions are still above the request. The
            // decrement below then steps back to the last size at which both were above. Example:
            // a 1000x800 image and a 200x200 request stop the loop at 4 (250x200), and the
            // decrement gives 3 (about 333x266). If the loop never runs, the size drops from 2 to
            // 1.
            while (options.outWidth / options.inSampleSize > reqWidth
                    && options.outHeight / options.inSampleSize > reqHeight) {
                options.inSampleSize++;
            }

            options.inSampleSize--;

            Bitmap unscaledBitmap = BitmapFactory.decodeResource(res, resId,
                    options);
            resizedBitmap = unscaledBitmap;

            // only scaled to the exact size when the flag is set
            if (null != unscaledBitmap && filter) {
                resizedBitmap = Bitmap.createScaledBitmap(unscaledBitmap,
                        reqWidth, reqHeight, false);
            }
        }
        return resizedBitmap;
    }


    private void share_types(View s) {

        try {
            inflated_share.setVisibility(View.VISIBLE);
            inflated_share.startAnimation(share_show);
            // The views behind the overlay are disabled so taps do not reach them. The close
            // button, close_Popup and back all re-enable the same views.
            gridView.setEnabled(false);
            menuicon.setEnabled(false);
            mtxt_quote.setEnabled(false);
            verseofday_txt.setEnabled(false);
            verseofday_txt_book.setEnabled(false);

            String name[] = {
                    "Share"};

            int imageId[] = {
                    R.drawable.share_selector
            };

            share_Qs = (TextView) findViewById(R.id.share_verse_txt);
            if (facebookMessage == null) {
                facebookMessage = "Message Sharing Test in Android test";
            }
            ListView sharelist = (ListView) findViewById(R.id.popup_sharingtype_list);
            HomepageShareAdapter share = new HomepageShareAdapter(HomePageActivity.this, imageId, name);
            sharelist.setAdapter(share);


            messageToPost = data_verse + "<br/>" + data1_book_ch + "<br/>";
            String d_verse = messageToPost;
            Spanned spanned = Html.fromHtml(d_verse);

            share_Qs.setText(spanned);
            TextView close = (TextView) findViewById(R.id.close_btn_share_type);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    inflated_share.setVisibility(View.GONE);
                    inflated_share.startAnimation(share_hide);
                    gridView.setEnabled(true);
                    menuicon.setEnabled(true);
                    mtxt_quote.setEnabled(true);
                    verseofday_txt.setEnabled(true);
                    verseofday_txt_book.setEnabled(true);

                }
            });

            bookName = getResources().getStringArray(R.array.Book);
            sharelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The adapter is built from a single name, so position 0 means the plain-text
                    // share.
                    if (position == 0) {

                        Others_Share();
                        close_Popup();
                    } else {
                        // book is 1-based here: book - 1 indexes the Book array.
                        String data = "https://bibleshare.example/appsharing.php?version=Alkitab&search=" + getResources().getStringArray(R.array.Book)[book - 1] + "^" + String.valueOf(chapter) + "^" + String.valueOf(version) + "&content=This content is shared from Alkitab Bible app&downversion=Alkitab&link=com.soltanex.indonesianalkitab&hl=en";

                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(data))
                                .build();

                        ShareDialog.show(HomePageActivity.this, content);
                        close_Popup();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void close_Popup() {
        inflated_share.setVisibility(View.GONE);
        inflated_share.startAnimation(share_hide);
        gridView.setEnabled(true);
        mtxt_quote.setEnabled(true);
        menuicon.setEnabled(true);
        verseofday_txt.setEnabled(true);
        verseofday_txt_book.setEnabled(true);
    }


    private void Others_Share() {
        try {
            String d_verse = data_verse + "<br/>" + data1_book_ch + "<br/>";
            String v = getData(d_verse);
            // Tildes become spaces, formatting tags are stripped, and line breaks become newlines,
            // so the text reads as plain text.
            v = v.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").replace("</b>", "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, v);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 7.1.1"));
        } catch (Exception e) {

        }

    }


    private String getData(String s) {
        String verse = s;

        try {
            // only the verse text before the first '~' is shared
            String[] km = s.split("[~]");
            String msg = "<br/>" + km[0] + "<br/>";

            msg = msg + MiddlewareInterface.ShareString(HomePageActivity.this);
            verse = msg;
        } catch (Exception e) {

        }
        return verse;
    }


    @Override
    public void onBackPressed() {

        try {
            // Back closes one layer at a time: snowfall first, then the share overlay, and only
            // then the exit dialog.
            if (mv.getVisibility() == View.VISIBLE) {
                mv.setVisibility(View.GONE);
                imaqesLayout.setVisibility(View.GONE);
            } else if (inflated_share.getVisibility() == View.VISIBLE) {
                inflated_share.setVisibility(View.GONE);
                inflated_share.startAnimation(share_hide);
                gridView.setEnabled(true);
                mtxt_quote.setEnabled(true);
                menuicon.setEnabled(true);
                verseofday_txt.setEnabled(true);
                verseofday_txt_book.setEnabled(true);
            } else {
                showExitDialogWithBanner();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExitDialogWithBanner() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_banner, null);
            builder.setView(view);
            // Not cancelable, so only the two buttons close the dialog.
            builder.setCancelable(false);
            LinearLayout bannerContainer = view.findViewById(R.id.exitAdContainer);
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                // Banner type "1" or "2" gets the large banner. Other types are passed through to
                // the regular ad call.
                if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                    MiddlewareInterface.setGoogleBannerBigAd(this, bannerContainer, MiddlewareInterface.googleBannerAd);
                } else {
                    MiddlewareInterface.showGoogleAd(this, bannerContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                }
            } else {
                if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                    MiddlewareInterface.setFbBannerBigAd(this, bannerContainer);
                } else {
                    MiddlewareInterface.showFbAd(this, bannerContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            }

            android.app.AlertDialog dialog = builder.create();
            dialog.show();

            // The buttons belong to the inflated view, so their listeners can be attached after
            // show.
            Button btnExit = view.findViewById(R.id.btn_exit);
            Button btnStay = view.findViewById(R.id.btn_stay);

            btnExit.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            btnStay.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
