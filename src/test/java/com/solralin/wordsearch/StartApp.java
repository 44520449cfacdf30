/*
 * Runs the app instead of checking it. start picks the launcher from the package manager's launch
 * intent, builds it, then sleeps and idles the main looper fifty times so posted work can finish.
 * It saves the decor view through save, uses findScrollView to find the first ScrollView and saves
 * a second picture if content lies below, then prints visible texts of the window and of each
 * dialog still showing.
 */
package com.solralin.wordsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does (WordSearchApp, then the manifest's launcher activity), saves a
 * picture of the screen (and one scrolled to the end, when it scrolls) and prints its texts:
 * mvn -o test -Dtest=StartApp [-Dtv=true].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class StartApp {
    static {
        // Robolectric's own Spinner.setSelection calls the listener at once, which the language
        // spinner's listener would repeat without end; the real one does not.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }


    @Test
    public void start() throws Exception {
        // True only when the system property tv is "true".
        boolean tv = Boolean.getBoolean("tv");
        Context context = RuntimeEnvironment.getApplication();
        if (tv) {
            // The "+" adds the TV qualifiers on top of the class's size qualifiers; both this and
            // the UI mode must be set before the launcher is built.
            RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television");
            shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE))
                    .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        // Assumes the manifest declares a launcher activity; without one launch is null and this
        // fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // About half a second of real time, idling after each sleep, so background work can post
        // its results.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Application " + context.getClass().getName() + ", launcher " + launcher.getName());
        // The screen property overrides the path; replace changes every ".png", so
        // "target/screen.png" becomes "target/screen-end.png".
        String screen = System.getProperty("screen", tv ? "target/screen-tv.png" : "target/screen.png");
        save(activity.getWindow().getDecorView(), screen);
        ScrollView scroll = findScrollView(activity.getWindow().getDecorView());
        if (scroll != null && scroll.canScrollVertically(1)) {
            // what lies below the first screen, as scrolling down shows it
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            save(activity.getWindow().getDecorView(), screen.replace(".png", "-end.png"));
        }
        printTexts(activity.getWindow().getDecorView());
        // getShownDialogs also lists dialogs already dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog on top:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // getAbsoluteFile gives a relative path such as "screen.png" a parent for mkdirs.
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (" + view.getWidth() + "x" + view.getHeight() + ") saved to " + file);
    }

    /**
     * Depth-first, parent before children, returning the first ScrollView found or null.
     */
    private static ScrollView findScrollView(View view) {
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ScrollView found = findScrollView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Skips any view not VISIBLE along with its whole subtree. A TextView with text prints that
     * text; any other view, or an empty TextView, prints its content description in brackets if it
     * has one. Children are visited after their parent, in child order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
