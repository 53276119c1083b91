/*
 * Sends each ObjectsView call to every attached view while recording it as a Moxy command, so
 * views that attach later can be brought up to date. Each public method builds its command,
 * registers it with viewCommands.beforeApply, returns early when no view is attached, and
 * otherwise calls the same method on each view and then calls afterApply. The strategy chosen in
 * each command constructor decides how long the command stays queued. Success and failure messages
 * use SkipStrategy. The three notify and navigation calls use OneExecutionStateStrategy.
 */
package app.map.editor;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View state for [ObjectsView].
 */
public class ObjectsViewState extends MvpViewState<ObjectsView> implements ObjectsView {

    @Override
    public void showSuccessMessage(final String success) {
        ObjectsViewState.ShowSuccessMessageCommand command = new ObjectsViewState.ShowSuccessMessageCommand(success);
        // beforeApply runs before the no-view check, so the strategy sees the command even when
        // nobody is attached to receive it.
        viewCommands.beforeApply(command);

        // When no view is attached, afterApply is never reached for this command. Replay is then
        // left to whatever beforeApply kept.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call. With two views, the success message is shown twice.
        for (ObjectsView view : this.views) {
            view.showSuccessMessage(success);
        }

        // afterApply runs only once all current views have handled the call, so the strategy can
        // drop a command that has now been delivered.
        viewCommands.afterApply(command);
    }

    @Override
    public void openShareFragment() {
        ObjectsViewState.OpenShareFragmentCommand command = new ObjectsViewState.OpenShareFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ObjectsView view : this.views) {
            view.openShareFragment();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyAllObjects() {
        ObjectsViewState.NotifyAllObjectsCommand command = new ObjectsViewState.NotifyAllObjectsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ObjectsView view : this.views) {
            view.notifyAllObjects();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onFailed(String message) {
        ObjectsViewState.OnFailedCommand command = new ObjectsViewState.OnFailedCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ObjectsView view : this.views) {
            view.onFailed(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void notifyObjectListChanged() {
        ObjectsViewState.NotifyObjectListChangedCommand command = new ObjectsViewState.NotifyObjectListChangedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ObjectsView view : this.views) {
            view.notifyObjectListChanged();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses SkipStrategy, so a failure message goes only to views attached at the moment of the
     * call and is not queued for replay.
     */
    public class OnFailedCommand extends ViewCommand<ObjectsView> {
        public final String message;

        OnFailedCommand(String message) {
            // The tag string is the name used for this command in the queue and matches the
            // ObjectsView method it replays.
            super("onFailed", SkipStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(ObjectsView mvpView) {
            mvpView.onFailed(message);
        }
    }

    public class NotifyObjectListChangedCommand extends ViewCommand<ObjectsView> {
        NotifyObjectListChangedCommand() {
            // OneExecutionStateStrategy keeps the refresh queued until a view has applied it once,
            // and then drops it.
            super("notifyObjectListChanged", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(ObjectsView mvpView) {
            mvpView.notifyObjectListChanged();
        }
    }

    public class NotifyAllObjectsCommand extends ViewCommand<ObjectsView> {
        NotifyAllObjectsCommand() {
            super("notifyAllObjects", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(ObjectsView mvpView) {
            mvpView.notifyAllObjects();
        }
    }

    public class OpenShareFragmentCommand extends ViewCommand<ObjectsView> {
        OpenShareFragmentCommand() {
            // Opening the share screen is a one-time action. It is held for a later view but is
            // not run again after it has been delivered.
            super("openShareFragment", OneExecutionStateStrategy.class);

        }

        @Override
        public void apply(ObjectsView mvpView) {
            mvpView.openShareFragment();
        }
    }

    /**
     * Stores the text so that apply hands the same string to a view that receives the command
     * through the queue.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<ObjectsView> {
        public final String success;

        ShowSuccessMessageCommand(String success) {
            super("showSuccessMessage", SkipStrategy.class);

            this.success = success;
        }

        @Override
        public void apply(ObjectsView mvpView) {
            mvpView.showSuccessMessage(success);
        }
    }
}
