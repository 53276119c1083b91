/*
 * Wraps an existing LinearLayout as a binding with no child views. It has no inflate, so callers
 * supply a view that already exists.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class SingleLinearLayoutBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayout root;

    private SingleLinearLayoutBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Checks for null explicitly, then casts; a view that is not a LinearLayout throws
     * ClassCastException.
     */
    @NonNull
    public static SingleLinearLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SingleLinearLayoutBinding((LinearLayout) rootView);
    }
}
