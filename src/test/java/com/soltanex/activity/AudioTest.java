/*
 * Tests the audio features under a speech shadow whose speaking state each test sets by hand. The
 * tests cover the audio Bible opened from Home, its notification buttons and the stop on a phone
 * call. They also cover the playlist screen with reading aloud and verse deletion, the reader's
 * jump to audio, and the music service's cleanup. Spoken text is read from the shadow of
 * MusicService's static engine. Each screen start binds the music service through AppTestSupport.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltanex.AppTestSupport;
import com.soltanex.SpeakingTextToSpeech;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeakingTextToSpeech.class)
public class AudioTest {

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static HomePageActivity home() throws Exception {
        // Granted before the launch, so the app already holds the phone-state permission when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        // Drops the launch's own start, so a test's first next() sees the start its grid click
        // caused.
        next();
        return home;
    }

    /** What the system does with a notification button's broadcast: hands it to its receiver. */
    static void deliver(android.app.PendingIntent button) throws Exception {
        // The saved intent must name a receiver component. That receiver is built through its
        // no-argument constructor and handed the broadcast directly.
        Intent broadcast = shadowOf(button).getSavedIntent();
        android.content.BroadcastReceiver receiver = (android.content.BroadcastReceiver)
                Class.forName(broadcast.getComponent().getClassName()).getDeclaredConstructor().newInstance();
        receiver.onReceive(RuntimeEnvironment.getApplication(), broadcast);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The list is cumulative over the test, so counts only grow, for example from 31 to 62 after a
     * second pass.
     */
    static List<String> spoken() {
        return shadowOf(MusicService.tts).getSpokenTextList();
    }

    @Test
    public void audioBiblePlaysPausesFromTheNotificationAndStopsOnACall() throws Exception {
        GridView grid = home().findViewById(R.id.gridView1);
        grid.performItemClick(null, 7, 7);
        Intent open = next();
        // Cell 7 opens the audio screen with condition false, while the reader's jump sends true.
        assertFalse(open.getBooleanExtra("condition", true));
        AudioBibleActivity audio = AppTestSupport.start(AudioBibleActivity.class, open).get();
        assertEquals("Kejadian 1", ((TextView) audio.findViewById(R.id.audio_title)).getText().toString());

        ToggleButton toggle = audio.findViewById(R.id.audio_play_pause);
        toggle.performClick();
        // One utterance per verse line: 31 for this chapter, with the tenth line at index 9.
        assertEquals(31, spoken().size());
        assertTrue(spoken().get(0).startsWith("Ayat contoh 1 pasal 1 kitab 1"));
        assertEquals("Ayat contoh 10 pasal 1 kitab 1: teks percobaan aplikasi ini.", spoken().get(9));

        // the notification's Pause button stops the reading
        SpeakingTextToSpeech.speaking = true;
        // While playing, the first action of the last foreground notification is Pause. The
        // speaking flag set just before lets the stop show an effect.
        Notification playing = shadowOf(HomePageActivity.musicService).getLastForegroundNotification();
        deliver(playing.actions[0].actionIntent);
        ShadowLooper.idleMainLooper();
        // stop cleared the flag through SpeakingTextToSpeech, and the toggle follows it.
        assertFalse(SpeakingTextToSpeech.speaking);
        assertFalse(toggle.isChecked());
        // and its Play button reads again
        deliver(shadowOf(HomePageActivity.musicService).getLastForegroundNotification().actions[0].actionIntent);
        // Play reads the chapter again, doubling the spoken count from 31 to 62.
        assertEquals(62, spoken().size());
        // the engine reports the chapter spoken: the toggle turns off
        assertFalse(toggle.isChecked());

        // answering a call stops the reading
        SpeakingTextToSpeech.speaking = true;
        TelephonyManager phone = (TelephonyManager) audio.getSystemService(Context.TELEPHONY_SERVICE);
        // An off-hook call state stands for answering a call; the reading must stop again,
        // clearing the flag and the toggle.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ShadowLooper.idleMainLooper();
        assertFalse(SpeakingTextToSpeech.speaking);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void playlistOpensReadsAloudAndDeletesAVerse() throws Exception {
        GridView grid = home().findViewById(R.id.gridView1);
        grid.performItemClick(null, 8, 8);
        Intent lists = next();
        // Cell 8 passes the playlist names as a string array, and Pagi is the first.
        assertEquals("Pagi", lists.getStringArrayExtra("some chapter")[0]);
        PlayListActivity playlists = AppTestSupport.start(PlayListActivity.class, lists).get();
        ((GridView) playlists.findViewById(R.id.picker_grid)).performItemClick(null, 0, 0);
        DetailPlaylistActivity playlist = AppTestSupport.start(DetailPlaylistActivity.class, next()).get();
        // the speech engine reports that it is ready
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);

        ListView rows = playlist.findViewById(R.id.defaulte);
        // Pagi holds four entries. Entry 2 spans verses 1 to 6 of chapter 23 in one item, and
        // entry 1 must keep no <br> in its text.
        assertEquals(4, rows.getAdapter().getCount());
        String psalm = rows.getAdapter().getItem(2).toString();
        assertTrue(psalm, psalm.startsWith("Ayat contoh 1 pasal 23") && psalm.contains("6 Ayat contoh 6 pasal 23"));
        assertFalse(rows.getAdapter().getItem(1).toString().contains("<br>"));

        ToggleButton play = playlist.findViewById(R.id.Txt_ok_play);
        play.setChecked(true);
        ShadowLooper.idleMainLooper();
        List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        // 1 + 1 + 6 + 1 = 9 utterances: one each for entries 0, 1 and 3, and one per verse for the
        // six-verse entry 2. Reaching the end unchecks the play toggle.
        assertEquals(1 + 1 + 6 + 1, spoken.size());
        assertFalse(play.isChecked());

        // Lays the list out tall so row 1 exists as a child for the long click.
        AppTestSupport.layOut(rows, 1080, 8000);
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the dialog removes the entry from both the list and the Pagi playlist in the
        // database, so 4 becomes 3.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(3, new DataBaseHelper(playlist).getPlaylistVerses("Pagi").size());

        // another playlist screen takes the speech engine over and shuts the previous one down
        android.speech.tts.TextToSpeech first = DetailPlaylistActivity.ptts;
        // Starting the same screen again from its own intent must shut down the engine held in the
        // static ptts by the first screen.
        AppTestSupport.start(DetailPlaylistActivity.class, playlist.getIntent());
        assertTrue(shadowOf(first).isShutdown());
    }

    @Test
    public void readerGoesToAudioBibleAtItsChapter() throws Exception {
        BibleDetailActivity reader = BibleDetailActivityTest.openReader(43, 3);
        BibleDetailActivityTest.verseRow(reader, 1).performClick();
        reader.findViewById(R.id.gotoAudiobtn).performClick();
        Intent open = next();
        // The reader's jump sends condition true, and the audio screen opens at the reader's
        // chapter, Yohanes 3, not at Kejadian 1.
        assertTrue(open.getBooleanExtra("condition", false));
        AudioBibleActivity audio = AppTestSupport.start(AudioBibleActivity.class, open).get();
        assertEquals("Yohanes 3", ((TextView) audio.findViewById(R.id.audio_title)).getText().toString());
        ((ToggleButton) audio.findViewById(R.id.audio_play_pause)).performClick();
        assertTrue(spoken().get(0).startsWith("Ayat contoh 1 pasal 3 kitab 43"));
    }

    @Test
    public void musicServiceSurvivesARestartAndCleansUpWhenDestroyed() throws Exception {
        // This service is built apart from the one AppTestSupport binds, so its destroy can be
        // checked on its own.
        org.robolectric.android.controller.ServiceController<MusicService> controller =
                org.robolectric.Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        // A null intent, as on a restart of the service, must not make the start fail.
        service.onStartCommand(null, 0, 1);
        MusicService.audioPlaying = true;
        // With audioPlaying set, startNotification posts exactly one notification.
        service.startNotification();
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // Destroy must cancel that notification, reset the static playing flag and shut down the
        // static engine.
        controller.destroy();
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(MusicService.audioPlaying);
        assertTrue(shadowOf(MusicService.tts).isShutdown());
    }
}
