/*
 * Checks the daily verse feature from settings to notification: the settings screen stores on/off
 * and the time and then broadcasts to AlarmServiceBroadcastReciever, which schedules a daily alarm
 * and, when the alarm fires, posts the verse. Tapping that notification opens Home, which forwards
 * to the reader; Home with "flags" opens the daily reading; and a Home grid cell shows the newest
 * verse from the history. The deliver helper calls the receiver directly with a broadcast intent,
 * so scheduling and posting can be checked without waiting for the system.
 */
package com.soltanex.localnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltanex.AppTestSupport;
import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.activity.DailyReadingActivity;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.activity.ImageOptionActivity;
import com.soltanex.activity.NotificationActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the system does with a broadcast to the app's receiver. */
    static void deliver(Intent broadcast) {
        // A new receiver is created for each delivery, so only preferences, the database and
        // system services carry state between calls.
        new AlarmServiceBroadcastReciever().onReceive(app(), broadcast);
    }

    @Test
    public void settingsKeepOnOffAndTimeAndScheduleTheAlarm() throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        next();
        ListView drawer = home.findViewById(R.id.left_drawer);
        // Drawer item 0 opens the notification settings; the item's own view is passed as the
        // clicked view.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        Intent open = next();
        NotificationActivity settings = AppTestSupport.start(NotificationActivity.class, open).get();
        ToggleButton onOff = settings.findViewById(R.id.toggleButton1);
        onOff.performClick();
        // The default true means this passes only when the toggle stored false for "notify".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("notify", true));
        // A second copy of the settings screen, started from the same intent, shows the toggle
        // off, so the screen reads its state from the stored preference.
        assertFalse(((ToggleButton) AppTestSupport.start(NotificationActivity.class, open).get().findViewById(R.id.toggleButton1)).isChecked());

        settings.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7 and 30 are hour and minute; the time is stored in 24-hour form as "07:30".
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("07:30", PreferenceManager.getDefaultSharedPreferences(app()).getString("notificationtime", null));
        // The button shows the time in 12-hour form, upper-cased before comparing so that the case
        // of AM does not matter.
        assertEquals("07:30 AM", ((Button) settings.findViewById(R.id.time)).getText().toString().toUpperCase());
        // Saving the time sends a broadcast; the first one sent is addressed to the alarm
        // receiver.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(AlarmServiceBroadcastReciever.class.getName(), sent.getComponent().getClassName());

        deliver(sent);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Delivering that broadcast schedules an alarm that repeats once a day, first firing at
        // 7:30 local time.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    @Test
    public void theAlarmPostsTheVerseWhoseNotificationOpensTheReader() throws Exception {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("notify", false).commit();
        deliver(new Intent(app(), AlarmServiceBroadcastReciever.class).setAction(AlarmServiceBroadcastReciever.ACTION_DAILY_VERSE));
        // With "notify" false the daily-verse action posts nothing.
        assertEquals(0, shadowOf(notifications).size());

        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("notify", true).commit();
        deliver(new Intent(app(), AlarmServiceBroadcastReciever.class).setAction(AlarmServiceBroadcastReciever.ACTION_DAILY_VERSE));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Posting the verse also adds one row to the daily verse history.
        assertEquals(1, new DataBaseHelper(app()).getDailyVerseHistroy().size());

        // The intent saved in the notification's content PendingIntent is what the system would
        // start on a tap.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertTrue(tapped.getBooleanExtra("local", false));
        AppTestSupport.start(HomePageActivity.class, tapped);
        Intent reader = next();
        assertEquals(BibleDetailActivity.class.getName(), reader.getComponent().getClassName());
        // Home passes the short "book" extra on to the reader as a string under "Bindex", and the
        // short "version" extra as an int under "flag_verse".
        assertEquals(String.valueOf(tapped.getShortExtra("book", (short) 0)), reader.getStringExtra("Bindex"));
        assertEquals(tapped.getShortExtra("version", (short) 0), reader.getIntExtra("flag_verse", 0));
    }

    @Test
    public void homeWithFlagsOpensTheDailyReading() throws Exception {
        // The "flags" extra makes Home start the daily reading screen at once.
        AppTestSupport.start(HomePageActivity.class, new Intent(app(), HomePageActivity.class).putExtra("flags", true));
        Intent daily = next();
        assertEquals(DailyReadingActivity.class.getName(), daily.getComponent().getClassName());
        DailyReadingActivity reading = AppTestSupport.start(DailyReadingActivity.class, daily).get();
        // On this test data the daily reading shows Genesis chapter 1 and the text of verse 1 of
        // book 1.
        assertEquals("Genesis 1:chapter 1", ((TextView) reading.findViewById(R.id.daily_message)).getText().toString());
        assertTrue(((TextView) reading.findViewById(R.id.daily_verse)).getText().toString().contains("Ayat contoh 1 pasal 1 kitab 1"));
    }

    @Test
    public void verseOfTheDayCellShowsTheLastVerseOrSaysTheHistoryIsEmpty() throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        next();
        GridView grid = home.findViewById(R.id.gridView1);
        // Grid position 5 is the verse-of-the-day cell.
        grid.performItemClick(null, 5, 5);
        // With the history empty the cell starts nothing and only shows a toast.
        assertNull(next());
        assertEquals("Verse history are empty", ShadowToast.getTextOfLatestToast());

        DataBaseHelper db = new DataBaseHelper(app());
        db.addDailyVerse("Ayat contoh 1 pasal 3 kitab 43: teks percobaan aplikasi ini.", 43, 3, 1);
        db.addDailyVerse("Ayat contoh 16 pasal 3 kitab 43: teks percobaan aplikasi ini.", 43, 3, 16);
        // With two verses in the history the cell passes the one added last, verse 16, to the
        // picture screen with the reference "Yohanes 3:16".
        grid.performItemClick(null, 5, 5);
        Intent picture = next();
        assertEquals(ImageOptionActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("text").startsWith("Ayat contoh 16 pasal 3 kitab 43"));
        assertEquals("Yohanes 3:16", picture.getStringExtra("bookV"));
    }
}
