/*
 * Wraps an inflated action card, a RelativeLayout root, and exposes eight of its descendants as
 * final fields so callers do not look them up again. inflate builds the tree from
 * R.layout.action_card_layout and passes it to bind. bind resolves each required id in a fixed
 * order. It either returns a fully populated instance or throws, naming the first id it could not
 * find. An instance holds only view references, and none of its fields change after construction.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.headlineView; the field name does not match the id it reads.
   */
  @NonNull
  public final TextView broadcastEndStatus;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView leadingAssetIcon;

  @NonNull
  public final ImageView rightImage;

  /**
   * Private, so the shown code creates instances only through bind, which inflate also ends in.
   */
  private ActionCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView broadcastEndStatus,
      @NonNull ImageView imageView, @NonNull Button subscribeButton,
      @NonNull TextView bodyText, @NonNull RelativeLayout contentLayout,
      @NonNull Button cancelButton, @NonNull ImageView leadingAssetIcon,
      @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.broadcastEndStatus = broadcastEndStatus;
    this.imageView = imageView;
    this.subscribeButton = subscribeButton;
    this.bodyText = bodyText;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.leadingAssetIcon = leadingAssetIcon;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent while
    // staying detached. The add below then happens only on request, and bind sees the same tree
    // either way.
    View root = inflater.inflate(R.layout.action_card_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headlineView;
      // A null result leaves the block with id still set to R.id.headlineView, so no later lookups
      // run.
      TextView broadcastEndStatus = ViewBindings.findChildViewById(rootView, id);
      if (broadcastEndStatus == null) {
        break missingId;
      }

      id = R.id.mediaView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      // subscribeButton is read from R.id.primaryButton, the same id other layouts use for
      // their own buttons.
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.supportingTextView;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // contentLayout comes from R.id.cardContentLayout, cancelButton from
      // R.id.secondaryActionButton, and rightImage from R.id.trailingAssetIcon.
      id = R.id.cardContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.secondaryActionButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.leadingAssetIcon;
      ImageView leadingAssetIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingAssetIcon == null) {
        break missingId;
      }

      id = R.id.trailingAssetIcon;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The cast is reached only after all eight lookups succeed; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActionCardBinding((RelativeLayout) rootView, broadcastEndStatus, imageView,
          subscribeButton, bodyText, contentLayout, cancelButton,
          leadingAssetIcon, rightImage);
    }
    // Example: if R.id.mediaView is absent, id still holds it, getResourceName yields the form
    // package:id/mediaView, and the exception text ends with that, so callers never receive a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
