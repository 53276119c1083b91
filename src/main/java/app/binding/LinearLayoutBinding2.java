/*
 * Wraps an inflated linear_layout_2 tree and exposes only its LinearLayout root. inflate creates
 * the tree detached from the parent and adds it when asked. bind turns any non-null LinearLayout
 * into a binding without checking children.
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

/** Binds an included swipe action row (layout linear_layout_2). */
public final class LinearLayoutBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LinearLayoutBinding2(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static LinearLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only supplies layout params, and false keeps the inflater from attaching, so
    // addView below is the only attach and runs at most once.
    View root = inflater.inflate(R.layout.linear_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException follows if the root is some other view class.
    return new LinearLayoutBinding2((LinearLayout) rootView);
  }
}
