/*
 * Wraps an already inflated LinearLayout root in a ViewBinding without looking up any children.
 * bind only rejects null and casts the view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerBinding implements ViewBinding {

    private final LinearLayout root;

    private LinearContainerBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * A view that is not a LinearLayout fails the cast with ClassCastException.
     */
    public static LinearContainerBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearContainerBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
