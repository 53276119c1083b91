/*
 * Gives typed access to the avatar_item layout: an icon row, a badge container, an avatar image
 * and two text lines. inflate creates the tree and defers to bind. bind resolves the five children
 * in a fixed order and returns a binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class AvatarItemBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final LinearLayout iconLayout;

  public final RelativeLayout badgeLayout;

  public final ImageView avatarImage;

  public final TextView nameText;

  public final TextView subtitleText;

  private AvatarItemBinding(RelativeLayout rootLayout, LinearLayout iconLayout,
      RelativeLayout badgeLayout, ImageView avatarImage, TextView nameText, TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.iconLayout = iconLayout;
    this.badgeLayout = badgeLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static AvatarItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to generate layout params. Attaching happens separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvatarItemBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it names the view that was absent, and
    // later lookups are skipped.
    missingId: {
      id = R.id.iconLayout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A different root type throws
      // ClassCastException only after all five children were found.
      return new AvatarItemBinding((RelativeLayout) rootView, iconLayout, badgeLayout, avatarImage,
          nameText, subtitleText);
    }
    // Example: a tree holding iconLayout but no badgeLayout breaks at the second check, so the
    // message names badgeLayout, not avatarImage or later ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
