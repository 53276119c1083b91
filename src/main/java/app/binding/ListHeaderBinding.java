/*
 * Binds the list_header layout, a LinearLayout with an icon, a ListView, a header text and an
 * empty-state block. inflate creates the tree and calls bind. bind finds the five children by id
 * in order and throws, naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the headerIconImage id, not from iconImage.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ListView listView;

    @NonNull
    public final AppCompatTextView headerText;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final TextView emptyText;

    private ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull ListView listView, @NonNull AppCompatTextView headerText,
            @NonNull RelativeLayout emptyLayout, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.listView = listView;
        this.headerText = headerText;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that attaching stays under the flag below; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id first, so after a break id identifies exactly the view that was
     * not found. For example, if only emptyLayout is absent, the first three lookups succeed and
     * the message names emptyLayout.
     */
    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.headerIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.headerText;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.copyrightText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a missing child is reported
            // before a wrong root type would be.
            return new ListHeaderBinding((LinearLayout) rootView, iconImage, listView, headerText,
                    emptyLayout, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
