package app.billing.amazon;

import android.content.Context;

import com.solralin.wordsearch.R;

public abstract class BillingKeys {

    /** The premium SKU: its purchase lifts the daily game and definition limits. */
    public static String defaultSku(Context context) {
        return context.getString(R.string.premium_sku);
    }
}
