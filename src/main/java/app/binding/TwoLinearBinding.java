/*
 * Binds the two_linear_content layout, a LinearLayout root with two required LinearLayout
 * sections. inflate delegates to bind, which throws naming the first section it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class TwoLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from discover_container; secondSection comes from request_container.
   */
  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  private TwoLinearBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout firstSection, @NonNull final LinearLayout secondSection) {
    this.rootView = rootView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLinearBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent gives layout params only; the add below runs when asked and then needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.two_linear_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLinearBinding bind(@NonNull final View rootView) {
    int id;
    // firstSection is checked first, so if both containers are missing the message names
    // discover_container.
    missingId: {
      id = R.id.discover_container;
      final LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.request_container;
      final LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      // The root cast must succeed for getRoot to return a LinearLayout.
      return new TwoLinearBinding((LinearLayout) rootView, firstSection, secondSection);
    }
    // Reports the ID left in id by the break, as a resource name rather than an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
