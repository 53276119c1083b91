/*
 * Binds a layout with a ConstraintLayout root and twenty-six required children to final fields.
 * The children are header image and text, confirm and cancel buttons, a RadioGroup with four
 * AppCompatRadioButtons, label and detail texts, badge views, a thumbnail, a switch and three
 * RelativeLayouts. inflate builds R.layout.options_view, optionally adds it to the parent and
 * hands it to bind. bind resolves each child by ID in one long nested chain and reaches the
 * constructor only if every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first ID that was not found.
 */
package app.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardavio.artos.milchat.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OptionsBinding implements ViewBinding
{
    /**
     * The ConstraintLayout passed to bind; getRoot returns it typed as ConstraintLayout, so
     * callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Needs an AppCompatTextView at runtime under badge_text; a plain TextView fails the cast in
     * bind.
     */
    @NonNull
    public final AppCompatTextView badgeText;

    /**
     * Filled from cancel_button; like confirmButton it only needs to be a Button.
     */
    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView detailOneText;

    @NonNull
    public final TextView detailThreeText;

    @NonNull
    public final TextView detailTwoText;

    /**
     * Resolved from options_switch, not from the enable_switch ID that ChatLayerBinding uses for
     * its field of the same name.
     */
    @NonNull
    public final SwitchCompat enableSwitch;

    /**
     * Resolved from header_image, the same ID ChatLayerBinding binds as avatarImage; each binding
     * resolves IDs only below its own root.
     */
    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView hintText;

    /**
     * Typed AppCompatImageView, so the view under icon_badge_image must be that class or a
     * subclass at runtime.
     */
    @NonNull
    public final AppCompatImageView iconBadgeImage;

    @NonNull
    public final TextView labelFourText;

    @NonNull
    public final TextView labelOneText;

    @NonNull
    public final TextView labelThreeText;

    @NonNull
    public final TextView labelTwoText;

    /**
     * Resolved from status_text, the same ID both chat bindings use for their last TextView.
     */
    @NonNull
    public final TextView lastLabel;

    @NonNull
    public final AppCompatRadioButton optionFourRadio;

    /**
     * RelativeLayout under option_one_layout; the other options have no matching layout field.
     */
    @NonNull
    public final RelativeLayout optionOneLayout;

    /**
     * First of four AppCompatRadioButton fields, which bind resolves by separate IDs,
     * option_one_radio through option_four_radio.
     */
    @NonNull
    public final AppCompatRadioButton optionOneRadio;

    @NonNull
    public final AppCompatRadioButton optionThreeRadio;

    @NonNull
    public final AppCompatRadioButton optionTwoRadio;

    /**
     * The RadioGroup is found by its own ID, independent of the radio buttons; bind does not check
     * that the four radios sit inside it.
     */
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * options_footer_layout is a different ID from footer_layout, which backs settingsLayout; both
     * must hold RelativeLayouts.
     */
    @NonNull
    public final RelativeLayout optionsFooterLayout;

    /**
     * Resolved from footer_layout and cast to RelativeLayout, like ChatLayerBinding's footerLayout
     * and unlike ChatRecyclerBinding's ConstraintLayout under that ID.
     */
    @NonNull
    public final RelativeLayout settingsLayout;

    /**
     * Any ImageView passes the cast for thumbnail_image, unlike the AppCompat-typed
     * iconBadgeImage.
     */
    @NonNull
    public final ImageView thumbnailImage;

    /**
     * Takes twenty-seven positional arguments, many of them TextView or AppCompatRadioButton, so
     * two swapped arguments of the same type compile and bind the wrong views; the call in bind
     * must list them in this exact order.
     */
    private OptionsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView headerImage,
                           @NonNull TextView headerText, @NonNull Button confirmButton,
                           @NonNull TextView captionText, @NonNull TextView hintText,
                           @NonNull RelativeLayout optionOneLayout,
                           @NonNull AppCompatRadioButton optionOneRadio,
                           @NonNull AppCompatRadioButton optionTwoRadio,
                           @NonNull AppCompatRadioButton optionThreeRadio,
                           @NonNull RadioGroup optionGroup,
                           @NonNull AppCompatRadioButton optionFourRadio,
                           @NonNull TextView labelOneText, @NonNull TextView labelTwoText,
                           @NonNull TextView labelThreeText, @NonNull TextView labelFourText,
                           @NonNull Button cancelButton, @NonNull TextView detailOneText,
                           @NonNull TextView detailTwoText, @NonNull TextView detailThreeText,
                           @NonNull RelativeLayout optionsFooterLayout,
                           @NonNull AppCompatImageView iconBadgeImage,
                           @NonNull AppCompatTextView badgeText, @NonNull ImageView thumbnailImage,
                           @NonNull SwitchCompat enableSwitch,
                           @NonNull RelativeLayout settingsLayout, @NonNull TextView lastLabel)
    {
        this.rootLayout = rootLayout;
        this.headerImage = headerImage;
        this.headerText = headerText;
        this.confirmButton = confirmButton;
        this.captionText = captionText;
        this.hintText = hintText;
        this.optionOneLayout = optionOneLayout;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.optionThreeRadio = optionThreeRadio;
        this.optionGroup = optionGroup;
        this.optionFourRadio = optionFourRadio;
        this.labelOneText = labelOneText;
        this.labelTwoText = labelTwoText;
        this.labelThreeText = labelThreeText;
        this.labelFourText = labelFourText;
        this.cancelButton = cancelButton;
        this.detailOneText = detailOneText;
        this.detailTwoText = detailTwoText;
        this.detailThreeText = detailThreeText;
        this.optionsFooterLayout = optionsFooterLayout;
        this.iconBadgeImage = iconBadgeImage;
        this.badgeText = badgeText;
        this.thumbnailImage = thumbnailImage;
        this.enableSwitch = enableSwitch;
        this.settingsLayout = settingsLayout;
        this.lastLabel = lastLabel;
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static OptionsBinding bind(@NonNull View rootView)
    {
        // Reassigned before each of the twenty-six lookups, so after a failed one it names the
        // view that was absent.
        int id;
        // Each successful lookup nests the next; apart from the return, the only way out of this
        // block is the break at its end.
        missingId:
        {
            id = R.id.header_image;
            // findChildViewById searches the descendants of rootView; when no view carries
            // header_image it returns null and the chain stops here.
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null)
            {
                id = R.id.header_text;
                // headerText uses a plain TextView cast, so any TextView subclass,
                // AppCompatTextView included, is accepted.
                TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (headerText != null)
                {
                    id = R.id.confirm_button;
                    // The cast accepts Button or any subclass; a view of another class under
                    // confirm_button throws ClassCastException instead of the missing-ID error.
                    Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null)
                    {
                        id = R.id.caption_text;
                        // caption_text is resolved before hint_text; with both missing,
                        // caption_text is the one reported.
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null)
                        {
                            id = R.id.hint_text;
                            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (hintText != null)
                            {
                                id = R.id.option_one_layout;
                                RelativeLayout optionOneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (optionOneLayout != null)
                                {
                                    id = R.id.option_one_radio;
                                    // The cast needs an AppCompatRadioButton instance at runtime;
                                    // a view that is only a RadioButton throws ClassCastException.
                                    AppCompatRadioButton optionOneRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (optionOneRadio != null)
                                    {
                                        id = R.id.option_two_radio;
                                        // Each radio's cast is independent, so one plain
                                        // RadioButton among the four stops the chain at that ID
                                        // with ClassCastException.
                                        AppCompatRadioButton optionTwoRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                        if (optionTwoRadio != null)
                                        {
                                            id = R.id.option_three_radio;
                                            AppCompatRadioButton optionThreeRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                            if (optionThreeRadio != null)
                                            {
                                                id = R.id.option_group;
                                                // The group is looked up between the third and
                                                // fourth radio; this reflects lookup order only, not
                                                // the order of views in the layout.
                                                RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                                if (optionGroup != null)
                                                {
                                                    id = R.id.option_four_radio;
                                                    // optionFourRadio is checked after optionGroup, so
                                                    // if both the group and this radio are missing, the
                                                    // error names option_group.
                                                    AppCompatRadioButton optionFourRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                                    if (optionFourRadio != null)
                                                    {
                                                        id = R.id.label_one_text;
                                                        // The four label texts are resolved one after
                                                        // another; a missing label_three_text, for example,
                                                        // is reported only if every ID before it exists.
                                                        TextView labelOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (labelOneText != null)
                                                        {
                                                            id = R.id.label_two_text;
                                                            TextView labelTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (labelTwoText != null)
                                                            {
                                                                id = R.id.label_three_text;
                                                                TextView labelThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (labelThreeText != null)
                                                                {
                                                                    id = R.id.label_four_text;
                                                                    TextView labelFourText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelFourText != null)
                                                                    {
                                                                        id = R.id.cancel_button;
                                                                        // cancel_button is resolved long after
                                                                        // confirm_button; both fields use plain Button
                                                                        // casts.
                                                                        Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                        if (cancelButton != null)
                                                                        {
                                                                            id = R.id.detail_one_text;
                                                                            // Three detail TextViews in a row; they go to the
                                                                            // constructor in the same one-two-three order.
                                                                            TextView detailOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (detailOneText != null)
                                                                            {
                                                                                id = R.id.detail_two_text;
                                                                                TextView detailTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (detailTwoText != null)
                                                                                {
                                                                                    id = R.id.detail_three_text;
                                                                                    TextView detailThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (detailThreeText != null)
                                                                                    {
                                                                                        id = R.id.options_footer_layout;
                                                                                        // First of the two remaining RelativeLayout lookups;
                                                                                        // this one uses options_footer_layout, the other
                                                                                        // footer_layout.
                                                                                        RelativeLayout optionsFooterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (optionsFooterLayout != null)
                                                                                        {
                                                                                            id = R.id.icon_badge_image;
                                                                                            AppCompatImageView iconBadgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (iconBadgeImage != null)
                                                                                            {
                                                                                                id = R.id.badge_text;
                                                                                                // badge_text needs AppCompatTextView, a stricter
                                                                                                // type than the TextView casts used for the labels.
                                                                                                AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (badgeText != null)
                                                                                                {
                                                                                                    id = R.id.thumbnail_image;
                                                                                                    ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (thumbnailImage != null)
                                                                                                    {
                                                                                                        id = R.id.options_switch;
                                                                                                        // Looks up options_switch and needs a SwitchCompat;
                                                                                                        // the result is stored as enableSwitch.
                                                                                                        SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (enableSwitch != null)
                                                                                                        {
                                                                                                            id = R.id.footer_layout;
                                                                                                            // footer_layout here must be a RelativeLayout; a
                                                                                                            // ConstraintLayout under it, as ChatRecyclerBinding
                                                                                                            // expects in its own layout, makes this cast fail.
                                                                                                            RelativeLayout settingsLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (settingsLayout != null)
                                                                                                            {
                                                                                                                id = R.id.status_text;
                                                                                                                // Last lookup: if only status_text is missing,
                                                                                                                // twenty-five lookups succeed before the chain
                                                                                                                // breaks and the message names status_text.
                                                                                                                TextView lastLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (lastLabel != null)
                                                                                                                {
                                                                                                                    // The root cast to ConstraintLayout runs last; a
                                                                                                                    // root of another class throws ClassCastException
                                                                                                                    // only after every child was found.
                                                                                                                    return new OptionsBinding((ConstraintLayout) rootView,
                                                                                                                            headerImage, headerText, confirmButton, captionText,
                                                                                                                            hintText, optionOneLayout, optionOneRadio, optionTwoRadio,
                                                                                                                            optionThreeRadio, optionGroup, optionFourRadio, labelOneText,
                                                                                                                            labelTwoText, labelThreeText, labelFourText, cancelButton,
                                                                                                                            detailOneText, detailTwoText, detailThreeText, optionsFooterLayout,
                                                                                                                            iconBadgeImage, badgeText, thumbnailImage, enableSwitch,
                                                                                                                            settingsLayout, lastLabel);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the twenty-six lookups gave null; id still holds that
            // lookup's ID.
            break missingId;
        }
        // getResourceName maps the int ID to its full resource name, which ends in id/ and the
        // entry name, for example id/hint_text when hint_text is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent)
    {
        // The parent, if given, supplies LayoutParams for the root, but attachToRoot false keeps
        // the view unattached until the explicit addView.
        View root = inflater.inflate(R.layout.options_view, parent, false);
        // With attachToParent true and a null parent, addView below throws NullPointerException
        // before bind runs.
        if (attachToParent)
        {
            parent.addView(root);
        }
        // A layout missing any of the twenty-six IDs fails here.
        return bind(root);
    }

    /**
     * Returns the same ConstraintLayout instance on every call.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot()
    {
        return rootLayout;
    }
}
