/*
 * Binds the input_text_pair layout, a LinearLayoutCompat root with two text views and two
 * TextInputLayouts. inflate builds the layout and calls bind. bind looks up title, title_layout,
 * subtitle and subtitle_layout in that order and passes them to the private constructor, or throws
 * naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

public final class TextInputPairBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * title is typed as a TextView and titleLayout as a TextInputLayout; each is found by its own
     * id, not one through the other.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final TextInputLayout titleLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextInputLayout subtitleLayout;

    private TextInputPairBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull TextView title,
        @NonNull TextInputLayout titleLayout, @NonNull TextView subtitle,
        @NonNull TextInputLayout subtitleLayout) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.titleLayout = titleLayout;
        this.subtitle = subtitle;
        this.subtitleLayout = subtitleLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TextInputPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The attach is done by hand after inflating, so a null parent is only allowed when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.input_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputPairBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id so the error can name it.
        int id;
        missingId: {
            // id is set before each search, so when one returns null the break leaves the failing
            // id for the message after the block.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_layout;
            TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.subtitle_layout;
            TextInputLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLayout == null) {
                break missingId;
            }

            // Casting the root to LinearLayoutCompat runs last, after all four children have been
            // found.
            return new TextInputPairBinding((LinearLayoutCompat) rootView, title, titleLayout, subtitle,
                    subtitleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
