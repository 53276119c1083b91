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

/**
 * The root is a ConstraintLayout, and getRoot returns that type. Every field is non-null after
 * bind.
 */
public final class ProfileHeaderBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final View overlayView;
    public final ShapeableImageView coverImage;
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
        // The root takes layout params from parent but stays detached until the next step.
        View view = inflater.inflate(2131558434, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ProfileHeaderBinding2 bind(View view) {
        // id is reassigned before each lookup so the exception names the first view not found.
        // Lookups stop at the first miss.
        int id = 2131362099;
        // Declared as plain View, so only presence is checked, not class.
        View overlayView = ViewBindings.findChildViewById(view, id);
        if (overlayView != null) {
            id = 2131362642;
            ShapeableImageView coverImage = ViewBindings.findChildViewById(view, id);
            if (coverImage != null) {
                id = 2131362750;
                // A Guideline is a child view of the ConstraintLayout, so it is found and required
                // like any other view.
                Guideline midGuideline = ViewBindings.findChildViewById(view, id);
                if (midGuideline != null) {
                    id = 2131362797;
                    ShapeableImageView avatarImage = ViewBindings.findChildViewById(view, id);
                    if (avatarImage != null) {
                        id = 2131362814;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = 2131363284;
                            ImageView backButton = ViewBindings.findChildViewById(view, id);
                            if (backButton != null) {
                                id = 2131363285;
                                RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
                                if (headerLayout != null) {
                                    id = 2131363730;
                                    TextView nameText = ViewBindings.findChildViewById(view, id);
                                    if (nameText != null) {
                                        id = 2131363833;
                                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                        if (subtitleText != null) {
                                            // Cast to ConstraintLayout only after all nine
                                            // children are found. Another root class throws
                                            // ClassCastException.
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
        // Names id as last assigned, the first missing view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
