/*
 * Holds typed references to the nine child views of a ConstraintLayout-rooted login form. These
 * are two input layouts with their edit fields and labels, a submit button and two further text
 * views. Instances come only from bind, on an existing root, since there is no inflate method.
 * bind checks each id in a fixed order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Declared as TextInputEditText, so the assignment in bind casts the found view, and a view of
   * another class under password_input fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView footerText;

  /**
   * Bound to the et_password_confirm_layout id.
   */
  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextView usernameLabel;

  @NonNull
  public final TextView helperText;

  /**
   * Parameters follow the field declaration order and bind's lookup order; several are TextView,
   * so a swapped argument would compile and bind the wrong view.
   */
  private LoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput,
      @NonNull TextView passwordLabel, @NonNull Button submitButton, @NonNull TextView footerText,
      @NonNull TextInputLayout usernameLayout, @NonNull TextInputEditText usernameInput,
      @NonNull TextView usernameLabel, @NonNull TextView helperText) {
    this.rootView = rootView;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.submitButton = submitButton;
    this.footerText = footerText;
    this.usernameLayout = usernameLayout;
    this.usernameInput = usernameInput;
    this.usernameLabel = usernameLabel;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is password_layout, password_input, password_label, submit_button_3,
   * footer_text_3, et_password_confirm_layout, username_input, username_label, helper_text. If
   * submit_button_3 is absent, the three password views are found, the break fires there, and the
   * remaining ids are never looked up.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_input;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_label;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.submit_button_3;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.footer_text_3;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.et_password_confirm_layout;
      TextInputLayout usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.username_input;
      TextInputEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.username_label;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, passwordLayout, passwordInput,
          passwordLabel, submitButton, footerText, usernameLayout, usernameInput, usernameLabel,
          helperText);
    }
    // Resolves the failing integer id to its resource name only when throwing, so the message
    // shows a readable name; this needs the id to exist in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
