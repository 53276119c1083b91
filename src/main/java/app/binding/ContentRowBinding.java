/*
 * Ties the views of the content_row layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the view tree detached, adds it to the parent only if asked,
 * then hands the root to bind. bind looks up each required child by ID and throws at the first
 * absent one. The root LinearLayout also serves as the contentRow field, so both refer to one
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ContentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Same object as the root: bind assigns it by casting rootView, with no ID lookup.
   */
  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final RelativeLayout actionPanel;

  @NonNull
  public final TextView labelText;

  private ContentRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull LinearLayout contentRow, @NonNull LinearLayout detailRow,
      @NonNull RelativeLayout actionPanel, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.contentRow = contentRow;
    this.detailRow = detailRow;
    this.actionPanel = actionPanel;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root. With true the inflater would return
    // parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the error path. id keeps the
    // last ID tried so the message names exactly the missing view; for example, a missing
    // detailRow reports the resource name of R.id.detailRow.
    missingId: {
      id = R.id.avatar_image;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException before
      // detailRow is even looked up.
      LinearLayout contentRow = (LinearLayout) rootView;

      id = R.id.detailRow;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.actionPanel;
      RelativeLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ContentRowBinding((LinearLayout) rootView, thumbnail, contentRow, detailRow,
          actionPanel, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
