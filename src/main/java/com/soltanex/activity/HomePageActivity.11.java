package com.soltanex.activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;
import com.soltanex.BaseActivity;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomePageActivity extends BaseActivity {
    MiddlewareInterface AMI =  MiddlewareInterface.GetInstance();
    private SharedPreferences.Editor editor;
    String devideId;
    String versions;
    public String PACKAGE_NAME;
    LinearLayout linearad, homeNativeAd;
    /**
     * Fetches the ad, quiz and link settings in the background. It fills the static fields of
     * MiddlewareInterface from the server, from the cached copy or from built-in defaults, in that
     * order of preference. It then shows the banner and the grid on the UI thread. The task's
     * result is always null.
     */
    private class GetAdnewsforumValues extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(final String... args) {
            try {
                // Offline skips the request entirely and goes to the cached copy or the defaults
                // in the else branch further down.
                if (MiddlewareInterface.isOnline(getApplicationContext())) {
                    String devicemodel = android.os.Build.MODEL;
                    String androidVersion = android.os.Build.VERSION.RELEASE;
                    Map<String, String>dataToSend = new HashMap<>();
                    dataToSend.put("bundleid", PACKAGE_NAME);
                    dataToSend.put("version", versions);
                    dataToSend.put("deviceos", "Android");
                    dataToSend.put("deviceid", devideId);
                    // Model and OS release are joined with "~", so a device reporting "Pixel 7" on
                    // "14" sends "Pixel 7~14".
                    dataToSend.put("devicemodel", devicemodel + "~" + androidVersion);
                    dataToSend.put("onapp", "live");
                    String strAdresponse="";
                    // An IOException leaves strAdresponse as "", which routes this run to the
                    // cached copy below as if the server had sent nothing.
                    try {
                        strAdresponse = post(MiddlewareInterface.strAdsenseuserapi, dataToSend);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("strAdresponse", strAdresponse);
                    // A non-empty body is taken as a fresh config. An empty one falls back to
                    // whatever an earlier run stored under "adresponse".
                    if (!strAdresponse.equalsIgnoreCase("")) {
                        // The raw body is committed before it is parsed. Any non-empty body
                        // therefore becomes the copy that later runs without a response will read.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).edit();
                        editor.putString("adresponse", strAdresponse);
                        editor.commit();
                        // This reads back the value committed just above, so it holds the same
                        // text as the response.
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        JSONObject jsonArray = new JSONObject(strAdresponse);
                        // getString throws JSONException when a key is missing. That exception
                        // reaches the outer catch, which returns before the UI step, so no banner
                        // or grid is shown on that run.
                        String appVersion = jsonArray.getString("version");
                        String appVersionInfo = jsonArray.getString("info");
                        String strforumurl = jsonArray.getString("forumurl");
                        String strNewsmurl = jsonArray.getString("newsurl");
                        String applicationId = jsonArray.getString("app_id");
                        String serviceprovider = jsonArray.getString("service_provider");
                        String strnativebigenable = jsonArray.getString("nativebigadenable");
                        String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                        String intinterval = jsonArray.getString("adinterval");
                        String strinterstiallad = jsonArray.getString("interstitial_ad");
                        String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                        String intbannertype = jsonArray.getString("bannertype");
                        String strlistad = jsonArray.getString("list_ad");
                        String intrawcount = jsonArray.getString("rowcount");
                        String strlistbannertype = jsonArray.getString("list_bannertype");

                        String strquizenable = jsonArray.getString("quiz_enable");
                        String strquizposition = jsonArray.getString("quiz_position");
                        String strquizurl = jsonArray.getString("quiz_url");

                        // The quiz fields are assigned before "googleadmob" and "facebookad" are
                        // looked up. If either object is missing, the quiz fields are updated
                        // while every ad field keeps its earlier value.
                        MiddlewareInterface.quizPlacement=strquizposition;
                        MiddlewareInterface.quizEnable=strquizenable;
                        MiddlewareInterface.quizURL=strquizurl;

                        JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                        String googlebannerad = googleadmob.getString("banner_ad");
                        String googleinterstitialad = googleadmob.getString("interstitial_ad");
                        String googleadaptivebanner = googleadmob.getString("adaptive_banner");
                        // The native ad ids are optional keys and become "" when absent. Every
                        // other key here is required.
                        String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                        String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";

                        JSONObject facebook = jsonArray.getJSONObject("facebookad");
                        String fbbannerad = facebook.getString("banner_ad");
                        String fbinterstitialad = facebook.getString("interstitial_ad");
                        String fbadaptivebanner = facebook.getString("adaptive_banner");
                        String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                        String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";
                        MiddlewareInterface.appVersion = appVersion;
                        MiddlewareInterface.appVersionInfo = appVersionInfo;
                        MiddlewareInterface.strForumUrl = strforumurl;
                        MiddlewareInterface.applicationId = applicationId;
                        MiddlewareInterface.strNewsurl = strNewsmurl;
                        MiddlewareInterface.serviceProvider = serviceprovider;
                        MiddlewareInterface.nativeBigadenable = strnativebigenable;
                        MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                        MiddlewareInterface.adInterval = intinterval;
                        MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                        MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                        MiddlewareInterface.bannerType = intbannertype;
                        MiddlewareInterface.listAdEnable = strlistad;
                        MiddlewareInterface.listAdType = strlistbannertype;
                        MiddlewareInterface.rowCount = intrawcount;

                        MiddlewareInterface.googleBannerAd = googlebannerad;
                        MiddlewareInterface.googleInterstitialAd = googleinterstitialad;
                        MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                        MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                        MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;

                        MiddlewareInterface.fbBannerAd = fbbannerad;
                        MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                        MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                        MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                        MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                    } else {
                        // The fallback here is strAdresponse, which is "" at this point, so an
                        // empty cache reads as "".
                        strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", strAdresponse);
                        // With no cached copy, the built-in defaults in the else branch are used.
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jsonArray = new JSONObject(strAdresponse);
                            String appVersion = jsonArray.getString("version");
                            String appVersionInfo = jsonArray.getString("info");

                            String strforumurl = jsonArray.getString("forumurl");
                            String strNewsmurl = jsonArray.getString("newsurl");
                            String applicationId = jsonArray.getString("app_id");
                            String serviceprovider = jsonArray.getString("service_provider");
                            String strnativebigenable = jsonArray.getString("nativebigadenable");
                            String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                            String intinterval = jsonArray.getString("adinterval");
                            String strinterstiallad = jsonArray.getString("interstitial_ad");
                            String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                            String intbannertype = jsonArray.getString("bannertype");
                            String strlistad = jsonArray.getString("list_ad");
                            String strlistbannertype = jsonArray.getString("list_bannertype");
                            String intrawcount = jsonArray.getString("rowcount");
                            String strquizenable = jsonArray.getString("quiz_enable");
                            String strquizposition = jsonArray.getString("quiz_position");
                            String strquizurl = jsonArray.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=strquizposition;
                            MiddlewareInterface.quizEnable=strquizenable;
                            MiddlewareInterface.quizURL=strquizurl;

                            JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                            String googlebannerad = googleadmob.getString("banner_ad");
                            String googleinterstitialad = googleadmob.getString("interstitial_ad");
                            String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                            String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";
                            String googleadaptivebanner = googleadmob.getString("adaptive_banner");

                            JSONObject facebook = jsonArray.getJSONObject("facebookad");
                            String fbbannerad = facebook.getString("banner_ad");
                            String fbinterstitialad = facebook.getString("interstitial_ad");
                            String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                            String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";
                            String fbadaptivebanner = facebook.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appVersion;
                            MiddlewareInterface.appVersionInfo = appVersionInfo;
                            MiddlewareInterface.strForumUrl = strforumurl;
                            MiddlewareInterface.applicationId = applicationId;
                            MiddlewareInterface.strNewsurl = strNewsmurl;
                            MiddlewareInterface.serviceProvider = serviceprovider;
                            MiddlewareInterface.nativeBigadenable = strnativebigenable;
                            MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                            MiddlewareInterface.adInterval = intinterval;
                            MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                            MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                            MiddlewareInterface.bannerType = intbannertype;
                            MiddlewareInterface.listAdEnable = strlistad;
                            MiddlewareInterface.listAdType = strlistbannertype;
                            MiddlewareInterface.rowCount = intrawcount;

                            MiddlewareInterface.googleBannerAd = googlebannerad;
                            MiddlewareInterface.googleInterstitialAd = googleinterstitialad;
                            MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                            MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                            MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;
                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                            MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                            MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                        } else {
                            // The defaults do not touch appVersion or appVersionInfo, so those
                            // keep whatever they held before. They select provider "1" and turn
                            // native, interstitial and list ads off.
                            MiddlewareInterface.strForumUrl = "https://forum.example/index.php?board=16.0";
                            MiddlewareInterface.strNewsurl = "";
                            MiddlewareInterface.serviceProvider = "1";
                            MiddlewareInterface.nativeBigadenable = "0";
                            MiddlewareInterface.applicationId = "YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable = "0";
                            MiddlewareInterface.adInterval = "1";
                            MiddlewareInterface.interstitialAdEnable = "0";
                            MiddlewareInterface.interstitialAdPresentCount = "0";
                            MiddlewareInterface.bannerType = "1";
                            MiddlewareInterface.listAdEnable = "0";
                            MiddlewareInterface.listAdType = "0";
                            MiddlewareInterface.rowCount = "0";
                            MiddlewareInterface.googleBannerAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd = "YOUR_ADMOB_NATIVE_SMALL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd = "YOUR_ADMOB_NATIVE_BIG_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.fbBannerAd = "YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd = "YOUR_FB_NATIVE_SMALL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd = "";
                            MiddlewareInterface.fbAdaptiveAd = "";
                            MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="1";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    }
                } else {
                    // Offline: fall back to the cached response or the built-in defaults
                    try {
                        // An empty default means a missing key and a stored "" are treated alike,
                        // and both lead to the built-in defaults.
                        String strAdresponse = PreferenceManager.getDefaultSharedPreferences(HomePageActivity.this).getString("adresponse", "");
                        if (!strAdresponse.equalsIgnoreCase("")) {
                            JSONObject jsonArray = new JSONObject(strAdresponse);
                            String appVersion = jsonArray.getString("version");
                            String appVersionInfo = jsonArray.getString("info");
                            String strforumurl = jsonArray.getString("forumurl");
                            String strNewsmurl = jsonArray.getString("newsurl");
                            String applicationId = jsonArray.getString("app_id");
                            String serviceprovider = jsonArray.getString("service_provider");
                            String strnativebigenable = jsonArray.getString("nativebigadenable");
                            String strnativesmallenable = jsonArray.getString("nativesmalladenable");
                            String intinterval = jsonArray.getString("adinterval");
                            String strinterstiallad = jsonArray.getString("interstitial_ad");
                            String strinterstiallonceday = jsonArray.getString("interstitial_ad_once_aday");
                            String intbannertype = jsonArray.getString("bannertype");
                            String strlistad = jsonArray.getString("list_ad");
                            // This branch does not read "list_bannertype", so listAdType keeps its
                            // earlier value when the cached copy is used.
                            String intrawcount = jsonArray.getString("rowcount");

                            String strquizenable = jsonArray.getString("quiz_enable");
                            String strquizposition = jsonArray.getString("quiz_position");
                            String strquizurl = jsonArray.getString("quiz_url");

                            MiddlewareInterface.quizPlacement=strquizposition;
                            MiddlewareInterface.quizEnable=strquizenable;
                            MiddlewareInterface.quizURL=strquizurl;

                            // As in the online branch, the quiz fields above are already set if
                            // this lookup throws.
                            JSONObject googleadmob = jsonArray.getJSONObject("googleadmob");
                            String strbannerad = googleadmob.getString("banner_ad");
                            String strinterad = googleadmob.getString("interstitial_ad");
                            String googlenativesmallad = googleadmob.has("native_ad_small") ? googleadmob.getString("native_ad_small") : "";
                            String googlenativebigad = googleadmob.has("native_ad_big") ? googleadmob.getString("native_ad_big") : "";

                            String googleadaptivebanner = googleadmob.getString("adaptive_banner");

                            JSONObject facebook = jsonArray.getJSONObject("facebookad");
                            String fbbannerad = facebook.getString("banner_ad");
                            String fbinterstitialad = facebook.getString("interstitial_ad");
                            String fbnativesmallad = facebook.has("native_ad_small") ? facebook.getString("native_ad_small") : "";
                            String fbnativebigad = facebook.has("native_ad_big") ? facebook.getString("native_ad_big") : "";

                            String fbadaptivebanner = facebook.getString("adaptive_banner");

                            MiddlewareInterface.appVersion = appVersion;
                            MiddlewareInterface.appVersionInfo = appVersionInfo;
                            MiddlewareInterface.strForumUrl = strforumurl;
                            MiddlewareInterface.applicationId = applicationId;
                            MiddlewareInterface.strNewsurl = strNewsmurl;
                            MiddlewareInterface.serviceProvider = serviceprovider;
                            MiddlewareInterface.nativeBigadenable = strnativebigenable;
                            MiddlewareInterface.nativeSmalladenable = strnativesmallenable;
                            MiddlewareInterface.adInterval = intinterval;
                            MiddlewareInterface.interstitialAdEnable = strinterstiallad;
                            MiddlewareInterface.interstitialAdPresentCount = strinterstiallonceday;
                            MiddlewareInterface.bannerType = intbannertype;
                            MiddlewareInterface.listAdEnable = strlistad;
                            MiddlewareInterface.rowCount = intrawcount;
                            MiddlewareInterface.googleBannerAd = strbannerad;
                            MiddlewareInterface.googleInterstitialAd = strinterad;
                            MiddlewareInterface.googleNativeSmallAd = googlenativesmallad;
                            MiddlewareInterface.googleNativeBigAd = googlenativebigad;
                            MiddlewareInterface.googleAdaptiveAd = googleadaptivebanner;
                            MiddlewareInterface.fbBannerAd = fbbannerad;
                            MiddlewareInterface.fbInterstitialAd = fbinterstitialad;
                            MiddlewareInterface.fbNativeSmallAd = fbnativesmallad;
                            MiddlewareInterface.fbNativeBigAd = fbnativebigad;
                            MiddlewareInterface.fbAdaptiveAd = fbadaptivebanner;
                        } else {
                            // These are the same defaults as in the online branch with an empty
                            // cache. A change to one set needs the same change in the other.
                            MiddlewareInterface.strForumUrl = "https://forum.example/index.php?board=16.0";
                            MiddlewareInterface.strNewsurl = "";
                            MiddlewareInterface.serviceProvider = "1";
                            MiddlewareInterface.nativeBigadenable = "0";
                            MiddlewareInterface.applicationId = "YOUR_ADMOB_APP_ID";
                            MiddlewareInterface.nativeSmalladenable = "0";
                            MiddlewareInterface.adInterval = "1";
                            MiddlewareInterface.interstitialAdEnable = "0";
                            MiddlewareInterface.interstitialAdPresentCount = "0";
                            MiddlewareInterface.bannerType = "1";
                            MiddlewareInterface.listAdEnable = "0";
                            MiddlewareInterface.listAdType = "0";
                            MiddlewareInterface.rowCount = "0";
                            MiddlewareInterface.googleBannerAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.googleInterstitialAd = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeSmallAd = "YOUR_ADMOB_NATIVE_SMALL_AD_UNIT_ID";
                            MiddlewareInterface.googleNativeBigAd = "YOUR_ADMOB_NATIVE_BIG_AD_UNIT_ID";
                            MiddlewareInterface.googleAdaptiveAd = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                            MiddlewareInterface.fbBannerAd = "YOUR_FB_BANNER_PLACEMENT_ID";
                            MiddlewareInterface.fbInterstitialAd = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeSmallAd = "YOUR_FB_NATIVE_SMALL_PLACEMENT_ID";
                            MiddlewareInterface.fbNativeBigAd = "";
                            MiddlewareInterface.fbAdaptiveAd = "";
                            MiddlewareInterface.quizPlacement="bottom";
                            MiddlewareInterface.quizEnable="1";
                            MiddlewareInterface.quizURL="https://372.set.qureka.com/";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
                return null;
            }
            // This point is reached online after a successful parse or default fill, and offline
            // in every case.
            try {
                // Views and ad rendering must run on the main thread. This call only schedules the
                // work from the background thread, so exceptions thrown inside run() are not seen
                // by the catch below.
                HomePageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // When list ads are disabled, rowCount is forced to "0" whatever the
                            // server sent. The forced value also applies to a value read from the
                            // cached copy.
                            if(MiddlewareInterface.listAdEnable.equalsIgnoreCase("0")){
                                MiddlewareInterface.rowCount="0";
                            }
                            // The view is looked up here rather than earlier so that it is taken
                            // from the layout at the moment the banner is shown.
                            linearad = (LinearLayout) findViewById(R.id.linear_ad);
                            // Only "1" selects the Google path. Any other serviceProvider value,
                            // including an unexpected one, goes to the Facebook path.
                            if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                                AMI.showGoogleAd(HomePageActivity.this,linearad,MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                            }else{
                                AMI.showFbAd(HomePageActivity.this,linearad,MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                            }
                            // The grid is shown in the same try as the banner. If the banner call
                            // throws, showGrid is not reached.
                            showGrid();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Unlike the block above, a failure here is not only logged. It is
                        // rethrown on the UI thread as a RuntimeException.
                        try {
                            // This passes the Google banner id even when serviceProvider selected
                            // the Facebook path above.
                            AMI.setGoogleBannerBigAd(HomePageActivity.this, homeNativeAd, MiddlewareInterface.googleBannerAd);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("HttpManager", "ClientProtocolException thrown" + e);
            }
            // The result is not used. onPostExecute below does nothing beyond the default.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

}
