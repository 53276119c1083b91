/*
 * Binds a layout with six TextViews under a RelativeLayout root. There is no inflate method, so
 * the caller supplies the root. bind looks up R.id.first through R.id.sixth in order and builds an
 * instance only when all six are present. The first missing ID ends the chain with a
 * NullPointerException naming it.
 */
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
    public final TextView optionReply;
    /**
     * The field names differ from their IDs: optionReply comes from R.id.first, optionCopy from
     * second, optionForward from third, optionEdit from fourth and optionDelete from fifth. Only
     * sixth keeps its ID's name.
     */
    public final TextView optionCopy;
    public final TextView optionForward;
    public final TextView optionEdit;
    public final TextView optionDelete;
    public final TextView sixth;

    // Private constructor
    private SixTextDetailsBinding(
            RelativeLayout root,
            TextView optionReply,
            TextView optionCopy,
            TextView optionForward,
            TextView optionEdit,
            TextView optionDelete,
            TextView sixth
    ) {
        // All seven parameters after the root are TextViews except the root itself. Their
        // positions must match the argument list in bind, or a field silently receives another
        // option's view.
        this.rootLayout = root;
        this.optionReply = optionReply;
        this.optionCopy = optionCopy;
        this.optionForward = optionForward;
        this.optionEdit = optionEdit;
        this.optionDelete = optionDelete;
        this.sixth = sixth;
    }

    // Bind views
    @NonNull
    public static SixTextDetailsBinding bind(@NonNull View view) {

        // Holds the ID of the latest lookup, so the exception names the optionReply of the six views
        // that was missing.
        int viewId;

        // Views are looked up optionReply through sixth. The optionReply null ends the chain, and later IDs
        // are never checked.
        viewId = R.id.first;
        TextView optionReply = ViewBindings.findChildViewById(view, viewId);
        // If R.id.first is missing, the exception names first, even though the field it fills is
        // optionReply.
        if (optionReply != null) {

            viewId = R.id.second;
            TextView optionCopy = ViewBindings.findChildViewById(view, viewId);
            if (optionCopy != null) {

                viewId = R.id.third;
                TextView optionForward = ViewBindings.findChildViewById(view, viewId);
                if (optionForward != null) {

                    viewId = R.id.fourth;
                    TextView optionEdit = ViewBindings.findChildViewById(view, viewId);
                    if (optionEdit != null) {

                        viewId = R.id.fifth;
                        TextView optionDelete = ViewBindings.findChildViewById(view, viewId);
                        if (optionDelete != null) {

                            viewId = R.id.sixth;
                            TextView sixth = ViewBindings.findChildViewById(view, viewId);
                            if (sixth != null) {

                                // Reached only when all six lookups succeeded. The root is cast to
                                // RelativeLayout only here.
                                return new SixTextDetailsBinding(
                                        (RelativeLayout) view,
                                        optionReply,
                                        optionCopy,
                                        optionForward,
                                        optionEdit,
                                        optionDelete,
                                        sixth
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a null check failed. getResourceName turns the failed ID into its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the view passed to bind.
        return rootLayout;
    }
}
