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
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The Audio Bible screen: reads a chapter aloud through the music service that Home binds, with a
 * play / pause toggle. Home opens it with "condition" false (Genesis 1); the reader with
 * "condition" true, "book" and "chapter" (its 0-based page). The static members carry what the
 * service speaks: the book, chapter and verse (-1 for the whole chapter), the verses and the first
 * one to read, speech rate and pitch (1 is normal), and the toggle.
 */
public class AudioBibleActivity extends BaseActivity {
    public static ToggleButton play_pause;
    public static double speechRate = 1.0, pitch = 1.0;
    public static int getCurrentBook = 1, getCurrentChapter = 1, getCurrentVerse = -1;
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
        setContentView(R.layout.audio_bible);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.audiobible);
        Bundle extras = getIntent().getExtras();
        boolean chosen = extras != null && extras.getBoolean("condition", false);
        getCurrentBook = chosen ? extras.getInt("book", 1) : 1;
        getCurrentChapter = chosen ? extras.getInt("chapter", 0) + 1 : 1;
        getCurrentVerse = -1;
        playfrom = 0;
        MiddlewareInterface settings = MiddlewareInterface.GetInstance();
        speechRate = settings.getSpeechRate(this) / 100;
        pitch = settings.getPitch(this) / 100;
        MusicService.selectedBookName = getResources().getStringArray(R.array.Book)[getCurrentBook - 1];
        ((TextView) findViewById(R.id.audio_title)).setText(MusicService.selectedBookName + " " + getCurrentChapter);
        helpLayout = findViewById(R.id.audio_help_layout);
        helpcontent = findViewById(R.id.audio_help_text);

        final MusicService service = HomePageActivity.musicService;
        final ToggleButton toggle = findViewById(R.id.audio_play_pause);
        service.initTelephoneManager(this, toggle);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                service.setPlaybackState(toggle.isChecked());
                if (toggle.isChecked()) {
                    service.speak_Verse_settings();
                } else {
                    MusicService.tts.stop();
                    MusicService.audioPlaying = false;
                    service.startNotification();
                }
            }
        });
    }

    /** The intent that closes the playback notification. */
    public static PendingIntent getDismissIntent(int notificationId, Context context) {
        Intent intent = new Intent(context, MusicNotificationBroadcastReceiver.class).setAction(MusicService.ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
