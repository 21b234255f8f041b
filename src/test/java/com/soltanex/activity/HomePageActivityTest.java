/*
 * Robolectric tests drive the home screen through its grid, drawer, prompts, seasonal decoration,
 * exit dialog and verse-of-the-day panel. Each test launches the activity through AppTestSupport.
 * It then reads started intents, oldest first, from the shadow application with next() and turns
 * each one into a comparable string with target(). Some tests reset static state by reflection or
 * seed shared preferences before launch, because both survive earlier launches in the same run.
 * Two tests replace Calendar.getInstance with a mock only while the activity is created, so the
 * pinned date reaches its start-up but no later step.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltanex.AppTestSupport;
import com.soltanex.ReadingPlans.ReadingPlan;
import com.soltanex.Reminder.activities.MainActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.login.LoginActivitys;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.QuizSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    /**
     * Casts the activity returned by the shared launch helper; every test here relies on that
     * helper starting the home screen.
     */
    private static HomePageActivity launch() throws Exception {
        return (HomePageActivity) AppTestSupport.launch().get();
    }

    /**
     * Pops the oldest started-activity intent not yet read, or null when none is left; each call
     * consumes one entry, so intents from the launch itself must be drained before a click is
     * checked.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Describes an intent as its component class name when it has one, otherwise as "action data",
     * so an explicit start and an implicit one can share one expected array; an intent with no
     * data ends in "null", as the send row expects.
     */
    private static String target(Intent intent) {
        // A chooser is unwrapped first, so the test sees the intent the user would pick from, not
        // the chooser itself.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void startsFromLauncherWithGridDrawerAndBanner() throws Exception {
        HomePageActivity home = launch();
        GridView grid = home.findViewById(R.id.gridView1);
        // offline, the built-in settings put the quiz at the bottom of the grid
        assertEquals(HomePageActivity.MENU_ID_QUIZ_BOTTOM.length, grid.getAdapter().getCount());
        // Position 14 is expected to be the chat cell, checked by the resource its image drawable
        // was created from.
        View chat = grid.getAdapter().getView(14, null, grid);
        assertEquals(R.drawable.chat_selector, shadowOf(((ImageView) chat.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId());
        // Only the quiz cell at position 22 shows the flipper layout; position 19 stands for an
        // ordinary cell with it gone.
        View quiz = grid.getAdapter().getView(22, null, grid);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.viewflipper_layout).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(19, null, grid).findViewById(R.id.viewflipper_layout).getVisibility());
        assertEquals(10, ((ListView) home.findViewById(R.id.left_drawer)).getAdapter().getCount());
        LinearLayout banner = home.findViewById(R.id.linear_ad);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void firstRunPromptSavesTheAnswerAndAsksForNotifications() throws Exception {
        HomePageActivity home = launch();
        View prompt = home.findViewById(R.id.inflatedpush_mainpage);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertFalse(home.findViewById(R.id.gridView1).isEnabled());
        // The first-run prompt also asks for the notification permission at launch.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Tapping yes stores notify=true, hides the prompt and enables the grid again, which stays
        // disabled while the prompt covers it.
        home.findViewById(R.id.yes).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("notify", false));
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue(home.findViewById(R.id.gridView1).isEnabled());
        // A second launch reads the saved answer and keeps the prompt hidden.
        assertEquals(View.GONE, launch().findViewById(R.id.inflatedpush_mainpage).getVisibility());
    }

    @Test
    public void reviewPromptComesOnTheTenthOpen() throws Exception {
        // The static isMethodCalled flag is cleared through reflection, since a static set by an
        // earlier launch would otherwise skip the review check.
        Field called = HomePageActivity.class.getDeclaredField("isMethodCalled");
        called.setAccessible(true);
        called.set(null, false);
        // Seeding openCount with 9 makes this launch the tenth open, which shows the review
        // layout.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putInt("openCount", 9).commit();
        HomePageActivity home = launch();
        View review = home.findViewById(R.id.inflatereviewLayout);
        assertEquals(View.VISIBLE, review.getVisibility());

        home.findViewById(R.id.laterTV).performClick();
        assertEquals(View.GONE, review.getVisibility());
        // Choosing later resets the counter to 0, so the prompt needs another full run of opens.
        assertEquals(0, home.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getInt("openCount", -1));
    }

    @Test
    public void everyGridCellAndDrawerRowOpensItsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomePageActivity home = launch();
        // Discards the intent started by the launch so the first cell's intent is the next one
        // read.
        next();
        GridView grid = home.findViewById(R.id.gridView1);
        // Expected destination for each grid position in adapter order; null means no activity
        // starts, as for the history cell, which only shows a toast when history is empty, and the
        // purchase cell.
        String[] cells = {
                BibleListView.class.getName(), BibleListView.class.getName(), BibleListView.class.getName(),
                BibleListView.class.getName(), QuickBibleActivity.class.getName(), null /* empty history: a toast */,
                ReadingPlan.class.getName(), AudioBibleActivity.class.getName(), PlayListActivity.class.getName(),
                QuizSplashActivity.class.getName(), SearchActivity.class.getName(), WordsearchActivity.class.getName(),
                WordsearchActivity.class.getName(), WallpaperActivity.class.getName(), LoginActivitys.class.getName(),
                ForumActivity.class.getName(), MainActivity.class.getName(), NotesActivity.class.getName(),
                BookmarkActivity.class.getName(), Highlight.class.getName(), SettingsActivity.class.getName(),
                AboutusActivity.class.getName(), "android.intent.action.VIEW " + MiddlewareInterface.quizURL,
                "android.intent.action.VIEW " + MiddlewareInterface.ourwebsite, ForumActivity.class.getName(), null /* purchase */};
        for (int cell = 0; cell < cells.length; cell++) {
            // The position is passed as both position and id, as a real tap delivers them to the
            // listener.
            grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
            // Idling one second runs starts posted with a delay before the queue is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent started = next();
            assertEquals("cell " + cell, cells[cell], started == null ? null : target(started));
            // Drains any further intents so they are not mistaken for the next cell's result.
            while (next() != null) {
                // the quiz link also goes to the browser's package check
            }
        }

        ListView drawer = home.findViewById(R.id.left_drawer);
        // Expected destination per drawer row; row 4 starts nothing, and the two mail rows compare
        // equal because target() keeps only action and data.
        String[] rows = {NotificationActivity.class.getName(), SettingsActivity.class.getName(), AboutusActivity.class.getName(),
                "android.intent.action.VIEW " + MiddlewareInterface.ourwebsite, null,
                "android.intent.action.VIEW market://details?id=com.soltanex.indonesianalkitab", "android.intent.action.SENDTO mailto:",
                "android.intent.action.SENDTO mailto:", "android.intent.action.SEND null",
                "android.intent.action.VIEW market://search?q=pub:APPMAKER"};
        for (int row = 0; row < rows.length; row++) {
            drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
            Intent started = next();
            assertEquals("row " + row, rows[row], started == null ? null : target(started));
        }
    }

    @Test
    public void christmasDayShowsTheDecorationUntilTapped() throws Exception {
        Calendar christmas = new GregorianCalendar(2026, Calendar.DECEMBER, 25, 9, 0);
        HomePageActivity home;
        // With CALLS_REAL_METHODS only getInstance(TimeZone) is stubbed, and closing the mock
        // after launch limits the pinned date to the activity's creation.
        try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            calendar.when(() -> Calendar.getInstance(any(TimeZone.class))).thenReturn(christmas);
            home = launch();
        }
        RelativeLayout decoration = home.findViewById(R.id.imaqesLayout);
        assertEquals(View.VISIBLE, decoration.getVisibility());
        assertNotNull(((ImageView) home.findViewById(R.id.imagesanta)).getDrawable());
        RelativeLayout container = home.findViewById(R.id.container1);
        // The snow view is expected as the last child added to the container.
        View snow = container.getChildAt(container.getChildCount() - 1);
        assertEquals("SnowFallView", snow.getClass().getSimpleName());

        // One tap on the decoration hides both it and the snow view.
        decoration.performClick();
        assertEquals(View.GONE, decoration.getVisibility());
        assertEquals(View.GONE, snow.getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomePageActivity home;
        // an ordinary day: on 25 December the first Back hides the decoration
        try (MockedStatic<Calendar> calendar = mockStatic(Calendar.class, CALLS_REAL_METHODS)) {
            // A non-holiday date is pinned so the first Back opens the exit dialog instead of
            // dismissing a decoration.
            calendar.when(() -> Calendar.getInstance(any(TimeZone.class))).thenReturn(new GregorianCalendar(2026, Calendar.DECEMBER, 17));
            home = launch();
        }
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The exit dialog holds its own banner ad container.
        LinearLayout banner = dialog.findViewById(R.id.exitAdContainer);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Stay dismisses the dialog and the activity keeps running; a second Back opens a fresh
        // dialog whose exit button finishes the activity.
        dialog.findViewById(R.id.btn_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = BibleDetailActivityTest.PHONE)
    public void verseOfTheDayPanelShowsTheVerseOpensItAndSharesIt() throws Exception {
        // Mimics a notification tap with local=true and short extras for book 43, chapter 3 and
        // verse 16; the activity forwards them to the reader at once, with the book as the string
        // "43" and the verse as flag_verse 16.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("local", true).putExtra("book", (short) 43).putExtra("chapter", (short) 3).putExtra("version", (short) 16);
        HomePageActivity home = AppTestSupport.start(HomePageActivity.class, notification).get();
        Intent reader = next();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("43", reader.getStringExtra("Bindex"));
        assertEquals(16, reader.getIntExtra("flag_verse", 0));

        // Idling two seconds lets the delayed panel load fill in the verse.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.findViewById(R.id.le_layout).getVisibility());
        android.widget.TextView verse = home.findViewById(R.id.verseofday_txt);
        // The panel text matches the seeded verse for book 43, chapter 3, verse 16, and the label
        // shows the book name with chapter:verse.
        assertTrue(verse.getText().toString().contains("Ayat contoh 16 pasal 3 kitab 43"));
        assertTrue(((android.widget.TextView) home.findViewById(R.id.verseofday_txt_book)).getText().toString().contains("Yohanes 3:16"));

        // A tap opens the reader with verseofday_check set; that intent is then started for real
        // to check that the verse is shown marked.
        verse.performClick();
        Intent open = next();
        assertEquals(true, open.getBooleanExtra("verseofday_check", false));
        // the reader, through its whole start, shows that verse marked
        BibleDetailActivityTest.assertShownMarked(AppTestSupport.start(BibleDetailActivity.class, open).get(), 16);

        // A long press opens the share panel; its first target sends the verse text as ACTION_SEND
        // inside a chooser, so the inner intent is unwrapped.
        verse.performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.inflatedshare_mainpage).getVisibility());
        ListView targets = home.findViewById(R.id.popup_sharingtype_list);
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ayat contoh 16 pasal 3 kitab 43"));
    }
}
