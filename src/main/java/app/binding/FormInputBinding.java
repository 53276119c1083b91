/*
 * Binds the form_input layout's eleven required child views into public final fields. inflate
 * creates the tree under an optional parent and passes its root to bind. bind looks up each ID in
 * a fixed order, and the first one not found aborts the whole bind with an exception naming it, so
 * a returned binding never holds a null view. The root is kept as a plain View, so no root type is
 * enforced.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

/** @noinspection ALL*/
public final class FormInputBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so bind never casts the root and getRoot returns it
   * as given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backwardImage;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView editHint;

  /**
   * The AutoCompleteTextView is found by edit_text_view, while the TextInputLayout below is found
   * by edit_text; the field names follow the IDs, not the types.
   */
  @NonNull
  public final AutoCompleteTextView editTextView;

  @NonNull
  public final TextInputLayout editText;

  @NonNull
  public final RelativeLayout infoFragment;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LinearLayout mainFragment;

  /**
   * A ConstraintLayout filled from the view with ID title_layout.
   */
  @NonNull
  public final ConstraintLayout mapView;

  @NonNull
  public final TextView titleText;

  private FormInputBinding(@NonNull View rootView, @NonNull ImageView backwardImage,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull TextView editHint,
      @NonNull AutoCompleteTextView editTextView, @NonNull TextInputLayout editText,
      @NonNull RelativeLayout infoFragment, @NonNull ImageView infoIcon,
      @NonNull LinearLayout mainFragment, @NonNull ConstraintLayout mapView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backwardImage = backwardImage;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.editHint = editHint;
    this.editTextView = editTextView;
    this.editText = editText;
    this.infoFragment = infoFragment;
    this.infoIcon = infoIcon;
    this.mainFragment = mainFragment;
    this.mapView = mapView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still set to
    // the ID just tried. Example: if confirm_button is absent, backward_image and cancel_button
    // are found, id equals R.id.confirm_button at the break, and the message names confirm_button.
    missingId: {
      // findChildViewById searches only below rootView, so the root itself can never satisfy one
      // of these IDs.
      id = R.id.backward_image;
      ImageView backwardImage = ViewBindings.findChildViewById(rootView, id);
      if (backwardImage == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.edit_hint;
      TextView editHint = ViewBindings.findChildViewById(rootView, id);
      if (editHint == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      AutoCompleteTextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextInputLayout editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.info_fragment;
      RelativeLayout infoFragment = ViewBindings.findChildViewById(rootView, id);
      if (infoFragment == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.main_fragment;
      LinearLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      // The variable is named mapView but is looked up by title_layout and must be a
      // ConstraintLayout.
      id = R.id.title_layout;
      ConstraintLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the constructor takes them
      // in field order.
      return new FormInputBinding(rootView, backwardImage, cancelButton, confirmButton, editHint, editTextView, editText, infoFragment, infoIcon, mainFragment, mapView, titleText);
    }
    // Reached only through a break, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the form_input root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.form_input, parent, false);
    // A null parent combined with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
