/*
 * Binds a ConstraintLayout tree holding a title TextView, a second TextView, an IndicatorDots and
 * a PinLockView. The class offers only bind, so the tree must be inflated elsewhere and its root
 * passed in. bind looks up pin_indicator, forgot_text, pin_input and title_text in that order and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.solnevel.milchat.pinlock.ui.IndicatorDots;
import com.solnevel.milchat.pinlock.ui.PinLockView;

public final class PinLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgotText;

  /**
   * Must be an IndicatorDots in the layout; a view of another class under pin_indicator fails with
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final IndicatorDots pinIndicator;

  @NonNull
  public final PinLockView pinLockView;

  @NonNull
  public final TextView titleText;

  private PinLockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView forgotText,
      @NonNull IndicatorDots pinIndicator, @NonNull PinLockView pinLockView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.forgotText = forgotText;
    this.pinIndicator = pinIndicator;
    this.pinLockView = pinLockView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinLockBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.pin_indicator;
      IndicatorDots pinIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.forgot_text;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      // The PinLockView is found under the pin_input id.
      id = R.id.pin_input;
      PinLockView pinLockView = ViewBindings.findChildViewById(rootView, id);
      if (pinLockView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, not the lookup order; the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new PinLockBinding((ConstraintLayout) rootView, forgotText, pinIndicator, pinLockView,
          titleText);
    }
    // With only the indicator absent, the message ends in :id/pin_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
