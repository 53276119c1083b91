/*
 * Each RestorePasswordView method builds its own command, calls viewCommands.beforeApply, and
 * returns early when no view is attached; otherwise it calls the same method on every attached
 * view and then calls afterApply. The strategy class passed to each command's constructor decides
 * what the queue does with it. SkipStrategy commands are never kept, OneExecutionStateStrategy
 * commands wait until a view has run them once, and AddToEndSingleStrategy commands keep only
 * their newest instance.
 */
package app.password;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Relays RestorePasswordView calls to attached views and records each one in viewCommands by its strategy,
 * so a view that attaches later gets the retained commands replayed.
 */
public class RestorePasswordViewState extends MvpViewState<RestorePasswordView> implements RestorePasswordView {
    @Override
    public void showSuccessDialog() {
        RestorePasswordViewState.ShowSuccessDialogCommand command
                = new RestorePasswordViewState.ShowSuccessDialogCommand();
        // beforeApply comes before the view check so that queueing follows the strategy even while
        // no view is attached. This command uses SkipStrategy, so the queue keeps nothing, and a
        // dialog requested with no view attached is lost.
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(RestorePasswordView view : views) {
            view.showSuccessDialog();
        }
        // afterApply runs only after at least one view has received the call; strategies that drop
        // a command once it has executed rely on this step.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(errorMessage);
        // The message is held in the command only for apply, and SkipStrategy keeps it out of the
        // queue, so views that attach later never replay it.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (RestorePasswordView view : views) {
            view.showErrorMessage(errorMessage);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void passwordConfirmed() {
        PasswordConfirmedCommand command = new PasswordConfirmedCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for(RestorePasswordView view : this.views) {
            view.passwordConfirmed();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void requestOldPass() {
        RestorePasswordViewState.RequestOldPassCommand command
                = new RestorePasswordViewState.RequestOldPassCommand();
        // OneExecutionStateStrategy keeps this request queued while no view is attached, so the
        // first view to attach receives it once, and the command is then removed.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for(RestorePasswordView view : views) {
            view.requestOldPass();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        RestorePasswordViewState.ShowProgressCommand command = new RestorePasswordViewState.ShowProgressCommand();
        // ShowProgressCommand and HideProgressCommand are distinct classes, so the queue keeps one
        // latest copy of each. For example, show, then hide, then show leaves hide followed by
        // show in the queue, and a view that attaches later ends up showing progress.
        this.viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(RestorePasswordView view : views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        RestorePasswordViewState.HideProgressCommand command = new RestorePasswordViewState.HideProgressCommand();
        // Without recording this command, a view that attaches after a hide would replay only the
        // queued show and keep progress visible.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for(RestorePasswordView view : this.views) {
            view.hideProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setConfirmPasswordError(String errorMessage) {
        RestorePasswordViewState.SetConfirmPasswordErrorCommand command
                = new RestorePasswordViewState.SetConfirmPasswordErrorCommand(errorMessage);
        // The error text is captured in the command, but SkipStrategy does not queue it, so a view
        // that attaches later shows no confirm-password error.
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for(RestorePasswordView view : this.views) {
            view.setConfirmPasswordError(errorMessage);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateToNextStep() {
        NavigateToNextStepCommand command = new NavigateToNextStepCommand();
        // Uses the same one-shot queueing as requestOldPass: navigation issued while no view is
        // attached runs once on the next attach and never twice.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for(RestorePasswordView view: views) {
            view.navigateToNextStep();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setNewPasswordError(String errorMessage) {
        RestorePasswordViewState.SetNewPasswordErrorCommand command
                = new RestorePasswordViewState.SetNewPasswordErrorCommand(errorMessage);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for(RestorePasswordView view : views) {
            view.setNewPasswordError(errorMessage);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds no data; apply only calls requestOldPass on whichever view the view state hands in,
     * whether live or during replay.
     */
    public class RequestOldPassCommand extends ViewCommand<RestorePasswordView> {
        RequestOldPassCommand() {
            super("requestOldPass", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.requestOldPass();
        }
    }

    public class ShowSuccessDialogCommand extends ViewCommand<RestorePasswordView> {

        ShowSuccessDialogCommand() {
            super("showSuccessDialog", SkipStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.showSuccessDialog();
        }
    }

    public class SetConfirmPasswordErrorCommand extends ViewCommand<RestorePasswordView> {

        /**
         * The final field keeps the text the command was built with, and apply passes it on
         * unchanged.
         */
        public final String confirmPasswordError;

        SetConfirmPasswordErrorCommand(String confirmPasswordError) {
            super("setConfirmPasswordError", SkipStrategy.class);
            this.confirmPasswordError = confirmPasswordError;
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.setConfirmPasswordError(confirmPasswordError);
        }
    }

    public class NavigateToNextStepCommand extends ViewCommand<RestorePasswordView> {

        NavigateToNextStepCommand() {
            // OneExecutionStateStrategy is what lets navigation reach a view that attaches later,
            // unlike the SkipStrategy error commands.
            super("navigateToNextStep", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.navigateToNextStep();
        }
    }

    public class SetNewPasswordErrorCommand extends ViewCommand<RestorePasswordView> {
        public final String newPasswordError;

        SetNewPasswordErrorCommand(String newPasswordError) {
            super("setNewPasswordError", SkipStrategy.class);
            this.newPasswordError = newPasswordError;
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.setNewPasswordError(newPasswordError);
        }
    }

    public class PasswordConfirmedCommand extends ViewCommand<RestorePasswordView> {

        PasswordConfirmedCommand() {
            // passwordConfirmed uses SkipStrategy, so it reaches only the views attached when it
            // is called.
            super("passwordConfirmed", SkipStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.passwordConfirmed();
        }
    }

    public class ShowProgressCommand extends ViewCommand<RestorePasswordView> {
        ShowProgressCommand() {
            // AddToEndSingleStrategy replaces an earlier ShowProgressCommand in the queue rather
            // than stacking repeats.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<RestorePasswordView> {

        HideProgressCommand() {
            // Repeated hides likewise collapse to the newest HideProgressCommand.
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.hideProgress();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<RestorePasswordView> {
        public final String errorMessage;

        ShowErrorMessageCommand(String errorMessage) {
            super("showErrorMessage", SkipStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(RestorePasswordView view) {
            view.showErrorMessage(errorMessage);
        }
    }
}
