/*
 * Holds five required ImageViews from a tree whose root is a ConstraintLayout. Only bind is
 * offered, so the caller supplies an already inflated tree and receives a holder whose fields are
 * set once in the constructor. If any of the five IDs is not found below the root, bind throws a
 * NullPointerException naming the first such ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class IconRowBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The five image fields are assigned only after every lookup has succeeded, so none of them is
     * ever null.
     */
    @NonNull
    public final ImageView loginOptionPartner;
    @NonNull
    public final ImageView loginOptionSecond;
    @NonNull
    public final ImageView loginOptionThird;
    @NonNull
    public final ImageView loginOptionTwitter;
    @NonNull
    public final ImageView loginOptionFifth;

    private IconRowBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ImageView loginOptionPartner,
                           @NonNull ImageView loginOptionSecond,
                           @NonNull ImageView loginOptionThird,
                           @NonNull ImageView loginOptionTwitter,
                           @NonNull ImageView loginOptionFifth) {
        this.rootView = rootView;
        this.loginOptionPartner = loginOptionPartner;
        this.loginOptionSecond = loginOptionSecond;
        this.loginOptionThird = loginOptionThird;
        this.loginOptionTwitter = loginOptionTwitter;
        this.loginOptionFifth = loginOptionFifth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // IDs are checked in the order partner, second, third, twitter, fifth. Example: if both
        // login_option_third and login_option_fifth are missing, the message names only
        // login_option_third, because the first failure breaks out of the block.
        missingId: {
            // Each lookup searches the root's descendants, not the root view itself.
            id = R.id.login_option_partner;
            ImageView loginOptionPartner = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionPartner == null) {
                break missingId;
            }

            id = R.id.login_option_second;
            ImageView loginOptionSecond = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionSecond == null) {
                break missingId;
            }

            id = R.id.login_option_third;
            ImageView loginOptionThird = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionThird == null) {
                break missingId;
            }

            id = R.id.login_option_twitter;
            ImageView loginOptionTwitter = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionTwitter == null) {
                break missingId;
            }

            id = R.id.login_option_fifth;
            ImageView loginOptionFifth = ViewBindings.findChildViewById(rootView, id);
            if (loginOptionFifth == null) {
                break missingId;
            }

            // The cast runs only after all five lookups, so a root that is not a ConstraintLayout
            // but has all five children fails here with ClassCastException rather than the
            // missing-view message.
            return new IconRowBinding((ConstraintLayout) rootView,
                    loginOptionPartner,
                    loginOptionSecond,
                    loginOptionThird,
                    loginOptionTwitter,
                    loginOptionFifth);
        }
        // id still holds the ID whose lookup returned null; getResourceName converts it to a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
