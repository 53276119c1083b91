/*
 * Wraps an inflated included_form tree whose LinearLayout root holds one required ImageView. Both
 * inflate overloads build the tree detached, add it to the parent only on request, and pass it to
 * bind. bind looks up avatar_image and either builds the binding or throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the included form footer with the avatar picture (layout included_form). */
public final class IncludedFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  private IncludedFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, addView is never reached and the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static IncludedFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_form, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing avatar_image throws with the view already
      // added.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static IncludedFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, and a root other than LinearLayout throws
      // ClassCastException here.
      return new IncludedFormBinding((LinearLayout) rootView, avatarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
