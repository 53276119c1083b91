/*
 * Binds a table layout whose root is a LinearLayout: an icon, ten text cells and a row container,
 * all found by ID under the root. There is no inflate method, so the caller passes a view it has
 * already inflated or obtained. bind runs twelve lookups in order from table_icon through
 * row_container. It builds the instance only if all of them return a view, and otherwise throws a
 * NullPointerException naming the first ID that was missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a detail table layout that contains an icon,
 * a row container, and ten text cells.
 */
public final class DetailTableBinding implements ViewBinding {

    // Root container
    private final LinearLayout rootLayout;

    // Public views
    @NonNull
    public final ImageView icon;
    /**
     * Each text cell from first to tenth comes from the ID with the same ordinal (R.id.table_first
     * through R.id.table_tenth). Each is set once in the constructor and never reassigned.
     */
    @NonNull
    public final TextView first;
    @NonNull
    public final TextView second;
    @NonNull
    public final TextView third;
    @NonNull
    public final TextView fourth;
    @NonNull
    public final TextView fifth;
    @NonNull
    public final TextView sixth;
    @NonNull
    public final TextView seventh;
    @NonNull
    public final TextView eighth;
    @NonNull
    public final TextView ninth;
    @NonNull
    public final TextView tenth;
    /**
     * Comes from R.id.row_container. It is a child found under the root, distinct from rootLayout,
     * even though both are LinearLayouts.
     */
    @NonNull
    public final LinearLayout rowContainer;

    // Private constructor
    private DetailTableBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView icon,
            @NonNull TextView first,
            @NonNull TextView second,
            @NonNull TextView third,
            @NonNull TextView fourth,
            @NonNull TextView fifth,
            @NonNull TextView sixth,
            @NonNull TextView seventh,
            @NonNull TextView eighth,
            @NonNull TextView ninth,
            @NonNull TextView tenth,
            @NonNull LinearLayout rowContainer
    ) {
        // The order of the twelve parameters after the root must match the argument list in bind.
        // Eleven of them are TextView or ImageView, and ten share the TextView type, so a swap
        // would compile and bind a cell to the wrong field.
        this.rootLayout = root;
        this.icon = icon;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.rowContainer = rowContainer;
    }

    // Bind views
    @NonNull
    public static DetailTableBinding bind(@NonNull View view) {

        // Updated before each lookup so that, when the chain breaks, it holds the ID that came
        // back null.
        int viewId;

        // The icon is checked first. If it is missing, none of the ten cells or the row container
        // is searched, and the exception names table_icon.
        viewId = R.id.table_icon;
        ImageView icon = ViewBindings.findChildViewById(view, viewId);
        if (icon != null) {

            // The cells are checked in order from first to tenth. For example, a layout lacking
            // only table_sixth fails after five successful cell lookups, and seventh through
            // row_container are never searched.
            viewId = R.id.table_first;
            TextView first = ViewBindings.findChildViewById(view, viewId);
            if (first != null) {

                viewId = R.id.table_second;
                TextView second = ViewBindings.findChildViewById(view, viewId);
                if (second != null) {

                    viewId = R.id.table_third;
                    TextView third = ViewBindings.findChildViewById(view, viewId);
                    if (third != null) {

                        viewId = R.id.table_fourth;
                        TextView fourth = ViewBindings.findChildViewById(view, viewId);
                        if (fourth != null) {

                            viewId = R.id.table_fifth;
                            TextView fifth = ViewBindings.findChildViewById(view, viewId);
                            if (fifth != null) {

                                viewId = R.id.table_sixth;
                                TextView sixth = ViewBindings.findChildViewById(view, viewId);
                                if (sixth != null) {

                                    viewId = R.id.table_seventh;
                                    TextView seventh = ViewBindings.findChildViewById(view, viewId);
                                    if (seventh != null) {

                                        viewId = R.id.table_eighth;
                                        TextView eighth = ViewBindings.findChildViewById(view, viewId);
                                        if (eighth != null) {

                                            viewId = R.id.table_ninth;
                                            TextView ninth = ViewBindings.findChildViewById(view, viewId);
                                            if (ninth != null) {

                                                viewId = R.id.table_tenth;
                                                TextView tenth = ViewBindings.findChildViewById(view, viewId);
                                                if (tenth != null) {

                                                    // The twelfth and last lookup. Its type is
                                                    // LinearLayout, so a view with this ID of another
                                                    // class fails the cast on assignment.
                                                    viewId = R.id.row_container;
                                                    LinearLayout rowContainer = ViewBindings.findChildViewById(view, viewId);
                                                    if (rowContainer != null) {

                                                        // Reached only when all twelve lookups found a view.
                                                        // The root is cast to LinearLayout here, so a root
                                                        // of another class throws ClassCastException only
                                                        // after every child has been found.
                                                        return new DetailTableBinding(
                                                                (LinearLayout) view,
                                                                icon,
                                                                first,
                                                                second,
                                                                third,
                                                                fourth,
                                                                fifth,
                                                                sixth,
                                                                seventh,
                                                                eighth,
                                                                ninth,
                                                                tenth,
                                                                rowContainer
                                                        );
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

        // Reached only after a null check failed. getResourceName converts the ID kept in viewId
        // into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the view that bind received, already cast to LinearLayout.
        return rootLayout;
    }
}
