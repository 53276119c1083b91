/*
 * Wraps an inflated included_layout tree that exposes only its LinearLayout root. The inflate
 * overloads build the tree, optionally attach it, and hand it to bind, which checks for null and
 * casts without looking up any child.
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

/** Binds an included block (layout included_layout). */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludedLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would yield a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class throws ClassCastException.
    return new IncludedLayoutBinding((LinearLayout) rootView);
  }
}
