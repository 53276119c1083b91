/*
 * Binds the R.layout.register_form layout, whose root is a RelativeLayout, to thirteen required
 * child views: email, password and confirmation inputs with their CustomTextInputLayout wrappers,
 * a submit Button, a ValidationProgressBar and the layouts around them. inflate builds the tree
 * without attaching it, adds the root to parent on request and hands it to bind. bind looks up
 * each child in a fixed order and passes them to the private constructor only when none is null;
 * otherwise it throws a NullPointerException that names the first absent ID. Several IDs, such as
 * R.id.email_input_2 and R.id.validation_bar, are also bound in LoginFormBinding4; each lookup is
 * limited to the view passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.CustomTextInputLayout;
import com.gardavio.artos.milchat.widget.ValidationProgressBar;

import com.gardavio.artos.milchat.R;

public final class RegisterFormBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot; bind supplies it by casting the passed view, not by a
     * lookup.
     */
    private final RelativeLayout rootLayout;

    public final ScrollView scrollView;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    public final AutoCompleteTextView emailInput;
    /**
     * This field is typed as TextView but read from R.id.content_layout_3, which LoginFormBinding4
     * reads as a RelativeLayout. Each layout decides the class, and a mismatch here shows up as a
     * ClassCastException at assignment.
     */
    public final TextView titleText;
    public final Button submitButton;
    public final AutoCompleteTextView passwordInput;
    public final LinearLayout footerLayout;
    /**
     * The three CustomTextInputLayout fields are the app's own widget class; bind checks only
     * their presence and class, not any state of these widgets.
     */
    public final CustomTextInputLayout emailLayout;
    public final CustomTextInputLayout passwordLayout;
    public final CustomTextInputLayout confirmLayout;
    /**
     * This field is read from R.id.second_button, the ID that LoginFormBinding4 uses for its
     * passwordInput.
     */
    public final AutoCompleteTextView confirmInput;
    public final ValidationProgressBar validationBar;

    private RegisterFormBinding(
        RelativeLayout rootLayout,
        ScrollView scrollView,
        ImageView imageView,
        LinearLayout contentLayout,
        AutoCompleteTextView emailInput,
        TextView titleText,
        Button submitButton,
        AutoCompleteTextView passwordInput,
        LinearLayout footerLayout,
        CustomTextInputLayout emailLayout,
        CustomTextInputLayout passwordLayout,
        CustomTextInputLayout confirmLayout,
        AutoCompleteTextView confirmInput,
        ValidationProgressBar validationBar
    ) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.emailInput = emailInput;
        this.titleText = titleText;
        this.submitButton = submitButton;
        this.passwordInput = passwordInput;
        this.footerLayout = footerLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.confirmLayout = confirmLayout;
        this.confirmInput = confirmInput;
        this.validationBar = validationBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static RegisterFormBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false makes inflate return the new root instead of parent. parent still
        // supplies layout parameters and must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.register_form, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RegisterFormBinding bind(View view) {
        // id is updated before each lookup so that the throw at the end reports the lookup that
        // failed; without the update, every failure would name R.id.scroll_view_2.
        int id = R.id.scroll_view_2;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = R.id.button_cancel_2;
            // imageView comes from R.id.button_cancel_2.
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.content_layout_6;
                LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = R.id.email_input_2;
                    AutoCompleteTextView emailInput = ViewBindings.findChildViewById(view, id);
                    if (emailInput != null) {
                        id = R.id.content_layout_3;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = R.id.submit_button_4;
                            Button submitButton = ViewBindings.findChildViewById(view, id);
                            if (submitButton != null) {
                                id = R.id.password_input_2;
                                AutoCompleteTextView passwordInput = ViewBindings.findChildViewById(view, id);
                                if (passwordInput != null) {
                                    id = R.id.footer_layout_4;
                                    LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                    if (footerLayout != null) {
                                        id = R.id.email_layout;
                                        CustomTextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
                                        if (emailLayout != null) {
                                            id = R.id.password_layout_3;
                                            // passwordLayout is read from R.id.password_layout_3,
                                            // while confirmLayout takes R.id.password_layout_2,
                                            // the ID that LoginFormBinding4 uses for its
                                            // passwordLayout.
                                            CustomTextInputLayout passwordLayout = ViewBindings.findChildViewById(view, id);
                                            if (passwordLayout != null) {
                                                id = R.id.password_layout_2;
                                                CustomTextInputLayout confirmLayout = ViewBindings.findChildViewById(view, id);
                                                if (confirmLayout != null) {
                                                    id = R.id.second_button;
                                                    AutoCompleteTextView confirmInput = ViewBindings.findChildViewById(view, id);
                                                    if (confirmInput != null) {
                                                        id = R.id.validation_bar;
                                                        // This is the last lookup, reached only when the
                                                        // twelve earlier children were all found.
                                                        ValidationProgressBar validationBar = ViewBindings.findChildViewById(view, id);
                                                        if (validationBar != null) {
                                                            // The root is cast to RelativeLayout here, so a
                                                            // layout whose root is another class fails with a
                                                            // ClassCastException even though all children were
                                                            // found.
                                                            return new RegisterFormBinding(
                                                                (RelativeLayout) view,
                                                                scrollView,
                                                                imageView,
                                                                contentLayout,
                                                                emailInput,
                                                                titleText,
                                                                submitButton,
                                                                passwordInput,
                                                                footerLayout,
                                                                emailLayout,
                                                                passwordLayout,
                                                                confirmLayout,
                                                                confirmInput,
                                                                validationBar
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
                }
            }
        }
        // For example, if scroll_view_2 through email_input_2 are found and content_layout_3 is
        // missing, id is R.id.content_layout_3. getResourceName turns it into its full
        // package:type/name string for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
