/*
 * Moxy view state that sits between a presenter and any attached BroadcastingView. Each interface
 * method except showError wraps its call in a ViewCommand and registers it with viewCommands, so
 * Moxy keeps or drops it according to the command's strategy. It then forwards the call to every
 * attached view and marks the command applied. AddToEndSingle and OneExecution commands can
 * therefore reach a view that attaches later, while Skip commands reach only the views present at
 * call time.
 */
package flow.login;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class LoginViewState extends MvpViewState<BroadcastingView> implements BroadcastingView {
    /**
     * With AddToEndSingleStrategy, Moxy removes an earlier queued command of the same class before
     * appending this one, so only the latest hide is kept for replay.
     */
    public class HideProgressCommand extends ViewCommand<BroadcastingView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.hideProgress();
        }
    }

    /**
     * SkipStrategy commands are never stored, so this error reaches only the views attached at the
     * moment of the call.
     */
    public class LoginErrorCommand extends ViewCommand<BroadcastingView> {
        public final String message;

        LoginErrorCommand(String message) {
            super("loginError", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showBroadcastError(this.message);
        }
    }

    /**
     * Applies by calling showNoConnection on the view. Under SkipStrategy it is not kept for later
     * views.
     */
    public class LoginValidCommand extends ViewCommand<BroadcastingView> {
        LoginValidCommand() {
            super("loginValid", SkipStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showNoConnection();
        }
    }

    /**
     * With OneExecutionStateStrategy, the command stays queued until it has been applied once and
     * is then removed. It therefore reaches one later-attaching view but is not repeated on the
     * next attach.
     */
    public class OpenSetupPersonalDataCommand extends ViewCommand<BroadcastingView> {
        OpenSetupPersonalDataCommand() {
            super("openSetupPersonalData", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showEmptyState();
        }
    }

    public class PasswordErrorCommand extends ViewCommand<BroadcastingView> {
        public final String message;

        PasswordErrorCommand(String message) {
            super("passwordError", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showBroadcastMessage(this.message);
        }
    }

    public class PasswordValidCommand extends ViewCommand<BroadcastingView> {
        PasswordValidCommand() {
            super("passwordValid", SkipStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showListProgress();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<BroadcastingView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showMessage(this.message);
        }
    }

    /**
     * Example: showProgress then hideProgress with no view attached leaves both commands queued in
     * that order, so a view attaching afterwards shows and then hides progress. Calling
     * showProgress again removes the first ShowProgressCommand and appends a new one, so the
     * replay order becomes hide then show.
     */
    public class ShowProgressCommand extends ViewCommand<BroadcastingView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showProgress();
        }
    }

    public class StartAppCommand extends ViewCommand<BroadcastingView> {
        StartAppCommand() {
            super("startApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BroadcastingView view) {
            view.showContent();
        }
    }

    @Override
    public void showBroadcastMessage(String message) {
        LoginViewState.PasswordErrorCommand command = new LoginViewState.PasswordErrorCommand(message);
        // beforeApply must run before the early return, because it is what stores the command for
        // views that attach later.
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped, which leaves a one-execution command
        // queued until some view receives it.
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showBroadcastMessage(message);
        }
        // afterApply lets the strategy act once the views have received the call, for example by
        // removing a one-time command.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        LoginViewState.ShowProgressCommand command = new LoginViewState.ShowProgressCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        LoginViewState.HideProgressCommand command = new LoginViewState.HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.hideProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        LoginViewState.StartAppCommand command = new LoginViewState.StartAppCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        LoginViewState.OpenSetupPersonalDataCommand command = new LoginViewState.OpenSetupPersonalDataCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showEmptyState();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        LoginViewState.ShowErrorMessageCommand command = new LoginViewState.ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showListProgress() {
        LoginViewState.PasswordValidCommand command = new LoginViewState.PasswordValidCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showListProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showNoConnection() {
        LoginViewState.LoginValidCommand command = new LoginViewState.LoginValidCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showNoConnection();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showBroadcastError(String message) {
        LoginViewState.LoginErrorCommand command = new LoginViewState.LoginErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showBroadcastError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // Unlike the other methods, this bypasses viewCommands, so the call is never stored and a
        // view attaching later never receives it. With no views attached, the loop simply does
        // nothing.
        final Iterator it = this.views.iterator();
        while (it.hasNext()) {
            BroadcastingView view = (BroadcastingView) it.next();
            view.showError(message);
        }
    }
}
