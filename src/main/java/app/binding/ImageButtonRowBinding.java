/*
 * Binds the image_button_row layout: an action button, an icon, a subtitle, a title and two
 * dividers, held as fields over a ConstraintLayout root. inflate creates the tree using the parent
 * only for layout params, attaches the root itself when asked, and returns bind's result. bind
 * resolves the six ids one after another and throws on the first one it cannot find, naming it
 * through the resource table.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  /**
   * This field is bound from R.id.r_password; the TextView type is enforced only by the cast at
   * the assignment in bind.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * This constructor is private, so only bind can create an instance, and only after all six
   * lookups succeed.
   */
  private ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull View dividerBottom, @NonNull View dividerTop) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle_2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The id variable is overwritten before every lookup, so after a break it identifies exactly
      // the step that failed. For example, it holds R.id.r_password if the title view is absent.
      id = R.id.r_password;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action_button_2;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ImageButtonRowBinding((ConstraintLayout) rootView, actionButton, icon, subtitle,
          title, dividerBottom, dividerTop);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
