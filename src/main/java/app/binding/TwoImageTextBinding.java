/*
 * Binds the two_image_text_border_top_bottom layout, a RelativeLayout with two required ImageViews
 * and a TextView. inflate creates the tree and always ends in bind, which resolves the three
 * children in order and throws at the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class TwoImageTextBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView label;

  private TwoImageTextBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView leftImage, @NonNull final ImageView rightImage,
      @NonNull final TextView label) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so that only the explicit addView below attaches the view, and only when
    // requested.
    final View root = inflater.inflate(R.layout.two_image_text_border_top_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageTextBinding bind(@NonNull final View rootView) {
    int id;
    // If left_image is missing, the right_image and label lookups never run and the message names
    // left_image.
    missingId: {
      id = R.id.left_image;
      final ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      final ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only with all three views; a root that is not a RelativeLayout fails this cast.
      return new TwoImageTextBinding((RelativeLayout) rootView, leftImage, rightImage, label);
    }
    // Resolves the failed ID to its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
