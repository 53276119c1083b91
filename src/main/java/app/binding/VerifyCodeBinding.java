/*
 * Binds the pin_lock_2 layout. inflate creates the view tree and passes its root to bind. bind
 * resolves the dots indicator, the title, the PIN view and the subtitle in that order, and stops
 * at the first absent id. It then throws NullPointerException with that id's resource name, so a
 * successful bind always yields four non-null children under a ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.milchat.pinlock.ui.IndicatorDots;
import com.solnevel.milchat.pinlock.ui.PinLockView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

/**
 * Typed, non-null references to the indicator dots, the PIN entry view and two text views of one
 * inflated layout.
 */
public final class VerifyCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IndicatorDots indicatorDots;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final PinLockView pinLockView;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameters follow the lookup order in bind, which passes them by position. Swapping
     * titleText and subtitleText would compile and silently mix up the two TextViews.
     */
    private VerifyCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull IndicatorDots indicatorDots, @NonNull TextView titleText,
            @NonNull PinLockView pinLockView, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.indicatorDots = indicatorDots;
        this.titleText = titleText;
        this.pinLockView = pinLockView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that parent only supplies layout params. The addView below runs
        // only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.pin_lock_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyCodeBinding bind(@NonNull View rootView) {
        // id is reset before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.indicator_dots;
            // The explicit cast means a view of another type under indicator_dots throws
            // ClassCastException, not the missing-view error. The same applies to the three
            // lookups below.
            IndicatorDots indicatorDots = (IndicatorDots) ViewBindings.findChildViewById(rootView, id);
            if (indicatorDots == null) {
                break missingId;
            }

            id = R.id.title_text_8;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pin_lock_view;
            PinLockView pinLockView = (PinLockView) ViewBindings.findChildViewById(rootView, id);
            if (pinLockView == null) {
                break missingId;
            }

            id = R.id.subtitle_text_4;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new VerifyCodeBinding((ConstraintLayout) rootView, indicatorDots, titleText, pinLockView, subtitleText);
        }
        // If both pin_lock_view and subtitle_text_4 are absent, only pin_lock_view is named. An id
        // unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
