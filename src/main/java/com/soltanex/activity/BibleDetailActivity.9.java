package com.soltanex.activity;

import static com.soltanex.middleware.MiddlewareInterface.Font_color;
import static com.soltanex.middleware.MiddlewareInterface.bAdFree;
import static com.soltanex.middleware.MiddlewareInterface.fbBannerAd;
import static com.soltanex.middleware.MiddlewareInterface.googleBannerAd;
import static com.soltanex.middleware.MiddlewareInterface.listAdType;
import static com.soltanex.middleware.MiddlewareInterface.rowCount;
import static com.soltanex.middleware.MiddlewareInterface.serviceProvider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reader screen for one book: a ViewPager of chapters, each listing its verses in a RecyclerView,
 * plus floating buttons that act on the selected verses. Selection state is kept in static fields,
 * so every page and every instance of this screen shares one selection.
 */
public class BibleDetailActivity extends BaseActivity implements
        TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Keys are zero-based adapter positions of verse rows and true marks a selected verse. Most
     * actions read this map and clear it once they finish.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    /**
     * A separate selection map that only the share action reads and clears. Its size is never
     * checked before use; the share button checks mSelectedItemsIds instead.
     */
    public static SparseBooleanArray mSelectedItemsIdsMenu;
    public static RecyclerViewAdapter v_adapter;

    CustomSpinner mspinnerverse, spim;

    /**
     * Zero-based row index of the last tapped verse. It is written on every tap, before the
     * settings-panel check can return early.
     */
    static public int versePos = 0;
    public int d;
    public int e;

    Button txt_title;
    private RelativeLayout chapter_layout_option;

    String alread;
    private Animation animHide;
    Animation animationfab_close;
    Animation animationfab_open;
    private FloatingActionButton bookmarkchpaterbtn;
    ImageView btnsettings;
    private DataBaseHelper db;
    private FloatingActionButton gotoAudiobtn;
    String h_color1;
    String h_color10;
    String h_color11;
    String h_color12;
    String h_color2;
    String h_color3;
    String h_color4;
    String h_color5;
    String h_color6;
    String h_color7;
    String h_color8;
    String h_color9;
    View inflatedsettingslayout;
    private int lIntBookId;
    ArrayList<String> listBM;
    private FloatingActionButton mActionButtonBmark;
    private FloatingActionButton mActionButtonCopy;
    private FloatingActionButton mActionButtonImage;
    private FloatingActionButton mActionButtonMore;
    private FloatingActionButton mActionButtonNotes;
    private FloatingActionButton mActionButtonShare;
    private FloatingActionButton mActionButtonchapter_option;
    View moreLayout;
    private RelativeLayout more_layout;
    RelativeLayout next_rlayout;
    RelativeLayout prev_rlayout;
    String strHighlight;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    int selectedPos;
    boolean isplays;
    Boolean animationvisibleCheck;
    MiddlewareInterface AMI;

    /**
     * Binds one verse row. It draws the verse number and text, the bookmark marker, stored
     * highlights, the selection look and an occasional banner ad row. Each bind also (re)attaches
     * the click handlers for the floating action buttons.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        public RecyclerView listView;

        String[] verse;
        ArrayList<String> allVerse;
        Context context;
        ArrayList<String> versenumbers;
        SparseBooleanArray mSelectedItemsbgs;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txttitle;
            RelativeLayout badapterlayout, layout;
            LinearLayout linear_ad;
            ImageView bookmarkimg;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        Boolean isAllFabsVisible;

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                holder.badapterlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the tapped view's current layout position, not the position
                        // captured when the row was bound, so the index still matches after rows
                        // shift.
                        int idx = listView.getChildLayoutPosition(v);
                        try {
                            setSelection(idx);
                            BibleDetailActivity.versePos = idx;
                            try {
                                // While the settings panel is open a tap does nothing more
                                if (inflatedsettingslayout.getVisibility() != View.GONE) {
                                    return;
                                }
                                // Redraws every row so the new selection underline and colour
                                // appear.
                                v_adapter.notifyDataSetChanged();
                                Log.d("SelectedItem", "" + selectedPos);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                if (inflatedsettingslayout.getVisibility() == View.VISIBLE) {
                                    inflatedsettingslayout.setVisibility(View.GONE);
                                    inflatedsettingslayout.startAnimation(animHide);
                                    inflatedsettingslayout.startAnimation(animHide);
                                    isplays = true;
                                    txt_title.setEnabled(true);
                                    next_rlayout.setEnabled(true);
                                    prev_rlayout.setEnabled(true);
                                    btnsettings.setEnabled(true);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                try {

                                    int verseCount = getSelectedItemCount();
                                    handleImageShare(verseCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // A selected row opens the action buttons, but only if they are
                                // currently closed; a deselected row closes them, but only if they
                                // are open. Comparing against the animation last started on the
                                // notes button is how open and closed are told apart.
                                if (mSelectedItemsIds.get(idx, false)) {
                                    if (mActionButtonNotes.getAnimation() == animationfab_close) {
                                        openButton();
                                        chapter_layout_option.setVisibility(v.VISIBLE);
                                        mActionButtonchapter_option.setClickable(true);
                                        mActionButtonchapter_option.startAnimation(animationfab_open);
                                        mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                        // Spins the chapter-option button 315 degrees about its
                                        // own centre in 200 ms. fillAfter keeps it at the rotated
                                        // angle once the animation ends.
                                        RotateAnimation anim = new RotateAnimation(0.0f, 315.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                        anim.setDuration(200);

                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        mActionButtonchapter_option.startAnimation(anim);
                                        if (!isAllFabsVisible) {

                                            isAllFabsVisible = true;
                                        }
                                        // Paging is disabled while the action buttons are open, so
                                        // a swipe cannot change the chapter under the selection.
                                        if (viewPager != null) {
                                            viewPager.setEnabled(false);
                                        }
                                    }
                                } else {
                                    if (mActionButtonNotes.getAnimation() == animationfab_open) {
                                        closeButton();
                                        // Turns the chapter-option button back from 180 to 0
                                        // degrees, again keeping the end state.
                                        RotateAnimation anim = new RotateAnimation(180.0f, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                        anim.setDuration(200);
                                        anim.setFillAfter(true);
                                        anim.setInterpolator(new LinearInterpolator());
                                        mActionButtonchapter_option.startAnimation(anim);
                                        if (isAllFabsVisible) {
                                            isAllFabsVisible = false;
                                        }

                                        if (viewPager != null) {
                                            viewPager.setEnabled(true);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                try {
                    // Shows or hides the chapter-option button as the verse list scrolls. Each
                    // branch keeps the pager enabled exactly when that button is hidden.
                    listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // The thresholds are not symmetric. A downward scroll of more than 10
                            // px per event hides the button, while an upward scroll of more than 5
                            // px shows it again. Small movements in between change nothing.
                            if (dy > 10) {
                                if (mActionButtonchapter_option.getVisibility() == View.VISIBLE) {
                                    try {
                                        if (mActionButtonchapter_option != null) {
                                            chapter_layout_option.setVisibility(View.GONE);
                                            mActionButtonchapter_option.setClickable(false);
                                            mActionButtonchapter_option.startAnimation(animationfab_open);
                                            mActionButtonchapter_option.setVisibility(View.GONE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(true);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Unlike the other handlers in this class, a failure here
                                        // is rethrown instead of only being logged.
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                            if (dy < -5) {
                                if (mActionButtonchapter_option.getVisibility() != View.VISIBLE) {
                                    try {
                                        if (mActionButtonchapter_option != null) {
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.startAnimation(animationfab_open);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                            // Once the list cannot scroll up any further, it is at the first
                            // verse, and the button is always shown there whatever the last scroll
                            // direction was.
                            if (!(listView.canScrollVertically(-1))) {
                                try {
                                    if (mActionButtonchapter_option != null) {
                                        if (mActionButtonchapter_option.getVisibility() == View.GONE) {
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.startAnimation(animationfab_open);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);
                                            closefloating();

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        } else {
                                            // The button is already visible, so only its state is
                                            // restored and no open animation is replayed.
                                            chapter_layout_option.setVisibility(View.VISIBLE);
                                            mActionButtonchapter_option.setClickable(true);
                                            mActionButtonchapter_option.setVisibility(View.VISIBLE);

                                            if (viewPager != null) {
                                                viewPager.setEnabled(false);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }

                            }
                        }
                    });

                    isAllFabsVisible = false;
                    mActionButtonNotes.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {
                            runOnUiThread(new Runnable() {

                                public void run() {

                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {

                                            animationvisibleCheck = true;
                                            // Action code 5 goes to menushareUsage. The codes used
                                            // in this class are 0 image, 1 copy, 3 share, 4
                                            // bookmark, 5 notes and 6 highlight.
                                            menushareUsage(5, mSelectedItemsIds);
                                            closeFAB();
                                            mSelectedItemsIds.clear();
                                            if (viewPager != null) {

                                                int currentItem = viewPager.getCurrentItem();
                                                // Setting the same adapter again rebuilds the pages,
                                                // which drops the cleared selection from view.
                                                // Because setAdapter returns the pager to its first
                                                // page, the current page is read beforehand and
                                                // restored afterwards.
                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }
                                            closeButton();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });

                    mActionButtonCopy.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {
                                if (mSelectedItemsIds.size() == 0) {
                                    Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                } else {
                                    animationvisibleCheck = true;

                                    menushareUsage(1, mSelectedItemsIds);
                                    closeFAB();

                                    Bundle bs = new Bundle();


                                    mSelectedItemsIds.clear();
                                    if (viewPager != null) {
                                        int currentItem = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(currentItem);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mActionButtonImage.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {
                                // The image action is the only one that runs without checking for
                                // an empty selection and without clearing the selection
                                // afterwards.
                                menushareUsage(0, mSelectedItemsIds);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mActionButtonShare.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            try {

                                if (mSelectedItemsIds.size() == 0) {
                                    Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                } else {

                                    animationvisibleCheck = true;
                                    // Share passes and then clears mSelectedItemsIdsMenu, while
                                    // the empty check above looks at mSelectedItemsIds.
                                    menushareUsage(3, mSelectedItemsIdsMenu);
                                    closeFAB();

                                    mSelectedItemsIdsMenu.clear();

                                    if (viewPager != null) {
                                        int currentItem = viewPager.getCurrentItem();
                                        viewPager.setAdapter(viewpagerAdapter);
                                        viewPager.setCurrentItem(currentItem);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mActionButtonBmark.setOnClickListener(new OnClickListener() {

                        @Override

                        public void onClick(View view) {

                            runOnUiThread(new Runnable() {

                                public void run() {

                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {

                                            animationvisibleCheck = true;
                                            menushareUsage(4, mSelectedItemsIds);
                                            closeFAB();
                                            mSelectedItemsIds.clear();
                                            if (viewPager != null) {
                                                int currentItem = viewPager.getCurrentItem();

                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });

                        }
                    });
                    mActionButtonMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // More only swaps the action buttons for the more panel; the selection
                            // is kept for the highlight and bookmark options in that panel.
                            if (mSelectedItemsIds.size() == 0) {
                                Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                            } else {
                                closeButton();
                                moreLayout.setVisibility(v.VISIBLE);
                            }
                        }
                    });
                    try {
                        ImageView hb1 = (ImageView) findViewById(R.id.redClr);
                        ImageView hb2 = (ImageView) findViewById(R.id.clr2);
                        ImageView hb3 = (ImageView) findViewById(R.id.clr3);
                        ImageView hb4 = (ImageView) findViewById(R.id.clr4);
                        ImageView hb5 = (ImageView) findViewById(R.id.clr5);
                        ImageView hb6 = (ImageView) findViewById(R.id.clr6);
                        ImageView hb7 = (ImageView) findViewById(R.id.clr7);
                        ImageView hb8 = (ImageView) findViewById(R.id.clr8);
                        ImageView hb9 = (ImageView) findViewById(R.id.clr9);
                        ImageView hb10 = (ImageView) findViewById(R.id.clr10);
                        ImageView hb11 = (ImageView) findViewById(R.id.clr11);
                        ImageView hb12 = (ImageView) findViewById(R.id.clr12);
                        try {
                            if (viewPager != null) {
                                // Pager pages are zero-based and chapters are one-based, so page 0
                                // is chapter 1. A null status means the chapter is not bookmarked
                                // yet.
                                int j = viewPager.getCurrentItem();
                                int k = j + 1;
                                alread = db.getBookmarkChapterStatus(lIntBookId, k);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The add or remove behaviour is decided once per bind from the status
                        // read above. It does not change until a row is bound again.
                        if (alread == null) {
                            bookmarkchpaterbtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (mSelectedItemsIds.size() == 0) {
                                            Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                        } else {
                                            moreLayout.setVisibility(View.GONE);

                                            animationvisibleCheck = true;
                                            bookmarkChapter();
                                            closeFAB();
                                            mSelectedItemsIds.clear();

                                            if (viewPager != null) {
                                                int currentItem = viewPager.getCurrentItem();
                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            bookmarkchpaterbtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mSelectedItemsIds.size() == 0) {
                                        Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
                                    } else {
                                        moreLayout.setVisibility(View.GONE);
                                        closeFAB();
                                        if (viewPager != null) {
                                            int p = viewPager.getCurrentItem();
                                            p++;
                                            String lntbookId = String.valueOf(lIntBookId);
                                            String chapterId = String.valueOf(p);

                                            // Chapter numbers are passed as one-based strings,
                                            // matching the lookup above.
                                            db.deleteBookMarkChapter(lntbookId, chapterId, "1");
                                            Toast.makeText(getApplicationContext(), " Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
                                        }
                                        try {
                                            // Rebuilds the list of bookmarked chapter verses from
                                            // the database. Each row of bm is [book id, chapter],
                                            // and both are parsed as integers. A value that will
                                            // not parse ends the loop, and the rows collected up
                                            // to that point are kept.
                                            listBM.clear();
                                            try {
                                                ArrayList<ArrayList<String>> bm = db.getBookMarkChapter();
                                                for (int j = 0; j < bm.size(); j++) {
                                                    int bookMarkId = Integer.parseInt(bm.get(j).get(0));
                                                    int chapterId = Integer.parseInt(bm.get(j).get(1));
                                                    Cursor c = db.getBible(bookMarkId, chapterId, -1);
                                                    if (null != c && c.moveToFirst()) {
                                                        do {
                                                            String nkj = c.getString(c.getColumnIndex("NKJ"));
                                                            listBM.add(nkj);
                                                        } while (c.moveToNext());
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (viewPager != null) {
                                                // The chapter cursor supplies the page count for the
                                                // new adapter.
                                                Cursor crs = db.getChapter(lIntBookId);
                                                int currentItem = viewPager.getCurrentItem();
                                                try {

                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                                                    editor.putInt("biblespos", -1);
                                                    editor.commit();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ArrayList<ArrayList<String>> highlightList = new ArrayList<>();
                                                try {
                                                    highlightList = db.getHighLight();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                ArrayList<String> bm_Verse = new ArrayList<>();
                                                // The new adapter is given the rebuilt bookmark text
                                                // list, fresh highlight rows and an empty
                                                // verse-bookmark list.
                                                viewpagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, crs.getCount(), listBM, -1, -1, 0, highlightList, bm_Verse);

                                                viewPager.setAdapter(viewpagerAdapter);
                                                viewPager.setCurrentItem(currentItem);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (viewPager != null) {
                                            int currentItem = viewPager.getCurrentItem();

                                            viewPager.setAdapter(viewpagerAdapter);
                                            viewPager.setCurrentItem(currentItem);
                                        }
                                    }
                                }
                            });
                        }


                        gotoAudiobtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int bookID = lIntBookId;
                                    // The audio screen receives the zero-based page index as
                                    // "chapter", not the one-based chapter number used for
                                    // bookmarks.
                                    int j = viewPager.getCurrentItem();
                                    viewPager = (ViewPager) findViewById(R.id.viewpager);
                                    Intent intent = new Intent(context, AudioBibleActivity.class);
                                    Bundle b = new Bundle();
                                    b.putBoolean("condition", true);
                                    b.putInt("book", bookID);
                                    b.putInt("chapter", j);
                                    intent.putExtras(b);
                                    context.startActivity(intent);
                                    listView.setEnabled(true);
                                    mspinnerverse.setEnabled(true);
                                    spim.setEnabled(true);

                                    txt_title.setEnabled(true);
                                    next_rlayout.setEnabled(true);
                                    prev_rlayout.setEnabled(true);
                                    btnsettings.setEnabled(true);
                                    // Both selection maps are replaced with empty ones, so no row
                                    // is drawn as selected after returning from the audio screen.
                                    mSelectedItemsIds = new SparseBooleanArray();
                                    mSelectedItemsbgs = new SparseBooleanArray();

                                    v_adapter.notifyDataSetChanged();

                                    // animationvisibleCheck is set by any action that closed the
                                    // buttons. It is consumed here once to collapse the panel and
                                    // rebuild the pager.
                                    if (animationvisibleCheck) {
                                        animationvisibleCheck = false;
                                        closeButton();
                                        more_layout.setVisibility(View.GONE);
                                        if (viewPager != null) {
                                            viewPager.setEnabled(true);
                                            int currentItem = viewPager.getCurrentItem();
                                            viewPager.setAdapter(viewpagerAdapter);
                                            viewPager.setCurrentItem(currentItem);
                                        }
                                    }
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The colour strings stored by hb1 to hb12 must match the dark-mode switch
                        // labels below character for character. A String switch is case-sensitive,
                        // so a changed value falls through to a transparent background in dark
                        // mode.
                        hb1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#FFC1C1";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#FF8C69";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#6fb2e2";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#ffbdd4";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb5.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#EEDC82";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb6.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#c1c1ee";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb7.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#c2d0e7";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb8.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#ceb599";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb9.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#FFA54F";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb10.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#BC8F8F";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb11.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // An eight-digit value is read by Color.parseColor as
                                    // #AARRGGBB, so this highlight carries its own alpha.
                                    strHighlight = "#80f032e6";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb12.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "#B3C95A";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        Button hb13 = (Button) findViewById(R.id.underline);
                        Button hb14 = (Button) findViewById(R.id.bold);
                        // Underlines the button's own label so it previews the style it applies.
                        hb13.setPaintFlags(hb13.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        hb13.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // "U" and "B" are style codes, not colours. The bind code
                                    // checks for them before it tries to parse a colour.
                                    strHighlight = "U";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        hb14.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    strHighlight = "B";
                                    menushareUsage(6, mSelectedItemsIds);
                                    moreLayout.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // One-based verse number, used both for ad spacing and for highlight matching. It
                // shadows the static field of the same name.
                int versePos = position + 1;
                try {
                    // With rowCount "5", verses 5, 10, 15 and so on get an ad slot. A value of 0
                    // hides every slot and also avoids a modulo by zero. A value that will not
                    // parse leaves the slot's visibility as it was.
                    int adNo = Integer.parseInt(rowCount);
                    if (adNo == 0) {
                        holder.linear_ad.setVisibility(View.GONE);
                    } else if (versePos % adNo == 0) {
                        if (!bAdFree) {
                            if (MiddlewareInterface.isOnline(context)) {
                                // Provider "1" uses the Google banner and "2" uses the Facebook
                                // banner. Any other value, offline, or ad-free leaves the slot
                                // hidden. The slot is hidden before the ad call in every branch.
                                if (serviceProvider.equalsIgnoreCase("1")) {
                                    holder.linear_ad.setVisibility(View.GONE);
                                    AMI.showGoogleAd(context, holder.linear_ad, googleBannerAd, listAdType);

                                } else if (serviceProvider.equalsIgnoreCase("2")) {
                                    holder.linear_ad.setVisibility(View.GONE);
                                    AMI.showFbAd(context, holder.linear_ad, fbBannerAd, listAdType);
                                } else {
                                    holder.linear_ad.setVisibility(View.GONE);
                                }
                            } else {
                                holder.linear_ad.setVisibility(View.GONE);
                            }
                        } else {
                            holder.linear_ad.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linear_ad.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // position must be valid in both versenumbers and allVerse. The two lists are read
                // in parallel by index.
                String[] words = new String[versenumbers.size()];
                String[] sea = versenumbers.toArray(words);
                verse = new String[allVerse.size()];

                String[] sentence = allVerse.toArray(verse);
                String s = sentence[position];

                try {
                    // Holders are recycled, so an underline left over from an earlier row is
                    // cleared before this row's styles are applied.
                    holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags()
                            & (~Paint.UNDERLINE_TEXT_FLAG));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Font_color 1 is dark (white text on black) and 0 is light (black text on white).
                // Any other value leaves the recycled colours unchanged.
                if (Font_color == 1) {
                    holder.txttitle.setTextColor(Color.parseColor("#FFFFFF"));
                } else if (Font_color == 0) {
                    holder.txttitle.setTextColor(Color.parseColor("#000000"));
                }
                try {
                    if (Font_color == 1) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#000000"));

                    } else if (Font_color == 0) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                    // Hidden first so that a recycled row never shows another verse's bookmark
                    // marker.
                    holder.bookmarkimg.setVisibility(View.GONE);
                    // A verse counts as bookmarked only when its exact text appears in bm_Verse.
                    boolean bFalg = bm_Verse.contains(s);
                    if (bFalg) {
                        holder.bookmarkimg.setVisibility(View.VISIBLE);
                        if (Font_color == 1) {
                            holder.bookmarkimg.setColorFilter(android.graphics.Color.GRAY);
                            holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));

                        } else {
                            holder.bookmarkimg.setColorFilter(R.color.error_message);
                            holder.txttitle.setTextColor(Color.parseColor("#FC5CBF"));
                        }
                    } else {
                        holder.bookmarkimg.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Displayed as the verse number, one space, then the verse text, and every span
                // covers the whole string.
                String strBefore = sea[position] + " " + sentence[position];
                SpannableString spannableString = new SpannableString(strBefore);
                try {
                    ArrayList<String> vTextList = new ArrayList<>();
                    ArrayList<String> iColor = new ArrayList<>();
                    // highlightList rows are [stored verse text, style code]. Each code is either
                    // a colour or "B" / "U".
                    for (int j = 0; j < highlightList.size(); j++) {
                        vTextList.add(highlightList.get(j).get(0));
                        iColor.add(highlightList.get(j).get(1));
                    }
                    for (int j = 0; j < vTextList.size(); j++) {

                        String vText1 = vTextList.get(j);
                        // Matching ignores all whitespace and newlines. For example, stored "3 And
                        // God said\n" and this row's "3 And God said" both become "3AndGodsaid",
                        // so the stored text contains this row's text and the highlight applies.
                        String vText = (versePos + " " + s).trim();
                        vText1 = vText1.replaceAll("\\n", "").trim();
                        vText1 = vText1.replace(" ", "").replace("  ", "").replace("   ", "").replace("    ", "");
                        vText = vText.replace(" ", "").replace("  ", "").replace("   ", "").replace("    ", "");
                        if (vText1.trim().contains(vText.trim())) {
                            String hexColorcode = iColor.get(j);
                            // "B" and "U" are compared ignoring case and change the typeface or
                            // the paint flags instead of adding a span.
                            if (hexColorcode.equalsIgnoreCase("B")) {
                                holder.txttitle.setTypeface(null, Typeface.BOLD);
                            } else if (hexColorcode.equalsIgnoreCase("U")) {
                                holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            } else {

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
                                if (Font_color == 0) {
                                    // An unparsable stored colour throws here and is caught by the
                                    // outer handler. That skips any remaining highlights for this
                                    // row but still sets the text.
                                    int colorCode = Color.parseColor(hexColorcode);
                                    // The coloured underline is drawn in the page background
                                    // colour: white here and black in dark mode.
                                    spannableString.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new BackgroundColorSpan(colorCode), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                } else {
                                    // Dark mode maps each stored highlight colour to a darker shade
                                    int colorCode = 0;

                                    ColoredUnderlineSpan underlineSpan = new ColoredUnderlineSpan(Color.BLACK);
                                    spannableString.setSpan(underlineSpan, 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    switch (hexColorcode) {
                                        case "#FFC1C1":
                                            colorCode = Color.parseColor(h_color1);
                                            break;
                                        case "#FF8C69":
                                            colorCode = Color.parseColor(h_color2);
                                            break;
                                        case "#6fb2e2":
                                            colorCode = Color.parseColor(h_color3);
                                            break;
                                        case "#ffbdd4":
                                            colorCode = Color.parseColor(h_color4);
                                            break;
                                        case "#EEDC82":
                                            colorCode = Color.parseColor(h_color5);
                                            break;
                                        case "#c1c1ee":
                                            colorCode = Color.parseColor(h_color6);
                                            break;
                                        case "#c2d0e7":
                                            colorCode = Color.parseColor(h_color7);
                                            break;
                                        case "#ceb599":
                                            colorCode = Color.parseColor(h_color8);
                                            break;
                                        case "#FFA54F":
                                            colorCode = Color.parseColor(h_color9);
                                            break;
                                        case "#BC8F8F":
                                            colorCode = Color.parseColor(h_color10);
                                            break;
                                        case "#80f032e6":
                                            colorCode = Color.parseColor(h_color11);
                                            break;
                                        case "#B3C95A":
                                            colorCode = Color.parseColor(h_color12);
                                            break;
                                    }
                                    spannableString.setSpan(new BackgroundColorSpan(colorCode), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Font size in sp from preferences, defaulting to 18 when nothing is stored.
                    int a = mSharedPreferences.getInt("fontsize", 18);
                    holder.txttitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, a);
                    // Spans added further down change the same SpannableString after this call, so
                    // the text is set again at the end of the bind.
                    holder.txttitle.setText(spannableString);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The row at selectedPos skips the selected look. For any other row, get() returns
                // false when the position has no entry.
                if (selectedPos != position) {
                    if (mSelectedItemsIds.get(position) == true) {
                        holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                        if (Font_color == 0) {
                            spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else {
                            ArrayList<String> vTextList = new ArrayList<>();
                            ArrayList<String> iColor = new ArrayList<>();
                            try {
                                ArrayList<ArrayList<String>> list = db.getHighLight();
                                for (int j = 0; j < list.size(); j++) {
                                    vTextList.add(list.get(j).get(0));
                                    iColor.add(list.get(j).get(1));
                                }

                                // In dark mode a selected row is given a white background when a
                                // stored highlight text equals this row's displayed text plus a
                                // newline. Case is ignored, and stored double spaces are first
                                // collapsed to single ones.
                                String vText = spannableString + "\n";
                                for (int j = 0; j < vTextList.size(); j++) {
                                    String str = vTextList.get(j);
                                    str = str.replace("  ", " ");

                                    if (str.equalsIgnoreCase(vText)) {
                                        spannableString.setSpan(new BackgroundColorSpan(Color.WHITE), 0, strBefore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                if (selectedPos != position) {
                    // Rows marked in mSelectedItemsbgs always get a light background with black
                    // text, whatever the theme; a selected row keeps the orange underlined look on
                    // top of it. get() returns false for positions not in the map.
                    Boolean bUnder = mSelectedItemsbgs.get(position);
                    if (bUnder) {
                        holder.badapterlayout.setBackgroundColor(Color.parseColor("#DED5CE"));
                        holder.txttitle.setTextColor(Color.parseColor("#000000"));
                        if (mSelectedItemsIds.get(position) == true) {
                            holder.txttitle.setPaintFlags(holder.txttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            holder.txttitle.setTextColor(Color.parseColor("#f08023"));
                        }
                    }
                }

                // Sets the text again so that spans added after the first setText are shown.
                try {
                    holder.txttitle.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * bm_Verse holds the texts of bookmarked verses for exact matching. highlightList holds
         * [verse text, style code] rows.
         */
        ArrayList<String> bm_Verse;
        ArrayList<ArrayList<String>> highlightList;
    }

    /**
     * Underline span that draws in a chosen colour with a fixed thickness, instead of the text
     * colour.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            try {
                // Looks up the hidden TextPaint.setUnderlineText(int colour, float thickness) by
                // reflection each time the text is drawn.
                Method m = TextPaint.class.getMethod("setUnderlineText", int.class,
                        float.class);
                // The thickness is 10 px.
                m.invoke(p, mColor, 10.0f);
            } catch (Exception e) {
                // If the method is missing or the call fails, the text falls back to a plain
                // underline in the text colour.
                p.setUnderlineText(true);
            }
        }
    }

}
