/*
 * Wraps the map selector layout: online and offline tabs, a map list, an offline hint, an
 * empty-state placeholder and two buttons. Both inflate methods delegate to bind after inflating.
 * bind resolves seven views by id in a fixed order and returns a binding only when every one is
 * found, so callers can use each field without null checks. When a view is missing, bind stops at
 * the first gap and throws a NullPointerException carrying that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.EmptyStatePlaceholder;

/** Binds the map source selector (layout map_selector). */
public final class MapSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView onlineTab;

  @NonNull
  public final TextView offlineTab;

  @NonNull
  public final RecyclerView mapList;

  @NonNull
  public final TextView offlineMapHint;

  @NonNull
  public final EmptyStatePlaceholder emptyOfflineMapStateView;

  @NonNull
  public final Button actionOpenMapManager;

  @NonNull
  public final Button confirmButton;

  /**
   * Eight arguments in lookup order. Several share TextView or Button types, so a reordering would
   * compile and silently swap the fields.
   */
  private MapSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView onlineTab, @NonNull TextView offlineTab, @NonNull RecyclerView mapList, @NonNull TextView offlineMapHint, @NonNull EmptyStatePlaceholder emptyOfflineMapStateView, @NonNull Button actionOpenMapManager, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.onlineTab = onlineTab;
    this.offlineTab = offlineTab;
    this.mapList = mapList;
    this.offlineMapHint = offlineMapHint;
    this.emptyOfflineMapStateView = emptyOfflineMapStateView;
    this.actionOpenMapManager = actionOpenMapManager;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container-derived layout parameters until someone
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static MapSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflated root is returned rather than parent because attachToRoot is false, which lets
    // bind work on the layout's own root.
    View root = inflater.inflate(R.layout.map_selector, parent, false);
    if (attachToParent) {
      // Attaching happens only after the full layout has been inflated. A null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static MapSelectorBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.online_tab;
      TextView onlineTab = ViewBindings.findChildViewById(rootView, id);
      if (onlineTab == null) {
        break missingId;
      }

      id = R.id.offline_tab;
      TextView offlineTab = ViewBindings.findChildViewById(rootView, id);
      if (offlineTab == null) {
        break missingId;
      }

      // map_list is shared by the online and offline tabs in this binding. There is no separate
      // list per tab.
      id = R.id.map_list;
      RecyclerView mapList = ViewBindings.findChildViewById(rootView, id);
      if (mapList == null) {
        break missingId;
      }

      id = R.id.offline_map_hint;
      TextView offlineMapHint = ViewBindings.findChildViewById(rootView, id);
      if (offlineMapHint == null) {
        break missingId;
      }

      id = R.id.empty_offline_map_state_view;
      // EmptyStatePlaceholder is checked like every other view. A layout without it fails bind
      // even if it is never shown.
      EmptyStatePlaceholder emptyOfflineMapStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyOfflineMapStateView == null) {
        break missingId;
      }

      id = R.id.action_open_map_manager;
      Button actionOpenMapManager = ViewBindings.findChildViewById(rootView, id);
      if (actionOpenMapManager == null) {
        break missingId;
      }

      // confirmButton is read from map_selector_confirm, whose name differs from the field.
      id = R.id.map_selector_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new MapSelectorBinding((LinearLayout) rootView, onlineTab, offlineTab, mapList, offlineMapHint, emptyOfflineMapStateView, actionOpenMapManager, confirmButton);
    }
    // Only the first gap is reported. If both offline_map_hint and map_selector_confirm are
    // missing, the message names offline_map_hint, because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
