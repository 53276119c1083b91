/*
 * Wraps one broadcast row layout in typed fields for its time, destination and two buttons. The
 * two inflate methods both end in bind, and bind finds each of the four views by id in a fixed
 * order. A binding is returned only when all four are present. The first missing id stops the
 * search and is reported in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds an outgoing broadcast row (layout broadcast_list_item). */
public final class BroadcastListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final Button openButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Parameter order matches the lookup order in bind. Swapping the two TextView parameters, or the
   * two Button parameters, would still compile but would mix up the fields.
   */
  private BroadcastListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView timeTextView, @NonNull TextView destinationText, @NonNull Button openButton, @NonNull Button deleteButton) {
    this.rootView = rootView;
    this.timeTextView = timeTextView;
    this.destinationText = destinationText;
    this.openButton = openButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BroadcastListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static BroadcastListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflated root is returned rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.broadcast_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static BroadcastListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.time_text_view;
      // The generic return takes its type from this variable. A view with this id but another type
      // fails with ClassCastException instead of being reported as missing.
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.destination_text;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.open_button;
      Button openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new BroadcastListItemBinding((LinearLayout) rootView, timeTextView, destinationText, openButton, deleteButton);
    }
    // If several views are missing, only the earliest in lookup order is named. For example, with
    // open_button and delete_button both gone, the message names open_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
