/*
 * Gives typed access to the dialog_buttons layout: a headline, a message text, negative and
 * positive buttons, and two spacing views under a ConstraintLayout root. inflate creates the tree,
 * optionally attaches it, and passes the root to bind. bind resolves the six children in order and
 * throws with the resource name of the first one missing.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class DialogButtonsBinding implements ViewBinding  {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from id button1.
   */
  @NonNull
  public final Button buttonNegative;

  /**
   * Resolved from id positive_button.
   */
  @NonNull
  public final Button buttonPositive;

  /**
   * Resolved from id message_text.
   */
  @NonNull
  public final TextView buttonSummarySubstractedFromAll10;

  /**
   * Resolved from id title_text_3.
   */
  @NonNull
  public final TextView dialogHeadline;

  /**
   * Resolved from id divider_view and typed only as View, so a view of any class with that id
   * satisfies the lookup.
   */
  @NonNull
  public final View spaceForDialogAnimation;

  /**
   * Resolved from id spacer; the field is the androidx.legacy Space, so the view with that id must
   * be of that class or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final Space spaceForDialogHeight;

  private DialogButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive,
      @NonNull TextView buttonSummarySubstractedFromAll10, @NonNull TextView dialogHeadline,
      @NonNull View spaceForDialogAnimation, @NonNull Space spaceForDialogHeight) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.buttonSummarySubstractedFromAll10 = buttonSummarySubstractedFromAll10;
    this.dialogHeadline = dialogHeadline;
    this.spaceForDialogAnimation = spaceForDialogAnimation;
    this.spaceForDialogHeight = spaceForDialogHeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and its layout attributes are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Each id is remembered before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run button1, positive_button, message_text, title_text_3, divider_view, spacer; the
    // first null leaves its id here for the message.
    missingId: {
      id = R.id.button1;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView buttonSummarySubstractedFromAll10 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummarySubstractedFromAll10 == null) {
        break missingId;
      }

      id = R.id.title_text_3;
      TextView dialogHeadline = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeadline == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View spaceForDialogAnimation = ViewBindings.findChildViewById(rootView, id);
      if (spaceForDialogAnimation == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spaceForDialogHeight = ViewBindings.findChildViewById(rootView, id);
      if (spaceForDialogHeight == null) {
        break missingId;
      }

      return new DialogButtonsBinding((ConstraintLayout) rootView, buttonNegative, buttonPositive,
          buttonSummarySubstractedFromAll10, dialogHeadline, spaceForDialogAnimation,
          spaceForDialogHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
