/*
 * Shows the database text for one book, chapter and verse, chosen through three linked spinners,
 * as a RecyclerView list, and lets the user act on selected rows through a set of floating action
 * buttons. Picking a book fills the chapter spinner; picking a chapter fills the verse spinner and
 * calls callSearch_Number, which runs the query, records the current book, chapter and verse in
 * fields, and rebuilds the adapter, the scroll listener, the ads and the button handlers. The
 * buttons go through menushareUsage, which collects, sorts and formats the adapter's selected ids,
 * into menuShare, which dispatches by action code to copy, notes, bookmark or share screens. The
 * action buttons and their animations are static fields, so the static helpers act on the views of
 * whichever instance last ran onCreate. Most steps catch their own exceptions and print them or
 * drop them instead of passing them on.
 */
package com.soltanex.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.adapter.SearchActivityAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implementing the adapter's ClickListener sends row taps to ItemClicked. Most view references are
 * static fields, so they are shared by every instance and reassigned on each onCreate.
 */
public class SearchActivity extends BaseActivity implements SearchActivityAdapter.ClickListener {
    ImageView back_arrow, dashboard_img;
    private DataBaseHelper db;
    ArrayList<String> verseList, sverseList;
    public static ListView listview;
    Spinner spinner_book, spinner_chapter, spinner_verse;
    RelativeLayout mainlayout;
    private SearchActivityAdapter m_adapter;
    ArrayList<String> engVerse, verseNumber;
    /**
     * Book, chapter and verse of the last query, set by callSearch_Number. lIntVerse is -1 when
     * verse row 0 was selected. These values feed the text, reference and bookmark helpers below.
     */
    private int lIntBookId, lIntchapter, lIntVerse;
    private boolean selectedVerse;
    LinearLayout bannerLinearad;
    public static RecyclerView recyclerView;
    /**
     * Static copy of the same book, chapter and verse, shared by all instances and kept after this
     * activity is destroyed.
     */
    static int getcurrent_book, getcurrent_chapter, getcurrent_verse;
    LinearLayout linearad;
    public static RelativeLayout share_layout;
    Parcelable state;
    int listposition;
    private LinearLayout header;
    /**
     * Book number last passed to showChapter; the chapter spinner's listener reads it when it
     * calls showVerse.
     */
    private int lIntBook;
    private String BooknameH;
    /**
     * Verse handed to DefaultImageShareActivity by Others_share. menushareUsage resets it to 0 and
     * sets it only for action code 3, to the lowest selected id.
     */
    static int verse;
    AdView adviews;
    /**
     * Selected ids that menuShare parses from the '~'-joined string; the bookmark and fbshare
     * branches read it.
     */
    int[] selectPos_arr;
    /**
     * Plain-text form of the last verse set built by fbshare, with its tags replaced by spaces.
     */
    String strValues;
    /**
     * False until the first callSearch_Number. While false, the book spinner's row is shifted up
     * by one to skip the hint row; after that, the row index is used directly as the book number.
     */
    boolean isFirstTime = false;
    public static FloatingActionButton mActionButtonNotes, mActionButtonShare, chapter_option;
    // Animations
    public static Animation animationfab_open, animationfab_close;
    public static FloatingActionButton mActionButtonCopy, mActionButtonBmark, mActionButtonfb, mActionButtonverse;
    public boolean selected = false;
    /**
     * Whether the action buttons are open. chapter_option's click toggles on this value, and
     * closeButtons clears it.
     */
    public static Boolean isAllFabsVisible;
    public static TextView mActionButtonBmarkn, mActionButtonSharen, mActionButtonCopyn, mActionButtonNotesn, mActionButtonfbn;
    /**
     * When true, showVerse, onResume and bookmark_layout close the action buttons, clear the
     * selection where they do so, and reset this flag to false.
     */
    Boolean animationvisibleCheck = false;
    /**
     * Last selected id handled by menushareUsage, passed on to menuShare as frompos; it starts at
     * -1.
     */
    int current_Pos = -1;
    private AdBannerListener adBannerListener;
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();
    IMBanner bannerAdView;
    AdView adview;
    com.facebook.ads.AdView fbBannerAd;
    Boolean Adflag = false;

