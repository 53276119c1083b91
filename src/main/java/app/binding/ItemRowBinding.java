/*
 * Binds one row layout with a RelativeLayout root. bind finds the header, the status bar, four
 * TextViews and an icon by id, wraps the status bar in a DialogFooterBinding, and stores the root
 * twice, as root and as body. inflate creates the item_row layout and delegates to bind. The
 * lookups stop at the first missing id, which becomes a resource name in the NullPointerException
 * message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class ItemRowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final DialogFooterBinding status;
    /**
     * This is the same object that getRoot returns, not a child found by id.
     */
    @NonNull
    public final RelativeLayout body;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ImageView iconImage;
    /**
     * It is filled from the footer_text id, so any change to the layout must keep that id.
     */
    @NonNull
    public final TextView trackTotalTime;
    @NonNull
    private final RelativeLayout root;

    private ItemRowBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout header, @NonNull DialogFooterBinding status, @NonNull RelativeLayout body, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull ImageView iconImage, @NonNull TextView trackTotalTime) {
        this.root = root;
        this.header = header;
        this.status = status;
        this.body = body;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.trackTotalTime = trackTotalTime;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            // The view found under status_bar is handed to DialogFooterBinding.bind, so its inner
            // views belong to that binding. The root cast just below runs before the later
            // lookups. A root of another type therefore fails with ClassCastException before any
            // missing-view error can occur.
            DialogFooterBinding bindingStatus = DialogFooterBinding.bind(status);

            // The body is the root view itself
            RelativeLayout body = (RelativeLayout) rootView;

            id = R.id.title_text_7;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_2;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // valueText comes from the label id, the same name HeaderBinding uses. The lookup
            // searches only under this rootView.
            id = R.id.label;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.icon_image_3;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView trackTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (trackTotalTime == null) {
                break missingId;
            }

            return new ItemRowBinding((RelativeLayout) rootView, header, bindingStatus, body,
                    titleText, subtitleText, valueText, iconImage, trackTotalTime);
        }
        // Example: if title_text_7 and footer_text are both absent, id still holds title_text_7 at
        // the break, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // With attachToRoot false, inflate returns the item_row root itself rather than parent,
        // and bind needs that root. addView attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_row, parent, false);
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
