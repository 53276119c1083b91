/*
 * Binds a small text input row: a leading icon, an EditText and a trailing icon under a
 * RelativeLayout root. inflate creates R.layout.text_part and hands its root to bind. bind looks
 * up the three IDs in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * View binding for a text input layout
 * containing a leading icon,
 * an edit text field,
 * and a trailing icon.
 */
public final class EditTextInputBinding implements ViewBinding {

    // Root layout
    private final RelativeLayout rootLayout;

    // Public views
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final EditText inputField;
    /**
     * Comes from R.id.message_input_icon, not from an ID named after its trailing position.
     */
    @NonNull
    public final ImageView trailingIcon;

    // Private constructor
    private EditTextInputBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView leadingIcon,
            @NonNull EditText inputField,
            @NonNull ImageView trailingIcon
    ) {
        this.rootLayout = root;
        this.leadingIcon = leadingIcon;
        this.inputField = inputField;
        this.trailingIcon = trailingIcon;
    }

    // Bind views
    @NonNull
    public static EditTextInputBinding bind(@NonNull View view) {

        // Holds the most recently tried ID, so the exception below names the lookup that returned
        // null.
        int viewId;

        viewId = R.id.icon_leading;
        ImageView leadingIcon = ViewBindings.findChildViewById(view, viewId);
        if (leadingIcon != null) {

            // Checked only if the leading icon was found. Its declared type is EditText, so a view
            // with this ID of another class throws ClassCastException on assignment.
            viewId = R.id.edit_text_input;
            EditText inputField = ViewBindings.findChildViewById(view, viewId);
            if (inputField != null) {

                viewId = R.id.message_input_icon;
                ImageView trailingIcon = ViewBindings.findChildViewById(view, viewId);
                if (trailingIcon != null) {

                    // Reached only when all three views were found. The root is cast to
                    // RelativeLayout only at this point.
                    return new EditTextInputBinding(
                            (RelativeLayout) view,
                            leadingIcon,
                            inputField,
                            trailingIcon
                    );
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static EditTextInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflates without attaching so that the returned view is the layout's own root, which
        // bind expects. parent, if given, still shapes the layout parameters.
        View view = inflater.inflate(
                R.layout.text_part,
                parent,
                false
        );

        // Attachment happens only on request, and before bind runs.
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
