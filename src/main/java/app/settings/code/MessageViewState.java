/*
 * Forwards messages from a presenter to every attached ContactInfoView. Error and toast messages
 * are wrapped in SkipStrategy commands, so the queue does not keep them and a view attached later
 * never sees them. The three remaining methods call the current views directly without any
 * command.
 */
package app.settings.code;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class MessageViewState extends MvpViewState<ContactInfoView> implements ContactInfoView {
    @Override
    public void showErrorMessage(String message) {
        // With SkipStrategy, beforeApply leaves the queue unchanged, so when no view is attached
        // the early return drops this message for good.
        ErrorMessageCommand changeUserStatusCommand = new ErrorMessageCommand(message);
        viewCommands.beforeApply(changeUserStatusCommand);
        if (hasNotView()) return;

        for (ContactInfoView v : views) {
            v.showErrorMessage(message);
        }

        viewCommands.afterApply(changeUserStatusCommand);
    }

    @Override
    public void showToastMessage(String message) {
        SuccessMessageCommand changeUserStatusCommand = new SuccessMessageCommand(message);
        viewCommands.beforeApply(changeUserStatusCommand);
        if (hasNotView()) return;

        for (ContactInfoView v : views) {
            v.showToastMessage(message);
        }

        viewCommands.afterApply(changeUserStatusCommand);
    }

    public class SuccessMessageCommand extends ViewCommand<ContactInfoView> {

        public final String message;

        SuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactInfoView mvpView) {
            mvpView.showToastMessage(message);
        }
    }

    public class ErrorMessageCommand extends ViewCommand<ContactInfoView> {

        public final String message;

        ErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ContactInfoView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showMessageRes(int res) {
        // With no views attached the loop does nothing and the resource id is lost, because no
        // command records it.
        for (ContactInfoView view : views) {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        for (ContactInfoView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(String message) {
        for (ContactInfoView view : views) {
            view.showNewMessageAlert(message);
        }
    }
}
