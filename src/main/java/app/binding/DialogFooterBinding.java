/*
 * Wraps an already inflated dialog footer whose RelativeLayout root holds one required
 * contentLayout child. There is no inflate method, so callers must build the tree themselves and
 * pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogFooterBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final RelativeLayout contentLayout;

  private DialogFooterBinding(RelativeLayout rootLayout, RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Only one lookup is needed. A missing contentLayout breaks straight to the throw with id still
   * set to R.id.contentLayout.
   */
  public static DialogFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The unchecked cast requires the root itself to be a RelativeLayout.
      return new DialogFooterBinding((RelativeLayout) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
