/*
 * Binds the relative_root_test layout, whose root is a RelativeLayout, to six typed children.
 * inflate creates the layout detached, attaches it on request and calls bind. bind requires each
 * child in turn and constructs the binding only when all six are present; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeBinding implements ViewBinding {

    private final RelativeLayout root;

    /**
     * Set from id image.
     */
    public final ImageView firstImage;

    /**
     * Set from id close, which SearchListviewBinding also reads as an ImageView.
     */
    public final ImageView secondImage;

    /**
     * Set from relative_content, a nested RelativeLayout separate from the root.
     */
    public final RelativeLayout relativeContainer;

    public final FrameLayout frameContainer;

    /**
     * Set from container_footer, which must be a ConstraintLayout in this layout.
     */
    public final ConstraintLayout constraintContainer;

    /**
     * Set from id textview_sample.
     */
    public final TextView labelText;

    private RelativeBinding(
            RelativeLayout root,
            ImageView firstImage,
            ImageView secondImage,
            RelativeLayout relativeContainer,
            FrameLayout frameContainer,
            ConstraintLayout constraintContainer,
            TextView labelText) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.relativeContainer = relativeContainer;
        this.frameContainer = frameContainer;
        this.constraintContainer = constraintContainer;
        this.labelText = labelText;
    }

    /**
     * Example: if frame_container is missing, image, close and relative_content are found, and
     * viewId is R.id.frame_container when the nesting exits. container_footer and textview_sample
     * are never searched, and the message names frame_container.
     */
    public static RelativeBinding bind(View view) {
        int viewId = R.id.image;
        ImageView imageView = ViewBindings.findChildViewById(view, viewId);
        if (imageView != null) {
            viewId = R.id.close;
            ImageView imageViewView = ViewBindings.findChildViewById(view, viewId);
            if (imageViewView != null) {
                viewId = R.id.relative_content;
                RelativeLayout relativeContainerView = ViewBindings.findChildViewById(view, viewId);
                if (relativeContainerView != null) {
                    viewId = R.id.frame_container;
                    FrameLayout frameContainerView = ViewBindings.findChildViewById(view, viewId);
                    if (frameContainerView != null) {
                        viewId = R.id.container_footer;
                        ConstraintLayout constraintContainerView = ViewBindings.findChildViewById(view, viewId);
                        if (constraintContainerView != null) {
                            viewId = R.id.textview_sample;
                            TextView textViewSampleView = ViewBindings.findChildViewById(view, viewId);
                            if (textViewSampleView != null) {
                                return new RelativeBinding((RelativeLayout) view, imageView, imageViewView, relativeContainerView, frameContainerView, constraintContainerView, textViewSampleView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RelativeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is not attached during inflation, so the returned view is the RelativeLayout
        // root that bind casts. parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.relative_root_test, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
