/*
 * Binds the message_item layout, whose root is a SwipeRevealLayout. bind finds nine children by
 * ID. Three of them, under start_actions, end_actions and status_badge, are passed on to other
 * binding classes, and the bindings those return are stored in place of the raw views. Each nested
 * bind runs as soon as its view is found, before the later lookups in this method. The root is
 * cast only after all lookups and nested binds have succeeded.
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

import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

import com.gardavio.artos.milchat.R;

public final class MessageItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final SwipeRevealLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout actionsLayout;

  @androidx.annotation.NonNull
  public final ImageView avatarView;

  @androidx.annotation.NonNull
  public final LinearLayout contentLayout;

  @androidx.annotation.NonNull
  public final LinearLayout footerLayout;

  /**
   * Holds the binding returned by RootOnlyBinding2.bind for the view with ID start_actions, not
   * the view itself.
   */
  @androidx.annotation.NonNull
  public final RootOnlyBinding2 startActions;

  @androidx.annotation.NonNull
  public final LinearLayoutBinding2 endActions;

  @androidx.annotation.NonNull
  public final TextView nameText;

  @androidx.annotation.NonNull
  public final TextView timeText;

  /**
   * Holds the binding returned by ProfileRowBinding.bind for the view with ID status_badge.
   */
  @androidx.annotation.NonNull
  public final ProfileRowBinding statusBadge;

  private MessageItemBinding(@androidx.annotation.NonNull SwipeRevealLayout rootView,
      @androidx.annotation.NonNull RelativeLayout actionsLayout,
      @androidx.annotation.NonNull ImageView avatarView,
      @androidx.annotation.NonNull LinearLayout contentLayout,
      @androidx.annotation.NonNull LinearLayout footerLayout,
      @androidx.annotation.NonNull RootOnlyBinding2 startActions,
      @androidx.annotation.NonNull LinearLayoutBinding2 endActions,
      @androidx.annotation.NonNull TextView nameText, @androidx.annotation.NonNull TextView timeText,
      @androidx.annotation.NonNull ProfileRowBinding statusBadge) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.startActions = startActions;
    this.endActions = endActions;
    this.nameText = nameText;
    this.timeText = timeText;
    this.statusBadge = statusBadge;
  }

  @Override
  @androidx.annotation.NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching. addView attaches only when attachToParent is true,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MessageItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // For example, with time_text, avatar_view and content_layout_4 present but actions_layout_2
    // absent, the break leaves id at R.id.actions_layout_2, and the exception names it.
    missingId: {
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.content_layout_4;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actions_layout_2;
      RelativeLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.start_actions;
      View startActions = ViewBindings.findChildViewById(rootView, id);
      if (startActions == null) {
        break missingId;
      }
      // The null check above means a non-null view is passed. Anything the nested bind throws
      // propagates out of this method unchanged and skips the remaining lookups.
      RootOnlyBinding2 binding_startActions = RootOnlyBinding2.bind(startActions);

      id = R.id.end_actions;
      View endActions = ViewBindings.findChildViewById(rootView, id);
      if (endActions == null) {
        break missingId;
      }
      LinearLayoutBinding2 binding_endActions = LinearLayoutBinding2.bind(endActions);

      id = R.id.status_badge;
      View statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }
      ProfileRowBinding binding_statusBadge = ProfileRowBinding.bind(statusBadge);

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.footer_layout_3;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast to SwipeRevealLayout runs last. A root of another type throws ClassCastException
      // only after every lookup and nested bind has passed.
      return new MessageItemBinding((SwipeRevealLayout) rootView, actionsLayout, avatarView, contentLayout, footerLayout, binding_startActions, binding_endActions, nameText, timeText, binding_statusBadge);
    }
    // The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
