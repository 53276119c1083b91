/*
 * Wraps only the LinearLayout root of the chat_footer layout; no child views are bound. inflate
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

/** Binds an included swipe action (layout chat_footer). */
public final class ChatFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static ChatFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the new root rather than the parent, so the root is added to the
    // parent here by hand.
    View root = inflater.inflate(R.layout.chat_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFooterBinding bind(@NonNull View rootView) {
    // In Java, casting null gives null. Without this check, a null root would pass the cast below
    // and the binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatFooterBinding((LinearLayout) rootView);
  }
}
