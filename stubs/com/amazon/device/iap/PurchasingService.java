// Stand-in for the Amazon In-App Purchasing SDK (com.amazon.device.iap): PurchasingService.
// As the SDK does, it answers each request later, on the main thread, through the registered
// PurchasingListener. The store it stands for is unpaid: it offers no product, holds no receipt
// and completes no purchase. Only tests fill PRODUCTS or set completePurchases.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PurchasingService {
    /** Products the store offers, by SKU: none unless a test adds some. */
    public static final Map<String, Product> PRODUCTS = new HashMap<>();
    /** Receipts of completed purchases. */
    public static final List<Receipt> RECEIPTS = new ArrayList<>();
    /** Receipt ids the app reported fulfilled. */
    public static final Set<String> FULFILLED = new HashSet<>();
    /** Whether a purchase completes: false, only tests set it. */
    public static boolean completePurchases;

    /**
     * Every answer carries this one fixed user, where the real service reports the signed-in
     * Amazon user.
     */
    private static final UserData USER = new UserData("local-user", Locale.getDefault().getCountry());
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    private static void answer(Runnable answer) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    public static void getUserData() {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onUserDataResponse(new UserDataResponse(new RequestId(), UserDataResponse.RequestStatus.SUCCESSFUL, USER));
            }
        });
    }

    public static void getProductData(final Set<String> skus) {
        answer(new Runnable() {
            @Override
            public void run() {
                Map<String, Product> products = new HashMap<>();
                Set<String> unavailable = new HashSet<>();
                for (String sku : skus) {
                    if (PRODUCTS.containsKey(sku)) products.put(sku, PRODUCTS.get(sku));
                    else unavailable.add(sku);
                }
                listener.onProductDataResponse(new ProductDataResponse(new RequestId(),
                        ProductDataResponse.RequestStatus.SUCCESSFUL, products, unavailable));
            }
        });
    }

    /**
     * The reset flag is ignored: each call returns all receipts in one page, whereas the SDK with
     * reset false returns only changes since the last call.
     */
    public static void getPurchaseUpdates(boolean reset) {
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(new RequestId(),
                        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, new ArrayList<>(RECEIPTS), false));
            }
        });
    }

    /**
     * No purchase screen is shown; the outcome comes from PRODUCTS, RECEIPTS and completePurchases
     * alone, e.g. a listed SKU with no receipt and the flag false answers FAILED.
     */
    public static void purchase(final String sku) {
        answer(new Runnable() {
            @Override
            public void run() {
                Receipt receipt = null;
                for (Receipt owned : RECEIPTS) {
                    if (owned.getSku().equals(sku)) receipt = owned;
                }
                PurchaseResponse.RequestStatus status;
                if (!PRODUCTS.containsKey(sku)) {
                    status = PurchaseResponse.RequestStatus.INVALID_SKU;
                } else if (receipt != null) {
                    status = PurchaseResponse.RequestStatus.ALREADY_PURCHASED;
                } else if (completePurchases) {
                    receipt = new Receipt(UUID.randomUUID().toString(), sku, new Date());
                    RECEIPTS.add(receipt);
                    status = PurchaseResponse.RequestStatus.SUCCESSFUL;
                } else {
                    status = PurchaseResponse.RequestStatus.FAILED;
                }
                listener.onPurchaseResponse(new PurchaseResponse(new RequestId(), status, USER, receipt));
            }
        });
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        if (result == FulfillmentResult.FULFILLED) FULFILLED.add(receiptId);
    }
}
