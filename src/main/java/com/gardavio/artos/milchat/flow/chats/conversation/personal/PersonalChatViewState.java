/*
 * Buffers presenter calls for the personal-chat screen and fans them out to its views through
 * Moxy's view-state mechanism. Each view method wraps its arguments in a ViewCommand and registers
 * it with viewCommands.beforeApply. It then forwards the call to every view currently attached and
 * finally calls afterApply. When no view is attached, the method returns right after beforeApply,
 * and what survives depends on the command's strategy. OneExecutionStateStrategy commands stay
 * queued and are replayed once through apply when a view attaches, while SkipStrategy commands are
 * never queued and are lost. Only the info, success and error messages use SkipStrategy; every
 * other command uses OneExecutionStateStrategy.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.personal;

import android.text.Spanned;

import app.geolocation.di.BroadcastDirection;

import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationMessage;
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage;
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime;
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The presenter's calls land here instead of on a real view, so the presenter can call
 * PersonalChatView2 methods whether or not a view exists. The views set and viewCommands come from
 * MvpViewState.
 */
public class PersonalChatViewState extends MvpViewState<PersonalChatView2> implements PersonalChatView2 {

    @Override
    public void showBroadcastingAttachmentPanel(BroadcastGeolocationMessage attachmentInBroadcastMessage) {
        ShowBroadcastingAttachmentPanelCommand command = new ShowBroadcastingAttachmentPanelCommand(attachmentInBroadcastMessage);
        // beforeApply runs before the attached-view check, so the command is recorded even when no
        // view exists. Under OneExecutionStateStrategy it is appended to the queue.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, and that is what keeps a OneExecutionStateStrategy
        // command queued. The panel request then waits and is applied once when a view attaches.
        if(this.hasNotView()) {
            return;
        }

        // Several views can be attached at once; each receives the same argument object.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showBroadcastingAttachmentPanel(attachmentInBroadcastMessage);
        }

