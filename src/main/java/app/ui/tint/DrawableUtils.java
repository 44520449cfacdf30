/*
 * Static helpers used when building tinted drawables: an alpha-scaled bitmap copy, a background
 * setter and a way to reach a menu item's context.
 */
package app.ui.tint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import java.lang.reflect.Field;

public abstract class DrawableUtils {

    /**
     * Draws the source into a new bitmap of the same size and config through a paint with the
     * given alpha, leaving the source untouched. 0xFF keeps full opacity, and 0x42 leaves about 26
     * percent.
     */
    public static Bitmap withAlpha(Bitmap srcBitmap, int alpha) {
        Bitmap destBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        Canvas canvas = new Canvas(destBitmap);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return destBitmap;
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    // Reads the item's private menu field to reach the menu's context; null if that fails.
    public static Context getMenuContext(MenuItem menuItem) {
        // The cast happens outside the try, so a MenuItem that is not a MenuItemImpl throws
        // ClassCastException instead of returning null.
        MenuItemImpl impl = (MenuItemImpl) menuItem;
        try {
            Field field = impl.getClass().getDeclaredField("mMenu");
            field.setAccessible(true);
            MenuBuilder menu = (MenuBuilder) field.get(impl);
            return menu.getContext();
        } catch (Exception ignored) {
        }
        return null;
    }
}
