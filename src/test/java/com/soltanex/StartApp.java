package com.soltanex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): starts the replacement of the app's servers and the app from its
 * launcher under Robolectric, and saves a picture of the screen to the file named by -Dshot
 * (default target/screenshots/home.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startFromLauncherAndSavePicture() throws Exception {
        AppTestSupport.startServer();
        Activity home = AppTestSupport.launch().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        File picture = AppTestSupport.screenshot(home, System.getProperty("shot", "target/screenshots/home.png"));
        assertTrue(picture.length() > 1000);
    }
}
