package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root is a LinearLayout, and getRoot returns that type. All six children are required.
 */
public final class MediaPickerBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final RecyclerView listView;
    public final RelativeLayout emptyLayout;
    public final TextView emptyText;

    private MediaPickerBinding(
        LinearLayout rootLayout,
        ImageView leftIcon,
        ImageView centerIcon,
        ImageView rightIcon,
        RecyclerView listView,
        RelativeLayout emptyLayout,
        TextView emptyText
    ) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.listView = listView;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static MediaPickerBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // The root takes layout params from parent but is attached only by the next step.
        View view = inflater.inflate(2131558524, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MediaPickerBinding bind(View view) {
        // id tracks the lookup in progress so the exception names the first missing view.
        int id = 2131361886;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = 2131361932;
            ImageView centerIcon = ViewBindings.findChildViewById(view, id);
            if (centerIcon != null) {
                id = 2131361954;
                ImageView rightIcon = ViewBindings.findChildViewById(view, id);
                if (rightIcon != null) {
                    id = 2131363301;
                    RecyclerView listView = ViewBindings.findChildViewById(view, id);
                    if (listView != null) {
                        id = 2131363848;
                        RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, id);
                        if (emptyLayout != null) {
                            id = 2131363852;
                            TextView emptyText = ViewBindings.findChildViewById(view, id);
                            if (emptyText != null) {
                                // The root cast happens only after all children are found.
                                return new MediaPickerBinding(
                                    (LinearLayout) view,
                                    leftIcon,
                                    centerIcon,
                                    rightIcon,
                                    listView,
                                    emptyLayout,
                                    emptyText
                                );
                            }
                        }
                    }
                }
            }
        }
        // Names id as last assigned, the first missing view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
