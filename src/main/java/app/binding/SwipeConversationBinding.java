/*
 * Gives typed access to the swipe_conversation layout, whose root doubles as the content
 * container. inflate creates the tree, optionally attaches it, and passes the root to bind. bind
 * finds each child by ID in order. Three of them, left_actions, right_actions and swipe_actions,
 * are not stored as views but handed to the bind methods of ChatMetaBinding, ChatFooterBinding and
 * EmptyBinding, and those results are kept instead. The first lookup that returns null ends bind
 * with a NullPointerException naming that ID.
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

import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.gardavio.artos.milchat.R;

public final class SwipeConversationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same object as rootView, so getRoot and this field refer to one view.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * This field and rightActions and swipeActions hold the objects returned by other binding
     * classes' bind methods for the matching child views, not the views themselves.
     */
    @NonNull
    public final ChatMetaBinding leftActions;

    @NonNull
    public final ChatFooterBinding rightActions;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final RelativeLayout rowLayout;

    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final RelativeLayout swipeRow;

    @NonNull
    public final EmptyBinding swipeActions;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Two RelativeLayout parameters lead the list and receive the same object from bind. Several
     * later parameters share the types RelativeLayout and TextView, so their order must match the
     * call in bind.
     */
    private SwipeConversationBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull ChatMetaBinding leftActions,
            @NonNull ChatFooterBinding rightActions, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull RelativeLayout rowLayout,
            @NonNull RelativeLayout swipeRow, @NonNull SwipeRevealLayout swipeLayout,
            @NonNull EmptyBinding swipeActions, @NonNull TextView titleText,
            @NonNull TextView primaryText, @NonNull TextView secondaryText,
            @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftActions = leftActions;
        this.rightActions = rightActions;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.rowLayout = rowLayout;
        this.swipeLayout = swipeLayout;
        this.swipeRow = swipeRow;
        this.swipeActions = swipeActions;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters at inflation. addView attaches it on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.swipe_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwipeConversationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break reports the absent view. For example, if
        // subtitle_text is found but left_actions is not, the message names left_actions and
        // ChatMetaBinding.bind is never called.
        missingId: {
            id = R.id.subtitle_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.left_actions;
            View leftActions = ViewBindings.findChildViewById(rootView, id);
            if (leftActions == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a non-null
            // view. Whatever it requires inside that view is handled by that class.
            ChatMetaBinding _leftActions = ChatMetaBinding.bind(leftActions);

            id = R.id.right_actions;
            View rightActions = ViewBindings.findChildViewById(rootView, id);
            if (rightActions == null) {
                break missingId;
            }
            ChatFooterBinding _rightActions = ChatFooterBinding.bind(rightActions);

            // The root view also serves as the content layout.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // By this point the root has already been cast to RelativeLayout. A root of another
            // class fails there with ClassCastException, after the two nested binds above have
            // run.
            id = R.id.icon_image_2;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.progress_row;
            RelativeLayout rowLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = R.id.icon_two_2;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.swipe_row;
            RelativeLayout swipeRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRow == null) {
                break missingId;
            }

            id = R.id.swipe_layout_2;
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.swipe_actions;
            View swipeActions = ViewBindings.findChildViewById(rootView, id);
            if (swipeActions == null) {
                break missingId;
            }
            // Same pattern as the two action children: the looked-up view is passed on, and only
            // the resulting binding is kept.
            EmptyBinding _swipeActions = EmptyBinding.bind(swipeActions);

            id = R.id.size_text;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.footer_layout_3;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The order of the remaining arguments must follow the constructor, because swipeRow
            // and rowLayout share a type, as do the three text views.
            return new SwipeConversationBinding(contentLayout, contentLayout, _leftActions,
                    _rightActions, iconOne, iconTwo, rowLayout, swipeRow, swipeLayout,
                    _swipeActions, titleText, primaryText, secondaryText, footerLayout);
        }
        // Reached only through a break. The failed ID's resource name is appended to the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
