/*
 * Wraps the message lifetime dialog layout: a NumberPicker for choosing the lifetime and an apply
 * button. The inflate methods inflate the layout and hand its root to bind. bind finds the picker
 * first and then the button, and returns a binding only when both exist. A missing view makes bind
 * throw a NullPointerException naming the first absent resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.gardavio.artos.milchat.R;

/** Binds the message lifetime dialog (layout message_lifetime_dialog). */
public final class MessageLifetimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker lifetimePicker;

  @NonNull
  public final Button actionApply;

  /**
   * Private, so every instance comes from bind with both views already checked.
   */
  private MessageLifetimeDialogBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker lifetimePicker, @NonNull Button actionApply) {
    this.rootView = rootView;
    this.lifetimePicker = lifetimePicker;
    this.actionApply = actionApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLifetimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  /** When attachToParent is true, parent must be non-null. */
  @NonNull
  public static MessageLifetimeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root itself, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.message_lifetime_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent on this branch, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up the views in order and reports the first one that is missing. */
  @NonNull
  public static MessageLifetimeDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can report it.
    int id;
    missingId: {
      id = R.id.lifetime_picker;
      // Expects a NumberPicker. Another view type under this id throws ClassCastException rather
      // than the missing-view error.
      NumberPicker lifetimePicker = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePicker == null) {
        break missingId;
      }

      id = R.id.action_apply;
      Button actionApply = ViewBindings.findChildViewById(rootView, id);
      if (actionApply == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root element is not a LinearLayout.
      return new MessageLifetimeDialogBinding((LinearLayout) rootView, lifetimePicker, actionApply);
    }
    // If lifetime_picker is absent, bind never reaches action_apply, so the message names
    // lifetime_picker even when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
