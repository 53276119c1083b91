/*
 * Binds the waveform_player_2 layout, rooted at a RelativeLayout, to sixteen typed fields covering
 * a WaveformSeekBar, playback buttons, control containers, icons and text views. inflate builds
 * the tree detached, optionally adds it to a parent, and passes it to bind. bind resolves every
 * child in a fixed chain, each step running only when the previous view was found; the first null
 * stops the chain and the exception names that id. The binding only locates views: it sets no
 * listeners, text or waveform data, so callers wire up behaviour on the returned fields.
 */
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

import com.gardavio.artos.milchat.R;

public final class WaveformPlayerBinding2 implements ViewBinding {
    /**
     * The inflated RelativeLayout; getRoot returns it with that type.
     */
    private final RelativeLayout rootView;

    /**
     * bind's cast requires the view under waveform to be a WaveformSeekBar or a subclass.
     */
    public final WaveformSeekBar waveformSeekBar;

    public final TextView elapsedText;

    /**
     * Like the other ImageButton fields, the cast in bind fails with ClassCastException if the
     * view under the id is a plain ImageView or another type.
     */
    public final ImageButton playButton;

    /**
     * One of four ConstraintLayout controls, each a separate required child checked on its own in
     * bind.
     */
    public final ConstraintLayout firstControl;

    public final ConstraintLayout secondControl;

    public final ConstraintLayout thirdControl;

    public final ImageButton nextButton;

    public final ConstraintLayout fourthControl;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageButton previousButton;

    public final ImageButton repeatButton;

    /**
     * A LinearLayout under controls_layout, distinct from the four ConstraintLayout controls.
     */
    public final LinearLayout controlsLayout;

    public final TextView durationText;

    public final TextView titleText;

    public final TextView artistText;

    /**
     * Private: only bind constructs instances, after confirming each of the sixteen views is
     * non-null.
     */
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
     * Sixteen lookups, each nested under the previous success; the order of the chain decides
     * which missing view is reported when several are absent, since only the first one reached is
     * named.
     */
    public static WaveformPlayerBinding2 bind(View rootView) {
        // id moves forward with the chain; e.g. if both play_button and artist_text are missing,
        // play_button is reported, because the chain stops there and artist_text is never
        // searched.
        int id = R.id.waveform;
        WaveformSeekBar waveformSeekBar = (WaveformSeekBar) ViewBindings.findChildViewById(rootView, R.id.waveform);
        if (waveformSeekBar != null) {
            id = R.id.elapsed_text;
            TextView elapsedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.elapsed_text);
            if (elapsedText != null) {
                id = R.id.play_button;
                ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.play_button);
                if (playButton != null) {
                    id = R.id.first_control;
                    ConstraintLayout firstControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.first_control);
                    if (firstControl != null) {
                        id = R.id.second_control;
                        ConstraintLayout secondControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.second_control);
                        if (secondControl != null) {
                            id = R.id.third_control;
                            ConstraintLayout thirdControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.third_control);
                            if (thirdControl != null) {
                                id = R.id.next_button_2;
                                ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.next_button_2);
                                if (nextButton != null) {
                                    id = R.id.fourth_control;
                                    ConstraintLayout fourthControl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fourth_control);
                                    if (fourthControl != null) {
                                        id = R.id.first_icon;
                                        ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.first_icon);
                                        if (firstIcon != null) {
                                            id = R.id.second_icon_3;
                                            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.second_icon_3);
                                            if (secondIcon != null) {
                                                id = R.id.previous_button_2;
                                                ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.previous_button_2);
                                                if (previousButton != null) {
                                                    id = R.id.repeat_button;
                                                    ImageButton repeatButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.repeat_button);
                                                    if (repeatButton != null) {
                                                        id = R.id.controls_layout;
                                                        LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.controls_layout);
                                                        if (controlsLayout != null) {
                                                            id = R.id.duration_text;
                                                            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, R.id.duration_text);
                                                            if (durationText != null) {
                                                                // Looks up title_text_15, a different id from the
                                                                // title_text read by RecyclerPanelBinding2 and
                                                                // ViewPagerBinding.
                                                                id = R.id.title_text_15;
                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text_15);
                                                                if (titleText != null) {
                                                                    id = R.id.artist_text;
                                                                    TextView artistText = (TextView) ViewBindings.findChildViewById(rootView, R.id.artist_text);
                                                                    if (artistText != null) {
                                                                        // The RelativeLayout cast is the last check; a root
                                                                        // of another type passes all sixteen lookups and
                                                                        // then throws ClassCastException here.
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
        // Resolves the numeric id to its full resource name for the message; an id missing from
        // these resources makes getResourceName throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With a null parent the tree is inflated without parent-derived layout params, so the root's
     * XML layout params are dropped; with attachToParent true, parent must be non-null for
     * addView.
     */
    public static WaveformPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.waveform_player_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root typed as RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
