/*
 * Binds the item_title layout, a RelativeLayout holding a title text and an icon. inflate creates
 * it and optionally attaches it, and bind resolves both children or throws, naming the one that is
 * missing.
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

public final class ItemTitleBinding implements ViewBinding  {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from id action_icon_2, while CallInfoBinding uses action_icon for its icon.
   */
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView itemTitle;

  private ItemTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below is what attaches the
    // view.
    View root = inflater.inflate(R.layout.item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // item_title is checked before action_icon_2, so if both are absent the message names
    // item_title.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.action_icon_2;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ItemTitleBinding((RelativeLayout) rootView, actionIcon, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
