/*
 * Wraps the swipe_start layout, whose root is the only view it binds. bind null-checks the root
 * and casts it to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.gardavio.artos.milchat.R;

/** Binds the included start-side swipe actions (layout swipe_start). */
public final class SwipeStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SwipeStartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static SwipeStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the root is returned, then added by hand only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.swipe_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeStartBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so the explicit check fails early with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a LinearLayout.
    return new SwipeStartBinding((LinearLayout) rootView);
  }
}
