/*
 * Binds a radio dialog layout, a ConstraintLayout root, to thirteen public fields: a RadioGroup,
 * two buttons, three radio options, a guideline, divider and separator views, a title, and the
 * root again. Both inflate overloads lead to bind. bind resolves ids in order and returns a full
 * instance or throws, naming the first missing id. The root is also cast midway, in addition to
 * the final cast.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioGroupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup formRadioGroup;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final AppCompatRadioButton optionOneRadio;

  @NonNull
  public final Guideline buttonGuideline;

  @NonNull
  public final AppCompatRadioButton optionTwoRadio;

  @NonNull
  public final View messageSeparator;

  /**
   * The same object as the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final AppCompatRadioButton optionThreeRadio;

  @NonNull
  public final View optionsDivider;

  private RadioGroupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup formRadioGroup, @NonNull Button noButton, @NonNull Button yesButton,
      @NonNull View messageDivider, @NonNull AppCompatRadioButton optionOneRadio,
      @NonNull Guideline buttonGuideline, @NonNull AppCompatRadioButton optionTwoRadio,
      @NonNull View messageSeparator, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleLabel, @NonNull View titleDivider,
      @NonNull AppCompatRadioButton optionThreeRadio, @NonNull View optionsDivider) {
    this.rootView = rootView;
    this.formRadioGroup = formRadioGroup;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.messageDivider = messageDivider;
    this.optionOneRadio = optionOneRadio;
    this.buttonGuideline = buttonGuideline;
    this.optionTwoRadio = optionTwoRadio;
    this.messageSeparator = messageSeparator;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleDivider = titleDivider;
    this.optionThreeRadio = optionThreeRadio;
    this.optionsDivider = optionsDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but detached; the add below happens only when requested.
    View root = inflater.inflate(R.layout.radio_group_dialog_layout, parent, false);
    // parent must be non-null on this branch, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.formRadioGroup;
      RadioGroup formRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (formRadioGroup == null) {
        break missingId;
      }

      // noButton reads R.id.primaryButton and yesButton reads R.id.secondaryButton. These are the
      // same ids OptionsPanelBinding stores as primaryButton and secondaryButton.
      id = R.id.primaryButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.messageDivider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.optionOneRadio;
      AppCompatRadioButton optionOneRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionOneRadio == null) {
        break missingId;
      }

      // buttonGuideline reads R.id.guideline.
      id = R.id.guideline;
      Guideline buttonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuideline == null) {
        break missingId;
      }

      id = R.id.optionTwoRadio;
      AppCompatRadioButton optionTwoRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoRadio == null) {
        break missingId;
      }

      id = R.id.messageSeparator;
      View messageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (messageSeparator == null) {
        break missingId;
      }

      // Cast before the remaining lookups: a non-ConstraintLayout root throws ClassCastException
      // here, ahead of any check on R.id.titleLabel and the ids after it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.optionThreeRadio;
      AppCompatRadioButton optionThreeRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeRadio == null) {
        break missingId;
      }

      id = R.id.optionsDivider;
      View optionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (optionsDivider == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout hold the same view.
      return new RadioGroupDialogBinding((ConstraintLayout) rootView, formRadioGroup, noButton,
          yesButton, messageDivider, optionOneRadio, buttonGuideline, optionTwoRadio,
          messageSeparator, rootLayout, titleLabel, titleDivider, optionThreeRadio, optionsDivider);
    }
    // Example: if every lookup before R.id.optionsDivider succeeds and that one fails, the message
    // ends with package:id/optionsDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
