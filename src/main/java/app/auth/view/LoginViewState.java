/*
 * Moxy view state for a GeolocationView. Each view method builds a command and registers it with
 * the inherited viewCommands through beforeApply. It then calls the same method on every attached
 * view and finishes with afterApply. The two progress commands use AddToEndSingleStrategy and are
 * kept for replay when a view attaches. Every other command uses SkipStrategy, so a notice,
 * message, title, clear or hideProgress3 sent while no view is attached is lost. Each command's
 * apply calls the view method it was created in.
 */
package app.auth.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class LoginViewState extends MvpViewState<GeolocationView> implements GeolocationView {


    @Override
    public void showNotice(String message) {
        // The command is built before the view check so beforeApply sees it even with no view
        // attached; under SkipStrategy nothing is queued, so the message reaches only the views
        // attached right now.
        InvalidLoginErrorCommand command = new InvalidLoginErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.showNotice(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // AddToEndSingleStrategy removes an earlier command of the same class before adding this
        // one, so repeated showProgress calls leave a single queued entry.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        // With no view attached the method stops after beforeApply and skips afterApply; the
        // command already sits in the queue and is applied to the next view that attaches.
        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clear() {
        NavigateToNextStepCommand command = new NavigateToNextStepCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.clear();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress3() {
        NavigateToMainActivityCommand command = new NavigateToMainActivityCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.hideProgress3();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String message) {
        InvalidPasswordErrorCommand command = new InvalidPasswordErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GeolocationView v : views) {
            v.showTitle(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * ShowProgressCommand and HideProgressCommand are separate classes, so each keeps only its own
     * latest entry. After showProgress, hideProgress, showProgress the queue holds hide then show.
     * A newly attached view replays them in that order and ends with progress shown.
     */
    public class ShowProgressCommand extends ViewCommand<GeolocationView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * clear is delivered through this command; SkipStrategy means nothing is kept for views that
     * attach later.
     */
    public class NavigateToNextStepCommand extends ViewCommand<GeolocationView> {

        NavigateToNextStepCommand() {
            super("navigateToNextStep", SkipStrategy.class);
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.clear();
        }
    }

    public class NavigateToMainActivityCommand extends ViewCommand<GeolocationView> {

        NavigateToMainActivityCommand() {
            super("navigateToMainActivity", SkipStrategy.class);
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.hideProgress3();
        }
    }

    public class InvalidLoginErrorCommand extends ViewCommand<GeolocationView> {

        public final String message;

        InvalidLoginErrorCommand(String message) {
            super("invalidLoginError", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.showNotice(message);
        }
    }

    public class InvalidPasswordErrorCommand extends ViewCommand<GeolocationView> {

        public final String message;

        InvalidPasswordErrorCommand(String message) {
            super("invalidPasswordError", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.showTitle(message);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<GeolocationView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class HideProgressCommand extends ViewCommand<GeolocationView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.hideProgress();
        }
    }
}
