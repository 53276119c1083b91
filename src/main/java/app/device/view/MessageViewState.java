/*
 * Moxy view state that sits between a presenter and its DeviceStatusView instances. Each of the
 * four view methods wraps its argument in a command and passes it to viewCommands.beforeApply. It
 * then forwards the call to every attached view and passes the command to afterApply, while the
 * command's apply replays the same call on a single view. All four commands use SkipStrategy,
 * under which Moxy keeps no copy to replay to views that attach later.
 */
package app.device.view;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class MessageViewState extends MvpViewState<DeviceStatusView> implements DeviceStatusView {
    /**
     * Holds the toast text so apply can deliver it to one view; the tag given to the super
     * constructor names the command, and the strategy class decides what the command queue does
     * with it.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<DeviceStatusView> {
        public final String message;

        ShowSuccessMessageCommand(String str) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(DeviceStatusView deviceStatusView) {
            deviceStatusView.showToastMessage(this.message);
        }
    }

    @Override
    public void showToastMessage(String str) {
        MessageViewState messageViewState = this;
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(str);
        // beforeApply runs ahead of the attached-view check, so the strategy sees the command even
        // when no view is present.
        messageViewState.viewCommands.beforeApply(showSuccessMessageCommand);
        // With no attached view the call stops here, and afterApply is not reached for this
        // command.
        if (hasNotView()) {
            return;
        }
        Iterator it = messageViewState.views.iterator();
        // Attached views are called directly with the original string instead of through the
        // command's apply; both paths end in the same showToastMessage call.
        while (it.hasNext()) {
            ((DeviceStatusView) it.next()).showToastMessage(str);
        }
        messageViewState.viewCommands.afterApply(showSuccessMessageCommand);
    }

    /**
     * Same shape as ShowSuccessMessageCommand, but it is tagged showInfoMessage and its apply
     * calls showInfoMessage.
     */
    public class ShowInfoMessageCommand extends ViewCommand<DeviceStatusView> {
        public final String message;

        ShowInfoMessageCommand(String str) {
            super("showInfoMessage", SkipStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(DeviceStatusView deviceStatusView) {
            deviceStatusView.showInfoMessage(this.message);
        }
    }

    @Override
    public void showInfoMessage(String str) {
        MessageViewState messageViewState = this;
        ShowInfoMessageCommand showInfoMessageCommand = new ShowInfoMessageCommand(str);
        messageViewState.viewCommands.beforeApply(showInfoMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = messageViewState.views.iterator();
        while (it.hasNext()) {
            ((DeviceStatusView) it.next()).showInfoMessage(str);
        }
        messageViewState.viewCommands.afterApply(showInfoMessageCommand);
    }

    /**
     * Tagged showMessage; its apply calls showNewMessageAlert, the method that creates it.
     */
    public class ShowMessageCommand extends ViewCommand<DeviceStatusView> {
        public final String message;

        ShowMessageCommand(String str) {
            super("showMessage", SkipStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(DeviceStatusView deviceStatusView) {
            deviceStatusView.showNewMessageAlert(this.message);
        }
    }

    @Override
    public void showNewMessageAlert(String str) {
        MessageViewState messageViewState = this;
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(str);
        messageViewState.viewCommands.beforeApply(showMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = messageViewState.views.iterator();
        while (it.hasNext()) {
            ((DeviceStatusView) it.next()).showNewMessageAlert(str);
        }
        messageViewState.viewCommands.afterApply(showMessageCommand);
    }

    /**
     * Carries no data; it is tagged stopUpdate, its apply calls showStatus, and showStatus below
     * is what creates it.
     */
    public class StopUpdateCommand extends ViewCommand<DeviceStatusView> {
        StopUpdateCommand() {
            super("stopUpdate", SkipStrategy.class);
        }

        @Override
        public void apply(DeviceStatusView deviceStatusView) {
            deviceStatusView.showStatus();
        }
    }

    @Override
    public void showStatus() {
        // Same before-apply, broadcast, after-apply sequence as the methods above, with no
        // argument to carry.
        MessageViewState messageViewState = this;
        StopUpdateCommand stopUpdateCommand = new StopUpdateCommand();
        messageViewState.viewCommands.beforeApply(stopUpdateCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = messageViewState.views.iterator();
        while (it.hasNext()) {
            ((DeviceStatusView) it.next()).showStatus();
        }
        messageViewState.viewCommands.afterApply(stopUpdateCommand);
    }
}
