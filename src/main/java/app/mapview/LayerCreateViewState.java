/*
 * Passes LayerCreateView calls from the presenter to every attached view and queues them through
 * Moxy so that a view attaching later can catch up. Each method builds a command with its
 * arguments, gives it to viewCommands.beforeApply, returns early when no view is attached,
 * otherwise calls every view, and then calls afterApply. The create-button and layer-created
 * commands use OneExecutionStateStrategy and wait in the queue until delivered once. The two
 * message commands use SkipStrategy and reach only views attached at the time of the call.
 */
package app.mapview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class LayerCreateViewState extends MvpViewState<LayerCreateView> implements LayerCreateView {
    @Override
    public void blockCreateButton() {
        // If no view is attached, this command stays in the queue. For example, blockCreateButton
        // followed by unblockCreateButton while detached queues both, and on attach they are
        // applied in that order and removed, leaving the button unblocked.
        BlockCreateButtonCommand blockCreateButtonCommand = new BlockCreateButtonCommand();
        viewCommands.beforeApply(blockCreateButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (LayerCreateView view: views) {
            view.blockCreateButton();
        }

        // afterApply takes the delivered command off the queue, so it does not run again when a
        // view attaches later.
        viewCommands.afterApply(blockCreateButtonCommand);
    }

    @Override
    public void layerCreated() {
        LayerCreatedCommand layerCreatedCommand = new LayerCreatedCommand();
        viewCommands.beforeApply(layerCreatedCommand);

        if (hasNotView()) {
            return;
        }

        for (LayerCreateView view: views) {
            view.layerCreated();
        }

        viewCommands.afterApply(layerCreatedCommand);
    }

    @Override
    public void showMessage(String message) {
        // SkipStrategy keeps nothing, so a message sent while no view is attached is lost rather
        // than shown later.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (LayerCreateView view: views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (LayerCreateView view: views) {
            view.showSuccessMessage(message);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void unblockCreateButton() {
        UnblockCreateButtonCommand unblockCreateButtonCommand = new UnblockCreateButtonCommand();
        viewCommands.beforeApply(unblockCreateButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (LayerCreateView view: views) {
            view.unblockCreateButton();
        }

        viewCommands.afterApply(unblockCreateButtonCommand);
    }

    /**
     * The tag string names the command in the queue; the strategy class passed with it decides how
     * the command is queued and removed.
     */
    public class BlockCreateButtonCommand extends ViewCommand<LayerCreateView> {
        BlockCreateButtonCommand() {
            super("blockCreateButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LayerCreateView view) {
            view.blockCreateButton();
        }
    }

    public class LayerCreatedCommand extends ViewCommand<LayerCreateView> {
        LayerCreatedCommand() {
            super("layerCreated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LayerCreateView view) {
            view.layerCreated();
        }
    }

    public class ShowMessageCommand extends ViewCommand<LayerCreateView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayerCreateView view) {
            view.showMessage(message);
        }
    }

    public class UnblockCreateButtonCommand extends ViewCommand<LayerCreateView> {
        UnblockCreateButtonCommand() {
            super("unblockCreateButton", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LayerCreateView view) {
            view.unblockCreateButton();
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<LayerCreateView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayerCreateView view) {
            view.showSuccessMessage(message);
        }
    }

}
