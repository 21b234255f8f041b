/*
 * Reads a chapter of Indonesian Bible text aloud with the platform text-to-speech engine inside a
 * bound service, and mirrors playback in a media-style notification. A client reaches the service
 * through MusicBinder. speak_Verse_settings then reads the book, chapter, verse, pitch, rate and
 * start index from static fields of AudioBibleActivity, loads the verses from serviceDB and queues
 * one utterance per verse. Notification buttons target MusicNotificationBroadcastReceiver, while
 * local "TRACKS" broadcasts with an "actionname" extra reach broadcastNotificationReceiver, which
 * toggles playback or stops the service. Much state is shared through static fields (tts,
 * audioPlaying, bookTitle, serviceDB), so serviceDB and AudioBibleActivity.play_pause must be set
 * before speaking, and tts exists only after onCreate.
 */
package com.soltanex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RemoteViews;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
@SuppressLint("InlinedApi")
public class MusicService extends Service implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    private static final int NotificationID = 1005;
    // Shown as the notification text and the media session artist, and rebuilt by
    // speak_Verse_settings as book name plus chapter, e.g. "Kejadian 3".
    public static String bookTitle;
    public static boolean audioBibleActivity;
    public static DataBaseHelper serviceDB;
    public static int selectedChapter;
    public static String selectedBookName = "Kejadian";
    // Set true when speaking starts, and false when a call, a notification action, enableHelp or
    // onDestroy stops it; startNotification reads it to decide whether to stay in the foreground.
    public static boolean audioPlaying;
    @SuppressLint("StaticFieldLeak")
    public static NotificationManager notificationManager;
    // Created in onCreate; every method that touches it assumes onCreate has already run.
    public static TextToSpeech tts;
    private MediaSessionCompat mediaSession;
    public static Boolean audioPass;
    // Maps a verse index, as a string, to its text; speak_Verse_settings recreates it empty and
    // getsequenceCurrent_Chapter fills it, so it must be non-null before that call.
    static HashMap<String, String> speak;
    // Both constants are matched against the "actionname" extra in broadcastNotificationReceiver
    // and are also the actions of the notification's pending intents.
    public static final String ACTION_PLAY = "actionplay";
    public static final String ACTION_DESTROY_SERVICE = "destroy";
    public static int REQUEST_READ_PHONE_STATE = 101;
    private static RemoteViews contentView;
    private static Notification notification;
    public AudioBibleActivity audioActivity;
    public int check_ttsComplete;
    private static NotificationCompat.Builder mBuilder;
    @SuppressWarnings("FieldCanBeLocal")
    private final String TAG;
    private final IBinder musicBind;
    public PhoneStateListener phoneStateListener;
    public BroadcastReceiver broadcastNotificationReceiver;
    // Position used by the latest speak request; all three fall back to 1 when AudioBibleActivity
    // reports 0, 0, 0.
    int currentBook;
    int currentChapter;
    int currentVerse;
    // Chooses between the Pause and Play action in startNotification; it changes only through
    // setPlaybackState, independently of the static audioPlaying.
    private boolean isPlaying;

    // Constructor method
    public MusicService() {
        this.TAG = "MusicService";
        // musicbind is that create the connection between controller and the service
        this.musicBind = new MusicBinder();
        // Initially audio bible not playing
        isPlaying = false;

        // Registered by initTelephoneManager and removed in onDestroy.
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // 1 and 2 are TelephonyManager's CALL_STATE_RINGING and CALL_STATE_OFFHOOK; idle
                // (0) does nothing, so speech does not resume when a call ends.
                if (state == 1) { // ringing
                    if (tts.isSpeaking()) {
                        tts.stop();
                        audioPlaying = false;
                    }
                } else if (state == 0) { //idle
                } else if (state == 2) { // offhook
                    // Only the offhook branch also unchecks the activity's play button.
                    if (tts.isSpeaking()) {
                        tts.stop();
                        audioPlaying = false;
                        AudioBibleActivity.play_pause.setChecked(false);
                    }
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Receives local "TRACKS" broadcasts. ACTION_PLAY acts as a toggle: if the engine is still
        // reading it stops, otherwise reading restarts from the activity's position.
        // ACTION_DESTROY_SERVICE stops speech and the service.
        this.broadcastNotificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getExtras() != null) {
                    // A broadcast is acted on only when its extras carry "actionname" equal to one
                    // of the two action constants.
                    String actionName = intent.getExtras().getString("actionname");

                    if (actionName.equals(ACTION_PLAY)) {

                        if (tts.isSpeaking()) {
                            tts.stop();
                            audioPlaying = false;
                            AudioBibleActivity.play_pause.setChecked(false);
                        } else {
                            speak_Verse_settings();
                        }

                        // Rebuilt after either branch so the notification reflects the new
                        // audioPlaying; when paused it leaves the foreground state.
                        startNotification();

                    } else if (actionName.equals(ACTION_DESTROY_SERVICE)) {
                        if (tts.isSpeaking())
                            tts.stop();
                        // The system destroys the service, running onDestroy, only once no client
                        // is still bound.
                        stopSelf();
                        audioPlaying = false;
                    }

                }
            }
        };


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) { //called by the system every time a client explicitly starts the service by calling Context.startService
        // A restart after the process was killed comes with no intent.
        if (intent != null) {
            intent.getExtras();
        }

        // Service's default return asks the system to recreate the service after its process is
        // killed, which is why a null intent must be allowed above.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) { //called when another component wants to bind with the service

        // Every bind returns the same MusicBinder; clients call getService on it to reach this
        // instance directly.
        return musicBind;
    }

    @Override
    public void onCreate() {// called when when the service is first created, to do a one-time setup procedure

        super.onCreate();
        // Only in-app LocalBroadcastManager senders using action "TRACKS" reach this receiver;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastNotificationReceiver, new IntentFilter("TRACKS"));
        // The engine binds asynchronously and reports back through onInit, where the language is
        // set.
        tts = new TextToSpeech(this, this); //initialise text to speech
        // enableHelp stores the loaded popup animation in this object's share_show field.
        audioActivity = new AudioBibleActivity();

    }

    // Only changes which action the next startNotification shows; it neither starts nor stops
    // speech nor redraws the notification.
    public void setPlaybackState(boolean isPlaying) {
        this.isPlaying = isPlaying;
        Log.d("this.isPlaying", "" + this.isPlaying);
    }

    // Builds the media-style notification with a single Play or Pause action and updates the media
    // session's title and artist. It posts the notification through startForeground, then leaves
    // the foreground while audioPlaying is false. Any exception is printed and the current
    // notification stays as it was.
    public void startNotification() {
        try {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notify_001");
            Intent ii = new Intent(getApplicationContext(), AudioBibleActivity.class);
            ii.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_IMMUTABLE is required for pending intents from API 31 on; SINGLE_TOP reuses an
            // AudioBibleActivity already on top instead of stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, ii, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText("verseurl");
            bigText.setBigContentTitle("Today's Bible Verse");
            bigText.setSummaryText("Text in detail");

            // isPlaying, not audioPlaying, picks the icon, so setPlaybackState has to be called
            // beforehand to keep the button in step.
            if (isPlaying) {
                builder.addAction(R.drawable.ic_pause_black, "Pause", getPendingIntentPlay());
            } else {
                builder.addAction(R.drawable.ic_play_black, "Play", getPendingIntentPlay());
            }

            BitmapFactory.decodeResource(getResources(), R.drawable.cross_3);

            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.drawable.baseline_menu_book_24);

            // On API 26 and later this id is replaced below; earlier versions have no channels and
            // ignore it.
            builder.setChannelId("ID");

            builder.setContentTitle("Audio Bible");
            builder.setPriority(NotificationCompat.PRIORITY_HIGH); // ignored from API 26 on, where the channel importance applies
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            Notification notification1 = builder.build();
            notification1.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;

            // While bookTitle is still null, before the first speak_Verse_settings, no content
            // text is shown.
            builder.setContentText(bookTitle);
            String book = bookTitle;
            // Swiping the posted notification away sends ACTION_DESTROY_SERVICE to
            // MusicNotificationBroadcastReceiver.
            builder.setDeleteIntent(getPendingIntentDelete());
            // One session for the service: each notification only updates its metadata, and
            // onDestroy releases it.
            if (mediaSession == null) mediaSession = new MediaSessionCompat(getApplicationContext(), "MusicService");
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Audio Bible")
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, book)
                    .build());

            // Index 0 is the only action added, so the compact view shows the Play/Pause button.
            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0);

            builder.setStyle(style);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Both branches create the same low-importance channel; re-creating an existing
            // channel id does not reset it, and from API 26 on its importance, not setPriority,
            // decides how the notification is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    String channelId = "Your_channel_id";
                    NotificationChannel channel = new NotificationChannel(
                            channelId,
                            "My Foreground Service",
                            NotificationManager.IMPORTANCE_LOW
                    );
                    notificationManager.createNotificationChannel(channel);
                    builder.setChannelId(channelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Since android Oreo notification channel is needed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "Your_channel_id";
                        NotificationChannel channel = new NotificationChannel(
                                channelId,
                                "My Foreground Service",
                                NotificationManager.IMPORTANCE_LOW
                        );
                        notificationManager.createNotificationChannel(channel);
                        builder.setChannelId(channelId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int NOTIFY_ID = 2;
            // Reposting under the same id replaces the previous notification rather than adding
            // another.
            startForeground(NOTIFY_ID, builder.build());
            // While paused, keep the notification but leave the foreground state
            if (!audioPlaying) stopForeground(false);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // Stores the activity's play button in AudioBibleActivity.play_pause, then subscribes
    // phoneStateListener to call-state changes. On API 31+ it listens only if READ_PHONE_STATE is
    // granted and otherwise requests it with code 101; the context must then be an Activity, or
    // the cast throws into the catch. Below 31 it listens without a check.
    public void initTelephoneManager(Context context, ToggleButton play_pause) {

        try {
            AudioBibleActivity.play_pause = play_pause;
            TelephonyManager telephoneyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    telephoneyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                } else {
                    // The user's answer goes to the activity; this method does not retry listening
                    // by itself.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                }
            } else {
                if (telephoneyManager != null) {
                    telephoneyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Same subscription through the service's own TelephonyManager, but the permission check
    // starts at API 33 rather than 31, and play_pause is left untouched.
    public void initTelephoneManager(AudioBibleActivity context) {


        try {
            TelephonyManager telephoneyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    telephoneyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                } else {
                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                }
            } else {
                if (telephoneyManager != null) {
                    telephoneyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Both pending intents use request code 0 and the same receiver class, but their differing
    // actions keep them distinct, so FLAG_UPDATE_CURRENT does not make one overwrite the other.
    protected PendingIntent getPendingIntentPlay() {
        Intent intent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class).setAction(ACTION_PLAY);
        return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    protected PendingIntent getPendingIntentDelete() {
        Intent intent = new Intent(getApplicationContext(), MusicNotificationBroadcastReceiver.class).setAction(ACTION_DESTROY_SERVICE);
        return PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Starts reading from the position the activity holds: it applies pitch and rate, stops any
    // current utterance, marks playback on and refreshes the notification, then loads the verses
    // and queues each as its own utterance. Exceptions are printed and stop the remaining steps.
    public void speak_Verse_settings() {
        try {
            AudioBibleActivity.supportDevices = true;
            // Chapter 0 means none chosen and is shown as chapter 1, e.g. getCurrentChapter 0 with
            // book name "Kejadian" gives the title "Kejadian 1".
            if (AudioBibleActivity.getCurrentChapter == 0) {
                selectedChapter = 1;
            } else {
                selectedChapter = AudioBibleActivity.getCurrentChapter;
            }
            bookTitle = selectedBookName + " " + selectedChapter;
            tts.setPitch((float) AudioBibleActivity.pitch); // set pitch level
            Log.d("pitch", "" + AudioBibleActivity.pitch);
            tts.setSpeechRate((float) AudioBibleActivity.speechRate); // set speech speed rate
            // getsequenceCurrent_Chapter writes into this map, so it must be created before that
            // call.
            speak = new HashMap<>();

            // Stopping also flushes the engine's queue, so the QUEUE_ADD calls below start from an
            // empty queue.
            if (tts.isSpeaking()) { // If the synthesis engine is speaking
                tts.stop(); // Interrupts the current utterance
            }
            // Needs AudioBibleActivity.play_pause to be set already; if it is null, the exception
            // skips everything below.
            AudioBibleActivity.play_pause.setChecked(true);
            audioPlaying = true;
            startNotification();
            Cursor cur = serviceDB.getBible(AudioBibleActivity.getCurrentBook, AudioBibleActivity.getCurrentChapter, AudioBibleActivity.getCurrentVerse);
            //initialize array
            AudioBibleActivity.currentVerse_speak = new ArrayList<>();
            try {
                if (cur.moveToFirst()) {

                    do {
                        // fetch all chapter to currrentverse speak text to speech
                        String verse = cur.getString(cur.getColumnIndex("NKJ"));
                        // Removes "<br>" markup so it is not passed to the speech engine.
                        verse = verse.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(verse);

                    } while (cur.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }

            // Only the all-zero position falls back to book 1, chapter 1, verse 1; a partly zero
            // one such as (2, 0, 0) passes through unchanged.
            if (AudioBibleActivity.getCurrentBook == 0 && AudioBibleActivity.getCurrentChapter == 0 && AudioBibleActivity.getCurrentVerse == 0) {
                this.currentBook = 1;
                this.currentChapter = 1;
                this.currentVerse = 1;
            } else {
                this.currentBook = AudioBibleActivity.getCurrentBook;
                this.currentChapter = AudioBibleActivity.getCurrentChapter;
                this.currentVerse = AudioBibleActivity.getCurrentVerse;
            }
            // If loading fails before the builder is created this is null, toString throws into
            // the outer catch and nothing is queued.
            StringBuilder chapterverses = getsequenceCurrent_Chapter(serviceDB, this.currentBook, this.currentChapter, this.currentVerse);
            // Splitting on "~" yields one token per verse; StringTokenizer skips empty tokens, so
            // a verse with empty text is not queued.
            StringTokenizer st = new StringTokenizer(chapterverses.toString(), "~");

            while (st.hasMoreTokens()) {
                // Every utterance shares the id "verse", and onUtteranceCompleted is called as
                // each one finishes.
                tts.speak(st.nextToken(), TextToSpeech.QUEUE_ADD, null, "verse"); // QUEUE_ADD Adds the utterance to the end of the queue
            }

            if (AudioBibleActivity.timing != null) { // check that the timer is not null
                AudioBibleActivity.timing.cancel(); // close timer
                AudioBibleActivity.timing = null; // mark timer object not exists
            }

            TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the verses for the given position into AudioBibleActivity.currentVerse_speak. It
    // then joins those from index AudioBibleActivity.playfrom to the end, each followed by "~",
    // and records each in speak by index. Example: four rows and playfrom 2 give "v3~v4~" with
    // keys "2" and "3". A playfrom at or past the row count gives an empty builder.
    public StringBuilder getsequenceCurrent_Chapter(DataBaseHelper db, int current_book, int current_chapter, int current_verse) {
        StringBuilder chapter = null;
        try {

            Cursor cur = db.getBible(current_book, current_chapter, current_verse);
            //initialize array
            AudioBibleActivity.currentVerse_speak = new ArrayList<>();
            try {
                if (cur.moveToFirst()) {

                    do {
                        // fetch all chapter to currrentverse speak text to speech
                        String verse = cur.getString(cur.getColumnIndex("NKJ"));
                        verse = verse.replace("<br>", "");
                        AudioBibleActivity.currentVerse_speak.add(verse);

                    } while (cur.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }

            chapter = new StringBuilder();
            int chapterSize = AudioBibleActivity.currentVerse_speak.size();

            // join the verses from playfrom on, separated by "~"
            for (int i = AudioBibleActivity.playfrom; i < chapterSize; i++) {
                chapter.append(AudioBibleActivity.currentVerse_speak.get(i) + "~");
                speak.put(String.valueOf(i), AudioBibleActivity.currentVerse_speak.get(i));
            }

            Log.d("Verse", "" + chapter);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return chapter;
    }

    // Marks playback off and unchecks the play button without stopping tts, then shows the help
    // panel with a popup animation; it relies on AudioBibleActivity's static helpLayout and
    // helpcontent views being set.
    public void enableHelp() {
        try {
            audioPlaying = false;
            AudioBibleActivity.play_pause.setChecked(false);
            audioActivity.share_show = AnimationUtils.loadAnimation(this,
                    R.anim.popup_open);
            AudioBibleActivity.helpLayout.setVisibility(View.VISIBLE);
            AudioBibleActivity.helpLayout.startAnimation(audioActivity.share_show);
            AudioBibleActivity.helpcontent.setText(R.string.audio_help);
            AudioBibleActivity.helpcontent.setTypeface(MiddlewareInterface.tf_MyriadPro);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInit(int status) { // it will be register after text to speech object creation
        try {
            // supportDevices is set true here only when the engine started and the Indonesian
            // locale is usable.
            if (status == TextToSpeech.SUCCESS) {
                this.check_ttsComplete = status;
                // Registered only after a successful start, so completion callbacks exist only for
                // a working engine.
                tts.setOnUtteranceCompletedListener(this);
                // Set preferred language to Indonesian
                int result = tts.setLanguage(new Locale("in"));
                // Any other result, including availability without the country variant, counts as
                // supported.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language is not supported");
                    AudioBibleActivity.supportDevices = false;
                } else {
                    AudioBibleActivity.supportDevices = true;
                } // Language is supported
            } else {
                Log.e("TTS", "Initilization Failed");
                AudioBibleActivity.supportDevices = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUtteranceCompleted(String s) {
        try {
            // To queue processing is completed
            if (!tts.isSpeaking()) {
                // Called after each verse, but the button is unchecked only once the engine
                // reports nothing left to say, after the last queued verse.
                AudioBibleActivity.play_pause.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the local receiver and ends call-state listening with LISTEN_NONE, then
        // stops and shuts down the engine and releases the media session. If a notification was
        // ever built, it also removes it.
        Log.d(TAG, "service destroyed");
        if (this.broadcastNotificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastNotificationReceiver);
        }
        Log.d(TAG, "onDestroy: notification broadcast receiver unregistered");


        TelephonyManager telephoneyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephoneyManager != null) {
            telephoneyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }


        if (tts.isSpeaking()) {
            tts.stop();
        }
        // After shutdown the static tts refers to a dead engine until the next onCreate replaces
        // it.
        tts.shutdown();
        if (mediaSession != null) mediaSession.release();
        // This block runs once startNotification has set the static notificationManager.
        if (notificationManager != null) {
            this.stopForeground(true);
            // cancelAll removes every notification this app posted, not only the service's.
            notificationManager.cancelAll();
            audioPlaying = false;
        }
        super.onDestroy();
    }

    // getService is package-private, so only classes in this package can reach the service through
    // the binder.
    public class MusicBinder extends Binder {
        MusicService getService() {
            return MusicService.this;
        }
    }
}
