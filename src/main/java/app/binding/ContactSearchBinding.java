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

/**
 * References to the seven required children of one inflated layout with a RelativeLayout root.
 */
public final class ContactSearchBinding implements ViewBinding {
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
        // Inflated unattached so parent only supplies layout params. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(2131558582, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362207;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = 2131362302;
            ListView resultList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = 2131362303;
            // The field requires AppCompatTextView, so a plain TextView under this ID fails the
            // cast.
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363151;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = 2131363591;
            SearchPanelView searchPanel = (SearchPanelView) ViewBindings.findChildViewById(rootView, id);
            if (searchPanel == null) {
                break missingId;
            }

            id = 2131363759;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363760;
            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // The argument order follows the constructor, not the lookup order. The two Button
            // arguments can be swapped without a compile error.
            return new ContactSearchBinding((RelativeLayout) rootView, contentLayout, cancelButton,
                    confirmButton, emptyLayout, searchPanel, resultList, titleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
