/*
 * Binds a layout with a RelativeLayout root and twelve required children, including a
 * RecyclerView, an EditText and a LayerMemberView, to typed final fields. inflate builds
 * R.layout.chat_recycler_view, may add it to the parent, and passes it to bind. bind resolves each
 * child by ID in a fixed order and constructs the binding only when every lookup succeeds. The
 * first missing ID ends the search with a NullPointerException carrying that ID's resource name.
 * getRoot returns the RelativeLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.LayerMemberView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatRecyclerBinding implements ViewBinding
{
    /**
     * Cast from the view given to bind; a root of any other class makes bind throw
     * ClassCastException after the child lookups.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Resolved from header_image, the same ID ChatLayerBinding uses for avatarImage; lookups
     * search only below this binding's root view.
     */
    @NonNull
    public final ImageView attachImage;

    @NonNull
    public final ImageView cameraImage;

    /**
     * Resolved from footer_layout but cast to ConstraintLayout, while ChatLayerBinding expects a
     * RelativeLayout under that ID, so each layout's footer_layout must match the class its own
     * binding casts to.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Resolved from status_text, the ID that ChatLayerBinding binds as statusText.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView galleryImage;

    @NonNull
    public final RelativeLayout inputLayout;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final RelativeLayout replyLayout;

    @NonNull
    public final ImageView stickerImage;

    /**
     * Resolved from chat_member_view, a different ID from the member_view used by
     * ChatLayerBinding.
     */
    @NonNull
    public final LayerMemberView memberView;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * Called only from bind with views already checked non-null; the four ImageView parameters
     * come in a row, so swapping two of them compiles unnoticed and binds the wrong views.
     */
    private ChatRecyclerBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView attachImage,
                                @NonNull ImageView cameraImage, @NonNull ImageView galleryImage,
                                @NonNull ImageView stickerImage,
                                @NonNull LinearLayout toolbarLayout,
                                @NonNull RelativeLayout inputLayout,
                                @NonNull LayerMemberView memberView,
                                @NonNull RecyclerView messageList,
                                @NonNull RelativeLayout replyLayout, @NonNull EditText messageInput,
                                @NonNull ConstraintLayout contentLayout, @NonNull TextView emptyText)
    {
        this.rootLayout = rootLayout;
        this.attachImage = attachImage;
        this.cameraImage = cameraImage;
        this.galleryImage = galleryImage;
        this.stickerImage = stickerImage;
        this.toolbarLayout = toolbarLayout;
        this.inputLayout = inputLayout;
        this.memberView = memberView;
        this.messageList = messageList;
        this.replyLayout = replyLayout;
        this.messageInput = messageInput;
        this.contentLayout = contentLayout;
        this.emptyText = emptyText;
    }

    @NonNull
    public static ChatRecyclerBinding bind(@NonNull View rootView)
    {
        // Tracks the ID under test, so the code after the block can name the view that was absent.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null, so only that ID is reported
            // even if later views are missing too.
            id = R.id.header_image;
            ImageView attachImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (attachImage != null)
            {
                id = R.id.camera_image;
                ImageView cameraImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (cameraImage != null)
                {
                    id = R.id.gallery_image;
                    ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (galleryImage != null)
                    {
                        id = R.id.sticker_image;
                        ImageView stickerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (stickerImage != null)
                        {
                            id = R.id.toolbar_layout;
                            LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (toolbarLayout != null)
                            {
                                id = R.id.input_layout;
                                RelativeLayout inputLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (inputLayout != null)
                                {
                                    id = R.id.chat_member_view;
                                    LayerMemberView memberView = (LayerMemberView) ViewBindings.findChildViewById(rootView, id);
                                    if (memberView != null)
                                    {
                                        id = R.id.message_list;
                                        // A view under message_list that is not a RecyclerView
                                        // throws ClassCastException here instead of the
                                        // missing-view error.
                                        RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (messageList != null)
                                        {
                                            id = R.id.reply_layout;
                                            RelativeLayout replyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (replyLayout != null)
                                            {
                                                id = R.id.message_input;
                                                EditText messageInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (messageInput != null)
                                                {
                                                    id = R.id.footer_layout;
                                                    // Example: if this layout's footer_layout is a
                                                    // RelativeLayout, the cast throws
                                                    // ClassCastException; if the ID is absent, id stays
                                                    // R.id.footer_layout and the message names it.
                                                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (contentLayout != null)
                                                    {
                                                        id = R.id.status_text;
                                                        TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (emptyText != null)
                                                        {
                                                            return new ChatRecyclerBinding((RelativeLayout) rootView,
                                                                    attachImage, cameraImage, galleryImage, stickerImage,
                                                                    toolbarLayout, inputLayout, memberView, messageList,
                                                                    replyLayout, messageInput, contentLayout, emptyText);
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
            break missingId;
        }
        // Only a failed lookup gets here, and the resource name of the ID then held in id forms
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent)
    {
        // Here parent is used only for LayoutParams, and the view is added by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_recycler_view, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootLayout;
    }
}
