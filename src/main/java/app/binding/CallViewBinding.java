/*
 * Binds the call_view layout. inflate builds the view tree and hands its root to bind. bind looks
 * up the single required WebRtcCallView child and stores it with the root in a holder whose fields
 * never change. If the child is absent, bind throws a NullPointerException naming its ID instead
 * of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.WebRtcCallView;

/** @noinspection ALL*/
public final class CallViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebRtcCallView activeCallView;

  private CallViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebRtcCallView activeCallView) {
    this.rootView = rootView;
    this.activeCallView = activeCallView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a RelativeLayout, because it is cast only after the lookup succeeds; any
   * other root type throws ClassCastException at that cast.
   */
  @NonNull
  public static CallViewBinding bind(@NonNull View rootView) {
    int id = R.id.active_call_view;
    WebRtcCallView activeCallView = ViewBindings.findChildViewById(rootView, id);
    if (activeCallView == null) {
      // getResourceName turns the numeric ID back into its "package:type/name" form, so the
      // message names the view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CallViewBinding((RelativeLayout) rootView, activeCallView);
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, so
    // bind always receives the call_view root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.call_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
