package app.login;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The login call is recorded with OneExecutionStateStrategy. If no view is attached, it is held
 * and delivered once to the next view.
 */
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

    @Override
    public void login() {

        LoginCommand loginCommand = new LoginCommand();
        viewCommands.beforeApply(loginCommand);

        if (hasNotView()) {
            return;
        }

        for (ServerSettingsView view : views) {
            view.login();
        }

        viewCommands.afterApply(loginCommand);
    }
}
