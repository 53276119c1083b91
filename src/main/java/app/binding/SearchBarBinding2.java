/*
 * Binds the search_bar_2 layout, a search icon, an EditText and a hint text under a RelativeLayout
 * root. bind finds the three children by ID and throws on the first missing one; inflate only
 * creates the tree and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * Binding for search_bar_2. searchContainer and getRoot return the same RelativeLayout.
 */
public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  /**
   * Bound from btn_search, while searchInput comes from search_bar.
   */
  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final EditText searchInput;

  private SearchBarBinding2(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatImageView searchIcon,
      @NonNull final RelativeLayout searchContainer, @NonNull final EditText searchInput,
      @NonNull final TextView hintText) {
    this.rootView = rootView;
    this.searchIcon = searchIcon;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params; the view is attached on the next step if asked,
    // which needs a non-null parent.
    final View root = inflater.inflate(R.layout.search_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.btn_search;
      final AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because the lookups search only beneath it;
      // this cast makes bind require a RelativeLayout root.
      final RelativeLayout searchContainer = (RelativeLayout) rootView;

      // Order is btn_search, then search_bar, then search_hint; the first one missing is the one
      // reported.
      id = R.id.search_bar;
      final EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_hint;
      final TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new SearchBarBinding2((RelativeLayout) rootView, searchIcon, searchContainer, searchInput, hintText);
    }
    // id holds whichever lookup broke out, for example search_hint if only the hint is missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
