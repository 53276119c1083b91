/*
 * Wraps only the LinearLayout root of the chat_status layout; no child views are bound. inflate
 * builds the layout unattached, adds it to the parent on request, and passes the root to bind for
 * the cast.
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

/** Binds an included status block (layout chat_status). */
public final class ChatStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatStatusBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ChatStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the inflated root, which bind needs, rather than the parent.
    // Attaching, when requested, happens just below.
    View root = inflater.inflate(R.layout.chat_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStatusBinding bind(@NonNull View rootView) {
    // This check stops a null root by name. A plain cast of null in Java succeeds and would leave
    // getRoot returning null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatStatusBinding((LinearLayout) rootView);
  }
}
