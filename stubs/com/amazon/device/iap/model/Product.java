// Stand-in for the Amazon In-App Purchasing SDK (com.amazon.device.iap.model): a product the store offers.
package com.amazon.device.iap.model;

/**
 * Lacks the SDK Product's product type and icon URL.
 */
public final class Product {
    private final String sku;
    private final String title;
    private final String price;
    private final String description;

    public Product(String sku, String title, String price, String description) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }
}
