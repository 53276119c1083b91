/*
 * Wraps a layout whose root is itself a RecyclerView. inflate inflates R.layout.recyclerview, and
 * bind only casts the root, so no child lookup takes place.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    private final RecyclerView root;

    public final RecyclerView list;

    private RecyclerBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    public static RecyclerBinding bind(View view) {
        // A null view fails here with the message rootView, rather than later at the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView rootView = (RecyclerView) view;
        // The root is passed twice, so list and getRoot() return the same RecyclerView instance.
        return new RecyclerBinding(rootView, rootView);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }
}