    /**
     * Binds every view, themes the header and background from MiddlewareInterface.Font_color,
     * fills the book spinner, wires its listeners and then shows a banner ad. The chapter spinner,
     * the verse spinner and the list are filled later, from the book spinner's selection callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);

        try {

            Adflag = false;

            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView titletxt = (TextView) findViewById(R.id.txtnotes);
            header = (LinearLayout) findViewById(R.id.header);

            recyclerView = (RecyclerView) findViewById(R.id.searchRecycleView);
            back_arrow = (ImageView) findViewById(R.id.imgviewback);
            dashboard_img = (ImageView) findViewById(R.id.mainpage);
            titletxt.setText(getString(R.string.search_tamil));


            // Any non-zero Font_color switches the header to the night colours, while the
            // background below has separate cases for 0, 1 and anything else.
            if (MiddlewareInterface.Font_color != 0) {
                header.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode2));
                titletxt.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
            }

            db = new DataBaseHelper(this);
            spinner_book = (Spinner) findViewById(R.id.spinner_book);
            spinner_chapter = (Spinner) findViewById(R.id.spinner_chapter);
            spinner_verse = (Spinner) findViewById(R.id.spinner_verse);
            mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
            mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
            mActionButtonNotesn = (TextView) findViewById(R.id.notes2);
            mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
            mActionButtonCopyn = (TextView) findViewById(R.id.copy2);
            mActionButtonShare = (FloatingActionButton) findViewById(R.id.share1);
            mActionButtonSharen = (TextView) findViewById(R.id.share2);
            mActionButtonBmark = (FloatingActionButton) findViewById(R.id.bmark1);
            mActionButtonBmarkn = (TextView) findViewById(R.id.bmark2);
            chapter_option = (FloatingActionButton) findViewById(R.id.chapter_option);
            // These two Animation objects are reused on every button. closefloating and
            // handleImageShare compare a view's getAnimation() against them to tell whether the
            // menu is open.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            chapter_option.setImageResource(R.drawable.add_plus_btn);
            share_layout = (RelativeLayout) findViewById(R.id.share_layout);


            back_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            dashboard_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            // Row 0 is the hint entry and rows 1..n come from the Book array, so a row index
            // equals the book number passed to the database; the Book array lookups below use
            // index book - 1.
            List<String> categories = new Vector<String>();

            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            } else {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }

            if (MiddlewareInterface.lIntlanguage == 0
                    || MiddlewareInterface.lIntlanguage == 2) {
                categories.add("Select the Book");
            } else {
                categories.add("Select the Book");
            }

            if (MiddlewareInterface.lIntlanguage == 0
                    || MiddlewareInterface.lIntlanguage == 2) {
                String[] languages = getResources().getStringArray(R.array.Book);

                for (String s : languages) {

                    categories.add(s);
                }
            } else {
                String[] languages = getResources().getStringArray(R.array.Book);

                for (String s : languages) {

                    categories.add(s);
                }
            }

            // Returning false leaves the touch to the spinner, so it still opens normally; the
            // listener only sets the flag.
            spinner_book.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selected = true;
                    return false;
                }
            });

            spinner_verse.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    selectedVerse = true;
                    return false;
                }
            });

            // The book selection starts the chain: showChapter fills the chapter spinner, whose
            // selection calls showVerse, which calls callSearch_Number.
            spinner_book
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   int position, long id) {
                            // Before the first search, the initial row 0 (the hint) maps to book
                            // 1, so a chapter opens at start. Once callSearch_Number has moved the
                            // spinner to row 1 and set isFirstTime, rows map directly, and
                            // choosing the hint row reaches showChapter(0), which returns at once.
                            if (isFirstTime) {
                                showChapter(position);


                            } else {
                                showChapter(position + 1);


                            }
                            // The selection callback is delivered after layout, by which time
                            // linearad has been assigned below.
                            linearad.setVisibility(View.GONE);

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });


            // SpinnerAdapter here is the app's own class from com.soltanex.adapter, not the
            // Android interface of the same name.
            SpinnerAdapter adapter = new SpinnerAdapter(this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            spinner_book.setAdapter(adapter);


            // linearad and bannerLinearad both point at the same ad container.
            linearad = (LinearLayout) findViewById(R.id.linear_ad);

            try {
                bannerLinearad = (LinearLayout) findViewById(R.id.linear_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // A serviceProvider of "1", compared ignoring case, selects Google banners; any
                // other value selects Facebook ones. A null serviceProvider throws, and the catch
                // below handles it.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tapped row in listposition and toggles that row's selection in the adapter, then
     * redraws the list.
     */
    @Override
    public void ItemClicked(View view, int position) {
        try {
            listposition = position;
            m_adapter.toggleSelection(position, 1);
            m_adapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the chapter spinner for one book. Only the row count of the chapter cursor is used,
     * which gives labels 'chapter 1'..'chapter n', and choosing row k loads chapter k + 1 through
     * showVerse with no verse preselected. Book 0 is the hint row and is ignored, and failures are
     * dropped silently.
     */
    private void showChapter(int book) {
        if (book == 0) {
            return;
        }
        try {
            lIntBook = book;

            Cursor c = db.getChapter(book);
            List categories1 = new Vector();
            if (MiddlewareInterface.lIntlanguage == 0
                    || MiddlewareInterface.lIntlanguage == 2) {
                for (int i = 1; i <= c.getCount(); i++) {

                    categories1.add(getString(R.string.chapter_english) + " " + i);

                }
            } else {
                for (int i = 1; i <= c.getCount(); i++) {

                    categories1.add(getString(R.string.chapter_english) + " " + i);

                }
            }
            SpinnerAdapter adapter1;
            adapter1 = new SpinnerAdapter(this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories1);

            adapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner_chapter.setAdapter(adapter1);

            // The listener is replaced on every call, so it always uses the book just stored in
            // lIntBook.
            spinner_chapter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    showVerse(lIntBook, position, -1);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinner_chapter.setSelection(0);

        } catch (Exception e) {
        }
    }

    // display a verse
    private void showVerse(int book, int chapter, int currentverse) {
        // Counts the rows of the requested chapter to fill the verse spinner with ' 1'..' n', then
        // runs callSearch_Number to rebuild the list. chapter is the spinner's 0-based row, hence
        // the + 1 in the query; currentverse is -1 when no verse is requested.
        try {

            Cursor ver;
            ver = db.getBible(book, chapter + 1, currentverse);
            List categories2 = new Vector();
            if (MiddlewareInterface.lIntlanguage == 0
                    || MiddlewareInterface.lIntlanguage == 2) {
                for (int i = 1; i <= ver.getCount(); i++) {

                    categories2.add(" " + i);

                }
            } else {
                for (int i = 1; i <= ver.getCount(); i++) {
                    categories2.add(" " + i);
                }
            }

            SpinnerAdapter adapter2;
            adapter2 = new SpinnerAdapter(this,
                    R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, categories2);

            adapter2.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner_verse.setAdapter(adapter2);

            // The verse selection is applied before the new listener is attached, and
            // callSearch_Number reads the verse spinner position immediately afterwards.
            spinner_verse.setSelection(currentverse);
            callSearch_Number();


            // Choosing a verse does not query again. It highlights row 'position' of the current
            // list and scrolls to it, so verse row k is treated as list index k.
            spinner_verse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Here you get the current selected item
                    try {

                        m_adapter.removeSelectionbg();
                        m_adapter.highlightposition(position);
                        m_adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(position);
                        recyclerView.scrollToPosition(position);
                    } catch (Exception e) {

                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            // If the action buttons were open, the selection is cleared and the buttons animate
            // closed, because the rows they referred to have just been replaced.
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                m_adapter.removeSelection();
                m_adapter.notifyDataSetChanged();
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);


            }

        } catch (Exception e) {
        }

    }

    /**
     * Queries the spinners' current book, chapter and verse, stores the ids in both the static and
     * the instance fields, and rebuilds the adapter and every list and button handler from
     * scratch. Example: book row 3, chapter row 0 and verse row 0 give getBible(3, 1, -1); verse
     * row 4 gives getBible(3, 1, 4).
     */
    private void callSearch_Number() {
        try{


        int getbook_pos, getchapter_pos, getverse_pos;
        // first run: spinner row 0 is the "Select the Book" hint
        if (!isFirstTime) {
            // On the first run the book spinner is still on hint row 0, so 0 + 1 = 1 is used and
            // the spinner is moved to row 1 to match. That move fires the book listener again,
            // this time with isFirstTime already true.
            getbook_pos = spinner_book.getSelectedItemPosition() + 1;
            spinner_book.setSelection(1);

        } else {
            getbook_pos = spinner_book.getSelectedItemPosition();
        }
        isFirstTime = true;
        // After the first run, row 0 is the hint and means that no book is chosen.
        if (getbook_pos < 1) {
            return;
        }
        getchapter_pos = spinner_chapter.getSelectedItemPosition();
        getverse_pos = spinner_verse.getSelectedItemPosition();

        getchapter_pos = getchapter_pos + 1;
        // Verse row 0 is passed to the query as -1, and any other row is passed on unchanged as a
        // verse number.
        getverse_pos = getverse_pos > 0 ? getverse_pos : -1;

        if (getbook_pos == -1 || getchapter_pos == -1) {
            return;

        }
        Cursor c = db.getBible(getbook_pos, getchapter_pos, getverse_pos);

        getcurrent_book = getbook_pos;
        getcurrent_chapter = getchapter_pos;
        getcurrent_verse = getverse_pos;

        lIntBookId = getbook_pos;
        lIntchapter = getchapter_pos;
        lIntVerse = getverse_pos;


        // Each row's NKJ text goes into verseList and its Version column into verseNumber, both
        // with <br> removed; engVerse is created empty and is not filled here.
        String j, verseNum = "", ver;
        verseList = new ArrayList<String>();
        engVerse = new ArrayList<String>();
        verseNumber = new ArrayList<String>();

        if (c.moveToFirst()) {
            do {
                verseNum = c.getString(c.getColumnIndex("NKJ"));
                ver = verseNum.replace("<br>", "");
                verseList.add(ver);

                j = c.getString(c.getColumnIndex("Version"));
                String s = j.replace("<br>", "");
                verseNumber.add(s);


                Integer.parseInt(MiddlewareInterface.rowCount);
            } while (c.moveToNext());

        }

        //for bookmark

        ArrayList<String> temp = new ArrayList<String>();
        // Bookmarked verse texts are collected only when lIntlanguage is 1; for any other language
        // the adapter gets an empty bookmark list.
        List<Cursor> bookmarkCursors = db.getBookMarks();
        try {

            for (int i = 0; i < bookmarkCursors.size(); i++) {
                Cursor mAlltimesCursor = bookmarkCursors.get(i);

                if (mAlltimesCursor.moveToFirst()) {
                    do {
                        String s;

                        if (MiddlewareInterface.lIntlanguage == 1) {
                            s = mAlltimesCursor.getString(mAlltimesCursor
                                    .getColumnIndex("NKJ")).replace("<br>", "");
                            temp.add(s);
                        }


                    } while (mAlltimesCursor.moveToNext());

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Languages 0 and 1 pass verseList as both text lists; any other language passes engVerse
        // as the second list.
        if (MiddlewareInterface.lIntlanguage == 1
                || MiddlewareInterface.lIntlanguage == 0) {
            m_adapter = new SearchActivityAdapter(this, verseList, verseList, temp, verseNumber);
        } else {
            m_adapter = new SearchActivityAdapter(this, verseList, engVerse, temp, verseNumber);
        }


        // A new layout manager and a new adapter on each call put the list back at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(m_adapter);
        // The click listener must be registered after the adapter is created, because it belongs
        // to that new adapter instance.
        m_adapter.setClickListener(this);


        // This method runs on every chapter change, so old scroll listeners are cleared first;
        // otherwise they would pile up and each would react to the same scroll.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down by more than 10 px in one event hides the menu button and closes
                // any open action buttons. Scrolling up by more than 5 px shows the button again,
                // and deltas from -5 to 10 change nothing.
                if (dy > 10 ) {
                    try {
                        if (chapter_option.getVisibility() == View.VISIBLE) {
                            if (chapter_option != null) {
                                chapter_option.setClickable(false);
                                chapter_option.startAnimation(animationfab_close);
                                chapter_option.setVisibility(View.GONE);
                                closeButtons();


                            }
                        }
                    } catch (Exception e) {
                        // The exception is rethrown unchecked, so it surfaces on the UI thread
                        // instead of only being printed.
                        throw new RuntimeException(e);
                    }
                }
                if (dy < -5) {
                    try {
                        if (chapter_option.getVisibility() == View.VISIBLE) {

                        } else {
                            if (chapter_option != null) {
                                chapter_option.setClickable(true);
                                chapter_option.startAnimation(animationfab_open);
                                chapter_option.setVisibility(View.VISIBLE);


                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }


                // At the top of the list the button is always visible and clickable, whatever the
                // scroll direction. When it was hidden, it animates back in and the action buttons
                // are closed.
                if (!recyclerView.canScrollVertically(-1)) {

                    try {
                        if (chapter_option != null) {
                            if (chapter_option.getVisibility() == View.GONE) {
                                chapter_option.setClickable(true);
                                chapter_option.startAnimation(animationfab_open);
                                chapter_option.setVisibility(View.VISIBLE);


                                closeButtons();
                            } else {
                                chapter_option.setVisibility(View.VISIBLE);
                                chapter_option.setClickable(true);

                            }
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }


            }

        });


        // The old ad views are removed so that each rebuild holds a single banner.
        linearad.removeAllViews();

        if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
            MiddlewareInterface.showGoogleAd(this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
        } else {
            MiddlewareInterface.showFbAd(this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
        }
        // Action codes sent to menushareUsage: 5 notes (handled by menuShare's final else), 1
        // copy, 0 image share and 4 bookmark.
        mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    menushareUsage(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    menushareUsage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mActionButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    menushareUsage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    menushareUsage(4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The menu starts closed on every rebuild. Each click either opens the buttons with a
        // 0-to-315 degree turn or closes them with a 180-to-0 turn, and setFillAfter keeps the
        // icon at its final angle.
        isAllFabsVisible = false;
        chapter_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isAllFabsVisible) {
                    openButtons();

                    chapter_option.setVisibility(View.VISIBLE);
                    chapter_option.setClickable(true);
                    chapter_option.startAnimation(animationfab_open);
                    chapter_option.setVisibility(View.VISIBLE);


                    RotateAnimation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());
                    chapter_option.startAnimation(rotate);

                    isAllFabsVisible = true;

                } else {

                    closeButtons();
                    RotateAnimation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());
                    chapter_option.startAnimation(rotate);
                    isAllFabsVisible = false;

                }
            }
        });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Animates the four action buttons and their labels closed, hides them, makes them unclickable
     * and clears isAllFabsVisible. Being static, it uses the views bound by the latest onCreate;
     * if called before any onCreate, the null views throw and the exception is printed.
     */
    public static void closeButtons(){
        try {
            isAllFabsVisible = false;
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setVisibility(View.GONE);
            mActionButtonNotesn.setVisibility(View.GONE);
            mActionButtonCopyn.setVisibility(View.GONE);
            mActionButtonShare.setVisibility(View.GONE);
            mActionButtonCopy.setVisibility(View.GONE);
            mActionButtonSharen.setVisibility(View.GONE);
            mActionButtonBmark.setVisibility(View.GONE);
            mActionButtonBmarkn.setVisibility(View.GONE);

            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
        }catch (Exception e){
            e.printStackTrace();

        }
    }



    /**
     * Counterpart of closeButtons: starts the open animation, then shows and enables the four
     * buttons and labels. It leaves isAllFabsVisible for the caller to set.
     */
    public static void openButtons(){
        try {
            mActionButtonNotes.startAnimation(animationfab_open);
            mActionButtonNotesn.startAnimation(animationfab_open);
            mActionButtonCopy.startAnimation(animationfab_open);
            mActionButtonShare.startAnimation(animationfab_open);
            mActionButtonCopyn.startAnimation(animationfab_open);
            mActionButtonSharen.startAnimation(animationfab_open);
            mActionButtonBmark.startAnimation(animationfab_open);
            mActionButtonBmarkn.startAnimation(animationfab_open);

            mActionButtonNotes.setVisibility(View.VISIBLE);
            mActionButtonNotesn.setVisibility(View.VISIBLE);
            mActionButtonCopyn.setVisibility(View.VISIBLE);
            mActionButtonShare.setVisibility(View.VISIBLE);
            mActionButtonCopy.setVisibility(View.VISIBLE);
            mActionButtonSharen.setVisibility(View.VISIBLE);
            mActionButtonBmark.setVisibility(View.VISIBLE);
            mActionButtonBmarkn.setVisibility(View.VISIBLE);




            mActionButtonNotes.setClickable(true);
            mActionButtonNotesn.setClickable(true);
            mActionButtonCopy.setClickable(true);
            mActionButtonShare.setClickable(true);
            mActionButtonCopyn.setClickable(true);
            mActionButtonSharen.setClickable(true);
            mActionButtonBmark.setClickable(true);
            mActionButtonBmarkn.setClickable(true);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Closes the buttons only while the bookmark button still holds the open animation, which
     * serves as the sign that the menu is open. Visibility and clickability are left unchanged.
     */
    private void closefloating() {

        if (mActionButtonBmark.getAnimation() == animationfab_open) {

            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);


        }

    }

    /**
     * Gathers the adapter's selected ids and sorts them ascending. For each one it builds an HTML
     * block of verse text followed by the bold reference, plus a '~'-joined id list, and passes
     * both to menuShare with flag 2 and the action code. Example: ids 7 and 3 give '7~3~', sorted
     * to [3, 7], with the text for 3 before the text for 7.
     */
    public void menushareUsage(int pos) {
        try {
            SparseBooleanArray selectedIds = m_adapter.getSelectedIdsAd();
            String conncatenateIds = "";
            // Keys are joined in reverse order with a trailing '~'; listsorting puts them back in
            // ascending order.
            for (int i = (selectedIds.size() - 1); i >= 0; i--) {
                conncatenateIds += selectedIds.keyAt(i) + "~";

            }

            int tmpArr[] = null;
            // With nothing selected, tmpArr stays null, the loop below does nothing, and menuShare
            // receives an empty id string.
            if (!conncatenateIds.equalsIgnoreCase("")) {
                tmpArr = listsorting(conncatenateIds);
            }

            verse = 0;
            // Only action code 3 records a verse for Others_share, and it uses the lowest selected
            // id.
            if (pos == 3) {
                verse = tmpArr[0];
            }

            String conncatenateIds1 = "";
            String conncatenateIds2 = "";
            for (int i = 0; i < selectedIds.size(); i++) {

                // Only ids whose value is true are used. tmpArr[i] matches the i-th key because
                // SparseBooleanArray keeps its keys in ascending order.
                if (selectedIds.valueAt(i) == true) {
                    current_Pos = tmpArr[i];
                    m_adapter.setSelectedPosition(-1);
                    m_adapter.notifyDataSetChanged();
                    // Each block is the verse text, a blank line, the bold reference and then
                    // <br>. openImgShare, copy_layout, Notes and fbshare all split or rewrite this
                    // exact markup.
                    conncatenateIds1 += Select_verse(current_Pos) + "<br><br><b>"
                            + Bookchap_Of_Selectverse(current_Pos) + "</b><br>";
                    conncatenateIds2 += current_Pos + "~";
                }
            }
            // current_Pos ends as the highest selected id, and menuShare receives it as frompos.
            menuShare(current_Pos, 2, conncatenateIds1, conncatenateIds2, pos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a '~'-separated list of integers and bubble-sorts it ascending. String.split drops
     * the trailing empty field, so '7~3~' gives [3, 7]. An empty field elsewhere, or any text that
     * is not a number, throws NumberFormatException.
     */
    public int[] listsorting(String numberlist) {
        String[] listStr = numberlist.split("~");

        int size = listStr.length;
        int[] listInt = new int[size];

        for (int k = 0; k < listStr.length; k++) {
            listInt[k] = Integer.parseInt(listStr[k]);
        }

        // Each outer pass moves the largest remaining value to the end, so size passes are always
        // enough.
        for (int i = 0; i < size; i++) {
            for (int j = 1; j < (size - i); j++) {

                if (listInt[j - 1] > listInt[j]) {
                    int temp = listInt[j - 1];
                    listInt[j - 1] = listInt[j];
                    listInt[j] = temp;
                }

            }
        }
        return listInt;

    }

    /**
     * Re-enables the spinners, the list and the header buttons and clears the adapter selection;
     * version1 and frid already carry what the actions need. Then it dispatches on pos: 4
     * bookmark, 3 Others_share, 1 copy, 2 fbshare, 0 image share, 7 nothing, and any other code,
     * such as 5 from the notes button, Notes. Banner ads are reloaded at the end.
     */
    private void menuShare(final int frompos, final int flag, final String version1, final String frid, final int pos) {

        try {


            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();

            m_adapter.notifyDataSetChanged();

            // With flag 2, frid holds the '~'-joined ids, which become selectPos_arr. An empty
            // frid makes Integer.parseInt throw, so no action is dispatched and the ads are not
            // reloaded.
            if (flag == 2) {

                String[] listStr = frid.split("~");

                int[] listInt = new int[listStr.length];

                for (int k = 0; k < listStr.length; k++) {
                    listInt[k] = Integer.parseInt(listStr[k]);
                }

                selectPos_arr = listInt;
            }

            {


                // bookmark
                if (pos == 4 ) {


                    // Each selected id is bookmarked in turn, so several ids produce several
                    // toasts and several adapter rebuilds.
                    if (flag == 2) {
                        for (int i = 0; i < selectPos_arr.length; i++) {
                            bookmark_layout(selectPos_arr[i]);

                        }
                    } else {
                        bookmark_layout(frompos);

                    }

                }


                // others
                else if (pos == 3) {

                    if (flag == 2) {

                        Others_share(version1);
                    } else {
                        Others_share(version1);
                    }

                }

                // copy
                else if (pos == 1) {

                    if (flag == 2) {

                        copy_layout(version1);

                    } else {
                        copy_layout(version1);

                    }

                }

                // fbshare

                else if (pos == 2) {


                    if (flag == 2) {
                        fbshare(selectPos_arr, version1);
                    } else {
                        fbshare(selectPos_arr, version1);

                    }

                }
                else if (pos==0){


                    // Image share uses only the first verse block of version1 and passes frompos,
                    // the highest selected id, as the verse.
                    openImgShare(version1, frompos);

                }


                // notes

                else if (pos == 7) {

                } else {


                    if (flag == 2) {
                        Notes(version1);
                    } else {
                        Notes(version1);
                    }


                }



            }
            RefreshAds();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits a block built by menushareUsage into verse text and reference, then opens
     * ImageOptionActivity with them and the current book and chapter. Example: '5
     * Words\n<br><br><b>Name 1:5</b><br>' gives the text '  Words\n' once the leading number is
     * cut, and the reference 'Name 1:5'.
     */
    public void openImgShare(String verse, int frompos) {
        try {
            closeButtons();


            // Taking the last piece after '</b><br><br>' skips any earlier part if that sequence
            // appears. split[0] and split[1] then hold the first text and its reference; a block
            // without '<br><b>' throws, and the catch below handles it.
            String[] split = verse.split("</b><br><br>");
            split = split[split.length - 1].split("<br><b>");

            String vers = split[0];
            String vrs = split[1].replace("</b>", "");
            vrs = vrs.replace("<br>", "");

            // The leading verse number, of any length, is dropped.
            vers = vers.replace("<br>", "").replaceFirst("^\\s*\\d+", "");

            Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
            Bundle b = new Bundle();
            b.putString("text", vers);
            b.putString("bookV", vrs);
            b.putInt("book", lIntBookId);
            b.putInt("chapter", lIntchapter);
            b.putInt("verse", frompos);
            b.putBoolean("verseHistory", false);
            i.putExtras(b);
            startActivityForResult(i, 1);
            overridePendingTransition(R.anim.zoom_in, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restores the controls and clears the selection. For each id it builds HTML text and a
     * 'name~chapter~verse' string, then turns version into plain text by replacing breaks and bold
     * tags with spaces and stores it in strValues.
     */
    private void fbshare(int[] id, String version) {

        try {
            String strNewLine = " ";
            String book = "";

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();


            String strId = "";
            String[] arrayId = new String[id.length];
            String strName = "";
            String verseText = "";


            for (int i = 0; i < id.length; i++) {

                strName += Select_verse(id[i]);
                strName += "<br/><br/>";
                strName += "<b>";
                strName += Bookchap_Of_Selectverse(id[i]);
                strName += "</b>";


                book = BooknameS(id[i]);

                arrayId[i] = String.valueOf(id[i]);
            }


            String strArrayBook = "";
            String strArrayChapter = "";

            // BooknameS returns 'name~chapter~verse', so index 0 is the book name and index 1 the
            // chapter. With an empty id array, book stays empty and index 1 throws, and the catch
            // below handles it.
            String[] retBook = book.split("~");

            strArrayBook = retBook[0];
            strArrayChapter = retBook[1];

            strId = arrayId[0];

            for (int k = 1; k < arrayId.length; k++) {
                strId = strId + "~" + arrayId[k];
            }

            // replaceAll takes regex patterns, but these tags contain no special characters, so
            // each one matches literally. '<br><br>' is replaced first so that the double break
            // becomes a single space.
            verseText = version.replaceAll("<br><br>", strNewLine);
            verseText = verseText.replaceAll("<b>", strNewLine);
            verseText = verseText.replaceAll("</b><br>", strNewLine);

            strValues = verseText;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the selected blocks to the clipboard as plain text and closes the action buttons.
     * Adding a <br> after each '</b><br>' leaves a blank line between verses once the HTML is
     * flattened. Html.fromHtml drops the tags, and concatenating its result onto a String keeps
     * only the characters.
     */
    private void copy_layout(String version) {
        String vers = version.replace("<br><br><b>", "<br><br><b>")
                .replace("</b><br>", "</b><br><br>");

        String html = "";
        // FROM_HTML_MODE_LEGACY requires API 24 (N); older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html += Html.fromHtml(vers, Html.FROM_HTML_MODE_LEGACY);
        } else {
            html += Html.fromHtml(vers);

        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


        try {
            clipboard.setText(html);
            Toast.makeText(getApplicationContext(), "Copied Verse(s).", Toast.LENGTH_LONG).show();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();
            m_adapter.removeSelectionbg();
            m_adapter.notifyDataSetChanged();
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
        } catch (Exception e) {
        }
    }


    /**
     * If animationvisibleCheck is set, clears the selection and closes the action buttons, then
     * reapplies the background for the current Font_color. Here colour 1 uses night_mode, whereas
     * onCreate uses black for the same value.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (animationvisibleCheck) {
            animationvisibleCheck = false;
            m_adapter.removeSelection();
            m_adapter.notifyDataSetChanged();
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);


        }

        if (state != null) {
            recyclerView.requestFocus();
        }
        try {
            if (MiddlewareInterface.Font_color == 0) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            } else if (MiddlewareInterface.Font_color == 1) {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.night_mode));
            } else {
                mainlayout.setBackgroundColor(ContextCompat.getColor(this, R.color.default_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens DefaultImageShareActivity with the raw HTML text, the book and chapter of the last
     * query, and the static verse, which is non-zero only after menushareUsage ran with code 3.
     */
    private void Others_share(String version) {

        try {


            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();


            int cid = lIntchapter;
            int bid = lIntBookId;


            Intent i = new Intent(getApplicationContext(), DefaultImageShareActivity.class);
            Bundle b = new Bundle();
            b.putString("text", version);

            b.putInt("book", bid);

            b.putInt("chap", cid);
            b.putInt("verse", verse);

            i.putExtras(b);
            startActivity(i);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a 'name~chapter~verse' string into space-separated form and appends
     * MiddlewareInterface.ShareString on a new HTML line.
     */
    private String getselectverse(String bookchap_) {
        String str_verse = bookchap_;
        try {
            str_verse = str_verse.replace('~', ' ');
            str_verse = str_verse + "<br/>" + MiddlewareInterface.ShareString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str_verse;
    }


    /**
     * Builds 'name~chapter~verse' from the Book array entry at lIntBookId - 1. For example, book
     * 2, chapter 4 and position 9 give the second name followed by '~4~9'. An index outside the
     * array returns null.
     */
    private String BooknameS(int position) {
        String bookName;
        try {
            bookName = getResources().getStringArray(R.array.Book)[lIntBookId - 1]
                    + "~" + lIntchapter + "~" + position;

        } catch (Exception e) {
            e.printStackTrace();
            bookName = null;
        }

        return bookName;
    }


    /**
     * Reads one verse of the current book and chapter and returns it as plain text, prefixed by
     * its Version column and two spaces. ' he ' is capitalised, the markup tags are removed, <br/>
     * becomes a newline, and a newline is appended. The cursor is read at whatever row getBible
     * leaves it on, and any failure returns null or the text built so far.
     */
    private String Select_verse(int select_verse) {
        String verse = null;
        try {
            Cursor c = db.getBible(lIntBookId, lIntchapter, select_verse);
            int verseIndex = c.getColumnIndex("NKJ");

            verse = c.getString(verseIndex);
            try {
                // The replacement is literal, so only the lower-case word with a space on each
                // side changes; 'he,' or an 'he' at the start of the text stays as it is.
                verse = verse.replace(" he ", " He ");
                // If reading Version fails, the text keeps no prefix and the tag cleanup below
                // still runs.
                verse = c.getString(c.getColumnIndex("Version")) + "  " + verse;
            } catch (Exception e) {
                e.printStackTrace();
            }

            verse = verse.replace('~', ' ');
            verse = verse.replace("<font><strong><small>", "");
            verse = verse.replace("</small></strong></font>", "");
            verse = verse.replace("<br/>", "\n");
            verse = verse.replace("<b/>", "");
            verse = verse.replace("<b>", "");
            verse = verse + "\n";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return verse;
    }

    /**
     * Returns the same text as Select_verse for the given verse.
     */
    private String Select_verse1(int select_verse) {
        String verse = null;
        try {
            Cursor c = db.getBible(lIntBookId, lIntchapter, select_verse);
            verse = c.getString(c.getColumnIndex("NKJ"));
            try {
                verse = verse.replace(" he ", " He ");

                verse = c.getString(c.getColumnIndex("Version")) + "  " + verse;

            } catch (Exception e) {
                e.printStackTrace();
            }

            verse = verse.replace('~', ' ');
            verse = verse.replace("<font><strong><small>", "");
            verse = verse.replace("</small></strong></font>", "");
            verse = verse.replace("<br/>", "\n");
            verse = verse.replace("<b/>", "");
            verse = verse.replace("<b>", "");
            verse = verse + "\n";
        } catch (Exception e) {
            e.printStackTrace();

        }

        return verse;

    }

    /**
     * Formats the reference as 'name chapter:verse'. For example, book 1, chapter 3 and verse 16
     * give the first Book entry followed by ' 3:16'. Returns null when lIntBookId is outside the
     * array.
     */
    private String Bookchap_Of_Selectverse(int select_verse) {
        String bookChapter;
        try {
            bookChapter = getResources().getStringArray(R.array.Book)[lIntBookId
                    - 1] + " " + lIntchapter + ":" + select_verse;
        } catch (Exception e) {
            e.printStackTrace();
            bookChapter = null;
        }

        return bookChapter;
    }

    /**
     * Builds the same reference format as Bookchap_Of_Selectverse.
     */
    private String Bookchap_Of_Selectverse1(int select_verse) {
        String bookChapter;
        try {
            bookChapter = getResources().getStringArray(R.array.Book)[lIntBookId
                    - 1] + " " + lIntchapter + ":" + select_verse;
        } catch (Exception e) {
            e.printStackTrace();
            bookChapter = null;
        }

        return bookChapter;
    }

    /**
     * Builds the same 'name~chapter~pos' string as BooknameS.
     */
    private String BooknameE(int pos) {
        String bookName;
        try {
            bookName = getResources().getStringArray(R.array.Book)[lIntBookId - 1]
                    + "~" + lIntchapter + "~" + pos;

        } catch (Exception e) {
            e.printStackTrace();
            bookName = null;
        }

        return bookName;
    }

    /**
     * Saves a bookmark through db.setBookMark and shows the message it returns. It then reloads
     * the bookmark texts, rebuilds the adapter and restores the controls.
     */
    private void bookmark_layout(int id) {

        try {

            if(m_adapter!=null){
                m_adapter.notifyDataSetChanged();
            }

            // When lIntVerse is not -1, that verse is bookmarked whatever id was passed; when
            // lIntVerse is -1, the passed id is used.
            if ((lIntVerse != -1))
                id = lIntVerse;


            String data = db.setBookMark(lIntBookId, lIntchapter, id, 0);


            Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
            ArrayList<String> temp = new ArrayList<String>();
            List<Cursor> bookmarkCursors = db.getBookMarks();
            try {

                for (int i = 0; i < bookmarkCursors.size(); i++) {
                    Cursor mAlltimesCursor = bookmarkCursors.get(i);

                    if (mAlltimesCursor.moveToFirst()) {
                        do {
                            String s;

                            // As in callSearch_Number, bookmark texts are kept only for language
                            // 1.
                            if (MiddlewareInterface.lIntlanguage == 1) {
                                s = mAlltimesCursor.getString(mAlltimesCursor
                                        .getColumnIndex("NKJ")).replace("<br>", "");
                                temp.add(s);
                            }


                        } while (mAlltimesCursor.moveToNext());

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is rebuilt with engVerse as the second list for every language and with a
            // new layout manager, so it returns to the top.
            m_adapter = new SearchActivityAdapter(this, verseList, engVerse, temp, verseNumber);


            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(m_adapter);
            m_adapter.setClickListener(this);
            m_adapter.notifyDataSetChanged();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            if (animationvisibleCheck) {
                animationvisibleCheck = false;
                mActionButtonNotes.startAnimation(animationfab_close);
                mActionButtonNotesn.startAnimation(animationfab_close);
                mActionButtonCopy.startAnimation(animationfab_close);
                mActionButtonCopyn.startAnimation(animationfab_close);
                mActionButtonShare.startAnimation(animationfab_close);
                mActionButtonSharen.startAnimation(animationfab_close);
                mActionButtonBmark.startAnimation(animationfab_close);
                mActionButtonBmarkn.startAnimation(animationfab_close);
                mActionButtonNotes.setClickable(false);
                mActionButtonNotesn.setClickable(false);
                mActionButtonCopy.setClickable(false);
                mActionButtonCopyn.setClickable(false);
                mActionButtonShare.setClickable(false);
                mActionButtonSharen.setClickable(false);
                mActionButtonBmark.setClickable(false);
                mActionButtonBmarkn.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the adapter with bookmark texts read from the TB column for every language,
     * choosing the second list by language as callSearch_Number does. It then restores the
     * controls and closes the action buttons without checking animationvisibleCheck; failures
     * after the bookmark read are dropped.
     */
    private void refreshPage() {


        m_adapter.notifyDataSetChanged();
        ArrayList<String> temp = new ArrayList<String>();
        try {
            List<Cursor> bookmarkCursors = db.getBookMarks();
            try {

                for (int i = 0; i < bookmarkCursors.size(); i++) {
                    Cursor mAlltimesCursor = bookmarkCursors.get(i);

                    if (mAlltimesCursor.moveToFirst()) {
                        do {
                            String s = mAlltimesCursor.getString(mAlltimesCursor
                                    .getColumnIndex("TB")).replace("<br>", "");
                            temp.add(s);
                        } while (mAlltimesCursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MiddlewareInterface.lIntlanguage == 1
                    || MiddlewareInterface.lIntlanguage == 0) {
                m_adapter = new SearchActivityAdapter(this, verseList, verseList, temp, verseNumber);
            } else {
                m_adapter = new SearchActivityAdapter(this, verseList, engVerse, temp, verseNumber);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(m_adapter);
            m_adapter.setClickListener(this);
            m_adapter.notifyDataSetChanged();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
        } catch (Exception e) {

        }

    }

    /**
     * Converts the block markup to plain text and opens NotesActivity with it. Example: '5
     * Words\n<br><br><b>Name 1:5</b><br>' becomes '5  Words\n\nName 1:5\n\n'. The replacements
     * must run in this order, because removing every <br> first would leave '</b>' behind.
     */
    private void Notes(String s) {
        String version = s.replace("</b><br>", "\n\n").replace("<br>", "").replace("<b>", "\n");
        m_adapter.removeSelection();
        m_adapter.removeSelectionbg();
        m_adapter.notifyDataSetChanged();
        spinner_book.setEnabled(true);
        spinner_chapter.setEnabled(true);
        spinner_verse.setEnabled(true);
        recyclerView.setEnabled(true);
        back_arrow.setEnabled(true);
        dashboard_img.setEnabled(true);
        Intent i_notes = new Intent(this, NotesActivity.class);
        Bundle b1 = new Bundle();
        b1.putString("notes", version);
        b1.putBoolean("notes_boolean", true);
        i_notes.putExtras(b1);
        startActivity(i_notes);

        // closeButtons runs right after startActivity, so the menu is already closed when the user
        // returns.
        closeButtons();
    }

    /**
     * When a list exists, clears the selection and highlight, re-enables the controls and closes
     * the action buttons. It then shows the Google interstitial if one is loaded and the app is
     * not in the background, and finally finishes through the superclass.
     */
    @Override
    public void onBackPressed() {
        MiddlewareInterface.SharedPreferenceUtility.getInstance(
                getApplicationContext()).getInt("SearchAd");

        // m_adapter is null until the first callSearch_Number, so a back press before any chapter
        // has loaded skips the reset.
        if (m_adapter != null) {
            m_adapter.removeSelectionbg();

            spinner_book.setEnabled(true);
            spinner_chapter.setEnabled(true);
            spinner_verse.setEnabled(true);
            recyclerView.setEnabled(true);
            back_arrow.setEnabled(true);
            dashboard_img.setEnabled(true);

            m_adapter.removeSelection();

            m_adapter.notifyDataSetChanged();
            mActionButtonNotes.startAnimation(animationfab_close);
            mActionButtonNotesn.startAnimation(animationfab_close);
            mActionButtonCopy.startAnimation(animationfab_close);
            mActionButtonCopyn.startAnimation(animationfab_close);
            mActionButtonShare.startAnimation(animationfab_close);
            mActionButtonSharen.startAnimation(animationfab_close);
            mActionButtonBmark.startAnimation(animationfab_close);
            mActionButtonBmarkn.startAnimation(animationfab_close);
            mActionButtonNotes.setClickable(false);
            mActionButtonNotesn.setClickable(false);
            mActionButtonCopy.setClickable(false);
            mActionButtonCopyn.setClickable(false);
            mActionButtonShare.setClickable(false);
            mActionButtonSharen.setClickable(false);
            mActionButtonBmark.setClickable(false);
            mActionButtonBmarkn.setClickable(false);
            animationvisibleCheck = false;
        }
        // The interstitial is shown before super.onBackPressed, so it appears while this activity
        // is closing.
        if (MiddlewareInterface.googleInterstitialAdView != null) {
            if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) {
                MiddlewareInterface.googleInterstitialAdView.show(SearchActivity.this);
            }
        }
        super.onBackPressed();
    }


    /**
     * Shows the image-share button only when i is 1. For i above 1, the share button and label
     * animate closed if they hold the open animation. For i equal to 1, they reopen only if they
     * were closed while the bookmark button still holds the open animation, that is, while the
     * menu is open. Any other i does nothing.
     */
    public static void handleImageShare(int i) {
        try {
            if (i > 1) {
                if (mActionButtonShare.getAnimation() == animationfab_open) {
                    mActionButtonShare.startAnimation(animationfab_close);
                    mActionButtonSharen.startAnimation(animationfab_close);
                    mActionButtonShare.setClickable(false);
                    mActionButtonSharen.setClickable(false);
                }
            } else if (i == 1) {
                if (mActionButtonShare.getAnimation() == animationfab_close ) {
                    if(mActionButtonBmark.getAnimation() == animationfab_open ){
                        mActionButtonShare.startAnimation(animationfab_open);
                        mActionButtonSharen.startAnimation(animationfab_open);
                        mActionButtonShare.setClickable(true);
                        mActionButtonSharen.setClickable(true);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the shared banner with a new request unless the app is ad-free. Both bannerType
     * branches build the same request, and nothing loads while MiddlewareInterface.adView is null.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                if (MiddlewareInterface.adView != null)
                    MiddlewareInterface.adView.loadAd(adRequest.build());
            } else {
                com.google.android.gms.ads.AdRequest.Builder adRequest = new com.google.android.gms.ads.AdRequest.Builder();
                if (MiddlewareInterface.adView != null)
                    MiddlewareInterface.adView.loadAd(adRequest.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask whose background step returns null.
     */
    public class adClass extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {

            return null;

        }

    }

    /**
     * Keeps the ad container visible only while an InMobi banner has loaded or is showing its
     * screen. A successful request or a shown screen makes it visible, while a failed request, an
     * interaction, a dismissal or leaving the app hides it.
     */
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner imBanner, Map<String, String> map) {

            linearad.setVisibility(View.GONE);

        }

        @Override
        public void onBannerRequestFailed(IMBanner imBanner, IMErrorCode imErrorCode) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner imBanner) {

            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner imBanner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner imBanner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner imBanner) {
            linearad.setVisibility(View.VISIBLE);
        }
    }
}
