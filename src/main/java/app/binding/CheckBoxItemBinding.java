/*
 * Binds the check_box_item layout, rooted at a RelativeLayout, to nine required child views: text
 * fields, a checkbox, an icon and several nested layouts. inflate inflates the layout without the
 * inflater attaching it, optionally adds it to the parent and hands the result to bind. bind
 * resolves each child id in turn and either builds the binding or throws, naming the first id it
 * could not find. There is no single-argument inflate, so callers always pass a parent and an
 * attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class CheckBoxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RelativeLayout checkBoxLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private CheckBoxItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView subtitleText,
      @NonNull AppCompatCheckBox checkBox, @NonNull RelativeLayout checkBoxLayout,
      @NonNull ImageView iconImage, @NonNull RelativeLayout contentLayout,
      @NonNull TextView titleText, @NonNull LinearLayout actionsLayout,
      @NonNull TextView valueText, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.actionsLayout = actionsLayout;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attachToRoot false keeps
    // the returned view as the item root that bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.check_box_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves id pointing at the first
    // missing view, and the views after it are never searched.
    missingId: {
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_layout;
      RelativeLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // content_layout_2 and title_text_4 are their own resource ids. Changing one to a similarly
      // named id would still compile and would fail only here, at runtime, through the exception
      // below.
      id = R.id.content_layout_2;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footer_layout_2;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cast fails with a ClassCastException if bind is given a view of another type.
      return new CheckBoxItemBinding((RelativeLayout) rootView, subtitleText, checkBox,
          checkBoxLayout, iconImage, contentLayout, titleText, actionsLayout, valueText,
          footerLayout);
    }
    // Builds the message from the resource name, so the exception reports the layout id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
