/*
 * Binds the input_dialog layout: a ConstraintLayout that holds a text input field, a title, a
 * message, a hint, a divider, a guideline and two buttons. Callers create it with either inflate
 * overload or bind an existing tree. bind resolves every child by id in a fixed order and throws
 * on the first one absent, so a returned binding has all fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavio.artos.milchat.R;

public final class InputDialogBinding3 implements ViewBinding {
    /**
     * Same object as contentLayout, which bind takes from the root by cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final View dividerView;

    private InputDialogBinding3(@NonNull ConstraintLayout rootView,
            @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputEdit,
            @NonNull TextView messageText, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull TextView titleText,
            @NonNull Guideline guideline, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView hintText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.messageText = messageText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.hintText = hintText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form for a detached tree: with no parent, the root gets no layout params from one and is
     * never attached.
     */
    @NonNull
    public static InputDialogBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the inflated root's layout params here; attaching is
        // left to the check below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the order of the constructor arguments. For example, with both cancelButton
     * and confirmButton absent, the error names cancelButton because it is tried first.
     */
    @NonNull
    public static InputDialogBinding3 bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.inputEdit;
            TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // titleText comes from the dialogTitleText id, and dividerView below comes from
            // dialogDividerView, so errors name those ids.
            id = R.id.dialogTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A Guideline is a non-drawing helper view of ConstraintLayout, but it is still
            // required here like any other child.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // No lookup: the root is cast, so id keeps its previous value, and a wrong root type
            // fails with ClassCastException instead of the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.dialogDividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            return new InputDialogBinding3((ConstraintLayout) rootView, inputLayout, inputEdit,
                    messageText, cancelButton, confirmButton, titleText, guideline, contentLayout,
                    hintText, dividerView);
        }
        // getResourceName gives the full package:type/entry form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
