/*
 * Holds one partial wake lock in a static field; acquire releases any earlier lock before taking a
 * new one, so two calls never stack, and release is harmless when nothing is held.
 */
package com.soltanex.pushnotification;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the device awake while a push message is handled. */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "bible:WakeLock");
        // The lock lapses by itself after 10 000 ms.
        wakeLock.acquire(10 * 1000L);
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
