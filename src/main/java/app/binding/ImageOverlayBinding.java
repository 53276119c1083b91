/*
 * Wraps an already inflated layout whose root is a RelativeLayout and exposes its one required
 * ImageView. bind finds that child by R.id.image_view_2 and either builds the holder or throws an
 * exception that names the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ImageOverlayBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final ImageView imageView;

    private ImageOverlayBinding(
        RelativeLayout rootLayout,
        ImageView imageView
    ) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static ImageOverlayBinding bind(View view) {
        int id = R.id.image_view_2;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            return new ImageOverlayBinding(
                (RelativeLayout) view,
                imageView
            );
        }
        // This throw runs when the child lookup returns null, so a layout without the view fails
        // at bind time rather than later, on first use.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
