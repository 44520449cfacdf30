/*
 * Turns each purchase report into "code:count" text, with "null" for a missing list, and each
 * restore into "restored:N", keeping them in call order.
 */
package billing;

import java.util.ArrayList;
import java.util.List;

/** Keeps what a billing path reports, for the billing tests. */
public class RecordingListener implements BillingListener {
    public final List<String> events = new ArrayList<>();
    /**
     * Raw list, replaced by each SKU query response; null before the first one.
     */
    public List skuDetails;

    @Override
    public void onSkuQueryResponse(List skuDetails) {
        this.skuDetails = skuDetails;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List purchases) {
        events.add(responseCode + ":" + (purchases == null ? "null" : purchases.size()));
    }

    @Override
    public void onPurchasesRestored(List purchases) {
        events.add("restored:" + purchases.size());
    }
}
