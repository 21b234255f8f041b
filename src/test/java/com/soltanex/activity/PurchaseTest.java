/*
 * Robolectric tests cover the ad-free purchase paths and ad display on the home screen. A local
 * server is started before each test, home() launches the screen and drops its launch intent, and
 * cells() reads the grid size, which shows the active menu array: MENU_ID while unpaid and
 * MENU_ID_PAID once ad-free. A purchase is injected by reaching the billing service's private
 * listener list through reflection. The static MiddlewareInterface.bAdFree outlives a test, so the
 * purchase test resets it when done.
 */
package com.soltanex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.soltanex.AppTestSupport;
import com.soltanex.iab.BillingService;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.PurchaseServiceListener;
import com.soltanex.indonesianalkitab.BibleApplication;
import com.soltanex.indonesianalkitab.R;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs before each test so server-backed settings, such as the daily interstitial allowance,
     * are present at launch.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static HomePageActivity home() throws Exception {
        HomePageActivity home = (HomePageActivity) AppTestSupport.launch().get();
        next();
        return home;
    }

    /** Whether a view shows the ad stand-in's word. */
    static boolean saysAd(View view) {
        // Depth-first search that returns true at the first TextView in the subtree whose text is
        // "Ad"; any other view that is not a group ends its branch with false.
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (saysAd(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static int cells(HomePageActivity home) {
        return ((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount();
    }

    @Test
    public void adFreeCellDrawerAndAboutUsStartThePurchaseAndWithNoStoreTheAppStaysUnpaid() throws Exception {
        HomePageActivity home = home();
        GridView grid = home.findViewById(R.id.gridView1);
        // Position 24 is clicked with a null view because only the position is needed; drawer row
        // 4 is the second route to the purchase.
        grid.performItemClick(null, 24, 24);
        ListView drawer = home.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(4, null, drawer), 4, 4);

        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        // About us is started for a result, so its intent comes from the result queue, is launched
        // on its own, and its RESULT_OK is handed back through receiveResult.
        Intent about = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity aboutUs = AppTestSupport.start(AboutusActivity.class, about).get();
        aboutUs.findViewById(R.id.remove_ads).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(aboutUs).getResultCode());
        shadowOf(home).receiveResult(about, Activity.RESULT_OK, null);

        // With no store to finish the flow, none of the three routes changes the flag, the saved
        // preference or the grid.
        assertFalse(MiddlewareInterface.bAdFree);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("adfree", false));
        assertEquals(HomePageActivity.MENU_ID.length, cells(home));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReportedPurchaseMakesTheAppAdFreeAlsoAfterARestart() throws Exception {
        HomePageActivity home = home();
        // test code reports the purchase, as the store would after a payment
        Field field = BillingService.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // The first registered listener is called directly, mimicking the billing client's
        // callback after a payment.
        List<PurchaseServiceListener> listeners = (List<PurchaseServiceListener>) field.get(home.iapConnector.getBillingService());
        // The JSON gives the Purchase its product id and token; the token must then be saved under
        // KEY_PURCHASE_TOKEN.
        Purchase purchase = new Purchase("{\"productId\":\"pro_001\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "signature");
        listeners.get(0).onProductPurchased(new DataWrappers.PurchaseInfo("pro_001", purchase));

        assertTrue(MiddlewareInterface.bAdFree);
        assertEquals(HomePageActivity.MENU_ID_PAID.length, cells(home));
        assertEquals(View.GONE, home.findViewById(R.id.linear_ad).getVisibility());
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(home).getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, ""));

        // a restart reads the saved purchase
        MiddlewareInterface.bAdFree = false;
        ((BibleApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The flag was cleared and the application's onCreate rerun, so the paid grid here comes
        // from the saved purchase alone; clearing the flag again lets later tests start unpaid.
        assertEquals(HomePageActivity.MENU_ID_PAID.length, cells(home()));
        MiddlewareInterface.bAdFree = false;
    }

    @Test
    public void consentStartsTheAdsOnceAndTheAppOpenAdAndInterstitialsShowWithinTheDailyCount() throws Exception {
        // Clearing isFirstLoad lets this launch show the app-open ad dialog checked below.
        HomePageActivity.isFirstLoad = false;
        HomePageActivity home = home();
        Field started = HomePageActivity.class.getDeclaredField("isMobileAdsInitializeCalled");
        started.setAccessible(true);
        // isMobileAdsInitializeCalled is an AtomicBoolean guard that consent sets when it starts
        // the ads.
        assertTrue(((AtomicBoolean) started.get(home)).get());
        assertTrue(saysAd(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // the server allows two interstitials a day
        GridView grid = home.findViewById(R.id.gridView1);
        // Three opens of the notes cell against a daily allowance of two leave the NotesAd count
        // at 2.
        for (int open = 0; open < 3; open++) {
            grid.performItemClick(null, 17, 17);
        }
        assertEquals(2, MiddlewareInterface.SharedPreferenceUtility.getInstance(home).getInt("NotesAd"));
        NotesActivity notes = AppTestSupport.start(NotesActivity.class, next()).get();
        // Clearing earlier dialogs ensures the one found after Back is the notes screen's
        // interstitial, not the app-open ad.
        ShadowDialog.reset();
        notes.onBackPressed();
        assertTrue(saysAd(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // a new day starts the count again
        MiddlewareInterface.SharedPreferenceUtility.getInstance(home).putString("InterstitialDate", "01-Jan-2000");
        home();
        assertEquals(0, MiddlewareInterface.SharedPreferenceUtility.getInstance(home).getInt("NotesAd"));
    }
}
