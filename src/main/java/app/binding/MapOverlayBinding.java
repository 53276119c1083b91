/*
 * Binds a map overlay whose RelativeLayout root holds a MapView, custom panels and buttons, two
 * frames, a caption and eighteen ImageViews. bind resolves all 31 children in a fixed sequence,
 * each one required, and builds the binding only when every one is present. The first absent id
 * ends the search and is reported by resource name in a NullPointerException. inflate builds the
 * map_overlay layout for bind, and MainPanelBinding.bind also reaches this class through its
 * nested panel view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.BroadcastingPanelView;
import com.gardavio.artos.milchat.widget.CoordinatePanelView;
import com.gardavio.artos.milchat.widget.HeightPanelView;
import com.gardavio.artos.milchat.widget.MapUserLocationButton;
import com.gardavio.artos.milchat.widget.MeasurePanelView;
import com.gardavio.artos.milchat.widget.RouteStatsPanelView;
import com.gardavio.artos.milchat.widget.TemperatureMapButton;
import com.gardavio.artos.milchat.widget.ZoomLevelButton;

import org.oscim.android.MapView;

import com.gardavio.artos.milchat.R;

public final class MapOverlayBinding implements ViewBinding {
    /**
     * icon1 through icon18 are all plain ImageView fields that differ only by the id each was
     * found under. Nothing in this class ties the numbers to positions on screen.
     */
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final BroadcastingPanelView broadcastPanel;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final ImageView icon5;
    @NonNull
    public final CoordinatePanelView coordinatePanel;
    @NonNull
    public final ImageView icon6;
    @NonNull
    public final HeightPanelView heightPanel;
    @NonNull
    public final MapUserLocationButton userLocationButton;
    @NonNull
    public final FrameLayout frameOne;
    @NonNull
    public final ImageView icon7;
    @NonNull
    public final ImageView icon8;
    @NonNull
    public final FrameLayout frameTwo;
    /**
     * This field is read from the caption_3 id.
     */
    @NonNull
    public final TextView caption;
    @NonNull
    public final ImageView icon9;
    @NonNull
    public final ImageView icon10;
    @NonNull
    public final ImageView icon11;
    @NonNull
    public final ImageView icon12;
    /**
     * The MapView is held like any other child. This class only finds it and never starts or stops
     * it.
     */
    @NonNull
    public final MapView mapView;
    @NonNull
    public final ZoomLevelButton zoomButton;
    @NonNull
    public final ImageView icon13;
    @NonNull
    public final MeasurePanelView measurePanel;
    @NonNull
    public final RouteStatsPanelView routeStatsPanel;
    @NonNull
    public final ImageView icon14;
    /**
     * This field is a LinearLayout found under bottom_layout. SearchPanelBinding uses the same
     * field name for a ConstraintLayout, so each binding sets its own type.
     */
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView icon15;
    @NonNull
    public final ImageView icon16;
    @NonNull
    public final TemperatureMapButton temperatureButton;
    @NonNull
    public final ImageView icon17;
    @NonNull
    public final ImageView icon18;
    /**
     * Set from the cast rootView in bind and returned by getRoot. It is the bound layout itself,
     * not one of the looked-up children.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * There are thirty-two positional parameters, eighteen of them ImageView. The compiler cannot
     * catch two icons passed in the wrong slot, so the call in bind must list them in exactly this
     * order.
     */
    private MapOverlayBinding(@NonNull RelativeLayout root, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull BroadcastingPanelView broadcastPanel, @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull CoordinatePanelView coordinatePanel, @NonNull ImageView icon6, @NonNull HeightPanelView heightPanel, @NonNull MapUserLocationButton userLocationButton, @NonNull FrameLayout frameOne, @NonNull ImageView icon7, @NonNull ImageView icon8, @NonNull FrameLayout frameTwo, @NonNull TextView caption, @NonNull ImageView icon9, @NonNull ImageView icon10, @NonNull ImageView icon11, @NonNull ImageView icon12, @NonNull MapView mapView, @NonNull ZoomLevelButton zoomButton, @NonNull ImageView icon13, @NonNull MeasurePanelView measurePanel, @NonNull RouteStatsPanelView routeStatsPanel, @NonNull ImageView icon14, @NonNull LinearLayout bottomLayout, @NonNull ImageView icon15, @NonNull ImageView icon16, @NonNull TemperatureMapButton temperatureButton, @NonNull ImageView icon17, @NonNull ImageView icon18) {
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.broadcastPanel = broadcastPanel;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.coordinatePanel = coordinatePanel;
        this.icon6 = icon6;
        this.heightPanel = heightPanel;
        this.userLocationButton = userLocationButton;
        this.frameOne = frameOne;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.frameTwo = frameTwo;
        this.caption = caption;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.mapView = mapView;
        this.zoomButton = zoomButton;
        this.icon13 = icon13;
        this.measurePanel = measurePanel;
        this.routeStatsPanel = routeStatsPanel;
        this.icon14 = icon14;
        this.bottomLayout = bottomLayout;
        this.icon15 = icon15;
        this.icon16 = icon16;
        this.temperatureButton = temperatureButton;
        this.icon17 = icon17;
        this.icon18 = icon18;
    }

    @NonNull
    public static MapOverlayBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this label, skipping the constructor call and going
        // straight to the error code with id left at its last assigned value.
        missingId:
        {
            // findChildViewById searches the children of rootView and casts the match to the
            // declared type. A view of a different class therefore fails with ClassCastException
            // at the assignment, not with the missing-id error.
            id = R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.icon3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.broadcast_panel;
            BroadcastingPanelView broadcastPanel = ViewBindings.findChildViewById(rootView, id);
            if (broadcastPanel == null) {
                break missingId;
            }

            id = R.id.icon4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.icon5;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = R.id.coordinate_panel;
            CoordinatePanelView coordinatePanel = ViewBindings.findChildViewById(rootView, id);
            if (coordinatePanel == null) {
                break missingId;
            }

            id = R.id.icon6;
            ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = R.id.height_panel;
            HeightPanelView heightPanel = ViewBindings.findChildViewById(rootView, id);
            if (heightPanel == null) {
                break missingId;
            }

            // The order of checks decides which id is reported. If user_location_button and
            // map_view are both absent, the message names user_location_button because it is
            // checked first.
            id = R.id.user_location_button;
            MapUserLocationButton userLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (userLocationButton == null) {
                break missingId;
            }

            id = R.id.frame_one;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.icon7;
            ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
            if (icon7 == null) {
                break missingId;
            }

            id = R.id.icon8;
            ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
            if (icon8 == null) {
                break missingId;
            }

            id = R.id.frame_two;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.caption_3;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.icon9;
            ImageView icon9 = ViewBindings.findChildViewById(rootView, id);
            if (icon9 == null) {
                break missingId;
            }

            id = R.id.icon10;
            ImageView icon10 = ViewBindings.findChildViewById(rootView, id);
            if (icon10 == null) {
                break missingId;
            }

            id = R.id.icon11;
            ImageView icon11 = ViewBindings.findChildViewById(rootView, id);
            if (icon11 == null) {
                break missingId;
            }

            id = R.id.icon12;
            ImageView icon12 = ViewBindings.findChildViewById(rootView, id);
            if (icon12 == null) {
                break missingId;
            }

            // map_view is checked after nineteen earlier lookups. A layout that lacks only the map
            // still fails here, after all of those succeed.
            id = R.id.map_view;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.zoom_button;
            ZoomLevelButton zoomButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomButton == null) {
                break missingId;
            }

            id = R.id.icon13;
            ImageView icon13 = ViewBindings.findChildViewById(rootView, id);
            if (icon13 == null) {
                break missingId;
            }

            id = R.id.measure_panel;
            MeasurePanelView measurePanel = ViewBindings.findChildViewById(rootView, id);
            if (measurePanel == null) {
                break missingId;
            }

            id = R.id.route_stats_panel;
            RouteStatsPanelView routeStatsPanel = ViewBindings.findChildViewById(rootView, id);
            if (routeStatsPanel == null) {
                break missingId;
            }

            id = R.id.icon14;
            ImageView icon14 = ViewBindings.findChildViewById(rootView, id);
            if (icon14 == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.icon15;
            ImageView icon15 = ViewBindings.findChildViewById(rootView, id);
            if (icon15 == null) {
                break missingId;
            }

            id = R.id.icon16;
            ImageView icon16 = ViewBindings.findChildViewById(rootView, id);
            if (icon16 == null) {
                break missingId;
            }

            id = R.id.temperature_button;
            TemperatureMapButton temperatureButton = ViewBindings.findChildViewById(rootView, id);
            if (temperatureButton == null) {
                break missingId;
            }

            id = R.id.icon17;
            ImageView icon17 = ViewBindings.findChildViewById(rootView, id);
            if (icon17 == null) {
                break missingId;
            }

            id = R.id.icon18;
            ImageView icon18 = ViewBindings.findChildViewById(rootView, id);
            if (icon18 == null) {
                break missingId;
            }

            // Reached only when all 31 lookups returned non-null. The root cast throws
            // ClassCastException if the given root is not a RelativeLayout.
            return new MapOverlayBinding((RelativeLayout) rootView, icon1, icon2, icon3,
                    broadcastPanel, icon4, icon5, coordinatePanel, icon6, heightPanel,
                    userLocationButton, frameOne, icon7, icon8, frameTwo, caption, icon9, icon10,
                    icon11, icon12, mapView, zoomButton, icon13, measurePanel, routeStatsPanel,
                    icon14, bottomLayout, icon15, icon16, temperatureButton, icon17, icon18);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MapOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives the layout root. When a parent is
        // given, it only supplies layout params until addView runs.
        View root = inflater.inflate(R.layout.map_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
