/*
 * Binds the loading_overlay layout, resolving progressBar2 and textView12 by id and reusing the
 * RelativeLayout root as progressLayout, so rootView and progressLayout are the same object.
 * inflate builds the tree and hands it to bind, which throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView textView12;

  private LoadingOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar2, @NonNull RelativeLayout progressLayout,
      @NonNull TextView textView12) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
    this.progressLayout = progressLayout;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since it is then used to add the new
   * view.
   */
  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // progressLayout is the root itself, taken by cast rather than by lookup. A root that is not
      // a RelativeLayout fails here with a ClassCastException before textView12 is checked.
      RelativeLayout progressLayout = (RelativeLayout) rootView;

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      return new LoadingOverlayBinding((RelativeLayout) rootView, progressBar2, progressLayout,
          textView12);
    }
    // Reached only after a break. Example: if progressBar2 exists and textView12 does not, id is
    // R.id.textView12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
