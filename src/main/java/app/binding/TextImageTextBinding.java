/*
 * Binds a row of a title, an icon and a subtitle under a RelativeLayout root. inflate creates
 * R.layout.list_item_text_image_text and passes its root to bind. bind looks up R.id.title,
 * R.id.icon and R.id.subtitle in that order and throws a NullPointerException naming the first one
 * that is missing.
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
 * View binding for a row layout that displays
 * title text, an icon image, and subtitle text.
 */
public final class TextImageTextBinding implements ViewBinding {

    // Root layout
    private final RelativeLayout rootLayout;

    // Public views
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;

    // Private constructor
    private TextImageTextBinding(
            RelativeLayout root,
            TextView title,
            ImageView icon,
            TextView subtitle
    ) {
        // The parameter order title, icon, subtitle matches the lookup order in bind.
        this.rootLayout = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    // Bind views
    @NonNull
    public static TextImageTextBinding bind(@NonNull View view) {

        // Holds the most recently tried ID, so the exception names the lookup that failed.
        int viewId;

        viewId = R.id.title;
        TextView title = ViewBindings.findChildViewById(view, viewId);
        if (title != null) {

            // Checked only if the title was found. A missing title means the exception names
            // R.id.title, and icon and subtitle are never searched.
            viewId = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, viewId);
            if (icon != null) {

                viewId = R.id.subtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, viewId);
                if (subtitle != null) {

                    // The root is cast to RelativeLayout only after all three children were found.
                    return new TextImageTextBinding(
                            (RelativeLayout) view,
                            title,
                            icon,
                            subtitle
                    );
                }
            }
        }

        // Reached only after a failed null check.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static TextImageTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflates without attaching so that the row's own root comes back for bind.
        View view = inflater.inflate(
                R.layout.list_item_text_image_text,
                parent,
                false
        );

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the view passed to bind.
        return rootLayout;
    }
}
