package com.soltanex.middleware;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.soltanex.indonesianalkitab.R;

import java.util.List;

/**
 * App-wide settings and helpers: the remote settings (ads, quiz, forum and news URLs, version),
 * the server URLs, the reading preferences (font size, colour and style, speech rate and pitch),
 * the typefaces, the banner and interstitial helpers over the ad clients, and small device checks.
 */
public class MiddlewareInterface {

    private static MiddlewareInterface instance;

    public static final String KEY_PURCHASE_TOKEN = "KEY_PURCHASE_TOKEN";
    /** Preference key of the signed-in user's id. */
    public static final String responseUserid = "responseUserid";

    // Server URLs, all under the one server setting (R.string.server_url), see setServerUrl.
    public static String strAdsenseuserapi;
    public static String usersignout;
    public static String userbackupdata;
    public static String restorebackupdata;
    public static String registerpush;
    public static String ourwebsite = "https://alkitab.example/";

    /** True once the ad-free purchase is owned. */
    public static boolean bAdFree = false;
    public static boolean restoreClick = false;

    /** Text language: 1 shows the NKJ text column. */
    public static int lIntlanguage = 1;
    /** Reading colours: 0 day, 1 night, 2 default. */
    public static int Font_color = 0;
    public static String fontstyle = "defaultfont";

    public static Typeface tf_MyriadPro, PlayfairDisplay_Regular, Lobster, RobotoSlab, GenBasR;

    // Remote settings, filled by the home screen from the settings server, the cache or defaults.
    public static String appVersion, appVersionInfo, getversion, getversioninfo;
    public static String strForumUrl = "", strNewsurl = "", applicationId = "";
    public static String serviceProvider = "1", bannerType = "1", listAdEnable = "0", listAdType = "0", rowCount = "0";
    public static String nativeBigadenable = "0", nativeSmalladenable = "0", adInterval = "0";
    public static String interstitialAdEnable = "0", interstitialAdPresentCount = "0";
    public static String googleBannerAd = "", googleInterstitialAd = "", googleNativeSmallAd = "", googleNativeBigAd = "", googleAdaptiveAd = "";
    public static String fbBannerAd = "", fbInterstitialAd = "", fbNativeSmallAd = "", fbNativeBigAd = "", fbAdaptiveAd = "";
    public static String quizEnable = "0", quizPlacement = "top", quizURL = "";

    public static AdView adView;
    /** The last interstitial loaded; screens show it when the user leaves them. */
    public static InterstitialAd googleInterstitialAdView;

    public static MiddlewareInterface GetInstance() {
        if (instance == null) {
            instance = new MiddlewareInterface();
        }
        return instance;
    }

    /** Points every server URL at one base address. */
    public static void setServerUrl(String base) {
        strAdsenseuserapi = base + "adsettings";
        usersignout = base + "usersignout";
        userbackupdata = base + "userbackupdata";
        restorebackupdata = base + "restorebackupdata";
        registerpush = base + "register";
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True when no screen of this app is in the foreground. */
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The line added under shared text. */
    public static String ShareString(Context context) {
        return "<br/><br/>" + context.getString(R.string.app_name) + "<br/>" + context.getString(R.string.playurl);
    }

    /** Reads the font style chosen in the preferences. */
    public void fontstylecheck(Context context) {
        fontstyle = PreferenceManager.getDefaultSharedPreferences(context).getString("fontstyle", "defaultfont");
    }

    /** Loads the typefaces and the reading colours kept in the preferences. */
    public void loadresource(Context context) {
        if (tf_MyriadPro == null) {
            tf_MyriadPro = Typeface.createFromAsset(context.getAssets(), "fonts/MyriadPro-Regular.ttf");
            PlayfairDisplay_Regular = Typeface.createFromAsset(context.getAssets(), "fonts/PlayfairDisplay-Regular.ttf");
            Lobster = Typeface.createFromAsset(context.getAssets(), "fonts/Lobster.ttf");
            RobotoSlab = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
            GenBasR = Typeface.createFromAsset(context.getAssets(), "fonts/GenBasR.ttf");
        }
        Font_color = PreferenceManager.getDefaultSharedPreferences(context).getInt("fontcolor", 0);
    }

    public void setFontsize(Activity activity, int size, int counter) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("fontsize", size).commit();
    }

    public void setFontColor(Activity activity, int code) {
        Font_color = code;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("fontcolor", code).commit();
    }

    /** Speech rate in percent (100 is normal speed). */
    public float getSpeechRate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("speechrate", 100f);
    }

    /** Voice pitch in percent (100 is the normal pitch). */
    public float getPitch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pitch", 100f);
    }

    /** A banner; bannerType "1" is the standard banner, any other the large one. */
    public static void showGoogleAd(Context context, LinearLayout layout, String adUnitId, String bannerType) {
        AdView banner = new AdView(context);
        banner.setAdSize("1".equals(bannerType) ? AdSize.BANNER : AdSize.LARGE_BANNER);
        banner.setAdUnitId(adUnitId);
        layout.removeAllViews();
        layout.addView(banner);
        layout.setVisibility(View.VISIBLE);
        banner.loadAd(new AdRequest.Builder().build());
        adView = banner;
    }

    public static void setGoogleBannerBigAd(Context context, LinearLayout layout, String adUnitId) {
        showGoogleAd(context, layout, adUnitId, "2");
    }

    public static void showFbAd(Context context, LinearLayout layout, String placementId, String bannerType) {
        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, placementId,
                "1".equals(bannerType) ? com.facebook.ads.AdSize.BANNER_HEIGHT_50 : com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        layout.removeAllViews();
        layout.addView(banner);
        layout.setVisibility(View.VISIBLE);
        banner.loadAd();
    }

    public static void setFbBannerBigAd(Context context, LinearLayout layout) {
        showFbAd(context, layout, fbBannerAd, "2");
    }

    /**
     * Loads an interstitial for the next screen to show, and counts it in today's counter
     * {@code counterKey} (a blank key counts nothing).
     */
    public void loadGoogleInterstitialAd(final Context context, String adUnitId, final String counterKey) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                googleInterstitialAdView = interstitialAd;
                countInterstitial(context, counterKey);
            }
        });
    }

    public void setFbInterstitialAd(Context context, String placementId, String counterKey) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, placementId);
        interstitialAd.loadAd();
        countInterstitial(context, counterKey);
    }

    private static void countInterstitial(Context context, String counterKey) {
        if (counterKey.trim().length() > 0) {
            SharedPreferenceUtility prefs = SharedPreferenceUtility.getInstance(context);
            prefs.putInt(counterKey, prefs.getInt(counterKey) + 1);
        }
    }

    /** The app's own small key-value store (ad counters, location, user id). */
    public static class SharedPreferenceUtility {
        private final SharedPreferences preferences;

        private SharedPreferenceUtility(Context context) {
            preferences = context.getApplicationContext().getSharedPreferences("SharedPreferenceUtility", Context.MODE_PRIVATE);
        }

        public static SharedPreferenceUtility getInstance(Context context) {
            return new SharedPreferenceUtility(context);
        }

        public void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String getString(String key) {
            return preferences.getString(key, "");
        }

        public void putInt(String key, int value) {
            preferences.edit().putInt(key, value).apply();
        }

        public int getInt(String key) {
            return preferences.getInt(key, 0);
        }
    }
}
