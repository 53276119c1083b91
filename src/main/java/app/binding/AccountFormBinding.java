/*
 * Holds typed references to the views of the account_form layout, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from R.layout.account_form and hands
 * its root to bind. bind finds each of thirteen child views by id in a fixed order, and passes
 * them with the root to the private constructor only if all are found. The root must be a
 * ConstraintLayout, and the fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

public final class AccountFormBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns it with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final AutoCompleteTextView emailInput;

  @NonNull
  public final LinearLayout emailRowLayout;

  @NonNull
  public final LinearLayout nameRowLayout;

  @NonNull
  public final TextInputLayout inputLayoutName;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final AutoCompleteTextView nameInput;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconEnd;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found; the constructor only stores references and does no checks of its own.
   */
  private AccountFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconStart,
      @NonNull ImageView headerIcon, @NonNull TextInputLayout inputLayoutEmail,
      @NonNull TextView emailLabel, @NonNull AutoCompleteTextView emailInput,
      @NonNull LinearLayout emailRowLayout, @NonNull LinearLayout nameRowLayout,
      @NonNull TextInputLayout inputLayoutName, @NonNull TextView nameLabel,
      @NonNull AutoCompleteTextView nameInput, @NonNull RelativeLayout footerLayout,
      @NonNull TextView titleText, @NonNull ImageView iconEnd) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.headerIcon = headerIcon;
    this.inputLayoutEmail = inputLayoutEmail;
    this.emailLabel = emailLabel;
    this.emailInput = emailInput;
    this.emailRowLayout = emailRowLayout;
    this.nameRowLayout = nameRowLayout;
    this.inputLayoutName = inputLayoutName;
    this.nameLabel = nameLabel;
    this.nameInput = nameInput;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.iconEnd = iconEnd;
  }

  /**
   * Returns the same view that was passed to bind; the cast in bind is what lets this method
   * declare the narrower ConstraintLayout return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the lookups in declaration order and stops at the first absent id, so a layout with
   * several missing views reports only the earliest one. The cast of rootView to ConstraintLayout
   * happens last, and throws ClassCastException for a root of another type even when all children
   * are present.
   */
  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id just tried, skipping the return and
    // falling through to the error path below.
    missingId: {
      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.email_input;
      AutoCompleteTextView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_row_layout;
      LinearLayout emailRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailRowLayout == null) {
        break missingId;
      }

      id = R.id.name_row_layout;
      LinearLayout nameRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameRowLayout == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      TextInputLayout inputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_input;
      AutoCompleteTextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      return new AccountFormBinding((ConstraintLayout) rootView, iconStart, headerIcon,
          inputLayoutEmail, emailLabel, emailInput, emailRowLayout, nameRowLayout,
          inputLayoutName, nameLabel, nameInput, footerLayout, titleText, iconEnd);
    }
    // For example, if icon_start and header_icon are found but input_layout_email is not, id
    // equals R.id.input_layout_email here, and getResourceName yields a package:type/entry name
    // ending in id/input_layout_email, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent forced to false, so the returned view is the layout's own root
   * rather than parent, which is what bind needs; parent still supplies layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
