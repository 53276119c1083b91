/*
 * Binds the settings_menu layout, a LinearLayout tree of six MenuItemView entries, an ImageView, a
 * SwitchCompat inside a RelativeLayout row, a TextView and a bottom LinearLayout section. inflate
 * creates the tree and forwards its root to bind, which resolves each child by id and builds the
 * binding through the private constructor. sectionTop is the root itself rather than a looked-up
 * child, so it and getRoot() share one object. A missing child makes bind throw a
 * NullPointerException naming the first id that failed.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.MenuItemView;

public final class SettingsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MenuItemView menuAbout;

  @NonNull
  public final MenuItemView menuAccount;

  @NonNull
  public final MenuItemView menuHelp;

  @NonNull
  public final MenuItemView menuLogout;

  @NonNull
  public final MenuItemView menuPrivacy;

  @NonNull
  public final MenuItemView menuProfile;

  @NonNull
  public final LinearLayout sectionBottom;

  /**
   * Same object as getRoot(); bind assigns the root here without an id lookup.
   */
  @NonNull
  public final LinearLayout sectionTop;

  /**
   * Found under the header_layout id, which must be a RelativeLayout in this layout.
   */
  @NonNull
  public final RelativeLayout layoutSwitchRow;

  @NonNull
  public final SwitchCompat switchNotifications;

  /**
   * Found under the message_text id.
   */
  @NonNull
  public final TextView textVersion;

  private SettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull MenuItemView menuAbout, @NonNull MenuItemView menuAccount,
      @NonNull MenuItemView menuHelp, @NonNull MenuItemView menuLogout,
      @NonNull MenuItemView menuPrivacy, @NonNull MenuItemView menuProfile,
      @NonNull LinearLayout sectionBottom, @NonNull LinearLayout sectionTop,
      @NonNull RelativeLayout layoutSwitchRow, @NonNull SwitchCompat switchNotifications,
      @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.icon = icon;
    this.menuAbout = menuAbout;
    this.menuAccount = menuAccount;
    this.menuHelp = menuHelp;
    this.menuLogout = menuLogout;
    this.menuPrivacy = menuPrivacy;
    this.menuProfile = menuProfile;
    this.sectionBottom = sectionBottom;
    this.sectionTop = sectionTop;
    this.layoutSwitchRow = layoutSwitchRow;
    this.switchNotifications = switchNotifications;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root joins it only through the addView below.
    View root = inflater.inflate(R.layout.settings_menu, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Menu entries are checked about, account and help, then after the root cast logout, privacy
      // and profile; with menu_account and menu_profile both missing, only menu_account is
      // reported.
      id = R.id.menu_about;
      MenuItemView menuAbout = ViewBindings.findChildViewById(rootView, id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menu_account;
      MenuItemView menuAccount = ViewBindings.findChildViewById(rootView, id);
      if (menuAccount == null) {
        break missingId;
      }

      id = R.id.menu_help;
      MenuItemView menuHelp = ViewBindings.findChildViewById(rootView, id);
      if (menuHelp == null) {
        break missingId;
      }

      // Uses the root instead of a lookup, so no id is set and this step is never the one
      // reported; a root that is not a LinearLayout fails here with ClassCastException before the
      // remaining lookups.
      LinearLayout sectionTop = (LinearLayout) rootView;

      id = R.id.section_bottom;
      LinearLayout sectionBottom = ViewBindings.findChildViewById(rootView, id);
      if (sectionBottom == null) {
        break missingId;
      }

      id = R.id.menu_logout;
      MenuItemView menuLogout = ViewBindings.findChildViewById(rootView, id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      MenuItemView menuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      MenuItemView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.switch_notifications;
      SwitchCompat switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout layoutSwitchRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchRow == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // This cast repeats the one made for sectionTop, so it cannot fail at this point.
      return new SettingsMenuBinding((LinearLayout) rootView, icon, menuAbout, menuAccount, menuHelp,
          menuLogout, menuPrivacy, menuProfile, sectionBottom, sectionTop, layoutSwitchRow,
          switchNotifications, textVersion);
    }
    // Gives a name of the form package:id/entry, e.g. ending in :id/menu_logout when only that
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
