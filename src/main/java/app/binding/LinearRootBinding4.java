/*
 * Gives a bare LinearLayout root the ViewBinding interface; it has no child fields and can only
 * bind an existing view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding4 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LinearRootBinding4(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearRootBinding4 bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and produce a binding that holds
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearRootBinding4((LinearLayout) rootView);
    }
}
