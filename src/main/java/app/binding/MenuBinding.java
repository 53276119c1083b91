/*
 * Gives typed access to the LinearLayout root of the menu layout and seven of its children, four
 * of them MenuItemView entries. inflate builds the tree from R.layout.menu and hands it to bind.
 * bind looks up each ID in a fixed order and throws with the resource name of the first one it
 * cannot find. Only a fully resolved set of views ever reaches the private constructor.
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

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.MenuItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MenuItemView homeItem;

  @NonNull
  public final MenuItemView chatsItem;

  @NonNull
  public final MenuItemView profileItem;

  @NonNull
  public final MenuItemView settingsItem;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  private MenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull MenuItemView homeItem, @NonNull MenuItemView chatsItem,
      @NonNull MenuItemView profileItem, @NonNull MenuItemView settingsItem,
      @NonNull RelativeLayout headerLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.homeItem = homeItem;
    this.chatsItem = chatsItem;
    this.profileItem = profileItem;
    this.settingsItem = settingsItem;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; a true attachToParent
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception after the labeled block can name
    // the view that was absent.
    int id;
    // A null result from any lookup breaks out here and skips construction; for instance, a layout
    // without titleText leaves id equal to R.id.titleText on exit.
    missingId: {
      id = R.id.backView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.homeItem;
      // The cast expects this ID to be declared on a MenuItemView or a subclass of it, otherwise
      // it throws ClassCastException.
      MenuItemView homeItem = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
      if (homeItem == null) {
        break missingId;
      }

      id = R.id.chatsItem;
      MenuItemView chatsItem = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
      if (chatsItem == null) {
        break missingId;
      }

      id = R.id.profileItem;
      MenuItemView profileItem = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
      if (profileItem == null) {
        break missingId;
      }

      id = R.id.settingsItem;
      MenuItemView settingsItem = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
      if (settingsItem == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the bound view to be a LinearLayout.
      return new MenuBinding((LinearLayout) rootView, iconView, homeItem, chatsItem, profileItem,
          settingsItem, headerLayout, titleText);
    }
    // Converts the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
