package com.soltanex.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The Audio Bible screen. Its static members carry what the music service speaks: the current
 * book, chapter and verse, the verses queued, speech rate and pitch, and the play / pause toggle.
 */
public class AudioBibleActivity extends BaseActivity {
    public static ToggleButton play_pause;
    public static double speechRate = 1.0, pitch = 1.0;
    public static int getCurrentBook = 1, getCurrentChapter = 1, getCurrentVerse = 1;
    public static ArrayList<String> currentVerse_speak = new ArrayList<String>();
    public static int playfrom;
    public static Timer timing;
    public static boolean supportDevices;
    public static View helpLayout;
    public static TextView helpcontent;
    public Animation share_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.audiobible);
    }

    /** The intent that closes the playback notification. */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, MusicNotificationBroadcastReceiver.class).setAction(MusicService.ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
