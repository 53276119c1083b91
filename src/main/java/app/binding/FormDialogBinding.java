/*
 * Wraps the form_dialog layout. inflate builds the tree, and a one-argument form inflates with no
 * parent at all. bind collects a submit button, dropdown, divider, hint text, TextInputLayout,
 * error text and counter text. Lookups run in a fixed order, and the first absent id is named in a
 * NullPointerException, so a returned instance holds all seven views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

public final class FormDialogBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so the divider_2 view may be of any class; no cast beyond View is
   * applied.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final Button submitButton;

  private FormDialogBinding(@NonNull RelativeLayout rootView, @NonNull View divider, @NonNull TextView errorText,
      @NonNull TextView counterText, @NonNull AutoCompleteTextView dropdown,
      @NonNull AppCompatTextView hintText, @NonNull TextInputLayout inputLayout,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.errorText = errorText;
    this.counterText = counterText;
    this.dropdown = dropdown;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent-derived layout parameters and
    // attachment is skipped, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.form_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.dropdown;
      AutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.input_layout_3;
      // The input layout comes from input_layout_3 and must be a TextInputLayout, or the
      // assignment throws ClassCastException.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // errorText and counterText are both TextViews and sit next to each other in the argument
      // list, so only their order here keeps them from being swapped.
      return new FormDialogBinding((RelativeLayout) rootView, divider, errorText, counterText,
          dropdown, hintText, inputLayout, submitButton);
    }
    // If submit_button and dropdown are found but divider_2 is not, id holds R.id.divider_2 and
    // the message reads "Missing required view with ID: " followed by its package:id/divider_2
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
