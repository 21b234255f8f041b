package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdDialog;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob interstitial (the real client calls its maker's servers): it loads at
 * once, and shows as a plain box that says it is an ad.
 */
public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        AdDialog.show(activity);
    }
}
