/*
 * Binds the swipe_reveal_item layout, whose root is a SwipeRevealLayout, to its text views,
 * dividers, a DotSelectorItem, several layouts and two nested bindings, ContainerBinding and
 * SingleLayoutBinding. inflate inflates the layout without the inflater attaching it, optionally
 * adds the view to the parent and passes it to bind. bind searches the twelve ids in a fixed order
 * and wraps the two nested views in their bindings as it reaches them. It throws naming the first
 * id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.dot_selector.DotSelectorItem;
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

import com.gardavio.artos.milchat.R;

public final class SwipeRevealItemBinding implements ViewBinding {
  /**
   * Named root rather than rootView; getRoot returns it as the SwipeRevealLayout that bind cast.
   */
  @NonNull
  private final SwipeRevealLayout root;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerEnd;

  @NonNull
  public final View dividerStart;

  @NonNull
  public final DotSelectorItem dotSelector;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout revealLayout;

  @NonNull
  public final View revealDivider;

  /**
   * A nested binding, so callers reach the trailing item's children through its fields rather than
   * through a View.
   */
  @NonNull
  public final ContainerBinding trailingItem;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SingleLayoutBinding actionItem;

  /**
   * Only bind calls this. Several parameters share the View or TextView type, so a reordered
   * argument would still compile; keep the call in bind aligned with this order.
   */
  private SwipeRevealItemBinding(@NonNull SwipeRevealLayout root, @NonNull TextView badgeText,
      @NonNull LinearLayout contentLayout, @NonNull View dividerEnd, @NonNull View dividerStart,
      @NonNull DotSelectorItem dotSelector, @NonNull LinearLayout actionsLayout,
      @NonNull TextView subtitleText, @NonNull RelativeLayout revealLayout,
      @NonNull View revealDivider, @NonNull ContainerBinding trailingItem,
      @NonNull TextView titleText, @NonNull SingleLayoutBinding actionItem) {
    this.root = root;
    this.badgeText = badgeText;
    this.contentLayout = contentLayout;
    this.dividerEnd = dividerEnd;
    this.dividerStart = dividerStart;
    this.dotSelector = dotSelector;
    this.actionsLayout = actionsLayout;
    this.subtitleText = subtitleText;
    this.revealLayout = revealLayout;
    this.revealDivider = revealDivider;
    this.trailingItem = trailingItem;
    this.titleText = titleText;
    this.actionItem = actionItem;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwipeRevealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the inflated view; passing false for attachToRoot makes the inflater
    // return it instead of the parent.
    View root = inflater.inflate(R.layout.swipe_reveal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRevealItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.content_layout_9;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider_end;
      View dividerEnd = ViewBindings.findChildViewById(rootView, id);
      if (dividerEnd == null) {
        break missingId;
      }

      id = R.id.divider_start;
      View dividerStart = ViewBindings.findChildViewById(rootView, id);
      if (dividerStart == null) {
        break missingId;
      }

      id = R.id.dot_selector;
      DotSelectorItem dotSelector = ViewBindings.findChildViewById(rootView, id);
      if (dotSelector == null) {
        break missingId;
      }

      // The footer_layout_3 view is exposed as actionsLayout.
      id = R.id.footer_layout_3;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_8;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.reveal_layout;
      RelativeLayout revealLayout = ViewBindings.findChildViewById(rootView, id);
      if (revealLayout == null) {
        break missingId;
      }

      id = R.id.reveal_divider;
      View revealDivider = ViewBindings.findChildViewById(rootView, id);
      if (revealDivider == null) {
        break missingId;
      }

      id = R.id.trailing_item;
      // Found first as a plain View so the null check can report trailing_item before
      // ContainerBinding.bind examines it. Exceptions from that nested bind propagate unchanged.
      View trailingItem = ViewBindings.findChildViewById(rootView, id);
      if (trailingItem == null) {
        break missingId;
      }
      ContainerBinding binding_trailingItem = ContainerBinding.bind(trailingItem);

      id = R.id.title_text_14;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_item;
      View actionItem = ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }
      // Lookups after the nested binds still overwrite id, so a break always leaves the message
      // naming an id from this method's own list.
      SingleLayoutBinding binding_actionItem = SingleLayoutBinding.bind(actionItem);

      // Throws a ClassCastException if the root is not a SwipeRevealLayout.
      return new SwipeRevealItemBinding((SwipeRevealLayout) rootView, badgeText, contentLayout,
          dividerEnd, dividerStart, dotSelector, actionsLayout, subtitleText, revealLayout,
          revealDivider, binding_trailingItem, titleText, binding_actionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
