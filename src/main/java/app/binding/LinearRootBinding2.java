/*
 * Gives a LinearLayout root a ViewBinding wrapper that exposes only getRoot, with no child views
 * to look up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding2 implements ViewBinding {

    private final LinearLayout root;

    private LinearRootBinding2(LinearLayout root) {
        this.root = root;
    }

    /**
     * A null view fails immediately with the message rootView. Any other view must be a
     * LinearLayout, or the cast throws.
     */
    public static LinearRootBinding2 bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearRootBinding2((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
