/*
 * Binds a picker layout with a LinearLayout root that holds a label, a button and a NumberPicker.
 * bind finds the three views in that order and throws a NullPointerException naming the first
 * absent id. Both inflate overloads build number_picker and hand its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import com.gardavio.artos.milchat.R;

public final class NumberPickerBinding implements ViewBinding {
    @NonNull
    public final TextView label;
    @NonNull
    public final Button button;
    @NonNull
    public final NumberPicker picker;
    @NonNull
    private final LinearLayout root;

    private NumberPickerBinding(@NonNull LinearLayout root, @NonNull TextView label, @NonNull Button button, @NonNull NumberPicker picker) {
        this.root = root;
        this.label = label;
        this.button = button;
        this.picker = picker;
    }

    @NonNull
    public static NumberPickerBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so the code after the block reports the id that
        // failed.
        missingId:
        {
            id = R.id.label_2;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.button_2;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.picker;
            NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
            if (picker == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found. A root of
            // another type throws ClassCastException here.
            return new NumberPickerBinding((LinearLayout) rootView, label, button, picker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not apply the layout root's own layout params. The
        // returned root is unattached, and the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot false keeps the number_picker root as the value passed to bind. addView
        // does the attaching when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.number_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
