/*
 * Holds typed references to the profile_container layout, including two included sections wrapped
 * in their own bindings. The one-argument inflate forwards to the three-argument one, which
 * inflates the tree and hands its root to bind. bind finds each child by id in a fixed order and
 * binds the included header and footer as it reaches them. It builds the object only if every
 * required view exists; the first absent id ends it with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

/**
 * Binding for layout 'R.layout.profile_container'
 */
@SuppressWarnings("all")
public final class ProfileContainerBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TwoImageBinding headerSection;

    /**
     * Refers to the same object as the root, because bind takes it from rootView rather than from
     * a lookup.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final IconRowBinding footerSection;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ProfileContainerBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
            @NonNull LinearLayout contentLayout, @NonNull TwoImageBinding headerSection,
            @NonNull ConstraintLayout innerLayout, @NonNull IconRowBinding footerSection,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.headerSection = headerSection;
        this.innerLayout = innerLayout;
        this.footerSection = footerSection;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching; the caller places the returned root.
     */
    @NonNull
    public static ProfileContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false makes the inflater return the layout root rather than the parent,
        // so bind gets the view it expects.
        View root = inflater.inflate(R.layout.profile_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon_start;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.content_layout_5;
                LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.header_section;
                    View _headerSection = ViewBindings.findChildViewById(rootView, id);
                    if (_headerSection != null) {
                        // The nested bind runs before later ids are checked, so an exception it
                        // throws surfaces ahead of a missing footer_section or text view.
                        TwoImageBinding headerSection = TwoImageBinding.bind(_headerSection);
                        // Not looked up: findChildViewById searches only beneath rootView, so the
                        // root itself is cast and reused. The cast fails with ClassCastException
                        // if the root is not a ConstraintLayout.
                        ConstraintLayout innerLayout = (ConstraintLayout) rootView;
                        id = R.id.footer_section;
                        View _footerSection = ViewBindings.findChildViewById(rootView, id);
                        if (_footerSection != null) {
                            IconRowBinding footerSection = IconRowBinding.bind(_footerSection);
                            id = R.id.title_text_10;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.subtitle_text_6;
                                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                if (subtitleText != null) {
                                    // The same cast of rootView fills both the root and
                                    // innerLayout.
                                    return new ProfileContainerBinding((ConstraintLayout) rootView, iconImage, contentLayout, headerSection, innerLayout, footerSection, titleText, subtitleText);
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
        // Example: if title_text_10 is missing, id holds R.id.title_text_10 when the block is
        // left, and the message ends in id/title_text_10.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
