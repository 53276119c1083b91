/*
 * View binding for the chat archive item layout, holding typed references to its icon, content
 * layout, title and action icon. inflate inflates the layout into a required parent and binds that
 * parent, so getRoot returns the parent itself. bind looks up the four children in a fixed order
 * and stops at the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.res.LayoutIds;
import app.ui.res.ViewIds;

public final class ChatArchiveItemBinding implements ViewBinding {
  private final View root;

  public final AppCompatImageView iconView;

  public final LinearLayout contentLayout;

  public final AppCompatTextView titleView;

  public final AppCompatImageView actionIcon;

  private ChatArchiveItemBinding(View root,
      AppCompatImageView iconView,
      LinearLayout contentLayout,
      AppCompatTextView titleView,
      AppCompatImageView actionIcon) {
    this.root = root;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.actionIcon = actionIcon;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ChatArchiveItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is attached directly to parent, so a null parent is rejected with a
    // NullPointerException naming it before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not used; the children now sit under parent, which is passed to bind and
    // becomes the binding root.
    inflater.inflate(LayoutIds.chat_archive_item, parent);
    return bind(parent);
  }

  public static ChatArchiveItemBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this labeled block; only a full set of four views reaches the
    // return.
    missingId: {
      id = ViewIds.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.action;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      return new ChatArchiveItemBinding(rootView, iconView, contentLayout,
          titleView, actionIcon);
    }
    // For example, if icon and content are found but title is not, id still holds ViewIds.title,
    // so the message names the title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
