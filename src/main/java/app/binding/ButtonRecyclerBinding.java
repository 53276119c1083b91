/*
 * Binds the button_recycler layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to a parent if asked, then passes the root to bind. bind looks up the Button and the
 * RecyclerView by ID and casts the root to ConstraintLayout. A missing child stops construction
 * with a NullPointerException naming that ID, so any ButtonRecyclerBinding that is returned holds
 * both views.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ButtonRecyclerBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.Button button;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private ButtonRecyclerBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull android.widget.Button button,
        @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerView = recyclerView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ButtonRecyclerBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToParent false and calling addView afterwards returns the inflated
        // root rather than the parent, which is the view bind needs. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        android.view.View root = inflater.inflate(R.layout.button_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ButtonRecyclerBinding bind(
        @androidx.annotation.NonNull android.view.View rootView
    ) {
        int id;
        // id is set before each lookup, so a break leaves it naming the view that was not found.
        // For example, if the Button is found but the RecyclerView is not, id still holds
        // R.id.recycler_view and the message names that resource.
        missingId: {
            id = R.id.button;

            android.widget.Button button = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.recycler_view;

            androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ButtonRecyclerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, button, recyclerView);
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
