package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdDialog;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob app-open ad (the real client calls its maker's servers): it loads at
 * once, and shows as a plain box that says it is an ad.
 */
public class AppOpenAd {

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        callback.onAdLoaded(new AppOpenAd());
    }

    public void show(Activity activity) {
        AdDialog.show(activity);
    }
}
