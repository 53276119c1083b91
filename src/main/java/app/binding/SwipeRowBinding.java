/*
 * Binds the swipe_row layout: a RelativeLayout root holding plain views plus nested sub-layouts
 * that have their own binding classes. inflate builds the tree without attaching it, optionally
 * adds it to a parent, and calls bind. bind walks the IDs in a fixed order inside a labeled block.
 * Plain views are cast directly, while each nested view is passed to its binding class's bind and
 * stored as that binding. The first null lookup leaves the block and throws a NullPointerException
 * naming the ID, so every field of a returned SwipeRowBinding is set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;

public final class SwipeRowBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * statusItem and the six fields ending in Action hold binding objects, not views. Each wraps
     * the view found under its ID and is reached through that binding's own members.
     */
    @androidx.annotation.NonNull
    public final DetailTableBinding statusItem;

    @androidx.annotation.NonNull
    public final EmptyLayoutBinding muteAction;

    @androidx.annotation.NonNull
    public final ActionContainerBinding endAction;

    @androidx.annotation.NonNull
    public final LinearRootBinding4 startAction;

    @androidx.annotation.NonNull
    public final RelativeLayout badgeLayout;

    @androidx.annotation.NonNull
    public final LinearLayout footerLayout;

    @androidx.annotation.NonNull
    public final LinearContainerBinding pinAction;

    @androidx.annotation.NonNull
    public final ImageView chevronView;

    @androidx.annotation.NonNull
    public final RelativeLayout bottomLayout;

    @androidx.annotation.NonNull
    public final LinearLayout detailsLayout;

    /**
     * The cast in bind requires the element under R.id.swipe_layout_4 to be the app's
     * SwipeRevealLayout or a subclass, or it throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final SwipeRevealLayout swipeLayout;

    @androidx.annotation.NonNull
    public final LinearRootBinding rightAction;

    /**
     * Holds a SingleLayoutBinding, whose bind only casts the view to LinearLayout. bind therefore
     * checks no children of that sub-layout.
     */
    @androidx.annotation.NonNull
    public final SingleLayoutBinding leftAction;

    @androidx.annotation.NonNull
    public final TextView titleView;

    @androidx.annotation.NonNull
    public final TextView timeView;

    @androidx.annotation.NonNull
    public final TextView subtitleView;

    @androidx.annotation.NonNull
    public final ImageView avatarView;

    @androidx.annotation.NonNull
    public final ImageView thumbView;

    @androidx.annotation.NonNull
    public final ImageView iconView;

    /**
     * Positional parameters in lookup order. Several share a type: four ImageViews, three
     * TextViews, and two RelativeLayouts (badgeLayout and bottomLayout). A misordered argument
     * among them compiles and stores a view in the wrong field.
     */
    private SwipeRowBinding(
        @androidx.annotation.NonNull RelativeLayout rootView,
        @androidx.annotation.NonNull LinearLayoutCompat contentLayout,
        @androidx.annotation.NonNull TextView titleView,
        @androidx.annotation.NonNull LinearRootBinding4 startAction,
        @androidx.annotation.NonNull ActionContainerBinding endAction,
        @androidx.annotation.NonNull ImageView avatarView,
        @androidx.annotation.NonNull ImageView iconView,
        @androidx.annotation.NonNull RelativeLayout badgeLayout,
        @androidx.annotation.NonNull ImageView thumbView,
        @androidx.annotation.NonNull TextView subtitleView,
        @androidx.annotation.NonNull DetailTableBinding statusItem,
        @androidx.annotation.NonNull ImageView chevronView,
        @androidx.annotation.NonNull LinearLayout detailsLayout,
        @androidx.annotation.NonNull TextView timeView,
        @androidx.annotation.NonNull SwipeRevealLayout swipeLayout,
        @androidx.annotation.NonNull SingleLayoutBinding leftAction,
        @androidx.annotation.NonNull LinearRootBinding rightAction,
        @androidx.annotation.NonNull LinearContainerBinding pinAction,
        @androidx.annotation.NonNull EmptyLayoutBinding muteAction,
        @androidx.annotation.NonNull LinearLayout footerLayout,
        @androidx.annotation.NonNull RelativeLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.startAction = startAction;
        this.endAction = endAction;
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.badgeLayout = badgeLayout;
        this.thumbView = thumbView;
        this.subtitleView = subtitleView;
        this.statusItem = statusItem;
        this.chevronView = chevronView;
        this.detailsLayout = detailsLayout;
        this.timeView = timeView;
        this.swipeLayout = swipeLayout;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.pinAction = pinAction;
        this.muteAction = muteAction;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SwipeRowBinding inflate(
        @androidx.annotation.NonNull android.view.LayoutInflater inflater,
        @androidx.annotation.Nullable android.view.ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached so the returned View is the row's RelativeLayout root. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.swipe_row, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        // addView has already run when bind is called. If bind throws, the root stays attached to
        // parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SwipeRowBinding bind(
        @androidx.annotation.NonNull View rootView
    ) {
        // Assigned before each lookup and read only on the path that leaves the labeled block by
        // break.
        int id;

        missingId: {
            // Lookups run in ascending ID order, from R.id.content_layout_10 to R.id.footer_layout_2, so when several
            // views are missing the lowest ID is the one reported. A lookup added without its own
            // id assignment would report the previous ID instead.
            id = R.id.content_layout_10;

            LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_view_4;

            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            
            if (titleView == null) {
                break missingId;
            }

            id = R.id.start_action_view;

            // The view under this ID is fetched as a plain View and handed to
            // LinearRootBinding4.bind only when it is non-null. No try surrounds that call, so
            // anything it throws propagates as is, without this method's missing-ID message.
            View startActionView = ViewBindings.findChildViewById(rootView, id);
            LinearRootBinding4 startAction;
            
            if (startActionView != null) {
                startAction = LinearRootBinding4.bind(startActionView);
            }
            else {
                break missingId;
            }

            id = R.id.end_action_view;

            View endActionView = ViewBindings.findChildViewById(rootView, id);
            ActionContainerBinding endAction;
            
            if (endActionView != null) {
                endAction = ActionContainerBinding.bind(endActionView);
            }
            else {
                break missingId;
            }

            id = R.id.avatar_view_3;

            ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.icon_image;

            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            
            if (iconView == null) {
                break missingId;
            }

            // badgeLayout is read from R.id.content_layout_2, while contentLayout came from
            // R.id.content_layout_10. Field names and IDs differ here, so rebinding means changing
            // the ID used in this lookup.
            id = R.id.content_layout_2;

            RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            
            if (badgeLayout == null) {
                break missingId;
            }

            id = R.id.thumb_view;

            ImageView thumbView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            
            if (thumbView == null) {
                break missingId;
            }

            // subtitleView comes from R.id.title_text_4 and titleView from R.id.title_view_4. Both
            // are TextViews, so mixing the IDs up would compile and only swap their text.
            id = R.id.title_text_4;

            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.status_item_view;

            // The view found here is passed to DetailTableBinding.bind only when it is non-null; a
            // null result breaks out with R.id.status_item_view as the reported ID.
            View statusItemView = ViewBindings.findChildViewById(rootView, id);
            DetailTableBinding statusItem;
            
            if (statusItemView != null) {
                statusItem = DetailTableBinding.bind(statusItemView);
            }
            else {
                break missingId;
            }

            id = R.id.chevron_view;

            ImageView chevronView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            
            if (chevronView == null) {
                break missingId;
            }

            // detailsLayout is bound from R.id.actions_layout, and timeView below from
            // R.id.value_text. Edits to the layout must keep those IDs.
            id = R.id.actions_layout;

            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.value_text;

            TextView timeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            
            if (timeView == null) {
                break missingId;
            }

            id = R.id.swipe_layout_4;

            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) ViewBindings.findChildViewById(rootView, id);
            
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.left_action_view;

            View leftActionView = ViewBindings.findChildViewById(rootView, id);
            SingleLayoutBinding leftAction;
            
            // leftActionView is non-null here, so SingleLayoutBinding.bind's own null check cannot
            // fire. A view that is not a LinearLayout fails with ClassCastException instead.
            if (leftActionView != null) {
                leftAction = SingleLayoutBinding.bind(leftActionView);
            }
            else {
                break missingId;
            }

            id = R.id.right_action_view;

            View rightActionView = ViewBindings.findChildViewById(rootView, id);
            LinearRootBinding rightAction;
            
            if (rightActionView != null) {
                rightAction = LinearRootBinding.bind(rightActionView);
            }
            else {
                break missingId;
            }

            id = R.id.pin_action_view;

            // pinAction and muteAction follow the same fetch-then-bind pattern. Their binding
            // classes' bind methods receive only a view already known to be non-null.
            View pinActionView = ViewBindings.findChildViewById(rootView, id);
            LinearContainerBinding pinAction;
            
            if (pinActionView != null) {
                pinAction = LinearContainerBinding.bind(pinActionView);
            }
            else {
                break missingId;
            }

            id = R.id.mute_action_view;

            View muteActionView = ViewBindings.findChildViewById(rootView, id);
            EmptyLayoutBinding muteAction;
            
            if (muteActionView != null) {
                muteAction = EmptyLayoutBinding.bind(muteActionView);
            }
            else {
                break missingId;
            }

            // footerLayout is a LinearLayout from R.id.footer_layout_3 and bottomLayout is a
            // RelativeLayout from R.id.footer_layout_2. If their IDs were swapped in the layout,
            // each cast would throw ClassCastException rather than silently exchanging the fields.
            id = R.id.footer_layout_3;

            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout_2;

            RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            
            if (bottomLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after all lookups, so a root of
            // another class is discovered last.
            return new SwipeRowBinding(
                (RelativeLayout) rootView,
                contentLayout,
                titleView,
                startAction,
                endAction,
                avatarView,
                iconView,
                badgeLayout,
                thumbView,
                subtitleView,
                statusItem,
                chevronView,
                detailsLayout,
                timeView,
                swipeLayout,
                leftAction,
                rightAction,
                pinAction,
                muteAction,
                footerLayout,
                bottomLayout
            );
        }

        // For example, if pin_action_view is absent, id holds R.id.pin_action_view when the block
        // breaks, so the message names that resource. The mute and footer views are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
