package com.google.android.gms.ads.appopen;

/** Stand-in for the AdMob client's app-open ad load callback. */
public abstract class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAd appOpenAd) {
    }
}
