/*
 * Binds the input_dialog_2 layout so callers can read the text input, show a message and react to
 * the submit button. inflate builds the layout unattached, optionally adds it to the parent, and
 * always runs bind. bind finds the three children or throws an error naming the first id that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

/**
 * References to a text input, a message and a submit button under a LinearLayout root, all
 * required.
 */
public final class CoordinateSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button submitButton;

    private CoordinateSearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputLayout inputLayout, @NonNull TextView messageText,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.messageText = messageText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinateSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params. addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.input_dialog_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinateSearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break it names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups run message, then input, then button, which differs from the field order. If
            // both message_text_2 and submit_button_2 are missing, message_text_2 is reported.
            id = R.id.message_text_2;
            // findChildViewById returns null when no view has the id. The explicit cast only fixes
            // the static type.
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.input_layout_4;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.submit_button_2;
            Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new CoordinateSearchBinding((LinearLayout) rootView, inputLayout, messageText, submitButton);
        }
        // getResourceName turns the numeric id into its full resource name, so the error names the
        // view rather than a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
