/*
 * Connects the Amazon in-app purchasing service to the app's BillingListener and caches product
 * details and purchase flags in a private SharedPreferences file. Requests go out through
 * PurchasingService in refreshPurchases, purchaseSku and getSkuDetail. Their answers arrive later
 * in the four on...Response callbacks, which only run once registerPurchaseListener has been
 * called. Product-data and user-data responses set productState, and purchaseSku checks it before
 * starting a purchase. The editor field is assigned by the product and purchase-update handlers
 * and then reused by grantPurchase, which stores each granted receipt as a true flag under its
 * SKU, reports it fulfilled and passes it to the listener.
 */
package app.billing.amazon;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.eltaria.widgets.R;
import com.iap.PurchasedItem;
import com.iap.SkuDetailItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import billing.BillingListener;
import dialog.DialogBuilder;

public class AmazonPurchaseHelper implements PurchasingListener {

    private String tag = "PurchaseHelper";

    private Context context;
    private BillingListener listener;
    /**
     * SKU strings to query and to reset. The raw list is cast to List<String> when purchases are
     * cleared, so it must hold only strings.
     */
    private List skus;
    /**
     * Set to 0 after a successful product-data or user-data response, and to -1 at start and after
     * either of them fails.
     */
    private int productState;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public AmazonPurchaseHelper(Context context, List skus, BillingListener listener) {
        this.context = context;
        this.skus = skus;
        prefs = context.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE);
        productState = -1;
        this.listener = listener;
    }

    /**
     * Runs the block at once when productState is 0. Otherwise it only registers this helper for
     * callbacks; the block is neither run nor kept, so the action has to be requested again after
     * a successful response.
     */
    private void runWhenReady(Runnable block) {
        if (productState == 0) {
            block.run();
            return;
        }
        registerPurchaseListener();
    }

    /**
     * Marks the SKU purchased in preferences, confirms fulfillment to Amazon and reports a single
     * item with code 0. The purchase date is passed as epoch milliseconds.
     */
    private void grantPurchase(Receipt receipt) {
        editor.putBoolean(receipt.getSku(), true);
        editor.apply();
        PurchasedItem item = new PurchasedItem(receipt.getReceiptId(), receipt.getSku(), 0,
                receipt.getPurchaseDate().getTime());
        PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        listener.onPurchasesUpdated(0, Collections.singletonList(item));
    }

    private static void startPurchase(String sku) {
        PurchasingService.purchase(sku);
    }

    private void log(String sub) {
    }

    /**
     * The SKU's own key in preferences is the cache check; the product and purchase handlers write
     * it as a purchased flag. Cached details come back only if the item reports itself valid, else
     * null. On a miss it starts a product-data request and returns null. onProductDataResponse
     * caches the answer, so a later call for the same SKU is served from preferences.
     */
    public SkuDetailItem getSkuDetail(String productId) {
        if (prefs.contains(productId)) {
            SkuDetailItem item = new SkuDetailItem(productId, prefs.getString("ELTARIA_TITLE_" + productId, ""), prefs.getString("ELTARIA_PRICE_" + productId, ""), prefs.getString("ELTARIA_DESC_" + productId, ""));
            if (item.isValidSku())
                return item;
            else
                return null;
        }

        PurchasingService.getProductData(new HashSet<>(Collections.singletonList(productId)));
        return null;
    }

    public void purchaseSku(String sku) {
        runWhenReady(() -> startPurchase(sku));
    }

    public void refreshPurchases() {
        // true asks for the full receipt history rather than only the changes since the last
        // request. Each of these three calls is answered in its own callback.
        PurchasingService.getPurchaseUpdates(true);
        PurchasingService.getUserData();
        PurchasingService.getProductData(new HashSet<>(skus));
    }

    public void showPurchaseDialog(Context context, SkuDetailItem item) {
        // Confirm dismisses the dialog and goes through purchaseSku, so the purchase starts only
        // when productState is already 0.
        new DialogBuilder(context, 4).setImage(com.solralin.wordsearch.R.drawable.ic_purchase).setTitleText(item.getSkuTitle()).setContentText(item.getSkuDesc()).setConfirmText(context.getString(com.solralin.wordsearch.R.string.buy)).setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder dialog) {
                dialog.dismissWithAnimation();
                purchaseSku(item.getSkuId());
            }
        }).setCancelText(context.getString(R.string.cancel)).setCancelClickListener(new DialogBuilder.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder dialog) {
                dialog.dismissWithAnimation();
            }
        }).show();
    }

    public void registerPurchaseListener() {
        PurchasingService.registerListener(context, this);
    }

    public void onProductDataResponse(ProductDataResponse response) {

        log("onProductDataResponse: RequestStatus (" + response.getRequestStatus() + ")");
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                productState = 0;
                log("onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

                // Unavailable SKUs are only counted for logging. They get no cache entry and are
                // left out of the list sent to the listener.
                Set<String> productSkus = response.getUnavailableSkus();
                log("onProductDataResponse: " + productSkus.size() + " unavailable skus");

                Map productDataMap = response.getProductData();
                log("onProductDataResponse productData : " + productDataMap.size());

                List skuList = new ArrayList();
                for (Object field : productDataMap.entrySet()) {
                    String key = (String) ((Map.Entry) field).getKey();
                    Product product = (Product) ((Map.Entry) field).getValue();
                    skuList.add(new SkuDetailItem((String) ((Map.Entry) field).getKey(), product.getTitle(), product.getPrice(), product.getDescription()));

                    editor = prefs.edit();
                    // Reads the same preferences file as prefs and writes the flag back with its
                    // current value, defaulting to false. The SKU key then exists, so getSkuDetail
                    // treats the product as cached, and an earlier purchase is not lost.
                    boolean purchased = context.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE)
                            .getBoolean(product.getSku(), false);
                    editor.putBoolean(product.getSku(), purchased);
                    editor.putString("ELTARIA_DESC_" + key, product.getDescription());
                    editor.putString("ELTARIA_TITLE_" + key, product.getTitle());
                    editor.putString("ELTARIA_PRICE_" + key, product.getPrice());
                    editor.apply();

                }
                // When the store returns no products, a false flag is stored for the default SKU
                // from BillingKeys if that key is absent; an existing value is left untouched.
                if (skuList.isEmpty()) {
                    String adNetworkBinding = BillingKeys.defaultSku(context);
                    if (!prefs.contains(BillingKeys.defaultSku(context))) {
                        editor = prefs.edit();
                        editor.putBoolean(adNetworkBinding, false).apply();
                    }
                }

                // Reached only on success. On FAILED or NOT_SUPPORTED the listener gets nothing
                // and productState drops back to -1.
                if (listener != null) {
                    listener.onSkuQueryResponse(skuList);
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                productState = -1;
                log("onProductDataResponse: failed, should retry request");
                break;
        }
    }

    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {

        String requestId = purchaseResponse.getRequestId().toString();
        String userId = purchaseResponse.getUserData().getUserId();
        PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();

        log("onPurchaseResponse: requestId (" + requestId + ") userId (" + userId
                + ") purchaseRequestStatus (" + status + ")");
        // Result codes for the listener: 0 with the item on SUCCESSFUL or ALREADY_PURCHASED, -2
        // for INVALID_SKU, and -1 for FAILED or NOT_SUPPORTED. Both failure codes carry a null
        // list.
        switch (status) {
            case SUCCESSFUL:
            case ALREADY_PURCHASED:
                grantPurchase(purchaseResponse.getReceipt());
                break;
            case INVALID_SKU:
                listener.onPurchasesUpdated(-2, null);
                break;
            case FAILED:
            case NOT_SUPPORTED:
                listener.onPurchasesUpdated(-1, null);
                break;
        }
    }

    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {

        log("onPurchaseUpdatesResponse: requestId (" + response.getRequestId()
                + ") purchaseUpdatesResponseStatus (" + response.getRequestStatus()
                + ") userId (" + response.getUserData().getUserId() + ")");
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                editor = prefs.edit();
                List purchaseItems = new ArrayList();
                for (Receipt receipt : response.getReceipts()) {
                    editor.putBoolean(receipt.getSku(), true);
                    editor.apply();
                    PurchasedItem item = new PurchasedItem(receipt.getReceiptId(), receipt.getSku(), 0,
                            receipt.getPurchaseDate().getTime());
                    purchaseItems.add(item);
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                }
                // With no receipts at all, every configured SKU flag is set to false, so purchases
                // stored earlier are cleared.
                if (response.getReceipts().size() == 0) {
                    for (String s2 : (List<String>) skus) {
                        editor.putBoolean(s2, false);
                        editor.apply();
                    }
                }

                editor.apply();
                // Runs once per page, possibly with an empty list. When hasMore is true the next
                // page is requested with reset false and arrives in another call to this method.
                listener.onPurchasesRestored(purchaseItems);
                if (response.hasMore()) {
                    PurchasingService.getPurchaseUpdates(false);
                }
                break;
        }
    }

    public void onUserDataResponse(UserDataResponse response) {
        log("onGetUserDataResponse: requestId (" + response.getRequestId()
                + ") userIdRequestStatus: " + response.getRequestStatus() + ")");
        switch (response.getRequestStatus()) {
            case SUCCESSFUL:
                productState = 0;
                log("onUserDataResponse: get user id (" + response.getUserData().getUserId()
                        + ", marketplace (" + response.getUserData().getMarketplace() + ") ");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                productState = -1;
                log("onUserDataResponse failed, status code is " + response.getRequestStatus());
                break;
        }
    }
}