        // Under OneExecutionStateStrategy, afterApply takes the command back out of the queue
        // because the attached views have already handled it. A later attach therefore does not
        // show the panel a second time.
        this.viewCommands.afterApply(command);
    }

    /**
     * The position is replayed exactly as captured. Deleting positions 3 and then 5 while detached
     * queues two commands, and the view receives 3 and then 5 on attach, applied to its list as it
     * stands at that moment.
     */
    @Override
    public void onMessageDeleted(int deletedPosition) {
        PersonalChatViewState.OnMessageDeletedCommand command = new PersonalChatViewState.OnMessageDeletedCommand(deletedPosition);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.onMessageDeleted(deletedPosition);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void openUndefinedContactInfoFragment(CoveredMessage.Contact contact) {
        PersonalChatViewState.OpenUndefinedContactInfoFragmentCommand command = new PersonalChatViewState.OpenUndefinedContactInfoFragmentCommand(contact);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.openUndefinedContactInfoFragment(contact);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each typing change made while detached is queued separately rather than replacing the
     * previous one. Calling true and then false replays both, in that order.
     */
    @Override
    public void setUserIsTyping(String txt, boolean isTyping) {
        PersonalChatViewState.SetUserIsTypingCommand command = new PersonalChatViewState.SetUserIsTypingCommand(txt, isTyping);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.setUserIsTyping(txt, isTyping);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Both lists are stored in the command as given and are not copied here. A replay after attach
     * therefore passes the lists as they are at replay time.
     */
    @Override
    public void showAllBroadcastsInChat(List<GeolocationBroadcastData> activeBroadcasts, List<GeolocationBroadcastData> finishedBroadcasts) {
        PersonalChatViewState.ShowAllBroadcastsInChatCommand command = new PersonalChatViewState.ShowAllBroadcastsInChatCommand(activeBroadcasts, finishedBroadcasts);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showAllBroadcastsInChat(activeBroadcasts, finishedBroadcasts);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void openContactInfoFragment(String chatCoreId) {
        PersonalChatViewState.OpenContactInfoFragmentCommand command = new PersonalChatViewState.OpenContactInfoFragmentCommand(chatCoreId);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.openContactInfoFragment(chatCoreId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy means beforeApply does not queue this command. With no view attached, the info
     * text is dropped rather than shown later, and afterApply has nothing to remove.
     */
    @Override
    public void showInfoMessage(String infoMessage) {
        PersonalChatViewState.ShowInfoMessageCommand command = new PersonalChatViewState.ShowInfoMessageCommand(infoMessage);

        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showInfoMessage(infoMessage);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Every time update made while detached is queued. On attach they all replay in call order, so
     * the view gets each timestamp in turn, not just the newest.
     */
    @Override
    public void updateTime(long timeMillis, boolean isMessageTime) {
        UpdateTimeCommand command = new UpdateTimeCommand(timeMillis, isMessageTime);
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.updateTime(timeMillis, isMessageTime);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A footer change made while detached is replayed with the same MessageLifeTime object on
     * attach, then removed from the queue.
     */
    @Override
    public void updateChatFooterView(MessageLifeTime lifeTime) {
        UpdateChatFooterViewCommand command = new UpdateChatFooterViewCommand(lifeTime);
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.updateChatFooterView(lifeTime);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Calling setConnect(false) and then setConnect(true) while detached queues two commands. The
     * attaching view receives false and then true.
     */
    @Override
    public void setConnect(boolean isConnected) {
        SetConnectCommand command = new SetConnectCommand(isConnected);

        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.setConnect(isConnected);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same SkipStrategy behaviour as showInfoMessage: an error raised while no view is attached is
     * never shown.
     */
    @Override
    public void showErrorMessage(final String text) {
        PersonalChatViewState.ShowErrorMessageCommand command = new PersonalChatViewState.ShowErrorMessageCommand(text);
        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showErrorMessage(text);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each count is replayed in order on attach; an intermediate count is not collapsed into the
     * latest one.
     */
    @Override
    public void updateBroadcastItemCount(int itemCount) {
        UpdateBroadcastItemCountCommand command = new UpdateBroadcastItemCountCommand(itemCount);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.updateBroadcastItemCount(itemCount);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Also SkipStrategy, so a success text is delivered only to views attached at the moment of
     * the call.
     */
    @Override
    public void showSuccessMessage(final String successText) {
        PersonalChatViewState.ShowSuccessMessageCommand command = new PersonalChatViewState.ShowSuccessMessageCommand(successText);

        this.viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showSuccessMessage(successText);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Adding the same path twice while detached queues two commands, so the view is asked to add
     * it twice on attach.
     */
    @Override
    public void addFileToAttachmentPanel(String filePath, boolean showFile) {
        AddFileToAttachmentPanelCommand command = new AddFileToAttachmentPanelCommand(filePath, showFile);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.addFileToAttachmentPanel(filePath, showFile);
        }

        viewCommands.afterApply(command);

    }

    /**
     * Navigation requested while detached is performed once when a view attaches. Because
     * afterApply removes the command, later attaches do not reopen the forward screen.
     */
    @Override
    public void openForwardMessageFragment() {
        OpenForwardMessageFragmentCommand command = new OpenForwardMessageFragmentCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.openForwardMessageFragment();
        }

        viewCommands.afterApply(command);

    }

    /**
     * Queued like the other no-argument commands: if this info is requested while detached, the
     * view shows it once on attach.
     */
    @Override
    public void showNoFreeSpaceOnServerInfo() {
        ShowNoFreeSpaceOnServerInfoCommand command = new ShowNoFreeSpaceOnServerInfoCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showNoFreeSpaceOnServerInfo();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The broadcast data and its direction are captured together, so the replayed call keeps them
     * paired.
     */
    @Override
    public void broadcastStarted(GeolocationBroadcastData openBroadcast, BroadcastDirection direction) {
        BroadcastStartedCommand command = new BroadcastStartedCommand(openBroadcast, direction);
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.broadcastStarted(openBroadcast, direction);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openShareFileFragment() {
        OpenShareFileFragmentCommand command = new OpenShareFileFragmentCommand();
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.openShareFileFragment();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBroadcastCompletedMessage() {
        ShowBroadcastCompletedMessageCommand command = new ShowBroadcastCompletedMessageCommand();
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showBroadcastCompletedMessage();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The path list is kept as given, like the broadcast lists above.
     */
    @Override
    public void addMultipleFilesToAttachmentPanel(List<String> filePaths, boolean showFiles) {
        AddMultipleFilesToAttachmentPanelCommand command = new AddMultipleFilesToAttachmentPanelCommand(filePaths, showFiles);
        viewCommands.beforeApply(command);
        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.addMultipleFilesToAttachmentPanel(filePaths,showFiles);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void allBroadcastStopped() {
        AllBroadcastStoppedCommand command = new AllBroadcastStoppedCommand();
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.allBroadcastStopped();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the info, success and error messages, a warning uses OneExecutionStateStrategy. A
     * warning issued while detached is therefore still shown once a view attaches.
     */
    @Override
    public void showWarningMessage(Spanned text) {
        ShowWarningMessageCommand command = new ShowWarningMessageCommand(text);
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.showWarningMessage(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Start and stop commands share one queue in call order. A broadcast started and then stopped
     * while detached replays as broadcastStarted followed by broadcastStopped.
     */
    @Override
    public void broadcastStopped(GeolocationBroadcastData finishedBroadcast, BroadcastDirection direction) {
        BroadcastStoppedCommand command = new BroadcastStoppedCommand(finishedBroadcast, direction);
        viewCommands.beforeApply(command);

        if(this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalChatView2 view = (PersonalChatView2)iterator.next();
            view.broadcastStopped(finishedBroadcast, direction);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command classes are non-static inner classes, so each queued instance keeps a reference to
     * this view state. Their constructors are package-private, so only code in this package
     * creates them.
     */
    public class SetConnectCommand extends ViewCommand<PersonalChatView2> {
        public final boolean connect;

        SetConnectCommand(boolean connect) {
            // The first argument is the command's tag, set to the view method's name. The strategy
            // class passed next decides whether and for how long the command is queued.
            super("setConnect", OneExecutionStateStrategy.class);
            this.connect = connect;
        }

        /**
         * apply is what the queue calls when replaying to a newly attached view. It repeats the
         * original view call with the captured value.
         */
        @Override
        public void apply(PersonalChatView2 view) {
            view.setConnect(this.connect);
        }
    }

    public class SetUserIsTypingCommand extends ViewCommand<PersonalChatView2> {
        public final String txt;
        public final boolean isTyping;

        SetUserIsTypingCommand(String txt, boolean isTyping) {
            super("setUserIsTyping", OneExecutionStateStrategy.class);
            this.txt = txt;
            this.isTyping = isTyping;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.setUserIsTyping(this.txt, this.isTyping);
        }
    }

    public class UpdateChatFooterViewCommand extends ViewCommand<PersonalChatView2> {
        public final MessageLifeTime lifeTime;

        UpdateChatFooterViewCommand(MessageLifeTime lifeTime) {
            super("updateChatFooterView", OneExecutionStateStrategy.class);
            this.lifeTime = lifeTime;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.updateChatFooterView(this.lifeTime);
        }
    }

    public class ShowBroadcastingAttachmentPanelCommand extends ViewCommand<PersonalChatView2> {
        public final BroadcastGeolocationMessage attachmentFileInfo;

        ShowBroadcastingAttachmentPanelCommand(BroadcastGeolocationMessage attachmentFileInfo) {
            super("showBroadcastingAttachmentPanel", OneExecutionStateStrategy.class);
            this.attachmentFileInfo = attachmentFileInfo;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showBroadcastingAttachmentPanel(this.attachmentFileInfo);
        }
    }

    /**
     * Holds the raw adapter position. Nothing here adjusts it for deletions that happened after it
     * was captured.
     */
    public class OnMessageDeletedCommand extends ViewCommand<PersonalChatView2> {
        public final int deletedPosition;

        OnMessageDeletedCommand(int deletedPosition) {
            super("onMessageDeleted", OneExecutionStateStrategy.class);
            this.deletedPosition = deletedPosition;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.onMessageDeleted(this.deletedPosition);
        }
    }

    public class OpenContactInfoFragmentCommand extends ViewCommand<PersonalChatView2> {
        public final String chatCoreId;

        OpenContactInfoFragmentCommand(String chatCoreId) {
            super("openContactInfoFragment", OneExecutionStateStrategy.class);
            this.chatCoreId = chatCoreId;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.openContactInfoFragment(this.chatCoreId);
        }
    }

    public class OpenUndefinedContactInfoFragmentCommand extends ViewCommand<PersonalChatView2> {
        public final CoveredMessage.Contact contact;

        OpenUndefinedContactInfoFragmentCommand(CoveredMessage.Contact contact) {
            super("openUndefinedContactInfoFragment", OneExecutionStateStrategy.class);
            this.contact = contact;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.openUndefinedContactInfoFragment(this.contact);
        }
    }

    /**
     * Carries no data; replay simply repeats the call.
     */
    public class ShowNoFreeSpaceOnServerInfoCommand extends ViewCommand<PersonalChatView2> {

        ShowNoFreeSpaceOnServerInfoCommand() { super("showNoFreeSpaceOnServerInfo", OneExecutionStateStrategy.class); }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showNoFreeSpaceOnServerInfo();
        }
    }

    public class OpenShareFileFragmentCommand extends ViewCommand<PersonalChatView2> {

        OpenShareFileFragmentCommand() { super("openShareFileFragment", OneExecutionStateStrategy.class); }

        @Override
        public void apply(PersonalChatView2 view) {
            view.openShareFileFragment();
        }
    }

    public class OpenForwardMessageFragmentCommand extends ViewCommand<PersonalChatView2> {

        OpenForwardMessageFragmentCommand() { super("openForwardMessageFragment", OneExecutionStateStrategy.class); }

        @Override
        public void apply(PersonalChatView2 view) {
            view.openForwardMessageFragment();
        }
    }
    /**
     * Holds a Spanned rather than a String, so any styling in the warning text is kept for replay.
     */
    public class ShowWarningMessageCommand extends ViewCommand<PersonalChatView2> {
        public final Spanned warningText;

        ShowWarningMessageCommand(Spanned warningText) {
            super("showWarningMessage", OneExecutionStateStrategy.class);
            this.warningText = warningText;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showWarningMessage(this.warningText);
        }
    }

    public class AddFileToAttachmentPanelCommand extends ViewCommand<PersonalChatView2> {

        public final String path;
        public final boolean show;

        AddFileToAttachmentPanelCommand(String path, boolean show) {
            super("addFileToAttachmentPanel", OneExecutionStateStrategy.class);
            this.path = path;
            this.show = show;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.addFileToAttachmentPanel(this.path, this.show);
        }
    }

    /**
     * paths refers to the caller's list, and no copy is made here.
     */
    public class AddMultipleFilesToAttachmentPanelCommand extends ViewCommand<PersonalChatView2> {

        public final List<String> paths;
        public final boolean show;

        AddMultipleFilesToAttachmentPanelCommand(List<String> paths, boolean show) {
            super("addMultipleFilesToAttachmentPanel", OneExecutionStateStrategy.class);
            this.paths = paths;
            this.show = show;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.addMultipleFilesToAttachmentPanel(this.paths, this.show);
        }
    }

    /**
     * SkipStrategy here is the reason an info message is never kept for replay.
     */
    public class ShowInfoMessageCommand extends ViewCommand<PersonalChatView2> {
        public final String text;

        ShowInfoMessageCommand(String text) {
            super("showInfoMessage", SkipStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showInfoMessage(this.text);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<PersonalChatView2> {
        public final String successText;

        ShowSuccessMessageCommand(String successText) {
            super("showSuccessMessage", SkipStrategy.class);
            this.successText = successText;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showSuccessMessage(this.successText);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<PersonalChatView2> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            super("showErrorMessage", SkipStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showErrorMessage(this.text);
        }
    }

    /**
     * Fields are declared finished first, but apply passes active and then finished to match the
     * view method's parameter order. Keep that order in apply if the fields are rearranged.
     */
    public class ShowAllBroadcastsInChatCommand extends ViewCommand<PersonalChatView2> {

        public final List<GeolocationBroadcastData> finishedBroadcasts;
        public final List<GeolocationBroadcastData> activeBroadcasts;

        ShowAllBroadcastsInChatCommand(List<GeolocationBroadcastData> activeBroadcasts, List<GeolocationBroadcastData> finishedBroadcasts) {
            super("showAllBroadcastsInChat", OneExecutionStateStrategy.class);
            this.finishedBroadcasts = finishedBroadcasts;
            this.activeBroadcasts = activeBroadcasts;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showAllBroadcastsInChat(this.activeBroadcasts, this.finishedBroadcasts);
        }
    }

    /**
     * Paired with BroadcastStartedCommand. Both store the broadcast and its direction and replay
     * them in a single view call.
     */
    public class BroadcastStoppedCommand extends ViewCommand<PersonalChatView2> {

        public final GeolocationBroadcastData finishedBroadcast;
        public final BroadcastDirection direction;

        BroadcastStoppedCommand(GeolocationBroadcastData finishedBroadcast, BroadcastDirection direction) {
            super("broadcastStopped", OneExecutionStateStrategy.class);
            this.finishedBroadcast = finishedBroadcast;
            this.direction = direction;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.broadcastStopped(this.finishedBroadcast, direction);
        }
    }

    public class BroadcastStartedCommand extends ViewCommand<PersonalChatView2> {

        public final GeolocationBroadcastData openBroadcast;
        public final BroadcastDirection direction;

        BroadcastStartedCommand(GeolocationBroadcastData openBroadcast, BroadcastDirection direction) {
            super("broadcastStarted", OneExecutionStateStrategy.class);
            this.openBroadcast = openBroadcast;
            this.direction = direction;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.broadcastStarted(this.openBroadcast, direction);
        }
    }

    /**
     * Stores the int count as given; zero and negative values pass through unchecked.
     */
    public class UpdateBroadcastItemCountCommand extends ViewCommand<PersonalChatView2> {

        public final int itemCount;

        UpdateBroadcastItemCountCommand(int itemCount) {
            super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
            this.itemCount = itemCount;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.updateBroadcastItemCount(this.itemCount);
        }
    }

    /**
     * isMessageTime travels alongside the timestamp, so on replay the view receives both values
     * exactly as the presenter passed them.
     */
    public class UpdateTimeCommand extends ViewCommand<PersonalChatView2> {

        public final long timeMillis;
        public final boolean isMessageTime;

        UpdateTimeCommand(long timeMillis, boolean isMessageTime) {
            super("updateTime", OneExecutionStateStrategy.class);
            this.timeMillis = timeMillis;
            this.isMessageTime = isMessageTime;
        }

        @Override
        public void apply(PersonalChatView2 view) {
            view.updateTime(this.timeMillis, this.isMessageTime);
        }
    }

    /**
     * With no arguments, calling allBroadcastStopped twice while detached queues two identical
     * commands, and the view receives the call twice on attach.
     */
    public class AllBroadcastStoppedCommand extends ViewCommand<PersonalChatView2> {

        AllBroadcastStoppedCommand() { super("allBroadcastStopped", OneExecutionStateStrategy.class); }

        @Override
        public void apply(PersonalChatView2 view) {
            view.allBroadcastStopped();
        }
    }

    /**
     * The last command class. Like the other no-argument commands, it is created fresh on each
     * call and discarded after its single execution.
     */
    public class ShowBroadcastCompletedMessageCommand extends ViewCommand<PersonalChatView2> {

        ShowBroadcastCompletedMessageCommand() { super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class); }

        @Override
        public void apply(PersonalChatView2 view) {
            view.showBroadcastCompletedMessage();
        }
    }
}
