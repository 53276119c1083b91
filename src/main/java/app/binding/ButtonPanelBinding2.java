/*
 * Holds typed references to the nine child views of the button_panel_2 layout and to its
 * ConstraintLayout root, so callers can reach them without repeated lookups. Callers either
 * inflate the layout through inflate, which hands the new root to bind, or pass an already
 * inflated view straight to bind. bind looks up each child by resource id in a fixed order and
 * stops at the first one that is not found, throwing a NullPointerException that names that id.
 * Otherwise it builds the binding once, and its fields never change afterwards.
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

public final class ButtonPanelBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textTop;

  /**
   * The constructor is private, so instances come only from bind after every view has been found.
   * Its parameters follow bind's lookup order rather than the field order.
   */
  private ButtonPanelBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button1,
      @NonNull TextView textBottom, @NonNull TextView textTop, @NonNull View divider,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull Button button6) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.divider = divider;
    this.textBottom = textBottom;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand makes the inflater return the
    // layout root itself instead of parent, and bind needs that root. Passing parent still lets
    // the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.button_panel_2, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below with id still holding
    // the view that was not found. Reaching the return skips that path.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // textBottom is read from the button_summary_left id and textTop from button_summary_right.
      // Edits to the layout must keep these pairings.
      id = R.id.button_summary_left;
      TextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.button_summary_right;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.action_bar_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      // The cast requires the given view to be the ConstraintLayout root of button_panel_2. Any
      // other root type throws ClassCastException here.
      return new ButtonPanelBinding2((ConstraintLayout) rootView, button1, textBottom, textTop,
          divider, button2, button3, button4, button5, button6);
    }
    // Reached only after a break. getResourceName turns the int id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
