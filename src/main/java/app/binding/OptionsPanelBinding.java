/*
 * Binds an options panel, a ConstraintLayout root, to nineteen public fields: two buttons, six
 * radio buttons, a RadioGroup, a guideline, separator and divider views, a title, and the root
 * itself. Both inflate overloads end in bind. bind resolves ids in a fixed order and returns a
 * complete instance or throws, naming the first missing id. The root is cast partway through the
 * lookups as well as at the end. Several ids here are shared with RadioGroupDialogBinding and
 * ActionCardBinding, where they fill fields with other names.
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

public final class OptionsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final AppCompatRadioButton radioOne;

  @NonNull
  public final AppCompatRadioButton radioTwo;

  @NonNull
  public final AppCompatRadioButton radioThree;

  @NonNull
  public final AppCompatRadioButton radioFour;

  @NonNull
  public final AppCompatRadioButton radioFive;

  @NonNull
  public final AppCompatRadioButton radioSix;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View separatorLine;

  /**
   * Set to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View orSeparator;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  private OptionsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull AppCompatRadioButton radioOne,
      @NonNull AppCompatRadioButton radioTwo, @NonNull AppCompatRadioButton radioThree,
      @NonNull AppCompatRadioButton radioFour, @NonNull AppCompatRadioButton radioFive,
      @NonNull AppCompatRadioButton radioSix, @NonNull Guideline guideline,
      @NonNull View separatorLine, @NonNull ConstraintLayout container, @NonNull View orSeparator,
      @NonNull RadioGroup radioGroup, @NonNull TextView titleText, @NonNull View topDivider,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.radioFour = radioFour;
    this.radioFive = radioFive;
    this.radioSix = radioSix;
    this.guideline = guideline;
    this.separatorLine = separatorLine;
    this.container = container;
    this.orSeparator = orSeparator;
    this.radioGroup = radioGroup;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from one and is never attached.
   */
  @NonNull
  public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params from parent; the add below is
    // done only on request.
    View root = inflater.inflate(R.layout.options_panel_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R.id.primaryButton is also read by ActionCardBinding as subscribeButton and by
      // RadioGroupDialogBinding as noButton; R.id.secondaryButton becomes yesButton there.
      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The six radio lookups run from one to six; the first absent one ends the block and is the
      // only id reported.
      id = R.id.radioOne;
      AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radioTwo;
      AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.radioThree;
      AppCompatRadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.radioFour;
      AppCompatRadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.radioFive;
      AppCompatRadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = R.id.radioSix;
      AppCompatRadioButton radioSix = ViewBindings.findChildViewById(rootView, id);
      if (radioSix == null) {
        break missingId;
      }

      // R.id.guideline is the same id RadioGroupDialogBinding stores as buttonGuideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.separatorLine;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // Cast here, mid-sequence: a root that is not a ConstraintLayout throws ClassCastException
      // before the later ids are checked, so any of those that are missing are never reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.orSeparator;
      View orSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orSeparator == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // titleText reads R.id.titleLabel, and topDivider below reads R.id.titleDivider.
      id = R.id.titleLabel;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The four dividers are looked up in numeric order after the title views.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // rootView is cast a second time here; the rootView and container fields end up referring to
      // the same view.
      return new OptionsPanelBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          radioOne, radioTwo, radioThree, radioFour, radioFive, radioSix, guideline, separatorLine,
          container, orSeparator, radioGroup, titleText, topDivider, divider1, divider2, divider3,
          divider4);
    }
    // Example: if everything through R.id.divider3 is present but R.id.divider4 is absent, the
    // message ends with package:id/divider4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
