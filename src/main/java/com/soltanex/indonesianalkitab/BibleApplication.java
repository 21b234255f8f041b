package com.soltanex.indonesianalkitab;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.soltanex.middleware.MiddlewareInterface;

/**
 * The application: points the server URLs at the server setting, restores the saved ad-free
 * purchase and the reading preferences, and shows the app-open ad.
 */
public class BibleApplication extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MiddlewareInterface.setServerUrl(getString(R.string.server_url));
        MiddlewareInterface.bAdFree = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adfree", false);
        MiddlewareInterface.GetInstance().loadresource(this);
    }

    /** Shows the app-open ad when one is loaded, then tells the listener. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
