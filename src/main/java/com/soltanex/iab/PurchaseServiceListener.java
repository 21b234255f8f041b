package com.soltanex.iab;

import java.util.Map;

/** Told of owned products: a new purchase, a restored one, and the store's prices. */
public interface PurchaseServiceListener {

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);

    void onPricesUpdated(Map map);
}
