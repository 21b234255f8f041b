/*
 * Runs Home and the sign-in screen against a local settings server started before each test, to
 * check how remote settings, the update prompt, backup and restore, push registration and location
 * saving behave. The setting helper edits the JSON file the server returns, so a test can change
 * one answer before launching Home. Home is relaunched several times in a single test, because the
 * effects under test happen while it starts. Shared preferences, the app database and static
 * fields of MiddlewareInterface carry state from one launch to the next, and the assertions read
 * them directly.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;

import com.google.android.gcm.GCMRegistrar;
import com.soltanex.AppTestSupport;
import com.soltanex.LoginAndBackup.LoginActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each one starts with the server answering from the settings
        // file.
        AppTestSupport.startServer();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Replaces the value of the first "key": "value" pair in the served settings; for example
     * setting("version", "7.2") turns the version entry into "version": "7.2". If the key is
     * absent the file is written back unchanged. The value must not contain $ or a backslash,
     * because replaceFirst reads them as group references in the replacement.
     */
    static void setting(String key, String value) throws Exception {
        String settings = new String(Files.readAllBytes(AppTestSupport.SERVER_SETTINGS), StandardCharsets.UTF_8);
        settings = settings.replaceFirst("\"" + key + "\": \"[^\"]*\"", "\"" + key + "\": \"" + value + "\"");
        Files.write(AppTestSupport.SERVER_SETTINGS, settings.getBytes(StandardCharsets.UTF_8));
    }

    static HomePageActivity home() throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        // Drops the start that launching Home queues, so callers see only the intents their own
        // clicks produce.
        next();
        return home;
    }

    @Test
    public void remoteSettingsAreUsedAndCachedAndOfflineFallBack() throws Exception {
        HomePageActivity home = home();
        GridView grid = home.findViewById(R.id.gridView1);
        // the server turns the quiz off: the plain table
        assertEquals(HomePageActivity.MENU_ID.length, grid.getAdapter().getCount());
        assertEquals("http://127.0.0.1:8765/forum", MiddlewareInterface.strForumUrl);
        String cached = PreferenceManager.getDefaultSharedPreferences(app()).getString("adresponse", "");
        // The raw server answer is cached under "adresponse"; the banner name shows it is the
        // local server's text.
        assertTrue(cached.contains("local-banner"));

        // an answer that is not the settings, such as an error page, is not kept, and the grid shows
        Files.write(AppTestSupport.SERVER_SETTINGS, "<html>error</html>".getBytes(StandardCharsets.UTF_8));
        home = home();
        assertEquals(HomePageActivity.MENU_ID.length, ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount());
        // The cache still holds the earlier good answer, so the error page was neither parsed as
        // settings nor saved.
        assertEquals(cached, PreferenceManager.getDefaultSharedPreferences(app()).getString("adresponse", ""));

        // offline, the cached answer still decides
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see itself as offline on the next launch.
        shadowOf(network).setActiveNetworkInfo(null);
        home = home();
        assertEquals(HomePageActivity.MENU_ID.length, ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount());

        // offline with nothing cached, the built-in settings put the quiz at the bottom
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("adresponse").commit();
        home = home();
        assertEquals(HomePageActivity.MENU_ID_QUIZ_BOTTOM.length, ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // 7.2 is served as the version, which the test expects to be newer than the app's own
        // version, so Home shows the dialog.
        setting("version", "7.2");
        home();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("A new version of Alkitab is available.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's action is idled through before the next started intent is read.
        ShadowLooper.idleMainLooper();
        Intent update = next();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(app().getString(R.string.playurl), update.getDataString());

        // the version is now known: no second dialog
        ShadowAlertDialog.reset();
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signInBackUpRestoreAndSignOut() throws Exception {
        // Seeds three verse bookmarks, one chapter bookmark and one note, so that the restore can
        // be checked item by item.
        DataBaseHelper db = new DataBaseHelper(app());
        db.setBookMark(43, 3, 16, 0);
        db.setBookMark(1, 1, 1, 0);
        db.setBookMark(19, 23, 1, 0);
        db.setChpaterBookmark(19, 23, 0);
        db.setNotes("Catatan pagi");

        HomePageActivity home = home();
        home.findViewById(R.id.loginTV).performClick();
        LoginActivity login = AppTestSupport.start(LoginActivity.class, next()).get();
        ((EditText) login.findViewById(R.id.login_email)).setText("maria@example.com");
        login.findViewById(R.id.login_button).performClick();
        // The default false means this passes only when sign-in actually stored true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("login", false));
        assertEquals("maria@example.com", MiddlewareInterface.SharedPreferenceUtility.getInstance(app()).getString(MiddlewareInterface.responseUserid));

        home = home();
        home.findViewById(R.id.backUpTV).performClick();
        // The backup runs as a background task, so it is run to completion before the toast is
        // read.
        AppTestSupport.runBackgroundTasks();
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());

        // everything is lost, then restored
        app().deleteDatabase(DataBaseHelper.DB_NAME);
        home = home();
        home.findViewById(R.id.restoreTV).performClick();
        AppTestSupport.runBackgroundTasks();
        db = new DataBaseHelper(app());
        assertEquals(3, db.getBookMarks().size());
        assertNotNull(db.getBookmarkChapterStatus(19, 23));
        assertEquals("Catatan pagi", db.getNotesDetail().values().iterator().next().get(0));

        // Clicking the sign-in entry while signed in signs out; reading with default true proves
        // false was written.
        home.findViewById(R.id.loginTV).performClick();
        AppTestSupport.runBackgroundTasks();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("login", true));
    }

    @Test
    public void signingInForARestoreRestoresAtOnce() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app());
        db.setBookMark(43, 3, 16, 0);
        // Sign-in is set up directly through the preferences, so only the restore step goes
        // through the UI.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("login", true).commit();
        MiddlewareInterface.SharedPreferenceUtility.getInstance(app()).putString(MiddlewareInterface.responseUserid, "yosef@example.com");
        home().findViewById(R.id.backUpTV).performClick();
        AppTestSupport.runBackgroundTasks();
        app().deleteDatabase(DataBaseHelper.DB_NAME);
        // Marking the user as signed out makes the restore click go through sign-in first.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("login", false).commit();

        home().findViewById(R.id.restoreTV).performClick();
        // restoreClick records that the sign-in was opened for a restore.
        assertTrue(MiddlewareInterface.restoreClick);
        LoginActivity login = AppTestSupport.start(LoginActivity.class, next()).get();
        ((EditText) login.findViewById(R.id.login_email)).setText("yosef@example.com");
        login.findViewById(R.id.login_button).performClick();
        // The restore after sign-in is waited for in real time: up to 50 rounds of 100 ms, which
        // is 5 seconds, idling the main looper each round, until the sign-in screen finishes.
        for (int wait = 0; wait < 50 && !login.isFinishing(); wait++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, new DataBaseHelper(app()).getBookMarks().size());
    }

    @Test
    public void pushRegistrationPostsTheIdAndItsMessageReachesTheReceiver() throws Exception {
        home();
        // The first launch leaves a push registration id stored on the device.
        String regId = GCMRegistrar.getRegistrationId(app());
        assertFalse(regId.isEmpty());
        // The second launch sends the stored id to the server and records that registration;
        // bfirstrun is also set to the string "true".
        home();
        assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app()).getString("bfirstrun", ""));
        ShadowLooper.idleMainLooper();
        // The push message is handled when the main looper is idled, and its text is shown in a
        // toast after "New Message: ".
        assertEquals("New Message: " + app().getString(R.string.server_registered), ShadowToast.getTextOfLatestToast());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        // The receiver took a wake lock while handling the message and released it afterwards.
        assertFalse(lock.isHeld());
    }

    @Test
    public void theLocationIsSavedWhenPermitted() throws Exception {
        // Fine location must be granted before Home launches, or no location is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(-6.2);
        here.setLongitude(106.8);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        ShadowLooper.idleMainLooper();
        assertEquals("-6.2", MiddlewareInterface.SharedPreferenceUtility.getInstance(app()).getString("Latitude"));
        // The latitude and longitude are stored as strings under the keys "Latitude" and
        // "Lagtitude".
        assertEquals("106.8", MiddlewareInterface.SharedPreferenceUtility.getInstance(app()).getString("Lagtitude"));
    }
}
