/*
 * Binds one row of a message list with a divider, time text, avatar, badge, bubble and body text.
 * inflate2 builds the row, optionally attaches it, and passes the root to bind. bind requires each
 * of the six children and stops with a NullPointerException at the first one missing; otherwise it
 * returns a binding whose fields are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SearchHistoryItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarImage;

  public final ConstraintLayout bubbleLayout;

  public final ImageView badgeImage;

  public final TextView bodyText;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  public final View divider;

  public final TextView timeText;

  private SearchHistoryItemBinding(ConstraintLayout rootView, View divider,
      TextView timeText, ImageView avatarImage, ImageView badgeImage,
      ConstraintLayout bubbleLayout, TextView bodyText) {
    this.rootView = rootView;
    this.divider = divider;
    this.timeText = timeText;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.bubbleLayout = bubbleLayout;
    this.bodyText = bodyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate entry point here. It inflates detached so the returned view is the row root,
   * then attaches it by hand when asked, which needs a non-null parent.
   */
  public static SearchHistoryItemBinding inflate2(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchHistoryItemBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so the break carries the id that just failed.
    missingId: {
      id = R.id.divider_view_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.time_text_2;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bubble_layout;
      ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast happens after all six lookups; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new SearchHistoryItemBinding((ConstraintLayout) rootView, divider, timeText, avatarImage,
          badgeImage, bubbleLayout, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
