package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.masoudss.lib.WaveformSeekBar;

/**
 * Binding with a RelativeLayout root and sixteen required children, none of them optional.
 * Removing any of these IDs from the layout makes bind throw.
 */
public final class WaveformPlayerBinding2 implements ViewBinding {
    private final RelativeLayout rootView;

    public final WaveformSeekBar waveformSeekBar;

    public final TextView elapsedText;

    public final ImageButton playButton;

    public final ConstraintLayout firstControl;

    public final ConstraintLayout secondControl;

    public final ConstraintLayout thirdControl;

    public final ImageButton nextButton;

    public final ConstraintLayout fourthControl;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageButton previousButton;

    public final ImageButton repeatButton;

    public final LinearLayout controlsLayout;

    public final TextView durationText;

    public final TextView titleText;

    public final TextView artistText;

    private WaveformPlayerBinding2(RelativeLayout rootView, WaveformSeekBar waveformSeekBar, TextView elapsedText, ImageButton playButton, ConstraintLayout firstControl, ConstraintLayout secondControl, ConstraintLayout thirdControl, ImageButton nextButton, ConstraintLayout fourthControl, ImageView firstIcon, ImageView secondIcon, ImageButton previousButton, ImageButton repeatButton, LinearLayout controlsLayout, TextView durationText, TextView titleText, TextView artistText) {
        this.rootView = rootView;
        this.waveformSeekBar = waveformSeekBar;
        this.elapsedText = elapsedText;
        this.playButton = playButton;
        this.firstControl = firstControl;
        this.secondControl = secondControl;
        this.thirdControl = thirdControl;
        this.nextButton = nextButton;
        this.fourthControl = fourthControl;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.previousButton = previousButton;
        this.repeatButton = repeatButton;
        this.controlsLayout = controlsLayout;
        this.durationText = durationText;
        this.titleText = titleText;
        this.artistText = artistText;
    }

    /**
     * Walks all sixteen lookups in a fixed order and stops at the first null. Later views are not
     * searched at all once one is missing.
     */
    public static WaveformPlayerBinding2 bind(View rootView) {
        // `id` starts at the first lookup's ID and is reassigned before every later one. Each
        // assignment must match the ID on the next line, or the error names the wrong view.
        int id = 2131362054;
        // findChildViewById returns a plain View, so each cast is checked only at run time. A view
        // of another type under this ID throws ClassCastException, not the missing-view error.
        WaveformSeekBar waveformSeekBar = (WaveformSeekBar) ViewBindings.findChildViewById(rootView, 2131362054);
        if (waveformSeekBar != null) {
            id = 2131362157;
            TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, 2131362157);
            if (elapsedText != null) {
                id = 2131362375;
                ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131362375);
                if (playButton != null) {
                    id = 2131362815;
                    ConstraintLayout firstControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362815);
                    if (firstControl != null) {
                        id = 2131363003;
                        ConstraintLayout secondControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363003);
                        if (secondControl != null) {
                            id = 2131363407;
                            ConstraintLayout thirdControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363407);
                            if (thirdControl != null) {
                                id = 2131363422;
                                ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131363422);
                                if (nextButton != null) {
                                    id = 2131363474;
                                    ConstraintLayout fourthControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131363474);
                                    if (fourthControl != null) {
                                        id = 2131363475;
                                        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363475);
                                        if (firstIcon != null) {
                                            id = 2131363476;
                                            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, 2131363476);
                                            if (secondIcon != null) {
                                                id = 2131363620;
                                                ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131363620);
                                                if (previousButton != null) {
                                                    id = 2131363621;
                                                    ImageButton repeatButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131363621);
                                                    if (repeatButton != null) {
                                                        id = 2131363733;
                                                        LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363733);
                                                        if (controlsLayout != null) {
                                                            id = 2131363830;
                                                            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, 2131363830);
                                                            if (durationText != null) {
                                                                id = 2131363831;
                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131363831);
                                                                if (titleText != null) {
                                                                    id = 2131363832;
                                                                    TextView artistText = (TextView) ViewBindings.findChildViewById(rootView, 2131363832);
                                                                    if (artistText != null) {
                                                                        // Reached only when all sixteen children were found.
                                                                        // The root cast here throws ClassCastException if
                                                                        // the root is not a RelativeLayout.
                                                                        return new WaveformPlayerBinding2((RelativeLayout) rootView, waveformSeekBar, elapsedText, playButton, firstControl, secondControl, thirdControl, nextButton, fourthControl, firstIcon, secondIcon, previousButton, repeatButton, controlsLayout, durationText, titleText, artistText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached by falling out of the chain. `id` names the single lookup that returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching, then adds the view only on request. parent may be null only when
     * attachToParent is false, since addView is called on it otherwise.
     */
    public static WaveformPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558766, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
