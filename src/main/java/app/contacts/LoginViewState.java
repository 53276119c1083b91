/*
 * Sits between a presenter and its ContactListView views and records commands so that
 * late-attaching views can be replayed in Moxy fashion. showEmpty, hideProgress2, showMessage2,
 * showProgress2, hideEmpty and showContent each wrap the call in a command under
 * OneExecutionStateStrategy. That command is queued, delivered to attached views, and then
 * dropped, so it runs once, either now or when a view next attaches. showProgress, hideProgress,
 * showMessage and showError create no command: they go only to views that are attached at the time
 * of the call, and are lost if none are.
 */
package app.contacts;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LoginViewState extends MvpViewState<ContactListView> implements ContactListView {

    @Override
    public void showEmpty() {
        // A command's tag is set in its constructor and does not follow the method it replays:
        // LoginCommand replays showEmpty.
        LoginCommand login = new LoginCommand();
        // The command is queued before the view check, so it is recorded even when no view is
        // attached.
        viewCommands.beforeApply(login);

        // Returning here skips afterApply, so the command stays queued and is applied to the next
        // view that attaches.
        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.showEmpty();
        }

        // Once the command has reached the attached views, OneExecutionStateStrategy removes it
        // from the queue, so a view that reattaches does not get it again.
        viewCommands.afterApply(login);
    }

    /**
     * Deferred form of showEmpty; apply is called on a view that attaches while this command is
     * still queued.
     */
    public class LoginCommand extends ViewCommand<ContactListView>{

        LoginCommand() {
            super("login", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.showEmpty();
        }
    }

    @Override
    public void hideProgress2() {
        OpenSetUpUserDataFragmentCommand command = new OpenSetUpUserDataFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.hideProgress2();
        }

        viewCommands.afterApply(command);
    }

    public class OpenSetUpUserDataFragmentCommand extends ViewCommand<ContactListView>{

        OpenSetUpUserDataFragmentCommand() {
            super("openSetUpUserDataFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.hideProgress2();
        }
    }

    @Override
    public void showMessage2(String email) {
        // The email is captured in the command so that a deferred replay passes the same value the
        // presenter supplied.
        OpenPasswordFragmentCommand command = new OpenPasswordFragmentCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.showMessage2(email);
        }

        viewCommands.afterApply(command);
    }

    public class OpenPasswordFragmentCommand extends ViewCommand<ContactListView>{

        /**
         * Final, so a queued command always replays the email it was created with.
         */
        public final String email;

        OpenPasswordFragmentCommand(String email) {
            super("openPasswordFragment", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.showMessage2(email);
        }
    }

    @Override
    public void showProgress2() {
        OpenEmailScreenCommand command = new OpenEmailScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.showProgress2();
        }

        viewCommands.afterApply(command);
    }

    public class OpenEmailScreenCommand extends ViewCommand<ContactListView>{

        OpenEmailScreenCommand() {
            super("openEmailScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.showProgress2();
        }
    }

    @Override
    public void hideEmpty() {
        OpenSetThemeFragmentCommand command = new OpenSetThemeFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.hideEmpty();
        }

        viewCommands.afterApply(command);
    }

    public class OpenSetThemeFragmentCommand extends ViewCommand<ContactListView>{

        OpenSetThemeFragmentCommand() {
            super("openSetThemeFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.hideEmpty();
        }
    }

    @Override
    public void showContent() {
        OpenChangePasswordFragmentCommand command = new OpenChangePasswordFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()){
            return;
        }

        for (ContactListView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class OpenChangePasswordFragmentCommand extends ViewCommand<ContactListView>{

        OpenChangePasswordFragmentCommand() {
            super("openChangePasswordFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactListView viewObject) {
            viewObject.showContent();
        }
    }

    /**
     * No command is recorded here, so if no view is attached the loop does nothing and the call is
     * never replayed. The other command-less methods below behave the same way.
     */
    @Override
    public void showProgress() {
        for (ContactListView view : views) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        for (ContactListView view : views) {
            view.hideProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        for (ContactListView view : views) {
            view.showMessage(message);
        }
    }

    @Override
    public void showError(String message) {
        for (ContactListView view : views) {
            view.showError(message);
        }
    }
}
