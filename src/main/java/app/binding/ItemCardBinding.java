/*
 * Wraps an inflated item_card tree and exposes only its root, typed as LinearLayout. No child
 * views are looked up, so bind succeeds for any non-null LinearLayout root, whatever it contains.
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

/** Binds an included information card (layout item_card). */
public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCardBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is built without layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView", since a plain cast of null would pass silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCardBinding((LinearLayout) rootView);
  }
}
