/*
 * Gives typed access to one message_row layout: an avatar, two dividers, an overflow button, and
 * name and time text. inflate creates the row, optionally attaches it, and calls bind. bind
 * resolves each child by ID in turn and throws a NullPointerException naming the first one that is
 * absent, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class MessageRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    /**
     * Both divider fields are typed as plain View, so their lookups in bind take no cast.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    /**
     * Only bind calls this, and only after every view has passed its null check.
     */
    private MessageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
            @NonNull View topDivider, @NonNull View bottomDivider, @NonNull ImageButton moreButton,
            @NonNull TextView nameText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.moreButton = moreButton;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout parameters. Attaching is done by addView, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.message_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageRowBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to that view's ID. For example, a row lacking
        // time_text_3 is reported by that name, and the more_button lookup after it is skipped.
        missingId: {
            id = R.id.divider_bottom;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.avatar_image_2;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.name_text_2;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.time_text_3;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.more_button;
            ImageButton moreButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, after all six lookups. A root of another
            // class therefore fails only once every child has been found.
            return new MessageRowBinding((ConstraintLayout) rootView, avatarImage, topDivider,
                    bottomDivider, moreButton, nameText, timeText);
        }
        // Converts the failed ID to its resource name so the exception says which view the layout
        // lacks.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
