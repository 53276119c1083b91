/*
 * Relays showMessage and showSuccessMessage from a presenter to every attached BaseView. Each call
 * wraps its text in a command and passes it to viewCommands.beforeApply before forwarding. Both
 * commands use SkipStrategy, so they are not kept in the queue: a message sent while no view is
 * attached is dropped rather than shown later.
 */
package logs;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class LogsViewState extends MvpViewState<BaseView> implements BaseView {
    @Override
    public void showMessage(String s) {
        ShowMessageCommand command = new ShowMessageCommand(s);
        viewCommands.beforeApply(command);
        // Returning here means afterApply is skipped as well. With SkipStrategy nothing was
        // queued, so the message is simply lost.
        if (hasNotView()) {
            return;
        }
        for (BaseView view : views) {
            view.showMessage(s);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BaseView view : views) {
            view.showSuccessMessage(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<BaseView> {
        public final String message;

        ShowMessageCommand(String str) {
            super("showMessage", SkipStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(BaseView view) {
            view.showMessage(this.message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<BaseView> {
        public final String message;

        ShowSuccessMessageCommand(String str) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(BaseView view) {
            view.showSuccessMessage(this.message);
        }
    }
}
