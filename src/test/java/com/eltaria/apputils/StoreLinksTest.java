/*
 * Tests the store links of AppUtils and IntentBuilder. The country saved under
 * ELTARIA_USER_COUNTRY picks the Amazon domain, and the installer package picks between Amazon and
 * Play pages. Intents that Robolectric's package manager can resolve win over web fallbacks, and
 * installed store packages change which store an intent names.
 */
package com.eltaria.apputils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setCountry(String code) {
        // commit writes synchronously, so the next AppUtils call already sees the country.
        app.getSharedPreferences("ELTARIA_AD_PREF", 0).edit().putString("ELTARIA_USER_COUNTRY", code).commit();
    }

    private String nextStartedUri() {
        // Reads and removes the intent recorded by the last start.
        return shadowOf(app).getNextStartedActivity().getData().toString();
    }

    private void makeResolvable(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        // Registers a handler for exactly this VIEW intent and URI, so only it becomes resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void storeBaseUrlFollowsTheSavedCountry() {
        // Lower-case "es" maps to amazon.es, three-letter "GBR" to amazon.co.uk and unknown "ZZ"
        // to amazon.com; product URLs end in "?p=", search URLs in "?s=" and the base in "?".
        setCountry("es");
        assertEquals("https://www.amazon.es/gp/mas/dl/android?p=", AppUtils.getProductUrl(app));
        setCountry("GBR");
        assertEquals("https://www.amazon.co.uk/gp/mas/dl/android?s=", AppUtils.getSearchUrl(app));
        setCountry("ZZ");
        assertEquals("https://www.amazon.com/gp/mas/dl/android?", AppUtils.getStoreBaseUrl(app));
    }

    @Test
    public void installerDecidesBetweenAmazonAndPlayPages() {
        setCountry("DE");
        // Without an installer set, the Play web page is opened even with a German country saved.
        AppUtils.openAppPage(app, "com.example.game");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", nextStartedUri());

        // With com.amazon.venezia as installer, the Amazon page for the saved country opens
        // instead.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        AppUtils.openAppPage(app, "com.example.game");
        assertEquals("https://www.amazon.de/gp/mas/dl/android?p=com.example.game", nextStartedUri());

        makeResolvable("amzn://apps/android?p=com.example.game");
        AppUtils.openAppPage(app, "com.example.game");
        assertEquals("amzn://apps/android?p=com.example.game", nextStartedUri());
    }

    @Test
    public void intentBuilderFallsBackWhenNothingResolves() {
        IntentBuilder builder = new IntentBuilder(app);
        // Nothing resolves yet, so the developer link falls back to the Play web page.
        assertEquals("https://play.google.com/store/apps/developer?id=Harbor",
                builder.buildPlayDeveloperIntent("Harbor").getData().toString());
        makeResolvable("market://details?id=com.example.game");
        assertEquals("market://details?id=com.example.game",
                builder.buildPlayAppIntent("com.example.game").getData().toString());

        assertEquals("samsungapps://ProductDetail/com.example.game",
                builder.buildPreferredAppIntent("com.example.game").getData().toString());
        PackageInfo amazonStore = new PackageInfo();
        amazonStore.packageName = "com.amazon.venezia";
        shadowOf(app.getPackageManager()).installPackage(amazonStore);
        assertEquals("market://details?id=com.example.game",
                builder.buildPreferredAppIntent("com.example.game").getData().toString());

        assertEquals("https://galaxystore.samsung.com/detail/com.example.game",
                builder.buildOtherStoreIntent("com.example.game").getData().toString());
        PackageInfo otherStore = new PackageInfo();
        otherStore.packageName = "com.sec.android.app.samsungapps";
        shadowOf(app.getPackageManager()).installPackage(otherStore);
        assertEquals("samsungapps://ProductDetail/com.example.game",
                builder.buildOtherStoreIntent("com.example.game").getData().toString());
    }
}
