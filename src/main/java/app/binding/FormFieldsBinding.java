/*
 * Holds typed references to two text input layouts and two labels of the form_fields layout.
 * inflate builds the tree and passes its root to bind. bind checks the four ids in order and
 * either casts the root to LinearLayoutCompat and builds the object, or throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * Binding for layout 'R.layout.form_fields'
 */
@SuppressWarnings("all")
public final class FormFieldsBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextView secondLabel;

    private FormFieldsBinding(@NonNull LinearLayoutCompat root, @NonNull TextInputLayout firstInputLayout,
            @NonNull TextView firstLabel, @NonNull TextInputLayout secondInputLayout,
            @NonNull TextView secondLabel) {
        this.root = root;
        this.firstInputLayout = firstInputLayout;
        this.firstLabel = firstLabel;
        this.secondInputLayout = secondInputLayout;
        this.secondLabel = secondLabel;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static FormFieldsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root instead of the parent. The
        // root is attached afterwards, so a failing bind leaves it already added to the parent.
        View root = inflater.inflate(R.layout.form_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormFieldsBinding bind(@NonNull View rootView) {
        int id;
        // Each failure breaks here to the error path, with id left at the failed lookup.
        missingId: {
            // This binding uses first_input_layout_2 and second_input_layout_2, while the labels
            // use first_label and second_label, the same label ids DetailFormBinding looks up.
            id = R.id.first_input_layout_2;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout != null) {
                id = R.id.first_label;
                TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                if (firstLabel != null) {
                    id = R.id.second_input_layout_2;
                    TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
                    if (secondInputLayout != null) {
                        id = R.id.second_label;
                        TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                        if (secondLabel != null) {
                            // All four views exist at this point; the cast needs a
                            // LinearLayoutCompat root.
                            return new FormFieldsBinding((LinearLayoutCompat) rootView, firstInputLayout, firstLabel, secondInputLayout, secondLabel);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if second_label is absent, three lookups pass and the message ends in
        // id/second_label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
