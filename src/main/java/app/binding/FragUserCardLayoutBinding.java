/*
 * Binds a ConstraintLayout root and two plain View children, found under the body_shape and
 * head_star ids and exposed as firstView and secondView. inflate creates the layout and delegates
 * to bind, which checks both children before it constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class FragUserCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  private FragUserCardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragUserCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent, which is what bind
    // needs. Attachment follows separately.
    View root = inflater.inflate(R.layout.frag_user_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragUserCardLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If body_shape is missing, head_star is never looked up, and the message names body_shape.
    missingId: {
      id = R.id.body_shape;
      View bodyShape = ViewBindings.findChildViewById(rootView, id);
      if (bodyShape == null) {
        break missingId;
      }

      id = R.id.head_star;
      View headStar = ViewBindings.findChildViewById(rootView, id);
      if (headStar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException
      // instead of reporting a missing view.
      return new FragUserCardLayoutBinding((ConstraintLayout) rootView, bodyShape, headStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
