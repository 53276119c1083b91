/*
 * Binds the image_text_vertical_row layout, a RelativeLayout with one required ImageView and one
 * TextView. inflate delegates to bind, which throws naming the first absent ID.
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

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Private; bind is the only way to build one, and only after both views are found.
   */
  private ImageTextRowBinding(@NonNull final RelativeLayout rootView, @NonNull final ImageView image,
      @NonNull final TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params only; attachment follows when requested, which then needs
    // a non-null parent.
    final View root = inflater.inflate(R.layout.image_text_vertical_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull final View rootView) {
    int id;
    // image is checked before text, so if both are missing the message names image.
    missingId: {
      id = R.id.image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      final TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot; any other root type fails here with
      // ClassCastException.
      return new ImageTextRowBinding((RelativeLayout) rootView, image, text);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
