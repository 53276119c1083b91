/*
 * Sits between a presenter and any attached LockView objects, recording each of the four view
 * calls as a command and forwarding it. Each method builds a command and hands it to
 * viewCommands.beforeApply. Then, only if a view is attached, it calls the method on every
 * attached view and finishes with afterApply. All four commands use SingleStateStrategy, so the
 * queue holds just the latest command, and a view that attaches later is replayed only that one
 * call.
 */
package lock;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SingleStateStrategy;

public class PinLockViewState extends MvpViewState<LockView> implements LockView {

    @Override
    public void promptConfirmPin() {
        PromptConfirmPinCommand command = new PromptConfirmPinCommand();
        this.viewCommands.beforeApply(command);
        // With no view attached the method stops after beforeApply. The command stays queued for
        // replay when a view attaches, but afterApply is not run.
        if (hasNotView()) {
            return;
        }
        Iterator<LockView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().promptConfirmPin();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String str) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator<LockView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showErrorMessage(str);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void pinSaved() {
        PinSavedCommand command = new PinSavedCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator<LockView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().pinSaved();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showPasswordErrors(String password, String confirmPassword) {
        ShowPasswordErrorsCommand command = new ShowPasswordErrorsCommand(password, confirmPassword);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        Iterator<LockView> it = this.views.iterator();
        while (it.hasNext()) {
            it.next().showPasswordErrors(password, confirmPassword);
        }
        this.viewCommands.afterApply(command);
    }

    public class PromptConfirmPinCommand extends ViewCommand<LockView> {
        PromptConfirmPinCommand() {
            // The string is the command's tag and the class chooses how the command is queued.
            // Replay later goes through apply, not through the outer method.
            super("promptConfirmPin", SingleStateStrategy.class);
        }

        @Override
        public void apply(LockView view) {
            view.promptConfirmPin();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<LockView> {
        /**
         * The message is stored so that replaying the command to a newly attached view shows the
         * same text.
         */
        public final String message;

        ShowErrorMessageCommand(String str) {
            super("showErrorMessage", SingleStateStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(LockView view) {
            view.showErrorMessage(this.message);
        }
    }

    public class PinSavedCommand extends ViewCommand<LockView> {
        PinSavedCommand() {
            super("pinSaved", SingleStateStrategy.class);
        }

        @Override
        public void apply(LockView view) {
            view.pinSaved();
        }
    }

    public class ShowPasswordErrorsCommand extends ViewCommand<LockView> {
        public final String confirmPassword;
        public final String password;

        /**
         * Arguments arrive as password then confirmPassword, and apply passes them on in that same
         * order.
         */
        ShowPasswordErrorsCommand(String password, String confirmPassword) {
            super("showPasswordErrors", SingleStateStrategy.class);
            this.password = password;
            this.confirmPassword = confirmPassword;
        }

        @Override
        public void apply(LockView view) {
            view.showPasswordErrors(this.password, this.confirmPassword);
        }
    }
}
