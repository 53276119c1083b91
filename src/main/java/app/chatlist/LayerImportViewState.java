/*
 * Moxy view state that stands in for LayerImportView. Each method builds a command that carries
 * its arguments and hands it to viewCommands.beforeApply. It then calls every attached view and
 * finally afterApply. The command's strategy decides what is kept for views that attach later.
 * OneExecutionStateStrategy keeps a command until one view has run it. SkipStrategy never keeps
 * it.
 */
package app.chatlist;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class LayerImportViewState extends MvpViewState<LayerImportView> implements LayerImportView {

    @Override
    public void showPartialImportWarning() {
        ShowPartialImportWarningCommand command = new ShowPartialImportWarningCommand();
        viewCommands.beforeApply(command);
        // With no view attached this returns before afterApply. A one-execution command stays
        // queued and runs on the next view that attaches. A skip-strategy command is simply lost.
        if (hasNotView()) return;
        for (LayerImportView view : views) view.showPartialImportWarning();
        viewCommands.afterApply(command);
    }

    /**
     * Under OneExecutionStateStrategy the warning is shown once, either right away or to the first
     * view that attaches later, and is never replayed.
     */
    public class ShowPartialImportWarningCommand extends ViewCommand<LayerImportView> {
        ShowPartialImportWarningCommand() {
            super("showPartialImportWarning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LayerImportView mvpView) {
            mvpView.showPartialImportWarning();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LayerImportView view : views) view.showErrorMessage(message);
        viewCommands.afterApply(command);
    }

    /**
     * SkipStrategy drops the message if no view is attached when it is sent, so errors are not
     * shown after a view comes back.
     */
    public class ShowErrorMessageCommand extends ViewCommand<LayerImportView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayerImportView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LayerImportView view : views) view.showSuccessMessage(message);
        viewCommands.afterApply(command);
    }

    public class ShowSuccessMessageCommand extends ViewCommand<LayerImportView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayerImportView mvpView) {
            mvpView.showSuccessMessage(message);
        }
    }

    @Override
    public void layerAdded(String uuid, String layerName) {
        LayerAddedCommand command = new LayerAddedCommand(uuid, layerName);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LayerImportView view : views) view.layerAdded(uuid, layerName);
        viewCommands.afterApply(command);
    }

    /**
     * The id passed to layerAdded as uuid is stored as layerId. The command runs once, like the
     * partial-import warning.
     */
    public class LayerAddedCommand extends ViewCommand<LayerImportView> {
        public final String layerId;
        public final String layerName;

        LayerAddedCommand(String layerId, String layerName) {
            super("layerAdded", OneExecutionStateStrategy.class);
            this.layerId = layerId;
            this.layerName = layerName;
        }

        @Override
        public void apply(LayerImportView mvpView) {
            mvpView.layerAdded(layerId, layerName);
        }
    }
}
