/*
 * Binds settings_panel_2, whose root is a LinearLayoutCompat, to fifteen typed children. They are
 * two images, a divider, two RecyclerViews, a MenuItemView, three text views, an EditText with a
 * TextInputLayout, a NestedScrollView, a SwitchCompat and two ConstraintLayout panels. inflate
 * creates the layout and hands its root to bind. bind resolves each child by id in a fixed order
 * and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.widget.MenuItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SettingsPanelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final View divider;

  /**
   * footer is the TextView from title_text_6, while bottomPanel is the ConstraintLayout from
   * footer_layout. The field names do not follow the ids.
   */
  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * messageList and recyclerView are both RecyclerViews, told apart only by their ids, first_list
   * and second_list.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final MenuItemView menuItem;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView title;

  /**
   * Private and called only from bind, with arguments in lookup order.
   */
  private SettingsPanelBinding2(@NonNull LinearLayoutCompat rootView, @NonNull ImageView avatar,
      @NonNull ImageView icon, @NonNull View divider, @NonNull RecyclerView messageList,
      @NonNull MenuItemView menuItem, @NonNull TextView footer, @NonNull EditText input,
      @NonNull AppCompatTextView subtitle, @NonNull TextInputLayout inputLayout,
      @NonNull NestedScrollView scroll, @NonNull SwitchCompat toggle,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout bottomPanel,
      @NonNull TextView title, @NonNull ConstraintLayout panel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomPanel = bottomPanel;
    this.divider = divider;
    this.footer = footer;
    this.icon = icon;
    this.input = input;
    this.inputLayout = inputLayout;
    this.messageList = messageList;
    this.menuItem = menuItem;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.subtitle = subtitle;
    this.toggle = toggle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind gets the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.settings_panel_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // avatar is looked up under icon_start, the same id name ProfileBinding uses for image1.
      // Each binding searches only below the root it was given.
      id = R.id.icon_start;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon_8;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.action_separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.menu_item_2;
      MenuItemView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.title_text_6;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // input and inputLayout are looked up separately. Nothing here checks that the EditText sits
      // inside the TextInputLayout.
      id = R.id.input_text;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label_one;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.input_layout_2;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The view under toggle must be a SwitchCompat or a subclass. A platform Switch would fail
      // the cast at this assignment.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.panel_2;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new SettingsPanelBinding2((LinearLayoutCompat) rootView, avatar, icon, divider,
          messageList, menuItem, footer, input, subtitle, inputLayout, scroll, toggle,
          recyclerView, bottomPanel, title, panel);
    }
    // Names the first missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
