/*
 * Binds the include_rows layout: an ImageView, a TextView and three included sub-layouts. For each
 * include, bind finds the included root by ID and hands it to that sub-layout's own binding class.
 * The result therefore nests ImageLabelBinding, SmallItemBinding and ImageTextBinding2 objects,
 * and their views are reached through those fields. The first ID missing at this level aborts with
 * an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/** @noinspection ALL*/
public final class IncludeRowsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recycleviewImage;

  /**
   * Holds the nested binding built from the view with ID tasktype_row, not that view itself;
   * likewise for the two fields below.
   */
  @NonNull
  public final ImageLabelBinding tasktypeRow;

  @NonNull
  public final SmallItemBinding tasktypeRow2;

  @NonNull
  public final ImageTextBinding2 tasktypeRow3;

  @NonNull
  public final TextView tasktypePropertyTextview;

  private IncludeRowsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView recycleviewImage,
      @NonNull ImageLabelBinding tasktypeRow, @NonNull SmallItemBinding tasktypeRow2,
      @NonNull ImageTextBinding2 tasktypeRow3, @NonNull TextView tasktypePropertyTextview) {
    this.rootView = rootView;
    this.recycleviewImage = recycleviewImage;
    this.tasktypeRow = tasktypeRow;
    this.tasktypeRow2 = tasktypeRow2;
    this.tasktypeRow3 = tasktypeRow3;
    this.tasktypePropertyTextview = tasktypePropertyTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRowsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order: image, the three includes, then the text view. A missing ID
      // stops the process before any later one is tried.
      id = R.id.recycleview_image;
      ImageView recycleviewImage = ViewBindings.findChildViewById(rootView, id);
      if (recycleviewImage == null) {
        break missingId;
      }

      id = R.id.tasktype_row;
      // Fetched as a plain View, because only the included root is needed; its children are
      // resolved by ImageLabelBinding.bind below.
      View tasktypeRow = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeRow == null) {
        break missingId;
      }
      // The local names are shifted: tasktypeRow2 holds the binding for tasktype_row, tasktypeRow4
      // the one for tasktype_row_2, and tasktypeRow6 the one for tasktype_row_3. Each nested bind
      // runs before the next ID is looked up.
      ImageLabelBinding tasktypeRow2 = ImageLabelBinding.bind(tasktypeRow);

      id = R.id.tasktype_row_2;
      View tasktypeRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeRow3 == null) {
        break missingId;
      }
      SmallItemBinding tasktypeRow4 = SmallItemBinding.bind(tasktypeRow3);

      id = R.id.tasktype_row_3;
      View tasktypeRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeRow5 == null) {
        break missingId;
      }
      ImageTextBinding2 tasktypeRow6 = ImageTextBinding2.bind(tasktypeRow5);

      id = R.id.tasktype_property_textview;
      TextView tasktypePropertyTextview = ViewBindings.findChildViewById(rootView, id);
      if (tasktypePropertyTextview == null) {
        break missingId;
      }

      // The nested bindings go into tasktypeRow, tasktypeRow2 and tasktypeRow3 in that order. The
      // root cast throws ClassCastException if the root is not a RelativeLayout.
      return new IncludeRowsBinding((RelativeLayout) rootView, recycleviewImage, tasktypeRow2,
          tasktypeRow4, tasktypeRow6, tasktypePropertyTextview);
    }
    // id is the last ID assigned before the break, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IncludeRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the include_rows root; attaching happens only on
    // request.
    View root = inflater.inflate(R.layout.include_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
