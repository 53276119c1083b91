/*
 * Holds typed references to the views of the action_bar layout so callers can reach them without
 * repeated id lookups. The inflate overloads build the view tree and pass its root to bind, which
 * resolves each required child by id. bind either returns a filled binding or throws, naming the
 * first id it could not find. Once built, a binding's fields never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ActionBarBinding implements ViewBinding  {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarDivider;

  @NonNull
  public final Button buttonRight;

  @NonNull
  public final Button buttonRightOk;

  @NonNull
  public final TextView buttonSummaryLeft;

  @NonNull
  public final TextView buttonSummaryRight;

  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarDivider, @NonNull Button buttonRight,
      @NonNull Button buttonRightOk,
      @NonNull TextView buttonSummaryLeft, @NonNull TextView buttonSummaryRight) {
    this.rootView = rootView;
    this.actionBarDivider = actionBarDivider;
    this.buttonRight = buttonRight;
    this.buttonRightOk = buttonRightOk;
    this.buttonSummaryLeft = buttonSummaryLeft;
    this.buttonSummaryRight = buttonSummaryRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it;
    // attaching is done below by addView, so bind sees the same tree whether attachToParent is
    // true or false.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the id
    // that failed; a layout without button_right_ok gets past button_right, then stops and reports
    // a name ending in id/button_right_ok.
    missingId: {
      id = R.id.button_right;
      Button buttonRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.button_right_ok;
      Button buttonRightOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonRightOk == null) {
        break missingId;
      }

      id = R.id.button_summary_left;
      TextView buttonSummaryLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummaryLeft == null) {
        break missingId;
      }

      id = R.id.button_summary_right;
      TextView buttonSummaryRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummaryRight == null) {
        break missingId;
      }

      id = R.id.action_bar_divider;
      View actionBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionBarDivider == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new ActionBarBinding((ConstraintLayout) rootView, actionBarDivider, buttonRight,
          buttonRightOk, buttonSummaryLeft, buttonSummaryRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
