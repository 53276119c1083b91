/*
 * Gives typed access to the views of the contact_search layout. inflate builds the view tree,
 * attaches it to a parent if asked, and hands the root to bind. bind finds each required child by
 * ID in a fixed order and passes them all to the private constructor, which stores them in final
 * fields. If any lookup returns null, bind stops there and throws a NullPointerException naming
 * that resource, so a binding is only ever built with every view present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardavio.artos.milchat.widget.SearchPanelView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class ContactSearchBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it typed as RelativeLayout. bind
     * casts the view it is given to this type, so a root of any other class fails with
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final SearchPanelView searchPanel;

    @NonNull
    public final ListView resultList;

    @NonNull
    public final AppCompatTextView titleText;

    private ContactSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull RelativeLayout emptyLayout,
            @NonNull SearchPanelView searchPanel, @NonNull ListView resultList,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.emptyLayout = emptyLayout;
        this.searchPanel = searchPanel;
        this.resultList = resultList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the parent supply layout parameters
        // without adding the view. The view is added afterwards only on request, and then parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.contact_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactSearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup leave early while id still holds the ID that
        // was missing. For example, if cancel_button_2 and result_list are found but title_text_5
        // is not, the error names title_text_5 and the remaining four lookups never run.
        missingId: {
            id = R.id.cancel_button_2;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.result_list;
            ListView resultList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.title_text_5;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.confirm_button_3;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.search_panel;
            SearchPanelView searchPanel = (SearchPanelView) ViewBindings.findChildViewById(rootView, id);
            if (searchPanel == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            return new ContactSearchBinding((RelativeLayout) rootView, contentLayout, cancelButton,
                    confirmButton, emptyLayout, searchPanel, resultList, titleText);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
