package com.soltanex.iab;

import com.android.billingclient.api.Purchase;

/** The wrapper's view of the billing library's data. */
public class DataWrappers {

    /** One owned product of a purchase. */
    public static class PurchaseInfo {
        private final String sku;
        private final Purchase purchase;

        public PurchaseInfo(String sku, Purchase purchase) {
            this.sku = sku;
            this.purchase = purchase;
        }

        public String getSku() {
            return sku;
        }

        public String getPurchaseToken() {
            return purchase.getPurchaseToken();
        }

        Purchase getPurchase() {
            return purchase;
        }
    }
}
