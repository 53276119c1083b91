/*
 * Radio button that can apply a Material-style button tint. The constructor wraps the incoming
 * context with ThemeOverlayUtils and then reads styled attributes. An explicit buttonTint is
 * applied at once, while the useMaterialThemeColors flag is only stored. On attach, if the flag is
 * set and no tint list is present, a four-state tint built from three theme colors is created
 * once, cached, and applied.
 */
package app.ui.material;

import app.compat.CompatAttrs;
import app.resources2.AttrIds;
import app.resources2.MaterialAttrs;
import app.resources2.MaterialStyles;
import app.styling.StyledResources;
import app.theme.ThemeColors;
import app.theme2.ThemeOverlayUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

public class MaterialRadioButton extends AppCompatRadioButton {
   private static final int DEF_STYLE_RES = MaterialStyles.RadioButton;
   /**
    * A negative attribute means the state is absent. ColorStateList uses the first row that
    * matches, and the colors array is filled index by index against these rows, so the row order
    * and the color order must change together.
    */
   private static final int[][] ENABLED_CHECKED_STATES = new int[][]{
      new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
      new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
   };
   /**
    * Built on first use and reused afterwards, so theme colors are read only once per button
    * instance.
    */
   private ColorStateList materialThemeTintList;
   private boolean useMaterialThemeColors;

   public MaterialRadioButton(Context context, AttributeSet attrs) {
      // The compat radioButtonStyle attribute is passed as the default style attribute when only a
      // context and attributes are given.
      this(context, attrs, CompatAttrs.radioButtonStyle);
   }

   public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
      // The themed context can only be created inside the super call's arguments, since nothing
      // may run before super. getContext() below therefore reads from the context handed to super,
      // not from the raw one.
      super(ThemeOverlayUtils.createThemedContext(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
      Context baseContext = this.getContext();
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(baseContext, attrs, AttrIds.RadioButton, defStyleAttr, DEF_STYLE_RES);
      int AttrIds_MATERIAL_TINT_ATTR = AttrIds.RadioButton_buttonTint;
      // Only an explicit buttonTint is applied here; without it, no tint is set in the
      // constructor.
      if (array.hasValue(AttrIds_MATERIAL_TINT_ATTR)) {
         CompoundButtonCompat.setButtonTintList(this, StyledResources.getColorStateList(baseContext, array, AttrIds_MATERIAL_TINT_ATTR));
      }
      // Only stored: applying the theme tint is deferred to onAttachedToWindow, which also checks
      // that no tint is already present.
      this.useMaterialThemeColors = array.getBoolean(AttrIds.RadioButton_useMaterialThemeColors, false);
      // Recycled after the last read; the TypedArray must not be touched after this call.
      array.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.materialThemeTintList == null) {
         // The three colors are read through ThemeColors from this view, so they come from the
         // wrapped theme rather than from the raw context.
         int colorControlNormal = ThemeColors.getViewColor(this, CompatAttrs.colorControlNormal);
         int colorControlActivated = ThemeColors.getViewColor(this, MaterialAttrs.colorControlActivated);
         int colorOnSurface = ThemeColors.getViewColor(this, MaterialAttrs.colorOnSurface);
         int[][] states = ENABLED_CHECKED_STATES;
         int[] colors = new int[states.length];
         // Index 0 pairs with the enabled and checked row. Indices 2 and 3 use the same ratio,
         // 0.38, so a disabled button looks the same whether it is checked or not.
         colors[0] = ThemeColors.blendColors(colorOnSurface, colorControlActivated, 1F);
         // The enabled unchecked state blends colorControlNormal at 0.54 instead of
         // colorControlActivated.
         colors[1] = ThemeColors.blendColors(colorOnSurface, colorControlNormal, 0.54F);
         colors[2] = ThemeColors.blendColors(colorOnSurface, colorControlNormal, 0.38F);
         colors[3] = ThemeColors.blendColors(colorOnSurface, colorControlNormal, 0.38F);
         this.materialThemeTintList = new ColorStateList(states, colors);
      }

      return this.materialThemeTintList;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A tint set earlier, such as a buttonTint read in the constructor, makes getButtonTintList
      // non-null and prevents the theme colors from being applied here.
      if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   /**
    * Passing true applies the cached list even if a tint is already set, unlike
    * onAttachedToWindow. Passing false clears the tint to null instead of restoring any buttonTint
    * read in the constructor.
    */
   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         CompoundButtonCompat.setButtonTintList(this, null);
      }
   }
}
