package billing;

import java.util.List;

/**
 * The one listener of both billing paths (AmazonPurchaseHelper and InAppBilling).
 */
public interface BillingListener {

    /** Product details loaded, a list of SkuDetailItem. */
    void onSkuQueryResponse(List skuDetails);

    /** Result of a purchase; 0 (done) and 7 (already owned) mean the item is owned. */
    void onPurchasesUpdated(int responseCode, List purchases);

    /** Purchases restored from the store, a list of PurchasedItem (empty when none). */
    void onPurchasesRestored(List purchases);
}
