/*
 * Robolectric tests of the launch dialog. The confirm button opens the other app when it is
 * installed and otherwise its store page. The neutral button opens the developer's page. In both
 * cases the store is chosen from the app's installer package name. The cancel button only closes
 * the dialog.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solralin.wordsearch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import dialog.DialogBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchDialogsTest {

    private static final String PKG = "com.other.app";
    private Activity activity;
    private ShadowPackageManager pm;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pm = shadowOf(activity.getPackageManager());
    }

    /**
     * A fresh dialog is built, shown and clicked each time, so each call sees the installer set
     * just before it. The helper checks that the dialog closed and returns the activity the click
     * started, or null if none started.
     */
    private Intent click(int button) {
        DialogBuilder dialog = LaunchDialogs.buildDialog(activity, "Sopa", "Maple Forge", PKG, "Title", "Message");
        dialog.show();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void confirmOpensInstalledAppElseStorePageOfTheInstallingStore() {
        // With this installer, confirm goes to that store's web details page for PKG.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        assertTrue(click(R.id.dialog_confirm).getDataString().startsWith("https://play.google.com/store/apps/details?id=" + PKG));

        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.amazon.venezia");
        assertTrue(click(R.id.dialog_confirm).getDataString().endsWith("/gp/mas/dl/android?p=" + PKG));

        // Once PKG has a launcher activity, confirm starts that activity instead of any store
        // page.
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        assertEquals(main, click(R.id.dialog_confirm).getComponent());
    }

    @Test
    public void neutralOpensTheDevelopersPageOfTheInstallingStoreAndCancelOnlyCloses() {
        // Cancel starts nothing, so the helper returns null.
        assertEquals(null, click(R.id.dialog_cancel));
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        // The neutral URL carries the developer name exactly as passed to buildDialog.
        assertEquals("https://play.google.com/store/apps/developer?id=Maple Forge", click(R.id.dialog_neutral).getDataString());

        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.amazon.venezia");
        assertTrue(click(R.id.dialog_neutral).getDataString().contains("/gp/mas/dl/android?"));
    }
}
