/*
 * Wraps a LinearLayout root with no bound children, so bind only checks for null and casts; this
 * class has no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatAvatarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAvatarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ChatAvatarBinding((LinearLayout) rootView);
  }
}
