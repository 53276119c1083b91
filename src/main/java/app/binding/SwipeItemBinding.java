/*
 * Binds the swipe_item layout. Its root is a RelativeLayout, and the SwipeRevealLayout is a child
 * found by ID. bind finds seven children in turn. The views under right_action and left_action are
 * passed to other binding classes, and the bindings those return are stored. The root is cast only
 * when every lookup and both nested binds have succeeded.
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

public final class SwipeItemBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding returned by LinearLayoutBinding.bind for the view with ID left_action, not
   * the view itself.
   */
  @androidx.annotation.NonNull
  public final LinearLayoutBinding leftAction;

  /**
   * Filled from the view with ID footer_layout_3.
   */
  @androidx.annotation.NonNull
  public final LinearLayout actionsContainer;

  @androidx.annotation.NonNull
  public final ImageView avatarImage;

  @androidx.annotation.NonNull
  public final RelativeLayout contentContainer;

  @androidx.annotation.NonNull
  public final RootOnlyBinding rightAction;

  /**
   * A child of the root, found under swipe_layout_3. getRoot returns the enclosing RelativeLayout,
   * not this view.
   */
  @androidx.annotation.NonNull
  public final SwipeRevealLayout swipeLayout;

  @androidx.annotation.NonNull
  public final TextView titleText;

  private SwipeItemBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull LinearLayoutBinding leftAction,
      @androidx.annotation.NonNull LinearLayout actionsContainer,
      @androidx.annotation.NonNull ImageView avatarImage,
      @androidx.annotation.NonNull RelativeLayout contentContainer,
      @androidx.annotation.NonNull RootOnlyBinding rightAction,
      @androidx.annotation.NonNull SwipeRevealLayout swipeLayout,
      @androidx.annotation.NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftAction = leftAction;
    this.actionsContainer = actionsContainer;
    this.avatarImage = avatarImage;
    this.contentContainer = contentContainer;
    this.rightAction = rightAction;
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SwipeItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false. The root is attached through addView only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.swipe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SwipeItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // If avatar_image_4 and content_container are present but swipe_layout_3 is not, the break
    // leaves id at R.id.swipe_layout_3, and the exception names it.
    missingId: {
      id = R.id.avatar_image_4;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.swipe_layout_3;
      SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.title_text_13;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footer_layout_3;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.right_action;
      View rightAction = ViewBindings.findChildViewById(rootView, id);
      if (rightAction == null) {
        break missingId;
      }
      // A nested bind runs immediately after its view is found. Anything it throws propagates and
      // skips the left_action lookup below.
      RootOnlyBinding binding_rightAction = RootOnlyBinding.bind(rightAction);

      id = R.id.left_action;
      View leftAction = ViewBindings.findChildViewById(rootView, id);
      if (leftAction == null) {
        break missingId;
      }
      LinearLayoutBinding binding_leftAction = LinearLayoutBinding.bind(leftAction);

      // The cast to RelativeLayout runs only after all lookups and both nested binds succeed. A
      // root of another type throws ClassCastException here.
      return new SwipeItemBinding((RelativeLayout) rootView, binding_leftAction, actionsContainer, avatarImage, contentContainer, binding_rightAction, swipeLayout, titleText);
    }
    // The numeric ID is resolved to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
