/*
 * Holds typed references to the five children of the coordinate-entry layout under a
 * LinearLayoutCompat root: an input panel, a toggle container with its switch and label, and a
 * submit button. Callers either call inflate, which builds the layout and then delegates to bind,
 * or pass an already inflated root straight to bind. Both paths end in the private constructor,
 * and bind calls it only after every child lookup has succeeded, so each public field is set once
 * a binding exists.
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

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.flow.map.coordinates.MGRSInputPanelView;

public final class CoordinateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MGRSInputPanelView inputPanel;

  @NonNull
  public final RelativeLayout toggleContainer;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final AppCompatTextView labelView;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind reaches this constructor, after it has checked each argument against null and in the
   * same order as the lookups.
   */
  private CoordinateInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MGRSInputPanelView inputPanel, @NonNull RelativeLayout toggleContainer,
      @NonNull SwitchCompat toggleSwitch, @NonNull AppCompatTextView labelView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.inputPanel = inputPanel;
    this.toggleContainer = toggleContainer;
    this.toggleSwitch = toggleSwitch;
    this.labelView = labelView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than the parent, which bind
    // needs. The parent still lets the inflater build layout parameters for the root. Attaching,
    // when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.frag_input_mgrs_fields, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, so with a null parent only attachToParent set to false
      // can be used.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinateInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // still holding the identifier that was being searched for.
    missingId: {
      id = R.id.mgrsInputPanel;
      MGRSInputPanelView mgrsInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (mgrsInputPanel == null) {
        break missingId;
      }

      id = R.id.toggleContainer;
      RelativeLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.toggle_label;
      AppCompatTextView toggleLabel = ViewBindings.findChildViewById(rootView, id);
      if (toggleLabel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so binding a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new CoordinateInputBinding((LinearLayoutCompat) rootView, mgrsInputPanel,
          toggleContainer, toggleSwitch, toggleLabel, btnSubmit);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // layout without the submit button is reported under btnSubmit after four lookups have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
