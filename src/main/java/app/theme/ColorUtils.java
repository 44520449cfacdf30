/*
 * Resolves theme attributes to colors or color state lists and mixes colors together. Each
 * resolver asks MaterialAttributes for the attribute's TypedValue. resolveColorValue or
 * resolveColorStateListValue then reads the referenced resource when resourceId is non-zero, and
 * the inline data otherwise. The variants differ in how an unresolved attribute ends: with a
 * default, with null, or through resolveOrThrow.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ColorUtils {
    public static int withAlpha(int color, int alpha) {
        // Scales the color's existing alpha rather than replacing it: an opaque color with alpha
        // 128 gets 128, while a color at alpha 128 gets 128*128/255 = 64 after integer division.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, ((alpha * Color.alpha(color)) / 255));
    }

    public static int getColorOr(Context context, int attr, int defaultColor) {
        Integer resolvedColor = resolveColorOrNull(context, attr);
        return resolvedColor != null ? resolvedColor.intValue() : defaultColor;
    }

    public static int getColorByName(Context context, int baseAttr, String name) {
        return resolveColorValue(context, MaterialAttributes.resolveOrThrow(context, baseAttr, name));
    }

    public static int getThemeColor(View view, int attr) {
        return resolveColorValue(view.getContext(), MaterialAttributes.resolveOrThrow(view, attr));
    }

    public static int getColorOrDefault(View view, int attr, int defaultColor) {
        return getColorOr(view.getContext(), attr, defaultColor);
    }

    /**
     * Returns null only when the theme lacks the attribute; a present attribute always yields a
     * color.
     */
    public static Integer resolveColorOrNull(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            return Integer.valueOf(resolveColorValue(context, typedValue));
        }
        return null;
    }

    /**
     * Unlike getColorStateList, an inline data value of 0 still becomes a single-color list
     * instead of falling back to the default.
     */
    public static ColorStateList getColorStateListOr(Context context, int attr, ColorStateList defaultSelectedColors) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        ColorStateList colorStateList = null;
        if (typedValue != null) {
            colorStateList = resolveColorStateListValue(context, typedValue);
        }
        return colorStateList != null ? colorStateList : defaultSelectedColors;
    }

    public static ColorStateList getColorStateList(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) {
            return null;
        }
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        // An inline value of 0 counts as absent here, so a theme color of fully transparent black
        // returns null.
        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // Fully transparent black (0) is never light; otherwise luminance must exceed 0.5, so
        // white at 1.0 is light but mid grey 0x808080, at about 0.22, is not.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int blendColors(int backgroundColor, int foregroundColor) {
        // The arguments are flipped because compositeColors draws its first argument over its
        // second, which puts foregroundColor on top.
        return androidx.core.graphics.ColorUtils.compositeColors(foregroundColor, backgroundColor);
    }

    public static int blendWithOpacity(int backgroundColor, int foregroundColor, float opacity) {
        // Only the foreground alpha is scaled before compositing: alpha 200 at opacity 0.5 becomes
        // round(100.0) = 100.
        return blendColors(backgroundColor, androidx.core.graphics.ColorUtils.setAlphaComponent(foregroundColor, Math.round(((float) Color.alpha(foregroundColor)) * opacity)));
    }

    public static int blendThemeColors(View view, int backgroundAttr, int foregroundAttr, float opacity) {
        return blendWithOpacity(getThemeColor(view, backgroundAttr), getThemeColor(view, foregroundAttr), opacity);
    }

    private static int resolveColorValue(Context context, TypedValue value) {
        // A non-zero resource id means the attribute points to a color resource; otherwise data
        // already holds the ARGB value.
        return value.resourceId != 0 ? androidx.core.content.ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context, TypedValue value) {
        return value.resourceId != 0 ? androidx.core.content.ContextCompat.getColorStateList(context, value.resourceId) : ColorStateList.valueOf(value.data);
    }
}
