/*
 * Binds the filter_form layout to typed fields so callers reach its views without doing their own
 * lookups. inflate builds the tree without attaching it, optionally adds it to a parent, and
 * passes the root to bind. bind finds each child by ID inside a labeled block and casts every
 * result to its declared type. For amountLayout it reuses the root itself. The first lookup that
 * returns null breaks out to a NullPointerException naming that resource, so a FilterFormBinding
 * is only built once every field is non-null. The private constructor only stores what bind hands
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class FilterFormBinding implements ViewBinding {
    /**
     * This is the root ConstraintLayout that getRoot returns. bind also assigns this same object
     * to amountLayout, so the two fields refer to one view.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;

    /**
     * This edit field is bound from R.id.search_input. Its companion searchLayout is bound from
     * R.id.footer_view, so the layout must use those IDs whatever the field names suggest.
     */
    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText searchInput;

    @androidx.annotation.NonNull
    public final SwitchCompat enabledSwitch;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline startGuide;

    @androidx.annotation.NonNull
    public final EditText minInput;

    @androidx.annotation.NonNull
    public final Button resetButton;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputLayout searchLayout;

    @androidx.annotation.NonNull
    public final ImageView iconView;

    /**
     * This field gets no lookup by ID: bind stores the root view here. Setting padding, visibility
     * or constraints on amountLayout therefore changes the view that getRoot returns.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout amountLayout;

    @androidx.annotation.NonNull
    public final TextView errorView;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout nameLayout;

    @androidx.annotation.NonNull
    public final TextView hintView;

    @androidx.annotation.NonNull
    public final TextView minLabel;

    @androidx.annotation.NonNull
    public final TextView titleView;

    @androidx.annotation.NonNull
    public final Button clearButton;

    @androidx.annotation.NonNull
    public final TextView maxLabel;

    @androidx.annotation.NonNull
    public final TextView descriptionLabel;

    @androidx.annotation.NonNull
    public final Button applyButton;

    @androidx.annotation.NonNull
    public final EditText descriptionInput;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline endGuide;

    /**
     * This field is typed as the androidx.legacy Space widget. The element with R.id.spacer_2 must
     * be that class or a subclass, or the cast in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final androidx.legacy.widget.Space spacer;

    @androidx.annotation.NonNull
    public final ImageButton closeButton;

    @androidx.annotation.NonNull
    public final TextView dateLabel;

    @androidx.annotation.NonNull
    public final EditText maxInput;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout maxLayout;

    @androidx.annotation.NonNull
    public final com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView fromFilter;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout dateLayout;

    @androidx.annotation.NonNull
    public final ScrollView scrollView;

    @androidx.annotation.NonNull
    public final EditText nameInput;

    @androidx.annotation.NonNull
    public final com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView toFilter;

    @androidx.annotation.NonNull
    public final SwitchCompat notifySwitch;

    /** The filter's inputs, greyed out while every object is hidden. */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout filterInputContainer;

    /**
     * Parameters follow bind's lookup order, not the field declaration order, and are matched by
     * position. Many share a type: there are several TextView, EditText, Button and
     * ConstraintLayout parameters. A reordered argument therefore still compiles and stores a view
     * in the wrong field.
     */
    private FilterFormBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull ImageButton closeButton,
        @androidx.annotation.NonNull ImageView iconView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Barrier barrier,
        @androidx.annotation.NonNull com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView fromFilter,
        @androidx.annotation.NonNull com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView toFilter,
        @androidx.annotation.NonNull Button applyButton,
        @androidx.annotation.NonNull TextView titleView,
        @androidx.annotation.NonNull EditText nameInput,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout nameLayout,
        @androidx.annotation.NonNull EditText descriptionInput,
        @androidx.annotation.NonNull TextView descriptionLabel,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout amountLayout,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout dateLayout,
        @androidx.annotation.NonNull TextView dateLabel,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline startGuide,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline endGuide,
        @androidx.annotation.NonNull Button resetButton,
        @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText searchInput,
        @androidx.annotation.NonNull com.google.android.material.textfield.TextInputLayout searchLayout,
        @androidx.annotation.NonNull ScrollView scrollView,
        @androidx.annotation.NonNull Button clearButton,
        @androidx.annotation.NonNull androidx.legacy.widget.Space spacer,
        @androidx.annotation.NonNull SwitchCompat enabledSwitch,
        @androidx.annotation.NonNull SwitchCompat notifySwitch,
        @androidx.annotation.NonNull EditText minInput,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout maxLayout,
        @androidx.annotation.NonNull TextView maxLabel,
        @androidx.annotation.NonNull TextView minLabel,
        @androidx.annotation.NonNull EditText maxInput,
        @androidx.annotation.NonNull TextView errorView,
        @androidx.annotation.NonNull TextView hintView
    ,
        @androidx.annotation.NonNull android.widget.LinearLayout filterInputContainer) {
        // filterInputContainer is assigned out of parameter order. Each field is assigned exactly
        // once, so the order of these statements has no effect.
        this.rootView = rootView;
        this.filterInputContainer = filterInputContainer;
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.barrier = barrier;
        this.fromFilter = fromFilter;
        this.toFilter = toFilter;
        this.applyButton = applyButton;
        this.titleView = titleView;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.descriptionInput = descriptionInput;
        this.descriptionLabel = descriptionLabel;
        this.amountLayout = amountLayout;
        this.dateLayout = dateLayout;
        this.dateLabel = dateLabel;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.resetButton = resetButton;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.scrollView = scrollView;
        this.clearButton = clearButton;
        this.spacer = spacer;
        this.enabledSwitch = enabledSwitch;
        this.notifySwitch = notifySwitch;
        this.minInput = minInput;
        this.maxLayout = maxLayout;
        this.maxLabel = maxLabel;
        this.minLabel = minLabel;
        this.maxInput = maxInput;
        this.errorView = errorView;
        this.hintView = hintView;
    }

    /**
     * Returns the same ConstraintLayout that bind received, which is also the object held in
     * amountLayout.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FilterFormBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating detached returns the form's own root, which is what bind needs. Passing parent
        // still lets the inflater use the parent's layout parameters. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.filter_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // addView runs before bind. If bind then throws for a missing view, the root has already
        // been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FilterFormBinding bind(
        @androidx.annotation.NonNull android.view.View rootView
    ) {
        // Holds the resource ID of the lookup in progress. It is read only after the block is left
        // by a break.
        int id;

        // id is reassigned before every lookup, so a break leaves it naming the missing view.
        // Lookups ascend from R.id.close_button to R.id.hint_view, so with several views absent only the
        // lowest ID is reported.
        missingId: {
            id = R.id.close_button;

            // A null result passes through the cast unchanged, and the check below turns it into
            // the missing-ID report. A view that is found but has a different class throws
            // ClassCastException here instead.
            android.widget.ImageButton closeButton = (android.widget.ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // Field and resource names differ here: iconView comes from R.id.icon_view_2. The same
            // holds for applyButton, nameInput and clearButton below, so search the layout by ID,
            // not by field name.
            id = R.id.icon_view_2;

            android.widget.ImageView iconView = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // Barrier and the two Guidelines below are ConstraintLayout helper views. bind still
            // requires them like any other view, so a layout without them fails at this point.
            id = R.id.barrier;

            androidx.constraintlayout.widget.Barrier barrier = (androidx.constraintlayout.widget.Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.from_filter;

            // fromFilter and toFilter share a type and have adjacent IDs, R.id.from_filter and
            // R.id.to_filter. Only the ID tells them apart, and exchanging the IDs in the layout would
            // silently swap the fields.
            com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView fromFilter = (com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (fromFilter == null) {
                break missingId;
            }

            id = R.id.to_filter;

            com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView toFilter = (com.gardavio.artos.milchat.flow.map.filter.objects.ObjectFilterSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (toFilter == null) {
                break missingId;
            }

            id = R.id.apply_button_2;

            android.widget.Button applyButton = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.title_view;

            android.widget.TextView titleView = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // nameInput and nameLayout are looked up separately by their own IDs. bind does not
            // check that one sits inside the other.
            id = R.id.name_input_2;

            android.widget.EditText nameInput = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.name_layout;

            androidx.constraintlayout.widget.ConstraintLayout nameLayout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }

            // descriptionInput and descriptionLabel are a pair of EditText and TextView. Each must
            // be present under its own ID.
            id = R.id.description_input;

            android.widget.EditText descriptionInput = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
            if (descriptionInput == null) {
                break missingId;
            }

            id = R.id.description_label;

            android.widget.TextView descriptionLabel = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            // The root view itself serves as the amount layout.
            androidx.constraintlayout.widget.ConstraintLayout amountLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            // amountLayout needs no lookup, so id still holds R.id.description_label until this
            // assignment. Nothing in between can break, so that stale value is never reported.
            id = R.id.date_layout;

            androidx.constraintlayout.widget.ConstraintLayout dateLayout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dateLayout == null) {
                break missingId;
            }

            id = R.id.date_label;

            android.widget.TextView dateLabel = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            // Guidelines have no content of their own, but removing either from the layout makes
            // every bind of this form throw.
            id = R.id.start_guide;

            androidx.constraintlayout.widget.Guideline startGuide = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }

            id = R.id.end_guide;

            androidx.constraintlayout.widget.Guideline endGuide = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }

            // This ID value, R.id.button, is the same one ButtonRecyclerBinding looks up for its
            // Button. Renaming or retyping that resource affects both bindings.
            id = R.id.button;

            android.widget.Button resetButton = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            // searchInput is cast to the Material TextInputEditText class. A plain EditText under
            // this ID would fail the cast even though the view exists.
            id = R.id.search_input;

            com.google.android.material.textfield.TextInputEditText searchInput = (com.google.android.material.textfield.TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // searchLayout is bound from R.id.footer_view. The layout must contain this ID, and
            // the cast requires a TextInputLayout.
            id = R.id.footer_view;

            com.google.android.material.textfield.TextInputLayout searchLayout = (com.google.android.material.textfield.TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.scroll_view;

            android.widget.ScrollView scrollView = (android.widget.ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // clearButton, like resetButton and applyButton, is a plain Button. Only
            // R.id.clear_button_2 decides which one lands in this field.
            id = R.id.clear_button_2;

            android.widget.Button clearButton = (android.widget.Button) ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.spacer_2;

            androidx.legacy.widget.Space spacer = (androidx.legacy.widget.Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.enabled_switch;

            // The two SwitchCompats are told apart only by their IDs, R.id.enabled_switch and R.id.notify_switch.
            androidx.appcompat.widget.SwitchCompat enabledSwitch = (androidx.appcompat.widget.SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (enabledSwitch == null) {
                break missingId;
            }

            id = R.id.notify_switch;

            androidx.appcompat.widget.SwitchCompat notifySwitch = (androidx.appcompat.widget.SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (notifySwitch == null) {
                break missingId;
            }

            // The min and max views are looked up interleaved: minInput, maxLayout, maxLabel,
            // minLabel, then maxInput. The order matters only for which ID is reported when
            // several are missing.
            id = R.id.min_input;

            android.widget.EditText minInput = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
            if (minInput == null) {
                break missingId;
            }

            id = R.id.max_layout;

            androidx.constraintlayout.widget.ConstraintLayout maxLayout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (maxLayout == null) {
                break missingId;
            }

            id = R.id.max_label;

            android.widget.TextView maxLabel = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            id = R.id.min_label;

            android.widget.TextView minLabel = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = R.id.max_input;

            android.widget.EditText maxInput = (android.widget.EditText) ViewBindings.findChildViewById(rootView, id);
            if (maxInput == null) {
                break missingId;
            }

            // errorView and hintView are both TextViews. Each is identified only by its ID.
            id = R.id.error_view;

            android.widget.TextView errorView = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.hint_view;

            android.widget.TextView hintView = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            // This lookup has no explicit cast. findChildViewById is generic, so LinearLayout is
            // inferred from the assignment, and a view of another class fails with
            // ClassCastException at the assignment. The fully qualified R here is the same class
            // as the imported R.
            id = com.gardavio.artos.milchat.R.id.filter_input_container;
            android.widget.LinearLayout filterInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterInputContainer == null) {
                break missingId;
            }

            // Arguments are passed in constructor order. rootView is cast to ConstraintLayout
            // again, matching the cast already made for amountLayout, so both fields reference one
            // object.
            return new FilterFormBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                closeButton,
                iconView,
                barrier,
                fromFilter,
                toFilter,
                applyButton,
                titleView,
                nameInput,
                nameLayout,
                descriptionInput,
                descriptionLabel,
                amountLayout,
                dateLayout,
                dateLabel,
                startGuide,
                endGuide,
                resetButton,
                searchInput,
                searchLayout,
                scrollView,
                clearButton,
                spacer,
                enabledSwitch,
                notifySwitch,
                minInput,
                maxLayout,
                maxLabel,
                minLabel,
                maxInput,
                errorView,
                hintView,
                filterInputContainer
            );
        }

        // getResourceName turns the ID into a package:type/entry string; for example,
        // R.id.title_view gives the app's package followed by :id/title_view. It throws
        // Resources.NotFoundException if the number is not a known resource. The local String
        // named missingId does not clash with the label of the same name, because Java keeps
        // labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);

        // NullPointerException is thrown even though nothing was dereferenced. Callers see a
        // missing layout view as that exception type, with the resource name in its message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
