/*
 * Binds a coordinate entry form that holds a WGS84DecimalInputPanelView and a
 * WGS84DMSInputPanelView, a mode row with a switch and a message, and apply, clear and save
 * buttons. inflate builds the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up ten children by id, each required, and throws a NullPointerException naming
 * the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DMSInputPanelView;
import com.gardavio.artos.milchat.flow.map.coordinates.WGS84DecimalInputPanelView;

import com.gardavio.artos.milchat.R;

public final class WgsSearchBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final Button applyButton;

  public final Button clearButton;

  public final WGS84DecimalInputPanelView decimalPanel;

  public final WGS84DMSInputPanelView dmsPanel;

  public final RelativeLayout modeRow;

  public final LinearLayout panelLayout;

  public final LinearLayoutCompat formLayout;

  /**
   * Filled from the button with id R.id.save_button.
   */
  public final Button firstButton;

  /**
   * The AppCompatTextView under R.id.settings_message. UtmSearchBinding binds the same id to a
   * field named toggleSwitch, so the same field name refers to different views in the two
   * bindings.
   */
  public final AppCompatTextView summaryText;

  /**
   * The SwitchCompat under R.id.settings_switch; in UtmSearchBinding that switch is the switchRow
   * field.
   */
  public final SwitchCompat toggleSwitch;

  /**
   * Parameters follow bind's lookup order. Arguments are matched by position, so reordering them
   * here requires the same change at the call in bind.
   */
  private WgsSearchBinding(LinearLayoutCompat rootView, Button applyButton,
      LinearLayoutCompat formLayout, Button clearButton, Button firstButton,
      RelativeLayout modeRow, SwitchCompat toggleSwitch,
      AppCompatTextView summaryText, WGS84DecimalInputPanelView decimalPanel,
      WGS84DMSInputPanelView dmsPanel, LinearLayout panelLayout) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.formLayout = formLayout;
    this.clearButton = clearButton;
    this.firstButton = firstButton;
    this.modeRow = modeRow;
    this.toggleSwitch = toggleSwitch;
    this.summaryText = summaryText;
    this.decimalPanel = decimalPanel;
    this.dmsPanel = dmsPanel;
    this.panelLayout = panelLayout;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static WgsSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is this layout's root. attachToParent true then requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.coordinate_input_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WgsSearchBinding bind(View rootView) {
    int id;
    // id holds the current lookup's id, so breaking on a null result hands that id to the message
    // built after the block.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.form_layout;
      LinearLayoutCompat formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.row;
      RelativeLayout modeRow = ViewBindings.findChildViewById(rootView, id);
      if (modeRow == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.settings_message;
      AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Both coordinate panels are required, so bind fails if either one is absent from the
      // layout.
      id = R.id.decimal_panel;
      WGS84DecimalInputPanelView decimalPanel = ViewBindings.findChildViewById(rootView, id);
      if (decimalPanel == null) {
        break missingId;
      }

      id = R.id.dms_panel;
      WGS84DMSInputPanelView dmsPanel = ViewBindings.findChildViewById(rootView, id);
      if (dmsPanel == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new WgsSearchBinding((LinearLayoutCompat) rootView, applyButton, formLayout,
          clearButton, firstButton, modeRow, toggleSwitch, summaryText, decimalPanel, dmsPanel,
          panelLayout);
    }
    // getResourceName converts the failing id for the message and throws NotFoundException itself
    // if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
