/*
 * Binds the on_off_pair layout. inflate builds it and calls bind, which looks up an action button
 * and two text views under the root and passes them to the private constructor. If one is absent,
 * bind throws with the resource name of the first one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class OnOffPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * text1 holds the view with id pairFirstText, and text2 below holds pairSecondText; field and
     * id names differ, so go by the id when changing the layout.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    private OnOffPairBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
        @NonNull TextView text1, @NonNull TextView text2) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OnOffPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The attach is done by hand after inflating, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.on_off_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnOffPairBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.pairFirstText;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.pairSecondText;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast runs only once all three children
            // have been found.
            return new OnOffPairBinding((ConstraintLayout) rootView, actionButton, text1, text2);
        }
        // id still holds the lookup that failed, since each id is assigned before its search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
