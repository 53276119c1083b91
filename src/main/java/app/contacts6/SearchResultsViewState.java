/*
 * Moxy view state for SearchView that turns every view method into a command object recording its
 * arguments. Each method hands the command to viewCommands.beforeApply and, if any views are
 * attached, calls the same method on each of them before calling afterApply. The strategy class
 * given to each command's constructor decides how the command queue keeps it. This is how calls
 * made while no view is attached can still reach a view that attaches later. Four commands use
 * OneExecutionStateStrategy, and the success message uses SkipStrategy.
 */
package app.contacts6;

import com.gardavio.artos.milchat.data.db.entity.chat.Member;
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class SearchResultsViewState extends MvpViewState<SearchView> implements SearchView {
    @Override
    public void showSearchResultContacts(List<? extends Contact> contacts) {
        ShowSearchResultContactsCommand command = new ShowSearchResultContactsCommand(contacts);
        // Recorded before the attachment check, so the command reaches the queue even when no view
        // is present.
        this.viewCommands.beforeApply(command);
        // With no view attached the method returns here, after recording the command and without
        // reaching afterApply.
        if (hasNotView()) {
            return;
        }
        // Delivers the same list object to every attached view.
        Iterator iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SearchView view = (SearchView) iterator.next();
            view.showSearchResultContacts(contacts);
        }
        // Runs only after every attached view received the call, letting the strategy update the
        // queue for a delivered command.
        this.viewCommands.afterApply(command);
    }

    public class ShowSearchResultContactsCommand extends ViewCommand<SearchView> {
        public final List<? extends Contact> contacts;

        ShowSearchResultContactsCommand(List<? extends Contact> contacts) {
            // The string is the command tag and the strategy class governs its life in the queue;
            // apply replays the stored list when the queue is applied to a view.
            super("showSearchResultContacts", OneExecutionStateStrategy.class);
            this.contacts = contacts;
        }

        public void apply(SearchView view) {
            view.showSearchResultContacts(this.contacts);
        }
    }

    @Override
    public void showSuccessMessage(String msg) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(msg);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            SearchView view = (SearchView) iterator.next();
            view.showSuccessMessage(msg);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSuccessMessageCommand extends ViewCommand<SearchView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            // Uses SkipStrategy rather than the strategy of the other commands: in Moxy a skipped
            // command is not kept, so a message sent while no view is attached is never shown
            // later.
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        public void apply(SearchView view) {
            view.showSuccessMessage(this.message);
        }
    }


    @Override
    public void showSearchResultMembers(List<? extends Member> members) {
        ShowSearchResultMembersCommand command = new ShowSearchResultMembersCommand(members);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            SearchView view = (SearchView) iterator.next();
            view.showSearchResultMembers(members);
        }
        this.viewCommands.afterApply(command);
    }

    public class ShowSearchResultMembersCommand extends ViewCommand<SearchView> {
        public final List<? extends Member> members;

        ShowSearchResultMembersCommand(List<? extends Member> members) {
            super("showSearchResultMembers", OneExecutionStateStrategy.class);
            this.members = members;
        }

        public void apply(SearchView view) {
            view.showSearchResultMembers(this.members);
        }
    }

    @Override
    public void onAdded() {
        // Takes no arguments, so the command carries only its tag and strategy.
        SearchResultsViewState.OnAddedCommand command = new SearchResultsViewState.OnAddedCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();

        while (iterator.hasNext()) {
            SearchView view = (SearchView) iterator.next();
            view.onAdded();
        }

        this.viewCommands.afterApply(command);
    }

    public class OnAddedCommand extends ViewCommand<SearchView> {
        OnAddedCommand() {
            super("onAdded", OneExecutionStateStrategy.class);
        }

        public void apply(SearchView view) {
            view.onAdded();
        }
    }

    @Override
    public void onFailed(String msg) {
        OnFailedCommand command = new OnFailedCommand(msg);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator iterator = this.views.iterator();
        while (iterator.hasNext()) {
            SearchView view = (SearchView) iterator.next();
            view.onFailed(msg);
        }
        this.viewCommands.afterApply(command);
    }

    public class OnFailedCommand extends ViewCommand<SearchView> {
        public final String message;

        OnFailedCommand(String message) {

            // Uses the same strategy as the search results, so a failure reported while no view is
            // attached stays queued for the next view.
            super("onFailed", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SearchView view) {
            view.onFailed(this.message);
        }
    }
}
