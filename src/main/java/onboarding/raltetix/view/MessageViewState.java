/*
 * Moxy view state for BaseLayerView. The two message methods record a command, forward the text to
 * every attached view and mark the command applied, returning early when no view is attached.
 * Their commands use SkipStrategy, which keeps nothing in the queue, so a message sent while no
 * view is attached is never shown later. The progress calls bypass viewCommands and reach only the
 * views attached at that moment.
 */
package onboarding.raltetix.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Class that will cache the view's state when {@link BaseLayerView} methods are being called
 */
public class MessageViewState extends MvpViewState<BaseLayerView> implements BaseLayerView {

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        MessageViewState.this.viewCommands.beforeApply(command);

        if (MessageViewState.this.hasNotView()) {
            return;
        }

        for (BaseLayerView view : MessageViewState.this.views) {
            view.showMessage(message);
        }

        MessageViewState.this.viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // ShowSuccessMessageCommand's apply calls showError, so this command replays the same
        // method.
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        MessageViewState.this.viewCommands.beforeApply(command);

        if (MessageViewState.this.hasNotView()) {
            return;
        }

        for (BaseLayerView view : MessageViewState.this.views) {
            view.showError(message);
        }

        MessageViewState.this.viewCommands.afterApply(command);
    }

    public class ShowErrorMessageCommand extends ViewCommand<BaseLayerView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // The tag string only identifies the command; with SkipStrategy nothing is queued for
            // replay.
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BaseLayerView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<BaseLayerView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BaseLayerView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showProgress() {
        // No command is recorded, so a view attached after this call does not receive it.
        for (BaseLayerView view : views) {
            view.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        for (BaseLayerView view : views) {
            view.hideProgress();
        }
    }
}
