/*
 * Wraps a layout whose root is a LinearLayout and binds no child views; bind checks the view for
 * null, casts it and keeps it for getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootLayout;

    private RootOnlyBinding(@NonNull LinearLayout rootLayout)
    {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static RootOnlyBinding bind(@NonNull View rootView)
    {
        // Passing null throws NullPointerException with the message rootView; a view that is not a
        // LinearLayout throws ClassCastException at the cast.
        if (rootView != null)
        {
            return new RootOnlyBinding((LinearLayout) rootView);
        } else
        {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }
}
