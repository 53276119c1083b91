/*
 * Stands in for the chat group screen's view and records every call as a Moxy command before
 * passing it to the attached views. Each interface method builds a command holding its arguments
 * and registers it with viewCommands.beforeApply. The method returns early when no view is
 * attached; otherwise it calls every attached view and then reports afterApply. The strategy class
 * given in each command's constructor decides whether the command waits for a view.
 * OneExecutionStateStrategy commands are replayed once to a view that attaches later, while
 * SkipStrategy commands are never stored. The inner command classes also carry the arguments that
 * apply() uses on replay.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.group;

import android.text.Spanned;

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage;
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage;
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage;
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;

import app.geolocation.di.BroadcastDirection;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The views collection and viewCommands come from MvpViewState. This class only adds one
 * forwarding method and one command type per ChatGroupView method.
 */
public class ChatGroupViewState extends MvpViewState<ChatGroupView> implements ChatGroupView {

    @Override
    public void showBroadcastingAttachmentPanel(BroadcastGeolocationMessage  message) {
        // The command captures the argument so it can be delivered again through apply() if no
        // view is attached right now.
        ShowBroadcastingAttachmentPanelCommand showBroadcastingAttachmentPanelCommand = new ShowBroadcastingAttachmentPanelCommand (message);
        // beforeApply hands the command to its strategy. Under OneExecutionStateStrategy that puts
        // it in the pending queue before any view sees it.
        viewCommands.beforeApply(showBroadcastingAttachmentPanelCommand);

        // With no view attached the method stops here and skips afterApply, so a one-execution
        // command stays queued. Moxy later calls its apply() on the first view that attaches, then
        // drops it.
        if (hasNotView()) return;

        // Every attached view receives the same call with the same argument object. With two views
        // attached, each gets showBroadcastingAttachmentPanel once, in the order the views
        // collection iterates.
        for (ChatGroupView view : views) {
            view.showBroadcastingAttachmentPanel (message);
        }

        // Runs once after all views were called. For a one-execution command this removes it from
        // the queue, so a view that attaches afterwards does not see the panel call again.
        viewCommands.afterApply(showBroadcastingAttachmentPanelCommand);
    }

    @Override
    public void onMessageDeleted(int messageId) {
        // Example: onMessageDeleted(42) with no view attached queues the command and returns. When
        // the view attaches, apply() calls onMessageDeleted(42) on it once.
        OnMessageDeletedCommand onMessageDeletedCommand = new OnMessageDeletedCommand (messageId);
        viewCommands.beforeApply(onMessageDeletedCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.onMessageDeleted (messageId);
        }

        viewCommands.afterApply(onMessageDeletedCommand);
    }

    @Override
    public void openUndefinedContactInfoFragment(CoveredMessage.Contact recipient) {
        // The recipient reference is held by the command until delivered. Changes made to that
        // Contact object before replay are what the view sees.
        OpenUndefinedContactInfoFragmentCommand openUndefinedContactInfoFragmentCommand = new OpenUndefinedContactInfoFragmentCommand (recipient);
        viewCommands.beforeApply(openUndefinedContactInfoFragmentCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.openUndefinedContactInfoFragment (recipient);
        }

        viewCommands.afterApply(openUndefinedContactInfoFragmentCommand);
    }

    @Override
    public void showAllBroadcastsInChat(List<GeolocationBroadcastData> chatBroadcasts,
                                        List<GeolocationBroadcastData> activeBroadcasts) {

        // Both lists are stored by reference, not copied. If the caller changes either list before
        // a queued command is replayed, the view receives the changed contents.
        ShowAllBroadcastsInChatCommand showAllBroadcastsInChatCommand = new ShowAllBroadcastsInChatCommand (chatBroadcasts, activeBroadcasts);
        viewCommands.beforeApply(showAllBroadcastsInChatCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showAllBroadcastsInChat (chatBroadcasts, activeBroadcasts);
        }

        viewCommands.afterApply(showAllBroadcastsInChatCommand);
    }

