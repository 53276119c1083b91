/*
 * Relays AppView calls from a presenter to every attached view. showNewMessageAlert and
 * showToastMessage wrap the call in a command, pass it to viewCommands before and after delivery,
 * and return early when no view is attached. The other three methods loop over views directly and
 * create no command, so nothing about them is recorded.
 */
package app.mvp.message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Moxy view state for AppView. Every command uses the skip strategy, so nothing is kept for views
 * that attach later.
 */
public class MessageViewState extends MvpViewState<AppView> implements AppView {
    @Override
    public void showNewMessageAlert(String message) {
       ShowMessageCommand command = new ShowMessageCommand(message);
        // beforeApply runs before the no-view check, so the command's strategy sees the call even
        // when delivery is skipped.
        viewCommands.beforeApply(command);
            if (hasNotView()) {
                return;
            }

        for (AppView view : views) {
            view.showNewMessageAlert(message);
        }
        // afterApply is reached only after every attached view has been called.
        viewCommands.afterApply(command);
    }

    @Override
    public void showToastMessage(String message) {
                ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.showToastMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int res) {
        // With no command, a view that attaches later never sees this resource id, and an empty
        // views list makes the call a no-op.
        for (AppView view : views) {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        for (AppView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        for (AppView view : views) {
            view.showErrorMessage(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<AppView> {

        public final String message;

        ShowMessageCommand(String message) {
            // The tag given to super differs from the method name showNewMessageAlert that apply
            // replays.
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AppView viewState) {
            viewState.showNewMessageAlert(message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<AppView> {

        public final String message;

        ShowSuccessMessageCommand(String message) {
            // The tag is showSuccessMessage, while apply calls showToastMessage.
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(AppView viewState) {
            viewState.showToastMessage(message);
        }
    }
}
