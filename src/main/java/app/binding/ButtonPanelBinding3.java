/*
 * Builds typed access to the dialog_button_panel_three layout. inflate creates the view tree and
 * passes its root to bind, which looks up seven required children by ID and wraps them, with the
 * ScrollView root, in a holder of final fields. A missing child stops binding at the first absent
 * ID with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ButtonPanelBinding3 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from left_button; buttonTwo and buttonThree come from right_button and cancel_button.
   */
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  private ButtonPanelBinding3(@NonNull final ScrollView rootView,
      @NonNull final LinearLayout contentLayout, @NonNull final ImageView imageOne,
      @NonNull final ImageView imageTwo, @NonNull final Button buttonOne,
      @NonNull final Button buttonTwo, @NonNull final Button buttonThree,
      @NonNull final TextView captionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params without attaching,
    // so the view is added at most once, below.
    final View root = inflater.inflate(R.layout.dialog_button_panel_three, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding3 bind(@NonNull final View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the first missing view's ID
    // for the message below.
    missingId: {
      id = R.id.content_container;
      final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_one;
      final ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      final ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.left_button;
      final Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.right_button;
      final Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      final Button buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.sub_signature;
      final TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root itself must be a ScrollView or the
      // cast fails.
      return new ButtonPanelBinding3((ScrollView) rootView, contentLayout, imageOne, imageTwo, buttonOne, buttonTwo, buttonThree, captionText);
    }
    // getResourceName gives the readable package:type/name form of the ID instead of a bare
    // integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
