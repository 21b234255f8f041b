/*
 * Shows the user's highlighted verses, read from the database, as a list that supports selecting
 * several rows; the selection is acted on through a floating action menu that opens the verse in
 * the reader, deletes rows after a confirmation, or passes the text to an image or share screen.
 * onCreate fills two parallel lists, verse text and color code, and binds them to
 * Highlight_Adapter. The adapter's SparseBooleanArray of selected positions is the shared state
 * that every action and every menu open or close check reads. Each action rebuilds a book, chapter
 * and verse reference from the selected row text, a database lookup and the Book string array. The
 * ad banner and the theme colors follow MiddlewareInterface settings, and onResume applies the
 * theme again and clears the selection each time the screen returns.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class Highlight extends BaseActivity {


    /**
     * Both images only call onBackPressed, so a press with rows selected clears the selection
     * instead of leaving the screen.
     */
    ImageView back_img,dash_board;
    /**
     * gotoVerseLayout, deleteLayout and shareLayout are the menu rows that openFAB makes visible
     * and closeFAB hides; they are also clickable themselves.
     */
    RelativeLayout top,content_frame, backgroundLayout,shareLayout, gotoVerseLayout, deleteLayout, listviewLayout;
    private DataBaseHelper db;
    ListView listview, verseListview;
    /**
     * Assigned only in the adapter's night-mode branch, where each holds the darker background
     * used in place of one of the twelve stored highlight codes.
     */
    String h_color1, h_color2, h_color3, h_color4, h_color5,
            h_color6, h_color7, h_color8, h_color9, h_color10,
            h_color11, h_color12;
    /**
     * Static, so every instance of this activity shares them; onCreate assigns them again each
     * time the layout is inflated.
     */
    public static TextView gotoVerseTV,
            deleteTV, txtTitle, shareTV ;
    /**
     * Records whether the expand button last opened the menu; the expand button click and item
     * clicks that open or close the menu flip it.
     */
    public static Boolean isAllFabsVisible;
    public static FloatingActionButton fabShare, fabGotoVerse,
            fabDelete, expandedFAB ;
    /**
     * These two objects are compared by identity with fabGotoVerse.getAnimation() to judge whether
     * the menu is open or shut, so starting other Animation objects on that button changes those
     * checks.
     */
    public static Animation animationfab_open, animationfab_close;
    /**
     * Index i in both lists describes row i. The adapter keeps the same list objects, so clearing
     * them in setAdapter also clears the adapter's data until they are refilled.
     */
    ArrayList<String> highlightVerse, highlightColor;
    /**
     * Set by menushareUsage and read by Others_share; book is the 1-based position in the Book
     * string array.
     */
    static int book, chapter,verse;
    Highlight_Adapter highlightAdapter;
    /**
     * check, when true, makes menushareUsage1 return the joined text instead of sharing it; the
     * menushareUsage loop sets it to true.
     */
    Boolean animationvisibleCheck = false, check = false;
    LinearLayout linearad;
    /**
     * The instance is used for the ad calls made from inside the adapter's getView.
     */
    MiddlewareInterface middlewareInterface = MiddlewareInterface.GetInstance();
    /**Banner Usage**/
    AdView adviews;
    IMBanner bannerAdView;
    com.facebook.ads.AdView fbBannerAd;

	/**
	 * Never reassigned in this class, so at -1 the selection styling test in getView passes for
	 * every valid row position.
	 */
	int selectedPos =-1;
    /**
     * Runs in two guarded stages. The first stage binds views, opens the database, applies the
     * theme and picks an ad; if it throws, the method returns before any listener is attached. The
     * second stage fills the list and attaches every click, scroll and item listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.highlight_layout);

            back_img = (ImageView) findViewById(R.id.title_icon);
            listview = (ListView) findViewById(R.id.highlightlist);
            dash_board = (ImageView) findViewById(R.id.dash_board);
            gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.notes_layout);
            shareLayout = (RelativeLayout) findViewById(R.id.imgshare_layout);
            listviewLayout = (RelativeLayout) findViewById(R.id.listviewLayout);
            linearad=(LinearLayout)findViewById(R.id.linear_ad);
            top= (RelativeLayout) findViewById(R.id.actionBarLayout);
            fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
            gotoVerseTV = (TextView) findViewById(R.id.gotoverseTV);
            fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            fabShare = (FloatingActionButton) findViewById(R.id.shareFAB);
            shareTV = (TextView) findViewById(R.id.shareTV);
            txtTitle = (TextView) findViewById(R.id.l_title);
            // Loaded once and kept in static fields so that the identity checks against
            // getAnimation() keep comparing with the same objects.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            content_frame =(RelativeLayout) findViewById(R.id.content_frame);
            backgroundLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
            verseListview = (ListView) findViewById(R.id.verseListview);
            highlightVerse = new ArrayList<>();
            highlightColor = new ArrayList<>();

            txtTitle.setText(R.string.highlight);

            expandedFAB = (FloatingActionButton) findViewById(R.id.expandedFAB);
            expandedFAB.setImageResource(R.drawable.add_plus_btn);
            // If the constructor throws, db stays null, and each later database call fails inside
            // its own surrounding catch.
            try {
                db = new DataBaseHelper(Highlight.this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Font_color 0 is the light theme and 1 is the night theme; any other value leaves the
            // layout's own colors.
            if(MiddlewareInterface.Font_color==0)
            {
                listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txtTitle.setTextColor(Color.BLACK);
                content_frame.setBackgroundColor(Color.WHITE);

            }
            else if (MiddlewareInterface.Font_color==1)
            {
                listview.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
	            top.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode2));
                content_frame.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
                txtTitle.setTextColor(ContextCompat.getColor(this,R.color.bluetxt));
            }
            try {
                // This query only decides the ad format; the list itself is filled from a second
                // query in the next stage.
                ArrayList<ArrayList<String>> arrayFavouriteVerse = db.getHighLight();
                int fvSize=arrayFavouriteVerse.size();
                linearad = (LinearLayout) findViewById(R.id.linear_ad);
                // Both sizes come from the same list, so the test below is true exactly when there
                // are no highlights.
                int fbarraySize=arrayFavouriteVerse.size();

                // With an empty list and bannerType "1" or "2", the provider's big-banner call is
                // used; with any other type, or with a non-empty list, the regular show call is
                // used.
                if(fvSize==0 && fbarraySize==0)
                {
                    // serviceProvider "1" selects the Google ad calls; any other value selects the
                    // Facebook ad calls.
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                    {
                        if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
                            MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(),linearad,MiddlewareInterface.googleBannerAd);
                        else
                            MiddlewareInterface.showGoogleAd(Highlight.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                    }else {
                        if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
                            MiddlewareInterface.setFbBannerBigAd(Highlight.this,linearad);
                        else
                            MiddlewareInterface.showFbAd(Highlight.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }

                }else {
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.showGoogleAd(Highlight.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                    }
                    else {
                        MiddlewareInterface.showFbAd(Highlight.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

	    try {
	        back_img.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
			       onBackPressed();
		        }
	        });

	        dash_board.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
			        onBackPressed();
		        }
	        });

            // If this query throws, the list stays null and the loop below throws into the outer
            // catch, so none of the listeners after the back buttons get attached.
            ArrayList<ArrayList<String>> arrayFavouriteVerse = null;

            try {
                arrayFavouriteVerse = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (int i = 0; i < arrayFavouriteVerse.size(); i++) {
                // Element 0 of each database row is the verse text and element 1 is its style
                // code: "B", "U" or a hex color string, as getView reads it.
                highlightVerse.add(arrayFavouriteVerse.get(i).get(0));
                highlightColor.add(arrayFavouriteVerse.get(i).get(1));
                Integer.parseInt(MiddlewareInterface.rowCount);
            }
            // The adapter is built over the same two list objects that later actions index by row
            // position.
            highlightAdapter = new Highlight_Adapter(Highlight.this, R.layout.highlight_adapter_layout, highlightVerse, highlightColor);
            listview.setAdapter(highlightAdapter);

            // The menu starts shut; onResume then runs closeFAB, which hides the action rows
            // because no row is selected yet.
            isAllFabsVisible = false;
            // The expand button opens or shuts the menu whatever the selection is. Opening rotates
            // the icon from 0 to 315 degrees and shutting rotates it from 180 to 0, both over 200
            // ms. setFillAfter keeps the final angle after each rotation.
            expandedFAB.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                if (!isAllFabsVisible) {
                                    openFAB();
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    expandedFAB.setClickable(true);
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    RotateAnimation rotate = new RotateAnimation(0, 315, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                    rotate.setDuration(200);
                                    rotate.setFillAfter(true);
                                    rotate.setInterpolator(new LinearInterpolator());
                                    expandedFAB.startAnimation(rotate);
                                    isAllFabsVisible = true;
                                } else {
                                    // close_animates hides the buttons only when fabGotoVerse's
                                    // current animation is the open one; it does not look at the
                                    // selection, unlike closeFAB.
                                    close_animates();
                                    RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                    rotate.setDuration(200);
                                    rotate.setFillAfter(true);
                                    rotate.setInterpolator(new LinearInterpolator());
                                    expandedFAB.startAnimation(rotate);
                                    isAllFabsVisible = false;
                                }
                            } catch (Exception e) {
                                // Unlike the other handlers, this one rethrows as an unchecked
                                // exception instead of printing the trace.
                                throw new RuntimeException(e);
                            }
                        }
                    });


            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (gotoVerseLayout.getVisibility()==View.VISIBLE) {
                            gotoVerse();
                            closeFAB();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            // The FAB handlers check for a selection and show a toast when it is empty. The text
            // and row handlers call the action directly; with nothing selected, gotoVerse then
            // fails at its first parse and only prints the trace.
            fabGotoVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size()!=0) {
                            gotoVerse();
                            closeFAB();

                        } else {
                            Toast.makeText(Highlight.this,"Please Select Verse",Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            gotoVerseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gotoVerse();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            // Deleteverse only shows the dialog, so the closeFAB call here runs before the user
            // answers. It shuts the menu only if the selection is already empty.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Deleteverse();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size()!=0) {
                            Deleteverse();
                            closeFAB();
                        } else {
                            Toast.makeText(Highlight.this,"Please Select Verse",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Deleteverse();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // check is cleared before sharing. menushareUsage sets it to true for each
                        // selected row, so menushareUsage1 returns the joined text to it instead
                        // of sharing it a second time.
                        check = false;
                        menushareUsage();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            // The FAB opens the image-option screen for one verse through openImgShare, while the
            // share row and its label go through menushareUsage to the default share screen.
            fabShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (highlightAdapter.mSelectedItemsIds.size()!=0) {
                            check = false;
                            openImgShare();
                            closeFAB();
                        } else {
                            Toast.makeText(Highlight.this,"Please Select Verse",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Unlike the share row, this label does not call closeFAB after sharing.
            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        check = false;
                        menushareUsage();

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });

            // Set after the earlier listener on the same layout, so this is the one the layout
            // keeps: each click calls gotoVerse and then closeFAB.
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gotoVerse();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Hides the expand button while scrolling down and shows it again while scrolling up,
            // and asks closeFAB to shut an open menu in either direction; closeFAB only does so
            // when nothing is selected.
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int lastVisibleItem = -1;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The first callback only records a starting position. For example, the next
                    // call with a first visible row of 3 after a recorded 0 counts as scrolling
                    // down.
                    if (lastVisibleItem == -1) {
                        lastVisibleItem = firstVisibleItem;
                        return;
                    }

                    // Visibility of the go-to-verse button stands for "menu open", since openFAB
                    // and closeFAB always change it together with the other action buttons.
                    Boolean isVisible = fabGotoVerse.getVisibility() == View.VISIBLE;
                    if (firstVisibleItem > lastVisibleItem) {
                        if (isVisible) closeFAB();
                        if (expandedFAB.getVisibility() == View.VISIBLE) {
                            expandedFAB.startAnimation(animationfab_close);
                            expandedFAB.setVisibility(View.GONE);
                        }

                    } else if (firstVisibleItem < lastVisibleItem) {
                        if (isVisible) closeFAB();
                        if (expandedFAB.getVisibility() != View.VISIBLE) {
                            expandedFAB.startAnimation(animationfab_open);
                            expandedFAB.setVisibility(View.VISIBLE);
                        }
                    }

                    lastVisibleItem = firstVisibleItem;
                }
            });
            // A tap toggles that row's selection and then opens or shuts the menu to match the new
            // selection size.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

                    Highlight.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The redraw this requests happens on a later layout pass, after
                                // toggleSelection below has changed the set, so the rows draw with
                                // the new selection.
                                highlightAdapter.notifyDataSetChanged();
                                // Mode 1 toggles in both directions and also shows or hides the
                                // share buttons depending on how many rows are selected.
                                highlightAdapter.toggleSelection(position, 1);

								if(highlightAdapter.mSelectedItemsIds.size()>=1)
								{
									// The menu is opened only if the animation last started on
									// fabGotoVerse is the shared close animation, which closeFAB
									// and close_animates start; this avoids replaying the opening
									// when the menu is already open.
									if (fabGotoVerse.getAnimation() == animationfab_close) {
										openFAB();
										expandedFAB.setVisibility(View.VISIBLE);
										expandedFAB.setClickable(true);
										expandedFAB.setVisibility(View.VISIBLE);
										RotateAnimation rotate = new RotateAnimation(0, 315, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
										rotate.setDuration(200);
										rotate.setFillAfter(true);
										rotate.setInterpolator(new LinearInterpolator());
										expandedFAB.startAnimation(rotate);
										isAllFabsVisible = true;
									}

								}
								else if (highlightAdapter.mSelectedItemsIds.size()==0)
								{
									// When the last selected row is cleared, the menu is shut only
									// if the open animation is the one last started on
									// fabGotoVerse.
									if (fabGotoVerse.getAnimation() == animationfab_open) {
										closeFAB();
										RotateAnimation rotate = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
										rotate.setDuration(200);
										rotate.setFillAfter(true);
										rotate.setInterpolator(new LinearInterpolator());
										expandedFAB.startAnimation(rotate);
										isAllFabsVisible = false;
									}

								}
								else {
									closeFAB();
									expandedFAB.startAnimation(animationfab_open);
									expandedFAB.setVisibility(View.VISIBLE);
								}



                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the ad container when a banner loads or opens its screen, and hides it when a request
     * fails, the user interacts, the screen is dismissed or the app is left.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {

            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }

        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {


            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> params) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);

            }
        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);


            }
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);

            }
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {

            if (linearad != null) {

                linearad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the image-option screen for the first selected verse. Example: the joined text "5
     * Word</b><br><br>" gives verse 5. Its part before "</b>" is looked up and the database
     * returns "1~3", so bookId is 1 and chapterId is 3. The reference becomes Book[0] + " 3:5".
     */
    public void openImgShare() {
        try {
            SparseBooleanArray checked = highlightAdapter.getSelectedIds();
            int limt = 0;
            String verse=null, book=null, bookArray[]=null;
            String[] spiltNoOfVerse = new String[5];
            getResources().getStringArray(R.array.Book);

            // Each pass calls menushareUsage1, which returns the text of all selected rows, so
            // every pass gets the same result; the last lookup decides book and verse.
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {

                    check = true;
                    String Verse=menushareUsage1();
                    // Splits on any whitespace run, so the first token is the leading verse number
                    // of the first selected row.
                    spiltNoOfVerse = Verse.split("\\s+");
                    String [] Notespilt=Verse.split("</b>");
                        String Versevalue = String.valueOf(Notespilt[0]);
                        // Here the lookup key is the first row's text up to the first "</b>"
                        // marker, with no newline added, unlike the keys built in gotoVerse and
                        // menushareUsage.
                        String booknotes = db.getHighlightBook(String.valueOf(Notespilt[0]));
                        book=booknotes;
                        verse=Versevalue;
                }
            }
	        // With nothing selected, spiltNoOfVerse[0] is still null; the parse throws, the catch
	        // prints the trace, and no screen opens.
	        limt = Integer.parseInt(spiltNoOfVerse[0]);
	        // The database string is "book~chapter"; a string without "~" throws when index 1 is
	        // read.
	        bookArray = book.split("~");
	        int bookId = Integer.parseInt(bookArray[0]);
	        int chapterId = Integer.parseInt(bookArray[1]);
	        String bkverse = Bookchap_Of_Selectverse(bookId, chapterId, limt);
            // The leading verse number, of any length, is sent as "verse" and the rest as "text".
            int versionNo = limt;
            // Removes optional leading whitespace and the digits that follow it; the double space
            // after the number stays at the start of the text.
            String finalVerse = verse.replaceFirst("^\\s*\\d+", "");
            Intent passToBibleDetail = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle values = new Bundle();
            values.putString("text", finalVerse);
            values.putString("bookV", bkverse);
            values.putInt("verse", versionNo);
            values.putBoolean("verseHistory", false);
            passToBibleDetail.putExtras(values);
            // Request code 1; the zoom transition below replaces the default enter animation.
            startActivityForResult(passToBibleDetail, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
          e.printStackTrace();
        }

    }

    private void close_animates() {
        try {

            // Hiding happens only if the open animation is the one last started on fabGotoVerse,
            // so a second call while shut does nothing.
            if (fabGotoVerse.getAnimation() == animationfab_open) {
                fabGotoVerse.setVisibility(View.GONE);
                fabShare.setVisibility(View.GONE);
                fabDelete.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);
                gotoVerseTV.setVisibility(View.GONE);
                shareTV.setVisibility(View.GONE);
                fabGotoVerse.startAnimation(animationfab_close);
                fabShare.startAnimation(animationfab_close);
                fabDelete.startAnimation(animationfab_close);
                deleteTV.startAnimation(animationfab_close);
                gotoVerseTV.startAnimation(animationfab_close);
                shareTV.startAnimation(animationfab_close);

                fabDelete.setClickable(true);
                deleteTV.setClickable(true);
                fabShare.setClickable(true);
                shareTV.setClickable(true);

            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the reader at the selected verse. The book id from the database is turned into a name
     * and reference through Bookchap_Of_Selectverse, and that name is parsed back into an array
     * index. Example: the reference "Xx Yy 3:5" splits on ":" into "Xx Yy 3" and "5". Three
     * space-separated pieces give the name "Xx Yy" and chapter 3. The name is matched against Book
     * with spaces removed, giving position p, and the reader opens with book p+1, chapter 3 and
     * verse 5.
     */
    private void gotoVerse() {
        try {
            SparseBooleanArray checked = highlightAdapter.getSelectedIds();
            int limt = 0;
            String book=null,bookArray[]=null;
            String[] spiltNoOfVerse=new String[5];
            String[] books=getResources().getStringArray(R.array.Book);

            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {

                    check = true;
                    String Verse=menushareUsage1();
                    // The verse number must be separated from the text by at least two whitespace
                    // characters; a single space leaves the whole string as the first piece, and
                    // the parse below then fails.
                    spiltNoOfVerse = Verse.split("\\s{2,}");
                    // The lookup key is the first line of the joined text with a newline added
                    // back.
                    String [] Notespilt=Verse.split("\\r?\\n");
                    String Versevalue = String.valueOf(Notespilt[0]+"\n");
                    String booknotes = db.getHighlightBook(Versevalue);
                    book=booknotes;
                }
            }
            limt = Integer.parseInt(spiltNoOfVerse[0]);
            bookArray = book.split("~");
            int bookId = Integer.parseInt(bookArray[0]);
            int chapterId = Integer.parseInt(bookArray[1]);
            String bkverse = Bookchap_Of_Selectverse(bookId, chapterId, limt);
            // Splits at every ":", so a book name that contains one would move the chapter and
            // verse into other pieces.
            String[] splitBkViName = bkverse.split(":");
            String bookChap=null;
            String bookverse=null;
            int bookposl=0;

            String bookverseName=null;
            if (splitBkViName.length>1)
            {
                bookverseName=splitBkViName[0];
                bookverse=splitBkViName[1];
            }
            String mainBookOrder = "";
            String[] sptPos = new String[0];
            if (bookverseName != null)
                sptPos = bookverseName.split(" ");
            // Four or more pieces: the first three form the name (the second and third without a
            // space between them) and the fourth is the chapter. Three pieces: two-word name. Two
            // pieces: one-word name.
            if (sptPos.length > 3) {
                mainBookOrder = sptPos[0] + " " + sptPos[1] + sptPos[2];
                bookChap= sptPos[3];
            } else if (sptPos.length > 2) {
                mainBookOrder = sptPos[0] + " " + sptPos[1];
                bookChap=sptPos[2];

            } else {
                mainBookOrder = sptPos[0];
                bookChap = sptPos[1];


            }

            mainBookOrder=mainBookOrder.trim();
            // The comparison ignores case and spaces; if several entries match, the last one wins,
            // and if none match, position 0 is kept.
            for (int bookpos =0; bookpos< books.length;bookpos++)
            {
                String booki=books[bookpos];

                booki=booki.replace(" ","");
                mainBookOrder=mainBookOrder.replace(" ","");

                if (mainBookOrder.equalsIgnoreCase(booki))
                {
                    bookposl=bookpos;
                }
            }
            // Book ids given to the reader are 1-based.
            int fbook=bookposl+1;
            if (bookverse !=null)
            {
                bookverse=bookverse.trim();
            }
                int fchap=Integer.parseInt(bookChap);
                int fverse=Integer.parseInt(bookverse);

                // The reader gets the book as a string in "Bindex", the chapter in "Bspos", the
                // verse in "flag_verse", and verseofday_check set to true.
                Intent passtobible=new Intent(Highlight.this,BibleDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("Bindex",""+fbook);
                bundle.putInt("Bspos",fchap);
                bundle.putInt("flag_verse", fverse);
                bundle.putBoolean("verseofday_check", true);
                passtobible.putExtras(bundle);
                startActivityForResult(passtobible, 111);
                // With rows still selected, onBackPressed clears the selection and shuts the menu
                // instead of leaving this screen.
                onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reloads every highlight from the database and binds a new adapter, which also starts with an
     * empty selection.
     */
    private void setAdapter() {
        try {
            ArrayList<ArrayList<String>> arrayFavouriteVerse = null;
            try {
                arrayFavouriteVerse = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing is needed before refilling because the old adapter holds these same list
            // objects; without it the rows would be listed twice.
            highlightVerse.clear();
            highlightColor.clear();
            for (int i = 0; i < arrayFavouriteVerse.size(); i++) {
                highlightVerse.add(arrayFavouriteVerse.get(i).get(0));
                highlightColor.add(arrayFavouriteVerse.get(i).get(1));
                Integer.parseInt(MiddlewareInterface.rowCount);
            }
            highlightAdapter = new Highlight_Adapter(Highlight.this, R.layout.highlight_adapter_layout, highlightVerse, highlightColor);
            listview.setAdapter(highlightAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws its underline through reflection, calling a TextPaint setUnderlineText(int color,
     * float thickness) overload with a thickness of 28. If the lookup or the call throws, it falls
     * back to the standard boolean underline.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        /**
         * color is an ARGB int; for example, -1 is opaque white and Color.BLACK is opaque black.
         */
        public ColoredUnderlineSpan(int color) {
            super();
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {

                Method setUnderlineText = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                setUnderlineText.invoke(tp, mColor, 28.0f);
            } catch (Exception e) {
                tp.setUnderlineText(true);
            }
        }
    }

    /**
     * Each row shows its verse text styled by the matching code in the color list, and a row whose
     * text is "Ad" becomes an ad slot; the positions of the selected rows are kept in
     * mSelectedItemsIds.
     */
    private class Highlight_Adapter extends ArrayAdapter<String> {
        /**
         * Keys are row positions. Deselecting deletes the key, so every stored value is true,
         * which lets the action loops pair the i-th entry with the i-th sorted position.
         */
        public SparseBooleanArray mSelectedItemsIds;
        ArrayList<String> highlightVerse;
        ArrayList<String> highlightColor;
        public SparseBooleanArray mSelectedItemsbgs;
        private Context context;

        public Highlight_Adapter(Context context, int textViewResourceId, ArrayList<String> highlightVerse, ArrayList<String> highlightColor) {
            super(context, textViewResourceId, highlightVerse);
            this.highlightVerse = highlightVerse;
            this.highlightColor = highlightColor;
            this.context = context;
            mSelectedItemsIds = new SparseBooleanArray();
            mSelectedItemsbgs = new SparseBooleanArray();
        }


        /**
         * Reuses convertView when it is given, so each branch below has to reset the typeface, the
         * underline flag and the backgrounds left by whichever row used the view before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            try {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    itemView = inflater.inflate(R.layout.highlight_adapter_layout, parent, false);
                }

                TextView english_txt = null;
                english_txt = (TextView) itemView.findViewById(R.id.txtenglish_t);
            LinearLayout libgColor=(LinearLayout) itemView.findViewById(R.id.highlightLayout);
            LinearLayout relativeHighlight=(LinearLayout)itemView.findViewById(R.id.relativeHighLight);
            LinearLayout adHighlight=(LinearLayout)itemView.findViewById(R.id.linearadHighlight);


                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Text size comes from the "fontsize" preference in sp, with a default of 18.
                english_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("fontsize", 18));

                Spannable texts = null;

                if (english_txt != null) {


                    // The verse text shows only when lIntlanguage is 1 or 2.
                    if (MiddlewareInterface.lIntlanguage == 1 || MiddlewareInterface.lIntlanguage == 2)
                        english_txt.setVisibility(View.VISIBLE);
                    else
                        english_txt.setVisibility(View.GONE);
		            // A row whose text equals "Ad", ignoring case, hides the verse container. When
		            // the app is not ad-free and the device is online, it asks the middleware to
		            // fill the ad container with the list ad type.
		            if (highlightVerse.get(position).equalsIgnoreCase("Ad")) {

			            relativeHighlight.setVisibility(View.GONE);
			            if (!MiddlewareInterface.bAdFree) {
				            relativeHighlight.setVisibility(View.GONE);
				            if (MiddlewareInterface.isOnline(context)) {

                                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                                    adHighlight.setVisibility(View.GONE);
                                    relativeHighlight.setVisibility(View.GONE);
                                    middlewareInterface.showGoogleAd(context, adHighlight, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
                                }
                                else {
                                    adHighlight.setVisibility(View.GONE);
                                    relativeHighlight.setVisibility(View.GONE);
                                    middlewareInterface.showFbAd(context, adHighlight, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
                                }

				            } else {
					            adHighlight.setVisibility(View.GONE);
				            }
			            }
			            else {
                            adHighlight.setVisibility(View.GONE);

                        }
		            } else{
                        adHighlight.setVisibility(View.GONE);
			            relativeHighlight.setVisibility(View.VISIBLE);
                    }
                    // The text span is built for every row, ad rows included, and the style below
                    // is chosen by the row's code.
                    texts = new SpannableString(highlightVerse.get(position));
                    String colorCodes=highlightColor.get(position);

                    // "B" makes the row bold and "U" underlines it with the paint flag, both
                    // ignoring case. Any other code is read as a color for a background span. In
                    // the light theme these two branches leave the text color to the selection
                    // block below.
                    if(colorCodes.equalsIgnoreCase("B"))
                    {

                        english_txt.setTypeface(null, Typeface.BOLD);
                        if(MiddlewareInterface.Font_color==0) {
                            libgColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                        else
                        {
                            libgColor.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            english_txt.setTextColor(Color.parseColor("#ffffff"));

                        }
                    }else if(colorCodes.equalsIgnoreCase("U"))
                    {
                        english_txt.setTypeface(null, Typeface.NORMAL);
                        english_txt.setPaintFlags(english_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        if(MiddlewareInterface.Font_color==0)
                        {
                            libgColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                        else
                        {
                            libgColor.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            english_txt.setTextColor(Color.parseColor("#ffffff"));

                        }
                    }
                    else
                    {
                        english_txt.setTypeface(null, Typeface.NORMAL);
                    // Removes an underline flag left by a recycled "U" row.
                    english_txt.setPaintFlags(english_txt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                        int bgColor = 0;
                        if(MiddlewareInterface.Font_color==0) {
                            // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB". An unparsable
                            // code throws here, and the catch at the end of getView skips the rest
                            // of this row's setup.
                            texts.setSpan(new ColoredUnderlineSpan(-1), 0, highlightVerse.get(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            bgColor=Color.parseColor(highlightColor.get(position));
                            libgColor.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                        else
                        {
                            libgColor.setBackgroundColor(Color.parseColor("#000000"));
                            relativeHighlight.setBackgroundColor(Color.parseColor("#000000"));
                            english_txt.setTextColor(Color.parseColor("#FFFFFF"));
                            // Night mode: map each stored highlight color to a darker variant
                            try {
                                // The switch matches exact, case-sensitive strings: "#FFC1C1"
                                // becomes h_color1, but "#ffc1c1" matches no case. An unmatched
                                // code leaves bgColor at 0, which is fully transparent, so the row
                                // shows no highlight.
                                h_color1 = "#c15a5a";
                                h_color5 = "#c7a806";
                                h_color9 = "#c77e38";
                                h_color2 = "#bd5636";
                                h_color6 = "#676792";
                                h_color10 = "#855555";
                                h_color3 = "#2e4049";
                                h_color7 = "#5f78a1";
                                h_color11 = "#895686";
                                h_color4 = "#5c3333";
                                h_color8 = "#74583a";
                                h_color12 = "#73813e";
                                switch (highlightColor.get(position)) {
                                    case "#FFC1C1":
                                        bgColor = Color.parseColor(h_color1);
                                        break;
                                    case "#ffbdd4":
                                        bgColor = Color.parseColor(h_color4);
                                        break;
                                    case "#FF8C69":
                                        bgColor = Color.parseColor(h_color2);
                                        break;
                                    case "#EEDC82":
                                        bgColor = Color.parseColor(h_color5);
                                        break;
                                    case "#6fb2e2":
                                        bgColor = Color.parseColor(h_color3);
                                        break;
                                    case "#c1c1ee":
                                        bgColor = Color.parseColor(h_color6);
                                        break;
                                    case "#ceb599":
                                        bgColor = Color.parseColor(h_color8);
                                        break;
                                    case "#c2d0e7":
                                        bgColor = Color.parseColor(h_color7);
                                        break;
                                    case "#FFA54F":
                                        bgColor = Color.parseColor(h_color9);
                                        break;
                                    case "#BC8F8F":
                                        bgColor = Color.parseColor(h_color10);
                                        break;
                                    case "#80f032e6":
                                        bgColor = Color.parseColor(h_color11);
                                        break;
                                    case "#B3C95A":
                                        bgColor = Color.parseColor(h_color12);
                                        break;
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // In the night theme the underline span is drawn in black rather than
                            // white.
                            texts.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, highlightVerse.get(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    // The background span covers the whole text, from 0 to its length.
                    texts.setSpan(new BackgroundColorSpan(bgColor), 0, highlightVerse.get(position).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    english_txt.setText(texts);
                    }
            // Selected rows get orange text, the underline flag and a white background span.
            // Unselected rows get the theme's text color back.
            if (selectedPos!=position)
			{
				if (mSelectedItemsIds.get(position)) {

					english_txt.setPaintFlags(english_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					english_txt.setTextColor(Color.parseColor("#f08023"));
					texts.setSpan(new BackgroundColorSpan(Color.WHITE), 0, english_txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				} else {
					if(MiddlewareInterface.Font_color==0) {
						english_txt.setTextColor(Color.parseColor("#000000"));

					}
					else
					{
						english_txt.setTextColor(Color.parseColor("#FFFFFF"));

					}
					// Only bold rows lose the flag here. "U" rows keep their underline, and
					// colored rows already had it cleared above.
					if (english_txt.getTypeface() != null && english_txt.getTypeface().getStyle() == Typeface.BOLD) {
						english_txt.setPaintFlags(english_txt.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
					}
				}

			}
                // The text is set again so that a span added in the selection block takes effect.
                english_txt.setText(texts);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        /**
         * Mode 1 toggles the row through selectView. Mode 2 can only add it through selectView1,
         * which ignores a false value. Any other mode does nothing.
         */
        public void toggleSelection(int position, int chk) {
            try {


                if (chk == 1) {
                    selectView(position, !mSelectedItemsIds.get(position));
                } else if (chk == 2) {
                    selectView1(position, !mSelectedItemsIds.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void selectView1(int position, boolean value) {

            if (value) {
                try {
                    mSelectedItemsIds.put(position, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Stores or removes the position and then shows the share buttons only while at most one
         * row is selected; two or more selections hide them and make them unclickable.
         */
        private void selectView(int position, boolean value) {
            try {
	            if (value)
	            {
		            mSelectedItemsIds.put(position, value);
	            }
	            else
                    mSelectedItemsIds.delete(position);

                if (highlightAdapter.mSelectedItemsIds.size() > 1) {
                    fabShare.startAnimation(animationfab_close);
                    shareTV.startAnimation(animationfab_close);
                    fabShare.setVisibility(View.GONE);
                    shareTV.setVisibility(View.GONE);
                    fabShare.setClickable(false);
                    shareTV.setClickable(false);
                } else {
                    fabShare.startAnimation(animationfab_open);
                    shareTV.startAnimation(animationfab_open);
                    fabShare.setVisibility(View.VISIBLE);
                    shareTV.setVisibility(View.VISIBLE);
                    fabShare.setClickable(true);
                    shareTV.setClickable(true);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Counts stored keys; since deselection deletes keys, this equals the number of selected
         * rows.
         */
        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }

        /**
         * Replaces the array rather than clearing it, so a reference taken earlier from
         * getSelectedIds keeps its old contents.
         */
        public void removeSelection() {
            mSelectedItemsIds = new SparseBooleanArray();
        }
    }

    /**
     * Shows every action row and button and starts the open animation on each, whatever the
     * selection is.
     */
    private void openFAB() {
        try {

            gotoVerseLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);

            fabGotoVerse.setVisibility(View.VISIBLE);
            gotoVerseTV.setVisibility(View.VISIBLE);

            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);

            fabShare.setVisibility(View.VISIBLE);
            shareTV.setVisibility(View.VISIBLE);

            fabDelete.startAnimation(animationfab_open);
            gotoVerseTV.startAnimation(animationfab_open);

            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);

            shareTV.startAnimation(animationfab_open);
            fabShare.startAnimation(animationfab_open);

            // fabGotoVerse gets the open animation, which the identity checks elsewhere read as
            // "menu open".
            fabGotoVerse.startAnimation(animationfab_open);

            fabGotoVerse.setClickable(true);
            gotoVerseTV.setClickable(true);

            fabDelete.setClickable(true);
            deleteTV.setClickable(true);

            fabShare.setClickable(true);
            shareTV.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bookid is 1-based. Example: bookid 2, chapterid 3 and verseno 5 give Book[1] + " 3:5". An id
     * outside the array throws into the catch, and null is returned.
     */
    private String Bookchap_Of_Selectverse(int bookid, int chapterid, int verseno) {
        String verse_name = null;


        try {
            String[] bookarr = getResources().getStringArray(R.array.Book);
            verse_name = bookarr[bookid - 1] + " " + chapterid + ":" + verseno;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return verse_name;
    }

    /**
     * Does nothing while any row is selected; with an empty selection it hides and disables every
     * action and leaves the close animation as the one last started on fabGotoVerse.
     */
    private void closeFAB() {
        try {
            if (highlightAdapter.mSelectedItemsIds != null && highlightAdapter.mSelectedItemsIds.size() > 0) {

            } else {
                gotoVerseLayout.setVisibility(View.INVISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                shareLayout.setVisibility(View.INVISIBLE);
                fabGotoVerse.setVisibility(View.GONE);
                gotoVerseTV.setVisibility(View.GONE);
                fabDelete.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);
                fabShare.setVisibility(View.GONE);
                shareTV.setVisibility(View.GONE);
                fabDelete.startAnimation(animationfab_close);
                gotoVerseTV.startAnimation(animationfab_close);
                fabDelete.startAnimation(animationfab_close);
                deleteTV.startAnimation(animationfab_close);
                shareTV.startAnimation(animationfab_close);
                fabShare.startAnimation(animationfab_close);
                fabGotoVerse.startAnimation(animationfab_close);

                fabGotoVerse.setClickable(false);
                gotoVerseTV.setClickable(false);

                fabDelete.setClickable(false);
                deleteTV.setClickable(false);

                fabShare.setClickable(false);
                shareTV.setClickable(false);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sets the static book, chapter and verse from the selected rows, then shares the text of all
     * selected rows in ascending row order. It always returns null.
     */
    public String menushareUsage() {
        try {
            SparseBooleanArray checked = highlightAdapter.getSelectedIds();
            String limt;
            int bookId, chapterId;
            String[] splitNoOfVerse = new String[5];
            String[] bookCheap;
            String[] books = getResources().getStringArray(R.array.Book);
            String booknotes = null;

            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {

                    check = true;
                    String Verse=menushareUsage1();
                    // Same rule as in gotoVerse: the leading verse number must be followed by two
                    // or more whitespace characters.
                    splitNoOfVerse = Verse.split("\\s{2,}");
                    String [] Notespilt=Verse.split("\\r?\\n");
                    String Versevalue = String.valueOf(Notespilt[0]+"\n");
                    String booknotes1 = db.getHighlightBook(Versevalue);
                    booknotes=booknotes1;
                }
            }

            limt = splitNoOfVerse[0];
            int verseno = Integer.parseInt(limt);
            // With nothing selected, the parse of the placeholder array throws before this line,
            // and nothing is shared.
            bookCheap = booknotes.split("~");

	            bookId = Integer.parseInt(bookCheap[0]);
	            chapterId = Integer.parseInt(bookCheap[1]);
	            String verse_name = Bookchap_Of_Selectverse(bookId, chapterId, verseno);
		            // The reference is split back into name, chapter and verse with the same steps
		            // as in gotoVerse; the results go to the static fields read by Others_share.
		            String[] splitBkViName = verse_name.split(":");
		            String bookChap=null;
		            String bookverse=null;
		            int bookposl=0;

		            String bookverseName=null;
		            if (splitBkViName.length>1)
		            {
			            bookverseName=splitBkViName[0];
			            bookverse=splitBkViName[1];
		            }
				            String mainBookOrder = "";
				            String[] sptPos = new String[0];
				            if (bookverseName != null)
					            sptPos = bookverseName.split(" ");

				            if (sptPos.length > 3) {
					            mainBookOrder = sptPos[0] + " " + sptPos[1] + sptPos[2];
					            bookChap= sptPos[3];
				            } else if (sptPos.length > 2) {
					            mainBookOrder = sptPos[0] + " " + sptPos[1];
					            bookChap=sptPos[2];

				            } else {
					            mainBookOrder = sptPos[0];
					            bookChap = sptPos[1];


				            }

				            mainBookOrder=mainBookOrder.trim();
				            for (int bookpos =0; bookpos< books.length;bookpos++)
				            {
					            String booki=books[bookpos];

					            booki=booki.replace(" ","");
					            mainBookOrder=mainBookOrder.replace(" ","");

					            if (mainBookOrder.equalsIgnoreCase(booki))
					            {
						            bookposl=bookpos;
					            }
				            }
				            // Stored 1-based, like the book id sent to the reader.
				            book=bookposl+1;
				            if (bookverse !=null)
				            {
					            bookverse=bookverse.trim();
				            }
				            chapter=Integer.parseInt(bookChap);
				            verse =Integer.parseInt(bookverse);

		            // Doing the sorting for checked list
		            int arrEntryLen = checked.size() -1;
		            // Example: keys 2 and 7 are collected from last to first as "7~2~", and
		            // listsorting returns [2, 7].
		            String arrEntryPos = "";
		            for (int ctr = arrEntryLen; ctr >= 0; ctr--)
			            arrEntryPos += checked.keyAt(ctr) + "~";

		            int[] itemsPosVal = null;
		            if (!arrEntryPos.equalsIgnoreCase(""))
			            itemsPosVal = listsorting(arrEntryPos);

		            String shareText = "";
		            String itemPositions = "";
		            for (int i = 0; i < checked.size(); i++) {
			            if (checked.valueAt(i)) {
				            // Rows are joined with a "</b><br><br>" marker after each one;
				            // itemPositions collects 1-based positions such as "3~8~".
				            shareText += highlightVerse.get(itemsPosVal != null ? itemsPosVal[i] : 0) + "</b><br><br>";
				            itemPositions += (((itemsPosVal != null ? itemsPosVal[i] : 0) + 1) + "~");
			            }
		            }
		            // menuShare passes the text on to Others_share, which opens the default share
		            // screen.
		            menuShare(2, shareText, itemPositions);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins the text of all selected rows in ascending order. When check is true it returns that
     * string; otherwise it shares the string and returns null.
     */
    public String menushareUsage1() {
        String verse = "";
        try {
            SparseBooleanArray checked = highlightAdapter.getSelectedIds();

            // Doing the sorting for checked list
            int arrEntryLen = checked.size() - 1;
            String arrEntryPos = "";
            for (int ctr = arrEntryLen; ctr >= 0; ctr--)
                arrEntryPos += checked.keyAt(ctr) + "~";

            int[] itemsPosVal = null;
            if (!arrEntryPos.equalsIgnoreCase(""))
                itemsPosVal = listsorting(arrEntryPos);

            String itemPositions = "";
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {

                    verse += highlightVerse.get(itemsPosVal != null ? itemsPosVal[i] : 0) + "</b><br><br>";
                    itemPositions += (((itemsPosVal != null ? itemsPosVal[i] : 0) + 1) + "~");
                }
            }

            // While check is true, callers get the joined text and nothing is shared, which is
            // what the three selection-based actions rely on.
            if (check == true) {
                return verse;
            } else {

                menuShare(2, verse, itemPositions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Asks for confirmation before deleting. Because the dialog can be cancelled, a back press or
     * an outside tap closes it without running either button, and the selection stays.
     */
    private void Deleteverse() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Highlight.this);
            alertDialogBuilder.setMessage("Do you want to delete the selected verses?");
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Rows are removed by their verse text, with the positions taken in
                        // ascending order.
                        SparseBooleanArray checked = highlightAdapter.getSelectedIds();
                        int arrEntryLen = checked.size() - 1;
                        String arrEntryPos = "";
                        for (int ctr = arrEntryLen; ctr >= 0; ctr--)
                            arrEntryPos += checked.keyAt(ctr) + "~";

                        int[] itemsPosVal = null;
                        if (!arrEntryPos.equalsIgnoreCase(""))
                            itemsPosVal = listsorting(arrEntryPos);
                        for (int i = 0; i < checked.size(); i++) {
                            if (checked.valueAt(i)) {
                                String verseDelete = highlightVerse.get(itemsPosVal != null ? itemsPosVal[i] : 0);
                                db.DeleteHighLight(verseDelete);

                            }
                        }
                        Toast.makeText(Highlight.this.getApplicationContext(), "Deleted From Highlight", Toast.LENGTH_LONG).show();
                        // setAdapter reloads the list from the database with a new adapter, which
                        // also drops the old selection, so the action buttons can close.
                        setAdapter();
                        // The menu shuts because the new adapter's selection is empty when
                        // closeFAB reads it.
                        dialog.cancel();
                        closeFAB();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // "No" also reloads the list; the new adapter drops the selection, so the following
            // closeFAB shuts the menu.
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    highlightAdapter.notifyDataSetChanged();
                    setAdapter();
                    dialog.cancel();
                    closeFAB();
                }
            });
            AlertDialog alertdialog = alertDialogBuilder.create();
            alertdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With n equal to 2, the positions string is parsed as "~"-separated integers, for example
     * "3~8~" into [3, 8], and a non-number throws out of this method. The text is then always
     * handed to Others_share.
     */
    private void menuShare(int n, String Sel_text, String SelVerAry) {
        if (n == 2) {
            int[] intAry = null;
            String[] strAry = SelVerAry.split("~");
            intAry = new int[strAry.length];
            for (int zz = 0; zz < strAry.length; zz++) {
                intAry[zz] = Integer.parseInt(strAry[zz]);
            }
        }

        Others_share(Sel_text);
    }

    /**
     * Each time the screen returns, closeFAB runs, the selection is cleared and redrawn, and the
     * theme colors are set again.
     */
    @Override
    protected void onResume() {
        try {
		    closeFAB();

            if (highlightAdapter != null) {
                highlightAdapter.removeSelection();
                highlightAdapter.notifyDataSetChanged();
                animationvisibleCheck = false;
            }


            if (MiddlewareInterface.Font_color == 0) {
	            top.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
	            txtTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
	            txtTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
                listview.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                content_frame.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            }
            if (MiddlewareInterface.Font_color == 1) {

	            top.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode2));
                txtTitle.setTextColor(ContextCompat.getColor(this,R.color.bluetxt));
                txtTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
                content_frame.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
                listview.setBackgroundColor(ContextCompat.getColor(this,R.color.night_mode));
	        }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Others_share(String selectedText) {
        // Clears the selection before the share screen opens, so the list comes back with nothing
        // selected.
        highlightAdapter.removeSelection();

        String HL = "<font><strong><small>";
        String HR = "</small></strong></font>";

        String copyShare = getselectverse(selectedText);
        copyShare = copyShare.replace('~', ' ');
        // Removes the font wrapper, <b> and </b> tags and turns <br> and <br/> into newlines.
        String finalCopyShear = copyShare.replace(HL, "").replace(HR, "").replace("<br/>", "\n").replace("</b>", "").replace("<br>","\n").replace("<b>","");
        // Removes every newline, so the rows run together. Example: "5  A</b><br><br>6
        // B</b><br><br>" becomes "5  A\n\n6  B\n\n" above and "5  A6  B" here.
        String finalCopyShear1=finalCopyShear.replace("<b/>","").replace("\n\n","").replace("\n","");

	    // The share screen gets the text along with the static book, chapter and verse set by
	    // menushareUsage.
	    Intent passToBibleDetail = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
	    Bundle values = new Bundle();
	    values.putString("text", finalCopyShear1);
	    values.putInt("book", book);
	    values.putInt("chap", chapter);
	    values.putInt("verse", verse);
	    passToBibleDetail.putExtras(values);
	    startActivity(passToBibleDetail);
    }

    /**
     * Returns the text with every "~" replaced by a space.
     */
    private String getselectverse(String copyStr) {
        try {
            copyStr = copyStr.replace('~', ' ');
            copyStr = "" + copyStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyStr;
    }

    /**
     * Turns a "~"-joined list of ints into an ascending array with a bubble sort; String.split
     * drops the trailing empty piece. If a piece is not a number, the trace is printed and the
     * array comes back with the numbers parsed so far, zeros after them, and no sorting.
     */
    public int[] listsorting(String mainStr) {
        int[] sort = new int[0];
        try {
            String[] str = mainStr.split("~");
            sort = new int[str.length];
            for (int i = 0; i < str.length; i++)
                sort[i] = Integer.parseInt(str[i]);

            // Sort the items

            for (int i = 0; i < sort.length; i++) {
                // After pass i, the largest i+1 values are already in place at the end, so each
                // pass stops before them.
                for (int j = 1; j < (sort.length - i); j++) {
                    if (sort[j - 1] > sort[j]) {
                        int temp = sort[j - 1];
                        sort[j - 1] = sort[j];
                        sort[j] = temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sort;
    }

    @Override
    public void onBackPressed() {
        try {

                // A back press with rows selected only clears the selection and shuts the menu;
                // the screen stays open.
                if (highlightAdapter.getSelectedIds().size() > 0) {
                    highlightAdapter.removeSelection();
                    highlightAdapter.notifyDataSetChanged();
                    animationvisibleCheck = false;
                    closeFAB();

                } else {
                    // With no selection, a loaded interstitial is shown when the app is not
                    // running in the background, and the activity then closes through the default
                    // back handling.
                    if(MiddlewareInterface.googleInterstitialAdView!=null) {
                        if(!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                            MiddlewareInterface.googleInterstitialAdView.show(this);
                        }
                        super.onBackPressed();
                    }
                    else {
                        super.onBackPressed();
                    }
                }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
