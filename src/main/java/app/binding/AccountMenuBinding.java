/*
 * Holds typed references to the views of the account_menu layout, so callers need no lookups of
 * their own. inflate builds the layout from R.layout.account_menu, optionally adds it to a parent,
 * then hands the root to bind. bind resolves each child by id in a fixed order, and either returns
 * one binding or throws on the first id it cannot find. All fields are final and set once in the
 * private constructor, so a binding always reflects the view tree it was created from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardavio.artos.milchat.R;
import com.gardavio.artos.milchat.widget.MenuItemView;
import com.gardavio.artos.milchat.widget.MultiAccountSelector;

/**
 * Instances come only from inflate or bind, since the constructor is private.
 */
public final class AccountMenuBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind also stores this same object as
     * headerLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MultiAccountSelector accountSelector;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final MenuItemView accountItem;

    /**
     * Not a separate child: bind fills this by casting the root, so it is the same object as
     * rootView.
     */
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final MenuItemView settingsItem;

    @NonNull
    public final MenuItemView logoutItem;

    @NonNull
    public final MenuItemView helpItem;

    @NonNull
    public final MenuItemView aboutItem;

    @NonNull
    public final MenuItemView feedbackItem;

    @NonNull
    public final MenuItemView inviteItem;

    @NonNull
    public final MenuItemView supportItem;

    @NonNull
    public final MenuItemView premiumItem;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView copyrightText;

    /**
     * Only stores the views it is given; bind runs every null check before calling it, so no field
     * is left null.
     */
    private AccountMenuBinding(@NonNull RelativeLayout rootView,
            @NonNull MultiAccountSelector accountSelector, @NonNull RelativeLayout contentLayout,
            @NonNull LinearLayout menuContainer, @NonNull ImageView avatarImage,
            @NonNull MenuItemView accountItem, @NonNull RelativeLayout headerLayout,
            @NonNull LinearLayout footerLayout, @NonNull AppCompatTextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull TextView nameText, @NonNull TextView emailText,
            @NonNull MenuItemView settingsItem, @NonNull MenuItemView logoutItem,
            @NonNull MenuItemView helpItem, @NonNull MenuItemView aboutItem,
            @NonNull MenuItemView feedbackItem, @NonNull MenuItemView inviteItem,
            @NonNull MenuItemView supportItem, @NonNull MenuItemView premiumItem,
            @NonNull RelativeLayout bottomLayout, @NonNull TextView versionText,
            @NonNull TextView copyrightText) {
        this.rootView = rootView;
        this.accountSelector = accountSelector;
        this.contentLayout = contentLayout;
        this.menuContainer = menuContainer;
        this.avatarImage = avatarImage;
        this.accountItem = accountItem;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.settingsItem = settingsItem;
        this.logoutItem = logoutItem;
        this.helpItem = helpItem;
        this.aboutItem = aboutItem;
        this.feedbackItem = feedbackItem;
        this.inviteItem = inviteItem;
        this.supportItem = supportItem;
        this.premiumItem = premiumItem;
        this.bottomLayout = bottomLayout;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false, so parent only supplies layout params for the
        // root; attaching is done explicitly below, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.account_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws only after root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first absent id. For example, if menuContainer is
     * missing, accountSelector and contentLayout have been found, id holds R.id.menuContainer, and
     * the thrown message names that resource.
     */
    @NonNull
    public static AccountMenuBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error message.
        int id;
        // break leaves the block before the return and skips construction; id still holds the id
        // that failed, which the code after the block turns into a name.
        missingId: {
            id = R.id.accountSelector;
            // findChildViewById searches the views under rootView; its generic result is cast to
            // the declared type at this assignment, so a view of another class under this id
            // raises ClassCastException.
            MultiAccountSelector accountSelector = ViewBindings.findChildViewById(rootView, id);
            if (accountSelector == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.menuContainer;
            LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
            if (menuContainer == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.accountItem;
            MenuItemView accountItem = ViewBindings.findChildViewById(rootView, id);
            if (accountItem == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, so id is not updated, and the next failure
            // still reports its own id.
            RelativeLayout headerLayout = (RelativeLayout) rootView;

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.emailText;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.settingsItem;
            MenuItemView settingsItem = ViewBindings.findChildViewById(rootView, id);
            if (settingsItem == null) {
                break missingId;
            }

            id = R.id.logoutItem;
            MenuItemView logoutItem = ViewBindings.findChildViewById(rootView, id);
            if (logoutItem == null) {
                break missingId;
            }

            id = R.id.helpItem;
            MenuItemView helpItem = ViewBindings.findChildViewById(rootView, id);
            if (helpItem == null) {
                break missingId;
            }

            id = R.id.aboutItem;
            MenuItemView aboutItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) {
                break missingId;
            }

            id = R.id.feedbackItem;
            MenuItemView feedbackItem = ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break missingId;
            }

            id = R.id.inviteItem;
            MenuItemView inviteItem = ViewBindings.findChildViewById(rootView, id);
            if (inviteItem == null) {
                break missingId;
            }

            id = R.id.supportItem;
            MenuItemView supportItem = ViewBindings.findChildViewById(rootView, id);
            if (supportItem == null) {
                break missingId;
            }

            id = R.id.premiumItem;
            MenuItemView premiumItem = ViewBindings.findChildViewById(rootView, id);
            if (premiumItem == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.versionText;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.copyrightText;
            TextView copyrightText = ViewBindings.findChildViewById(rootView, id);
            if (copyrightText == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout again for the root field; a root of another class
            // would already have failed at the headerLayout cast.
            return new AccountMenuBinding((RelativeLayout) rootView, accountSelector, contentLayout,
                    menuContainer, avatarImage, accountItem, headerLayout, footerLayout, titleText,
                    subtitleText, iconImage, nameText, emailText, settingsItem, logoutItem, helpItem,
                    aboutItem, feedbackItem, inviteItem, supportItem, premiumItem, bottomLayout,
                    versionText, copyrightText);
        }
        // Reached only through break. getResourceName turns the numeric id into its
        // package:type/entry name, and throws Resources.NotFoundException if these resources do
        // not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
