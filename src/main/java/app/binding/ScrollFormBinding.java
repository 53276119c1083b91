/*
 * Binds the dialog_scroll_form layout: a RelativeLayout root over ten required children, including
 * a ScrollView, save and cancel buttons, a dropdown, a custom text input layout, a hint, an icon
 * and a footer. inflate builds the tree and calls bind. bind resolves each child by ID in a fixed
 * order and constructs the holder only when all are found; otherwise it throws a
 * NullPointerException carrying the first missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * The outer RelativeLayout, distinct from scrollView, which is a child found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Bound from content_layout; fieldsLayout comes from layout_container and dropdown from
   * drop_down.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  /**
   * The app's own CustomTextInputLayout; the view under input_layout must be that class or the
   * typed assignment in bind fails.
   */
  @NonNull
  public final CustomTextInputLayout inputLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  private ScrollFormBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ScrollView scrollView, @NonNull final RelativeLayout contentLayout,
      @NonNull final Button saveButton, @NonNull final AutoCompleteTextView dropdown,
      @NonNull final TextView hint, @NonNull final LinearLayout fieldsLayout,
      @NonNull final CustomTextInputLayout inputLayout, @NonNull final ImageView icon,
      @NonNull final Button cancelButton, @NonNull final TextView footer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.dropdown = dropdown;
    this.hint = hint;
    this.fieldsLayout = fieldsLayout;
    this.inputLayout = inputLayout;
    this.icon = icon;
    this.cancelButton = cancelButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed so the root can take its layout params; attaching is left to the next
    // step.
    final View root = inflater.inflate(R.layout.dialog_scroll_form, parent, false);
    // When true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run with the scroll view first and the footer last; the first null result breaks out
    // with id holding that view's ID.
    missingId: {
      id = R.id.scroll_view;
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      final Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.drop_down;
      final AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.hint;
      final TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout_container;
      final LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.input_layout;
      final CustomTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // cancel_button is also used by ButtonPanelBinding3, where it fills buttonThree; each
      // binding searches only its own tree.
      id = R.id.cancel_button;
      final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.footer;
      final TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // All ten views are non-null here; the root cast must match the RelativeLayout that getRoot
      // returns.
      return new ScrollFormBinding((RelativeLayout) rootView, scrollView, contentLayout, saveButton,
          dropdown, hint, fieldsLayout, inputLayout, icon, cancelButton, footer);
    }
    // Example: a layout lacking R.id.hint stops after four successful lookups and reports the hint
    // resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
