/*
 * Finds every named child of the chat screen layout once and keeps each one in a public final
 * field, so callers can use the views directly without searching the view tree again. Either
 * inflate builds the layout from R.layout.activity_chat_screen and passes its root to bind, or a
 * caller that already holds the root calls bind itself. bind checks 28 child IDs in a fixed order
 * and creates an instance only when all of them are found. The first missing ID stops the search
 * with a NullPointerException that names that ID. getRoot returns the same RelativeLayout that was
 * passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.AudioPlaybackPanelView;
import com.gardavio.artos.milchat.widget.BroadcastingPanelView;
import com.gardavio.artos.milchat.widget.ChatFooterView;
import com.gardavio.artos.milchat.widget.MessageDetailsPanel;
import com.gardavio.artos.milchat.widget.PinnedMessageView;
import com.gardavio.artos.milchat.widget.fab.ConversationDownFab;

/**
 * View binding for the chat screen layout, which contains the message list,
 * the footer, and the audio, pinned message, broadcast and details panels.
 */
public final class ChatScreenBinding2 implements ViewBinding {

    // Root container
    private final RelativeLayout rootLayout;

    // Public views
    @NonNull
    public final ImageView callButton;
    @NonNull
    public final ImageView videoButton;
    @NonNull
    public final ImageView moreButton;
    @NonNull
    public final ImageView backButton;
    /**
     * Comes from R.id.close_icon, the 27th of the 28 IDs in bind. A layout that lacks it fails
     * only after the 26 lookups before it have all succeeded.
     */
    @NonNull
    public final ImageView closeIcon;
    /**
     * Comes from R.id.attach_icon, which bind looks up 20th, between conversation_down_fab and
     * content_master.
     */
    @NonNull
    public final ImageView attachIcon;
    @NonNull
    public final ImageView emojiButton;
    /**
     * Comes from R.id.info_icon. bind keeps it in a local named infoIcon and passes it in the
     * constructor slot for detailsIcon.
     */
    @NonNull
    public final ImageView detailsIcon;
    @NonNull
    public final ImageView broadcastIcon;
    @NonNull
    public final TextView replyText;
    @NonNull
    public final TextView inputHint;
    @NonNull
    public final TextView pinnedText;
    @NonNull
    public final TextView detailsText;
    /**
     * Comes from R.id.mini_pinned_title, while the pinned container and subtitle use IDs that
     * begin with pinned_message_.
     */
    @NonNull
    public final TextView pinnedTitle;
    @NonNull
    public final TextView pinnedSubtitle;
    /**
     * Comes from R.id.audio_playback_view. It is a separate lookup from playbackContainer
     * (R.id.audio_playback_container), and both are searched under the root.
     */
    @NonNull
    public final AudioPlaybackPanelView audioPanel;
    /**
     * Comes from R.id.footer_view.
     */
    @NonNull
    public final ChatFooterView footer;
    /**
     * Comes from R.id.message_list. This class stores only the RecyclerView and sets no adapter or
     * layout manager on it.
     */
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final RelativeLayout replyContainer;
    @NonNull
    public final RelativeLayout pinnedContainer;
    @NonNull
    public final RelativeLayout playbackContainer;
    /**
     * Comes from R.id.message_details_container. The details icon, panel and text are each looked
     * up on their own under the root, not through this container.
     */
    @NonNull
    public final RelativeLayout detailsContainer;
    @NonNull
    public final RelativeLayout broadcastContainer;
    /**
     * Comes from R.id.message_details_view.
     */
    @NonNull
    public final MessageDetailsPanel detailsPanel;
    /**
     * Comes from R.id.broadcast_view. It is a separate view from broadcastContainer
     * (R.id.broadcast_container) and broadcastIcon (R.id.broadcast_icon).
     */
    @NonNull
    public final BroadcastingPanelView broadcastPanel;
    /**
     * Comes from R.id.pinned_message_view, the last ID bind checks. Its lookup runs only if all 27
     * earlier views were found.
     */
    @NonNull
    public final PinnedMessageView pinnedView;
    /**
     * Comes from R.id.conversation_down_fab.
     */
    @NonNull
    public final ConversationDownFab scrollDownFab;
    /**
     * Comes from R.id.content_master and is the only ConstraintLayout this binding holds.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    // Private constructor
    private ChatScreenBinding2(
            RelativeLayout root,
            ImageView backButton,
            ImageView callButton,
            ImageView videoButton,
            ImageView moreButton,
            RelativeLayout playbackContainer,
            AudioPlaybackPanelView audioPanel,
            ChatFooterView footer,
            ImageView emojiButton,
            TextView inputHint,
            RelativeLayout replyContainer,
            TextView replyText,
            RecyclerView messageList,
            RelativeLayout pinnedContainer,
            TextView pinnedTitle,
            TextView pinnedSubtitle,
            TextView pinnedText,
            RelativeLayout broadcastContainer,
            ImageView broadcastIcon,
            ConversationDownFab scrollDownFab,
            ImageView attachIcon,
            ConstraintLayout contentLayout,
            RelativeLayout detailsContainer,
            ImageView detailsIcon,
            MessageDetailsPanel detailsPanel,
            TextView detailsText,
            BroadcastingPanelView broadcastPanel,
            ImageView closeIcon,
            PinnedMessageView pinnedView
    ) {
        // Parameters come in bind's lookup order, with the root first, not in the field order
        // above. There are nine ImageView, six TextView and six RelativeLayout parameters
        // (counting the root). Swapping two parameters of the same type still compiles but stores
        // the wrong view in a field, so the argument list in bind must change in step with this
        // list.
        this.rootLayout = root;
        this.backButton = backButton;
        this.callButton = callButton;
        this.videoButton = videoButton;
        this.moreButton = moreButton;
        this.playbackContainer = playbackContainer;
        this.audioPanel = audioPanel;
        this.footer = footer;
        this.emojiButton = emojiButton;
        this.inputHint = inputHint;
        this.replyContainer = replyContainer;
        this.replyText = replyText;
        this.messageList = messageList;
        this.pinnedContainer = pinnedContainer;
        this.pinnedTitle = pinnedTitle;
        this.pinnedSubtitle = pinnedSubtitle;
        this.pinnedText = pinnedText;
        this.broadcastContainer = broadcastContainer;
        this.broadcastIcon = broadcastIcon;
        this.scrollDownFab = scrollDownFab;
        this.attachIcon = attachIcon;
        this.contentLayout = contentLayout;
        this.detailsContainer = detailsContainer;
        this.detailsIcon = detailsIcon;
        this.detailsPanel = detailsPanel;
        this.detailsText = detailsText;
        this.broadcastPanel = broadcastPanel;
        this.closeIcon = closeIcon;
        this.pinnedView = pinnedView;
    }

    // Bind views
    @NonNull
    public static ChatScreenBinding2 bind(@NonNull View view) {

        // Set again just before each lookup. When a check fails and control drops out through the
        // closing braces, it still holds the ID whose lookup returned null, so the exception can
        // name that ID.
        int viewId;

        // The lookups form one chain of nested null checks, and each runs only if every earlier
        // view was found. For example, if call_button is absent, video_button and the 25 IDs after
        // it are never searched.
        viewId = R.id.back_button;
        // findChildViewById searches the views below view. Assigning its generic result to a typed
        // local inserts a cast, so an ID whose view has a different class in the layout throws
        // ClassCastException here instead of the NullPointerException at the end.
        ImageView backButton = ViewBindings.findChildViewById(view, viewId);
        if (backButton != null) {

            viewId = R.id.call_button;
            ImageView callButton = ViewBindings.findChildViewById(view, viewId);
            if (callButton != null) {

                viewId = R.id.video_button;
                ImageView videoButton = ViewBindings.findChildViewById(view, viewId);
                if (videoButton != null) {

                    viewId = R.id.more_button;
                    ImageView moreButton = ViewBindings.findChildViewById(view, viewId);
                    if (moreButton != null) {

                        viewId = R.id.audio_playback_container;
                        RelativeLayout playbackContainer = ViewBindings.findChildViewById(view, viewId);
                        if (playbackContainer != null) {

                            viewId = R.id.audio_playback_view;
                            // The audio panel is checked right after its container, but a found
                            // container does not imply the panel exists. Each ID gets its own
                            // check.
                            AudioPlaybackPanelView audioPanel = ViewBindings.findChildViewById(view, viewId);
                            if (audioPanel != null) {

                                viewId = R.id.footer_view;
                                ChatFooterView footer = ViewBindings.findChildViewById(view, viewId);
                                if (footer != null) {

                                    viewId = R.id.emoji_button;
                                    ImageView emojiButton = ViewBindings.findChildViewById(view, viewId);
                                    if (emojiButton != null) {

                                        viewId = R.id.input_hint;
                                        TextView inputHint = ViewBindings.findChildViewById(view, viewId);
                                        if (inputHint != null) {

                                            viewId = R.id.reply_container;
                                            RelativeLayout replyContainer = ViewBindings.findChildViewById(view, viewId);
                                            if (replyContainer != null) {

                                                viewId = R.id.reply_text;
                                                TextView replyText = ViewBindings.findChildViewById(view, viewId);
                                                if (replyText != null) {

                                                    viewId = R.id.message_list;
                                                    // Even when the RecyclerView is present, its
                                                    // contents are not looked at here. Only its
                                                    // existence under this ID matters to bind.
                                                    RecyclerView messageList = ViewBindings.findChildViewById(view, viewId);
                                                    if (messageList != null) {

                                                        viewId = R.id.pinned_message_container;
                                                        RelativeLayout pinnedContainer = ViewBindings.findChildViewById(view, viewId);
                                                        if (pinnedContainer != null) {

                                                            viewId = R.id.mini_pinned_title;
                                                            TextView pinnedTitle = ViewBindings.findChildViewById(view, viewId);
                                                            if (pinnedTitle != null) {

                                                                viewId = R.id.pinned_message_subtitle;
                                                                TextView pinnedSubtitle = ViewBindings.findChildViewById(view, viewId);
                                                                if (pinnedSubtitle != null) {

                                                                    viewId = R.id.pinned_text;
                                                                    TextView pinnedText = ViewBindings.findChildViewById(view, viewId);
                                                                    if (pinnedText != null) {

                                                                        viewId = R.id.broadcast_container;
                                                                        RelativeLayout broadcastContainer = ViewBindings.findChildViewById(view, viewId);
                                                                        if (broadcastContainer != null) {

                                                                            viewId = R.id.broadcast_icon;
                                                                            ImageView broadcastIcon = ViewBindings.findChildViewById(view, viewId);
                                                                            if (broadcastIcon != null) {

                                                                                viewId = R.id.conversation_down_fab;
                                                                                ConversationDownFab scrollDownFab = ViewBindings.findChildViewById(view, viewId);
                                                                                if (scrollDownFab != null) {

                                                                                    viewId = R.id.attach_icon;
                                                                                    ImageView attachIcon = ViewBindings.findChildViewById(view, viewId);
                                                                                    if (attachIcon != null) {

                                                                                        viewId = R.id.content_master;
                                                                                        // Held in a local named content, which becomes
                                                                                        // contentLayout in the constructor call.
                                                                                        ConstraintLayout content = ViewBindings.findChildViewById(view, viewId);
                                                                                        if (content != null) {

                                                                                            viewId = R.id.message_details_container;
                                                                                            RelativeLayout detailsContainer = ViewBindings.findChildViewById(view, viewId);
                                                                                            if (detailsContainer != null) {

                                                                                                viewId = R.id.info_icon;
                                                                                                ImageView infoIcon = ViewBindings.findChildViewById(view, viewId);
                                                                                                if (infoIcon != null) {

                                                                                                    viewId = R.id.message_details_view;
                                                                                                    // Its declared type is MessageDetailsPanel, so a
                                                                                                    // view with this ID of any other class fails the
                                                                                                    // cast on assignment.
                                                                                                    MessageDetailsPanel detailsPanel = ViewBindings.findChildViewById(view, viewId);
                                                                                                    if (detailsPanel != null) {

                                                                                                        viewId = R.id.message_details_text;
                                                                                                        TextView detailsText = ViewBindings.findChildViewById(view, viewId);
                                                                                                        if (detailsText != null) {

                                                                                                            viewId = R.id.broadcast_view;
                                                                                                            BroadcastingPanelView broadcastPanel = ViewBindings.findChildViewById(view, viewId);
                                                                                                            if (broadcastPanel != null) {

                                                                                                                viewId = R.id.close_icon;
                                                                                                                ImageView closeIcon = ViewBindings.findChildViewById(view, viewId);
                                                                                                                if (closeIcon != null) {

                                                                                                                    viewId = R.id.pinned_message_view;
                                                                                                                    // The final lookup. Its success is the only path
                                                                                                                    // that reaches the constructor.
                                                                                                                    PinnedMessageView pinnedView = ViewBindings.findChildViewById(view, viewId);
                                                                                                                    if (pinnedView != null) {

                                                                                                                        // Reached only when all 28 lookups succeeded. The
                                                                                                                        // root itself is cast to RelativeLayout here, after
                                                                                                                        // its children were found, so a root of another
                                                                                                                        // class fails with ClassCastException only once
                                                                                                                        // every ID has been located.
                                                                                                                        return new ChatScreenBinding2(
                                                                                                                                (RelativeLayout) view,
                                                                                                                                backButton,
                                                                                                                                callButton,
                                                                                                                                videoButton,
                                                                                                                                moreButton,
                                                                                                                                playbackContainer,
                                                                                                                                audioPanel,
                                                                                                                                footer,
                                                                                                                                emojiButton,
                                                                                                                                inputHint,
                                                                                                                                replyContainer,
                                                                                                                                replyText,
                                                                                                                                messageList,
                                                                                                                                pinnedContainer,
                                                                                                                                pinnedTitle,
                                                                                                                                pinnedSubtitle,
                                                                                                                                pinnedText,
                                                                                                                                broadcastContainer,
                                                                                                                                broadcastIcon,
                                                                                                                                scrollDownFab,
                                                                                                                                attachIcon,
                                                                                                                                content,
                                                                                                                                detailsContainer,
                                                                                                                                infoIcon,
                                                                                                                                detailsPanel,
                                                                                                                                detailsText,
                                                                                                                                broadcastPanel,
                                                                                                                                closeIcon,
                                                                                                                                pinnedView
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

        // Control reaches this throw only after a null check failed, because the successful path
        // returns above. getResourceName turns the numeric ID into the resource name written in
        // the layout, so the message names the missing view rather than showing a number.
        throw new NullPointerException(
                "Missing required view with ID: " +
                        view.getResources().getResourceName(viewId)
        );
    }

    // Inflate layout
    @NonNull
    public static ChatScreenBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflates with attachToRoot false even when attachToParent is true. With false, inflate
        // returns the layout's own root, which bind needs, and parent (if given) still supplies
        // matching layout parameters. Attaching is done separately below.
        View view = inflater.inflate(
                R.layout.activity_chat_screen,
                parent,
                false
        );

        if (attachToParent) {
            // Reached only when attachToParent is true. addView appends the view after parent's
            // existing children.
            parent.addView(view);
        }

        // The binding is built from the inflated view in both cases, so getRoot is the same object
        // whether or not it was attached.
        return bind(view);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the view that bind received and cast to RelativeLayout. No lookup happens here.
        return rootLayout;
    }
}
