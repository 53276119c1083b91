/*
 * Binds the dialog_3 layout, rooted at a ConstraintLayout, to seven required children: two
 * buttons, title and message text, a divider, an icon and a Space. Both inflate overloads end in
 * bind, which searches for each id in order and throws a NullPointerException naming the first one
 * that is absent. On success the private constructor stores the views, so all fields are non-null
 * for the life of the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Space spacer;

  private DialogBinding3(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull View divider, @NonNull ImageView iconImage, @NonNull Space spacer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the resulting root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.dialog_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding3 bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and falls through to the throw, with id set to the
    // id that was just searched.
    missingId: {
      // The same button1 id is also bound in ButtonPanelBinding4. Here it is exposed as
      // cancelButton, while positive_button becomes confirmButton.
      id = R.id.button1;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The Space type comes from androidx.legacy.widget, so the view under this id must be of
      // that class, or this typed assignment throws a ClassCastException.
      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws if the layout root is of another type.
      return new DialogBinding3((ConstraintLayout) rootView, cancelButton, confirmButton,
          messageText, titleText, divider, iconImage, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
