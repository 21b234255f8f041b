package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AdMob client's start-up (the real one contacts its maker's servers). */
public class MobileAds {

    public static void initialize(Context context) {
        Log.i("MobileAds", "ads stand-in started");
    }
}
