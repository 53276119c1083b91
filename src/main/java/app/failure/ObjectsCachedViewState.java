/*
 * Acts as a Moxy view state for ErrorView. Each call from a presenter becomes a ViewCommand, which
 * is handed to the queue's beforeApply, run on every attached view, and then passed to afterApply
 * so its strategy can keep or drop it. Commands built with SkipStrategy are not kept, so they
 * reach only views attached at call time. The OneExecutionStateStrategy command for onComplete
 * waits in the queue if no view is attached and runs once on the next attach.
 */
package app.failure;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ObjectsCachedViewState extends MvpViewState<ErrorView> implements ErrorView {
    @Override
    public void showMessageRes(int messageId) {
        ShowSuccessCodeCommand showSuccessCodeCommand = new ShowSuccessCodeCommand(messageId);
        viewCommands.beforeApply(showSuccessCodeCommand);

        // With no view attached the method returns before afterApply. For a SkipStrategy command,
        // this means the call is simply lost.
        if (hasNotView()) return;
        for (ErrorView view : views) {
            view.showMessageRes(messageId);
        }

        viewCommands.afterApply(showSuccessCodeCommand);
    }

    @Override
    public void showToastMessage(String message){
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView()) return;
        for (ErrorView view : views) {
            view.showToastMessage(message);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    // The other MessageView commands use SkipStrategy too: nothing is queued, so they go straight
    // to the attached views.
    @Override
    public void showInfoMessage(String message) {
        // With no views attached this loop runs zero times, so nothing is shown and nothing is
        // queued.
        for (ErrorView view : views) {
            view.showInfoMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(String message) {
        for (ErrorView view : views) {
            view.showNewMessageAlert(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        for (ErrorView view : views) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void onFailed(String failureMessage) {
        ShowFailedCommand showSuccessMessageCommand = new ShowFailedCommand(failureMessage);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView()) return;
        for (ErrorView view : views) {
            view.onFailed(failureMessage);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void onComplete() {
        // OneExecutionStateStrategy keeps this command if no view is attached when onComplete is
        // called, so a view that attaches later still gets one onComplete call. afterApply removes
        // the command once it has been applied.
        NotifyObjectListChangedCommand notifyObjectListChangedCommand =  new NotifyObjectListChangedCommand();
        viewCommands.beforeApply(notifyObjectListChangedCommand);

        if (hasNotView()) return;
        for (ErrorView view : views) {
            view.onComplete();
        }

        viewCommands.afterApply(notifyObjectListChangedCommand);

    }


    /**
     * ShowSuccessCodeCommand and ShowSuccessMessageCommand share the tag showSuccessMessage. Both
     * use SkipStrategy and are never stored, so the shared tag has no effect on what views
     * receive.
     */
    public class ShowSuccessCodeCommand extends ViewCommand<ErrorView> {
        public final int code;

        ShowSuccessCodeCommand(int code) {
            super("showSuccessMessage", SkipStrategy.class);

            this.code = code;
        }

        @Override
        public void apply(ErrorView view) {
            view.showMessageRes(code);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ErrorView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(ErrorView view) {
            view.showToastMessage(message);
        }
    }

    public class ShowFailedCommand extends ViewCommand<ErrorView>{
        public final String message;

        ShowFailedCommand(String message){
            super("onFailed", SkipStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(ErrorView view) {
            view.onFailed(message);
        }
    }

    public class NotifyObjectListChangedCommand extends ViewCommand<ErrorView> {
        NotifyObjectListChangedCommand() {
            super("notifyObjectListChanged", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorView view) {
            view.onComplete();
        }
    }

}
