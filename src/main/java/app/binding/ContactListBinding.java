/*
 * Binds a list screen with an empty-state area, a placeholder, a refreshable list, an add button
 * and a footer. inflate builds the layout, optionally attaches it, and passes the root to bind.
 * bind resolves eight children by id, and every one is required, so a returned binding never holds
 * a null field. The first missing child stops bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gardavio.artos.milchat.widget.EmptyStatePlaceholder;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import com.gardavio.artos.milchat.R;

public final class ContactListBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to RelativeLayout, so binding a
   * root of another type throws ClassCastException.
   */
  private final RelativeLayout rootView;

  public final FloatingActionButton addButton;

  public final RecyclerView listView;

  public final ConstraintLayout footerLayout;

  public final ImageView emptyIcon;

  public final EmptyStatePlaceholder placeholder;

  public final SwipyRefreshLayout refreshLayout;

  /**
   * Filled from the child whose id is R.id.title_text.
   */
  public final TextView footerText;

  public final RelativeLayout emptyContainer;

  private ContactListBinding(RelativeLayout rootView, ImageView emptyIcon,
      RelativeLayout emptyContainer, EmptyStatePlaceholder placeholder,
      RecyclerView listView, FloatingActionButton addButton,
      SwipyRefreshLayout refreshLayout, ConstraintLayout footerLayout,
      TextView footerText) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyContainer = emptyContainer;
    this.placeholder = placeholder;
    this.listView = listView;
    this.addButton = addButton;
    this.refreshLayout = refreshLayout;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ContactListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the new root, not the parent. A non-null parent
    // still supplies layout params, and the view is attached by hand below only when asked.
    View root = inflater.inflate(R.layout.contact_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactListBinding bind(View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break on a null result carries
    // exactly that id. Lookups run in a fixed order and stop at the first failure.
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_container;
      RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      EmptyStatePlaceholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipyRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ContactListBinding((RelativeLayout) rootView, emptyIcon, emptyContainer,
          placeholder, listView, addButton, refreshLayout, footerLayout, footerText);
    }
    // Reached only through a break. For example, if list_view is absent, id still equals
    // R.id.list_view and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
