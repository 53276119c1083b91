/*
 * Binds a titled list screen under a RelativeLayout root: an image, a ListView, a title text, a
 * RelativeLayout around the title area, and a status text. inflate builds the layout and defers to
 * bind, which looks up the five children in order and constructs the binding only when all of them
 * are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Bound from the screen_title_container id.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Bound from the statusText id.
   */
  @NonNull
  public final TextView footerView;

  private ListScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ListView listView, @NonNull AppCompatTextView titleView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false returns the new root rather than the parent, so bind receives the layout's own
    // root. The parent is attached explicitly below if requested.
    View root = inflater.inflate(R.layout.frag_titled_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A missing child ends the lookups early. For example, a layout without screen_title passes
    // two lookups and stops at the third.
    missingId: {
      id = R.id.screen_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_item_list_view;
      ListView listItemListView = ViewBindings.findChildViewById(rootView, id);
      if (listItemListView == null) {
        break missingId;
      }

      id = R.id.screen_title;
      AppCompatTextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // FragTitledListGridBinding reads this same id as a ConstraintLayout. Here the layout must
      // declare it as a RelativeLayout, or the assignment throws ClassCastException.
      id = R.id.screen_title_container;
      RelativeLayout screenTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenTitleContainer == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other type throws ClassCastException.
      return new ListScreenBinding((RelativeLayout) rootView, imageView, listItemListView,
          screenTitle, screenTitleContainer, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
