/*
 * Binds the date_weather layout to typed fields for its date changer, dot selector, weather panel
 * and status text. bind checks those four children in that order and throws, naming the first one
 * missing. headerPanel is looked up without a check and may stay null. The root is kept as a plain
 * View with no cast, so bind accepts any root type. inflate inflates detached, optionally
 * attaches, and then delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.DateChangerView;
import com.gardavio.artos.milchat.widget.WeatherPanel;
import com.gardavio.artos.milchat.widget.dot_selector.DotSelectorView;

public final class DateWeatherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DateChangerView dateChanger;

  /**
   * Null whenever the bound layout has no headerPanel child, so callers must check it before use.
   */
  @Nullable
  public final RelativeLayout headerPanel;

  @NonNull
  public final DotSelectorView dotSelector;

  /**
   * Not a separate child: bind passes rootView itself here, so bodyView and getRoot() return the
   * same view.
   */
  @NonNull
  public final View bodyView;

  @NonNull
  public final WeatherPanel weatherPanel;

  @NonNull
  public final TextView statusText;

  private DateWeatherBinding(@NonNull View rootView, @NonNull DateChangerView dateChanger,
      @Nullable RelativeLayout headerPanel, @NonNull DotSelectorView dotSelector,
      @NonNull View bodyView, @NonNull WeatherPanel weatherPanel, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.dateChanger = dateChanger;
    this.headerPanel = headerPanel;
    this.dotSelector = dotSelector;
    this.bodyView = bodyView;
    this.weatherPanel = weatherPanel;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the inflated root rather than parent, which is the view
    // bind must search.
    View root = inflater.inflate(R.layout.date_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateWeatherBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID most recently tried. After a break it selects which resource name
    // goes into the exception message.
    missingId: {
      id = R.id.dateChanger;
      DateChangerView dateChanger = ViewBindings.findChildViewById(rootView, id);
      if (dateChanger == null) {
        break missingId;
      }

      // Not required; stays null when the layout has no such view
      RelativeLayout headerPanel = ViewBindings.findChildViewById(rootView, R.id.headerPanel);

      id = R.id.dotSelector;
      DotSelectorView dotSelector = ViewBindings.findChildViewById(rootView, id);
      if (dotSelector == null) {
        break missingId;
      }

      // The weather panel and status text are found under the weather_panel and status_weather
      // IDs, whose names differ from the field names.
      id = R.id.weather_panel;
      WeatherPanel weatherPanel = ViewBindings.findChildViewById(rootView, id);
      if (weatherPanel == null) {
        break missingId;
      }

      id = R.id.status_weather;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as bodyView.
      return new DateWeatherBinding(rootView, dateChanger, headerPanel, dotSelector, rootView,
          weatherPanel, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
