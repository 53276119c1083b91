/*
 * Binds the profile_card layout over a ConstraintLayout root: avatar and badge images, an image
 * container, an info container, and title and subtitle texts. inflate always ends in bind, so a
 * missing id surfaces as a NullPointerException thrown from inflate itself. bind checks six ids in
 * an order unrelated to the field order and stops at the first gap.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound from R.id.icon_image.
   */
  @NonNull
  public final ImageView avatar;

  /**
   * This field is bound from R.id.icon_2. avatar and badge share a type, so their constructor
   * positions must not be swapped.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView badge, @NonNull FrameLayout imageContainer,
      @NonNull LinearLayout infoContainer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.imageContainer = imageContainer;
    this.infoContainer = infoContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params; attaching is done by
    // the explicit addView.
    View root = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The subtitle is checked first, so when several ids are missing, the message names
      // R.id.subtitle_4.
      id = R.id.subtitle_4;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.image_container_2;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with a ClassCastException
      // rather than the missing-view message.
      return new ProfileCardBinding((ConstraintLayout) rootView, avatar, badge, imageContainer,
          infoContainer, subtitle, title);
    }
    // id here is the last value assigned before the break, which is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
