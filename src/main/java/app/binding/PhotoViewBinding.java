/*
 * Wraps the photo_view layout, whose root is itself a PhotoView. There are no child views to find,
 * so bind only checks the root for null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

import com.gardavio.artos.milchat.R;

public final class PhotoViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final PhotoView rootView;

  private PhotoViewBinding(@androidx.annotation.NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PhotoViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching. The root is added to parent only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PhotoViewBinding bind(@androidx.annotation.NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check turns a null argument into an
    // exception with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PhotoView throws ClassCastException here.
    return new PhotoViewBinding((PhotoView) rootView);
  }
}
