/*
 * Binds the fragment_container layout. Its root FrameLayout is exposed twice: as the private root
 * returned by getRoot and as the public viewContainerView field. The FragmentContainerView is the
 * only child that is looked up, and bind throws with its ID if it is absent. inflate builds the
 * tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/** @noinspection ALL*/
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The same FrameLayout object as rootView, not a separate child.
   */
  @NonNull
  public final FrameLayout viewContainerView;

  private FragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FrameLayout viewContainerView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.viewContainerView = viewContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // The FragmentContainerView must be a descendant of the root; the root itself is never matched
    // by this lookup.
    int id = R.id.fragment_container;
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (fragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is reused rather than looked up, because findChildViewById searches only
    // descendants. The cast throws ClassCastException if the root is not a FrameLayout.
    FrameLayout viewContainerView = (FrameLayout) rootView;

    // The one root object fills both the root and the viewContainerView slots.
    return new FragmentContainerBinding(viewContainerView, fragmentContainer, viewContainerView);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the fragment_container root that bind expects.
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
