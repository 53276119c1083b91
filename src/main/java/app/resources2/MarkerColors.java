package app.resources2;

import com.gardavio.artos.milchat.R;

/**
 * Holds the colour ids of the map markers: the label stroke, the track and the seven marker tints.
 * The private constructor prevents instances.
 */
public final class MarkerColors {

    public static final int stroke = R.color.marker_stroke;

    public static final int track = R.color.marker_track;

    public static final int firstTint = R.color.marker_tint_1;

    public static final int secondTint = R.color.marker_tint_2;

    public static final int thirdTint = R.color.marker_tint_3;

    public static final int fourthTint = R.color.marker_tint_4;

    public static final int fifthTint = R.color.marker_tint_5;

    public static final int sixthTint = R.color.marker_tint_6;

    public static final int seventhTint = R.color.marker_tint_7;

    private MarkerColors() {
    }
}
