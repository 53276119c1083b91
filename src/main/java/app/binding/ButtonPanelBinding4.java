/*
 * Wraps an inflated button_panel_4 layout whose root is a ConstraintLayout and exposes seven
 * required child views as public final fields. Callers get an instance either from inflate, which
 * inflates the layout and then calls bind, or from bind directly on an existing view tree. The
 * private constructor is reached only through bind, so every field is non-null once an instance
 * exists. bind looks the children up in a fixed order and stops at the first absent one, throwing
 * with that view's resource name.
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

public final class ButtonPanelBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View divider;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button neutralButton;

  /**
   * Only bind calls this, after it has confirmed that each view is present.
   */
  private ButtonPanelBinding4(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull View divider,
      @NonNull Button positiveButton, @NonNull Button negativeButton,
      @NonNull Button neutralButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.divider = divider;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the inflated view gets no layout params
    // from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonPanelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated view itself rather than
    // the parent, and the attaching is done by hand below. A true flag with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.button_panel_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding4 bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the throw, with id still
    // holding the identifier that was not found.
    missingId: {
      id = R.id.button1;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // Example: if button1 is found but button_summary_left is absent, the break leaves id at
      // R.id.button_summary_left and the exception message names that resource.
      id = R.id.button_summary_left;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button_summary_right;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.action_bar_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.button3;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.button5;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.button6;
      Button neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new ButtonPanelBinding4((ConstraintLayout) rootView, firstButton, titleText,
          messageText, divider, positiveButton, negativeButton, neutralButton);
    }
    // getResourceName yields the full package:type/entry name for the missing id, so the message
    // reports a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
