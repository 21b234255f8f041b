/*
 * Tests the Bible reader screen. The tests cover opening it from the book list and resuming from
 * Home, and chapter changes by swipe, buttons, the chapter strip, both pickers and the book
 * drawer. They also cover the actions on a selected verse, reading aloud, the settings panel and
 * the first-use overlay. Helpers start the reader through AppTestSupport with the book index as a
 * string and the chapter as an int. They find a verse's row by scanning the pager's lists for text
 * that starts with the verse number and contains the chapter. Rows exist only once laid out, so
 * verseRow first lays the whole window out very tall.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.AppTestSupport;
import com.soltanex.SpeakingTextToSpeech;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BibleDetailActivityTest {

    /** A phone's screen, where a verse that the reader scrolls to has rows below it. */
    static final String PHONE = "w360dp-h640dp-xhdpi";

    /**
     * Pops the next recorded activity start; each call consumes one.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs main-looper work posted up to a second ahead; most steps that change the screen are
     * followed by it before a check.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The intent the book list opens the reader with: book and chapter. */
    static Intent readerIntent(int book, int chapter) {
        // For example, book 19, chapter 119 gives Bindex "19" and Bspos 119.
        return new Intent(RuntimeEnvironment.getApplication(), BibleDetailActivity.class)
                .putExtra("Bindex", String.valueOf(book)).putExtra("Bspos", chapter);
    }

    /** Opens the reader as the book list does: book and chapter. */
    static BibleDetailActivity openReader(int book, int chapter) {
        BibleDetailActivity reader = AppTestSupport.start(BibleDetailActivity.class, readerIntent(book, chapter)).get();
        idle();
        return reader;
    }

    static String title(Activity reader) {
        return ((Button) reader.findViewById(R.id.title_sub)).getText().toString();
    }

    /** The row of a verse on the page of the current chapter. */
    static View verseRow(BibleDetailActivity reader, int verse) {
        idle();
        // a tall window, so that every verse of the chapter has its row
        View window = reader.getWindow().getDecorView();
        // A height of 40000 px keeps even Mazmur 119's 176 verses all as children of the list;
        // with a short layout, only the rows on screen would exist.
        AppTestSupport.layOut(window, 1080, 40000);
        return shownRow(reader, verse);
    }

    /** The row of a verse on the page of the current chapter, if it is on the screen. */
    static View shownRow(BibleDetailActivity reader, int verse) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        // Pager items are zero-based and chapters one-based, so current item 118 matches text
        // containing " pasal 119 ".
        String chapter = " pasal " + (pager.getCurrentItem() + 1) + " ";
        // The pager may hold neighbouring pages as children too; the chapter check keeps a verse
        // with the same number in a neighbouring chapter from matching.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.listView);
            for (int r = 0; r < list.getChildCount(); r++) {
                TextView text = list.getChildAt(r).findViewById(R.id.Versetxt);
                // The space after the number keeps verse 1 from matching verse 10 or 105.
                if (text.getText().toString().startsWith(verse + " ") && text.getText().toString().contains(chapter)) {
                    return list.getChildAt(r);
                }
            }
        }
        // Null when no laid-out row shows the verse, as when it is outside the window.
        return null;
    }

    /** Checks that a verse is on the screen, marked, as the reader opened or answered with it. */
    static void assertShownMarked(BibleDetailActivity reader, int verse) {
        idle();
        View row = shownRow(reader, verse);
        assertNotNull("verse " + verse + " on screen", row);
        // A background that is not a ColorDrawable fails here with a ClassCastException rather
        // than an assertion message.
        assertEquals(0xFFDED5CE, ((ColorDrawable) row.findViewById(R.id.badapterlayout).getBackground()).getColor());
    }

    /** How many listeners a view holds in one of its own lists. */
    static int listeners(Object view, Class<?> type, String list) throws Exception {
        // getDeclaredField looks only at the given class, not its superclasses, so the type must
        // be the one declaring the field, and the field must hold a List.
        java.lang.reflect.Field field = type.getDeclaredField(list);
        field.setAccessible(true);
        return ((java.util.List<?>) field.get(view)).size();
    }

    @Test
    public void bookListOpensTheReaderAndContinueReadingReturnsToTheChapter() throws Exception {
        // With these extras the book list shows 27 books, and cell 3 opens book 43, sent as the
        // string "43".
        BibleListView list = Robolectric.buildActivity(BibleListView.class,
                new Intent().putExtra("flag", 1).putExtra("pos", -1).putExtra("spos", 0)).setup().get();
        GridView books = list.findViewById(R.id.picker_grid);
        assertEquals(27, books.getAdapter().getCount());
        books.performItemClick(null, 3, 3);
        Intent open = next();
        assertEquals("43", open.getStringExtra("Bindex"));
        BibleDetailActivity reader = Robolectric.buildActivity(BibleDetailActivity.class, open).setup().get();
        idle();
        assertEquals("Yohanes 1", title(reader));
        // The reader must have a row for verse 51 of Yohanes 1.
        assertNotNull(verseRow(reader, 51));

        // Two Next clicks move from chapter 1 to chapter 3.
        reader.findViewById(R.id.next_rlayout).performClick();
        reader.findViewById(R.id.next_rlayout).performClick();
        idle();
        assertEquals("Yohanes 3", title(reader));

        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        GridView grid = home.findViewById(R.id.gridView1);
        next();
        grid.performItemClick(null, 3, 3);
        Intent resume = next();
        // Home's cell 3 now sends continue_Key, and the book list passes straight on to the reader
        // at the last chapter read, Yohanes 3.
        assertTrue(resume.getBooleanExtra("continue_Key", false));
        Robolectric.buildActivity(BibleListView.class, resume).setup();
        BibleDetailActivity again = Robolectric.buildActivity(BibleDetailActivity.class, next()).setup().get();
        idle();
        assertEquals("Yohanes 3", title(again));
    }

    @Test
    @Config(qualifiers = PHONE)
    public void chapterChangesBySwipeStripPickersAndTheBookDrawer() throws Exception {
        // The controller is kept for the pause, stop and restart sequence later in the test.
        ActivityController<BibleDetailActivity> controller = AppTestSupport.start(BibleDetailActivity.class, readerIntent(1, 1));
        BibleDetailActivity reader = controller.get();
        idle();
        ViewPager pager = reader.findViewById(R.id.viewpager);
        RecyclerView verses = pager.getChildAt(0).findViewById(R.id.listView);
        verses.scrollBy(0, 600);
        idle();
        assertTrue(verses.computeVerticalScrollOffset() > 0);
        verses.scrollBy(0, -600);
        idle();
        // Scrolling down and back must have moved the list and must leave exactly one scroll
        // listener, so scrolling adds none.
        assertEquals(1, listeners(verses, RecyclerView.class, "mScrollListeners"));
        pager.setCurrentItem(1);
        idle();
        assertEquals("Kejadian 2", title(reader));
        reader.findViewById(R.id.prev_rlayout).performClick();
        idle();
        assertEquals("Kejadian 1", title(reader));

        RecyclerView strip = reader.findViewById(R.id.chptRecrV);
        // A strip 4000 px wide makes the fifth chapter cell, child 4, exist; clicking it opens
        // chapter 5.
        AppTestSupport.layOut(strip, 4000, 200);
        strip.getChildAt(4).performClick();
        idle();
        assertEquals("Kejadian 5", title(reader));

        // the chapter picker answers the chosen chapter
        reader.findViewById(R.id.title_sub).performClick();
        Intent pick = shadowOf(reader).getNextStartedActivityForResult().intent;
        // The chapter picker receives the book's chapter count, 50 here.
        assertEquals(50, pick.getIntExtra("BNoOfChapter", 0));
        ChapterActivity chapters = Robolectric.buildActivity(ChapterActivity.class, pick).setup().get();
        ((GridView) chapters.findViewById(R.id.picker_grid)).performItemClick(null, 1, 1);
        // The result is handed back by hand; grid position 1 answers chapter 2.
        shadowOf(reader).receiveResult(pick, shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        idle();
        assertEquals("Kejadian 2", title(reader));

        // the book, chapter and verse picker, from the chapter label: Mazmur 119, verse 105
        reader.findViewById(R.id.chaptTV).performClick();
        pick = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(2, pick.getIntExtra("flag", 0));
        // The picker is built with book 19 and flag 2 set directly. Position 118 picks chapter
        // 119, which shows 176 verse cells, and position 104 picks verse 105.
        AllBooksChapterVerse place = Robolectric.buildActivity(AllBooksChapterVerse.class, pick.putExtra("book", 19).putExtra("flag", 2)).setup().get();
        GridView grid = place.findViewById(R.id.picker_grid);
        grid.performItemClick(null, 118, 118);
        assertEquals(176, grid.getAdapter().getCount());
        grid.performItemClick(null, 104, 104);
        // Result code 1 marks a chosen place, and the same code is fed back below with no data
        // intent.
        assertEquals(1, shadowOf(place).getResultCode());
        // the answer arrives as on a phone: the reader is started again, gets the result, resumes
        controller.pause().stop().restart();
        shadowOf(reader).receiveResult(pick, 1, null);
        controller.resume();
        assertEquals("Mazmur 119", title(reader));
        assertShownMarked(reader, 105);

        // the drawer of books opens the chosen book at its first chapter
        ListView drawer = reader.findViewById(R.id.left_drawer);
        // Drawer position 42 is the 43rd book, Yohanes. The reader must open it at chapter 1,
        // store biblespos 1 and keep a single page-change listener on the pager.
        drawer.performItemClick(drawer.getAdapter().getView(42, null, drawer), 42, 42);
        idle();
        assertEquals("Yohanes 1", title(reader));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(reader).getInt("biblespos", 0));
        assertEquals(1, listeners(pager, ViewPager.class, "mOnPageChangeListeners"));
    }

    @Test
    public void selectedVersesAreCopiedSharedBookmarkedNotedSharedAsImageAndHighlighted() throws Exception {
        // Mazmur 119 is used because its verse numbers reach three digits.
        BibleDetailActivity reader = openReader(19, 119);
        View row = verseRow(reader, 3);
        row.performClick();
        // Clicking a row selects the verse and shows the action bar.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.copy_layout).getVisibility());

        reader.findViewById(R.id.copy1).performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Ayat contoh 3 pasal 119 kitab 19") && copied.contains("Mazmur 119:3"));

        // The verse is selected again before each action that follows.
        verseRow(reader, 3).performClick();
        reader.findViewById(R.id.share1).performClick();
        Intent chooser = next();
        // The share goes through a chooser, and the ACTION_SEND intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ayat contoh 3 pasal 119"));

        verseRow(reader, 3).performClick();
        reader.findViewById(R.id.bmark1).performClick();
        DataBaseHelper db = new DataBaseHelper(reader);
        assertEquals(1, db.getBookMarks().size());
        // a resume fills the bookmarked verses anew
        int bookmarked = reader.listBM.size();
        reader.onResume();
        // onResume must rebuild listBM rather than append to it, so its size stays the same.
        assertEquals(bookmarked, reader.listBM.size());

        verseRow(reader, 4).performClick();
        reader.findViewById(R.id.notes1).performClick();
        Intent note = next();
        assertEquals(NotesActivity.class.getName(), note.getComponent().getClassName());
        // a blank line between the verse and its reference, where the note's picture splits them
        assertTrue(note.getStringExtra("notes").contains("ini.\n\nMazmur 119:4"));

        // a verse number of three digits does not stay in the picture's text
        verseRow(reader, 105).performClick();
        reader.findViewById(R.id.image1).performClick();
        Intent image = next();
        assertEquals(ImageOptionActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("text"), image.getStringExtra("text").trim().startsWith("Ayat contoh 105 pasal"));
        assertEquals("Mazmur 119:105", image.getStringExtra("bookV"));
        verseRow(reader, 105).performClick();

        verseRow(reader, 5).performClick();
        reader.findViewById(R.id.more1).performClick();
        // clr3 gives verse 5 a colour and bold marks verse 6. The second highlight record then
        // holds "B" in field 1, and the first maps to the book~chapter key 19~119.
        reader.findViewById(R.id.clr3).performClick();
        verseRow(reader, 6).performClick();
        reader.findViewById(R.id.more1).performClick();
        reader.findViewById(R.id.bold).performClick();
        assertEquals(2, db.getHighLight().size());
        assertEquals("B", db.getHighLight().get(1).get(1));
        assertEquals("19~119", db.getHighlightBook(db.getHighLight().get(0).get(0)));

        // the chapter bookmark, added and then removed
        verseRow(reader, 7).performClick();
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        // The status is non-null while the chapter is bookmarked and null after the second click
        // removes the bookmark.
        assertNotNull(db.getBookmarkChapterStatus(19, 119));
        // every verse of the chapter shows the bookmark, also one whose text carries markup
        assertEquals(View.VISIBLE, verseRow(reader, 20).findViewById(R.id.bookmarkimg).getVisibility());
        verseRow(reader, 7).performClick();
        reader.findViewById(R.id.bookmarkchpaterbtn).performClick();
        assertNull(db.getBookmarkChapterStatus(19, 119));
    }

    @Test
    @Config(shadows = SpeakingTextToSpeech.class)
    public void readAloudSpeaksTheChapterLineByLineAndGoesOnToTheNext() throws Exception {
        BibleDetailActivity reader = openReader(1, 1);
        ((android.widget.ToggleButton) reader.findViewById(R.id.bible_detail_Txt_ok_play)).setChecked(true);
        idle();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedverse_audio_textlayout).getVisibility());
        // Reading aloud hides the verse pager's coordinator and shows the audio panel.
        assertEquals(View.GONE, reader.findViewById(R.id.coordinator).getVisibility());
        RecyclerView panel = reader.findViewById(R.id.viewpager_audioplay);
        // Lays the panel out tall so all its rows exist.
        AppTestSupport.layOut(panel, 1080, 40000);
        idle();
        // the engine reports each line done, and the panel speaks the next, then the next chapter
        java.util.List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // 31 + 25: the whole first chapter, then the shadow's done callbacks carry on into chapter
        // 2; index 31 is chapter 2's first line.
        assertEquals(31 + 25, spoken.size());
        assertTrue(spoken.get(0).startsWith("Ayat contoh 1 pasal 1 "));
        assertEquals("Ayat contoh 10 pasal 1 kitab 1: teks percobaan aplikasi ini.", spoken.get(9));
        assertTrue(spoken.get(31).startsWith("Ayat contoh 1 pasal 2 "));
        // unchecking the toggle while it speaks stops the speech
        SpeakingTextToSpeech.speaking = true;
        ((android.widget.ToggleButton) reader.findViewById(R.id.bible_detail_Txt_ok_play)).setChecked(false);
        // Unchecking calls stop, which the shadow turns into speaking = false.
        assertFalse(SpeakingTextToSpeech.speaking);
    }

    @Test
    public void settingsPanelChangesFontSizeColoursAndBrightness() throws Exception {
        BibleDetailActivity reader = openReader(1, 1);
        reader.findViewById(R.id.setting_btn).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.inflatedsettingslayout).getVisibility());
        SeekBar font = reader.findViewById(R.id.fontbar);
        font.setProgress(24);
        // The size is stored only when tracking stops, so the listener is called by hand; OK must
        // keep the stored 24.
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(reader).getInt("fontsize", 0));
        reader.findViewById(R.id.btn_ok).performClick();
        assertEquals(24, PreferenceManager.getDefaultSharedPreferences(reader).getInt("fontsize", 0));

        reader.findViewById(R.id.btn_night).performClick();
        // Night and day set the static Font_color to 1 and to 0.
        assertEquals(1, MiddlewareInterface.Font_color);
        reader.findViewById(R.id.btn_day).performClick();
        assertEquals(0, MiddlewareInterface.Font_color);

        // With WRITE_SETTINGS granted, the bar writes the system brightness, which reads back as
        // 100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        SeekBar brightness = reader.findViewById(R.id.brightbar);
        brightness.setProgress(100);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(100, android.provider.Settings.System.getInt(reader.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void firstUseOverlayShowsOnTheFirstThreeOpens() throws Exception {
        // Each of opens 1 to 3 shows the overlay, and a click hides it. The fourth open, a new
        // activity, must start with the overlay hidden, so the open count has to outlive each
        // activity.
        for (int open = 1; open <= 3; open++) {
            View overlay = openReader(1, 1).findViewById(R.id.rlProgressbar1);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            overlay.performClick();
            assertEquals(View.GONE, overlay.getVisibility());
        }
        assertEquals(View.GONE, openReader(1, 1).findViewById(R.id.rlProgressbar1).getVisibility());
    }
}
