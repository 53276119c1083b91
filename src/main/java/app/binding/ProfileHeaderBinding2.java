/*
 * Binds the R.layout.profile_header_2 layout, whose root is a ConstraintLayout, and exposes nine
 * required children: an overlay View, two ShapeableImageViews, a Guideline, a RecyclerView, an
 * ImageView, a RelativeLayout and two TextViews. inflate builds the tree without attaching it and
 * optionally adds it to parent before calling bind. bind resolves the children one by one and
 * keeps the current ID in id, so the thrown message names the first one missing. It constructs the
 * holder only when all nine exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import com.gardavio.artos.milchat.R;

public final class ProfileHeaderBinding2 implements ViewBinding {
    /**
     * This is the root returned by getRoot; bind casts the passed view to ConstraintLayout, so a
     * layout with another root type fails with a ClassCastException.
     */
    private final ConstraintLayout rootLayout;

    public final View overlayView;
    public final ShapeableImageView coverImage;
    /**
     * This field is held like any other child; a view with R.id.mid_guideline must exist inside
     * the root's hierarchy for bind to succeed.
     */
    public final Guideline midGuideline;
    public final ShapeableImageView avatarImage;
    public final RecyclerView recyclerView;
    public final ImageView backButton;
    public final RelativeLayout headerLayout;
    public final TextView nameText;
    public final TextView subtitleText;

    private ProfileHeaderBinding2(
        ConstraintLayout rootLayout,
        View overlayView,
        ShapeableImageView coverImage,
        Guideline midGuideline,
        ShapeableImageView avatarImage,
        RecyclerView recyclerView,
        ImageView backButton,
        RelativeLayout headerLayout,
        TextView nameText,
        TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
        this.coverImage = coverImage;
        this.midGuideline = midGuideline;
        this.avatarImage = avatarImage;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ProfileHeaderBinding2 inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false returns the new root rather than parent, and adding it
        // separately keeps that root for bind. When attachToParent is true, parent must be
        // non-null.
        View view = inflater.inflate(R.layout.profile_header_2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProfileHeaderBinding2 bind(View view) {
        // overlayView is typed as a plain View, so a view of any class under R.id.overlay_view
        // passes.
        int id = R.id.overlay_view;
        View overlayView = ViewBindings.findChildViewById(view, id);
        if (overlayView != null) {
            id = R.id.cover_image;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(view, id);
            if (coverImage != null) {
                id = R.id.mid_guideline;
                Guideline midGuideline = ViewBindings.findChildViewById(view, id);
                if (midGuideline != null) {
                    id = R.id.avatar_image_3;
                    ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);
                    if (avatarImage != null) {
                        id = R.id.recycler_view_3;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.icon_image;
                            // backButton is read from R.id.icon_image, and headerLayout from
                            // R.id.content_layout_2.
                            ImageView backButton = ViewBindings.findChildViewById(view, id);
                            if (backButton != null) {
                                id = R.id.content_layout_2;
                                RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
                                if (headerLayout != null) {
                                    id = R.id.name_text_3;
                                    TextView nameText = ViewBindings.findChildViewById(view, id);
                                    if (nameText != null) {
                                        // subtitleText uses R.id.counter_text, the same resource
                                        // ID that LoginFormBinding4 binds as helperText. Each
                                        // lookup searches only inside the view passed to bind, so
                                        // the two do not conflict.
                                        id = R.id.counter_text;
                                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            return new ProfileHeaderBinding2(
                                                (ConstraintLayout) view,
                                                overlayView,
                                                coverImage,
                                                midGuideline,
                                                avatarImage,
                                                recyclerView,
                                                backButton,
                                                headerLayout,
                                                nameText,
                                                subtitleText
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This throw is reached when any lookup returns null. For example, if everything up to
        // recycler_view_3 resolves and icon_image does not, id equals R.id.icon_image and that
        // name is reported.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
