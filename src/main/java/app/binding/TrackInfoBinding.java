/*
 * Holds typed references to thirteen required children of the track_info layout under a
 * LinearLayoutCompat root. inflate builds the tree and passes its root to bind. bind looks the
 * children up by id in declaration order and builds the object only when all thirteen are found;
 * otherwise it throws a NullPointerException naming the first missing id. bind is where each field
 * gets its id, and several ids are worded differently from their fields, such as message_input
 * feeding searchEdit.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.track_info'
 */
@SuppressWarnings("all")
public final class TrackInfoBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayoutCompat root;

    /**
     * imageOne through imageFive are bound, in order, to icon_start, attach_button, emoji_button,
     * send_button and icon_right.
     */
    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final ImageView imageFive;

    /**
     * Found under id action_separator and kept as a plain View.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Bound to title_view_3; countText is a separate TextView bound to title_text.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * searchContainer takes reply_container and searchEdit takes message_input.
     */
    @NonNull
    public final RelativeLayout searchContainer;

    @NonNull
    public final EditText searchEdit;

    /**
     * Bound to footer_layout, while footerContainer below is bound to footer_container.
     */
    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final RelativeLayout footerContainer;

    @NonNull
    public final TextView countText;

    /**
     * Private; bind is the only caller and passes the views in lookup order.
     */
    private TrackInfoBinding(@NonNull LinearLayoutCompat root, @NonNull ImageView imageOne,
            @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
            @NonNull ImageView imageFive, @NonNull View divider, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView titleText, @NonNull RelativeLayout searchContainer,
            @NonNull EditText searchEdit, @NonNull ConstraintLayout contentContainer,
            @NonNull RelativeLayout footerContainer, @NonNull TextView countText) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.searchContainer = searchContainer;
        this.searchEdit = searchEdit;
        this.contentContainer = contentContainer;
        this.footerContainer = footerContainer;
        this.countText = countText;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Inflating with attachToParent false returns the layout root, not the parent, so bind
     * receives the view it casts. When attachToParent is true the root is added first and bind
     * runs after, so a missing child throws with the root already in the parent. A null parent in
     * that case makes addView throw.
     */
    @NonNull
    public static TrackInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.track_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackInfoBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the error path after the block knows which id failed.
        int id;
        // Thirteen nested checks share this label. Any null breaks straight to the end of the
        // block, and no further ids are examined.
        missingId: {
            id = R.id.icon_start;
            // findChildViewById searches the descendants of rootView, so the root's own id is
            // never matched.
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne != null) {
                id = R.id.attach_button;
                ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
                if (imageTwo != null) {
                    id = R.id.emoji_button;
                    ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
                    if (imageThree != null) {
                        id = R.id.send_button;
                        ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
                        if (imageFour != null) {
                            id = R.id.icon_right;
                            ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
                            if (imageFive != null) {
                                id = R.id.action_separator;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    id = R.id.list_view_4;
                                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (recyclerView != null) {
                                        id = R.id.title_view_3;
                                        // The result is typed as AppCompatTextView; a view of
                                        // another type under title_view_3 fails the assignment
                                        // with ClassCastException.
                                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                        if (titleText != null) {
                                            id = R.id.reply_container;
                                            RelativeLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
                                            if (searchContainer != null) {
                                                id = R.id.message_input;
                                                EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
                                                if (searchEdit != null) {
                                                    id = R.id.footer_layout;
                                                    ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                                                    if (contentContainer != null) {
                                                        id = R.id.footer_container;
                                                        RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (footerContainer != null) {
                                                            id = R.id.title_text;
                                                            TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                            if (countText != null) {
                                                                // Reached only when all thirteen lookups succeed;
                                                                // the cast to LinearLayoutCompat throws
                                                                // ClassCastException for any other root type.
                                                                return new TrackInfoBinding((LinearLayoutCompat) rootView, imageOne, imageTwo, imageThree, imageFour, imageFive, divider, recyclerView, titleText, searchContainer, searchEdit, contentContainer, footerContainer, countText);
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Example: if message_input is absent, nine lookups pass and the tenth breaks out with id
        // equal to R.id.message_input, so the message ends in id/message_input.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName throws Resources.NotFoundException if the id is unknown, and that
        // exception would replace this one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
