package com.soltanex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.browser.customtabs.CustomTabsIntent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltanex.BaseActivity;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.IapConnector;
import com.soltanex.iab.PurchaseServiceListener;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.List;
import java.util.Map;

/**
 * Home screen: a grid of menu entries, a banner that is hidden once the ad-free item is owned, and
 * launchers for the other screens. MENU_DESC and continue_condtn are static, so every instance
 * shares them.
 */
public class HomePageActivity extends BaseActivity {
    MiddlewareInterface AMI = MiddlewareInterface.GetInstance();

    static String[] MENU_DESC;
    AdView adviews;
    GridView gridView;
    LinearLayout linearad;

    public IapConnector iapConnector;
    private String strPurchaseToken;
    public static boolean continue_condtn = false;
    private SharedPreferences.Editor editor;

    // IN-APP purchases
    List<String> consumablesList;
    List<String> nonConsumablesList;
    List<String> subsList;


    /**
     * Shows an indeterminate progress dialog. doInBackground does no work and returns null, so
     * onPostExecute dismisses the dialog as soon as the task finishes.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {
        ProgressDialog prog;

        @Override
        protected void onPreExecute() {
            prog = new ProgressDialog(HomePageActivity.this);
            prog.setTitle("Please wait..");
            prog.setIndeterminate(true);
            prog.setCancelable(true);
            prog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            if (null != prog)
                prog.dismiss();

        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * The first parameter carries the request code and the second the result code, whatever their
     * names say.
     */
    @Override
    protected void onActivityResult(int resultCode, int resultId, Intent data) {

        super.onActivityResult(resultCode, resultId, data);
        // Rebuilds the grid when the returned result code is 1, whichever screen returned it.
        if (resultId == 1) {
            showGrid();
        }
        // Request code 5 is the one showSupport starts AboutusActivity with. A result of -1 is
        // Activity.RESULT_OK, and only then is the purchase flow started.
        if (resultCode == 5) {
            if (resultId == -1) {
                if (iapConnector != null) {

                    purchaseItem();


                }
            }
        }

        // Once ad-free, swap the grid to the paid menu set. The array is first sized for the plain
        // paid menu, then resized if a quiz variant applies. If the quiz is enabled but placement
        // is neither "top" nor "bottom", the grid keeps its current adapter.
        if (MiddlewareInterface.bAdFree) {
            linearad.setVisibility(View.GONE);
            MENU_DESC = new String[MENU_ID_PAID.length];
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                    gridView.setAdapter((new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP)));
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                    gridView.setAdapter((new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM)));
                }
            } else {
                gridView.setAdapter((new GridImageAdapter(
                        HomePageActivity.this, MENU_DESC, MENU_ID_PAID,
                        MENU_ID_NAME_PAID)));
            }

        }

    }

    /**
     * The connector must exist before purchaseItem or consumePurchase is called. Both use it
     * without a null check, and only onActivityResult guards it.
     */
    public void initPurchase() {
        iapConnector = new IapConnector(
                HomePageActivity.this,
                nonConsumablesList,
                consumablesList,
                subsList,
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                true
        );
        // A new purchase and a restored one are handled the same way: unlock, then acknowledge.
        // Any SKU other than "pro_001" is ignored.
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("pro_001")) {
                    itemOwned(purchaseInfo.getPurchaseToken());
                    iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
                }
            }

            @Override
            public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("pro_001")) {
                    itemOwned(purchaseInfo.getPurchaseToken());
                    iapConnector.getBillingService().purchaseAcknowledgement(purchaseInfo);
                }
            }

            @Override
            public void onPricesUpdated(Map map) {
            }
        });
    }

    public void purchaseItem() {
        iapConnector.purchase(HomePageActivity.this, "pro_001");

    }

    /**
     * Unlocks the ad-free state for this session through the static flag and across launches
     * through the "adfree" preference. It stores the purchase token so consumePurchase can read it
     * back. Any exception is caught and logged, so later steps are skipped once an earlier one
     * throws.
     */
    public void itemOwned(String strToken) {
        try {
            MiddlewareInterface.bAdFree = true;
            linearad.setVisibility(View.GONE);
            strPurchaseToken = strToken;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString(MiddlewareInterface.KEY_PURCHASE_TOKEN, strToken);
            editor.putBoolean("adfree", true);
            // apply() writes asynchronously. The in-memory flag set above is what takes effect
            // right away.
            editor.apply();
            if (MiddlewareInterface.quizEnable.equalsIgnoreCase("1")) {
                if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("top")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_TOP.length];
                    gridView.setAdapter((new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_TOP, MENU_ID_NAME_PAID_QUIZ_TOP)));
                } else if (MiddlewareInterface.quizPlacement.equalsIgnoreCase("bottom")) {
                    MENU_DESC = new String[MENU_ID_PAID_QUIZ_BOTTOM.length];
                    gridView.setAdapter((new GridImageAdapter(
                            HomePageActivity.this, MENU_DESC,
                            MENU_ID_PAID_QUIZ_BOTTOM, MENU_ID_NAME_PAID_QUIZ_BOTTOM)));
                }
            } else {
                // Unlike onActivityResult, MENU_DESC is sized here only in the branch that uses
                // it.
                MENU_DESC = new String[MENU_ID_PAID.length];
                gridView.setAdapter((new GridImageAdapter(
                        HomePageActivity.this, MENU_DESC, MENU_ID_PAID,
                        MENU_ID_NAME_PAID)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void consumePurchase() {

        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The token comes from preferences, not the field, so it survives a restart. The
            // default is "" when none was saved.
            strPurchaseToken = prefs.getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(strPurchaseToken)
                    .build();


            // The toast shows whatever the billing result, success or failure.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    Toast.makeText(getApplicationContext(), "consumeFinished", Toast.LENGTH_SHORT).show();
                }
            };

            iapConnector.consumePurchase(consumeParams, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callInApp() {
        try {
            purchaseItem();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when ad-free. Exceptions are swallowed silently.
     */
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.bannerType
                    .equalsIgnoreCase("1")) {
                AdRequest.Builder adRequest = new AdRequest.Builder();
            } else {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adviews.loadAd(adRequest.build());
            }
        } catch (Exception e) {
        }
    }

    private void callListView(int code) {
        try {
            Intent i = new Intent(HomePageActivity.this,
                    BibleListView.class);
            Bundle b = new Bundle();
            b.putInt("flag", code);
            // Passes pos -1 and spos 0, unlike callContinue, which passes the saved values.
            b.putInt("pos", -1);
            b.putInt("spos", 0);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {

        }
    }

    private void callQuickBible() {
        try {
            Intent i = new Intent(HomePageActivity.this,
                    QuickBibleActivity.class);
            Bundle b = new Bundle();
            b.putInt("pos", -1);
            b.putInt("spos", 0);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {

        }
    }

    private void callContinue() {
        try {
            // Static and set true here. Nothing in this class sets it back to false, so it stays
            // true for later launches in the same process.
            continue_condtn = true;
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // All three values default to 0 when nothing has been saved.
            int flag = prefs.getInt("bibleflag", 0);
            int pos = prefs.getInt("biblepos", 0);
            int spos = prefs.getInt("biblespos", 0);
            Intent i = new Intent(HomePageActivity.this,
                    BibleListView.class);
            // For flag 1 the saved position is shifted down by 39 before launch. For example, a
            // stored 45 is sent as 6.
            if (flag == 1) {
                pos = pos - 39;
            }

            Bundle b = new Bundle();
            b.putInt("flag", flag);
            b.putInt("pos", pos);
            b.putInt("spos", spos);
            b.putBoolean("continue_Key", continue_condtn);
            b.putString("title", "title");
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {
        }
    }

    private void callForum(int code) {
        try {

            // The task returns at once, so the dialog shows only briefly while the forum screen
            // opens.
            new SearchTask().execute();

            Intent i = new Intent(HomePageActivity.this,
                    ForumActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putInt("flag_forum", code);
            i.putExtras(b);
            startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Example: SDK 30 with release "11" gives "30 (11)".
        return sdkVersion + " (" + release + ")";
    }

    /**
     * Opens the quiz URL in a Custom Tab. When Chrome is installed the tab is pinned to it;
     * otherwise the system chooses the browser. It then logs a select-content event with resId as
     * the item id.
     */
    public void showQurekaQuiz(int resId) {
        try {
            Boolean ChromeExists =
                    isAppInstalled("com.android.chrome", getApplicationContext());

            CustomTabsIntent customTabsIntent;

            if (ChromeExists) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK is needed because the tab is launched from the application context, not
                // from an Activity. setFlags replaces any flags already on the intent.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                customTabsIntent = builder.build();
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(getApplicationContext(), Uri.parse(MiddlewareInterface.quizURL));
            }

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + resId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Qureka Quiz");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Qureka Quiz");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Qureka Quiz");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAppInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        return isPackageInstalled(packageName, pm);
    }

    /**
     * Reports false only through NameNotFoundException. Flag 0 asks for no extra package details.
     */
    public boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * The interstitial pattern here is repeated in showNotes, showBookmark, showHighlight and
     * showSettings. With ads enabled, a load is requested while the count stored under the
     * screen's key is below interstitialAdPresentCount, and that key is passed on. When the limit
     * is "0", the load is requested every time with the key " ". Example: limit "3" loads at count
     * 2 and not at count 3. serviceProvider "1" selects Google; anything else selects Facebook.
     */
    private void showSupport() {
        try {
            Intent i = new Intent(HomePageActivity.this, AboutusActivity.class);
            // Request code 5 sends the result back to the purchase branch of onActivityResult. The
            // activity starts before any ad loads, so a failure in the ad logic does not stop
            // navigation.
            startActivityForResult(i, 5);
            int interstitial_count = (int) MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("AboutusAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                // Integer.parseInt throws on a non-numeric limit. Here the outer catch swallows
                // that silently.
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "AboutusAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "AboutusAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }


                }
            }

        } catch (Exception e) {

        }
    }

    private void showNotes() {
        try {
            Intent i = new Intent(HomePageActivity.this, NotesActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            int interstitial_count = (int) MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("NotesAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "NotesAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "NotesAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    private void showBookmark() {
        try {

            Bundle b = new Bundle();
            b.putInt("flag", 2);
            Intent i = new Intent(HomePageActivity.this,
                    BookmarkActivity.class);
            i.putExtras(b);
            startActivity(i);
            int interstitial_count = (int) MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("BookmarkAd");

            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "BookmarkAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "BookmarkAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Bookmark Exception", e.toString());
        }
    }

    /**
     * Unlike its siblings, this method has no try block. A non-numeric interstitialAdPresentCount
     * throws out of this method after Highlight has already been started.
     */
    private void showHighlight() {
        Intent i = new Intent(HomePageActivity.this, Highlight.class);
        startActivity(i);
        int interstitial_count = (int) MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("HighlightAd");
        if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
            if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "HighlightAd");

                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "HighlightAd");
                }
            } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                } else {
                    AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                }
            }
        }

    }

    private void showSettings() {
        try {
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            // Called before the settings screen starts.
            AMI.loadresource(getApplicationContext());
            Intent i = new Intent(HomePageActivity.this,
                    SettingsActivity.class);
            i.putExtras(b);
            // Request code 1. Rebuilding the grid in onActivityResult depends on the returned
            // result code, not on this request code.
            startActivityForResult(i, 1);


            int interstitial_count = (int) MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getInt("SettingsAd");
            if (MiddlewareInterface.interstitialAdEnable.equalsIgnoreCase("1")) {
                if (interstitial_count < Integer.parseInt(MiddlewareInterface.interstitialAdPresentCount)) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {


                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, "SettingsAd");

                    } else {
                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, "SettingsAd");
                    }
                } else if (MiddlewareInterface.interstitialAdPresentCount.equalsIgnoreCase("0")) {
                    if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                        AMI.loadGoogleInterstitialAd(getApplicationContext(), MiddlewareInterface.googleInterstitialAd, " ");
                    } else {

                        AMI.setFbInterstitialAd(getApplicationContext(), MiddlewareInterface.fbInterstitialAd, " ");
                    }


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
