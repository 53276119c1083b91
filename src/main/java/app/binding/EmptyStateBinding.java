/*
 * Binds the empty_state layout, rooted at a RelativeLayout, to an image, an EmptyStatePlaceholder
 * widget, a RecyclerView, a nested RelativeLayout and a text view. inflate inflates the layout
 * without the inflater attaching it, optionally adds the view to the parent, then calls bind. bind
 * looks up the five ids in order and either builds the binding or throws, naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.EmptyStatePlaceholder;

import com.gardavio.artos.milchat.R;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EmptyStatePlaceholder placeholder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Only bind invokes this, after each view has been found.
   */
  private EmptyStateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull EmptyStatePlaceholder placeholder, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.placeholder = placeholder;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false, since the true branch calls addView
    // on it.
    View root = inflater.inflate(R.layout.empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fields are matched by id, not by name: the view with id button_cancel_2 is exposed as
      // iconImage, footer_layout as contentLayout and title_text as messageText.
      id = R.id.button_cancel_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // The typed assignment throws a ClassCastException if the view at this id is not an
      // EmptyStatePlaceholder.
      EmptyStatePlaceholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new EmptyStateBinding((RelativeLayout) rootView, iconImage, placeholder,
          recyclerView, contentLayout, messageText);
    }
    // Reached only by a break, when id holds the missing view's identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
