/*
 * Binds a RelativeLayout root with two ImageView children and two LinearLayout children, taken
 * from the background, table_cell_icon, icon_layout_1 and icon_layout_2 ids. inflate builds the
 * layout and hands its root to bind, which resolves the children in that order before constructing
 * the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ImagePairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the background id.
   */
  @NonNull
  public final ImageView firstImage;

  /**
   * Bound from the table_cell_icon id.
   */
  @NonNull
  public final ImageView secondImage;

  /**
   * Bound from icon_layout_1; secondLayout comes from icon_layout_2.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  private ImagePairBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root instead of the parent. The parent
    // still supplies layout parameters, and attaching is done below when requested.
    View root = inflater.inflate(R.layout.two_icon_with_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup runs only if the earlier ones succeeded, so a missing icon_layout_2 is reported
    // only after the three earlier lookups pass.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.table_cell_icon;
      ImageView tableCellIcon = ViewBindings.findChildViewById(rootView, id);
      if (tableCellIcon == null) {
        break missingId;
      }

      id = R.id.icon_layout_1;
      LinearLayout iconLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout1 == null) {
        break missingId;
      }

      id = R.id.icon_layout_2;
      LinearLayout iconLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ImagePairBinding((RelativeLayout) rootView, background, tableCellIcon,
          iconLayout1, iconLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
