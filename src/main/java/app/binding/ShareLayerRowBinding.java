/*
 * Binds the checkable_row layout into ten required views: images, texts, a checkbox and several
 * RelativeLayout and LinearLayout containers. inflate loads the layout under an optional parent
 * and passes its root to bind. bind looks up each ID in field order, and the first one not found
 * stops it with a NullPointerException naming that ID. The root must be a RelativeLayout, which is
 * checked by a cast after all lookups succeed.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/** @noinspection ALL*/
public final class ShareLayerRowBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView favorite;

  /**
   * item1 is a RelativeLayout and item2 a LinearLayout; bind requires each ID to resolve to a view
   * of its own type.
   */
  @NonNull
  public final RelativeLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView tasktypeName;

  @NonNull
  public final TextView tasktypeNameSearch;

  /**
   * An AppCompatCheckBox, so its checked state is read and set through the CompoundButton methods
   * isChecked and setChecked.
   */
  @NonNull
  public final AppCompatCheckBox checkTasktypePropert;

  @NonNull
  public final RelativeLayout doneView;

  /**
   * The last ID tried by bind; it is reached only if the nine before it were found.
   */
  @NonNull
  public final RelativeLayout tasktypeTimeSelectLayout;

  private ShareLayerRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView favorite,
      @NonNull RelativeLayout item1, @NonNull LinearLayout item2, @NonNull ImageView addButton,
      @NonNull ImageView imageview, @NonNull TextView tasktypeName,
      @NonNull TextView tasktypeNameSearch, @NonNull AppCompatCheckBox checkTasktypePropert,
      @NonNull RelativeLayout doneView, @NonNull RelativeLayout tasktypeTimeSelectLayout) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.item1 = item1;
    this.item2 = item2;
    this.addButton = addButton;
    this.imageview = imageview;
    this.tasktypeName = tasktypeName;
    this.tasktypeNameSearch = tasktypeNameSearch;
    this.checkTasktypePropert = checkTasktypePropert;
    this.doneView = doneView;
    this.tasktypeTimeSelectLayout = tasktypeTimeSelectLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayerRowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Example: if add_button is missing, favorite, item1 and item2 are found, id equals
    // R.id.add_button at the break, and the message names add_button.
    missingId: {
      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.item1;
      RelativeLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.tasktype_name;
      TextView tasktypeName = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeName == null) {
        break missingId;
      }

      id = R.id.tasktype_name_search;
      TextView tasktypeNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeNameSearch == null) {
        break missingId;
      }

      // This ID and doneView below are camel case, unlike the snake-case IDs around them; the R
      // fields must match the layout's spelling exactly.
      id = R.id.checkTasktypePropert;
      AppCompatCheckBox checkTasktypePropert = ViewBindings.findChildViewById(rootView, id);
      if (checkTasktypePropert == null) {
        break missingId;
      }

      id = R.id.doneView;
      RelativeLayout doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.tasktype_time_select_layout;
      RelativeLayout tasktypeTimeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (tasktypeTimeSelectLayout == null) {
        break missingId;
      }

      // The root cast can throw ClassCastException here if the root is not a RelativeLayout, even
      // though every child was found.
      return new ShareLayerRowBinding((RelativeLayout) rootView, favorite, item1, item2, addButton,
          imageview, tasktypeName, tasktypeNameSearch, checkTasktypePropert, doneView,
          tasktypeTimeSelectLayout);
    }
    // id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShareLayerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads the checkable_row resource unattached so that bind gets its root; bind's IDs must
    // exist in that layout.
    View root = inflater.inflate(R.layout.checkable_row, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
