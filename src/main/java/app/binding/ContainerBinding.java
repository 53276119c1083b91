/*
 * Binds a layout whose root is a LinearLayout and exposes no child views; bind only checks for
 * null and casts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not stop a null at runtime, so this explicit check is what
    // rejects one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContainerBinding((LinearLayout) rootView);
  }
}
