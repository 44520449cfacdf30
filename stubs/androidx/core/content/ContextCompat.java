// Stand-in for androidx.core.content.ContextCompat (AndroidX core is not served here): resources
// read through the context, or through its Resources below API 23.
package androidx.core.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(id) : context.getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColorStateList(id)
                : context.getResources().getColorStateList(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
