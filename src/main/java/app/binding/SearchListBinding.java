/*
 * Binds the search_list layout, a LinearLayout root, to typed fields for its close and search
 * icons, two text inputs, result list, empty-state text and footer. bind looks up eight required
 * children in a fixed order and throws at the first absent ID, naming it. inflate inflates
 * detached, optionally attaches, then calls bind. Several IDs here are the same ones other
 * bindings in this package look up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the avatar_image ID, the same ID ContentRowBinding uses for its thumbnail.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText queryInput;

  @NonNull
  public final EditText filterInput;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final AppCompatTextView emptyText;

  /**
   * Bound from the actionPanel ID. countText below uses labelText, matching the pair
   * ContentRowBinding uses.
   */
  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final TextView countText;

  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView searchIcon, @NonNull EditText queryInput, @NonNull EditText filterInput,
      @NonNull RecyclerView resultList, @NonNull AppCompatTextView emptyText,
      @NonNull RelativeLayout footerPanel, @NonNull TextView countText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchIcon = searchIcon;
    this.queryInput = queryInput;
    this.filterInput = filterInput;
    this.resultList = resultList;
    this.emptyText = emptyText;
    this.footerPanel = footerPanel;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the search_list root, so the
    // LinearLayout cast in bind applies to it and not to parent.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error message. If both query_input and result_list are absent, the
    // message names query_input, because the block exits at the first null.
    missingId: {
      id = R.id.avatar_image;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.query_input;
      EditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.filter_input;
      EditText filterInput = ViewBindings.findChildViewById(rootView, id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.actionPanel;
      RelativeLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass. A root of another layout type that still
      // holds every child therefore fails here with ClassCastException rather than the
      // missing-view error.
      return new SearchListBinding((LinearLayout) rootView, closeButton, searchIcon, queryInput,
          filterInput, resultList, emptyText, footerPanel, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
