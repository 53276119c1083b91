/*
 * Binds a layout with a LinearLayout root and twelve required child views to typed final fields.
 * inflate builds R.layout.chat_layer_view, can add it to a parent, and hands the root to bind.
 * bind resolves each child by resource ID in a fixed order and calls the private constructor only
 * when all twelve are found. Otherwise it throws a NullPointerException naming the first missing
 * ID. A returned binding therefore has every field set, and getRoot gives back the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.LayerMemberView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatLayerBinding implements ViewBinding
{
    /**
     * Set from the view given to bind, cast to LinearLayout, and reachable only through getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Resolved from the ID header_image, so the layout must give that ID to an ImageView.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final EditText descriptionInput;

    @NonNull
    public final SwitchCompat enableSwitch;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final LinearLayout memberList;

    /**
     * Resolved from member_view; the cast in bind needs a LayerMemberView or a subclass under that
     * ID.
     */
    @NonNull
    public final LayerMemberView memberView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order differs from field order, and several parameters share a type, so a swapped
     * argument in the call from bind would still compile; keep both lists in step when adding a
     * view.
     */
    private ChatLayerBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView avatarImage,
                             @NonNull ImageView iconImage, @NonNull EditText nameInput,
                             @NonNull EditText descriptionInput, @NonNull LinearLayout memberList,
                             @NonNull LayerMemberView memberView,
                             @NonNull AppCompatTextView titleText,
                             @NonNull AppCompatTextView subtitleText,
                             @NonNull SwitchCompat enableSwitch, @NonNull ScrollView contentScroll,
                             @NonNull RelativeLayout footerLayout, @NonNull TextView statusText)
    {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.nameInput = nameInput;
        this.descriptionInput = descriptionInput;
        this.memberList = memberList;
        this.memberView = memberView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.enableSwitch = enableSwitch;
        this.contentScroll = contentScroll;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
    }

    @NonNull
    public static ChatLayerBinding bind(@NonNull View rootView)
    {

        // Each step assigns the ID before searching, so after an early exit from the block it
        // still holds the ID that failed.
        int id;
        // Every complete path returns inside this block, so the code after it runs only through
        // the break, when one lookup gives null.
        missingId:
        {
            id = R.id.header_image;
            // findChildViewById yields null when no view below rootView has the ID; a view with
            // the ID but another class throws ClassCastException here instead of reaching the
            // missing-ID error.
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null)
            {
                id = R.id.icon_image;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null)
                {
                    id = R.id.name_input;
                    EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (nameInput != null)
                    {
                        id = R.id.description_input;
                        EditText descriptionInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                        if (descriptionInput != null)
                        {
                            id = R.id.member_list;
                            LinearLayout memberList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (memberList != null)
                            {
                                id = R.id.member_view;
                                LayerMemberView memberView = (LayerMemberView) ViewBindings.findChildViewById(rootView, id);
                                if (memberView != null)
                                {
                                    id = R.id.title_text;
                                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null)
                                    {
                                        id = R.id.subtitle_text;
                                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null)
                                        {
                                            id = R.id.enable_switch;
                                            SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                                            if (enableSwitch != null)
                                            {
                                                id = R.id.content_scroll;
                                                ScrollView contentScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (contentScroll != null)
                                                {
                                                    id = R.id.footer_layout;
                                                    RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerLayout != null)
                                                    {
                                                        id = R.id.status_text;
                                                        TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (statusText != null)
                                                        {
                                                            // The root cast comes last, so a root that is not a
                                                            // LinearLayout fails with ClassCastException only
                                                            // after all children were found.
                                                            return new ChatLayerBinding((LinearLayout) rootView,
                                                                    avatarImage, iconImage, nameInput, descriptionInput,
                                                                    memberList, memberView, titleText, subtitleText,
                                                                    enableSwitch, contentScroll, footerLayout,
                                                                    statusText);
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
            // Lookups stop at the first null, so with both name_input and member_list absent the
            // message reports only name_input.
            break missingId;
        }
        // getResourceName turns the int ID into a readable full name ending in id/ and the entry
        // name, such as id/status_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChatLayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent)
    {
        // Passing parent with attachToRoot false lets the parent supply matching LayoutParams
        // without adding the view yet.
        View root = inflater.inflate(R.layout.chat_layer_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent)
        {
            parent.addView(root);
        }
        // A layout missing any required ID fails here with the missing-ID exception.
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot()
    {
        return rootLayout;
    }
}
