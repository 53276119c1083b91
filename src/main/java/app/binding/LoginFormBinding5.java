/*
 * Binds the login_form layout into a ConstraintLayout root plus six typed child views, among them
 * a TextInputLayout and a TextInputEditText from the Material library. inflate creates the tree
 * and delegates to bind, which looks up the children in declaration order and stops at the first
 * missing one with a NullPointerException naming its resource. A returned binding therefore always
 * has every field resolved. All fields are final, so a new view tree needs a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

public final class LoginFormBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button9;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputLayout textInputLayout19;

  @NonNull
  public final TextInputEditText textInputEditText13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  private LoginFormBinding5(@NonNull ConstraintLayout rootView, @NonNull Button button9,
      @NonNull TextView labelText, @NonNull TextInputLayout textInputLayout19,
      @NonNull TextInputEditText textInputEditText13, @NonNull TextView textView14,
      @NonNull TextView textView15) {
    this.rootView = rootView;
    this.button9 = button9;
    this.labelText = labelText;
    this.textInputLayout19 = textInputLayout19;
    this.textInputEditText13 = textInputEditText13;
    this.textView14 = textView14;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, which then receives the view through addView.
   */
  @NonNull
  public static LoginFormBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding5 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button9;
      Button button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.textInputLayout19;
      TextInputLayout textInputLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout19 == null) {
        break missingId;
      }

      // The edit text is searched among all descendants of the root, so it is found whether or not
      // it sits inside textInputLayout19.
      id = R.id.textInputEditText13;
      TextInputEditText textInputEditText13 = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout fails with a
      // ClassCastException after all six lookups pass.
      return new LoginFormBinding5((ConstraintLayout) rootView, button9, labelText,
          textInputLayout19, textInputEditText13, textView14, textView15);
    }
    // Example: with button9 and labelText present but textInputLayout19 absent, the break leaves
    // id at R.id.textInputLayout19 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
