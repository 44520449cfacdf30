/*
 * Robolectric tests of the Amazon in-app purchase helper against a fake PurchasingService. The
 * fake keeps static product, receipt and fulfilment tables and a switch that decides whether
 * purchases complete. The tests check the purchase flag in shared preferences, the cached product
 * details and the events reported to a recording listener.
 */
package app.billing.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import billing.ProductUtils;
import billing.RecordingListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmazonPurchaseHelperTest {

    private Context context;
    private String sku;
    private SharedPreferences prefs;
    private RecordingListener listener = new RecordingListener();
    private AmazonPurchaseHelper helper;

    @Before
    public void setUp() {
        // The fake's tables and switch are static, so they are reset before each test to keep the
        // tests independent.
        PurchasingService.PRODUCTS.clear();
        PurchasingService.RECEIPTS.clear();
        PurchasingService.FULFILLED.clear();
        PurchasingService.completePurchases = false;
        context = RuntimeEnvironment.getApplication();
        sku = BillingKeys.defaultSku(context);
        prefs = context.getSharedPreferences("ELTARIA_BILLING", Context.MODE_PRIVATE);
        helper = new AmazonPurchaseHelper(context, Collections.singletonList(sku), listener);
        // The listener is registered before any refresh or purchase, because responses only reach
        // the helper through it.
        helper.registerPurchaseListener();
    }

    private void refresh() {
        helper.refreshPurchases();
        // Responses are posted to the main looper, so it is idled for them to run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidPurchaseFailsAndTestPaidOneIsStoredAndGrantedOnce() {
        PurchasingService.PRODUCTS.put(sku, new Product(sku, "Premium", "1,99 €", "Sin límites"));
        refresh();
        helper.purchaseSku(sku);
        shadowOf(Looper.getMainLooper()).idle();
        // The default is true, so a false result proves that the failed purchase wrote false and
        // did not just leave the key unset.
        assertFalse(prefs.getBoolean(sku, true));
        assertTrue(ProductUtils.shouldShowPurchase(context, sku));

        PurchasingService.completePurchases = true;
        helper.purchaseSku(sku);
        shadowOf(Looper.getMainLooper()).idle();
        // The events are the refresh's restore, then the failed purchase, then the completed one,
        // in that order.
        assertEquals("[restored:0, -1:null, 0:1]", listener.events.toString());
        assertTrue(prefs.getBoolean(sku, false));
        assertFalse(ProductUtils.shouldShowPurchase(context, sku));
        // Only one fulfilment is recorded, even though purchaseSku ran twice.
        assertEquals(1, PurchasingService.FULFILLED.size());
    }

    @Test
    public void productDataIsCachedAndOnlyItemsWithTitleAndPriceAreOffered() {
        refresh();
        assertNull(helper.getSkuDetail(sku));
        PurchasingService.PRODUCTS.put(sku, new Product(sku, "Premium", "", "Sin límites"));
        refresh();
        // A product with an empty price is not offered, so no detail exists yet.
        assertNull(helper.getSkuDetail(sku));
        PurchasingService.PRODUCTS.put(sku, new Product(sku, "Premium", "1,99 €", "Sin límites"));
        refresh();
        assertEquals(1, listener.skuDetails.size());
        // The products are emptied before the read, so a detail can only come from the helper's
        // cache of the earlier refresh.
        PurchasingService.PRODUCTS.clear();
        assertEquals("1,99 €", helper.getSkuDetail(sku).getSkuPrice());
    }

    @Test
    public void restoredPurchasesWithoutReceiptsClearTheFlag() {
        // A stored flag with no receipt behind it is turned off by the next refresh, and one
        // restore event is reported.
        prefs.edit().putBoolean(sku, true).apply();
        refresh();
        assertFalse(prefs.getBoolean(sku, true));
        assertEquals("[restored:0]", listener.events.toString());
    }
}
