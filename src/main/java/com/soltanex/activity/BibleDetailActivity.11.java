package com.soltanex.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.BaseActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Chapter reader activity: each ViewPager page is one chapter of the book in lIntBookId, listed as
 * verses in a RecyclerView. It also receives text-to-speech init and utterance callbacks.
 */
public class BibleDetailActivity extends BaseActivity implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {


    /**
     * Every page built by instantiateItem replaces this. The pager also builds neighbouring pages,
     * so it refers to the page built last, which need not be the one on screen.
     */
    public static RecyclerViewAdapter v_adapter;
    int verseNo;
    Boolean verseofday_check;
    ViewPager viewPager;
    public int lIntflag;
    public int e;
    LinearLayout linearad;
    ImageView btnsettings;
    RelativeLayout next_rlayout, prev_rlayout;
    Button txt_title;
    CustomSpinner spim, mspinnerverse;
    ListView listview;
    private DrawerLayout mDrawerLayout;
    Boolean animationvisibleCheck;
    private int lIntBookId;
    String strcursor;
    ArrayList<String> listBM;
    private DataBaseHelper db;
    BibleDetailViewpagerAdapter viewpagerAdapter;
    int sdk;


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        /**
         * Gathers bookmark texts into listBM, then rebuilds the whole pager only for the
         * "Highlighted the Verse" action. The controls are re-enabled on every path that reaches
         * the end, even when a step failed.
         */
        private void reloadHighLight(final String bookmarkType) {

            try {
                List<Cursor> List_Cursor;
                List_Cursor = db.getBookMarks();
                try {
                    // Each source (bookmarks, bookmarked chapters, highlights, notes) has its own
                    // try, so one failing source does not stop the others from loading.
                    for (int k = 0; k < List_Cursor.size(); k++) {
                        Cursor cursor = List_Cursor.get(k);
                        if (cursor.moveToFirst()) {
                            do {
                                String bmcursor = strcursor;
                                listBM.add(bmcursor);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Each row holds the book id at index 0 and the chapter number at index 1.
                    // Both go through parseInt, so a non-numeric row throws and ends this loop.
                    ArrayList<ArrayList<String>> Bookmarks_chapter = db.getBookMarkChapter();
                    int bmchapno, bmbookid;
                    String bmcursor;
                    for (int kc = 0; kc < Bookmarks_chapter.size(); kc++) {
                        bmbookid = Integer.parseInt(Bookmarks_chapter.get(kc).get(0));
                        bmchapno = Integer.parseInt(Bookmarks_chapter.get(kc).get(1));
                        // A verse of -1 is the same call instantiateItem uses to fill a page, so
                        // every verse of the bookmarked chapter is added.
                        Cursor cursor_bm = db.getBible(bmbookid, bmchapno, -1);
                        if (cursor_bm.moveToFirst()) {
                            do {
                                bmcursor = cursor_bm.getString(cursor_bm
                                        .getColumnIndex("NKJ"));
                                listBM.add(bmcursor);
                            } while (cursor_bm.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    String action = bookmarkType;
                    if (action.equalsIgnoreCase("Highlighted the Verse")) {
                        if (viewPager != null) {
                            Cursor cursor_noofchapterCursor1 = null;
                            cursor_noofchapterCursor1 = db.getChapter(lIntBookId);
                            ArrayList<String> arraylist_verse = new ArrayList<String>();
                            ArrayList<String> arraylist_versenumber = new ArrayList<String>();
                            // Taken before setAdapter, because a new adapter starts the pager at
                            // page 0. setCurrentItem below puts the reader back on the same
                            // chapter.
                            int currentPos_viewpager = viewPager.getCurrentItem();
                            try {
                                SharedPreferences preferences = PreferenceManager
                                        .getDefaultSharedPreferences(BibleDetailActivity.this);

                                SharedPreferences.Editor mSharedPreferences_Editor = preferences
                                        .edit();
                                // commit() writes synchronously, so the -1 is stored before the
                                // new adapter reads preferences.
                                mSharedPreferences_Editor.putInt("biblespos", -1);
                                mSharedPreferences_Editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Highlight
                            ArrayList<ArrayList<String>> versesList = null;
                            try {

                                versesList = db.getHighLight();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> notesList = null;
                            try {
                                notesList = new ArrayList<String>();
                                ArrayList<String> lstVersesPos = db.getVerseNotes();
                                for (int m = 0; m < lstVersesPos.size(); m++) {
                                    // Each note key is "book~chapter~verse". For example, "1~3~16"
                                    // looks up book 1, chapter 3, verse 16. A key with fewer than
                                    // three parts throws, and the notes that follow it are
                                    // skipped.
                                    String[] value = lstVersesPos.get(m).split("~");
                                    Cursor cursorResult = db.getBible(Integer.parseInt(value[0]),
                                            Integer.parseInt(value[1]), Integer.parseInt(value[2]));
                                    if (cursorResult.moveToFirst()) {
                                        do {
                                            String saresult = cursorResult.getString(cursorResult
                                                    .getColumnIndex("NKJ"));
                                            notesList.add(saresult);
                                        } while (cursorResult.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The chapter count of the book is the page count. Chapter -1, verse
                            // -1 and flags 0 mean no verse is highlighted or scrolled to on
                            // rebuild.
                            viewpagerAdapter = new BibleDetailActivity.BibleDetailViewpagerAdapter(
                                    BibleDetailActivity.this,
                                    cursor_noofchapterCursor1.getCount(), listBM, -1, -1, 0, versesList, notesList);

                            viewPager.setAdapter(viewpagerAdapter);
                            viewPager.setCurrentItem(currentPos_viewpager);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                // Restores the controls that stay disabled while the action animation is shown.
                mspinnerverse.setEnabled(true);
                spim.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
                animationvisibleCheck = false;
                closeButton();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the row at the
            // same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout badapterlayout;
            TextView txttitle;
            ImageView bookmarkimg;
            LinearLayout linear_ad;
            RelativeLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);

            }

        }

    }


    /**
     * Layout manager whose smoothScrollToPosition stops with the target row at the top of the
     * list, not just inside the visible area.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller knows which direction to move.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }


    /**
     * Drawer rows are 0-based and chapters 1-based: row 0 opens chapter 1.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {

                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {

                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                // Cleared before showBible so the chosen chapter opens without a previous flag.
                lIntflag = -1;
                showBible(position + 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Underline drawn in mColor rather than in the text colour. As an UpdateAppearance span, a
     * change only needs a redraw, not a relayout.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements
            UpdateAppearance {
        private final int mColor;

        /**
         * Creates an underline styled text with the specified underline
         * <code>color</code>.
         */
        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            try {
                // setUnderlineText(int, float) is looked up by reflection because TextPaint
                // exposes no such public method. 10.0F is passed as the underline thickness.
                Method method = TextPaint.class.getMethod("setUnderlineText",
                        int.class, float.class);
                method.invoke(textPaint, mColor, 10.0F);
            } catch (Exception e) {
                // If the method is missing or the call fails, a plain underline in the text colour
                // is drawn instead.
                textPaint.setUnderlineText(true);
            }
        }
    }

    /**
     * One page per chapter. Page position p shows chapter p + 1.
     */
    public class BibleDetailViewpagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int totalCount;

        ArrayList<String> bookMarkList, listVerse = new ArrayList<String>(), listVerseNumber = new ArrayList<String>();
        int chapNo1;
        SparseBooleanArray selectedPos = null;
        Animation animationfab_open, animationfab_close;
        int flags;
        ArrayList<ArrayList<String>> highlightList = null;
        ArrayList<String> notesList = null;

        public BibleDetailViewpagerAdapter(Context context, int totalCount,
                                           ArrayList<String> bookmarkList, int chapNo, int verseNo,
                                           int flags, ArrayList<ArrayList<String>> highlightVersesList,
                                           ArrayList<String> notesList) {
            try {
                mContext = context;
                this.totalCount = totalCount;
                this.bookMarkList = bookmarkList;
                this.chapNo1 = chapNo;
                // Stored on the activity, not the adapter, so every page and the reload methods
                // share the same target verse.
                BibleDetailActivity.this.verseNo = verseNo;
                this.flags = flags;
                highlightList = highlightVersesList;
                this.notesList = notesList;
                mLayoutInflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                animationfab_open = AnimationUtils.loadAnimation(mContext,
                        R.anim.fab_open);

                animationfab_close = AnimationUtils.loadAnimation(mContext,
                        R.anim.fab_close);
                listVerse = new ArrayList<String>();
                listVerseNumber = new ArrayList<String>();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            try {
                // totalCount is fixed at construction. A different chapter count needs a new
                // adapter.
                return totalCount;
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }

        public int Dp(int value) {

            Resources r = getResources();
            // Converts dp to pixels, rounding to nearest. For example, 10 dp at density 2.625
            // gives 26.25 + 0.5 = 26.75, which truncates to 26 px.
            int pixel = (int) (value * r.getDisplayMetrics().density + 0.5f);
            return pixel;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            try {
                View itemView = mLayoutInflater.inflate(
                        R.layout.bibledetail_viewpager_adapter, container, false);
                ViewHolder holder = new ViewHolder();
                holder.listView = (RecyclerView) itemView.findViewById(com.ironsource.sdk.mediation.R.id.listView);
                holder.linearNativeAd = (LinearLayout) itemView.findViewById(R.id.linear_nativead);
                itemView.setTag(holder);

                selectedPos = null;

                // Pager positions are 0-based, chapters 1-based.
                int chapNo = position + 1;

                Cursor cursor = db.getBible(lIntBookId, chapNo, -1);
                listVerse = new ArrayList<String>();
                listVerseNumber = new ArrayList<String>();
                if (cursor.moveToFirst()) {
                    do {

                        String verse = cursor.getString(cursor
                                .getColumnIndex("NKJ"));
                        // "<br>" markup is removed from both the verse text and its number before
                        // display.
                        verse = verse.replace("<br>","");
                        listVerse.add(verse);

                        String versenumber = cursor.getString(cursor
                                .getColumnIndex("Version"));
                        versenumber = versenumber.replace("<br>","");
                        listVerseNumber.add(versenumber);

                    } while (cursor.moveToNext());
                }

                // 1 gives a black background and 0 a white one. Any other value leaves the
                // layout's own background.
                if (MiddlewareInterface.Font_color == 1) {
                    holder.listView.setBackgroundColor(Color.parseColor("#000000"));
                } else if (MiddlewareInterface.Font_color == 0) {
                    holder.listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                ArrayList<String> singlechap_listVerse = new ArrayList<String>(),
                        singlechap_listVerseNumber = new ArrayList<String>();

                for (int i = 0; i < listVerse.size(); i++) {
                    singlechap_listVerse.add(listVerse.get(i));
                    singlechap_listVerseNumber.add(listVerseNumber.get(i));
                }
                closeButton();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                holder.listView.setLayoutManager(mLayoutManager);
                v_adapter = new RecyclerViewAdapter(mContext, listVerse,
                        bookMarkList, listVerseNumber, chapNo, chapNo1, verseNo,
                        holder.listView, flags, v_adapter, highlightList, notesList);
                holder.listView.setAdapter(v_adapter);

                loadNativeAd(holder.linearNativeAd, mContext);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                // Defaults to 0, so with nothing stored the first chapter is treated as the last
                // viewed.
                int pageLastPos = preferences.getInt("pagerLastPosition", 0);

                // The jump to verseNo happens only on the page matching the stored position and
                // only while flags is 1.
                if (pageLastPos == position) {
                    try {
                        if (flags == 1) {

                            v_adapter.highlightposition(verseNo);
                            // Aims 3 rows past the verse. For example, verse 10 targets row 13, so
                            // the highlighted verse stops with a few rows below it rather than at
                            // the bottom edge.
                            holder.listView.smoothScrollToPosition(verseNo + 3);
                            // Cleared so pages built later by this adapter do not jump again.
                            flags = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // One-shot: only the first page built after it is set highlights and scrolls, then
                // it is reset. It is unboxed here, so it must be non-null or the page is not
                // added.
                if (verseofday_check) {
                    try {
                        v_adapter.removeSelectionbg();
                        v_adapter.highlightposition(verseNo);
                        v_adapter.notifyDataSetChanged();
                        holder.listView.smoothScrollToPosition(verseNo + 3);
                        verseofday_check = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The page must be added to the container before it is returned as its key,
                // because isViewFromObject compares the view with that key.
                container.addView(itemView);

                return itemView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when building the page threw. The container itself then stands as the
            // page key.
            return container;
        }

        /**
         * Same flow as reloadHighLight, but the pager is rebuilt only for the "Added to Bookmark"
         * action. Verse bookmarks have "<br>" stripped here.
         */
        private void reloadBookmarkChapter(final String bookmarkType) {
            try {
                List<Cursor> List_Cursor;
                List_Cursor = db.getBookMarks();
                try {
                    for (int k = 0; k < List_Cursor.size(); k++) {
                        Cursor cursor = List_Cursor.get(k);
                        if (cursor.moveToFirst()) {
                            do {
                                String bmcursor = cursor.getString(cursor
                                        .getColumnIndex("NKJ"));
                                bmcursor = bmcursor.replace("<br>","");
                                listBM.add(bmcursor);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<ArrayList<String>> Bookmarks_chapter = db.getBookMarkChapter();
                    int bmchapno, bmbookid;
                    String bmcursor;
                    for (int kc = 0; kc < Bookmarks_chapter.size(); kc++) {
                        bmbookid = Integer.parseInt(Bookmarks_chapter.get(kc).get(0));
                        bmchapno = Integer.parseInt(Bookmarks_chapter.get(kc).get(1));
                        Cursor cursor_bm = db.getBible(bmbookid, bmchapno, -1);
                        if (cursor_bm.moveToFirst()) {
                            do {
                                bmcursor = cursor_bm.getString(cursor_bm
                                        .getColumnIndex("NKJ"));
                                listBM.add(bmcursor);
                            } while (cursor_bm.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    String action = bookmarkType;
                    if (action.equalsIgnoreCase("Added to Bookmark")) {
                        if (viewPager != null) {
                            Cursor cursor_noofchapterCursor1 = null;
                            cursor_noofchapterCursor1 = db.getChapter(lIntBookId);
                            ArrayList<String> arraylist_verse = new ArrayList<String>();
                            ArrayList<String> arraylist_versenumber = new ArrayList<String>();
                            int currentPos_viewpager = viewPager.getCurrentItem();
                            try {
                                SharedPreferences preferences = PreferenceManager
                                        .getDefaultSharedPreferences(BibleDetailActivity.this);

                                SharedPreferences.Editor mSharedPreferences_Editor = preferences
                                        .edit();
                                mSharedPreferences_Editor.putInt("biblespos", -1);
                                mSharedPreferences_Editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Highlight
                            ArrayList<ArrayList<String>> versesList = null;
                            try {
                                versesList = db.getHighLight();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ArrayList<String> notesList = null;
                            try {
                                notesList = new ArrayList<String>();
                                ArrayList<String> lstVersesPos = db.getVerseNotes();
                                for (int m = 0; m < lstVersesPos.size(); m++) {
                                    String[] value = lstVersesPos.get(m).split("~");
                                    Cursor cursorResult = db.getBible(Integer.parseInt(value[0]),
                                            Integer.parseInt(value[1]), Integer.parseInt(value[2]));
                                    if (cursorResult.moveToFirst()) {
                                        do {
                                            String saresult = cursorResult.getString(cursorResult
                                                    .getColumnIndex("NKJ"));
                                            notesList.add(saresult);
                                        } while (cursorResult.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            viewpagerAdapter = new BibleDetailViewpagerAdapter(
                                    BibleDetailActivity.this,
                                    cursor_noofchapterCursor1.getCount(), listBM, -1, -1, 0, versesList, notesList);

                            viewPager.setAdapter(viewpagerAdapter);
                            viewPager.setCurrentItem(currentPos_viewpager);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                mspinnerverse.setEnabled(true);
                spim.setEnabled(true);
                listview.setEnabled(true);
                txt_title.setEnabled(true);
                next_rlayout.setEnabled(true);
                prev_rlayout.setEnabled(true);
                btnsettings.setEnabled(true);
                animationvisibleCheck = false;
                closeButton();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged().
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        class ViewHolder {
            RecyclerView listView;
            LinearLayout linearNativeAd;
            LinearLayout viewpager_layout;
        }

    }

    /**
     * The banner container is shown only after a successful request or while the banner screen is
     * open. It is hidden on failure, interaction, dismissal and leaving the app.
     */
    class AdBannerListener implements IMBannerListener {
        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            linearad.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            linearad.setVisibility(View.VISIBLE);
        }
    }

}
