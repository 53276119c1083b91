/*
 * Binds the array_group_row layout, a ConstraintLayout holding a title, a message, a text input
 * layout, a dropdown, a divider, a button bar, a spacer and two buttons. inflate builds the tree
 * and routes through bind, which resolves nine children by ID and fails fast on the first missing
 * one. The returned holder exposes them as final fields, while getRoot gives the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * Kept as a plain View, so the separator can be any view type without breaking bind.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from R.id.info_tv; positiveButton and negativeButton come from btn_add and btn_cancel.
   */
  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * This is the androidx.legacy Space, not android.widget.Space; the view under time_spacer must
   * be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  private FormBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button positiveButton, @NonNull final Button negativeButton,
      @NonNull final TextView titleText, @NonNull final TextInputLayout inputLayout,
      @NonNull final AutoCompleteTextView dropdown, @NonNull final TextView messageText,
      @NonNull final View divider, @NonNull final LinearLayout buttonBar,
      @NonNull final Space spacer) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.dropdown = dropdown;
    this.messageText = messageText;
    this.divider = divider;
    this.buttonBar = buttonBar;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience for callers with no parent: the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false and adding the view manually keeps one path for both
    // cases and still lets the parent provide layout params.
    final View root = inflater.inflate(R.layout.array_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull final View rootView) {
    int id;
    // Nine checks run in a row; id always holds the ID being checked, which is what the exception
    // reports after a break.
    missingId: {
      id = R.id.btn_add;
      final Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      final Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      final TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.info_tv;
      final AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.message;
      final TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.separator;
      final View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.button_bar;
      final LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.time_spacer;
      final Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only with all nine views found; the root must be a ConstraintLayout.
      return new FormBinding((ConstraintLayout) rootView, positiveButton, negativeButton, titleText, inputLayout, dropdown, messageText, divider, buttonBar, spacer);
    }
    // Example: a layout without R.id.separator breaks after the seventh lookup and reports the
    // separator resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
