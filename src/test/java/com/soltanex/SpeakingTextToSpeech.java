/*
 * Replaces Robolectric's speech shadow so that a test sets the static speaking flag by hand;
 * isSpeaking reports the flag and stop clears it before the normal stop runs.
 */
package com.soltanex;

import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Robolectric's speech engine, told by the test whether it is speaking. */
@Implements(TextToSpeech.class)
public class SpeakingTextToSpeech extends ShadowTextToSpeech {
    public static boolean speaking;

    @Implementation
    protected boolean isSpeaking() {
        return speaking;
    }

    @Implementation
    protected int stop() {
        speaking = false;
        return super.stop();
    }
}
