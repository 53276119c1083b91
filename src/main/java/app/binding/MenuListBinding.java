/*
 * Exposes the menu_list layout over a LinearLayout root: two RecyclerViews with their titles,
 * three MenuItemView entries, an icon, a footer container, and an info block made of a layout and
 * a text. inflate builds the tree and passes it to bind. bind looks up eleven ids in sequence and
 * throws, naming the first one that has no view. headerContainer is not looked up: it is the root
 * itself, so it and getRoot refer to the same LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavio.artos.milchat.widget.MenuItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class MenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final AppCompatTextView chatTitle;

  /**
   * This field is a RecyclerView bound from R.id.icon11; its type comes only from the cast at the
   * assignment in bind.
   */
  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final AppCompatTextView contactTitle;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final MenuItemView menuLogout;

  @NonNull
  public final MenuItemView menuProfile;

  @NonNull
  public final MenuItemView menuSettings;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * This field is bound from R.id.title_text; infoLayout comes from R.id.footer_layout.
   */
  @NonNull
  public final TextView infoText;

  private MenuListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatList,
      @NonNull AppCompatTextView chatTitle, @NonNull RecyclerView contactList,
      @NonNull AppCompatTextView contactTitle, @NonNull LinearLayout footerContainer,
      @NonNull LinearLayout headerContainer, @NonNull ImageView menuIcon,
      @NonNull MenuItemView menuLogout, @NonNull MenuItemView menuProfile,
      @NonNull MenuItemView menuSettings, @NonNull RelativeLayout infoLayout,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.chatTitle = chatTitle;
    this.contactList = contactList;
    this.contactTitle = contactTitle;
    this.footerContainer = footerContainer;
    this.headerContainer = headerContainer;
    this.menuIcon = menuIcon;
    this.menuLogout = menuLogout;
    this.menuProfile = menuProfile;
    this.menuSettings = menuSettings;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The MenuItemView lookups run first, so a missing entry such as R.id.menu_logout is
      // reported before any problem with a list or a title.
      id = R.id.menu_logout;
      MenuItemView menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.icon_start;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      MenuItemView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      MenuItemView menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_title;
      AppCompatTextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      // The root doubles as headerContainer, and this cast sets no id. A root that is not a
      // LinearLayout therefore fails here with a ClassCastException, before the remaining ids are
      // checked, and never reaches the missing-view message.
      LinearLayout headerContainer = (LinearLayout) rootView;

      // After the cast, the id variable still tracks each lookup, so a missing footer container is
      // reported as R.id.footer_container_2.
      id = R.id.footer_container_2;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.icon11;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_title;
      AppCompatTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The thirteen constructor arguments follow field order. Several share a type (two
      // RecyclerViews, three MenuItemViews), so the compiler would not catch a mix-up in their
      // order.
      return new MenuListBinding((LinearLayout) rootView, chatList, chatTitle, contactList,
          contactTitle, footerContainer, headerContainer, menuIcon, menuLogout, menuProfile,
          menuSettings, infoLayout, infoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
