/*
 * Binds a layout whose RelativeLayout root holds one ImageView under R.id.image. There is no
 * inflate method, so the caller passes in the root. bind checks the single lookup and throws a
 * NullPointerException naming the ID when it is missing, or else returns an instance holding the
 * root and the image.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a preview image layout.
 */
public final class PreviewImageBinding implements ViewBinding {

    // Root layout
    private final RelativeLayout rootLayout;

    // Public views
    public final ImageView image;

    // Private constructor
    private PreviewImageBinding(RelativeLayout root, ImageView image) {
        this.rootLayout = root;
        this.image = image;
    }

    // Bind views
    public static PreviewImageBinding bind(@NonNull View rootView) {

        // Only one ID is involved, so the exception always names R.id.image.
        int viewId = R.id.image;

        ImageView image = ViewBindings.findChildViewById(rootView, viewId);

        // Checked before the root cast, so a missing image is reported as NullPointerException
        // whatever the root's class.
        if (image == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(viewId)
            );
        }

        // The cast to RelativeLayout happens only after the image was found.
        return new PreviewImageBinding(
                (RelativeLayout) rootView,
                image
        );
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the root passed to bind.
        return rootLayout;
    }
}
