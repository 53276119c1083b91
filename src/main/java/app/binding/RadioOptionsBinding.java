/*
 * Binds the settings_row layout, a LinearLayout tree with an ImageView, a RadioGroup of five
 * AppCompatRadioButtons, a SwitchCompat, two TextViews and several containers. inflate creates the
 * tree and calls bind, which resolves each looked-up child by id in a fixed order and passes them,
 * with the root, into the private constructor. One field, containerTop, is not a child at all but
 * the root itself, so it and getRoot() return the same object. Any missing id stops bind with a
 * NullPointerException naming that id, so no field of a returned binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RadioOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioFifth;

  @NonNull
  public final AppCompatRadioButton radioFirst;

  @NonNull
  public final AppCompatRadioButton radioFourth;

  @NonNull
  public final AppCompatRadioButton radioSecond;

  @NonNull
  public final AppCompatRadioButton radioThird;

  @NonNull
  public final LinearLayout containerBottom;

  /**
   * Found under the pin_input id, which must name a LinearLayout in this layout.
   */
  @NonNull
  public final LinearLayout containerExtra;

  @NonNull
  public final LinearLayout containerOptions;

  /**
   * Refers to the same LinearLayout as getRoot(); bind sets it without an id lookup.
   */
  @NonNull
  public final LinearLayout containerTop;

  /**
   * Found under the header_layout id, which here must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRow;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView subtitleText;

  /**
   * Found under the message_text id.
   */
  @NonNull
  public final TextView titleText;

  private RadioOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton radioFifth,
      @NonNull AppCompatRadioButton radioFirst, @NonNull AppCompatRadioButton radioFourth,
      @NonNull AppCompatRadioButton radioSecond, @NonNull AppCompatRadioButton radioThird,
      @NonNull LinearLayout containerBottom, @NonNull LinearLayout containerExtra,
      @NonNull LinearLayout containerOptions, @NonNull LinearLayout containerTop,
      @NonNull RelativeLayout layoutRow, @NonNull SwitchCompat switchToggle,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.radioGroup = radioGroup;
    this.radioFifth = radioFifth;
    this.radioFirst = radioFirst;
    this.radioFourth = radioFourth;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.containerBottom = containerBottom;
    this.containerExtra = containerExtra;
    this.containerOptions = containerOptions;
    this.containerTop = containerTop;
    this.layoutRow = layoutRow;
    this.switchToggle = switchToggle;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below only on request.
    View root = inflater.inflate(R.layout.settings_row, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioOptionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Since id is reassigned before each lookup, after a break it still holds the failing id; the
    // containerTop step below reassigns nothing and so can never be the one reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      // The radio buttons are checked in the order fifth, first, fourth, second, third, so if
      // radio_first and radio_third are both missing the message names radio_first.
      id = R.id.radio_fifth;
      AppCompatRadioButton radioFifth = ViewBindings.findChildViewById(rootView, id);
      if (radioFifth == null) {
        break missingId;
      }

      id = R.id.radio_first;
      AppCompatRadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.radio_fourth;
      AppCompatRadioButton radioFourth = ViewBindings.findChildViewById(rootView, id);
      if (radioFourth == null) {
        break missingId;
      }

      id = R.id.radio_second;
      AppCompatRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.radio_third;
      AppCompatRadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Nothing can be missing here; the cast throws ClassCastException if the root is not a
      // LinearLayout, before the later lookups run.
      LinearLayout containerTop = (LinearLayout) rootView;

      // The extra container is taken from the pin_input id.
      id = R.id.pin_input;
      LinearLayout containerExtra = ViewBindings.findChildViewById(rootView, id);
      if (containerExtra == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.container_options;
      LinearLayout containerOptions = ViewBindings.findChildViewById(rootView, id);
      if (containerOptions == null) {
        break missingId;
      }

      id = R.id.switch_toggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout layoutRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast repeats the one made for containerTop, so by this point it cannot fail.
      return new RadioOptionsBinding((LinearLayout) rootView, icon, radioGroup, radioFifth,
          radioFirst, radioFourth, radioSecond, radioThird, containerBottom, containerExtra,
          containerOptions, containerTop, layoutRow, switchToggle, subtitleText, titleText);
    }
    // Gives a name of the form package:id/entry, e.g. ending in :id/switch_toggle when only the
    // switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
