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

/**
 * Every field is non-null after bind. The root is a RelativeLayout and getRoot returns that type.
 */
public final class MessageInputBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final RelativeLayout headerLayout;
    public final RelativeLayout bodyLayout;
    public final LinearLayout toolbarLayout;
    public final RelativeLayout attachLayout;
    public final View dividerView;
    public final LinearLayout inputLayout;
    public final GifEditText messageInput;
    public final ConstraintLayout composerLayout;
    public final ImageView emojiButton;
    public final ImageView attachButton;
    public final RelativeLayout replyLayout;
    public final RelativeLayout previewLayout;

    private MessageInputBinding(
        RelativeLayout rootLayout,
        RelativeLayout headerLayout,
        RelativeLayout bodyLayout,
        LinearLayout toolbarLayout,
        RelativeLayout attachLayout,
        View dividerView,
        LinearLayout inputLayout,
        GifEditText messageInput,
        ConstraintLayout composerLayout,
        ImageView emojiButton,
        ImageView attachButton,
        RelativeLayout replyLayout,
        RelativeLayout previewLayout
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.toolbarLayout = toolbarLayout;
        this.attachLayout = attachLayout;
        this.dividerView = dividerView;
        this.inputLayout = inputLayout;
        this.messageInput = messageInput;
        this.composerLayout = composerLayout;
        this.emojiButton = emojiButton;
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
        // The root gets layout params from parent but is not attached by the inflater.
        View view = inflater.inflate(2131558784, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static MessageInputBinding bind(View view) {
        // id is reassigned before each lookup so the exception names the first view not found.
        int id = 2131361952;
        RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = 2131361969;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(view, id);
            if (bodyLayout != null) {
                id = 2131362043;
                LinearLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
                if (toolbarLayout != null) {
                    id = 2131362226;
                    RelativeLayout attachLayout = ViewBindings.findChildViewById(view, id);
                    if (attachLayout != null) {
                        id = 2131362946;
                        // Declared as plain View, so any view class with this ID passes. Only a
                        // null result fails.
                        View dividerView = ViewBindings.findChildViewById(view, id);
                        if (dividerView != null) {
                            id = 2131363134;
                            LinearLayout inputLayout = ViewBindings.findChildViewById(view, id);
                            if (inputLayout != null) {
                                id = 2131363143;
                                // The layout must declare this ID on a GifEditText or a subclass,
                                // or the assignment throws ClassCastException.
                                GifEditText messageInput = ViewBindings.findChildViewById(view, id);
                                if (messageInput != null) {
                                    id = 2131363147;
                                    ConstraintLayout composerLayout = ViewBindings.findChildViewById(view, id);
                                    if (composerLayout != null) {
                                        id = 2131363160;
                                        ImageView emojiButton = ViewBindings.findChildViewById(view, id);
                                        if (emojiButton != null) {
                                            id = 2131363161;
                                            ImageView attachButton = ViewBindings.findChildViewById(view, id);
                                            if (attachButton != null) {
                                                id = 2131363348;
                                                RelativeLayout replyLayout = ViewBindings.findChildViewById(view, id);
                                                if (replyLayout != null) {
                                                    id = 2131363494;
                                                    RelativeLayout previewLayout = ViewBindings.findChildViewById(view, id);
                                                    if (previewLayout != null) {
                                                        // The root is cast only after all twelve children
                                                        // are found.
                                                        return new MessageInputBinding(
                                                            (RelativeLayout) view,
                                                            headerLayout,
                                                            bodyLayout,
                                                            toolbarLayout,
                                                            attachLayout,
                                                            dividerView,
                                                            inputLayout,
                                                            messageInput,
                                                            composerLayout,
                                                            emojiButton,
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
        // Names id as last assigned, the first missing view.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
