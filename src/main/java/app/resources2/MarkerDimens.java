/*
 * Collects the dimension resource ids that size the map markers as static int constants. Drawing
 * code can then name each size by its role. Each constant holds only an id, and the actual size
 * comes from the app's resources when it is used.
 */
package app.resources2;

import com.gardavio.artos.milchat.R;

/**
 * Holds the dimension ids of the map markers; the private constructor prevents instances.
 */
public final class MarkerDimens {

    public static final int labelTextSize = R.dimen.marker_label_text_size;

    public static final int userLabelOffset = R.dimen.marker_user_label_offset;

    public static final int userTextSize = R.dimen.marker_user_text_size;

    public static final int locationIconSize = R.dimen.marker_location_icon_size;

    public static final int headingArrowWidth = R.dimen.marker_heading_arrow_width;

    public static final int headingArrowHeight = R.dimen.marker_heading_arrow_height;

    /**
     * The plain and selected point sizes are separate ids, so each state can be sized on its own.
     */
    public static final int point = R.dimen.marker_point_size;

    public static final int pointSelected = R.dimen.marker_point_selected_size;

    public static final int start = R.dimen.marker_start_size;

    public static final int track = R.dimen.marker_track_size;

    public static final int routeMarkerSize = R.dimen.marker_route_size;

    private MarkerDimens() {
    }
}
