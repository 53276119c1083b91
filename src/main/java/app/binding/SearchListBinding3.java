/*
 * Binds a search list layout, a RelativeLayout root, to twelve child views: five icons, a bar, a
 * status text, a results container and list, an empty-state view, a query field and a content
 * layout. inflate builds the tree from R.layout.search_list_layout and passes it to bind. bind
 * resolves ids in a fixed order and returns a complete instance or throws, naming the first
 * missing id. Most of these ids are also read by MainScreenBinding6, often under other field
 * names.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Filled from R.id.topBar; MainScreenBinding6 stores that id as topBar.
   */
  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final RelativeLayout resultsContainer;

  @NonNull
  public final ListView resultsList;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final EditText queryInput;

  /**
   * Read as a ConstraintLayout, matching MainScreenBinding6, while SwitchRowBinding reads
   * R.id.contentLayout as a RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private SearchListBinding3(@NonNull RelativeLayout rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull ImageView actionIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView moreIcon, @NonNull LinearLayout filterBar,
      @NonNull AppCompatTextView statusText, @NonNull RelativeLayout resultsContainer,
      @NonNull ListView resultsList, @NonNull RelativeLayout emptyState,
      @NonNull EditText queryInput, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.actionIcon = actionIcon;
    this.closeIcon = closeIcon;
    this.moreIcon = moreIcon;
    this.filterBar = filterBar;
    this.statusText = statusText;
    this.resultsContainer = resultsContainer;
    this.resultsList = resultsList;
    this.emptyState = emptyState;
    this.queryInput = queryInput;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation against parent supplies its layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.search_list_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding3 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The five icon ids are checked first, so a missing icon is reported before any problem with
      // the list or input views.
      id = R.id.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      // R.id.statusText is read only here among these files; MainScreenBinding6 reads
      // R.id.resultCount at the matching type.
      id = R.id.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      RelativeLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      // MainScreenBinding6 reads its ListView from R.id.listContainer instead of this id.
      id = R.id.resultsList;
      ListView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.queryInput;
      EditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed; a non-RelativeLayout root fails here
      // with ClassCastException.
      return new SearchListBinding3((RelativeLayout) rootView, leadingIcon, trailingIcon,
          actionIcon, closeIcon, moreIcon, filterBar, statusText, resultsContainer, resultsList,
          emptyState, queryInput, contentLayout);
    }
    // Example: if R.id.trailingIcon is absent, lookup stops after R.id.leadingIcon and the message
    // ends with package:id/trailingIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
