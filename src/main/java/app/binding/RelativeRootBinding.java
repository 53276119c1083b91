/*
 * Wraps a RelativeLayout root that has no bound children; bind checks the root for null and casts
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RelativeRootBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeRootBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what keeps getRoot from ever
    // returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RelativeRootBinding((RelativeLayout) rootView);
  }
}
