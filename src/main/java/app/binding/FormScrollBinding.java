/*
 * Binds a scrolling form layout: a ScrollView, a form container, a submit button, a
 * CustomTextInputLayout, an AutoCompleteTextView and an included bottom bar, all under a
 * RelativeLayout root. inflate creates R.layout.fragment_add_group_title and passes its root to
 * bind. bind looks up six IDs in order. For the last one it does not keep the view itself; it
 * passes the found view to IncludedFormBinding.bind and stores the binding that call returns. A
 * missing ID stops the chain with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.CustomTextInputLayout;

/**
 * View binding for a scrollable form layout that includes
 * a text input and an autocomplete field.
 */
public final class FormScrollBinding implements ViewBinding {

    // Root container
    private final RelativeLayout rootLayout;

    // Public views
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RelativeLayout formContainer;
    @NonNull
    public final Button submitButton;
    /**
     * Comes from R.id.title_input_layout.
     */
    @NonNull
    public final CustomTextInputLayout inputLayout;
    /**
     * Comes from R.id.category_input.
     */
    @NonNull
    public final AutoCompleteTextView autoCompleteField;
    /**
     * Holds a nested binding rather than a view. Callers reach the included layout's children
     * through this object.
     */
    @NonNull
    public final IncludedFormBinding bottomBar;

    // Private constructor
    private FormScrollBinding(
            RelativeLayout root,
            ScrollView scrollView,
            RelativeLayout formContainer,
            Button submitButton,
            CustomTextInputLayout inputLayout,
            AutoCompleteTextView autoCompleteField,
            IncludedFormBinding bottomBar
    ) {
        // Parameter order must match the argument list in bind.
        this.rootLayout = root;
        this.scrollView = scrollView;
        this.formContainer = formContainer;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
        this.autoCompleteField = autoCompleteField;
        this.bottomBar = bottomBar;
    }

    // Bind views
    @NonNull
    public static FormScrollBinding bind(@NonNull View view) {

        // Holds the most recently tried ID, so a failed lookup is named in the exception.
        int viewId;

        // The scroll view is checked first. If it is absent, the other five IDs are never
        // searched.
        viewId = R.id.scroll_container;
        ScrollView scrollView = ViewBindings.findChildViewById(view, viewId);
        if (scrollView != null) {

            viewId = R.id.form_container;
            RelativeLayout formContainer = ViewBindings.findChildViewById(view, viewId);
            if (formContainer != null) {

                viewId = R.id.submit_button;
                Button submitButton = ViewBindings.findChildViewById(view, viewId);
                if (submitButton != null) {

                    viewId = R.id.title_input_layout;
                    CustomTextInputLayout inputLayout = ViewBindings.findChildViewById(view, viewId);
                    if (inputLayout != null) {

                        viewId = R.id.category_input;
                        AutoCompleteTextView autoCompleteField = ViewBindings.findChildViewById(view, viewId);
                        if (autoCompleteField != null) {

                            // The included layout is fetched as a plain View, because its root is
                            // passed on rather than used directly.
                            viewId = R.id.included_bottom_bar;
                            View included = ViewBindings.findChildViewById(view, viewId);
                            if (included != null) {

                                // Runs only after all six lookups succeeded. Any exception thrown
                                // by IncludedFormBinding.bind propagates out of this method,
                                // because nothing here catches it.
                                IncludedFormBinding bottomBar =
                                        IncludedFormBinding.bind(included);

                                // The root is cast to RelativeLayout only after every child and
                                // the nested binding are ready.
                                return new FormScrollBinding(
                                        (RelativeLayout) view,
                                        scrollView,
                                        formContainer,
                                        submitButton,
                                        inputLayout,
                                        autoCompleteField,
                                        bottomBar
                                );
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the six null checks failed. viewId then names that check's ID.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static FormScrollBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflates without attaching so that the layout's own root comes back for bind.
        View view = inflater.inflate(
                R.layout.fragment_add_group_title,
                parent,
                false
        );

        // Attaches only when the caller asks, before bind runs.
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
