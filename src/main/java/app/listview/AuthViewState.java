/*
 * Relays each presenter call to the attached MapListView instances and records it in Moxy's
 * command queue, so a view that attaches later can be brought up to date. Every method follows one
 * order: build a command holding the arguments, pass it to viewCommands.beforeApply so its
 * strategy can add it to the queue or leave it out, stop if no view is attached, otherwise make
 * the same call on each view, and then call afterApply. Each nested command class pairs a tag with
 * a strategy and repeats the call through apply when the queue is replayed onto a view.
 */
package app.listview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class AuthViewState extends MvpViewState<MapListView> implements MapListView {
    @Override
    public void setPasswordError(String error) {
        // The command is handed to beforeApply before the view check, so its strategy decides its
        // fate even when nothing is attached. With SkipStrategy it is not kept, so a password
        // error raised while no view is attached is never shown.
        SetPasswordErrorCommand setPasswordErrorCommand = new SetPasswordErrorCommand(error);
        viewCommands.beforeApply(setPasswordErrorCommand);

        // Returning here also skips afterApply, so any command that the strategy queued stays
        // queued until a view attaches.
        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.setPasswordError(error);
        }

        // Reached only after at least one attached view has received the call; strategies that
        // remove delivered commands do it here.
        viewCommands.afterApply(setPasswordErrorCommand);
    }

    @Override
    public void hideProgress() {
        // Both progress commands use AddToEndSingleStrategy with different tags, so the queue
        // holds at most one of each, and a repeat moves it to the end. For example, showProgress,
        // hideProgress, showProgress leaves the queue as [hideProgress, showProgress], so a view
        // that reattaches ends with progress shown.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void loginError(String error) {
        LoginErrorCommand loginErrorCommand = new LoginErrorCommand(error);
        viewCommands.beforeApply(loginErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.loginError(error);
        }

        viewCommands.afterApply(loginErrorCommand);
    }

    @Override
    public void passwordNotConfirmed() {
        PasswordNotConfirmedCommand passwordNotConfirmedCommand = new PasswordNotConfirmedCommand();
        viewCommands.beforeApply(passwordNotConfirmedCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.passwordNotConfirmed();
        }

        viewCommands.afterApply(passwordNotConfirmedCommand);
    }

    @Override
    public void navigateToNextStep() {
        // OneExecutionStateStrategy adds this command to the queue in beforeApply and removes it
        // in afterApply. Navigation therefore reaches views once: now if a view is attached,
        // otherwise when the next view attaches.
        NavigateToNextStepCommand navigateToNextStepCommand = new NavigateToNextStepCommand();
        viewCommands.beforeApply(navigateToNextStepCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.navigateToNextStep();
        }

        viewCommands.afterApply(navigateToNextStepCommand);
    }

    @Override
    public void showErrorMessage(String error) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(error);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.showErrorMessage(error);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void loginSuccess() {
        LoginSuccessCommand loginSuccessCommand = new LoginSuccessCommand();
        viewCommands.beforeApply(loginSuccessCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.loginSuccess();
        }

        viewCommands.afterApply(loginSuccessCommand);
    }

    @Override
    public void passwordConfirmed() {
        PasswordConfirmedCommand passwordConfirmedCommand = new PasswordConfirmedCommand();
        viewCommands.beforeApply(passwordConfirmedCommand);

        if (hasNotView()) {
            return;
        }

        for (MapListView view: views) {
            view.passwordConfirmed();
        }

        viewCommands.afterApply(passwordConfirmedCommand);
    }

    /**
     * AddToEndSingleStrategy compares this tag string when it replaces an earlier copy of the
     * command in the queue.
     */
    public class ShowProgressCommand extends ViewCommand<MapListView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.showProgress();
        }
    }

    public class PasswordNotConfirmedCommand extends ViewCommand<MapListView> {
        PasswordNotConfirmedCommand() {
            super("passwordNotConfirmed", SkipStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.passwordNotConfirmed();
        }
    }

    /**
     * The message is kept in a final field so that apply passes the same argument to whichever
     * view the command is applied to.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MapListView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapListView view) {
            view.showErrorMessage(message);
        }
    }

    public class PasswordConfirmedCommand extends ViewCommand<MapListView> {
        PasswordConfirmedCommand() {
            super("passwordConfirmed", SkipStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.passwordConfirmed();
        }
    }

    public class HideProgressCommand extends ViewCommand<MapListView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.hideProgress();
        }
    }

    public class LoginErrorCommand extends ViewCommand<MapListView> {
        public final String error;

        LoginErrorCommand(String error) {
            super("loginError", SkipStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MapListView view) {
            view.loginError(error);
        }
    }

    public class NavigateToNextStepCommand extends ViewCommand<MapListView> {
        NavigateToNextStepCommand() {
            super("navigateToNextStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.navigateToNextStep();
        }
    }

    public class LoginSuccessCommand extends ViewCommand<MapListView> {
        LoginSuccessCommand() {
            super("loginSuccess", SkipStrategy.class);
        }

        @Override
        public void apply(MapListView view) {
            view.loginSuccess();
        }
    }

    public class SetPasswordErrorCommand extends ViewCommand<MapListView> {
        public final String error;

        SetPasswordErrorCommand(String error) {
            super("setPasswordError", SkipStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MapListView view) {
            view.setPasswordError(error);
        }
    }

}
