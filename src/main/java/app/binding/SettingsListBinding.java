/*
 * Binds the settings_list layout, whose root is a ConstraintLayout holding rows of LinearLayouts
 * with icons and a label. bind takes the root itself as container, then looks up each row, icon
 * and the label by id, in order. It passes them with the root to the private constructor. The
 * first absent view stops the search and throws with its resource name. inflate builds the layout
 * and calls bind.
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

public final class SettingsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * container and rootLayout hold the same object, the root view, since bind passes rootView for
     * both.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Holds the view with id first_row. Likewise attachContact is second_row, attachGeolocation
     * third_row and itemLocation fourth_row, so the field names don't match the ids.
     */
    @NonNull
    public final LinearLayout attachFile;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final LinearLayout attachContact;

    @NonNull
    public final LinearLayout attachGeolocation;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final LinearLayout itemLocation;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ImageView sixthIcon;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout lastRow;

    /**
     * Private; bind is the only caller and has checked every view against null first.
     */
    private SettingsListBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout container,
        @NonNull LinearLayout attachFile, @NonNull ImageView firstIcon, @NonNull LinearLayout attachContact,
        @NonNull LinearLayout attachGeolocation, @NonNull ImageView thirdIcon, @NonNull LinearLayout itemLocation,
        @NonNull ImageView fourthIcon, @NonNull LinearLayout fifthRow, @NonNull ImageView fifthIcon,
        @NonNull ImageView sixthIcon, @NonNull TextView label, @NonNull LinearLayout lastRow) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.attachFile = attachFile;
        this.firstIcon = firstIcon;
        this.attachContact = attachContact;
        this.attachGeolocation = attachGeolocation;
        this.thirdIcon = thirdIcon;
        this.itemLocation = itemLocation;
        this.fourthIcon = fourthIcon;
        this.fifthRow = fifthRow;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.label = label;
        this.lastRow = lastRow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // after inflating.
        View root = inflater.inflate(R.layout.settings_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsListBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id so the error can name it.
        int id;
        missingId: {
            // The root is taken directly rather than searched for, because findChildViewById looks
            // only below rootView and never returns the root itself. This cast runs before any
            // lookup, so a root of another type fails with ClassCastException before any
            // missing-view check.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // Each id is set before its search so that a break leaves id on the view that was not
            // found. For example, with first_row present but first_icon absent, the error names
            // first_icon.
            id = R.id.first_row;
            LinearLayout attachFile = ViewBindings.findChildViewById(rootView, id);
            if (attachFile == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_row;
            LinearLayout attachContact = ViewBindings.findChildViewById(rootView, id);
            if (attachContact == null) {
                break missingId;
            }

            id = R.id.third_row;
            LinearLayout attachGeolocation = ViewBindings.findChildViewById(rootView, id);
            if (attachGeolocation == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourth_row;
            LinearLayout itemLocation = ViewBindings.findChildViewById(rootView, id);
            if (itemLocation == null) {
                break missingId;
            }

            id = R.id.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fifth_row;
            LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
            if (fifthRow == null) {
                break missingId;
            }

            id = R.id.fifth_icon;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.sixth_icon;
            ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }

            // The search is scoped to this root's subtree, so the same id used in other layouts
            // has no effect on this lookup.
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.last_row;
            LinearLayout lastRow = ViewBindings.findChildViewById(rootView, id);
            if (lastRow == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new SettingsListBinding((ConstraintLayout) rootView, container, attachFile, firstIcon, attachContact,
                    attachGeolocation, thirdIcon, itemLocation, fourthIcon, fifthRow, fifthIcon, sixthIcon, label, lastRow);
        }
        // getResourceName gives the package-qualified name of the missing id, which the exception
        // message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
