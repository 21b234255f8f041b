package com.soltanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soltanex.activity.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import appserver.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does, under Robolectric. */
public final class AppTestSupport {

    /** The settings file the replacement server answers from; each start resets it. */
    public static final Path SERVER_SETTINGS = Paths.get("target/server-settings.json");
    private static AppServer server;

    /** Starts the replacement of the app's servers (stubs/server) where the app's URLs point. */
    public static void startServer() throws IOException {
        Files.copy(Paths.get("stubs/server/settings.json"), SERVER_SETTINGS, StandardCopyOption.REPLACE_EXISTING);
        if (server == null) {
            server = AppServer.startIfFree(8765, SERVER_SETTINGS);
        }
    }

    private static ServiceController<MusicService> musicService;

    /**
     * Robolectric binds no service by itself: hand the app's music service to its bindService.
     * One service a test; the previous test's one is destroyed.
     */
    public static void bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        if (musicService == null || musicService.get().getApplication() != app) {
            if (musicService != null) {
                try {
                    musicService.destroy();
                } catch (RuntimeException e) {
                    // the previous test's application is gone
                }
            }
            musicService = Robolectric.buildService(MusicService.class).create();
            // the speech engine reports that it is ready
            shadowOf(MusicService.tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        }
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), musicService.get().onBind(null));
    }

    /** The manifest's launcher activity, started from the launcher's intent. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return start(type, new Intent(main).setClassName(app, name));
    }

    /** Starts a screen with the app's services bound, then lets its background tasks finish. */
    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        bindMusicService();
        BACKGROUND.clear();
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        runBackgroundTasks();
        return controller;
    }

    private static final List<Runnable> BACKGROUND = new ArrayList<Runnable>();

    /** Runs the app's queued background tasks, as their thread would after the screen is up. */
    public static void runBackgroundTasks() {
        while (!BACKGROUND.isEmpty()) {
            BACKGROUND.remove(0).run();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Measures and lays a view out at a size, so that a list has a row for each of its items. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