    @Override
    public void openContactInfoFragment(String contactTag) {
        // contactTag is the only data passed. The command stores it in a field named userName, and
        // apply() hands that value back unchanged.
        OpenContactInfoFragmentCommand openContactInfoFragmentCommand = new OpenContactInfoFragmentCommand (contactTag);
        viewCommands.beforeApply(openContactInfoFragmentCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.openContactInfoFragment (contactTag);
        }

        viewCommands.afterApply(openContactInfoFragmentCommand);
    }

    @Override
    public void showInfoMessage(String message) {
        // ShowInfoMessageCommand uses SkipStrategy, so beforeApply keeps nothing. If no view is
        // attached, the info text is dropped and never shown later.
        ShowInfoMessageCommand showInfoMessageCommand = new ShowInfoMessageCommand (message);
        viewCommands.beforeApply(showInfoMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showInfoMessage (message);
        }

        viewCommands.afterApply(showInfoMessageCommand);
    }

    @Override
    public void updateTime(long chatLastActivityTime, boolean withSeconds) {
        // Example: updateTime(1000L, true) with no view queues one command. Calling
        // updateTime(2000L, false) before a view attaches queues a second one, and both are
        // applied in order on attach, because OneExecutionStateStrategy does not merge commands.
        UpdateTimeCommand updateTimeCommand = new UpdateTimeCommand (chatLastActivityTime, withSeconds);
        viewCommands.beforeApply(updateTimeCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.updateTime (chatLastActivityTime, withSeconds);
        }

        viewCommands.afterApply(updateTimeCommand);
    }

    @Override
    public void setUserIsTypingGroup(String contactTag, boolean show) {
        // The contactTag argument is stored in the command field named userName.
        SetUserIsTypingGroupCommand setUserIsTypingGroupCommand = new SetUserIsTypingGroupCommand (contactTag, show);
        viewCommands.beforeApply(setUserIsTypingGroupCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.setUserIsTypingGroup (contactTag, show);
        }

        viewCommands.afterApply(setUserIsTypingGroupCommand);
    }

    @Override
    public void showErrorMessage(String message) {
        // Like the info and success messages, errors use SkipStrategy. An error raised while the
        // screen has no view is lost.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand (message);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showErrorMessage (message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void updateBroadcastItemCount(int count) {
        // The count is passed through as given, with no range check. A zero or negative value
        // reaches the view unchanged.
        UpdateBroadcastItemCountCommand updateBroadcastItemCountCommand = new UpdateBroadcastItemCountCommand (count);
        viewCommands.beforeApply(updateBroadcastItemCountCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.updateBroadcastItemCount (count);
        }

        viewCommands.afterApply(updateBroadcastItemCountCommand);
    }

