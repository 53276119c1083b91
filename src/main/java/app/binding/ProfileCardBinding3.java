/*
 * Gives typed access to the views of the profile_card_3 layout: a content container, four
 * shapeable images, a plain badge image and two text views. inflate creates the tree, optionally
 * attaches it to a parent, and passes the root to bind. bind finds each child by ID in a fixed
 * sequence and stores them through the private constructor only when all eight are present.
 * Otherwise it throws a NullPointerException naming the first absent view.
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

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class ProfileCardBinding3 implements ViewBinding {
    /**
     * Returned by getRoot typed as RelativeLayout. bind's cast of the incoming view means any
     * other root class fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ShapeableImageView thumbnailImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ShapeableImageView logoImage;

    /**
     * Four parameters are ShapeableImageView and two are TextView, so a swapped argument in bind's
     * call would compile silently. Keep that call aligned with this order.
     */
    private ProfileCardBinding3(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull ShapeableImageView avatarImage,
            @NonNull ImageView badgeImage, @NonNull ShapeableImageView coverImage,
            @NonNull TextView subtitleText, @NonNull ShapeableImageView thumbnailImage,
            @NonNull TextView titleText, @NonNull ShapeableImageView logoImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.coverImage = coverImage;
        this.subtitleText = subtitleText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.logoImage = logoImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout parameters and never attaches. addView then
        // attaches on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.profile_card_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding3 bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup so that a break leaves it pointing at the missing
        // view. For example, if badge_image_2 and avatar_view exist but icon_view_3 does not, the
        // message names icon_view_3 and the last five lookups do not run.
        missingId: {
            id = R.id.badge_image_2;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.icon_view_3;
            ShapeableImageView coverImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // The two text views are looked up after all the images except the logo. This order
            // decides which view is reported when several are missing.
            id = R.id.title_text_9;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text_5;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.logo_image_2;
            ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            return new ProfileCardBinding3((RelativeLayout) rootView, contentLayout, avatarImage,
                    badgeImage, coverImage, subtitleText, thumbnailImage, titleText, logoImage);
        }
        // Reached only after a break. The ID of the failed lookup becomes a readable resource name
        // in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
