/*
 * Binds a search-style panel with a RelativeLayout root. bind resolves thirteen children in a
 * fixed order: five ImageViews, four layouts, a RecyclerView, an EditText, a TextView, and the
 * view under the toolbar id, which it wraps in a nested PanelConstraintBinding. inflate builds the
 * search_panel layout and passes its root to bind, and getRoot returns that root. The first absent
 * id stops the search and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SearchPanelBinding implements ViewBinding {
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final ImageView icon4;
    @NonNull
    public final ImageView icon5;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final RelativeLayout searchBar;
    /**
     * This field holds a binding, not a view. The found child is passed to
     * PanelConstraintBinding.bind, and that child's own views are reached through this field.
     */
    @NonNull
    public final PanelConstraintBinding emptyState;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final TextView caption;
    @NonNull
    private final RelativeLayout root;

    private SearchPanelBinding(@NonNull RelativeLayout root, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull ConstraintLayout topLayout, @NonNull RelativeLayout searchBar, @NonNull PanelConstraintBinding emptyState, @NonNull RecyclerView list, @NonNull RelativeLayout footerLayout, @NonNull EditText searchInput, @NonNull ConstraintLayout bottomLayout, @NonNull TextView caption) {
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.topLayout = topLayout;
        this.searchBar = searchBar;
        this.emptyState = emptyState;
        this.list = list;
        this.footerLayout = footerLayout;
        this.searchInput = searchInput;
        this.bottomLayout = bottomLayout;
        this.caption = caption;
    }

    @NonNull
    public static SearchPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Field names and ids differ throughout. icon2 comes from icon_start, icon3 from
            // emoji_button, searchBar from panel, emptyState from toolbar, footerLayout from
            // reply_container, searchInput from message_input, bottomLayout from footer_layout and
            // caption from title_text. The id, not the field name, decides which view is stored.
            id = R.id.icon1_2;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = R.id.icon_start;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = R.id.emoji_button;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            id = R.id.icon4_2;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = R.id.icon5_2;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            id = R.id.top_layout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.panel;
            RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            // The nested bind runs as soon as the toolbar view is found, before list and the later
            // views are checked.
            PanelConstraintBinding bindingEmptyState = PanelConstraintBinding.bind(emptyState);

            // Example: if list_4 and message_input are both absent, id holds list_4 at the break,
            // so only list_4 is named.
            id = R.id.list_4;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.reply_container;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.message_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // Thirteen children plus the root are passed by position. The five ImageViews, the two
            // RelativeLayouts and the two ConstraintLayouts would compile in any order among
            // themselves, so this list must match the constructor.
            return new SearchPanelBinding((RelativeLayout) rootView, icon1, icon2, icon3, icon4,
                    icon5, topLayout, searchBar, bindingEmptyState, list, footerLayout,
                    searchInput, bottomLayout, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot false keeps the search_panel root as the value that is bound. addView
        // attaches it only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.search_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
