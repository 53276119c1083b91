/*
 * Binds the profile_header layout: an icon, two text views, and a nested section whose root view
 * carries the status_bar id and is wrapped by DialogFooterBinding.bind. inflate creates the tree
 * and calls bind, which builds the nested binding as part of its own lookup sequence, before
 * checking the last text view.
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

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  /**
   * A binding object for the status_bar subtree rather than a view.
   */
  @NonNull
  public final DialogFooterBinding subItem;

  @NonNull
  public final TextView titleText;

  private ProfileHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView captionText, @NonNull DialogFooterBinding subItem,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.captionText = captionText;
    this.subItem = subItem;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_view_3;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Typed as View because only its presence is checked here; the nested bind then receives it
      // as its root.
      View subItem = ViewBindings.findChildViewById(rootView, id);
      if (subItem == null) {
        break missingId;
      }
      // Runs before counter_text is looked up, so any exception thrown inside the nested bind
      // leaves this method as that exception rather than as this method's own missing-view
      // message.
      DialogFooterBinding binding_subItem = DialogFooterBinding.bind(subItem);

      id = R.id.counter_text;
      // titleText is bound to the counter_text id.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProfileHeaderBinding((RelativeLayout) rootView, iconView, captionText,
          binding_subItem, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
