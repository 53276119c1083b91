/*
 * Exposes the framed_card layout's two dividers, icon, image container, subtitle, title and action
 * button as typed fields over a ConstraintLayout root. inflate builds the tree and always finishes
 * by calling bind, so a layout that lacks any of the seven ids fails at inflation time. bind looks
 * the ids up in a fixed order that differs from the field order. That order decides which id the
 * exception names when several are absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class FramedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  /**
   * This field is typed as a plain View, so any view class that carries R.id.divider_bottom is
   * accepted.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView subtitle;

  /**
   * This field is bound from R.id.input_layout_2. The assignment in bind casts the found view to
   * TextView, so a view of another class under that id raises a ClassCastException there.
   */
  @NonNull
  public final TextView title;

  private FramedCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton actionButton, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull ImageView icon, @NonNull FrameLayout imageContainer, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.icon = icon;
    this.imageContainer = imageContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.framed_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramedCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // For example, if both divider_top and subtitle are missing, the chain stops at divider_top
      // and only that id is reported.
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

      id = R.id.icon_3;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The constructor arguments follow field order, not lookup order. Several arguments share a
      // type, such as the two dividers, so swapping them would still compile.
      return new FramedCardBinding((ConstraintLayout) rootView, actionButton, dividerBottom,
          dividerTop, icon, imageContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
