package com.iap;

/**
 * One owned purchase as the billing listener reports it.
 */
public class PurchasedItem {
    private String purchaseId;
    private String skuId;
    private int purchaseState;
    private long purchaseTime;

    public PurchasedItem(String purchaseId, String skuId, int purchaseState, long purchaseTime) {
        this.purchaseId = purchaseId;
        this.skuId = skuId;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
    }
}
