/*
 * Gives typed access to the theme_picker layout: an apply button, a title text and a
 * ThemeSelectorPanelView, all under a RelativeLayout root. inflate builds the tree and passes it
 * to bind, which returns a binding only when all three ids resolve. Otherwise bind throws naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.ThemeSelectorPanelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemePickerBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final Button applyButton;

  public final TextView titleText;

  public final ThemeSelectorPanelView themePanel;

  private ThemePickerBinding(RelativeLayout rootLayout, Button applyButton, TextView titleText,
      ThemeSelectorPanelView themePanel) {
    this.rootLayout = rootLayout;
    this.applyButton = applyButton;
    this.titleText = titleText;
    this.themePanel = themePanel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  public static ThemePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.theme_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ThemePickerBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found, here one
    // of applyButton, themeTitleText or themePanel.
    missingId: {
      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.themeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.themePanel;
      // The lookup result is cast to ThemeSelectorPanelView on assignment. A view of another class
      // under this id throws ClassCastException rather than being reported as missing.
      ThemeSelectorPanelView themePanel = ViewBindings.findChildViewById(rootView, id);
      if (themePanel == null) {
        break missingId;
      }

      return new ThemePickerBinding((RelativeLayout) rootView, applyButton, titleText, themePanel);
    }
    // Example: with applyButton present and themeTitleText absent, the message names
    // themeTitleText, and themePanel is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
