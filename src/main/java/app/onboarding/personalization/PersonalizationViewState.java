/*
 * Moxy view state for GeolocationView. Two methods, setCallnameError and navigateToNextStep, pass
 * through viewCommands using the usual before-apply, forward and after-apply sequence. The other
 * four call the attached views directly and record nothing. A view that attaches later therefore
 * never sees progress or message calls it missed.
 */
package app.onboarding.personalization;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class PersonalizationViewState extends MvpViewState<GeolocationView> implements GeolocationView {
    @Override
    public void setCallnameError(String error) {
        SetCallnameErrorCommand command = new SetCallnameErrorCommand(error);
        viewCommands.beforeApply(command);
        // If no view is attached this returns early. A skip-strategy error is then dropped, and a
        // one-execution navigation stays queued for the next view.
        if (hasNotView()) return;
        for (GeolocationView view : views) view.setCallnameError(error);
        viewCommands.afterApply(command);
    }

    public class SetCallnameErrorCommand extends ViewCommand<GeolocationView> {
        /**
         * Holds the error text despite its name. apply passes it back to setCallnameError.
         */
        public final String callname;

        SetCallnameErrorCommand(String callname) {
            super("setCallnameError", SkipStrategy.class);
            this.callname = callname;
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.setCallnameError(callname);
        }
    }

    @Override
    public void navigateToNextStep() {
        NavigateToNextStepCommand command = new NavigateToNextStepCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (GeolocationView view : views) view.navigateToNextStep();
        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy makes the navigation happen exactly once, even when it is issued
     * while no view is attached.
     */
    public class NavigateToNextStepCommand extends ViewCommand<GeolocationView> {
        NavigateToNextStepCommand() {
            super("navigateToNextStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GeolocationView mvpView) {
            mvpView.navigateToNextStep();
        }
    }

    /**
     * There is no command or queue here. With an empty views set the loop does nothing and the
     * call is not replayed later. The same holds for hideProgress, showMessage and showError.
     */
    @Override
    public void showProgress() {
        for (GeolocationView view : views) view.showProgress();
    }

    @Override
    public void hideProgress() {
        for (GeolocationView view : views) view.hideProgress();
    }

    @Override
    public void showMessage(String message) {
        for (GeolocationView view : views) view.showMessage(message);
    }

    @Override
    public void showError(String message) {
        for (GeolocationView view : views) view.showError(message);
    }
}
