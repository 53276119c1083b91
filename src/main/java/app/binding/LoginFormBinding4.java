/*
 * Holds typed references to the views of the R.layout.login_form_4 layout, whose root must be a
 * RelativeLayout. inflate builds the view tree without attaching it, optionally adds it to the
 * parent, then passes the root to bind. bind looks up ten required children one after another
 * under fixed resource IDs, and only when every lookup succeeds does it pass them all to the
 * private constructor. The first missing child ends the search with a NullPointerException that
 * names its ID. All fields are final and set once, so a binding reflects the tree as it was when
 * bind ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.CustomTextInputLayout;
import com.gardavio.artos.milchat.widget.ValidationProgressBar;

import com.gardavio.artos.milchat.R;

public final class LoginFormBinding4 implements ViewBinding {
    /**
     * This is the root of the bound tree, returned by getRoot; it is the view given to bind, cast
     * rather than looked up.
     */
    private final RelativeLayout rootLayout;

    public final ScrollView scrollView;
    public final AutoCompleteTextView emailInput;
    public final RelativeLayout contentLayout;
    public final Button submitButton;
    public final CustomTextInputLayout emailLayout;
    public final CustomTextInputLayout passwordLayout;
    public final ImageView toggleIcon;
    /**
     * This field is looked up under R.id.second_button.
     */
    public final AutoCompleteTextView passwordInput;
    public final ValidationProgressBar validationBar;
    /**
     * This field is looked up under R.id.counter_text.
     */
    public final TextView helperText;

    private LoginFormBinding4(
        RelativeLayout rootLayout,
        ScrollView scrollView,
        AutoCompleteTextView emailInput,
        RelativeLayout contentLayout,
        Button submitButton,
        CustomTextInputLayout emailLayout,
        CustomTextInputLayout passwordLayout,
        ImageView toggleIcon,
        AutoCompleteTextView passwordInput,
        ValidationProgressBar validationBar,
        TextView helperText
    ) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.emailInput = emailInput;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.toggleIcon = toggleIcon;
        this.passwordInput = passwordInput;
        this.validationBar = validationBar;
        this.helperText = helperText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static LoginFormBinding4 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false makes LayoutInflater return the new root itself
        // instead of parent, while parent still supplies layout parameters. Adding the view by
        // hand afterwards keeps that return value for bind. When attachToParent is true, parent
        // must not be null, because addView is called on it.
        View view = inflater.inflate(R.layout.login_form_4, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static LoginFormBinding4 bind(View view) {
        // id is reassigned before every lookup, so at the throw below it holds the ID of the first
        // lookup that came back null. For example, if scroll_view_2 and email_input_2 resolve but
        // content_layout_3 does not, the message names content_layout_3.
        int id = R.id.scroll_view_2;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = R.id.email_input_2;
            // findChildViewById is generic, so its result is cast to the declared type at
            // assignment. A view of another class under this ID causes a ClassCastException
            // instead of the NullPointerException below.
            AutoCompleteTextView emailInput = ViewBindings.findChildViewById(view, id);
            if (emailInput != null) {
                id = R.id.content_layout_3;
                RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.submit_button_4;
                    Button submitButton = ViewBindings.findChildViewById(view, id);
                    if (submitButton != null) {
                        id = R.id.email_layout;
                        CustomTextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                        if (emailLayout != null) {
                            id = R.id.password_layout_2;
                            CustomTextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
                            if (passwordLayout != null) {
                                id = R.id.toggle_icon;
                                ImageView toggleIcon = ViewBindings.findChildViewById(view, id);
                                if (toggleIcon != null) {
                                    id = R.id.second_button;
                                    AutoCompleteTextView passwordInput = ViewBindings.findChildViewById(view, id);
                                    if (passwordInput != null) {
                                        id = R.id.validation_bar;
                                        ValidationProgressBar validationBar = ViewBindings.findChildViewById(view, id);
                                        if (validationBar != null) {
                                            id = R.id.counter_text;
                                            TextView helperText = ViewBindings.findChildViewById(view, id);
                                            if (helperText != null) {
                                                // The cast of the root to RelativeLayout fails with
                                                // a ClassCastException if the layout's root is of
                                                // any other type.
                                                return new LoginFormBinding4(
                                                    (RelativeLayout) view,
                                                    scrollView,
                                                    emailInput,
                                                    contentLayout,
                                                    submitButton,
                                                    emailLayout,
                                                    passwordLayout,
                                                    toggleIcon,
                                                    passwordInput,
                                                    validationBar,
                                                    helperText
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
