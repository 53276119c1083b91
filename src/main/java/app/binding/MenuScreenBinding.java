/*
 * Wraps the menu_screen layout, whose root is a LinearLayoutCompat. inflate builds the tree, and
 * bind collects a MenuItemView, a divider, a RecyclerView, two buttons and a LinearLayout by id.
 * bind stops at the first absent id with a NullPointerException that names it, so a returned
 * instance holds all six views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.MenuItemView;

import com.gardavio.artos.milchat.R;

public final class MenuScreenBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout actionBar;

  /**
   * A plain View, so any view class under action_separator fits.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  /**
   * Found under menu_item; any other class under that id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final MenuItemView menuItem;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  private MenuScreenBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayout actionBar,
      @NonNull View divider, @NonNull RecyclerView list, @NonNull MenuItemView menuItem,
      @NonNull Button primaryButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.divider = divider;
    this.list = list;
    this.menuItem = menuItem;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.menu_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menu_item;
      MenuItemView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.action_separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The RecyclerView comes from the icon11 id, and content_layout below fills actionBar, so
      // field names do not follow the ids.
      id = R.id.icon11;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // primaryButton and secondaryButton share a type, so only their position in this call keeps
      // them apart.
      return new MenuScreenBinding((LinearLayoutCompat) rootView, actionBar, divider, list,
          menuItem, primaryButton, secondaryButton);
    }
    // If menu_item, action_separator and icon11 resolve but primary_button does not, the message
    // names primary_button, and secondary_button and content_layout are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
