/*
 * Robolectric tests of InAppBilling against the BillingClient's static PRODUCTS and PURCHASES
 * collections and completePurchases flag, which setUp resets because static state outlives each
 * test. A test puts a product in PRODUCTS, calls the billing object, then idles the main looper so
 * posted callbacks run. It then checks the RecordingListener's event text and the per-SKU boolean
 * in the ELTARIA_BILLING preferences.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.billing.amazon.BillingKeys;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InAppBillingTest {

    private Activity activity;
    private String sku;
    private SharedPreferences prefs;
    private RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        BillingClient.PRODUCTS.clear();
        BillingClient.PURCHASES.clear();
        // While this is false, a purchase flow ends without a purchase; only the first test turns
        // it on.
        BillingClient.completePurchases = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sku = BillingKeys.defaultSku(activity);
        prefs = activity.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE);
    }

    /**
     * Idling right after construction lets the connection and its restore report arrive, which is
     * why each test's events begin with "restored:".
     */
    private InAppBilling connect() {
        InAppBilling billing = new InAppBilling(activity, sku, listener);
        idle();
        return billing;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void offer(String price) throws Exception {
        // The product's JSON uses the test's SKU as productId; offer("") makes an item with an
        // empty price.
        BillingClient.PRODUCTS.put(sku, new SkuDetails("{\"productId\":\"" + sku
                + "\",\"title\":\"Premium\",\"price\":\"" + price + "\",\"description\":\"Sin límites\"}"));
    }

    @Test
    public void unpaidPurchaseFailsAndTestPaidOneIsStoredAndGrantedOnce() throws Exception {
        InAppBilling billing = connect();
        billing.launchPurchaseFlow(activity, "inapp", sku);
        idle();
        offer("1,99 €");
        billing.launchPurchaseFlow(activity, "inapp", sku);
        idle();
        // The default of true can only give way to false if the failed flows wrote false for this
        // SKU.
        assertFalse(prefs.getBoolean(sku, true));

        BillingClient.completePurchases = true;
        billing.launchPurchaseFlow(activity, "inapp", sku);
        idle();
        assertTrue(prefs.getBoolean(sku, false));
        billing.launchBillingFlow(activity, billing.getSkuDetail(sku));
        idle();
        // Connect restores nothing, then each launch adds one event: no product yet, a product but
        // no completed purchase, a completed purchase with one item, and the repeat through
        // launchBillingFlow with zero items.
        assertEquals("[restored:0, 4:null, 1:null, 0:1, 7:0]", listener.events.toString());
        assertEquals(1, BillingClient.PURCHASES.size());
    }

    @Test
    public void productDataIsCachedAndOnlyItemsWithTitleAndPriceAreOffered() throws Exception {
        InAppBilling billing = connect();
        assertNull(billing.getSkuDetail(sku));
        // Only idling follows, so the billing object picks up the change in PRODUCTS without
        // another call from the test.
        offer("");
        idle();
        assertNull(billing.getSkuDetail(sku));
        offer("1,99 €");
        idle();
        assertEquals(1, listener.skuDetails.size());
        billing.release();
        // With the store emptied after release, the title below can only come from the details
        // cached earlier.
        BillingClient.PRODUCTS.clear();
        assertEquals("Premium", billing.getSkuDetail(sku).getSkuTitle());
    }

    @Test
    public void restoredPurchasesWithoutReceiptsClearTheFlag() {
        // A stored true flag with no purchase in the store is reset to false on connect.
        prefs.edit().putBoolean(sku, true).apply();
        connect();
        assertFalse(prefs.getBoolean(sku, true));
        assertEquals("[restored:0]", listener.events.toString());
    }
}
