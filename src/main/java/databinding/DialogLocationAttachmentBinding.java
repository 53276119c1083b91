/*
 * Wraps the location attachment dialog layout: three DialogItemView entries for current location,
 * picking on the map and a track, plus a cancel button. The inflate overloads create the view and
 * pass it to bind. bind finds the four views by id in order and builds the binding only when all
 * of them are present. A missing view ends bind with a NullPointerException that names its
 * resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.DialogItemView;

/** Binds the location attachment dialog (layout dialog_location_attachment). */
public final class DialogLocationAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogItemView currentLocationItem;

  @NonNull
  public final DialogItemView pickOnMapItem;

  @NonNull
  public final DialogItemView trackItem;

  @NonNull
  public final Button cancelButton;

  /**
   * Parameters follow the lookup order in bind. The three DialogItemView arguments share a type,
   * so reordering them would compile but misassign the fields.
   */
  private DialogLocationAttachmentBinding(@NonNull LinearLayout rootView, @NonNull DialogItemView currentLocationItem, @NonNull DialogItemView pickOnMapItem, @NonNull DialogItemView trackItem, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.currentLocationItem = currentLocationItem;
    this.pickOnMapItem = pickOnMapItem;
    this.trackItem = trackItem;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static DialogLocationAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only the layout's root is inflated into a standalone view. The parent, when given,
    // contributes layout parameters only.
    View root = inflater.inflate(R.layout.dialog_location_attachment, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static DialogLocationAttachmentBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.current_location_item;
      // The assignment target decides the expected type. A plain view under this id would fail
      // with ClassCastException, not be reported as missing.
      DialogItemView currentLocationItem = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationItem == null) {
        break missingId;
      }

      id = R.id.pick_on_map_item;
      DialogItemView pickOnMapItem = ViewBindings.findChildViewById(rootView, id);
      if (pickOnMapItem == null) {
        break missingId;
      }

      id = R.id.track_item;
      DialogItemView trackItem = ViewBindings.findChildViewById(rootView, id);
      if (trackItem == null) {
        break missingId;
      }

      // cancelButton comes from the id location_attachment_cancel, not from an id matching the
      // field name.
      id = R.id.location_attachment_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DialogLocationAttachmentBinding((LinearLayout) rootView, currentLocationItem, pickOnMapItem, trackItem, cancelButton);
    }
    // Only the first missing view in lookup order is named. With pick_on_map_item and track_item
    // both absent, the message names pick_on_map_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
