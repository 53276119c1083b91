/*
 * Gives typed access to an icon and a caption view under a ConstraintLayout root. With no inflate
 * method here, instances are built only through bind, on a root the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  private ImageCaptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The icon is looked up under icon_start and the caption under title_text; if icon_start is
   * absent, the method throws without checking title_text.
   */
  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_start;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ImageCaptionBinding((ConstraintLayout) rootView, iconView, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
