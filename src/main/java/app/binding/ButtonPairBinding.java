/*
 * Holds typed references to the views of the button_pair layout. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by id in a fixed order, wraps the two
 * included sections in their own bindings, and builds the object only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.button_pair'
 */
@SuppressWarnings("all")
public final class ButtonPairBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final PinLockBinding firstSection;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final LoginBinding secondSection;

    @NonNull
    public final LinearLayout contentLayout;

    private ButtonPairBinding(@NonNull RelativeLayout root, @NonNull Button firstButton,
            @NonNull PinLockBinding firstSection, @NonNull Button secondButton,
            @NonNull LoginBinding secondSection, @NonNull LinearLayout contentLayout) {
        this.root = root;
        this.firstButton = firstButton;
        this.firstSection = firstSection;
        this.secondButton = secondButton;
        this.secondSection = secondSection;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attachToParent false so the parent can supply layout parameters
     * while the returned view stays the layout root. The root is then added to the parent by hand.
     * Passing true with a null parent makes addView throw.
     */
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        int id;
        // A failed check breaks out of this block with id still holding the id just looked up, so
        // only the first missing view is reported.
        missingId: {
            id = R.id.first_button;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton != null) {
                id = R.id.first_section;
                View _firstSection = ViewBindings.findChildViewById(rootView, id);
                if (_firstSection != null) {
                    // This nested bind runs before the later ids are checked, so any exception it
                    // throws surfaces first.
                    PinLockBinding firstSection = PinLockBinding.bind(_firstSection);
                    id = R.id.second_button;
                    Button secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = R.id.second_section;
                        View _secondSection = ViewBindings.findChildViewById(rootView, id);
                        if (_secondSection != null) {
                            LoginBinding secondSection = LoginBinding.bind(_secondSection);
                            id = R.id.content_layout;
                            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                            if (contentLayout != null) {
                                // The cast needs a RelativeLayout root and is reached only after
                                // all five lookups succeed.
                                return new ButtonPairBinding((RelativeLayout) rootView, firstButton, firstSection, secondButton, secondSection, contentLayout);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName gives the id in its package:type/name form, so a missing second_button
        // yields a message ending in id/second_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
