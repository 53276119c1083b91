/*
 * Gives typed access to the fourteen views of the media_grid layout: nine photo slots, a badge,
 * header, footer and divider, plus the root. inflate creates the tree, optionally attaches it,
 * then calls bind. bind looks up each child by ID one after another and builds the binding only
 * when all thirteen lookups succeed. The first missing view ends the search with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class MediaGridBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a ConstraintLayout. bind casts the supplied view to
     * that class, so a root of another class fails with ClassCastException instead of producing a
     * binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView photoOne;

    @NonNull
    public final ImageView photoTwo;

    @NonNull
    public final ImageView photoThree;

    @NonNull
    public final ImageView photoFour;

    @NonNull
    public final ImageView photoFive;

    @NonNull
    public final ImageView photoSix;

    @NonNull
    public final ImageView photoSeven;

    @NonNull
    public final ImageView photoEight;

    @NonNull
    public final ImageView photoNine;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final View divider;

    /**
     * Ten of the parameters share the type ImageView, so the compiler cannot catch two of them
     * swapped in the call from bind. The argument order there must follow this parameter list
     * exactly.
     */
    private MediaGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
            @NonNull ImageView photoOne, @NonNull ImageView photoTwo,
            @NonNull ImageView photoThree, @NonNull ImageView photoFour,
            @NonNull ImageView photoFive, @NonNull ImageView photoSix,
            @NonNull ImageView photoSeven, @NonNull ImageView photoEight,
            @NonNull ImageView photoNine, @NonNull RelativeLayout header,
            @NonNull ConstraintLayout footer, @NonNull View divider) {
        this.rootView = rootView;
        this.badge = badge;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.photoThree = photoThree;
        this.photoFour = photoFour;
        this.photoFive = photoFive;
        this.photoSix = photoSix;
        this.photoSeven = photoSeven;
        this.photoEight = photoEight;
        this.photoNine = photoNine;
        this.header = header;
        this.footer = footer;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout parameters and never attaches by itself.
        // Attaching is done here by addView, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.media_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaGridBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first view that
        // was not found. For example, if photo_one and photo_two resolve but photo_three does not,
        // the message names photo_three and the ten later lookups are skipped.
        missingId: {
            id = R.id.photo_one;
            ImageView photoOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoOne == null) {
                break missingId;
            }

            id = R.id.photo_two;
            ImageView photoTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoTwo == null) {
                break missingId;
            }

            id = R.id.photo_three;
            ImageView photoThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoThree == null) {
                break missingId;
            }

            id = R.id.photo_four;
            ImageView photoFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoFour == null) {
                break missingId;
            }

            id = R.id.photo_five;
            ImageView photoFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoFive == null) {
                break missingId;
            }

            id = R.id.photo_six;
            ImageView photoSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoSix == null) {
                break missingId;
            }

            id = R.id.photo_seven;
            ImageView photoSeven = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoSeven == null) {
                break missingId;
            }

            id = R.id.photo_eight;
            ImageView photoEight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoEight == null) {
                break missingId;
            }

            id = R.id.photo_nine;
            ImageView photoNine = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoNine == null) {
                break missingId;
            }

            id = R.id.header_2;
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.footer;
            ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.icon_image_2;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.divider_3;
            // The divider field is typed as plain View, so this lookup needs no cast and any view
            // class in the layout satisfies it.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, not the lookup order. badge is
            // passed second here although it is found twelfth.
            return new MediaGridBinding((ConstraintLayout) rootView, badge, photoOne, photoTwo,
                    photoThree, photoFour, photoFive, photoSix, photoSeven, photoEight, photoNine,
                    header, footer, divider);
        }
        // Only reached by a break, with id set to the lookup that returned null. Its resource name
        // is appended to the exception text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
