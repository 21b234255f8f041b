/*
 * Builds a BillingService and starts its store connection as soon as it is constructed. It then
 * forwards listener registration, purchases and consumption to that service. Setup and the
 * product-details queries run asynchronously, so a purchase made right after construction can find
 * no details and do nothing.
 */
package com.soltanex.iab;

import android.app.Activity;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;

import java.util.List;

/** The app's entry to in-app billing: purchases, restores and consumption of its products. */
public class IapConnector {
    private final BillingService billingService;

    public IapConnector(Activity activity, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String base64Key, boolean enableLogging) {
        billingService = new BillingService(activity, nonConsumableKeys, consumableKeys, subscriptionKeys, base64Key);
        // Started here so that callers never have to open the connection themselves.
        billingService.init();
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        billingService.addPurchaseListener(listener);
    }

    public BillingService getBillingService() {
        return billingService;
    }

    public void purchase(Activity activity, String sku) {
        billingService.buy(activity, sku);
    }

    public void consumePurchase(ConsumeParams params, ConsumeResponseListener listener) {
        billingService.consume(params, listener);
    }
}
