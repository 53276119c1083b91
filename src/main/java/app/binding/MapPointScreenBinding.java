package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

/**
 * Binding for map_point_screen: the toolbar of the map screens opened from a chat (back, title,
 * action) and a row of info (shown by the broadcast map: last update, time left) above the frame
 * that holds the map.
 */
public final class MapPointScreenBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Button actionBack;
  @NonNull public final TextView icon5;
  @NonNull public final Button actionButton;
  @NonNull public final FrameLayout mapFrame;
  @NonNull public final LinearLayout info;
  @NonNull public final TextView lastUpdate;
  @NonNull public final TextView stopwatch;

  private MapPointScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    actionBack = rootView.findViewById(R.id.map_point_back);
    icon5 = rootView.findViewById(R.id.map_point_title);
    actionButton = rootView.findViewById(R.id.map_point_action);
    mapFrame = rootView.findViewById(R.id.map_point_frame);
    info = rootView.findViewById(R.id.map_point_info);
    lastUpdate = rootView.findViewById(R.id.map_point_last_update);
    stopwatch = rootView.findViewById(R.id.map_point_stopwatch);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPointScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_point_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MapPointScreenBinding((LinearLayout) root);
  }
}
