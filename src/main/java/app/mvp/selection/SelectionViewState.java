/*
 * Relays ResultView calls to every attached view through Moxy commands. Each of the four methods
 * builds a command, passes it to viewCommands before and after delivery, and returns early when no
 * view is attached. showResult, showProgress and hideProgress use OneExecutionStateStrategy, which
 * holds a command while no view is attached and delivers it once when a view attaches.
 * showToastMessage uses SkipStrategy, so a toast raised with no view is lost.
 */
package app.mvp.selection;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class SelectionViewState extends MvpViewState<ResultView> implements ResultView {

    @Override
    public void showResult(int position, Function0<Unit> deleteConfirmedCallback) {
        // The position and callback are stored in the command, so a view that gets the replay
        // receives the same callback object.
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(position, deleteConfirmedCallback);
        viewCommands.beforeApply(command);
        // With no view, the method returns after beforeApply, leaving the command for the strategy
        // to hold until a view attaches.
        if (hasNotView()) {
            return;
        }
        for (ResultView view : views) {
            view.showResult(position, deleteConfirmedCallback);
        }
        viewCommands.afterApply(command);
    }

    public class ShowDeleteDialogCommand extends ViewCommand<ResultView> {
        public final int position;
        public final Function0<Unit> callback;

        ShowDeleteDialogCommand(int s, Function0<Unit> callback) {
            // The tag showDeleteConfirmationDialog differs from showResult, the method apply
            // calls.
            super("showDeleteConfirmationDialog", OneExecutionStateStrategy.class);
            this.position = s;
            this.callback = callback;
        }

        @Override
        public void apply(ResultView viewState) {
            viewState.showResult(position, callback);
        }
    }

    @Override
    public void showToastMessage(String message) {
        ShowSuccessCommand command = new ShowSuccessCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ResultView view : views) {
            view.showToastMessage(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowSuccessCommand extends ViewCommand<ResultView> {

        public final String message;

        ShowSuccessCommand(String message) {
            // Under SkipStrategy nothing is kept, so a later view never shows this message.
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ResultView viewState) {
            viewState.showToastMessage(message);
        }
    }

    @Override
    public void showProgress() {
        // showProgress is carried by a command tagged openShareFragment; the tag only names the
        // command and does not change what apply calls.
        OpenShareCommand command = new OpenShareCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ResultView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    public class OpenShareCommand extends ViewCommand<ResultView> {
        OpenShareCommand() {
            super("openShareFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResultView viewState) {
            viewState.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        // hideProgress is carried by a command tagged onSelectionCompleted, which is also a
        // one-execution command.
        SelectionCompletedCommand command = new SelectionCompletedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ResultView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    public class SelectionCompletedCommand extends ViewCommand<ResultView> {

        SelectionCompletedCommand() {
            super("onSelectionCompleted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ResultView viewState) {
            // A replayed command only hides progress; it carries no data.
            viewState.hideProgress();
        }
    }

}
