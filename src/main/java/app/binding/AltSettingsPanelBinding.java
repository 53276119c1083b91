/*
 * Wraps the alt_settings_panel layout, whose root is a LinearLayoutCompat. inflate builds the
 * tree, and bind collects a save button, a row, a switch, a message text and a
 * USK2000InputPanelView by id. The lookups run in a fixed order and stop at the first absent id,
 * which is named in a NullPointerException. The settings_switch and settings_message views are
 * exposed as enableSwitch and statusText.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.flow.map.coordinates.USK2000InputPanelView;

import com.gardavio.artos.milchat.R;

/**
 * Панель настроек для ввода координаты USK2000.
 */
public final class AltSettingsPanelBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final USK2000InputPanelView inputPanel;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The parameter order puts statusText before inputPanel, unlike the field order, so callers must
   * follow the parameter list, as bind does.
   */
  private AltSettingsPanelBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button saveButton,
      @NonNull RelativeLayout row, @NonNull SwitchCompat enableSwitch,
      @NonNull AppCompatTextView statusText, @NonNull USK2000InputPanelView inputPanel) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.row = row;
    this.enableSwitch = enableSwitch;
    this.inputPanel = inputPanel;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AltSettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; attachToParent
    // true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.alt_settings_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AltSettingsPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // These ids are the same as in Sk42SearchBinding, so each binding can only be told apart
      // by the type of its input panel.
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.row;
      RelativeLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_message;
      AppCompatTextView settingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingsMessage == null) {
        break missingId;
      }

      // The view under vsk_input_view is assigned to a USK2000InputPanelView local, so a view of
      // any other class under this id throws ClassCastException here.
      id = R.id.vsk_input_view;
      USK2000InputPanelView vskInputView = ViewBindings.findChildViewById(rootView, id);
      if (vskInputView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayoutCompat; any other root
      // type throws ClassCastException.
      return new AltSettingsPanelBinding((LinearLayoutCompat) rootView, saveButton, row,
          settingsSwitch, settingsMessage, vskInputView);
    }
    // For example, if every lookup up to settings_message succeeds but vsk_input_view is absent,
    // id still holds R.id.vsk_input_view and the message ends with its package:id/vsk_input_view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
