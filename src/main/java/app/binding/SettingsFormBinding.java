/*
 * Gives typed access to fifteen views of the settings_form layout, rooted in a RelativeLayout.
 * These are a scroll view, images, two buttons, containers, a note, and three input layouts, each
 * paired with an autocomplete field. inflate creates the tree and passes the root to bind, which
 * resolves ids in a fixed order and builds the instance only if every lookup succeeds. The three
 * input layouts use the app's CustomTextInputLayout type, so the views under those ids must be of
 * that class or a subclass.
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

import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

import com.gardavio.artos.milchat.R;

public final class SettingsFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AutoCompleteTextView emailInput;

  /**
   * Typed as CustomTextInputLayout; the assignment in bind casts the found view to this class, as
   * it does for nameLayout and passwordLayout.
   */
  @NonNull
  public final CustomTextInputLayout emailLayout;

  /**
   * Bound to the button_cancel_2 id.
   */
  @NonNull
  public final ImageView headerIcon;

  /**
   * Bound to the toggle_icon id.
   */
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AutoCompleteTextView nameInput;

  @NonNull
  public final CustomTextInputLayout nameLayout;

  /**
   * Bound to content_layout_6, which must be a LinearLayout, while actionLayout uses
   * content_layout_3 and must be a RelativeLayout.
   */
  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AutoCompleteTextView passwordInput;

  @NonNull
  public final CustomTextInputLayout passwordLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  /**
   * Parameters are in bind's lookup order rather than field order; because the three input pairs
   * share the same types, a swapped argument would compile and silently bind the wrong view.
   */
  private SettingsFormBinding(@NonNull RelativeLayout rootView, @NonNull ScrollView scrollView,
      @NonNull ImageView headerIcon, @NonNull Button cancelButton,
      @NonNull LinearLayout optionsLayout, @NonNull RelativeLayout actionLayout,
      @NonNull Button saveButton, @NonNull RelativeLayout toolbarLayout,
      @NonNull ImageView logoImage, @NonNull CustomTextInputLayout emailLayout,
      @NonNull AutoCompleteTextView emailInput, @NonNull CustomTextInputLayout nameLayout,
      @NonNull AutoCompleteTextView nameInput, @NonNull TextView noteText,
      @NonNull CustomTextInputLayout passwordLayout,
      @NonNull AutoCompleteTextView passwordInput) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.headerIcon = headerIcon;
    this.cancelButton = cancelButton;
    this.optionsLayout = optionsLayout;
    this.actionLayout = actionLayout;
    this.saveButton = saveButton;
    this.toolbarLayout = toolbarLayout;
    this.logoImage = logoImage;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.noteText = noteText;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root handed to bind; attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fifteen sequential lookups, where the first null ends the sequence. A root lacking both
   * name_layout_2 and note_text reports only name_layout_2, after the scroll view, images,
   * buttons, containers, toolbar and email pair have all been found.
   */
  @NonNull
  public static SettingsFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.scroll_view_2;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.button_cancel_2;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.cancel_button_3;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_layout_6;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.content_layout_3;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.submit_button_4;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar_layout_2;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.email_layout_2;
      CustomTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_input_3;
      AutoCompleteTextView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.name_layout_2;
      CustomTextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_input_4;
      AutoCompleteTextView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.password_layout_4;
      CustomTextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_input_3;
      AutoCompleteTextView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every child is found, so a root of another
      // layout class yields ClassCastException here instead of the missing-view exception.
      return new SettingsFormBinding((RelativeLayout) rootView, scrollView, headerIcon,
          cancelButton, optionsLayout, actionLayout, saveButton, toolbarLayout, logoImage,
          emailLayout, emailInput, nameLayout, nameInput, noteText, passwordLayout,
          passwordInput);
    }
    // id holds whichever of the fifteen ids was tried last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
