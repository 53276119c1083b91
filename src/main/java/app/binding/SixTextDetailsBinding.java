package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a details layout with six text fields.
 */
public final class SixTextDetailsBinding implements ViewBinding {

    // Root layout
    private final RelativeLayout rootLayout;

    // Public views
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final TextView fourth;
    public final TextView fifth;
    public final TextView sixth;

    // Private constructor
    private SixTextDetailsBinding(
            RelativeLayout root,
            TextView first,
            TextView second,
            TextView third,
            TextView fourth,
            TextView fifth,
            TextView sixth
    ) {
        this.rootLayout = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    // Bind views
    @NonNull
    public static SixTextDetailsBinding bind(@NonNull View view) {

        // Holds the ID of the latest lookup, so the exception names the first of the six views
        // that was missing.
        int viewId;

        // Views are looked up first through sixth. The first null ends the chain, and later IDs
        // are never checked.
        viewId = R.id.first;
        TextView first = ViewBindings.findChildViewById(view, viewId);
        if (first != null) {

            viewId = R.id.second;
            TextView second = ViewBindings.findChildViewById(view, viewId);
            if (second != null) {

                viewId = R.id.third;
                TextView third = ViewBindings.findChildViewById(view, viewId);
                if (third != null) {

                    viewId = R.id.fourth;
                    TextView fourth = ViewBindings.findChildViewById(view, viewId);
                    if (fourth != null) {

                        viewId = R.id.fifth;
                        TextView fifth = ViewBindings.findChildViewById(view, viewId);
                        if (fifth != null) {

                            viewId = R.id.sixth;
                            TextView sixth = ViewBindings.findChildViewById(view, viewId);
                            if (sixth != null) {

                                // The root must be a RelativeLayout. Any other root type makes
                                // this cast throw ClassCastException even when all six views were
                                // found.
                                return new SixTextDetailsBinding(
                                        (RelativeLayout) view,
                                        first,
                                        second,
                                        third,
                                        fourth,
                                        fifth,
                                        sixth
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with viewId still set to that lookup's ID.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    /**
     * Returns the view passed to bind. This class has no inflate method, so the caller always
     * supplies an inflated view.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
