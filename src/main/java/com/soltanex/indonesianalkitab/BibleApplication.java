package com.soltanex.indonesianalkitab;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdLoadCallback;
import com.soltanex.middleware.MiddlewareInterface;

/**
 * The application: points the server URLs at the server setting, restores the saved ad-free
 * purchase and the reading preferences, and keeps an app-open ad ready to show.
 */
public class BibleApplication extends Application {
    private static final String APP_OPEN_AD_UNIT = "app_open";

    private AppOpenAd appOpenAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiddlewareInterface.setServerUrl(getString(R.string.server_url));
        MiddlewareInterface.bAdFree = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adfree", false);
        MiddlewareInterface.GetInstance().loadresource(this);
        loadAd();
    }

    private void loadAd() {
        AppOpenAd.load(this, APP_OPEN_AD_UNIT, new AdRequest.Builder().build(), new AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    /** Shows the app-open ad when one is loaded, loads the next, then tells the listener. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd != null) {
            appOpenAd.show(activity);
            appOpenAd = null;
            loadAd();
        }
        listener.onShowAdComplete();
    }
}
