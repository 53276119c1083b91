/*
 * Binds the shape_avatar_row layout over a RelativeLayout root: three ShapeableImageView fields,
 * an inner RelativeLayout, and name and time texts. inflate builds the tree and returns bind's
 * result. bind resolves six ids in order and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ShapeAvatarRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  /**
   * This field is bound from R.id.icon_view_3; icon comes from R.id.cover_image, and cydazoIcon
   * comes from R.id.logo_image_2.
   */
  @NonNull
  public final ShapeableImageView fileIcon;

  /**
   * This field is bound from R.id.header.
   */
  @NonNull
  public final RelativeLayout iconLayout;

  /**
   * This field is bound from R.id.caption_text; time is bound from R.id.counter_text.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView cydazoIcon;

  @NonNull
  public final TextView time;

  /**
   * Three parameters share the ShapeableImageView type, so their order must match the call in
   * bind; the compiler cannot catch a swap.
   */
  private ShapeAvatarRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull ShapeableImageView fileIcon,
      @NonNull RelativeLayout iconLayout, @NonNull TextView name,
      @NonNull ShapeableImageView cydazoIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.icon = icon;
    this.fileIcon = fileIcon;
    this.iconLayout = iconLayout;
    this.name = name;
    this.cydazoIcon = cydazoIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapeAvatarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shape_avatar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapeAvatarRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // This is the first lookup; if the layout lacks R.id.cover_image, no other id is checked.
      id = R.id.cover_image;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Each result is cast at its assignment, so a view under this id that is not a
      // ShapeableImageView throws a ClassCastException instead of producing the missing-view
      // message.
      id = R.id.icon_view_3;
      ShapeableImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.logo_image_2;
      ShapeableImageView cydazoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cydazoIcon == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. iconLayout is a separate descendant, not the
      // root.
      return new ShapeAvatarRowBinding((RelativeLayout) rootView, icon, fileIcon, iconLayout,
          name, cydazoIcon, time);
    }
    // Resolves the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
