/*
 * Binds a form with address, name and phone inputs and their error views, a switch with its
 * message, a content area and three buttons. inflate builds the layout, optionally attaches it,
 * and passes the root to bind. bind looks up fourteen children in a fixed order, each one
 * required. The first absent child ends bind with a NullPointerException naming its id; otherwise
 * the private constructor fills every public field with a non-null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

public final class UtmSearchBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the incoming view to LinearLayoutCompat, so a root of another
   * type throws ClassCastException.
   */
  private final LinearLayoutCompat rootView;

  public final LinearLayoutCompat addressLayout;

  public final TextInputLayout addressInput;

  public final TextView addressError;

  public final LinearLayoutCompat contentLayout;

  public final Button firstButton;

  public final Button saveButton;

  public final Button secondButton;

  public final TextView summaryText;

  /**
   * Holds the RelativeLayout found under R.id.row, not a TextView like addressError and
   * phoneError.
   */
  public final RelativeLayout nameError;

  public final TextInputLayout nameInput;

  public final TextView phoneError;

  public final TextInputLayout phoneInput;

  /**
   * The SwitchCompat found under R.id.settings_switch.
   */
  public final SwitchCompat switchRow;

  /**
   * The AppCompatTextView found under R.id.settings_message, despite its name; code using this
   * field must go by its type.
   */
  public final AppCompatTextView toggleSwitch;

  /**
   * Parameters follow bind's lookup order, not the field order. Arguments are matched by position,
   * so any reordering here must be mirrored in the call at the end of bind.
   */
  private UtmSearchBinding(LinearLayoutCompat rootView,
      LinearLayoutCompat addressLayout, Button firstButton, Button saveButton,
      RelativeLayout nameError, SwitchCompat switchRow, AppCompatTextView toggleSwitch,
      Button secondButton, TextInputLayout addressInput, TextView addressError,
      LinearLayoutCompat contentLayout, TextInputLayout nameInput, TextView summaryText,
      TextInputLayout phoneInput, TextView phoneError) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.firstButton = firstButton;
    this.saveButton = saveButton;
    this.nameError = nameError;
    this.switchRow = switchRow;
    this.toggleSwitch = toggleSwitch;
    this.secondButton = secondButton;
    this.addressInput = addressInput;
    this.addressError = addressError;
    this.contentLayout = contentLayout;
    this.nameInput = nameInput;
    this.summaryText = summaryText;
    this.phoneInput = phoneInput;
    this.phoneError = phoneError;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static UtmSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root instead of the parent. The separate addView call does the
    // attaching and throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.settings_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UtmSearchBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so a break out of this block always carries the id that
    // failed.
    missingId: {
      id = R.id.address_layout;
      LinearLayoutCompat addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.first_button_2;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The ids row, settings_switch, settings_message and save_button are also bound by
      // WgsSearchBinding, so changing them in one layout affects both bindings.
      id = R.id.row;
      RelativeLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      id = R.id.settings_message;
      AppCompatTextView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.second_button_2;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.address_input;
      TextInputLayout addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_error;
      TextView addressError = ViewBindings.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.content_layout_7;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_input_3;
      TextInputLayout nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.phone_input;
      TextInputLayout phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_error;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast is the last step that can
      // fail.
      return new UtmSearchBinding((LinearLayoutCompat) rootView, addressLayout, firstButton,
          saveButton, nameError, switchRow, toggleSwitch, secondButton, addressInput,
          addressError, contentLayout, nameInput, summaryText, phoneInput, phoneError);
    }
    // For example, if phone_error is missing, every earlier lookup passed, id equals
    // R.id.phone_error, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