    @Override
    public void showSuccessMessage(String message) {
        // Also SkipStrategy, so a success message only appears if a view is attached at the moment
        // of the call.
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand (message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showSuccessMessage (message);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void addFileToAttachmentPanel(String filePathUri, boolean isOpenFragment) {
        // filePathUri and isOpenFragment travel together. A replayed command passes the same flag
        // it was created with.
        AddFileToAttachmentPanelCommand addFileToAttachmentPanelCommand = new AddFileToAttachmentPanelCommand (filePathUri, isOpenFragment);
        viewCommands.beforeApply(addFileToAttachmentPanelCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.addFileToAttachmentPanel (filePathUri, isOpenFragment);
        }

        viewCommands.afterApply(addFileToAttachmentPanelCommand);
    }

    @Override
    public void openForwardMessageFragment() {
        // Carries no arguments. Each call still queues its own command, so three calls with no
        // view attached open the forward screen three times on attach.
        OpenForwardMessageFragmentCommand openForwardMessageFragmentCommand = new OpenForwardMessageFragmentCommand ();
        viewCommands.beforeApply(openForwardMessageFragmentCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.openForwardMessageFragment ();
        }

        viewCommands.afterApply(openForwardMessageFragmentCommand);
    }

    @Override
    public void showNoFreeSpaceOnServerInfo() {
        ShowNoFreeSpaceOnServerInfoCommand showNoFreeSpaceOnServerInfoCommand = new ShowNoFreeSpaceOnServerInfoCommand ();
        viewCommands.beforeApply(showNoFreeSpaceOnServerInfoCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showNoFreeSpaceOnServerInfo ();
        }

        viewCommands.afterApply(showNoFreeSpaceOnServerInfoCommand);
    }

    @Override
    public void broadcastStarted(GeolocationBroadcastData broadcastItem,
                                 BroadcastDirection broadcastDirection) {

        // broadcastStarted and broadcastStopped use separate command types. A start queued while
        // the view is away is replayed before a later stop, in call order.
        BroadcastStartedCommand broadcastStartedCommand = new BroadcastStartedCommand (broadcastItem, broadcastDirection);
        viewCommands.beforeApply(broadcastStartedCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.broadcastStarted (broadcastItem, broadcastDirection);
        }

        viewCommands.afterApply(broadcastStartedCommand);
    }

    @Override
    public void invalidate() {
        // Carries no data and is delivered like any other one-execution command. Calls made while
        // no view is attached pile up and each one is replayed.
        InvalidateCommand invalidateCommand = new InvalidateCommand ();
        viewCommands.beforeApply(invalidateCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.invalidate ();
        }

        viewCommands.afterApply(invalidateCommand);
    }

    @Override
    public void openShareFileFragment() {
        OpenShareFileFragmentCommand openShareFileFragmentCommand = new OpenShareFileFragmentCommand ();
        viewCommands.beforeApply(openShareFileFragmentCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.openShareFileFragment ();
        }

        viewCommands.afterApply(openShareFileFragmentCommand);
    }

    @Override
    public void hidePinnedMessage() {
        // hidePinnedMessage and pinMessage are independent commands. If both were queued, replay
        // keeps the order in which the presenter called them, so the last one wins on screen.
        HidePinnedMessageCommand hidePinnedMessageCommand = new HidePinnedMessageCommand ();
        viewCommands.beforeApply(hidePinnedMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.hidePinnedMessage ();
        }

        viewCommands.afterApply(hidePinnedMessageCommand);
    }

    @Override
    public void showBroadcastCompletedMessage() {
        ShowBroadcastCompletedMessageCommand showBroadcastCompletedMessageCommand = new ShowBroadcastCompletedMessageCommand ();
        viewCommands.beforeApply(showBroadcastCompletedMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showBroadcastCompletedMessage ();
        }

        viewCommands.afterApply(showBroadcastCompletedMessageCommand);
    }

    @Override
    public void addMultipleFilesToAttachmentPanel(List<String> files, boolean isOpenFragment) {
        // The files list is kept by reference, as with the broadcast lists. An empty list is
        // queued and delivered like any other.
        AddMultipleFilesToAttachmentPanelCommand addMultipleFilesToAttachmentPanelCommand = new AddMultipleFilesToAttachmentPanelCommand (files, isOpenFragment);
        viewCommands.beforeApply(addMultipleFilesToAttachmentPanelCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.addMultipleFilesToAttachmentPanel (files, isOpenFragment);
        }

        viewCommands.afterApply(addMultipleFilesToAttachmentPanelCommand);
    }

    @Override
    public void allBroadcastStopped() {
        AllBroadcastStoppedCommand allBroadcastStoppedCommand = new AllBroadcastStoppedCommand ();
        viewCommands.beforeApply(allBroadcastStoppedCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.allBroadcastStopped ();
        }

        viewCommands.afterApply(allBroadcastStoppedCommand);
    }

    @Override
    public void pinMessage(ChatMessage message) {
        // The ChatMessage object itself is stored, so the view pins the object's state at apply
        // time, not a snapshot taken at call time.
        PinMessageCommand pinMessageCommand = new PinMessageCommand (message);
        viewCommands.beforeApply(pinMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.pinMessage (message);
        }

        viewCommands.afterApply(pinMessageCommand);
    }

    @Override
    public void reloadGroupAvatar(long chatId) {
        // chatId is copied as a primitive long, so the replayed call always uses the value given
        // here.
        ReloadGroupAvatarCommand reloadGroupAvatarCommand = new ReloadGroupAvatarCommand (chatId);
        viewCommands.beforeApply(reloadGroupAvatarCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.reloadGroupAvatar (chatId);
        }

        viewCommands.afterApply(reloadGroupAvatarCommand);
    }

    @Override
    public void showWarningMessage(Spanned errorMessage) {
        // Unlike the other message methods, warnings take a Spanned and use
        // OneExecutionStateStrategy. A warning issued with no view attached is shown once the view
        // returns.
        ShowWarningMessageCommand showWarningMessageCommand = new ShowWarningMessageCommand (errorMessage);
        viewCommands.beforeApply(showWarningMessageCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.showWarningMessage (errorMessage);
        }

        viewCommands.afterApply(showWarningMessageCommand);
    }

    @Override
    public void broadcastStopped(GeolocationBroadcastData broadcastItem,
                                 BroadcastDirection broadcastDirection) {

        // Mirrors broadcastStarted with the same two arguments, under its own command type and
        // tag.
        BroadcastStoppedCommand broadcastStoppedCommand = new BroadcastStoppedCommand (broadcastItem, broadcastDirection);
        viewCommands.beforeApply(broadcastStoppedCommand);

        if (hasNotView()) return;

        for (ChatGroupView view : views) {
            view.broadcastStopped (broadcastItem, broadcastDirection);
        }

        viewCommands.afterApply(broadcastStoppedCommand);
    }

    /**
     * Each command class pairs a tag string with a strategy class in its constructor, and replays
     * the stored values through apply(). The tag equals the interface method name.
     */
    public class ReloadGroupAvatarCommand extends ViewCommand<ChatGroupView> {
        public final long chatId;

        ReloadGroupAvatarCommand(long chatId) {
            // OneExecutionStateStrategy keeps this command queued until one view has received it,
            // then removes it.
            super("reloadGroupAvatar", OneExecutionStateStrategy.class);
            this.chatId = chatId;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.reloadGroupAvatar (chatId);
        }
    }

    public class SetUserIsTypingGroupCommand extends ViewCommand<ChatGroupView> {
        public final String userName;
        public final boolean show;

        /**
         * The constructor parameter is named userName, but forwarding methods pass contactTag into
         * it.
         */
        SetUserIsTypingGroupCommand(String userName, boolean show) {
            super("setUserIsTypingGroup", OneExecutionStateStrategy.class);
            this.userName = userName;
            this.show = show;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.setUserIsTypingGroup (userName, show);
        }
    }

    /**
     * Holds the BroadcastGeolocationMessage under the name broadcastingMessage, while the
     * forwarding method's parameter is called message.
     */
    public class ShowBroadcastingAttachmentPanelCommand extends ViewCommand<ChatGroupView> {
        public final BroadcastGeolocationMessage broadcastingMessage;

        ShowBroadcastingAttachmentPanelCommand(BroadcastGeolocationMessage broadcastingMessage) {
            super("showBroadcastingAttachmentPanel", OneExecutionStateStrategy.class);
            this.broadcastingMessage = broadcastingMessage;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showBroadcastingAttachmentPanel (broadcastingMessage);
        }
    }

    /**
     * Stores the ChatMessage to pin, and apply() passes the same object to the view.
     */
    public class PinMessageCommand extends ViewCommand<ChatGroupView> {
        public final ChatMessage message;

        PinMessageCommand(ChatMessage message) {
            super("pinMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.pinMessage (message);
        }
    }

    /**
     * No fields, since hidePinnedMessage takes no arguments. Each instance only records that the
     * call happened.
     */
    public class HidePinnedMessageCommand extends ViewCommand<ChatGroupView> {
        HidePinnedMessageCommand() {
            super("hidePinnedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.hidePinnedMessage ();
        }
    }

    public class InvalidateCommand extends ViewCommand<ChatGroupView> {
        InvalidateCommand() {
            super("invalidate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.invalidate ();
        }
    }

    /**
     * messageId is a primitive int, so the replayed value cannot change after the call.
     */
    public class OnMessageDeletedCommand extends ViewCommand<ChatGroupView> {
        public final int messageId;

        OnMessageDeletedCommand(int messageId) {
            super("onMessageDeleted", OneExecutionStateStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.onMessageDeleted (messageId);
        }
    }

    /**
     * The userName field holds whatever string the forwarding method received, which is the
     * contactTag.
     */
    public class OpenContactInfoFragmentCommand extends ViewCommand<ChatGroupView> {
        public final String userName;

        OpenContactInfoFragmentCommand(String userName) {
            super("openContactInfoFragment", OneExecutionStateStrategy.class);
            this.userName = userName;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.openContactInfoFragment (userName);
        }
    }

    /**
     * Keeps the CoveredMessage.Contact reference for replay.
     */
    public class OpenUndefinedContactInfoFragmentCommand extends ViewCommand<ChatGroupView> {
        public final CoveredMessage.Contact recipient;

        OpenUndefinedContactInfoFragmentCommand(CoveredMessage.Contact recipient) {
            super("openUndefinedContactInfoFragment", OneExecutionStateStrategy.class);
            this.recipient = recipient;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.openUndefinedContactInfoFragment (recipient);
        }
    }

    /**
     * No-argument command. Queued copies are all replayed if several calls happen while no view is
     * attached.
     */
    public class ShowNoFreeSpaceOnServerInfoCommand extends ViewCommand<ChatGroupView> {
        ShowNoFreeSpaceOnServerInfoCommand() {
            super("showNoFreeSpaceOnServerInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showNoFreeSpaceOnServerInfo ();
        }
    }

    public class OpenShareFileFragmentCommand extends ViewCommand<ChatGroupView> {
        OpenShareFileFragmentCommand() {
            super("openShareFileFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.openShareFileFragment ();
        }
    }

    public class OpenForwardMessageFragmentCommand extends ViewCommand<ChatGroupView> {
        OpenForwardMessageFragmentCommand() {
            super("openForwardMessageFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.openForwardMessageFragment ();
        }
    }

    /**
     * The field is named errorMessage although the command shows a warning. It is passed through
     * unchanged as a Spanned.
     */
    public class ShowWarningMessageCommand extends ViewCommand<ChatGroupView> {
        public final Spanned errorMessage;

        ShowWarningMessageCommand(Spanned errorMessage) {
            super("showWarningMessage", OneExecutionStateStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showWarningMessage (errorMessage);
        }
    }

    /**
     * Stores both arguments so a replayed call matches the original one exactly.
     */
    public class AddFileToAttachmentPanelCommand extends ViewCommand<ChatGroupView> {
        public final String filePathUri;
        public final boolean isOpenFragment;

        AddFileToAttachmentPanelCommand(String filePathUri, boolean isOpenFragment) {
            super("addFileToAttachmentPanel", OneExecutionStateStrategy.class);
            this.filePathUri = filePathUri;
            this.isOpenFragment = isOpenFragment;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.addFileToAttachmentPanel (filePathUri, isOpenFragment);
        }
    }

    /**
     * Keeps the list reference handed in, not a copy of its contents.
     */
    public class AddMultipleFilesToAttachmentPanelCommand extends ViewCommand<ChatGroupView> {
        public final List<String> files;
        public final boolean isOpenFragment;

        AddMultipleFilesToAttachmentPanelCommand(List<String> files, boolean isOpenFragment) {
            super("addMultipleFilesToAttachmentPanel", OneExecutionStateStrategy.class);
            this.files = files;
            this.isOpenFragment = isOpenFragment;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.addMultipleFilesToAttachmentPanel (files, isOpenFragment);
        }
    }

    /**
     * The only commands built with SkipStrategy are this one and the success and error message
     * commands below. Their instances are still created on every call, but strategies never keep
     * them for later views.
     */
    public class ShowInfoMessageCommand extends ViewCommand<ChatGroupView> {
        public final String message;

        ShowInfoMessageCommand(String message) {
            // SkipStrategy means beforeApply and afterApply leave the queue untouched, so this
            // command reaches only views attached at call time.
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showInfoMessage (message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ChatGroupView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showSuccessMessage (message);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<ChatGroupView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showErrorMessage (message);
        }
    }

    /**
     * Carries two lists, the chat's broadcasts and the active ones, and apply() passes both in
     * that order.
     */
    public class ShowAllBroadcastsInChatCommand extends ViewCommand<ChatGroupView> {
        public final List<GeolocationBroadcastData> chatBroadcasts;
        public final List<GeolocationBroadcastData> activeBroadcasts;

        ShowAllBroadcastsInChatCommand(List<GeolocationBroadcastData> chatBroadcasts,
                                       List<GeolocationBroadcastData> activeBroadcasts) {

            super("showAllBroadcastsInChat", OneExecutionStateStrategy.class);
            this.chatBroadcasts = chatBroadcasts;
            this.activeBroadcasts = activeBroadcasts;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showAllBroadcastsInChat (chatBroadcasts, activeBroadcasts);
        }
    }

    /**
     * broadcastDirection is kept with the item, so a replayed stop is told the same direction as
     * the original call.
     */
    public class BroadcastStoppedCommand extends ViewCommand<ChatGroupView> {
        public final GeolocationBroadcastData broadcastItem;
        public final BroadcastDirection broadcastDirection;

        BroadcastStoppedCommand(GeolocationBroadcastData broadcastItem,
                                BroadcastDirection broadcastDirection) {

            super("broadcastStopped", OneExecutionStateStrategy.class);
            this.broadcastItem = broadcastItem;
            this.broadcastDirection = broadcastDirection;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.broadcastStopped (broadcastItem, broadcastDirection);
        }
    }

    /**
     * Same fields as BroadcastStoppedCommand but a different tag and view method. The two command
     * types are never merged or cancelled against each other here.
     */
    public class BroadcastStartedCommand extends ViewCommand<ChatGroupView> {
        public final GeolocationBroadcastData broadcastItem;
        public final BroadcastDirection broadcastDirection;

        BroadcastStartedCommand(GeolocationBroadcastData broadcastItem,
                                BroadcastDirection broadcastDirection) {

            super("broadcastStarted", OneExecutionStateStrategy.class);
            this.broadcastItem = broadcastItem;
            this.broadcastDirection = broadcastDirection;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.broadcastStarted (broadcastItem, broadcastDirection);
        }
    }

    /**
     * Holds the count exactly as the presenter supplied it.
     */
    public class UpdateBroadcastItemCountCommand extends ViewCommand<ChatGroupView> {
        public final int count;

        UpdateBroadcastItemCountCommand(int count) {
            super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.updateBroadcastItemCount (count);
        }
    }

    /**
     * chatLastActivityTime is stored as the caller's long with no conversion. How withSeconds
     * affects formatting is left to the view.
     */
    public class UpdateTimeCommand extends ViewCommand<ChatGroupView> {
        public final long chatLastActivityTime;
        public final boolean withSeconds;

        UpdateTimeCommand(long chatLastActivityTime, boolean withSeconds) {
            super("updateTime", OneExecutionStateStrategy.class);
            this.chatLastActivityTime = chatLastActivityTime;
            this.withSeconds = withSeconds;
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.updateTime (chatLastActivityTime, withSeconds);
        }
    }

    /**
     * No-argument command for the view's allBroadcastStopped call, queued like the others when no
     * view is attached.
     */
    public class AllBroadcastStoppedCommand extends ViewCommand<ChatGroupView> {
        AllBroadcastStoppedCommand() {
            super("allBroadcastStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.allBroadcastStopped ();
        }
    }

    /**
     * Last command type. Like every no-argument command here, it only signals that
     * showBroadcastCompletedMessage was called.
     */
    public class ShowBroadcastCompletedMessageCommand extends ViewCommand<ChatGroupView> {
        ShowBroadcastCompletedMessageCommand() {
            super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatGroupView mvpView) {
            mvpView.showBroadcastCompletedMessage ();
        }
    }
}
