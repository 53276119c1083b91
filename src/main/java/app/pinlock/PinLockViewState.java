/*
 * Moxy view state for TargetSyncView. Each of the five view methods wraps its call in a command,
 * forwards the call to every attached view, and keeps the command queued when no view is attached.
 * Every command uses OneExecutionStateStrategy, so a queued command is delivered once to the next
 * view that attaches and then dropped. The inner command classes repeat the same view call through
 * apply when the queue hands them to a view.
 */
package app.pinlock;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PinLockViewState extends MvpViewState<TargetSyncView> implements TargetSyncView {

    @Override
    public void onPinCleared() {
        OnPinClearedCommand command = new OnPinClearedCommand();
        // beforeApply lets the strategy put the command into the queue before any view sees it.
        viewCommands.beforeApply(command);

        // Returning here before afterApply leaves the command queued, so a view that attaches
        // later still receives it.
        if (hasNotView()) {
            return;
        }

        // views holds the currently attached views; each one gets the call directly rather than
        // through the command.
        for(TargetSyncView view: views) {
            view.onPinCleared();
        }

        // Runs only after delivery; under OneExecutionStateStrategy this removes the command so it
        // is not replayed on reattach.
        viewCommands.afterApply(command);
    }

    @Override
    public void onUnblocked() {
        // Same queue, deliver, then release sequence as onPinCleared; the remaining methods below
        // follow it too.
        OnUnblockedCommand command = new OnUnblockedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(TargetSyncView view: views) {
            view.onUnblocked();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetPinPad() {
        ResetPinPadCommand command = new ResetPinPadCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(TargetSyncView view: views) {
            view.resetPinPad();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWrongCode() {
        ShowWrongCodeCommand command = new ShowWrongCodeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(TargetSyncView view: views) {
            view.showWrongCode();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateToNewLock() {
        NavigateToNewLockCommand command = new NavigateToNewLockCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for(TargetSyncView view: views) {
            view.navigateToNewLock();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The string passed to super is the command tag, and apply is what the queue calls when
     * replaying this command to a newly attached view.
     */
    public class OnPinClearedCommand extends ViewCommand<TargetSyncView> {

        OnPinClearedCommand() {
            super("onPinCleared", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TargetSyncView mvpView) {
            mvpView.onPinCleared();
        }

    }

    public class OnUnblockedCommand extends ViewCommand<TargetSyncView> {

        OnUnblockedCommand() {
            super("onUnblocked", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TargetSyncView mvpView) {
            mvpView.onUnblocked();
        }

    }

    public class ResetPinPadCommand extends ViewCommand<TargetSyncView> {

        ResetPinPadCommand() {
            super("resetPinPad", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TargetSyncView mvpView) {
            mvpView.resetPinPad();
        }

    }

    public class ShowWrongCodeCommand extends ViewCommand<TargetSyncView> {

        ShowWrongCodeCommand() {
            super("showWrongCode", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TargetSyncView mvpView) {
            mvpView.showWrongCode();
        }

    }

    /**
     * Like the other commands it carries no fields, because the view method takes no arguments, so
     * every instance replays the same call.
     */
    public class NavigateToNewLockCommand extends ViewCommand<TargetSyncView> {

        NavigateToNewLockCommand() {
            super("navigateToNewLock", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TargetSyncView mvpView) {
            mvpView.navigateToNewLock();
        }

    }

}
