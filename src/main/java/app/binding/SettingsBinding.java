/*
 * Gives typed access to the views of the settings layout: three menu items, a labeled text input,
 * a switch, four icons, two labels, four sections, two rows and a footer text. inflate creates the
 * tree, optionally attaches it to a parent, and calls bind. bind resolves eighteen children by ID
 * one at a time in a fixed order and builds the binding through the private constructor only if
 * every one is found. The first null result stops the lookups and raises a NullPointerException
 * that names the missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.gardavio.artos.milchat.widget.LabeledEditText;
import com.gardavio.artos.milchat.widget.MenuItemView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class SettingsBinding implements ViewBinding {
    /**
     * Private, exposed through getRoot as a LinearLayout. bind casts the view it receives to this
     * class, so a root of another class is rejected with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The MenuItemView and LabeledEditText fields come from the app's widget package. bind casts
     * each lookup result to them, so a layout entry of a different class fails with
     * ClassCastException rather than null.
     */
    @NonNull
    public final MenuItemView itemOne;

    @NonNull
    public final LabeledEditText inputField;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final RelativeLayout rowOne;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final SwitchCompat switchToggle;

    @NonNull
    public final MenuItemView itemThree;

    @NonNull
    public final MenuItemView itemTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    /**
     * Takes nineteen views, many sharing a type: four ImageViews, four LinearLayouts, three
     * MenuItemViews, three TextViews and two RelativeLayouts. A swapped argument among them
     * compiles without error, so bind's call must track this order.
     */
    private SettingsBinding(@NonNull LinearLayout rootView, @NonNull MenuItemView itemOne,
            @NonNull LabeledEditText inputField, @NonNull TextView footerText,
            @NonNull ImageView iconFour, @NonNull ImageView iconOne, @NonNull ImageView iconThree,
            @NonNull ImageView iconTwo, @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo, @NonNull LinearLayout sectionFour,
            @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionThree,
            @NonNull LinearLayout sectionTwo, @NonNull SwitchCompat switchToggle,
            @NonNull MenuItemView itemThree, @NonNull MenuItemView itemTwo,
            @NonNull TextView labelOne, @NonNull TextView labelTwo) {
        this.rootView = rootView;
        this.itemOne = itemOne;
        this.inputField = inputField;
        this.footerText = footerText;
        this.iconFour = iconFour;
        this.iconOne = iconOne;
        this.iconThree = iconThree;
        this.iconTwo = iconTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.sectionFour = sectionFour;
        this.sectionOne = sectionOne;
        this.sectionThree = sectionThree;
        this.sectionTwo = sectionTwo;
        this.switchToggle = switchToggle;
        this.itemThree = itemThree;
        this.itemTwo = itemTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so that the root gets matching layout parameters. addView
        // attaches afterwards if requested, and that requires parent to be non-null.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its ID in id, so breaking out reports the view that was
        // absent. For example, if the layout lacks label_one_2, the first three lookups succeed,
        // the fourth breaks, and the message names label_one_2 without trying the other fourteen.
        missingId: {
            id = R.id.icon_start;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.icon_two;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.label_one_2;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.item_one;
            MenuItemView itemOne = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }

            id = R.id.label_two_2;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.item_two;
            MenuItemView itemTwo = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }

            // The section lookups run one, two, three, but section_four comes later, after
            // icon_four. When several views are missing, this sequence decides which one the
            // exception reports.
            id = R.id.section_one;
            LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = R.id.section_two;
            LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = R.id.section_three;
            LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = R.id.input_field;
            LabeledEditText inputField = (LabeledEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.item_three;
            MenuItemView itemThree = (MenuItemView) ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }

            id = R.id.icon_four;
            ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.section_four;
            LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionFour == null) {
                break missingId;
            }

            id = R.id.row_one;
            RelativeLayout rowOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            // Cast to SwitchCompat, so the layout must use that class or a subclass for this ID.
            id = R.id.switch_toggle;
            SwitchCompat switchToggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchToggle == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            RelativeLayout rowTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter list rather than lookup order. itemOne
            // is passed second though it is found fifth, and iconOne sixth though it is found
            // first.
            return new SettingsBinding((LinearLayout) rootView, itemOne, inputField, footerText,
                    iconFour, iconOne, iconThree, iconTwo, rowOne, rowTwo, sectionFour, sectionOne,
                    sectionThree, sectionTwo, switchToggle, itemThree, itemTwo, labelOne, labelTwo);
        }
        // Only reachable through a break. The numeric ID is turned into its package:type/entry
        // name for the exception text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
