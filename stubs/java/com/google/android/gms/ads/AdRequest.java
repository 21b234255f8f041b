package com.google.android.gms.ads;

/** Stand-in for the AdMob client's ad request (the real client calls its maker's servers). */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
