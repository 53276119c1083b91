/*
 * Binds the header layout. inflate builds the view tree and passes its root to bind, which finds
 * the icon, the status bar and the label in that order and keeps them together with the
 * ConstraintLayout root. The status bar is wrapped in its own DialogFooterBinding, so its inner
 * views are reached through statusBar. If a view is absent, bind throws a NullPointerException
 * that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final DialogFooterBinding statusBar;
    @NonNull
    public final TextView label;
    @NonNull
    private final ConstraintLayout root;

    private HeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon, @NonNull DialogFooterBinding statusBar, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.statusBar = statusBar;
        this.label = label;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching. A break out of this labeled block
        // therefore leaves id holding the view that was not found, and only that first miss is
        // reported.
        missingId:
        {
            id = R.id.icon_4;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }
            DialogFooterBinding bindingStatusBar = DialogFooterBinding.bind(statusBar);

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // This cast runs only after all three children are found. It throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new HeaderBinding((ConstraintLayout) rootView, icon, bindingStatusBar, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Passing attachToRoot false makes inflate return the layout root, while parent still
        // supplies its layout params. Attaching is done separately by addView, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
