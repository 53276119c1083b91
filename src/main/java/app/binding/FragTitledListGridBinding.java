/*
 * Binds a screen layout whose RelativeLayout root holds a header (background image, avatar image,
 * title, divider and icon), a content area with both a ListView and a RecyclerView plus two
 * empty-state views, an action button row, and a footer with a status text. bind resolves fourteen
 * children in a fixed order and hands them by position to the private constructor, so each public
 * field is non-null once a binding exists. inflate builds the layout and then defers to bind, and
 * bind can also wrap a root that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.EmptyStatePlaceholder;

public final class FragTitledListGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the header_background id.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * Bound from the item_image_view id.
   */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final View dividerView;

  /**
   * Bound from the layout_image id.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ListView listView;

  /**
   * Bound from empty_state_layout; this is distinct from placeholder, which comes from
   * emptyStateView.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from the layout_main id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EmptyStatePlaceholder placeholder;

  /**
   * Bound from the screen_title_container id, so it is whichever ConstraintLayout carries that id
   * in this layout.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Bound from the statusText id.
   */
  @NonNull
  public final TextView footerText;

  /**
   * Argument order must match the call in bind. Several ImageView and RelativeLayout parameters
   * share a type, so a swap would still compile and quietly bind the wrong view.
   */
  private FragTitledListGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatTextView titleView,
      @NonNull View dividerView, @NonNull ImageView iconImage, @NonNull ListView listView,
      @NonNull RelativeLayout emptyLayout, @NonNull LinearLayout actionsLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout contentLayout,
      @NonNull EmptyStatePlaceholder placeholder, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.avatarImage = avatarImage;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.listView = listView;
    this.emptyLayout = emptyLayout;
    this.actionsLayout = actionsLayout;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.placeholder = placeholder;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTitledListGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent. Attaching is
    // then done explicitly, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.frag_titled_list_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTitledListGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookups run in the order below. A layout missing list_item_grid_view passes nine
    // lookups, breaks out on the tenth, and the message names that id.
    missingId: {
      id = R.id.header_background;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.item_image_view;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_title;
      AppCompatTextView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.list_item_horizontal_line;
      View listItemHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (listItemHorizontalLine == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_list;
      ListView layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.action_buttons_layout;
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.list_item_grid_view;
      RecyclerView listItemGridView = ViewBindings.findChildViewById(rootView, id);
      if (listItemGridView == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      EmptyStatePlaceholder emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // This id is read here as a ConstraintLayout, while ListScreenBinding reads the same id as a
      // RelativeLayout. Each layout must declare the view with the type its binding expects, or
      // the assignment throws ClassCastException.
      id = R.id.screen_title_container;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type fails here with
      // ClassCastException.
      return new FragTitledListGridBinding((RelativeLayout) rootView, backgroundImageView, itemImageView,
          layoutTop, layoutTitle, listItemHorizontalLine, layoutImage, layoutList,
          emptyStateLayout, actionButtonsLayout, listItemGridView, layoutMain, emptyStateView,
          footerLayout, statusText);
    }
    // This line is reached only through a break, so id names the first child that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
