/*
 * One receiver handles two kinds of broadcast. A broadcast without the daily-verse action reads
 * the saved time from the database and sets a repeating wake-up alarm. That alarm sends the
 * daily-verse action back to this receiver. When the notify preference is on, that broadcast looks
 * up the verse for the current day of the year, stores it in the history and posts a notification.
 * Tapping the notification opens HomePageActivity at that verse.
 */
package com.soltanex.localnotification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import java.util.Calendar;

/**
 * The daily verse. Sent with no action (after the user picks a time), it schedules a daily alarm
 * at the saved time. When the alarm comes and "notify" is on, it records the day's verse in the
 * verse-of-the-day history and posts a notification that opens Home at that verse.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {
    /**
     * The alarm's intent carries this action, and onReceive uses it to tell the alarm apart from a
     * rescheduling request.
     */
    public static final String ACTION_DAILY_VERSE = "com.soltanex.localnotification.DAILY_VERSE";
    private static final String CHANNEL = "daily_verse";
    /**
     * With a fixed id, each day's notification replaces the previous one if it is still shown.
     */
    private static final int NOTIFICATION_ID = 7;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, such as a malformed time or a missing verse, is printed and the rest of the
        // work is skipped.
        try {
            DataBaseHelper db = new DataBaseHelper(context);
            if (ACTION_DAILY_VERSE.equals(intent.getAction())) {
                // With no saved value, notifications are on.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notify", true)) {
                    postVerse(context, db);
                }
            } else {
                schedule(context, db.getTimetoupdatenotify());
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A daily alarm at "HH:mm", from its next occurrence. */
    private static void schedule(Context context, String time) {
        // A null time falls back to 06:00. Example: "21:15" gives hour 21 and minute 15, while
        // text without a colon throws when the minute part is read.
        String[] hourMinute = (time == null ? "06:00" : time).split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Example: for 06:00 when it is 07:30 now, today's 06:00 has passed, so the first alarm
        // moves to 06:00 tomorrow. A time equal to now also moves to the next day.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        Intent alarm = new Intent(context, AlarmServiceBroadcastReciever.class).setAction(ACTION_DAILY_VERSE);
        // The request code and intent are the same every time, so rescheduling replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    private static void postVerse(Context context, DataBaseHelper db) {
        // The day of the year, from 1 to 366, is the key passed to the database.
        Cursor verse = db.getVerseOfTheDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        String text = verse.getString(verse.getColumnIndex("NKJ"));
        int book = verse.getInt(verse.getColumnIndex("Book"));
        int chapter = verse.getInt(verse.getColumnIndex("Chapter"));
        // The Version column is read as the verse number.
        int number = verse.getInt(verse.getColumnIndex("Version"));
        verse.close();
        // The verse is stored in the history before the notification is built, so it is recorded
        // even if posting fails.
        db.addDailyVerse(text, book, chapter, number);

        // The extras are sent as shorts, so the receiving screen has to read them with the short
        // getters.
        Intent open = new Intent(context, HomePageActivity.class)
                .putExtra("local", true)
                .putExtra("book", (short) book)
                .putExtra("chapter", (short) chapter)
                .putExtra("version", (short) number)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras always
        // hold the latest verse.
        PendingIntent content = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can safely run on
            // every post.
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.verse_of_the_day), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Book numbers start at 1. Example: book 3, chapter 16, verse 5 gives the array's third
        // name followed by "16:5".
        String reference = context.getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter + ":" + number;
        // The verse text may hold HTML markup, so fromHtml turns it into plain text for the
        // notification.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.verse_of_the_day) + " - " + reference)
                .setContentText(Html.fromHtml(text).toString())
                .setContentIntent(content)
                .setAutoCancel(true);
        notifications.notify(NOTIFICATION_ID, notification.build());
    }
}
