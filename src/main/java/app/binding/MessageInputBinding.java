/*
 * Gives typed access to the twelve required children of the R.layout.message_input layout, whose
 * root is a RelativeLayout; they include a GifEditText and a ConstraintLayout composer area.
 * inflate builds the tree without attaching it, attaches it on request and calls bind. bind
 * resolves the children in a fixed nested order and builds the holder only when all twelve are
 * present. An absent child stops the chain with a NullPointerException that names its resource ID,
 * and a child of an unexpected class fails its cast at assignment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.widget.GifEditText;

import com.gardavio.artos.milchat.R;

public final class MessageInputBinding implements ViewBinding {
    /**
     * This is the root returned by getRoot; it is the view passed to bind, cast to RelativeLayout,
     * not a looked-up child.
     */
    private final RelativeLayout rootLayout;

    public final RelativeLayout actionRecordAudio;
    public final RelativeLayout actionSendMessage;
    public final LinearLayout attachmentSelectPanel;
    public final RelativeLayout openAttachmentLayout;
    /**
     * This field is typed as a plain View, so a view of any class under R.id.divider_view_3
     * satisfies the lookup.
     */
    public final View leftSpaceMessageView;
    public final LinearLayout messageInputLayout;
    public final GifEditText messageEditText;
    public final ConstraintLayout composerLayout;
    public final ImageView closeAttachmentLayout;
    public final ImageView attachButton;
    public final RelativeLayout replyLayout;
    /**
     * replyLayout and previewLayout are the last two lookups, so their absence is reported only
     * after all ten earlier children were found.
     */
    public final RelativeLayout previewLayout;

    private MessageInputBinding(
        RelativeLayout rootLayout,
        RelativeLayout actionRecordAudio,
        RelativeLayout actionSendMessage,
        LinearLayout attachmentSelectPanel,
        RelativeLayout openAttachmentLayout,
        View leftSpaceMessageView,
        LinearLayout messageInputLayout,
        GifEditText messageEditText,
        ConstraintLayout composerLayout,
        ImageView closeAttachmentLayout,
        ImageView attachButton,
        RelativeLayout replyLayout,
        RelativeLayout previewLayout
    ) {
        this.rootLayout = rootLayout;
        this.actionRecordAudio = actionRecordAudio;
        this.actionSendMessage = actionSendMessage;
        this.attachmentSelectPanel = attachmentSelectPanel;
        this.openAttachmentLayout = openAttachmentLayout;
        this.leftSpaceMessageView = leftSpaceMessageView;
        this.messageInputLayout = messageInputLayout;
        this.messageEditText = messageEditText;
        this.composerLayout = composerLayout;
        this.closeAttachmentLayout = closeAttachmentLayout;
        this.attachButton = attachButton;
        this.replyLayout = replyLayout;
        this.previewLayout = previewLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static MessageInputBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot false makes inflate return the new root instead of parent, and bind needs
        // that root. parent still provides layout parameters and must be non-null when
        // attachToParent is true, because addView is then called on it.
        View view = inflater.inflate(R.layout.message_input, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MessageInputBinding bind(View view) {
        // The field names and IDs differ here: actionRecordAudio is read from R.id.header_layout
        // and actionSendMessage from R.id.body_layout. Code using these fields gets whatever views
        // those IDs mark.
        int id = R.id.header_layout;
        RelativeLayout actionRecordAudio = ViewBindings.findChildViewById(view, id);
        if (actionRecordAudio != null) {
            id = R.id.body_layout;
            RelativeLayout actionSendMessage = ViewBindings.findChildViewById(view, id);
            if (actionSendMessage != null) {
                id = R.id.toolbar_layout;
                // This field is mapped from R.id.toolbar_layout and a LinearLayout is expected, so
                // a view of another class here raises a ClassCastException.
                LinearLayout attachmentSelectPanel = ViewBindings.findChildViewById(view, id);
                if (attachmentSelectPanel != null) {
                    id = R.id.attach_layout;
                    RelativeLayout openAttachmentLayout = ViewBindings.findChildViewById(view, id);
                    if (openAttachmentLayout != null) {
                        id = R.id.divider_view_3;
                        View leftSpaceMessageView = ViewBindings.findChildViewById(view, id);
                        if (leftSpaceMessageView != null) {
                            id = R.id.input_layout_5;
                            LinearLayout messageInputLayout = ViewBindings.findChildViewById(view, id);
                            if (messageInputLayout != null) {
                                id = R.id.message_input_2;
                                // The lookup result is cast to GifEditText, the app's own widget
                                // class, so the view declared under R.id.message_input_2 must be
                                // that class or a subclass.
                                GifEditText messageEditText = ViewBindings.findChildViewById(view, id);
                                if (messageEditText != null) {
                                    id = R.id.composer_layout;
                                    ConstraintLayout composerLayout = ViewBindings.findChildViewById(view, id);
                                    if (composerLayout != null) {
                                        id = R.id.emoji_button_2;
                                        // closeAttachmentLayout is taken from R.id.emoji_button_2.
                                        ImageView closeAttachmentLayout = ViewBindings.findChildViewById(view, id);
                                        if (closeAttachmentLayout != null) {
                                            id = R.id.attach_button_2;
                                            ImageView attachButton = ViewBindings.findChildViewById(view, id);
                                            if (attachButton != null) {
                                                id = R.id.reply_layout;
                                                RelativeLayout replyLayout = ViewBindings.findChildViewById(view, id);
                                                if (replyLayout != null) {
                                                    id = R.id.preview_layout;
                                                    RelativeLayout previewLayout = ViewBindings.findChildViewById(view, id);
                                                    if (previewLayout != null) {
                                                        // This point is reached only when all twelve lookups
                                                        // returned non-null; the root cast follows the same
                                                        // type as getRoot.
                                                        return new MessageInputBinding(
                                                            (RelativeLayout) view,
                                                            actionRecordAudio,
                                                            actionSendMessage,
                                                            attachmentSelectPanel,
                                                            openAttachmentLayout,
                                                            leftSpaceMessageView,
                                                            messageInputLayout,
                                                            messageEditText,
                                                            composerLayout,
                                                            closeAttachmentLayout,
                                                            attachButton,
                                                            replyLayout,
                                                            previewLayout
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
        // id holds the last ID tried, which is the one that came back null. For example, if
        // everything up to composer_layout is present but emoji_button_2 is missing, the message
        // names emoji_button_2.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
