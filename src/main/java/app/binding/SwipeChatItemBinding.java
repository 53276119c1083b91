/*
 * Binds the R.layout.swipe_chat_item layout, whose root is a RelativeLayout, to its direct view
 * references and to five nested bindings built from sub-layouts. inflate builds the tree without
 * attaching it, optionally adds it to parent and calls bind. bind makes fifteen lookups in a fixed
 * order. For each of the five nested parts it first finds the container view by ID, then calls
 * that binding type's own bind on it. Anything a nested bind throws leaves this method directly,
 * without reaching the final throw. The holder is built only when every lookup and nested bind
 * succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout;

import com.gardavio.artos.milchat.R;

public final class SwipeChatItemBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot; bind supplies it by casting the passed view.
     */
    private final RelativeLayout rootLayout;

    public final ImageView avatarImage;
    public final RelativeLayout contentLayout;
    public final LinearLayout actionsLayout;
    /**
     * This field is built from the view found under R.id.swipe_start_view and holds whatever
     * SwipeStartBinding.bind returns for that view.
     */
    public final SwipeStartBinding swipeStart;
    public final ChatAvatarBinding avatar;
    /**
     * statusIcon and muteIcon are plain ImageViews from R.id.status_icon and R.id.mute_icon,
     * separate from the nested status binding.
     */
    public final ImageView statusIcon;
    public final ImageView muteIcon;
    public final TextView titleText;
    public final TextView timeText;
    /**
     * The app's SwipeRevealLayout is looked up like the plain widgets, by R.id.swipe_layout, and
     * cast at assignment.
     */
    public final SwipeRevealLayout swipeLayout;
    public final ChatStatusBinding status;
    public final ChatMetaBinding meta;
    public final ChatFooterBinding footer;
    public final LinearLayout bottomLayout;
    public final RelativeLayout overlayLayout;

    private SwipeChatItemBinding(
        RelativeLayout rootLayout,
        ImageView avatarImage,
        RelativeLayout contentLayout,
        LinearLayout actionsLayout,
        SwipeStartBinding swipeStart,
        ChatAvatarBinding avatar,
        ImageView statusIcon,
        ImageView muteIcon,
        TextView titleText,
        TextView timeText,
        SwipeRevealLayout swipeLayout,
        ChatStatusBinding status,
        ChatMetaBinding meta,
        ChatFooterBinding footer,
        LinearLayout bottomLayout,
        RelativeLayout overlayLayout
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.actionsLayout = actionsLayout;
        this.swipeStart = swipeStart;
        this.avatar = avatar;
        this.statusIcon = statusIcon;
        this.muteIcon = muteIcon;
        this.titleText = titleText;
        this.timeText = timeText;
        this.swipeLayout = swipeLayout;
        this.status = status;
        this.meta = meta;
        this.footer = footer;
        this.bottomLayout = bottomLayout;
        this.overlayLayout = overlayLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static SwipeChatItemBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false makes inflate return the new root rather than parent. parent still
        // supplies layout parameters and must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.swipe_chat_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SwipeChatItemBinding bind(View view) {
        // avatarImage is read from R.id.icon_view_3, while the separate avatar binding comes from
        // R.id.avatar_view_2.
        int id = R.id.icon_view_3;
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = R.id.content_layout_8;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.actions_layout_3;
                LinearLayout actionsLayout = ViewBindings.findChildViewById(view, id);
                if (actionsLayout != null) {
                    id = R.id.swipe_start_view;
                    // This view is found as a plain View, so any class is accepted and passed on
                    // to SwipeStartBinding.bind; if it is null, the throw below reports
                    // R.id.swipe_start_view.
                    View swipeStartView = ViewBindings.findChildViewById(view, id);
                    if (swipeStartView != null) {
                        // This call runs before id moves on, so if the nested bind throws, its
                        // exception leaves bind directly and the NullPointerException at the end
                        // is never reached.
                        SwipeStartBinding swipeStart = SwipeStartBinding.bind(swipeStartView);
                        id = R.id.avatar_view_2;
                        View avatarView = ViewBindings.findChildViewById(view, id);
                        if (avatarView != null) {
                            // The same order applies here: the container must exist under
                            // R.id.avatar_view_2, and ChatAvatarBinding.bind runs on it before the
                            // next lookup.
                            ChatAvatarBinding avatar = ChatAvatarBinding.bind(avatarView);
                            id = R.id.status_icon;
                            ImageView statusIcon = ViewBindings.findChildViewById(view, id);
                            if (statusIcon != null) {
                                id = R.id.mute_icon;
                                ImageView muteIcon = ViewBindings.findChildViewById(view, id);
                                if (muteIcon != null) {
                                    id = R.id.title_text_12;
                                    TextView titleText = ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        id = R.id.time_text_4;
                                        TextView timeText = ViewBindings.findChildViewById(view, id);
                                        if (timeText != null) {
                                            id = R.id.swipe_layout;
                                            SwipeRevealLayout swipeLayout = ViewBindings.findChildViewById(view, id);
                                            if (swipeLayout != null) {
                                                id = R.id.status_view;
                                                View statusView = ViewBindings.findChildViewById(view, id);
                                                if (statusView != null) {
                                                    // ChatStatusBinding.bind runs at once, so a failure
                                                    // in the status sub-layout is raised before
                                                    // meta_view, footer_view_2 and the later IDs are
                                                    // looked up.
                                                    ChatStatusBinding status = ChatStatusBinding.bind(statusView);
                                                    id = R.id.meta_view;
                                                    View metaView = ViewBindings.findChildViewById(view, id);
                                                    if (metaView != null) {
                                                        // ChatMetaBinding.bind receives the view under
                                                        // R.id.meta_view, and its result is stored as meta
                                                        // without further checks here.
                                                        ChatMetaBinding meta = ChatMetaBinding.bind(metaView);
                                                        id = R.id.footer_view_2;
                                                        View footerView = ViewBindings.findChildViewById(view, id);
                                                        if (footerView != null) {
                                                            ChatFooterBinding footer = ChatFooterBinding.bind(footerView);
                                                            // bottomLayout is read from R.id.footer_layout_3 and
                                                            // overlayLayout from R.id.footer_layout_2; both
                                                            // differ from the footer binding's
                                                            // R.id.footer_view_2.
                                                            id = R.id.footer_layout_3;
                                                            LinearLayout bottomLayout = ViewBindings.findChildViewById(view, id);
                                                            if (bottomLayout != null) {
                                                                id = R.id.footer_layout_2;
                                                                RelativeLayout overlayLayout = ViewBindings.findChildViewById(view, id);
                                                                if (overlayLayout != null) {
                                                                    // This point is reached only after fifteen
                                                                    // successful lookups and five nested binds; the root
                                                                    // cast to RelativeLayout fails with a
                                                                    // ClassCastException for any other root class.
                                                                    return new SwipeChatItemBinding(
                                                                        (RelativeLayout) view,
                                                                        avatarImage,
                                                                        contentLayout,
                                                                        actionsLayout,
                                                                        swipeStart,
                                                                        avatar,
                                                                        statusIcon,
                                                                        muteIcon,
                                                                        titleText,
                                                                        timeText,
                                                                        swipeLayout,
                                                                        status,
                                                                        meta,
                                                                        footer,
                                                                        bottomLayout,
                                                                        overlayLayout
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
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID whose lookup returned null. For example, if all views through
        // R.id.time_text_4 are found but R.id.swipe_layout is not, the message names swipe_layout.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
