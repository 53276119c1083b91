/*
 * Gathers the drawable resource ids of the map markers as static int constants, so drawing code
 * names each image by its role. Several roles come in plain and selected pairs.
 */
package app.resources2;

import com.gardavio.artos.milchat.R;

/**
 * Holds the drawable ids of the map markers; the private constructor prevents instances.
 */
public final class MarkerDrawables {

    /**
     * small, medium and big all point to the same drawable, so choosing among them does not change
     * the image shown.
     */
    public static final int small = R.drawable.ic_marker;

    public static final int medium = R.drawable.ic_marker;

    public static final int big = R.drawable.ic_marker;

    public static final int defaultAvatar = R.drawable.ic_avatar_empty_user;

    public static final int locationIcon = R.drawable.ic_location;

    public static final int headingArrow = R.drawable.ic_arrow_up;

    public static final int point = R.drawable.ic_map_point;

    public static final int pointSelected = R.drawable.marker_point_selected;

    public static final int preview = R.drawable.marker_preview;

    /**
     * start and startSelected are distinct drawables, unlike the three marker sizes above.
     */
    public static final int start = R.drawable.marker_start;

    public static final int startSelected = R.drawable.marker_start_selected;

    public static final int routeMarker = R.drawable.ic_map_pin;

    public static final int trackStart = R.drawable.marker_track_start;

    public static final int trackEnd = R.drawable.marker_track_end;

    private MarkerDrawables() {
    }
}
