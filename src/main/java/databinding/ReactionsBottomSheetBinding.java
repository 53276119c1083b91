/*
 * Wraps the reactions sheet layout: a ReactionsFilterView, a total text view and a RecyclerView of
 * reactions. The inflate methods create the view tree and pass its root to bind. bind looks up the
 * three views by id in that order and returns a binding only when all are present. The first
 * absent view is reported through a NullPointerException that carries its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.ReactionsFilterView;

/** Binds the reactions sheet (layout reactions_bottom_sheet). */
public final class ReactionsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReactionsFilterView filterView;

  @NonNull
  public final TextView reactionsTotalText;

  @NonNull
  public final RecyclerView reactionsRecyclerView;

  /**
   * Argument order matches the lookups in bind. The three parameters have different types, so a
   * mismatch would fail to compile.
   */
  private ReactionsBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ReactionsFilterView filterView, @NonNull TextView reactionsTotalText, @NonNull RecyclerView reactionsRecyclerView) {
    this.rootView = rootView;
    this.filterView = filterView;
    this.reactionsTotalText = reactionsTotalText;
    this.reactionsRecyclerView = reactionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ReactionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout parameters. Adding it to
    // parent is the separate step below.
    View root = inflater.inflate(R.layout.reactions_bottom_sheet, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static ReactionsBottomSheetBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the failing id.
    int id;
    missingId: {
      id = R.id.reactions_filter_view;
      // The filterView field is read from the id reactions_filter_view. The field name drops the
      // reactions prefix.
      ReactionsFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.reactions_total_text;
      TextView reactionsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (reactionsTotalText == null) {
        break missingId;
      }

      id = R.id.reactions_recycler_view;
      RecyclerView reactionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ReactionsBottomSheetBinding((LinearLayout) rootView, filterView, reactionsTotalText, reactionsRecyclerView);
    }
    // Only one id is reported. For example, if reactions_total_text and reactions_recycler_view
    // are both missing, the message names reactions_total_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
