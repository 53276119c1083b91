/*
 * Binds a layout with a title and a subtitle TextView under a LinearLayout root. inflate creates
 * R.layout.profile_name_status and passes its root to bind. bind looks up R.id.title_text and then
 * R.id.subtitle_text, and stores the root both as rootLayout and as container. A missing ID throws
 * a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a two-field linear layout.
 */
public final class TwoTextLinearBinding implements ViewBinding {

    // Root container
    private final LinearLayout rootLayout;

    // Public views
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Refers to the same object as rootLayout; bind passes the root in both slots.
     */
    public final LinearLayout container;

    // Private constructor
    private TwoTextLinearBinding(
            LinearLayout root,
            TextView titleText,
            TextView subtitleText,
            LinearLayout container
    ) {
        // root and container receive the same view from bind.
        this.rootLayout = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    // Bind views
    public static TwoTextLinearBinding bind(@NonNull View view) {

        // Holds the ID of the latest lookup for the exception message.
        int viewId;

        viewId = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(view, viewId);
        if (titleText != null) {

            // Checked only if title_text was found. If title_text is missing, the exception names
            // it and this ID is never searched.
            viewId = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(view, viewId);
            if (subtitleText != null) {

                // The root is cast to LinearLayout twice, once for each slot. Both casts yield the
                // same object, and a root of another class throws ClassCastException here.
                return new TwoTextLinearBinding(
                        (LinearLayout) view,
                        titleText,
                        subtitleText,
                        (LinearLayout) view
                );
            }
        }

        // Reached only when one of the two null checks failed.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static TwoTextLinearBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflate the XML layout
        View view = inflater.inflate(
                R.layout.profile_name_status,
                parent,
                false
        );

        // Attach to parent if requested
        if (attachToParent) {
            // Reached only when attachToParent is true. The view is appended to parent's children.
            parent.addView(view);
        }

        // Bind the inflated view
        return bind(view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same object as container.
        return rootLayout;
    }
}
