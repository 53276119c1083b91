/*
 * Binds the checkable_item row, a LinearLayout holding an avatar, a title, a subtitle, a
 * timestamp, a check box and a chevron. inflate builds the row unattached, adds it to the parent
 * on request, and passes the root to bind. bind looks up all six children by id and either builds
 * the binding or throws, naming the first id it could not find. Callers then read the public
 * fields directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds a list row with a coloured avatar, three texts, a check box and a chevron (layout checkable_item). */
public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView chevron;

  private CheckableItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView timestamp, @NonNull CheckBox checkBox, @NonNull ImageView chevron) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.subtitle = subtitle;
    this.timestamp = timestamp;
    this.checkBox = checkBox;
    this.chevron = chevron;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so that the new row is returned rather than the parent; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.checkable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break the error can name it.
    int id;
    missingId: {
      id = R.id.checkable_item_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.checkable_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checkable_item_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Example: if the first three children are found but the timestamp is missing, id holds
      // checkable_item_timestamp at the break. The message then ends with that resource name.
      id = R.id.checkable_item_timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.checkable_item_check;
      // findChildViewById returns whatever type the variable asks for. A view of another class
      // under this id throws ClassCastException, not the missing-view error.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkable_item_chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // The root cast comes only after all six lookups. A root of the wrong type therefore fails
      // with ClassCastException.
      return new CheckableItemBinding((LinearLayout) rootView, avatar, title, subtitle, timestamp, checkBox, chevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
