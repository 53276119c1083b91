/*
 * Binds the space_item layout: a ConstraintLayout root whose four required children become typed
 * fields. inflate creates the tree without attaching, optionally adds it, and hands it to bind,
 * which checks the children in order and names the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SpaceItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Looked up by divider_view_2 and kept as plain View, so any view type with that id satisfies
     * bind.
     */
    public final View overlayView;

    public final ImageView imageView;

    public final TextView textView;

    /**
     * An android.widget.Space; the cast in bind fails with ClassCastException if spacer_2 is some
     * other view type.
     */
    public final Space spacer;

    private SpaceItemBinding(ConstraintLayout rootView, View overlayView, ImageView imageView, TextView textView, Space spacer) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.imageView = imageView;
        this.textView = textView;
        this.spacer = spacer;
    }

    public static SpaceItemBinding bind(View rootView) {
        // id is reassigned before each lookup so the throw reports the failing one; with
        // image_view_3 missing, the message names image_view_3, and text_view_2 and spacer_2 are
        // never searched.
        int id = R.id.divider_view_2;
        View overlayView = ViewBindings.findChildViewById(rootView, R.id.divider_view_2);
        if (overlayView != null) {
            id = R.id.image_view_3;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view_3);
            if (imageView != null) {
                id = R.id.text_view_2;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_2);
                if (textView != null) {
                    id = R.id.spacer_2;
                    Space spacer = (Space) ViewBindings.findChildViewById(rootView, R.id.spacer_2);
                    if (spacer != null) {
                        // The root cast to ConstraintLayout is reached only once all four children
                        // exist.
                        return new SpaceItemBinding((ConstraintLayout) rootView, overlayView, imageView, textView, spacer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static SpaceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.space_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
