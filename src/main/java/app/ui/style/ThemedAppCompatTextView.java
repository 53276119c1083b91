/*
 * A text view that, when the theme flag read by isThemeOverlayEnabled is on (default true), sets
 * its line height from its text appearance style. The constructor first wraps the context with
 * ThemeOverlayUtils, then checks whether the view's own attributes already give a line height;
 * only if not does it look up the textAppearance resource and apply that style's line height.
 * setTextAppearance repeats the appearance step for each new appearance.
 */
package app.ui.style;

import app.resources2.AttrIds;
import app.resources2.KmlAttachmentPresenter2;
import app.theme2.ThemeOverlayUtils;

import app.attr.ThemeBooleanReader;
import app.attr.ThemeIntReader;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ThemedAppCompatTextView extends AppCompatTextView {

  public ThemedAppCompatTextView(Context context, AttributeSet attrs) {
    // Passes android.R.attr.textViewStyle as the default style attribute so theme-wide TextView
    // styling is used when attrs gives none.
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public ThemedAppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The themed context is built inline because super must be the first statement;
    // applyThemeStyle then reads it back through getContext.
    super(ThemeOverlayUtils.createThemedContext(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
    applyThemeStyle(attrs, defStyleAttr, 0);
  }

  @Override
  public void setTextAppearance(Context context, int resId) {
    super.setTextAppearance(context, resId);
    if (isThemeOverlayEnabled(context)) {
      applyLineHeight(context.getTheme(), resId);
    }
  }

  private void applyThemeStyle(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    Context context = getContext();
    if (!isThemeOverlayEnabled(context)) {
      return;
    }

    Resources.Theme theme = context.getTheme();
    // A line height set on the view itself takes priority, so the appearance's value is skipped.
    if (hasStyleAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
      return;
    }

    int styleResId = readStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);
    // -1 is the default from readStyleResourceId and means no textAppearance was set.
    if (styleResId != -1) {
      applyLineHeight(theme, styleResId);
    }
  }

  private void applyLineHeight(Resources.Theme theme, int styleResId) {
    TypedArray a = theme.obtainStyledAttributes(styleResId, AttrIds.TEXT_APPEARANCE_ATTRS);
    int lineHeight =
        readFirstAttributeValue(
            getContext(), a, AttrIds.TEXT_APPEARANCE_LINE_HEIGHT, AttrIds.TEXT_APPEARANCE_LINE_HEIGHT_FALLBACK);
    a.recycle();
    // A negative result means neither line-height attribute of the appearance was set, so the
    // current line height is kept.
    if (lineHeight >= 0) {
      this.setLineHeight(lineHeight);
    }
  }

  private static boolean isThemeOverlayEnabled(Context context) {
    return ThemeBooleanReader.read(context, KmlAttachmentPresenter2.LINE_HEIGHT_ENABLED, true);
  }

  private static int readStyleResourceId(
      Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a =
        theme.obtainStyledAttributes(
            attrs, AttrIds.TEXT_VIEW_ATTRS, defStyleAttr, defStyleRes);
    int styleResId = a.getResourceId(AttrIds.TEXT_VIEW_TEXT_APPEARANCE, -1);
    a.recycle();
    return styleResId;
  }

  private static boolean hasStyleAttribute(
      Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a =
        theme.obtainStyledAttributes(
            attrs, AttrIds.TEXT_VIEW_ATTRS, defStyleAttr, defStyleRes);
    int layoutWeightPx =
        readFirstAttributeValue(
            context, a, AttrIds.TEXT_VIEW_LINE_HEIGHT, AttrIds.TEXT_VIEW_LINE_HEIGHT_FALLBACK);
    a.recycle();
    return layoutWeightPx != -1;
  }

  // Returns the first non-negative value among the given attributes, or -1 if none is set.
  private static int readFirstAttributeValue(
      Context context, TypedArray a, int... attrIds) {
    // For attributes (A, B), if A reads 12 the check at the top of the next pass breaks and B is
    // never read; if A reads -1, B is read and its value returned.
    int response = -1;
    for (int attrId : attrIds) {
      if (response >= 0) {
        break;
      }
      response = ThemeIntReader.read(context, a, attrId, -1);
    }
    return response;
  }
}
