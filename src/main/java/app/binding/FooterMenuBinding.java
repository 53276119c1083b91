/*
 * Gives typed access to the children of the widget_footer_menu layout: four FooterMenuItem
 * entries, a LinearLayout and an ImageView, all held in final fields. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and passes the root to bind. bind
 * looks up each child by id in declaration order and either constructs the binding or throws with
 * the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.FooterMenuItem;

public final class FooterMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from menu_chats; the next three items come from menu_search, menu_new and
   * footer_settings_menu, in that order.
   */
  @NonNull
  public final FooterMenuItem firstItem;

  @NonNull
  public final FooterMenuItem secondItem;

  @NonNull
  public final FooterMenuItem thirdItem;

  @NonNull
  public final FooterMenuItem fourthItem;

  /**
   * Bound from the menu_settings_hint id.
   */
  @NonNull
  public final LinearLayout badgeContainer;

  /**
   * Bound from the settings_hint_logo id.
   */
  @NonNull
  public final ImageView logoImage;

  private FooterMenuBinding(@NonNull RelativeLayout rootView, @NonNull FooterMenuItem firstItem,
      @NonNull FooterMenuItem secondItem, @NonNull FooterMenuItem thirdItem,
      @NonNull FooterMenuItem fourthItem, @NonNull LinearLayout badgeContainer,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.badgeContainer = badgeContainer;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the root is added to it below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_footer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the exit path below can name whichever one failed.
      id = R.id.menu_chats;
      FooterMenuItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.menu_search;
      FooterMenuItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.menu_new;
      FooterMenuItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      id = R.id.footer_settings_menu;
      FooterMenuItem fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }

      id = R.id.menu_settings_hint;
      LinearLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.settings_hint_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // Runs only after all six lookups return non-null; the root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new FooterMenuBinding((RelativeLayout) rootView, firstItem, secondItem, thirdItem,
          fourthItem, badgeContainer, logoImage);
    }
    // For example, a layout lacking menu_new fails at the third lookup, and the exception names
    // menu_new even if later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
