/*
 * Binds the recycler_panel_2 layout, rooted at a LinearLayoutCompat, to six typed fields. inflate
 * inflates detached, optionally adds the tree to the parent, and calls bind, which requires all
 * six children and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class RecyclerPanelBinding2 implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final ImageView iconView;

    /**
     * Found by action_separator and kept as plain View, so nothing is checked about it beyond
     * being present.
     */
    public final View separator;

    public final RecyclerView recyclerView;

    /**
     * Typed as AppCompatTextView, so the cast in bind requires that class or a subclass under
     * title_view_3.
     */
    public final AppCompatTextView titleView;

    /**
     * Found under R.id.footer_layout; ViewPagerBinding reads the same id as a RelativeLayout, so
     * each binding works only with the layout it was made for.
     */
    public final ConstraintLayout container;

    public final TextView subtitleView;

    private RecyclerPanelBinding2(LinearLayoutCompat rootView, ImageView iconView, View separator, RecyclerView recyclerView, AppCompatTextView titleView, ConstraintLayout container, TextView subtitleView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.separator = separator;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
    }

    public static RecyclerPanelBinding2 bind(View rootView) {
        // id follows each lookup so the exception names the exact view missing; e.g. if
        // list_view_4 is absent, the message reports that id and the three lookups after it never
        // run.
        int id = R.id.photo_image;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.photo_image);
        if (iconView != null) {
            id = R.id.action_separator;
            View separator = ViewBindings.findChildViewById(rootView, R.id.action_separator);
            if (separator != null) {
                id = R.id.list_view_4;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_view_4);
                if (recyclerView != null) {
                    id = R.id.title_view_3;
                    AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.title_view_3);
                    if (titleView != null) {
                        id = R.id.footer_layout;
                        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                        if (container != null) {
                            id = R.id.title_text;
                            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
                            if (subtitleView != null) {
                                // The LinearLayoutCompat cast comes last, so a wrong root type
                                // shows up only after all six children were found.
                                return new RecyclerPanelBinding2((LinearLayoutCompat) rootView, iconView, separator, recyclerView, titleView, container, subtitleView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_panel_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
