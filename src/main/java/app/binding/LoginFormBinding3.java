/*
 * Inflates login_form_3, or wraps an existing view tree, and keeps typed references to its seven
 * required children and its LinearLayout root. Both inflate overloads end in bind, which is the
 * one place where children are resolved and checked; the one-argument form passes no parent and no
 * attach. Each lookup goes through ViewBindings.findChildViewById on the root, and a missing child
 * ends in a NullPointerException naming its resource id, so a returned binding has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;
import com.google.android.material.textfield.TextInputLayout;

/** Binds the input dialog: message, description, text field with its error, and two buttons (layout login_form_3). */
public final class LoginFormBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextInputLayout inputPasswordLayout;

  /**
   * This EditText and inputPasswordLayout are each their own required lookup; bind does not derive
   * one from the other.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView error;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private LoginFormBinding3(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull TextView dialogDescription, @NonNull TextInputLayout inputPasswordLayout, @NonNull EditText input, @NonNull TextView error, @NonNull Button negativeButton, @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.message = message;
    this.dialogDescription = dialogDescription;
    this.inputPasswordLayout = inputPasswordLayout;
    this.input = input;
    this.error = error;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static LoginFormBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while the parent still supplies layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.login_form_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child is reported only after the view has already
    // joined parent.
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static LoginFormBinding3 bind(@NonNull View rootView) {
    // The labeled block is left either by return or by break; only a break reaches the code after
    // it, with id still set to the last id tried.
    int id;
    missingId: {
      id = R.id.input_dialog_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.input_dialog_description;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.input_password_layout;
      TextInputLayout inputPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordLayout == null) {
        break missingId;
      }

      id = R.id.input_dialog_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_dialog_error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.input_dialog_negative;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.input_dialog_positive;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups succeed, so a root of the wrong
      // type gives ClassCastException, not the missing-id message.
      return new LoginFormBinding3((LinearLayout) rootView, message, dialogDescription, inputPasswordLayout, input, error, negativeButton, positiveButton);
    }
    // getResourceName returns the package:type/entry form, so a failed error lookup gives a
    // message ending in id/input_dialog_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
