/*
 * Binds the progress_item views, which are inflated directly into a caller-supplied parent rather
 * than under a root of their own. Because of that, the binding's root is the parent itself, typed
 * as plain View, and bind searches that parent for six required children. If the parent already
 * holds a view with one of these ids, the lookup may return that one instead of the newly inflated
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.gardavio.artos.milchat.R;

public final class ProgressItemBinding implements ViewBinding {
    /**
     * The parent passed to inflate, or whatever view was given to bind; it is never cast, so any
     * View type works here.
     */
    private final View rootView;

    public final ImageView iconView;

    public final TextView titleView;

    public final ImageView thumbnailView;

    public final LinearProgressIndicator progressBar;

    public final TextView subtitleView;
    /**
     * A required child found by container_2 like the others, not the root itself.
     */
    public final ConstraintLayout container;

    private ProgressItemBinding(View rootView, ImageView iconView, TextView titleView, ImageView thumbnailView, LinearProgressIndicator progressBar, TextView subtitleView, ConstraintLayout container) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.thumbnailView = thumbnailView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.container = container;
    }

    /**
     * Requires all six children; id is reassigned before each lookup, so the first missing one
     * ends the chain and its id reaches the exception.
     */
    public static ProgressItemBinding bind(View rootView) {
        int id = R.id.icon_view_4;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_view_4);
        if (iconView != null) {
            id = R.id.title_view_2;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_view_2);
            if (titleView != null) {
                id = R.id.thumbnail_view;
                ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnail_view);
                if (thumbnailView != null) {
                    id = R.id.progress_bar_2;
                    LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress_bar_2);
                    if (progressBar != null) {
                        id = R.id.subtitle_view;
                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_view);
                        if (subtitleView != null) {
                            id = R.id.container_2;
                            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container_2);
                            if (container != null) {
                                // rootView goes in uncast, so bind never fails on the root's type,
                                // only on missing or mistyped children.
                                return new ProgressItemBinding(rootView, iconView, titleView, thumbnailView, progressBar, subtitleView, container);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Inflates straight into the parent, which then serves as the binding's root.
    public static ProgressItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejected up front with an explicit message, because the method binds against the parent,
        // not against the inflated view.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate attaches the inflated views to parent and returns parent,
            // so its result is not needed.
            inflater.inflate(R.layout.progress_item, parent);
            return bind(parent);
        }
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
