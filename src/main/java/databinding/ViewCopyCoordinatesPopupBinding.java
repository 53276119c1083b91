/*
 * Binds the view_copy_coordinates_popup layout, whose LinearLayout root holds one TextView found
 * by the id copy_coordinates_text. inflate builds the root detached, attaches it to parent only
 * when asked, and hands it to bind. bind checks for the text view before it constructs the
 * binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the copy-coordinates popup (layout view_copy_coordinates_popup). */
public final class ViewCopyCoordinatesPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ViewCopyCoordinatesPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCopyCoordinatesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ViewCopyCoordinatesPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup root. With true, inflate would
    // return parent, and bind would then search under the parent.
    View root = inflater.inflate(R.layout.view_copy_coordinates_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static ViewCopyCoordinatesPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is called text, but the layout id is copy_coordinates_text, so rename the id
      // here and in the layout together.
      id = R.id.copy_coordinates_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ViewCopyCoordinatesPopupBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
