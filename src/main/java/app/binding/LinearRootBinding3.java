/*
 * Wraps a LinearLayout root with no children to resolve: bind checks for null and casts, and
 * getRoot returns that view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearRootBinding3(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding3 bind(@NonNull View rootView) {
    // A null argument fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LinearRootBinding3((LinearLayout) rootView);
  }
}
