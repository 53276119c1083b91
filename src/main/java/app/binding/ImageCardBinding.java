/*
 * Binds the image_card layout, whose root must be a RelativeLayout, to typed fields. inflate
 * creates the tree and passes it to bind, which requires three children and also picks up two
 * panels that may be absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ImageCardBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView iconView;

    /**
     * May be null: bind looks up left_panel without checking the result, unlike the required
     * views.
     */
    public final RelativeLayout leftPanel;

    public final ImageView imageView;

    /**
     * Same as leftPanel: null when right_panel is not in the inflated tree.
     */
    public final RelativeLayout rightPanel;

    /**
     * Holds whatever view carries R.id.counter_text, typed only as View, so any view type with
     * that id satisfies bind.
     */
    public final View divider;

    private ImageCardBinding(RelativeLayout rootView, ImageView iconView, RelativeLayout leftPanel, ImageView imageView, RelativeLayout rightPanel, View divider) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.imageView = imageView;
        this.rightPanel = rightPanel;
        this.divider = divider;
    }

    public static ImageCardBinding bind(View rootView) {
        // id tracks only the required lookups; it is not updated for the two panels, because their
        // absence never reaches the throw.
        int id = R.id.icon_start;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_start);
        if (iconView != null) {
            RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.left_panel);
            id = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view);
            if (imageView != null) {
                RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.right_panel);
                id = R.id.counter_text;
                View divider = ViewBindings.findChildViewById(rootView, R.id.counter_text);
                if (divider != null) {
                    // The RelativeLayout cast throws ClassCastException if the root is another
                    // type, and is reached only after all three required views were found.
                    return new ImageCardBinding((RelativeLayout) rootView, iconView, leftPanel, imageView, rightPanel, divider);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached, then optionally calls addView, so the returned root is the card itself;
     * attachToParent true with a null parent fails at addView.
     */
    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_card, parent, false);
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
