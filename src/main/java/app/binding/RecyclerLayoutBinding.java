/*
 * Binds the recycler_layout view tree, a ConstraintLayout root holding one required RecyclerView.
 * inflate creates the tree detached, optionally adds it to the parent, and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerLayoutBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /**
     * With a single required view there is no id tracking; the message always names
     * recycler_view_5. The root cast to ConstraintLayout happens only after the RecyclerView is
     * found.
     */
    public static RecyclerLayoutBinding bind(View rootView) {
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_5);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recycler_view_5)));
        } else {
            return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView);
        }
    }

    /**
     * Inflating with attachToParent false keeps the returned root as the inflated layout;
     * attachToParent true with a null parent fails at addView.
     */
    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
