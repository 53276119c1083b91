/*
 * Forwards ContactsView calls to the attached views. showSuccessMessage, showContacts and onFailed
 * are each wrapped in a command and passed through viewCommands before and after the views run, so
 * the strategy each command names decides whether it is kept for replay. The other message calls
 * reach only the views attached at that moment and are never recorded.
 */
package app.contacts3;

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;

import java.util.Collection;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContactSearchViewState extends MvpViewState<ContactsView> implements ContactsView {
    @Override
    public void showSuccessMessage(String message) {
        // beforeApply runs even when no view is attached, so the command's strategy acts on the
        // queue before the early return below.
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ContactsView view : this.views) {
            view.showSuccessMessage(message);
        }
        // afterApply is reached only when at least one view was attached and received the call.
        this.viewCommands.afterApply(command);


    }

    @Override
    public void showContacts(Collection<? extends Contact> contacts) {
        // AddToEndStrategy keeps every result command, so a view that attaches later replays each
        // search result in the order the calls arrived.
        ShowSearchResultCommand command = new ShowSearchResultCommand(contacts);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ContactsView view : this.views) {
            view.showContacts(contacts);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void onFailed(String errorMessage) {
        ShowFailedCommand command = new ShowFailedCommand(errorMessage);
        this.viewCommands.beforeApply(command);
        if(hasNotView()) {
            return;
        }

        for(ContactsView view: views) {
            view.onFailed(errorMessage);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int res) {
        // No command is created here, so with no view attached the resource message is dropped,
        // and a view that attaches later never sees it.
        for (ContactsView view : views) {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        for (ContactsView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(String message) {
        for (ContactsView view : views) {
            view.showNewMessageAlert(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        for (ContactsView view : views) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void showToastMessage(String message) {
        for (ContactsView view : views) {
            view.showToastMessage(message);
        }
    }

    /**
     * Built with SkipStrategy, so the command is not kept in the queue and onFailed reaches only
     * the views attached when it is called.
     */
    public class ShowFailedCommand extends ViewCommand<ContactsView> {
        public final String errorMessage;

        ShowFailedCommand(String errorMessage) {
            super("onFailed", SkipStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(ContactsView view) {
            view.onFailed(errorMessage);
        }
    }

    public class ShowSearchResultCommand extends ViewCommand<ContactsView> {
        public final Collection<? extends Contact> contacts;

        ShowSearchResultCommand(Collection<? extends Contact> contacts) {
            super("showSearchResult", AddToEndStrategy.class);
            // The collection reference is kept as given, so a replay shows whatever that
            // collection holds at replay time.
            this.contacts = contacts;
        }

        @Override
        public void apply(ContactsView view) {
            view.showContacts(contacts);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ContactsView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactsView view) {
            view.showSuccessMessage(message);
        }
    }
}
