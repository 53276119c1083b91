/*
 * Binds the summary_card layout: a LinearLayout root holding an avatar image, three text views and
 * three buttons. Both inflate overloads build the layout detached, optionally add it to the
 * parent, then pass the root to bind. bind looks up every child by id in a fixed order and either
 * returns a binding whose fields are all non-null or throws NullPointerException naming the first
 * id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds an incoming broadcast row (layout summary_card). */
public final class SummaryCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Button openButton;

  @NonNull
  public final Button stopSendingButton;

  @NonNull
  public final Button removeButton;

  /**
   * Parameters follow the field and lookup order. bind passes them by position, so swapping two of
   * the same type, such as the three TextViews or the three Buttons, still compiles but binds the
   * wrong views.
   */
  private SummaryCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImageView, @NonNull TextView nameTextView, @NonNull TextView destinationText, @NonNull TextView timeTextView, @NonNull Button openButton, @NonNull Button stopSendingButton, @NonNull Button removeButton) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.nameTextView = nameTextView;
    this.destinationText = destinationText;
    this.timeTextView = timeTextView;
    this.openButton = openButton;
    this.stopSendingButton = stopSendingButton;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent supplies no layout params to the inflated root, and false keeps addView from
    // being called on null.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static SummaryCardBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a break out of the labeled block carries the missing id to
    // the error message.
    int id;
    missingId: {
      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.time_text_view;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.stop_sending_button;
      Button stopSendingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopSendingButton == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new SummaryCardBinding((LinearLayout) rootView, avatarImageView, nameTextView, destinationText, timeTextView, openButton, stopSendingButton, removeButton);
    }
    // If open_button and remove_button are both absent, only open_button's resource name is
    // reported, because the block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
