/*
 * Mirrors the server-settings view for a Moxy presenter. login and showEmptyState go through the
 * view command queue with OneExecutionStateStrategy. If no view is attached, they are kept and run
 * once on the next view that attaches. Progress, message and error calls bypass the queue and
 * reach only views attached at call time.
 */
package app.login;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LoginViewState extends MvpViewState<ServerSettingsView> implements ServerSettingsView {

    public class LoginCommand extends ViewCommand<ServerSettingsView> {

        LoginCommand() {
            super("login", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ServerSettingsView view) {
            view.login();
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<ServerSettingsView> {

        ShowEmptyStateCommand() {
            super("showEmptyState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ServerSettingsView view) {
            view.showEmptyState();
        }
    }

    @Override
    public void login() {

        LoginCommand loginCommand = new LoginCommand();
        // Queued before the view check so the command is kept while no view is attached. In that
        // case the method returns before afterApply.
        viewCommands.beforeApply(loginCommand);

        if (hasNotView()) {
            return;
        }

        for (ServerSettingsView view : views) {
            view.login();
        }

        // afterApply lets the strategy handle the command now that every attached view has
        // received it.
        viewCommands.afterApply(loginCommand);
    }

    @Override
    public void showEmptyState() {

        ShowEmptyStateCommand showEmptyStateCommand = new ShowEmptyStateCommand();
        viewCommands.beforeApply(showEmptyStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ServerSettingsView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(showEmptyStateCommand);
    }

    @Override
    public void showProgress() {
        // No command here: with no attached view a progress change is lost and is not restored
        // when a view attaches.
        for (ServerSettingsView view : views) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        for (ServerSettingsView view : views) {
            view.hideProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        for (ServerSettingsView view : views) {
            view.showMessage(message);
        }
    }

    @Override
    public void showError(String message) {
        for (ServerSettingsView view : views) {
            view.showError(message);
        }
    }
}
