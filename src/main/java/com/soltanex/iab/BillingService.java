/*
 * Wraps a Play Billing client that connects once in init and then reports to registered listeners.
 * After a successful setup it fetches product details for the in-app keys and the subscription
 * keys. It caches each product's details by sku for buy and sends listeners a sku-to-price map. It
 * then queries owned in-app purchases and reports them as restored. New purchases arrive through
 * onPurchasesUpdated and are reported as purchased; both paths go through processPurchases, which
 * keeps only purchased purchases whose signature verifies.
 */
package com.soltanex.iab;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Billing behind the connector. A purchase counts only when the store reports it purchased
 * and its signature verifies against the app's public key.
 */
public class BillingService implements PurchasesUpdatedListener {
    private static final String TAG = "BillingService";

    private final BillingClient billingClient;
    /**
     * Consumable and non-consumable keys share one list because both are queried under the in-app
     * type.
     */
    private final List<String> inAppKeys = new ArrayList<String>();
    private final List<String> subscriptionKeys;
    /**
     * Base64 of an X.509-encoded RSA public key, decoded again on every call to isSignatureValid.
     */
    private final String base64Key;
    /**
     * Listeners are called in the order they were added, and none is ever removed.
     */
    private final List<PurchaseServiceListener> listeners = new ArrayList<PurchaseServiceListener>();
    /**
     * Filled only by querySkuDetails, so buy finds nothing for a sku until that sku's details have
     * arrived.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    BillingService(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                   List<String> subscriptionKeys, String base64Key) {
        inAppKeys.addAll(nonConsumableKeys);
        inAppKeys.addAll(consumableKeys);
        this.subscriptionKeys = subscriptionKeys;
        this.base64Key = base64Key;
        // Registering this object as the listener routes every purchase-flow result to
        // onPurchasesUpdated. With pending purchases enabled, processPurchases skips a purchase
        // until its state is PURCHASED.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Must run before buy can succeed, because only a successful setup fills the details cache and
     * reports restored purchases.
     */
    void init() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d(TAG, "setup: " + result.getResponseCode());
                // With any other code nothing is queried, so no prices or restores are reported
                // and the cache stays empty.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails(BillingClient.SkuType.INAPP, inAppKeys);
                    querySkuDetails(BillingClient.SkuType.SUBS, subscriptionKeys);
                    // Only the in-app type is queried for owned purchases; each owned, verified
                    // one goes out through onProductRestored.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (queryResult, purchases) -> processPurchases(purchases, true));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The connection is not restarted here, so buy's isReady check fails from then on.
                Log.d(TAG, "disconnected");
            }
        });
    }

    /**
     * Each call sends its own map, so listeners get one price update per type, each holding only
     * that type's skus.
     */
    private void querySkuDetails(String type, List<String> keys) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(keys).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            // A non-null list, even an empty one, still sends listeners a map, possibly an empty
            // one.
            if (details == null) {
                return;
            }
            Map<String, String> prices = new HashMap<String, String>();
            for (SkuDetails detail : details) {
                // Details for a sku replace any earlier ones, keeping the cache and the price map
                // keyed alike.
                skuDetails.put(detail.getSku(), detail);
                prices.put(detail.getSku(), detail.getPrice());
            }
            for (PurchaseServiceListener listener : listeners) {
                listener.onPricesUpdated(prices);
            }
        });
    }

    /**
     * A listener sees only callbacks raised after it is added; earlier prices and restores are not
     * replayed.
     */
    void addPurchaseListener(PurchaseServiceListener listener) {
        listeners.add(listener);
    }

    /** Starts the store's purchase flow; without a store (or the product's details) nothing happens. */
    void buy(Activity activity, String sku) {
        SkuDetails details = skuDetails.get(sku);
        // The purchase flow needs both a ready client and the details cached by querySkuDetails.
        if (!billingClient.isReady() || details == null) {
            Log.d(TAG, "billing unavailable: " + sku + " not offered");
            return;
        }
        // The outcome arrives later through onPurchasesUpdated, not as a return value.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    void consume(ConsumeParams params, ConsumeResponseListener listener) {
        // The result goes straight to the caller's listener; the registered listeners hear nothing
        // of consumption.
        billingClient.consumeAsync(params, listener);
    }

    public void purchaseAcknowledgement(DataWrappers.PurchaseInfo purchaseInfo) {
        Purchase purchase = purchaseInfo.getPurchase();
        // An already-acknowledged purchase sends no request, so calling this again is harmless.
        if (purchase != null && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {
                    Log.d(TAG, "acknowledged: " + result.getResponseCode());
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // For any other code, such as a cancelled or failed flow, nothing is reported.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases, false);
        }
    }

    /**
     * Example: one verified purchase holding two skus, with two listeners, gives four calls, two
     * per sku.
     */
    private void processPurchases(List<Purchase> purchases, boolean restored) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases and purchases with a failing signature are dropped without any
            // callback.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !isSignatureValid(purchase.getOriginalJson(), purchase.getSignature())) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                // One PurchaseInfo per sku; all of them share the same purchase token.
                DataWrappers.PurchaseInfo info = new DataWrappers.PurchaseInfo(sku, purchase);
                for (PurchaseServiceListener listener : listeners) {
                    if (restored) {
                        listener.onProductRestored(info);
                    } else {
                        listener.onProductPurchased(info);
                    }
                }
            }
        }
    }

    /** SHA1withRSA over the purchase data with the app's public key. */
    private boolean isSignatureValid(String data, String signature) {
        try {
            // Any failure here, such as text that is not valid Base64, is caught below and counts
            // as unverified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signature covers the exact original JSON in UTF-8, so that string must reach
            // this method unaltered.
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.d(TAG, "signature not verified: " + e);
            return false;
        }
    }
}
