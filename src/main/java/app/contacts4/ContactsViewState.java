/*
 * Mirrors the contact-list view for a Moxy presenter. Each call either goes straight to the
 * attached views or is first wrapped in a ViewCommand and handed to viewCommands, so the command
 * queue can keep or drop it by strategy. Success messages and failures use SkipStrategy. Showing
 * contacts, the added signal and hiding loading use OneExecutionStateStrategy, so a view that
 * attaches later still receives them once. The other message methods have no command and reach
 * only views attached at the time of the call.
 */
package app.contacts4;

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;

import java.util.Collection;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContactsViewState extends MvpViewState<ContactListView> implements ContactListView {

    @Override
    public void showSuccessMessage(String message) {
        // The command goes to beforeApply before the view check, so the queue records or discards
        // it by its strategy even when no view is attached.
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        // Returning here skips afterApply, which should run only after views have actually
        // received the call.
        if (hasNotView()) {
            return;
        }

        // Attached views get the method call directly; the command's apply is used only when the
        // queue replays it to a view.
        for (ContactListView view : views) {
            view.showSuccessMessage(message);
        }

        // afterApply runs once every attached view has been called, letting the strategy update
        // the queue for a delivered command.
        viewCommands.afterApply(showSuccessMessageCommand);

    }

    @Override
    public void showContacts(Collection<? extends Contact> contacts) {
        // OneExecutionStateStrategy keeps this command until a view has received it, so contacts
        // shown while no view is attached are delivered on the next attach. The command keeps the
        // caller's collection reference, so changes made to that collection before replay are what
        // the view sees.
        ShowSearchResultCommand showSearchResultCommand = new ShowSearchResultCommand(contacts);
        viewCommands.beforeApply(showSearchResultCommand);

        if (hasNotView()) {
            return;
        }

        for (ContactListView view : views) {
            view.showContacts(contacts);
        }

        viewCommands.afterApply(showSearchResultCommand);

    }

    @Override
    public void onAdded() {
        OnAddedCommand onAddedCommand = new OnAddedCommand();
        // With OneExecutionStateStrategy, an add signal sent while no view is attached still
        // reaches the next view once.
        viewCommands.beforeApply(onAddedCommand);

        if (hasNotView()) {
            return;
        }

        for (ContactListView view : views) {
            view.onAdded();
        }

        viewCommands.afterApply(onAddedCommand);
    }

    @Override
    public void onFailed(String message) {
        OnFailedCommand onFailedCommand = new OnFailedCommand(message);
        viewCommands.beforeApply(onFailedCommand);

        if (hasNotView()) {
            return;
        }

        for (ContactListView view : views) {
            view.onFailed(message);
        }

        viewCommands.afterApply(onFailedCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (ContactListView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void showMessageRes(int res) {
        // No command is created here or in the four methods below, so the call is neither queued
        // nor replayed. With no attached view it has no effect.
        for (ContactListView view : views) {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        for (ContactListView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(String message) {
        for (ContactListView view : views) {
            view.showNewMessageAlert(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        for (ContactListView view : views) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void showToastMessage(String message) {
        for (ContactListView view : views) {
            view.showToastMessage(message);
        }
    }

    /**
     * apply is the replay path used by the command queue. With SkipStrategy the queue does not
     * keep this command, so views attaching later do not get the message.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<ContactListView> {

        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactListView view) {
            view.showSuccessMessage(message);
        }
    }

    /**
     * Registered under the tag "showSearchResult", while its apply calls showContacts.
     */
    public class ShowSearchResultCommand extends ViewCommand<ContactListView> {

        public final Collection<? extends Contact> contacts;

        ShowSearchResultCommand(Collection<? extends Contact> contacts) {
            super("showSearchResult", OneExecutionStateStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public void apply(ContactListView view) {
            view.showContacts(contacts);
        }
    }

    /**
     * Carries no data; a replay is a bare onAdded call.
     */
    public class OnAddedCommand extends ViewCommand<ContactListView> {

        OnAddedCommand() {
            super("onAdded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView view) {
            view.onAdded();
        }
    }

    public class HideLoadingCommand extends ViewCommand<ContactListView> {

        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView view) {
            view.hideLoading();
        }
    }

    /**
     * Uses the same SkipStrategy as success messages, so a failure reported while no view is
     * attached is not shown later.
     */
    public class OnFailedCommand extends ViewCommand<ContactListView> {

        public final String message;

        OnFailedCommand(String message) {
            super("onFailed", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactListView view) {
            view.onFailed(message);
        }
    }


}
