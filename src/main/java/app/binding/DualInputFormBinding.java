/*
 * Wraps the dual_input_form layout, a RelativeLayout root. The root holds first and second
 * dropdown, label and TextInputLayout views, three icons, a row, a footer label and panel, a
 * bottom panel and a header panel. inflate builds the tree, and bind looks up fourteen ids in a
 * fixed order, wrapping the header view in a ListRowBinding. bind then passes the views to the
 * constructor in the constructor's own order. A failed lookup stops the sequence and throws
 * NullPointerException naming that id, so a returned instance holds every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.gardavio.artos.milchat.R;

public final class DualInputFormBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final AutoCompleteTextView firstDropdown;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ConstraintLayout footerPanel;

  /**
   * Holds the binding that ListRowBinding.bind built from the header_panel_2 view, not that view
   * itself.
   */
  @NonNull
  public final ListRowBinding headerPanel;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AutoCompleteTextView secondDropdown;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextInputLayout secondInput;

  @NonNull
  public final ImageView secondIcon;

  private DualInputFormBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull AutoCompleteTextView firstDropdown,
      @NonNull TextView firstLabel, @NonNull TextInputLayout firstInput,
      @NonNull RelativeLayout firstRow, @NonNull TextView footerLabel,
      @NonNull ConstraintLayout footerPanel, @NonNull ListRowBinding headerPanel,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull AutoCompleteTextView secondDropdown, @NonNull TextView secondLabel,
      @NonNull TextInputLayout secondInput, @NonNull ImageView secondIcon) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.firstDropdown = firstDropdown;
    this.firstLabel = firstLabel;
    this.firstInput = firstInput;
    this.firstRow = firstRow;
    this.footerLabel = footerLabel;
    this.footerPanel = footerPanel;
    this.headerPanel = headerPanel;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.secondDropdown = secondDropdown;
    this.secondLabel = secondLabel;
    this.secondInput = secondInput;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dual_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualInputFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Field names do not match the ids: icon_start fills leftIcon, first_row_2 fills firstRow
      // and footer_layout fills bottomPanel, so trace a layout view by its id.
      id = R.id.icon_start;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.first_row_2;
      RelativeLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.first_dropdown;
      AutoCompleteTextView firstDropdown = ViewBindings.findChildViewById(rootView, id);
      if (firstDropdown == null) {
        break missingId;
      }

      id = R.id.first_label_2;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.first_input;
      TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.second_dropdown;
      AutoCompleteTextView secondDropdown = ViewBindings.findChildViewById(rootView, id);
      if (secondDropdown == null) {
        break missingId;
      }

      id = R.id.second_label_2;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.header_panel_2;
      // ListRowBinding.bind runs as soon as this view is found, before footer_layout is checked,
      // so it is called even when that later id turns out to be missing.
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      ListRowBinding binding_headerPanel = ListRowBinding.bind(headerPanel);

      id = R.id.footer_layout;
      // footer_layout is a separate id from footer_panel; both views must be ConstraintLayouts,
      // because the assignments cast to that type.
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The constructor takes its arguments in declaration order, not lookup order. Swapping two
      // arguments of the same type, such as the two TextInputLayouts, would still compile and
      // would cross the fields.
      return new DualInputFormBinding((RelativeLayout) rootView, bottomPanel, firstDropdown,
          firstLabel, firstInput, firstRow, footerLabel, footerPanel, binding_headerPanel, leftIcon,
          rightIcon, secondDropdown, secondLabel, secondInput, secondIcon);
    }
    // If the first eleven lookups succeed and footer_panel is absent, id still holds
    // R.id.footer_panel and the exception names that entry; header_panel_2 and footer_layout are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
