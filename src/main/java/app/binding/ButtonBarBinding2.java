/*
 * Gives typed access to the views of the button_bar_2 layout. Two inflate overloads create the
 * view tree and hand its root to bind, which looks up the six required children and wraps them,
 * with the root, in a binding whose fields never change. A missing child stops binding at the
 * first failed lookup and surfaces as a NullPointerException carrying that id's resource name.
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

public final class ButtonBarBinding2 implements ViewBinding  {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id action_bar_divider, the same id ActionBarBinding uses for its
   * divider.
   */
  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final Button buttonLeft;

  @NonNull
  public final Button buttonRightAction;

  /**
   * Filled from the view with id button_right_ok_2, not button_right_ok.
   */
  @NonNull
  public final Button buttonRightOk;

  @NonNull
  public final TextView buttonSummaryLeft;

  @NonNull
  public final TextView buttonSummaryRight;

  private ButtonBarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull View buttonBarDivider, @NonNull Button buttonLeft,
      @NonNull Button buttonRightAction, @NonNull Button buttonRightOk,
      @NonNull TextView buttonSummaryLeft, @NonNull TextView buttonSummaryRight) {
    this.rootView = rootView;
    this.buttonBarDivider = buttonBarDivider;
    this.buttonLeft = buttonLeft;
    this.buttonRightAction = buttonRightAction;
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
  public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and its layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always requested as false here and done below with addView when asked, so both
    // paths go through the same bind call.
    View root = inflater.inflate(R.layout.button_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding2 bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and only the first missing id is reported; with both
    // button_left and button_summary_right absent, the message names button_left.
    missingId: {
      id = R.id.button_left;
      Button buttonLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right_action;
      Button buttonRightAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonRightAction == null) {
        break missingId;
      }

      id = R.id.button_right_ok_2;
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
      View buttonBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarDivider == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new ButtonBarBinding2((ConstraintLayout) rootView, buttonBarDivider, buttonLeft,
          buttonRightAction, buttonRightOk, buttonSummaryLeft, buttonSummaryRight);
    }
    // getResourceName turns the int id into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
