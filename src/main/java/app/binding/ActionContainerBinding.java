/*
 * Wraps a LinearLayout root that has no child views in the ViewBinding shape; it only binds an
 * existing view and offers no inflate.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActionContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActionContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionContainerBinding bind(@NonNull View rootView) {
        // Explicit check, because casting null would succeed and leave a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActionContainerBinding((LinearLayout) rootView);
    }
}
