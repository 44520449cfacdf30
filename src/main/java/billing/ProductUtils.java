package billing;

import android.content.Context;

public abstract class ProductUtils {

    /** The purchase prompt shows while the SKU is not owned. */
    public static boolean shouldShowPurchase(Context context, String sku) {
        return !context.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE).getBoolean(sku, false);
    }
}
