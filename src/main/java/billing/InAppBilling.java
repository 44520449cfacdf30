/*
 * Wraps the Play billing client for one in-app product: each request waits on a shared connection,
 * and results are written to preferences before the listener hears them. Construction connects at
 * once, then queries the product details and the owned purchases; later getSkuDetail or
 * launchPurchaseFlow calls reuse the connection or open a new one. A purchase first re-queries the
 * product and only then opens the store's purchase screen. Purchase results arrive in
 * onPurchasesUpdated, which marks SKUs owned before reporting. Preference writes use apply, so
 * later reads see them at once.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.iap.PurchasedItem;
import com.iap.SkuDetailItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play path of the premium purchase; the Amazon path is AmazonPurchaseHelper. Callers use
 * {@code new InAppBilling(activity, sku, listener)}, which connects and loads the product and the
 * owned purchases, {@link #getSkuDetail(String)}, {@link #launchPurchaseFlow(Activity, String, String)}
 * (type "inapp"), {@link #launchBillingFlow(Activity, SkuDetailItem)} and {@link #release()}.
 * Product texts and the purchased flag (key: the SKU) are kept in the "ELTARIA_BILLING"
 * preferences; the listener gets onSkuQueryResponse (SkuDetailItem list), onPurchasesUpdated
 * (response code, PurchasedItem list or null) and onPurchasesRestored (PurchasedItem list).
 */
public class InAppBilling implements PurchasesUpdatedListener {

    /**
     * The product whose flag the restore and already-owned paths reset or set directly; other SKUs
     * are only set true by grant.
     */
    private final String sku;
    private final BillingListener listener;
    private final SharedPreferences prefs;
    private final BillingClient billingClient;
    /**
     * True only between an OK setup callback and the next disconnect or release; whenConnected
     * reads it to skip reconnecting.
     */
    private boolean connected;

    public InAppBilling(Activity activity, String sku, BillingListener listener) {
        this.sku = sku;
        this.listener = listener;
        prefs = activity.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE);
        // This object is the client's purchase listener, so every purchase result reaches
        // onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        whenConnected(new Runnable() {
            @Override
            public void run() {
                querySkuDetails(sku, BillingClient.SkuType.INAPP, null);
                queryPurchases();
            }
        });
    }

    /**
     * Runs the request at once when connected; otherwise starts a connection and runs it from the
     * setup callback, on OK only. A failed setup runs nothing and reports nothing, so the caller
     * gets no reply for that request.
     */
    private void whenConnected(final Runnable request) {
        if (connected) {
            request.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next whenConnected call open a fresh connection.
                connected = false;
            }
        });
    }

    /** Loads and stores the product texts, then launches the purchase when an activity is given. */
    private void querySkuDetails(String productId, String type, final Activity purchaseActivity) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId)).setType(type).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // An error is only reported when a purchase was asked for; a plain details query
                // fails without any callback.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (purchaseActivity != null) listener.onPurchasesUpdated(billingResult.getResponseCode(), null);
                    return;
                }
                List skuList = new ArrayList();
                SharedPreferences.Editor editor = prefs.edit();
                for (SkuDetails details : skuDetailsList) {
                    String key = details.getSku();
                    skuList.add(new SkuDetailItem(key, details.getTitle(), details.getPrice(), details.getDescription()));
                    // Writes the current purchased flag back unchanged, so a never-bought SKU gets
                    // its key with false and an owned flag is kept.
                    editor.putBoolean(key, prefs.getBoolean(key, false));
                    editor.putString("ELTARIA_DESC_" + key, details.getDescription());
                    editor.putString("ELTARIA_TITLE_" + key, details.getTitle());
                    editor.putString("ELTARIA_PRICE_" + key, details.getPrice());
                }
                editor.apply();
                // The listener hears the details before any purchase launches, on the purchase
                // path too.
                listener.onSkuQueryResponse(skuList);
                if (purchaseActivity == null) return;
                // An OK answer with no products becomes ITEM_UNAVAILABLE for the purchase caller.
                if (skuDetailsList.isEmpty()) {
                    listener.onPurchasesUpdated(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, null);
                } else {
                    billingClient.launchBillingFlow(purchaseActivity,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                }
            }
        });
    }

    private void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // On a failed query the stored flags stay as they were and no restore callback is
                // made.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                // Reset before grant runs, so afterwards the flag is true only when the returned
                // purchases contain the SKU; an empty list leaves it false and restores an empty
                // list.
                prefs.edit().putBoolean(sku, false).apply();
                listener.onPurchasesRestored(grant(purchases));
            }
        });
    }

    /** Stores the purchased flag of each SKU bought and returns the purchases as PurchasedItems. */
    private List grant(List<Purchase> purchases) {
        List items = new ArrayList();
        SharedPreferences.Editor editor = prefs.edit();
        for (Purchase purchase : purchases) {
            // A purchase can carry several SKUs; each gets its own flag and item, sharing the
            // order id and time.
            for (String purchasedSku : purchase.getSkus()) {
                editor.putBoolean(purchasedSku, true);
                items.add(new PurchasedItem(purchase.getOrderId(), purchasedSku, 0, purchase.getPurchaseTime()));
            }
        }
        editor.apply();
        return items;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // ITEM_ALREADY_OWNED may arrive without purchases, so the main SKU is marked directly;
        // grant on an empty list would set nothing.
        if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            prefs.edit().putBoolean(sku, true).apply();
        }
        if (code == BillingClient.BillingResponseCode.OK || code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // A null list becomes empty, so success always reports a list, never null.
            listener.onPurchasesUpdated(code, grant(purchases == null ? Collections.<Purchase>emptyList() : purchases));
        } else {
            listener.onPurchasesUpdated(code, null);
        }
    }

    /** The stored product, or null (and a new query) while it has no title or price. */
    public SkuDetailItem getSkuDetail(final String productId) {
        // Missing keys read as empty strings, so a product never queried yields an item of empty
        // texts.
        SkuDetailItem item = new SkuDetailItem(productId, prefs.getString("ELTARIA_TITLE_" + productId, ""),
                prefs.getString("ELTARIA_PRICE_" + productId, ""), prefs.getString("ELTARIA_DESC_" + productId, ""));
        if (item.isValidSku()) return item;
        // Starts a refresh for a later call; this call still returns null.
        whenConnected(new Runnable() {
            @Override
            public void run() {
                querySkuDetails(productId, BillingClient.SkuType.INAPP, null);
            }
        });
        return null;
    }

    public void launchPurchaseFlow(final Activity activity, final String type, final String productId) {
        whenConnected(new Runnable() {
            @Override
            public void run() {
                querySkuDetails(productId, type, activity);
            }
        });
    }

    public void launchBillingFlow(Activity activity, SkuDetailItem item) {
        launchPurchaseFlow(activity, BillingClient.SkuType.INAPP, item.getSkuId());
    }

    public void release() {
        // Clearing the flag makes any later request reconnect through whenConnected.
        billingClient.endConnection();
        connected = false;
    }
}
