/*
 * Holds one purchasable item's id, title, price and description as plain mutable strings, filled
 * through the constructor or setters and read back through getters.
 */
package com.iap;

public class SkuDetailItem {
    private String skuId;
    private String skuTitle;
    private String skuPrice;
    private String skuDesc;

    public SkuDetailItem(String skuId, String skuTitle, String skuPrice, String skuDesc) {
        this.skuId = skuId;
        this.skuTitle = skuTitle;
        this.skuPrice = skuPrice;
        this.skuDesc = skuDesc;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    /**
     * Reports whether the item can be shown: title and price must both be non-null and non-empty,
     * while id and description are never checked, so an item with a null id still passes.
     */
    public boolean isValidSku() {
        if (skuTitle == null || skuTitle.isEmpty()) return false;
        if (skuPrice == null || skuPrice.isEmpty()) return false;
        return true;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    /**
     * Builds a one-line debug string of all four fields, with any null field printed as null.
     */
    @Override
    public String toString() {
        return "SkuDetailForAd{" +
                "skuId='" + skuId + '\'' +
                ", skuTitle='" + skuTitle + '\'' +
                ", skuPrice='" + skuPrice + '\'' +
                ", skuDesc='" + skuDesc + '\'' +
                '}';
    }
}
