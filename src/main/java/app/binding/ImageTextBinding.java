/*
 * Binds the image_text1 layout, whose root is a ConstraintLayout. inflate inflates it and calls
 * bind, which requires a child ImageView with id imageView and a TextView with id textView, and
 * throws naming the first one missing.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final ImageView image;

    public final TextView title;

    private ImageTextBinding(ConstraintLayout rootLayout, ImageView image, TextView title) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.title = title;
    }

    /**
     * The image is looked up first. If imageView is absent, viewId stays R.id.imageView and
     * textView is never searched, so the exception names only the first gap.
     */
    public static ImageTextBinding bind(View view) {
        int viewId = R.id.imageView;
        ImageView imageViewView = ViewBindings.findChildViewById(view, viewId);
        if (imageViewView != null) {
            viewId = R.id.textView;
            TextView textViewView = ViewBindings.findChildViewById(view, viewId);
            if (textViewView != null) {
                return new ImageTextBinding((ConstraintLayout) view, imageViewView, textViewView);
            }
        }
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is attached by hand after inflation, so bind always receives the inflated
        // layout's own root rather than the parent.
        View view = inflater.inflate(R.layout.image_text1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
