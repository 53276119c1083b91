/*
 * Binds the form_sign_in layout, rooted in a ConstraintLayout, to twelve typed fields. These are
 * four buttons, title, subtitle and error texts, a divider, an input field with its
 * TextInputLayout, a content container and a Space. Either inflate overload ends in bind, after
 * attaching the root if asked; the one-argument form passes no parent and never attaches. bind
 * resolves each child by id in a fixed order and returns the binding only when all twelve are
 * found; otherwise it throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class SignInFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from button_bottom.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from button_up.
   */
  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as plain View, so any view class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from content_field.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Bound from button_left.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Bound from button_right.
   */
  @NonNull
  public final Button confirmButton;

  /**
   * Bound from content_spacer as the androidx.legacy Space class; the view found must be of that
   * class, or the typed assignment throws ClassCastException.
   */
  @NonNull
  public final Space spacer;

  private SignInFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull LinearLayout contentLayout, @NonNull Button secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider,
      @NonNull EditText inputField, @NonNull TextView errorText,
      @NonNull TextInputLayout inputLayout, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull Space spacer) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.inputField = inputField;
    this.errorText = errorText;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_sign_in, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the field order; setting id first lets a break report the one that failed.
      id = R.id.button_bottom;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button_up;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.content_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // This id differs from content_field only by the leading underscore; this lookup must yield
      // a TextInputLayout, not the EditText bound above.
      id = R.id._content_field;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.button_left;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_right;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached once all twelve lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new SignInFormBinding((ConstraintLayout) rootView, primaryButton, contentLayout,
          secondaryButton, titleText, subtitleText, divider, inputField, errorText, inputLayout,
          cancelButton, confirmButton, spacer);
    }
    // Example: a layout missing button_left passes the first nine lookups, breaks at the tenth,
    // and the message names button_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
