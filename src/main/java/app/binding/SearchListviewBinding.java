/*
 * Binds the search_listview layout: a LinearLayout root with back and close images, a list, a
 * search container holding an EditText, and a footer. inflate creates the layout detached and
 * optionally attaches it before calling bind. bind checks the six required children in order and
 * throws on the first one that is absent.
 */
package app.binding;

import com.gardavio.artos.milchat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListviewBinding implements ViewBinding {

    private final LinearLayout root;

    public final ImageView backImage;

    public final ImageView closeImage;

    /**
     * Set from id item_list, which must be a ListView here.
     */
    public final ListView itemList;

    public final RelativeLayout searchContainer;

    /**
     * Set from search_text. It must be an EditText, or a subclass of it.
     */
    public final EditText searchInput;

    /**
     * Set from container_footer, which this layout must declare as a RelativeLayout.
     * CoordinatorBinding, RelativeBinding and LinearCompatBinding read the same id as a
     * ConstraintLayout, and RadioSettingsBinding passes it to ImageCaptionBinding.
     */
    public final RelativeLayout footerContainer;

    private SearchListviewBinding(
            LinearLayout root,
            ImageView backImage,
            ImageView closeImage,
            ListView itemList,
            RelativeLayout searchContainer,
            EditText searchInput,
            RelativeLayout footerContainer) {
        this.root = root;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.itemList = itemList;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.footerContainer = footerContainer;
    }

    /**
     * Example: a layout with back, close and item_list but no container_search leaves viewId at
     * R.id.container_search. search_text and container_footer are then never searched, and the
     * message names container_search.
     */
    public static SearchListviewBinding bind(View view) {
        int viewId = R.id.back;
        ImageView backView = ViewBindings.findChildViewById(view, viewId);
        if (backView != null) {
            viewId = R.id.close;
            ImageView closeView = ViewBindings.findChildViewById(view, viewId);
            if (closeView != null) {
                viewId = R.id.item_list;
                ListView listItemView = ViewBindings.findChildViewById(view, viewId);
                if (listItemView != null) {
                    viewId = R.id.container_search;
                    RelativeLayout containerSearchView = ViewBindings.findChildViewById(view, viewId);
                    if (containerSearchView != null) {
                        viewId = R.id.search_text;
                        EditText searchTextView = ViewBindings.findChildViewById(view, viewId);
                        if (searchTextView != null) {
                            viewId = R.id.container_footer;
                            RelativeLayout containerFooterView = ViewBindings.findChildViewById(view, viewId);
                            if (containerFooterView != null) {
                                // The root is cast to LinearLayout only after every child is
                                // found.
                                return new SearchListviewBinding((LinearLayout) view, backView, closeView, listItemView, containerSearchView, searchTextView, containerFooterView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchListviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, so the LinearLayout root, not the parent, reaches bind.
        // parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.search_listview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
