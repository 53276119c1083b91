/*
 * Binds the dialog layout, whose ConstraintLayout root is stored both privately as rootView and
 * publicly as headerLayout. bind resolves the five other views by id in order, with no lookup for
 * headerLayout, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView descriptionText;

  /**
   * This is the same object as rootView, so anything set on it applies to the dialog's root view.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final ConstraintLayout selectLayout;

  @NonNull
  public final ImageView titleIcon;

  private DialogBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout headerLayout,
      @NonNull Button selectButton, @NonNull ConstraintLayout selectLayout,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.descriptionText = descriptionText;
    this.headerLayout = headerLayout;
    this.selectButton = selectButton;
    this.selectLayout = selectLayout;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the new root is appended to parent, so parent must then be non-null.
   * Otherwise parent only informs the inflater's layout parameters.
   */
  @NonNull
  public static DialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing view, leaving its id in id for the message below.
   */
  @NonNull
  public static DialogBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // headerLayout is the root itself, taken by cast instead of a lookup. The cast runs before
      // the remaining lookups, so a root of another type fails here with a ClassCastException even
      // if later children are missing.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      ConstraintLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The first and third constructor arguments are the same root view.
      return new DialogBinding2((ConstraintLayout) rootView, captionText, descriptionText,
          headerLayout, selectButton, selectLayout, titleIcon);
    }
    // Example: if captionText and descriptionText are found but selectButton is not, id holds
    // R.id.selectButton and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
