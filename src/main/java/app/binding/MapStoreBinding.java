/*
 * Inflates fragment_map_store and resolves its ten child views with findViewById in the private
 * constructor, keeping the LinearLayout root for getRoot. inflate is the only way in; there is no
 * bind, so this binding cannot be built over a view that already exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

/** The map store screen (MapStoreFragment): a toolbar with the two catalogue tabs, a search bar and the list. */
public final class MapStoreBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout footer;
  @NonNull
  public final ImageView iconOne;
  @NonNull
  public final Button buttonOne;
  @NonNull
  public final Button buttonTwo;
  @NonNull
  public final ImageView iconTwo;
  @NonNull
  public final LinearLayout header;
  @NonNull
  public final EditText input;
  @NonNull
  public final ImageView iconThree;
  @NonNull
  public final TextView text;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * findViewById searches the whole subtree under rootView, and each field keeps whatever that
   * call returns for its id.
   */
  private MapStoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.footer = rootView.findViewById(R.id.map_store_footer);
    // The generic field names map to ids: iconOne is map_store_back, iconTwo map_store_search,
    // iconThree map_store_close_search, input map_store_query and text map_store_empty.
    this.iconOne = rootView.findViewById(R.id.map_store_back);
    this.buttonOne = rootView.findViewById(R.id.buttonOne);
    this.buttonTwo = rootView.findViewById(R.id.buttonTwo);
    this.iconTwo = rootView.findViewById(R.id.map_store_search);
    this.header = rootView.findViewById(R.id.map_store_header);
    this.input = rootView.findViewById(R.id.map_store_query);
    this.iconThree = rootView.findViewById(R.id.map_store_close_search);
    this.text = rootView.findViewById(R.id.map_store_empty);
    this.recyclerView = rootView.findViewById(R.id.map_store_list);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the layout's own root and parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_map_store, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    // The cast throws ClassCastException if the root is not a LinearLayout, and by then root may
    // already be attached.
    return new MapStoreBinding((LinearLayout) root);
  }
}
