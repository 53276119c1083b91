/*
 * Binds a two-view item: an ImageView and a TextView under a RelativeLayout root. There is no
 * inflate method, so callers inflate the layout themselves and pass its root to bind, which throws
 * a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SmallItemBinding implements ViewBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;
    @NonNull
    private final RelativeLayout root;

    private SmallItemBinding(@NonNull RelativeLayout root, @NonNull ImageView image, @NonNull TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    @NonNull
    public static SmallItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // icon_view_3 is checked before label_text, so when both are absent only icon_view_3
            // appears in the error.
            id = R.id.icon_view_3;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root cast happens last, after both children are found, and fails with
            // ClassCastException if the root is not a RelativeLayout.
            return new SmallItemBinding((RelativeLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
