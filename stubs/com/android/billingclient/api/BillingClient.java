// Stand-in for Google Play Billing Library (com.android.billingclient.api): BillingClient, the app's
// connection to the Play store's billing service. As the library does, it answers later, on the
// main thread, through the listener given with each call. The store it stands for is unpaid: it
// knows no product and never completes a purchase. Only tests fill PRODUCTS or set
// completePurchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

public class BillingClient {
    /** Products the store knows, by SKU: none unless a test adds some. */
    public static final Map<String, SkuDetails> PRODUCTS = new HashMap<>();
    /** Completed purchases. */
    public static final List<Purchase> PURCHASES = new ArrayList<>();
    /** Whether a purchase completes: false, only tests set it. */
    public static boolean completePurchases;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_DISCONNECTED = -1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    private BillingResult result(int code) {
        return new BillingResult(connected ? code : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /**
     * Always succeeds at once and never calls onBillingServiceDisconnected, whereas the library
     * can fail setup or lose the service later.
     */
    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        connected = false;
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.getSkusList()) {
                    if (PRODUCTS.containsKey(sku)) details.add(PRODUCTS.get(sku));
                }
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * The SKU type is ignored: every purchase held is returned.
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(PURCHASES));
            }
        });
    }

    /**
     * No purchase screen opens; the posted answer is ITEM_ALREADY_OWNED for an owned SKU, else
     * USER_CANCELED unless completePurchases is set, then OK with a new purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails.getSku();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Purchase owned : PURCHASES) {
                    if (owned.getSkus().contains(sku)) {
                        purchasesListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
                        return;
                    }
                }
                if (!completePurchases) {
                    purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                    return;
                }
                Purchase purchase = new Purchase(sku, System.currentTimeMillis());
                PURCHASES.add(purchase);
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
            }
        });
        return result(BillingResponseCode.OK);
    }
}
