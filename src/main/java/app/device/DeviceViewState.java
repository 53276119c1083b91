/*
 * Moxy view state for DeviceView that turns each call into a command, queues it in viewCommands,
 * forwards it to every attached view, and then lets the command's strategy decide whether it is
 * kept. The device list uses OneExecutionStateStrategy, so a list sent while no view is attached
 * is replayed once on attach. The success and failure messages use SkipStrategy, which never
 * queues them, so a message sent with no view attached is lost.
 */
package app.device;

import com.gardavio.artos.dradanix.model.device.DeviceDTO;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class DeviceViewState extends MvpViewState<DeviceView> implements DeviceView {
    @Override
    public void showDevices(List<? extends DeviceDTO> list) {
        ShowDevicesCommand showDevicesCommand = new ShowDevicesCommand(list);
        this.viewCommands.beforeApply(showDevicesCommand);
        // Returning before afterApply keeps a one-execution command queued; for the skip-strategy
        // commands below there is nothing queued to keep.
        if (this.hasNotView()) {
            return;
        }
        for (DeviceView deviceView : this.views) {
            deviceView.showDevices(list);
        }
        this.viewCommands.afterApply(showDevicesCommand);
    }

    @Override
    public void showSuccessMessage(String string) {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(string);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (DeviceView deviceView : this.views) {
            deviceView.showSuccessMessage(string);
        }
        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void onFailed(String string) {
        OnFailedCommand onFailedCommand = new OnFailedCommand(string);
        this.viewCommands.beforeApply(onFailedCommand);
        if (this.hasNotView()) {
            return;
        }
        for (DeviceView deviceView : this.views) {
            deviceView.onFailed(string);
        }
        this.viewCommands.afterApply(onFailedCommand);
    }

    public class ShowDevicesCommand extends ViewCommand<DeviceView> {
        /**
         * Stores the list reference passed in, typed with a wildcard so lists of any DeviceDTO
         * subtype are accepted.
         */
        public final List<? extends DeviceDTO> devices;

        ShowDevicesCommand(List<? extends DeviceDTO> list) {
            super("showDevices", OneExecutionStateStrategy.class);
            this.devices = list;
        }

        @Override
        public void apply(DeviceView deviceView) {
            deviceView.showDevices(devices);
        }
    }

    public class OnFailedCommand extends ViewCommand<DeviceView> {
        public final String message;

        OnFailedCommand(String string) {
            // SkipStrategy means this failure text reaches only views attached at the moment of
            // the call.
            super("onFailed", SkipStrategy.class);
            this.message = string;
        }

        @Override
        public void apply(DeviceView deviceView) {
            deviceView.onFailed(message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<DeviceView> {
        public final String message;

        ShowSuccessMessageCommand(String string) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = string;
        }

        @Override
        public void apply(DeviceView deviceView) {
            deviceView.showSuccessMessage(message);
        }
    }
}
