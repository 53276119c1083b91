/*
 * Holds typed references to a dialog layout with a number picker under a RelativeLayout root: two
 * buttons, two text views, a divider view and the NumberPicker itself. The one-argument inflate
 * delegates to the three-argument form with no parent, which inflates the tree and passes its root
 * to bind. bind checks six ids in order and builds the object only if all are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.number_picker_dialog'
 */
@SuppressWarnings("all")
public final class NumberPickerDialogBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final NumberPicker numberPicker;

    private NumberPickerDialogBinding(@NonNull RelativeLayout root, @NonNull Button primaryButton,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider,
            @NonNull Button secondaryButton, @NonNull NumberPicker numberPicker) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.numberPicker = numberPicker;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * With a null parent and false, nothing is attached and no parent supplies layout parameters;
     * the caller decides where the root goes.
     */
    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NumberPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false in this call, so the inflater returns the layout root,
        // which bind needs. Attaching, when requested, happens on the next line.
        View root = inflater.inflate(R.layout.number_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberPickerDialogBinding bind(@NonNull View rootView) {
        int id;
        // There are no explicit breaks: a failed check falls through the nested ifs to the end of
        // the block, leaving id at the id just tried.
        missingId: {
            id = R.id.button1;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton != null) {
                // titleText is bound to message_text and subtitleText to title_text_3.
                id = R.id.message_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.title_text_3;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.divider_view;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.secondary_button_2;
                            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                id = R.id.number_picker;
                                NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
                                if (numberPicker != null) {
                                    // Reached only if all six views were found; the cast requires
                                    // a RelativeLayout root.
                                    return new NumberPickerDialogBinding((RelativeLayout) rootView, primaryButton, titleText, subtitleText, divider, secondaryButton, numberPicker);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout without number_picker passes the first five checks, and the message
        // ends in id/number_picker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
