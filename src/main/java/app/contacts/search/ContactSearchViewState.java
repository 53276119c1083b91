/*
 * Records each call made on ContactSearchView as a Moxy command and forwards it to every view
 * currently attached, so that a view attaching later can be brought up to date. Each method builds
 * a command that holds its arguments and registers it with viewCommands.beforeApply. If any views
 * are attached, it then calls the same method on each of them and reports the command with
 * afterApply. The command's strategy decides how long it stays queued: search results, contact
 * opening and list updates use OneExecutionStateStrategy, while success and failure messages use
 * SkipStrategy.
 */
package app.contacts.search;

import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContactSearchViewState extends MvpViewState<ContactSearchView> implements ContactSearchView {
    @Override
    public void updateContacts() {
        UpdateContactsCommand updateContactsCommand = new UpdateContactsCommand();
        // beforeApply runs before the attached-view check, so a OneExecution command is queued
        // even when no view exists and is not lost by the early return below.
        this.viewCommands.beforeApply(updateContactsCommand);
        if (hasNotView()) {
            return;
        }
        // Each attached view receives the call, in the order the views collection yields them.
        Iterator<ContactSearchView> iterator = ContactSearchViewState.super.views.iterator();

        while(iterator.hasNext()) {
            ContactSearchView view = iterator.next();
            view.updateContacts();
        }

        // afterApply is reached only when at least one view got the call. For
        // OneExecutionStateStrategy it drops the command from the queue, so a call made with no
        // view attached stays pending until a view attaches and receives it once.
        this.viewCommands.afterApply(updateContactsCommand);
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ContactSearchView> iterator = ContactSearchViewState.super.views.iterator();

        while(iterator.hasNext()) {
            ContactSearchView view = iterator.next();
            view.showSuccessMessage(message);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void showSearchResult(List<? extends Contact> contacts) {
        ShowSearchResultCommand showSuccessMessageCommand = new ShowSearchResultCommand(contacts);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ContactSearchView> iterator = ContactSearchViewState.super.views.iterator();

        while(iterator.hasNext()) {
            ContactSearchView view = iterator.next();
            // The list reference itself is passed to the views and kept in the command, so later
            // changes to that list appear when the command is replayed.
            view.showSearchResult(contacts);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void openContactInfo(String contactId) {
        OpenContactInfoCommand showSuccessMessageCommand = new OpenContactInfoCommand(contactId);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ContactSearchView> iterator = ContactSearchViewState.super.views.iterator();

        while(iterator.hasNext()) {
            ContactSearchView view = iterator.next();
            view.openContactInfo(contactId);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void onFailed(String message) {
        OnFailedCommand showSuccessMessageCommand = new OnFailedCommand(message);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator<ContactSearchView> iterator = ContactSearchViewState.super.views.iterator();

        while(iterator.hasNext()) {
            ContactSearchView view = iterator.next();
            view.onFailed(message);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    /**
     * Keeps the result list so it can be delivered once to a view that was not attached when the
     * result arrived.
     */
    public class ShowSearchResultCommand extends ViewCommand<ContactSearchView> {
        public final List<? extends Contact> contacts;

        ShowSearchResultCommand(List<? extends Contact> contacts) {
            super("showSearchResult", OneExecutionStateStrategy.class);
            this.contacts = contacts;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.showSearchResult(this.contacts);
        }
    }

    public class OnFailedCommand extends ViewCommand<ContactSearchView> {
        public final String message;

        OnFailedCommand(String message) {
            // SkipStrategy keeps failure messages out of the queue, so only views attached at the
            // moment of the call show them and nothing is replayed on attach.
            super("onFailed", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.onFailed(this.message);
        }
    }

    public class OpenContactInfoCommand extends ViewCommand<ContactSearchView> {
        public final String contactId;

        OpenContactInfoCommand(String contactId) {
            // Opening contact info stays queued until it has been delivered once, so the
            // navigation still happens if no view was attached at call time.
            super("openContactInfo", OneExecutionStateStrategy.class);
            this.contactId = contactId;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.openContactInfo(this.contactId);
        }
    }

    public class UpdateContactsCommand extends ViewCommand<ContactSearchView> {
        UpdateContactsCommand() {
            super("updateContacts", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.updateContacts();
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ContactSearchView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            // Uses the same SkipStrategy as OnFailedCommand, so success text reaches only the
            // views attached when it is sent.
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactSearchView mvpView) {
            mvpView.showSuccessMessage(this.message);
        }
    }
}
