/*
 * Builds the Context a view should inflate with, based on its XML attributes. It reads a style
 * resource from the attributes or default style and wraps the context in a ContextThemeWrapper
 * with that style. It then applies any extra requested styles and a theme overlay on top. When no
 * wrapping is needed, the original context is returned.
 */
package app.theme2;

import app.resources.ThemeAttrs;
import app.resources2.KmlAttachmentPresenter2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {

    /**
     * Order matters: index 0 is android:theme and index 1 the second theme attribute, matching the
     * indices read back in readThemeOverlayId.
     */
    private static final int[] THEME_ATTRS = {android.R.attr.theme, ThemeAttrs.theme};

    private static final int[] STYLE_ATTRS = {KmlAttachmentPresenter2.themeOverlay};

    private ThemeOverlayUtils() {
    }

    private static int readThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidTheme = ta.getResourceId(0 /* index */, 0);
        int materialTheme = ta.getResourceId(1 /* index */, 0);
        ta.recycle();

        // android:theme wins when both attributes are set; 0 means neither one names a resource.
        return (androidTheme != 0) ? androidTheme : materialTheme;
    }

    private static int[] readResourceIds(
            Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        // Unset attributes leave 0 in their slot. An empty attrIds array is returned as an empty
        // array without calling obtainStyledAttributes.
        int[] resourceIds = new int[attrIds.length];
        if (attrIds.length > 0) {
            // Values come from the attribute set, then the default style attribute,
            // then the default style resource.
            TypedArray ta = context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes);
            for (int index = 0; index < attrIds.length; index++) {
                resourceIds[index] = ta.getResourceId(index, 0);
            }
            ta.recycle();
        }
        return resourceIds;
    }

    private static int readStyleId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // STYLE_ATTRS has exactly one entry, so element 0 is the style resource id, or 0 when none
        // resolves.
        return readResourceIds(context, attrs, STYLE_ATTRS, defStyleAttr, defStyleRes)[0];
    }

    public static Context createThemedContext(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes no extra style attributes, so only the base style and the theme overlay can be
        // applied.
        return createThemedContextWithStyles(context, attrs, defStyleAttr, defStyleRes, new int[]{});
    }

    public static Context createThemedContextWithStyles(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int[] styleIds) {
        // Read the style resource attribute.
        int styleId = readStyleId(context, attrs, defStyleAttr, defStyleRes);
        // A ContextThemeWrapper already themed with exactly this style is returned as is instead
        // of being wrapped a second time.
        boolean useContextAsIs = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == styleId;
        // With styleId 0 nothing is applied, not even a theme overlay, and the caller's context
        // comes back unchanged.
        if (styleId != 0 && !useContextAsIs) {
            Context wrappedContext = new ContextThemeWrapper(context, styleId);
            // Try applying style to context.
            int[] textAppearanceIds = readResourceIds(context, attrs, styleIds, defStyleAttr, defStyleRes);
            for (int textAppearanceId : textAppearanceIds) {
                if (textAppearanceId != 0) {
                    wrappedContext.getTheme().applyStyle(textAppearanceId, true /* force */);
                }
            }

            // Apply theme overlay, if specified
            int overlayId = readThemeOverlayId(context, attrs);
            if (overlayId != 0) {
                wrappedContext.getTheme().applyStyle(overlayId, true /* force */);
            }
            context = wrappedContext;
        }

        return context;
    }
}
