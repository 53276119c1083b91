/*
 * Wraps the settings_panel_3 layout, a LinearLayoutCompat root with a save button, a row, a
 * switch, a message text and an SK42InputPanelView. inflate builds the tree, and bind finds the
 * five views in order. bind stops with a NullPointerException that names the first absent id.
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

import com.gardavio.artos.milchat.flow.map.coordinates.SK42InputPanelView;

import com.gardavio.artos.milchat.R;

/**
 * Панель настроек для ввода координаты SK42.
 */
public final class Sk42SearchBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout row;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final SK42InputPanelView inputPanel;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * The parameter order puts statusText before inputPanel, unlike the field order, so callers must
   * follow the parameter list, as bind does.
   */
  private Sk42SearchBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button saveButton,
      @NonNull RelativeLayout row, @NonNull SwitchCompat enableSwitch,
      @NonNull AppCompatTextView statusText, @NonNull SK42InputPanelView inputPanel) {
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
  public static Sk42SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is settings_panel_3. The parent only lends layout parameters, and
    // attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_panel_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sk42SearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // The vsk_input_view id must hold an SK42InputPanelView here; any other class there makes
      // the assignment throw ClassCastException.
      id = R.id.vsk_input_view;
      SK42InputPanelView skInputView = ViewBindings.findChildViewById(rootView, id);
      if (skInputView == null) {
        break missingId;
      }

      // settingsSwitch and settingsMessage become enableSwitch and statusText; their types differ,
      // so the compiler checks this argument order.
      return new Sk42SearchBinding((LinearLayoutCompat) rootView, saveButton, row, settingsSwitch,
          settingsMessage, skInputView);
    }
    // If save_button, row and settings_switch resolve but settings_message does not, the message
    // names settings_message and vsk_input_view is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
