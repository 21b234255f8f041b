/*
 * Shows the user's saved Bible bookmarks in two tabs, single verses and whole chapters, and lets
 * rows be multi-selected for deletion or tapped to open the passage in BibleDetailActivity.
 * onCreate binds the views and listeners, and showFav fills the verse tab. showChapterBookmark
 * fills the chapter tab and reloadAdapter refills it, while chapterverseFlag (1 or 2) decides
 * which tab the tap, delete and onResume paths act on. Selection lives in the inner
 * BookmarkAdapter's SparseBooleanArray keyed by list position, and those positions index straight
 * into the lists DataBaseHelper returns, so the database order must match what was drawn. The
 * delete toggle, long-press and floating buttons share isBtnChecked, isAllFabsVisible and the last
 * animation started on each button to decide whether the cancel and delete buttons open or close,
 * while banner ads are placed in linearad through MiddlewareInterface.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookmarkActivity extends BaseActivity {
    ListView listview;
    int pos_txt;
    /**
     * Book names from R.array.Book, reloaded for each bookmark in showFav and showFavRefresh; the
     * 1-based Book column picks entry book - 1, so book 1 reads mathstxt[0].
     */
    private String[] mathstxt;
    ImageView backimg, dash_bord;
    private int lIntFlag;
    private BookmarkAdapter m_adapter;
    private DataBaseHelper db;
    /**
     * Shared loop variable for the verse-list builds in showFav and showFavRefresh; after a build
     * it holds the last bookmark cursor read, or keeps its earlier value when there were none.
     */
    Cursor cursor;
    private Cursor gcursor;
    /**
     * Used as a flag rather than a count: 0 when the last verse-tab build found nothing, 1
     * otherwise, and the delete handler only proceeds in verse mode when it is 1.
     */
    int bookMarkCount;
    TextView txt_title;
    int book;
    int bchapter;
    int bversion;
    ArrayList<List<String>> arrayListad;
    RelativeLayout gotoVerseLayout, deleteLayout;
    /**
     * True while the list is in selection mode; BookmarkAdapter.getView reads it to show the empty
     * selection circle on every row.
     */
    public Boolean isBtnChecked = false;
    /**
     * Tracks whether the cancel and delete buttons are open, so a tap on expandedFAB knows whether
     * to open or close them. Static, and reset to false in onCreate.
     */
    public static Boolean isAllFabsVisible;
    /**
     * Usually the same SparseBooleanArray object the adapter hands out from getSelectedIds, so
     * later toggles show up in it; it is replaced by a fresh empty array after a delete or when
     * selection mode ends, and is null until the first selection.
     */
    SparseBooleanArray sbaSelected;
    View inflatedbookmarklayout, inflatedcopylayout, inflatedtypeofsharelayout;
    ToggleButton deleteToggle;
    /**
     * Chapter-tab counterpart of bookMarkCount: 0 when no chapter bookmarks were found, 1
     * otherwise; chapter deletion only proceeds when it is 1.
     */
    int listPosition, bookmarkChapterCount;
    Boolean animationvisibleCheck = false;
    /**
     * Static so that the static close_animates can reach these views; they point at the views of
     * the most recently created instance of this screen.
     */
    public static FloatingActionButton expandedFAB, fabcancel, fabDelete;
    public static TextView cancelTV, deleteTV;
    public static Animation animationfab_open, animationfab_close, share_show, share_hide;
    RelativeLayout actionBarLayout;
    public static TextView verseHead, chapterHead;
    /**
     * Which tab is shown: 1 for verse bookmarks, 2 for chapter bookmarks. Row taps, the delete
     * button and onResume all branch on it.
     */
    int chapterverseFlag;

    /**
     * Book names used to label chapter rows; filled each time the chapter list is built.
     */
    String[] bookArr;
    /**
     * Container the MiddlewareInterface banner calls fill; the tab handlers hide it and the InMobi
     * listener shows or hides it.
     */
    LinearLayout linearad;
    RelativeLayout bmlayout;
    private AdBannerListener adBannerListener;
    IMBanner bannerAdView;
    AdView adviews;

    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    /**
     * Builds the screen: binds views, applies the theme colour, fills the verse tab, then
     * registers the list, toggle, tab and button listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_biblefav);
            listview = (ListView) findViewById(R.id.bmklist);
            bmlayout = (RelativeLayout) findViewById(R.id.bmlayout);
            actionBarLayout = (RelativeLayout) findViewById(R.id.main);
            // Start on the verse tab, matching the list showFav fills below.
            chapterverseFlag = 1;

            gotoVerseLayout = (RelativeLayout) findViewById(R.id.gotoverse_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);

            fabcancel = (FloatingActionButton) findViewById(R.id.cancelFab);
            cancelTV = (TextView) findViewById(R.id.cancelTV);
            fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            deleteToggle = (ToggleButton) findViewById(R.id.deleteBtn);
            verseHead = (TextView) findViewById(R.id.verse_head);
            chapterHead = (TextView) findViewById(R.id.chapter_head);
            // flag defaults to -1. The launching intent must carry extras; otherwise the rest of
            // this block is skipped by the catch.
            lIntFlag = getIntent().getExtras().getInt("flag", -1);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

            linearad = (LinearLayout) findViewById(R.id.linear_ad);
            db = new DataBaseHelper(this);
            lIntFlag = getIntent().getExtras().getInt("flag", -1);
            inflatedbookmarklayout = findViewById(R.id.inflatedbookmarklayout_remove);
            inflatedcopylayout = findViewById(R.id.inflatedcopylayout_bm);
            inflatedtypeofsharelayout = findViewById(R.id.inflatedtypeofsharelayout_bm);
            share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
            share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
            // The open and close animations are shared by expandedFAB and the four action views;
            // the scroll and long-press handlers compare a view's current animation against these
            // exact objects, so replacing them would change what those identity checks see.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            txt_title = (TextView) findViewById(R.id.txtnotes);
            txt_title = (TextView) findViewById(R.id.txtnotes);
            txt_title.setText("Bookmark");

            expandedFAB = (FloatingActionButton) findViewById(R.id.expandedFAB);
            expandedFAB.setImageResource(R.drawable.add_plus_btn);


            //=========================layout backgroundcolor=================================

            if (MiddlewareInterface.Font_color == 0) {
                // Theme 0 gives a white page background and leaves the title bar as laid out.
                bmlayout.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                // Theme 1 is the dark scheme: black page, title bar and title background, with the
                // title text in text_blue.
                bmlayout.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.black));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.black));
                txt_title.setTextColor(ContextCompat.getColor(this,
                        R.color.text_blue));

            } else {
                // Any other theme value only sets the page to default_bg.
                bmlayout.setBackgroundColor(ContextCompat.getColor(this,
                        R.color.default_bg));
            }


            txt_title.setText("Bookmark");
            backimg = (ImageView) this.findViewById(R.id.imgviewback);
            dash_bord = (ImageView) this.findViewById(R.id.mainpage);
            // Both the back arrow and the home icon route through onBackPressed, so a tap first
            // leaves selection mode if it is on instead of closing the screen.
            backimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            dash_bord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // Fills the verse tab and picks the banner variant from whether any bookmarks exist.
            showFav();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides expandedFAB while scrolling down and shows it again while scrolling up, calling
        // closeFAB only when deleteTV is already hidden so an open delete action is not collapsed
        // by scrolling.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // -1 marks that no scroll position has been seen yet; the first callback only records
            // the position.
            private int lastVisibleItem = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (lastVisibleItem == -1) {
                    lastVisibleItem = firstVisibleItem;
                } else if (firstVisibleItem > lastVisibleItem) {
                    // The first visible row moved further down the list, e.g. from 2 to 3, so the
                    // user is scrolling toward later rows.
                    Boolean visi = deleteTV.getVisibility() == View.VISIBLE;
                    if (!visi) {
                        closeFAB();

                    }
                    // getAnimation returns the animation most recently started on the view, so the
                    // button is hidden only when the last thing started on it was the shared open
                    // animation, not a rotation.
                    if (expandedFAB.getAnimation() == animationfab_open) {
                        expandedFAB.startAnimation(animationfab_close);
                        expandedFAB.setVisibility(View.GONE);
                    }

                    lastVisibleItem = firstVisibleItem;
                } else if (firstVisibleItem < lastVisibleItem) {
                    // The first visible row moved back up, e.g. from 3 to 2.
                    Boolean visi = deleteTV.getVisibility() == View.VISIBLE;
                    if (!visi) {
                        closeFAB();
                    }
                    // Restarts the open animation and shows the button unless the open animation
                    // is already the last one started on it.
                    if (!(expandedFAB.getAnimation() == animationfab_open)) {
                        expandedFAB.startAnimation(animationfab_open);
                        expandedFAB.setVisibility(View.VISIBLE);
                    }

                    lastVisibleItem = firstVisibleItem;
                }
            }

        });
        // Long-press enters selection mode and toggles the pressed row, then opens or closes the
        // cancel and delete buttons depending on how many rows are selected.
        listview
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        // setChecked(true) runs the toggle's change listener at once when the
                        // state changes, which sets isBtnChecked, refreshes the rows and opens the
                        // action buttons before the row is toggled below; if the toggle was
                        // already checked, nothing fires.
                        deleteToggle.setChecked(true);
                        isBtnChecked = true;
                        m_adapter.notifyDataSetChanged();
                        listPosition = position + 1;
                        // Mode 1 flips the row, so a long-press on an already selected row
                        // deselects it.
                        m_adapter.toggleSelection(position, 1);
                        sbaSelected = m_adapter.getSelectedIds();
                        // Example: the first long-press on row 4 leaves the selection as {4}, size
                        // 1, so this branch runs; a second long-press on row 4 empties it and the
                        // branch below runs.
                        if (m_adapter.getSelectedIds().size() >= 1) {
                            // The buttons are opened here only when the last animation started on
                            // fabcancel was the close one, which keeps an already open set from
                            // animating again.
                            if (fabcancel.getAnimation() == animationfab_close) {
                                openFAB();

                                // Turns expandedFAB 315 degrees about its own centre over 200 ms;
                                // setFillAfter keeps it at that angle once the animation ends.
                                RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());

                                expandedFAB.startAnimation(rotate);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible = true;
                            }

                        } else if (m_adapter.getSelectedIds().size() == 0) {
                            // Collapses only when the last animation started on fabcancel was the
                            // open one.
                            if (fabcancel.getAnimation() == animationfab_open) {
                                close_animates();

                                expandedFAB.setVisibility(View.VISIBLE);
                                // Rotates expandedFAB to 0 degrees starting from 180 and marks the
                                // buttons as closed.
                                RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());

                                expandedFAB.startAnimation(rotate);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible = false;
                            }


                        }
                        // Returning true consumes the long-press, so no ordinary item click
                        // follows it.
                        return true;
                    }
                });

        // In selection mode a tap toggles the row the same way a long-press does; otherwise it
        // opens the bookmarked passage, as a single verse on the verse tab or a whole chapter on
        // the chapter tab.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // The toggle's checked state, not isBtnChecked, decides the mode here.
                    if (deleteToggle.isChecked()) {


                        listPosition = position + 1;
                        m_adapter.notifyDataSetChanged();
                        m_adapter.toggleSelection(position, 1);
                        sbaSelected = m_adapter.getSelectedIds();
                        if (m_adapter.getSelectedIds().size() >= 1) {
                            if (fabcancel.getAnimation() == animationfab_close) {
                                openFAB();
                                RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());

                                expandedFAB.startAnimation(rotate);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible = true;
                            }

                        } else if (m_adapter.getSelectedIds().size() == 0) {
                            if (fabcancel.getAnimation() == animationfab_open) {
                                close_animates();
                                expandedFAB.setVisibility(View.VISIBLE);
                                RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());

                                expandedFAB.startAnimation(rotate);
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                isAllFabsVisible = false;

                            }


                        }


                    } else {
                        // The selection is cleared before leaving so no stale ticks remain on
                        // return.
                        m_adapter.removeSelection();
                        if (chapterverseFlag == 1) {
                            goto_verse(position);
                        } else {
                            gotoVerseFullChapter(position);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Checking the toggle enters selection mode and opens the action buttons; unchecking it
        // clears the selection and closes them. The tab handlers, the cancel actions,
        // reloadAdapter, showFavRefresh and onBackPressed all end selection mode through this
        // listener by unchecking the toggle.
        deleteToggle
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        try {

                            if (isChecked) {
                                isBtnChecked = true;
                                // notifyDataSetChanged redraws the rows so getView can show the
                                // selection circles now that isBtnChecked is true.
                                m_adapter.notifyDataSetChanged();
                                openFAB();

                            } else {
                                isBtnChecked = false;
                                // Setting the same adapter again makes the list rebuild every row,
                                // dropping circles and ticks now that the selection is empty.
                                if (m_adapter != null) {
                                    m_adapter.removeSelection();
                                    if (listview != null)
                                        listview.setAdapter(m_adapter);
                                }
                                // Fresh array so no earlier selection carries into the next
                                // delete.
                                sbaSelected = new SparseBooleanArray();
                                closeFAB();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        // Switches to the verse tab: hides the banner, rebuilds the verse list, swaps the tab
        // colours and leaves selection mode.
        verseHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (linearad.getVisibility() == View.VISIBLE) {
                        linearad.setVisibility(View.GONE);
                    }
                    // Set before the rebuild so later row taps and deletes act on the verse list.
                    chapterverseFlag = 1;
                    showFav();
                    verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this,R.color.white));
                    verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_blue));
                    chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_blue));
                    chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_bg));
                    closeFAB();

                    // Unchecking fires the toggle listener, which also resets the adapter
                    // selection.
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches to the chapter tab, mirroring the verse-tab handler.
        chapterHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {
                    if (linearad.getVisibility() == View.VISIBLE) {
                        linearad.setVisibility(View.GONE);
                    }
                // Runs before showChapterBookmark, which sets bookmarkChapterCount again from the
                // chapter list alone, so that later value is the one the delete handler checks.
                getBookmarkchapterSize();
                chapterverseFlag = 2;
                showChapterBookmark();
                chapterHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this,R.color.white));
                chapterHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_blue));
                verseHead.setTextColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_blue));
                verseHead.setBackgroundColor(ContextCompat.getColor(BookmarkActivity.this,R.color.text_bg));
                closeFAB();
                if (deleteToggle != null) {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                }

            } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Buttons start closed, so the first expandedFAB tap opens them.
        isAllFabsVisible = false;
        // expandedFAB opens the cancel and delete buttons and turns to 315 degrees, or closes them
        // and turns back, alternating on each tap by isAllFabsVisible.
        expandedFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isAllFabsVisible) {
                    openFAB();
                    expandedFAB.setVisibility(View.VISIBLE);
                    expandedFAB.setClickable(true);
                    expandedFAB.startAnimation(animationfab_open);
                    expandedFAB.setVisibility(View.VISIBLE);

                    RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());

                    expandedFAB.startAnimation(rotate);
                    isAllFabsVisible = true;
                } else {

                    close_animates();
                    expandedFAB.setVisibility(View.VISIBLE);
                    expandedFAB.setClickable(true);

                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());

                    expandedFAB.startAnimation(rotate);
                    isAllFabsVisible = false;
                }
            }
        });

        fabDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (m_adapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                    } else {

                        if (chapterverseFlag == 1) {
                            try {


                                if (bookMarkCount == 1) {
                                    if (sbaSelected != null) {
                                        if (sbaSelected.size() > 0) {
                                            deletBookmarkChpater();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            }
                        } else {
                            try {
                                if (bookmarkChapterCount == 1) {
                                    if (sbaSelected != null) {
                                        if (sbaSelected.size() > 0) {
                                            alertDeleteBookmarkChapter();

                                        } else {
                                            Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            }


                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Delete button: checks that a selection exists, then in verse mode asks to delete the
        // selected verse bookmarks through DeleteBookMark, and in chapter mode asks through
        // alertDeleteBookmarkChapter; both confirm with a dialog before touching the database.
        fabDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The adapter's own selection is checked first; an empty one stops here with a
                    // prompt.
                    if (m_adapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                    } else {

                        if (chapterverseFlag == 1) {
                            try {
                                // A 0 flag means the last list build found no bookmarks, so the
                                // empty message is shown instead.
                                if (bookMarkCount == 1) {
                                    // If sbaSelected is still null, the exception is caught below
                                    // and the "select a row" message is shown.
                                    if (sbaSelected.size() > 0) {
                                        DeleteBookMark();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            }
                        } else {
                            try {
                                // Same checks against the chapter flag and the selection.
                                if (bookmarkChapterCount == 1) {
                                    if (sbaSelected.size() > 0) {
                                        alertDeleteBookmarkChapter();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Bookmark is empty", Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Please select a row to delete", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Cancel button: with rows selected, leaves selection mode, closes the buttons and redraws
        // the list; with none it only shows a prompt.
        fabcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    if (m_adapter.getSelectedIds().size() == 0) {
                        Toast.makeText(BookmarkActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();

                    } else {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                        closeFAB();
                        isBtnChecked = false;
                        m_adapter.removeSelection();
                        // Re-setting the adapter redraws every row without circles or ticks.
                        listview.setAdapter(m_adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel label: same reset as the cancel button, but with no check for an empty selection.
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (deleteToggle.isChecked()) {
                        deleteToggle.setChecked(false);
                    }
                    closeFAB();
                    m_adapter.removeSelection();
                    listview.setAdapter(m_adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void getBookmarkVerseSize() {
        try {

            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            b = db.getBookMarkChapter();
            List<Cursor> c = db.getBookMarks();

            int s1 = db.getBookMarks().size();

            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            if (c.size() == 0) {
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                    }else {
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                    }
                }else {
                    if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }
                }
                bookmarkChapterCount = 0;
            }else{
                bookmarkChapterCount = 1;
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                }else {
                    MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Shows the cancel and delete buttons with their labels, plays the open animation on each and
     * makes all four clickable.
     */
    private void openFAB() {
        try {
            // fabcancel stands in for all four views; if it is null nothing is shown.
            if (fabcancel != null) {
                fabcancel.setVisibility(View.VISIBLE);
                cancelTV.setVisibility(View.VISIBLE);
                fabDelete.setVisibility(View.VISIBLE);
                deleteTV.setVisibility(View.VISIBLE);

                fabcancel.startAnimation(animationfab_open);
                cancelTV.startAnimation(animationfab_open);
                fabDelete.startAnimation(animationfab_open);
                deleteTV.startAnimation(animationfab_open);

                fabcancel.setClickable(true);
                cancelTV.setClickable(true);
                fabDelete.setClickable(true);
                deleteTV.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static counterpart of closeFAB working on the static view fields; expandedFAB's handler and
     * the selection handlers call it when the buttons should collapse.
     */
    public static void close_animates() {
        try {
            fabcancel.setVisibility(View.GONE);
            cancelTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);

            fabcancel.startAnimation(animationfab_close);
            cancelTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);

            fabcancel.setClickable(true);
            cancelTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
        } catch (Exception e) {
            // Any failure here is rethrown unchecked rather than logged, unlike closeFAB.
            throw new RuntimeException(e);
        }

    }

    /**
     * Hides the cancel and delete buttons and their labels, plays the close animation on each and
     * makes them unclickable; called when a list is rebuilt empty, a tab changes or selection mode
     * ends.
     */
    private void closeFAB() {
        try {
            if (fabcancel != null) {
                fabcancel.setVisibility(View.GONE);
                cancelTV.setVisibility(View.GONE);
                fabDelete.setVisibility(View.GONE);
                deleteTV.setVisibility(View.GONE);

                fabcancel.startAnimation(animationfab_close);
                cancelTV.startAnimation(animationfab_close);
                fabDelete.startAnimation(animationfab_close);
                deleteTV.startAnimation(animationfab_close);

                fabcancel.setClickable(false);
                cancelTV.setClickable(false);
                fabDelete.setClickable(false);
                deleteTV.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms with a dialog, then removes each selected verse bookmark and refreshes the verse
     * list through showFavRefresh.
     */
    private void DeleteBookMark() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkActivity.this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String str = null;
                                // Fetched again here; the selected keys are list positions used as
                                // indexes into this list, so it must come back in the same order
                                // as when the rows were drawn.
                                List<Cursor> gc = db.getBookMarks();
                                int book = -1;
                                short chapter = -1;
                                short version = -1;
                                // keyAt walks the selected positions in ascending order, e.g. a
                                // selection of {1, 4} gives 1 then 4.
                                SparseBooleanArray selectedIds = m_adapter.getSelectedIds();
                                for (int i = 0; i < selectedIds.size(); i++) {

                                    // A key past the end of gc throws, and the outer catch ends
                                    // the whole loop.
                                    Cursor cursor = gc.get(selectedIds.keyAt(i));
                                    if (cursor != null) {

                                        try {
                                            cursor.moveToFirst();
                                            try {

                                                // An empty cursor leaves book, chapter and version
                                                // as they were: -1 on the first pass, or the
                                                // previous row's values after that.
                                                if (cursor.getCount() >= 1) {
                                                    book = cursor.getShort(cursor.getColumnIndex("Book"));
                                                    chapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                                                    version = cursor.getShort(cursor.getColumnIndex("Version"));
                                                    BookmarkActivity.this.book = book;
                                                    BookmarkActivity.this.bchapter = chapter;
                                                    bversion = version;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // One database call per selected row with a final argument of
                                    // 2; only the string from the last call is kept for the
                                    // message below.
                                    str = db.setBookMark(book, chapter, version, 2);
                                }

                                // str stays null when no row was selected, and the outer catch
                                // absorbs the resulting failure. Only a message longer than two
                                // characters is shown, and the list is then refreshed.
                                if (str.length() > 2) {
                                    Toast.makeText(getApplicationContext(),
                                            str, Toast.LENGTH_LONG).show();
                                    showFavRefresh();
                                }
                                // Clears the local snapshot; the adapter's own selection goes away
                                // when showFavRefresh builds a new adapter.
                                sbaSelected = new SparseBooleanArray();
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the chapter tab from db.getBookMarkChapter rows and installs a new flag-1 adapter,
     * which starts with no selection.
     */
    private void showChapterBookmark() {
        try {
            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            // Each row is read as [book number, chapter, date], all strings.
            b = db.getBookMarkChapter();

            ArrayList<String> chapterArray = new ArrayList<String>();
            ArrayList<String> dateArray = new ArrayList<String>();
            ArrayList<String> bookChapVerse = new ArrayList<String>();
            ArrayList<String> positionArray = new ArrayList<String>();
            bookArr = getApplicationContext()
                    .getResources().getStringArray(R.array.Book);
            for (int i = 0; i < b.size(); i++) {

                int index = Integer.parseInt(b.get(i).get(0));
                // Book numbers are 1-based: a row whose first column is "1" is labelled with
                // bookArr[0]. A non-numeric value ends the build in the catch and leaves the old
                // adapter in place.
                bookChapVerse.add(bookArr[index - 1]);
                chapterArray.add(b.get(i).get(1));
                dateArray.add(b.get(i).get(2));
                positionArray.add(i + "");
            }

            // Argument order matters: book names go in the verse slot and chapter numbers in the
            // bookchapverse slot, so getView shows "name chapter" as the main text and the chapter
            // alone in the small label.
            m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookChapVerse, dateArray,
                    chapterArray, positionArray, 1);
            listview.setAdapter(m_adapter);

            // 0 lets the delete handler report an empty list; 1 lets chapter deletion proceed.
            if (b.size() == 0) {
                bookmarkChapterCount = 0;
            } else {
                bookmarkChapterCount = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens BibleDetailActivity at the whole chapter for the tapped chapter-tab row, using that
     * row's book number and chapter.
     */
    private void gotoVerseFullChapter(int ind) {
        try {
            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            b = db.getBookMarkChapter();
            ArrayList<String> indexArray = new ArrayList<String>();
            ArrayList<String> chapterArray = new ArrayList<String>();
            for (int i = 0; i < b.size(); i++) {
                indexArray.add(b.get(i).get(0));
                chapterArray.add(b.get(i).get(1));
            }
            // ind is the tapped position; it indexes the freshly read rows, so the database must
            // return them in the order shown.
            String index = indexArray.get(ind);
            int chapter = Integer.parseInt(chapterArray.get(ind));
            Intent intent = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
            Bundle b1 = new Bundle();
            // flag_verse is 0 here, where goto_verse passes the bookmarked verse number.
            b1.putString("Bindex", "" + index);
            b1.putInt("Bspos", chapter);
            b1.putInt("flag_verse", 0);
            b1.putBoolean("verseofday_check", true);
            // Request code 111; onActivityResult closes this screen when the detail screen returns
            // result code 111.
            startActivityForResult(intent.putExtras(b1), 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes/No dialog in front of deletBookmarkChpater; No just dismisses it.
     */
    private void alertDeleteBookmarkChapter() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookmarkActivity.this);
            builder.setMessage("Delete bookmark?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deletBookmarkChpater();
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every selected chapter bookmark and rebuilds the chapter tab.
     */
    private void deletBookmarkChpater() {
        try {

            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            b = db.getBookMarkChapter();
            ArrayList<String> indexArray = new ArrayList<String>();
            ArrayList<String> chapterArray = new ArrayList<String>();
            // Both arrays are built once before deleting, so removing an earlier row doesn't shift
            // what a later key points to: with {0, 2} selected, rows 0 and 2 of this snapshot are
            // the ones deleted.
            for (int i = 0; i < b.size(); i++) {
                indexArray.add(b.get(i).get(0));
                chapterArray.add(b.get(i).get(1));
            }
            sbaSelected = m_adapter.getSelectedIds();
            String message = getResources().getString(R.string.bookmark);
            // Captures all selected ids with a loop
            for (int i = 0; i < sbaSelected.size(); i++) {

                final int index = sbaSelected.keyAt(i);
                String bookIndex = indexArray.get(index);
                String chapter = chapterArray.get(index);
                // Passes the row's book number and chapter as read, plus a fixed "1".
                db.deleteBookMarkChapter(bookIndex, chapter, "1");
                // One toast per deleted row, so three selected rows queue three messages.
                Toast.makeText(
                        getApplicationContext(),
                        message,
                        Toast.LENGTH_LONG).show();
            }
            // Rebuilds the list, which also ends selection mode.
            reloadAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chapter tab like showChapterBookmark, then also closes the action buttons when
     * empty, clears the selection snapshot and leaves selection mode; onResume uses it when the
     * chapter tab is showing.
     */
    private void reloadAdapter() {
        try {

            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            b = db.getBookMarkChapter();

            ArrayList<String> chapterArray = new ArrayList<String>();
            ArrayList<String> dateArray = new ArrayList<String>();
            ArrayList<String> bookChapVerse = new ArrayList<String>();
            ArrayList<String> positionArray = new ArrayList<String>();

            bookArr = getApplicationContext()
                    .getResources().getStringArray(R.array.Book);
            for (int i = 0; i < b.size(); i++) {
                int index = Integer.parseInt(b.get(i).get(0));
                bookChapVerse.add(bookArr[index - 1]);
                chapterArray.add(b.get(i).get(1));
                dateArray.add(b.get(i).get(2));
                positionArray.add(i + "");
            }

            m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookChapVerse, dateArray,
                    chapterArray, positionArray, 1);
            listview.setAdapter(m_adapter);
            // With no rows left there is nothing to delete, so the action buttons are closed.
            if (b.size() == 0) {
                bookmarkChapterCount = 0;
                closeFAB();
            } else {
                bookmarkChapterCount = 1;
            }

            // The new adapter starts with an empty selection; this keeps the snapshot in step with
            // it.
            sbaSelected = new SparseBooleanArray();

            // Unchecking fires the toggle listener, which clears isBtnChecked and redraws the
            // rows.
            if (deleteToggle != null) {
                if (deleteToggle.isChecked()) {
                    deleteToggle.setChecked(false);
                }
            }

        } catch (Exception e) {

            // On failure the selection and action buttons are still reset, so no stale selection
            // is left to delete.
            sbaSelected = new SparseBooleanArray();
            closeFAB();
            e.printStackTrace();
        }
    }

    /**
     * Chooses the banner and sets bookmarkChapterCount for the chapter tab; the BigAd variant is
     * considered only when neither bookmark list has entries.
     */
    private void getBookmarkchapterSize() {
        try {

            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            b = db.getBookMarkChapter();
            int s1 = db.getBookMarks().size();

            // Both lists must be empty for this branch: a verse bookmark alone counts as non-empty
            // here.
            if (b.size() == 0 && s1==0) {
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    // On an empty screen, banner types "1" and "2" use the BigAd call; other types
                    // use the regular call with the type passed through.
                    if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                    }else {
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                    }
                }else {
                    if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                        MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }
                }
                bookmarkChapterCount = 0;
            }else{
                bookmarkChapterCount = 1;
                // With bookmarks present the regular banner call is made whatever the banner type.
                if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                }else {
                    MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Rebuilds the verse tab after a delete; unlike showFav it sets bookMarkCount from verse
     * bookmarks alone, makes no banner calls, and ends selection mode afterwards.
     */
    private void showFavRefresh() {

        try {
            int gcCount = 0;

            List<Cursor> gc = null;
            try {
                gc = db.getBookMarks();
                // gc stays null if getBookMarks throws; gcCount then stays 0 and the loop below is
                // skipped.
                gcCount = gc.size();

                if (gcCount == 0) {
                    bookMarkCount = 0;
                    closeFAB();
                } else {
                    bookMarkCount = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                ArrayList<String> bookmarkArray = new ArrayList<String>();
                ArrayList<String> dateArray = new ArrayList<String>();
                ArrayList<String> bookChapVerse = new ArrayList<String>();
                ArrayList<String> versioNoArray = new ArrayList<String>();
                // One label per bookmark cursor, each read from its first record.
                for (int i = 0; i < gcCount; i++) {
                    cursor = gc.get(i);
                    mathstxt = getApplicationContext()
                            .getResources().getStringArray(R.array.Book);

                    try {
                        if (cursor.moveToFirst()) {

                            StringBuilder sb = null;
                            short book, chapter, versionno;
                            String nk = cursor.getString(cursor
                                    .getColumnIndex("NKJ"));
                            // "<br>" tags are stripped so the verse text shows as one run in the
                            // row.
                            String a = nk.replace("<br>", "");
                            bookmarkArray.add(a);
                            // The Version column is read twice: as text for versioNoArray and as a
                            // short for the label.
                            String b = cursor.getString(cursor
                                    .getColumnIndex("Version"));
                            b = b.replace("<br>", "");
                            versioNoArray.add(b);
                            book = cursor.getShort(cursor
                                    .getColumnIndex("Book"));
                            chapter = cursor.getShort(cursor
                                    .getColumnIndex("Chapter"));
                            versionno = cursor.getShort(cursor
                                    .getColumnIndex("Version"));
                            sb = new StringBuilder();
                            // Label format is book name, chapter, " : ", verse; Book 1, Chapter 3,
                            // Version 16 gives mathstxt[0] + " 3 : 16".
                            bookChapVerse.add(sb
                                    .append(mathstxt[book - 1])
                                    .append(" "
                                            + chapter)
                                    .append(" : "
                                            + versionno)
                                    .toString());

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Closed whether or not moveToFirst found a record; an empty cursor adds no
                    // row.
                    cursor.close();
                }
                // Dates come from a separate query and are matched to rows only by position, so
                // getdate must return one Date per bookmark in the same order.
                Cursor cur_notes = db.getdate();
                if (cur_notes.moveToFirst()) {
                    do {

                        String fullName = cur_notes.getString(cur_notes
                                .getColumnIndex("Date"));
                        dateArray.add(fullName);
                    } while (cur_notes.moveToNext());
                }
                gcursor = cursor;
                // Verse mode (flag 0): verse text, dates, "book chapter : verse" labels and
                // version strings, in the adapter's slot order.
                m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookmarkArray, dateArray,
                        bookChapVerse, versioNoArray, 0);
                listview.setAdapter(m_adapter);

                try {
                    // A delete ends selection mode; unchecking the toggle lets its listener reset
                    // the selection.
                    closeFAB();
                    if (deleteToggle != null) {
                        if (deleteToggle.isChecked()) {
                            deleteToggle.setChecked(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                // Failures building the list are logged under the tag "SSSSS" and leave the
                // previous adapter in place.
                Log.d("SSSSS", "111=" + ex.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the verse tab: picks the banner from whether any bookmarks exist, reads every verse
     * bookmark into row labels, pairs them with dates and installs a fresh flag-0 adapter.
     */
    private void showFav() {

        try {

            ArrayList<ArrayList<String>> b = new ArrayList<ArrayList<String>>();
            // Chapter bookmarks are read only to decide whether the screen counts as empty.
            b = db.getBookMarkChapter();

            int gcCount = 0;

            List<Cursor> gc1 = null;
            try {
                gc1 = db.getBookMarks();
                gcCount = gc1.size();

                // bookMarkCount becomes 1 if either list has entries, so on the verse tab a
                // chapter bookmark alone is enough for the delete handler to pass its count check.
                if (gcCount == 0 && b.size() == 0) {
                    bookMarkCount = 0;
                    //Setting the ad for google or fb.
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setGoogleBannerBigAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd);
                        }else {
                            MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                        }
                    }else {
                        if(MiddlewareInterface.bannerType.equalsIgnoreCase("1")||MiddlewareInterface.bannerType.equalsIgnoreCase("2")) {
                            MiddlewareInterface.setFbBannerBigAd(BookmarkActivity.this,linearad);
                        }else {
                            MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                        }
                    }
                    // Nothing to act on, so the action buttons are closed.
                    closeFAB();

                } else {
                    // With entries, the regular banner call below is made whatever the banner
                    // type.
                    bookMarkCount = 1;
                    //Setting the ad for google or fb.
                    if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        MiddlewareInterface.showGoogleAd(BookmarkActivity.this,linearad,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
                    }else {
                        MiddlewareInterface.showFbAd(BookmarkActivity.this,linearad,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }


            try {

                ArrayList<String> bookmarkArray = new ArrayList<String>();
                ArrayList<String> dateArray = new ArrayList<String>();
                ArrayList<String> bookChapVerse = new ArrayList<String>();
                ArrayList<String> versioNoArray = new ArrayList<String>();
                // Same row build as showFavRefresh: text without "<br>", the version string, and a
                // "book chapter : verse" label per cursor.
                for (int i = 0; i < gcCount; i++) {
                    cursor = gc1.get(i);
                    mathstxt = getApplicationContext()
                            .getResources().getStringArray(R.array.Book);

                    try {
                        if (cursor.moveToFirst()) {

                            StringBuilder sb = null;
                            short book, chapter, versionno;
                            String nk = cursor.getString(cursor
                                    .getColumnIndex("NKJ"));
                            String a = nk.replace("<br>", "");
                            bookmarkArray.add(a);
                            String b1 = cursor.getString(cursor
                                    .getColumnIndex("Version"));
                            b1 = b1.replace("<br>", "");
                            versioNoArray.add(b1);
                            book = cursor.getShort(cursor
                                    .getColumnIndex("Book"));
                            chapter = cursor.getShort(cursor
                                    .getColumnIndex("Chapter"));
                            versionno = cursor.getShort(cursor
                                    .getColumnIndex("Version"));
                            sb = new StringBuilder();
                            bookChapVerse.add(sb
                                    .append(mathstxt[book - 1])
                                    .append(" "
                                            + chapter)
                                    .append(" : "
                                            + versionno)
                                    .toString());

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    cursor.close();
                }
                Cursor cur_notes = db.getdate();
                if (cur_notes.moveToFirst()) {
                    do {

                        String fullName = cur_notes.getString(cur_notes
                                .getColumnIndex("Date"));
                        dateArray.add(fullName);
                    } while (cur_notes.moveToNext());
                }
                // Each cursor is closed once read; onDestroy closes the last one again.
                gcursor = cursor;
                // A new adapter means an empty selection.
                m_adapter = new BookmarkAdapter(BookmarkActivity.this, bookmarkArray, dateArray,
                        bookChapVerse, versioNoArray, 0);
                listview.setAdapter(m_adapter);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens BibleDetailActivity at the tapped verse bookmark, passing book, chapter and verse
     * through the book, bchapter and bversion fields.
     */
    private void goto_verse(final int ind) {
        try {
            // The list is disabled while the intent is built so another tap does not start a
            // second launch; it is re-enabled right after startActivityForResult.
            listview.setEnabled(false);
            backimg.setEnabled(true);
            dash_bord.setEnabled(true);
            pos_txt = ind + 1;
            Cursor cursor;
            // ind is the tapped position and indexes this list directly; an out-of-range position
            // throws and nothing is opened.
            List<Cursor> gc = db.getBookMarks();
            cursor = gc.get(ind);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    try {

                        // Stored into fields because the intent below reads the fields, not these
                        // locals.
                        if (cursor.getCount() >= 1) {
                            short book = cursor.getShort(cursor.getColumnIndex("Book"));
                            short bchapter = cursor.getShort(cursor.getColumnIndex("Chapter"));
                            short bversion = cursor.getShort(cursor.getColumnIndex("Version"));
                            this.book = book;
                            this.bchapter = bchapter;
                            this.bversion = bversion;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Falls back to the previously stored bookmark when the cursor is null or empty
            try {
                try {
                    Intent intent = new Intent(BookmarkActivity.this, BibleDetailActivity.class);
                    Bundle b = new Bundle();
                    // Book number as a string under Bindex, chapter under Bspos and verse number
                    // under flag_verse; book 1, chapter 3, verse 16 gives "1", 3 and 16.
                    b.putString("Bindex", book + "");
                    b.putInt("Bspos", bchapter);
                    b.putInt("flag_verse", bversion);
                    b.putBoolean("verseofday_check", true);
                    Intent b2 = intent.putExtras(b);
                    startActivityForResult(b2, 111);
                    listview.setEnabled(true);
                    backimg.setEnabled(true);
                    dash_bord.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds whichever tab is showing so changes made on the detail screen appear, then
     * reapplies the theme colours.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (chapterverseFlag == 1) {
                showFav();
            } else {
                reloadAdapter();
            }

            // Unlike onCreate, theme 0 here also paints the title bar and title with default_bg.
            if (MiddlewareInterface.Font_color == 0) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            } else if (MiddlewareInterface.Font_color == 1) {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
                txt_title.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                bmlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the last bookmark cursor and the database helper; failures are ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();

            if (gcursor != null) {
                gcursor.close();
            }

            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only result code 111 matters, whatever request started the child; it closes this screen as
     * well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == 111) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List adapter for both tabs: flag 1 uses the chapter row layout, anything else the verse row
     * layout. Rows are built by position from the parallel lists passed in, and selection is kept
     * in mSelectedItemsIds.
     */
    public class BookmarkAdapter extends BaseAdapter {
        // Declare Variables
        Context context;
        /**
         * Main text per row: verse text on the verse tab, book name on the chapter tab.
         */
        ArrayList<String> verse;
        /**
         * Date per row, matched by position.
         */
        ArrayList<String> date;
        /**
         * Small label per row: "book chapter : verse" on the verse tab, the chapter number on the
         * chapter tab.
         */
        ArrayList<String> bookchapverse;
        /**
         * Version strings on the verse tab, position strings on the chapter tab.
         */
        ArrayList<String> versenumber;

        LayoutInflater inflater;
        int flag;
        /**
         * Keys are selected row positions and every stored value is true; deselected positions are
         * removed, so size() is the number of selected rows.
         */
        public SparseBooleanArray mSelectedItemsIds;
        ImageView tickicon, circle;

        /**
         * Keeps the caller's lists by reference; the other lists must be at least as long as
         * verse, because getCount uses verse.size() and getView reads them at each position.
         */
        public BookmarkAdapter(Context context, ArrayList<String> verse,
                               ArrayList<String> date, ArrayList<String> bookchapverse,
                               ArrayList<String> versenumber, int flag) {
            try {
                this.context = context;
                this.verse = verse;
                this.date = date;
                this.bookchapverse = bookchapverse;
                this.flag = flag;
                this.versenumber = versenumber;
                Log.d("BookMArk", String.valueOf(verse.size()));
                mSelectedItemsIds = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return verse.size();
        }

        /**
         * Replaces the selection with a new empty array, so an array obtained earlier from
         * getSelectedIds keeps its old contents.
         */
        public void removeSelection() {
            try {
                mSelectedItemsIds = new SparseBooleanArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and fills it from the lists at
         * this position; circles show in selection mode and a selected row swaps its circle for a
         * tick.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            try {
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Chapter rows and verse rows use different layouts but the same view ids.
                if (flag == 1) {
                    itemView = inflater.inflate(
                            R.layout.bookmarkchapter_layout, parent, false);
                } else {
                    itemView = inflater.inflate(R.layout.rowlayoutbookmark,
                            parent, false);
                }
                final TextView bmverse = (TextView) itemView
                        .findViewById(R.id.bmVerse);
                final TextView bmdate = (TextView) itemView
                        .findViewById(R.id.bmDate);
                final TextView bookChapterVerse = (TextView) itemView
                        .findViewById(R.id.bmbookchapverse);
                // Text size for the main line comes from the "fontsize" preference in scaled
                // pixels, 18 when unset.
                SharedPreferences spfs = PreferenceManager.getDefaultSharedPreferences(context);
                int defFontSize = spfs.getInt("fontsize", 18);
                bmverse
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, defFontSize);

                tickicon = (ImageView) itemView.findViewById(R.id.tick_img);
                circle = (ImageView) itemView.findViewById(R.id.circle_img);
                // In selection mode every row shows the empty circle; otherwise the layout's own
                // visibility stands.
                if (isBtnChecked) {
                    circle.setVisibility(View.VISIBLE);
                }

                // Copies each list to an array on every call; the arrays are only read at this
                // position.
                String[] verseArray = new String[verse.size()];
                verseArray = verse.toArray(verseArray);
                String[] dateArray = new String[date.size()];
                dateArray = date.toArray(dateArray);
                String[] chapVerseArray = new String[bookchapverse.size()];
                chapVerseArray = bookchapverse.toArray(chapVerseArray);

                bmdate.setText(dateArray[position]);
                bookChapterVerse.setText(chapVerseArray[position]);


                // Chapter rows join the book name and chapter number, e.g. "name 3".
                if (flag == 1) {
                    bmverse.setText(verseArray[position] + " " + bookchapverse.get(position));
                } else {
                    bmverse.setText(verseArray[position]);
                }

                // Theme 1 uses white text for the dark background; theme 0 and any other value use
                // near-black #030303.
                if (MiddlewareInterface.Font_color == 0) {

                    bmverse.setTextColor(Color.parseColor("#030303"));
                    bookChapterVerse.setTextColor(Color.parseColor("#030303"));

                } else if (MiddlewareInterface.Font_color == 1) {
                    bmverse.setTextColor(Color.parseColor("#FFFFFF"));
                    bookChapterVerse.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    bmverse.setTextColor(Color.parseColor("#030303"));
                    bookChapterVerse.setTextColor(Color.parseColor("#030303"));
                }


                bookChapterVerse.setText(chapVerseArray[position]);
                // length() counts the label's characters: a verse label such as "name 3 : 16" is
                // over 5 and gets 13, while a chapter label like "3" gets 10. The one-argument
                // setTextSize uses scaled pixels.
                if (bookChapterVerse.length() > 5) {
                    bookChapterVerse.setTextSize(13);
                } else {
                    bookChapterVerse.setTextSize(10);
                }
                bmdate.setText(dateArray[position]);
                // A selected row shows the tick only where the circle is visible, which is only in
                // selection mode.
                if (mSelectedItemsIds.get(position)) {
                    if (circle.getVisibility() == View.VISIBLE) {
                        circle.setVisibility(View.GONE);
                        tickicon.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }

        @Override
        public boolean isEnabled(int position) {

            return true;
        }

        /**
         * ind 1 flips the row between selected and unselected; ind 2 only ever selects it; any
         * other ind does nothing.
         */
        public void toggleSelection(int position, int ind) {
            try {
                if (ind == 1) {
                    selectView(position, !mSelectedItemsIds.get(position));
                } else if (ind == 2) {
                    selectView1(position, !mSelectedItemsIds.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores true for a selected row and deletes the key otherwise, so no false values are
         * kept.
         */
        public void selectView(int position, boolean value) {
            try {
                if (value)
                    mSelectedItemsIds.put(position, value);
                else
                    mSelectedItemsIds.delete(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds the row when value is true; false leaves the selection unchanged.
         */
        public void selectView1(int position, boolean value) {

            if (value) {
                try {
                    mSelectedItemsIds.put(position, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public int getSelectionCount() {
            return mSelectedItemsIds.size();
        }

        /**
         * Returns the live array, not a copy; callers see later toggles until removeSelection
         * swaps it out.
         */
        public SparseBooleanArray getSelectedIds() {
            return mSelectedItemsIds;
        }
    }

    /**
     * In selection mode, back only leaves selection mode and keeps the screen open. Otherwise an
     * interstitial ad is shown first if one is loaded and isBackgroundRunning reports false, then
     * the screen closes.
     */
    @Override
    public void onBackPressed() {

        // Unchecking fires the toggle listener; the lines below repeat its reset.
        if (deleteToggle.isChecked()) {
            deleteToggle.setChecked(false);
            closeFAB();
            m_adapter.removeSelection();
            listview.setAdapter(m_adapter);
        } else if (MiddlewareInterface.googleInterstitialAdView != null) {
            boolean foregroundCheck = MiddlewareInterface.isBackgroundRunning(getApplicationContext());
            if (!foregroundCheck) {
                MiddlewareInterface.googleInterstitialAdView.show(this);
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * InMobi banner callbacks that show linearad when a banner loads or its screen opens, and hide
     * it on failure, interaction, dismissal or leaving the app.
     */
    class AdBannerListener implements IMBannerListener {


        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {

            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            if (linearad != null) {
                linearad.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            if (linearad != null) {
                linearad.setVisibility(View.VISIBLE);
            }
        }

    }

}
