// Stand-in for Google Play Billing Library (com.android.billingclient.api): Purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * Lacks the library's purchase token, state and acknowledgement flag.
 */
public class Purchase {
    private final String orderId = "GPA." + UUID.randomUUID();
    private final String sku;
    private final long purchaseTime;

    Purchase(String sku, long purchaseTime) {
        this.sku = sku;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
