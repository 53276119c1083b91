/*
 * Binds the R.layout.media_picker layout, whose root is a LinearLayout, to six typed child
 * references: three ImageViews, a RecyclerView, a RelativeLayout and a TextView. inflate builds
 * the tree without attaching it, adds it to parent on request and hands it to bind. bind resolves
 * the children in field order and throws on the first one that is absent.
 */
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

import com.gardavio.artos.milchat.R;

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
        // Passing false makes inflate return the new root rather than parent, so bind receives the
        // layout's own root. parent still supplies layout parameters; it may be null only when
        // attachToParent is false.
        View view = inflater.inflate(R.layout.media_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MediaPickerBinding bind(View view) {
        int id = R.id.icon_start;
        ImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = R.id.center_icon;
            ImageView centerIcon = ViewBindings.findChildViewById(view, id);
            if (centerIcon != null) {
                // rightIcon is found under R.id.icon_center, while centerIcon uses
                // R.id.center_icon. Swapping these IDs would swap which views the two fields point
                // to.
                id = R.id.icon_center;
                ImageView rightIcon = ViewBindings.findChildViewById(view, id);
                if (rightIcon != null) {
                    id = R.id.list_view_4;
                    RecyclerView listView = ViewBindings.findChildViewById(view, id);
                    if (listView != null) {
                        // emptyLayout and emptyText come from R.id.footer_layout and
                        // R.id.title_text.
                        id = R.id.footer_layout;
                        RelativeLayout emptyLayout = ViewBindings.findChildViewById(view, id);
                        if (emptyLayout != null) {
                            id = R.id.title_text;
                            TextView emptyText = ViewBindings.findChildViewById(view, id);
                            if (emptyText != null) {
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
        // This throw is reached only when some lookup returned null, and id still holds that
        // lookup's ID. For example, it is R.id.list_view_4 if the three icons were found but the
        // RecyclerView was not.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
