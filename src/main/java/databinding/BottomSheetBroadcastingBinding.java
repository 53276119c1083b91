/*
 * Wraps the views of the broadcasting sheet layout in typed fields. Both inflate methods end in
 * bind, and callers holding an already inflated root can call bind directly. bind looks up the
 * title and the list by id and builds the binding only when both are found. Otherwise it throws,
 * so a returned binding never holds a null field.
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

/** Binds the sheet listing the broadcasts of a chat (layout bottom_sheet_broadcasting). */
public final class BottomSheetBroadcastingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView broadcastingList;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BottomSheetBroadcastingBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView broadcastingList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.broadcastingList = broadcastingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBroadcastingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static BottomSheetBroadcastingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters here and attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.bottom_sheet_broadcasting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static BottomSheetBroadcastingBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path.
    missingId: {
      id = R.id.broadcasting_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.broadcasting_list;
      RecyclerView broadcastingList = ViewBindings.findChildViewById(rootView, id);
      if (broadcastingList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new BottomSheetBroadcastingBinding((LinearLayout) rootView, titleText, broadcastingList);
    }
    // getResourceName gives the full name, such as a package prefix followed by
    // :id/broadcasting_list, which is more readable than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
