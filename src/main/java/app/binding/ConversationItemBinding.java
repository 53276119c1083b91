/*
 * Binds the views of the conversation_item layout, including five included sub-layouts that are
 * wrapped in their own binding classes. inflate creates the tree and passes its root to bind. bind
 * looks up each direct view; for each included layout it finds the root view by id, delegates to
 * that layout's bind, and stores the returned binding. Any missing id stops binding at that point
 * and raises an exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

public final class ConversationItemBinding implements ViewBinding {
    /**
     * Also stored as contentLayout; both fields point to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final RelativeLayout swipeContainer;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final TextView titleText;

    /**
     * A nested binding rather than a view; the included layout's root is reached through its
     * getRoot.
     */
    @NonNull
    public final ActionContainerBinding leftActions;

    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final GridTextBinding rightActions;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final ChatStatusBinding avatarActions;

    @NonNull
    public final TextView unreadText;

    @NonNull
    public final ChatMetaBinding pinAction;

    @NonNull
    public final ChatFooterBinding muteAction;

    @NonNull
    public final LinearRootBinding deleteAction;

    /**
     * Stores the resolved views and nested bindings as passed; bind guarantees that none of them
     * is null.
     */
    private ConversationItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull View dividerView,
            @NonNull LinearLayout actionsLayout, @NonNull RelativeLayout swipeContainer,
            @NonNull ImageView photoImage, @NonNull TextView titleText,
            @NonNull ActionContainerBinding leftActions, @NonNull SwipeRevealLayout swipeLayout,
            @NonNull TextView timeText, @NonNull GridTextBinding rightActions,
            @NonNull ImageView statusImage, @NonNull LinearLayout messageLayout,
            @NonNull ChatStatusBinding avatarActions, @NonNull TextView unreadText,
            @NonNull ChatMetaBinding pinAction, @NonNull ChatFooterBinding muteAction,
            @NonNull LinearRootBinding deleteAction) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.actionsLayout = actionsLayout;
        this.swipeContainer = swipeContainer;
        this.photoImage = photoImage;
        this.titleText = titleText;
        this.leftActions = leftActions;
        this.swipeLayout = swipeLayout;
        this.timeText = timeText;
        this.rightActions = rightActions;
        this.statusImage = statusImage;
        this.messageLayout = messageLayout;
        this.avatarActions = avatarActions;
        this.unreadText = unreadText;
        this.pinAction = pinAction;
        this.muteAction = muteAction;
        this.deleteAction = deleteAction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while the inflater keeps attachToParent false; attaching
        // happens below and requires a non-null parent.
        View root = inflater.inflate(R.layout.conversation_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order matters for the report: the first absent id in this sequence is the one named in the
     * exception, even if later ids are also absent.
     */
    @NonNull
    public static ConversationItemBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // contentLayout is the root itself, cast rather than looked up, so a root that is not
            // a RelativeLayout fails here with ClassCastException before any lookup runs.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.swipeContainer;
            RelativeLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.photoImage;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            // The titleText field is filled from the conversationTitleText id, so a missing title
            // is reported under that id's name.
            id = R.id.conversationTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.leftActions;
            // Looked up as a plain View because only its presence is checked here; the typed
            // binding is left to ActionContainerBinding.bind.
            View leftActions = ViewBindings.findChildViewById(rootView, id);
            if (leftActions == null) {
                break missingId;
            }
            // The nested bind runs only after the null check, so it always receives a non-null
            // root; any exception it throws is not caught by this method.
            ActionContainerBinding binding_leftActions = ActionContainerBinding.bind(leftActions);

            id = R.id.swipeLayout;
            SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.rightActions;
            View rightActions = ViewBindings.findChildViewById(rootView, id);
            if (rightActions == null) {
                break missingId;
            }
            // GridTextBinding.bind receives the view found under rightActions; any exception it
            // throws passes straight out of this method.
            GridTextBinding binding_rightActions = GridTextBinding.bind(rightActions);

            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.avatarActions;
            View avatarActions = ViewBindings.findChildViewById(rootView, id);
            if (avatarActions == null) {
                break missingId;
            }
            // The remaining included layouts follow the same pattern: find the root by id, break
            // if it is absent, then wrap it with that layout's binding class.
            ChatStatusBinding binding_avatarActions = ChatStatusBinding.bind(avatarActions);

            id = R.id.unreadText;
            TextView unreadText = ViewBindings.findChildViewById(rootView, id);
            if (unreadText == null) {
                break missingId;
            }

            id = R.id.pinAction;
            View pinAction = ViewBindings.findChildViewById(rootView, id);
            if (pinAction == null) {
                break missingId;
            }
            ChatMetaBinding binding_pinAction = ChatMetaBinding.bind(pinAction);

            id = R.id.muteAction;
            View muteAction = ViewBindings.findChildViewById(rootView, id);
            if (muteAction == null) {
                break missingId;
            }
            ChatFooterBinding binding_muteAction = ChatFooterBinding.bind(muteAction);

            id = R.id.deleteAction;
            View deleteAction = ViewBindings.findChildViewById(rootView, id);
            if (deleteAction == null) {
                break missingId;
            }
            LinearRootBinding binding_deleteAction = LinearRootBinding.bind(deleteAction);

            // The constructor receives the nested bindings, not the raw views found for them, so
            // those fields hold bindings.
            return new ConversationItemBinding((RelativeLayout) rootView, contentLayout,
                    dividerView, actionsLayout, swipeContainer, photoImage, titleText,
                    binding_leftActions, swipeLayout, timeText, binding_rightActions, statusImage,
                    messageLayout, binding_avatarActions, unreadText, binding_pinAction,
                    binding_muteAction, binding_deleteAction);
        }
        // Reached only through break; id names the last lookup attempted, which is the missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
