package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network interstitial: it loads nothing and shows nothing. */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
