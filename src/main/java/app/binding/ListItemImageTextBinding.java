/*
 * Binds a list row made of an image, a title, a subtitle and a divider under a RelativeLayout
 * root. inflate creates R.layout.list_item_image_text and passes its root to bind. bind looks up
 * four child IDs in order and stores the root twice, as rootLayout and as container. The first ID
 * that is missing ends the chain with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a row that shows an image, a title, a subtitle,
 * and a divider.
 */
public final class ListItemImageTextBinding implements ViewBinding {

    // Root container
    private final RelativeLayout rootLayout;

    // Public views
    public final ImageView image;
    /**
     * Refers to the same object as rootLayout; bind passes the cast root for both.
     */
    public final RelativeLayout container;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Typed as plain View, so any view class under R.id.divider is accepted.
     */
    public final View divider;

    // Private constructor
    private ListItemImageTextBinding(
            RelativeLayout root,
            ImageView image,
            RelativeLayout container,
            TextView title,
            TextView subtitle,
            View divider
    ) {
        // root and container receive the same object from bind, so both fields refer to one view.
        this.rootLayout = root;
        this.image = image;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
    }

    // Bind views
    public static ListItemImageTextBinding bind(@NonNull View rootView) {

        // Holds the ID of the latest lookup, which the exception names if the chain breaks.
        int viewId;

        // The image is checked first. If it is missing, the root is never cast and the other IDs
        // are never searched.
        viewId = R.id.row_image;
        ImageView image = ViewBindings.findChildViewById(rootView, viewId);
        if (image != null) {

            // The root view doubles as the row container
            RelativeLayout container = (RelativeLayout) rootView;

            // Runs after the root cast above. A root that has row_image but is not a
            // RelativeLayout throws ClassCastException before this lookup.
            viewId = R.id.row_title;
            TextView title = ViewBindings.findChildViewById(rootView, viewId);
            if (title != null) {

                viewId = R.id.row_subtitle;
                TextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
                if (subtitle != null) {

                    // The divider lookup accepts any View subclass, so only a missing ID, and not
                    // the view's class, can make this step fail.
                    viewId = R.id.divider;
                    View divider = ViewBindings.findChildViewById(rootView, viewId);
                    if (divider != null) {

                        // Reached only when all four lookups found a view. The same cast root
                        // fills both the root and container slots.
                        return new ListItemImageTextBinding(
                                container,
                                image,
                                container,
                                title,
                                subtitle,
                                divider
                        );
                    }
                }
            }
        }

        // Reached only after a null check failed. viewId holds the ID that returned null.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        rootView.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static ListItemImageTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflates without attaching so that the returned view is the row's own root, which bind
        // expects.
        View rootView = inflater.inflate(
                R.layout.list_item_image_text,
                parent,
                false
        );

        // The row is added to parent only on request, before it is bound.
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same object as container.
        return rootLayout;
    }
}
