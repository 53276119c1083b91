/*
 * Static helpers that turn theme attributes into colors or color state lists and combine colors.
 * Attributes are looked up through AttributeResolver. A resolved TypedValue that names a resource
 * is loaded from that resource; otherwise its raw data is used as the color. The OrNull and
 * OrDefault variants fall back when the attribute does not resolve. Blending scales the overlay's
 * alpha before compositing it onto a background.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import attributes.AttributeResolver;

public class ThemeColors {

    /**
     * The private constructor stops instances, since the class holds only static methods.
     */
    private ThemeColors() {
    }

    /**
     * Scales the color's own alpha by alpha/255 using integer division. For a color alpha of 200
     * and an alpha argument of 128, 200*128/255 gives 100.
     */
    public static int modulateAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils
                .setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getColorOrDefault(Context context, int attr, int fallback) {
        Integer resolvedColor = getColorOrNull(context, attr);
        // The fallback is used only when the attribute does not resolve; a resolved color of 0 is
        // returned as 0.
        return resolvedColor != null ? resolvedColor : fallback;
    }

    public static int resolveColorAttr(Context context, int attr, String missingMessage) {
        return resolveTypedValueColor(context, AttributeResolver.resolveRequired(context, attr, missingMessage));
    }

    public static int getViewColor(View view, int attr) {
        return resolveTypedValueColor(view.getContext(), AttributeResolver.resolveRequiredForView(view, attr));
    }

    public static int getViewColorOrDefault(View view, int attr, int fallback) {
        return getColorOrDefault(view.getContext(), attr, fallback);
    }

    public static Integer getColorOrNull(Context context, int attr) {
        TypedValue typedValue = AttributeResolver.resolveOrNull(context, attr);
        return typedValue == null ? null : resolveTypedValueColor(context, typedValue);
    }

    public static ColorStateList getColorStateListOrDefault(Context context, int attr, ColorStateList fallback) {
        TypedValue typedValue = AttributeResolver.resolveOrNull(context, attr);
        ColorStateList resolvedColorStateList = typedValue == null ? null : resolveTypedValueColorStateList(context, typedValue);
        return resolvedColorStateList == null ? fallback : resolvedColorStateList;
    }

    public static ColorStateList getColorStateList(Context context, int attr) {
        TypedValue typedValue = AttributeResolver.resolveOrNull(context, attr);
        if (typedValue == null) {
            return null;
        }
        // A resource id takes priority over inline data.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        // Unlike resolveTypedValueColorStateList, inline data of 0 (fully transparent black)
        // returns null here rather than a one-color list.
        if (typedValue.data != 0) {
            return ColorStateList.valueOf(typedValue.data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // A color of 0 is rejected before luminance is measured. White, with luminance 1.0, counts
        // as light and black does not.
        return color != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5D;
    }

    public static int withAlpha(int overlayColor, int baseColor) {
        // compositeColors draws its first argument over its second, so baseColor is drawn on top
        // of overlayColor.
        return androidx.core.graphics.ColorUtils.compositeColors(baseColor, overlayColor);
    }

    public static int blendColors(int backgroundColor, int overlayColor, float opacity) {
        // The overlay's alpha is scaled by opacity and rounded: an opaque overlay at 0.5 gets
        // round(127.5) = 128, and is then composited over backgroundColor.
        return withAlpha(backgroundColor, androidx.core.graphics.ColorUtils
                .setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * opacity)));
    }

    public static int blendViewColors(View view, int backgroundColorAttr, int overlayColorAttr, float opacity) {
        return blendColors(getViewColor(view, backgroundColorAttr), getViewColor(view, overlayColorAttr), opacity);
    }

    private static int resolveTypedValueColor(Context context, TypedValue typedValue) {
        // A color resource is loaded through ContextCompat for this context; otherwise the
        // TypedValue already holds the color inline.
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    private static ColorStateList resolveTypedValueColorStateList(Context context, TypedValue typedValue) {
        if (typedValue.resourceId != 0) {
            return androidx.core.content.ContextCompat.getColorStateList(context, typedValue.resourceId);
        }
        return ColorStateList.valueOf(typedValue.data);
    }
}
