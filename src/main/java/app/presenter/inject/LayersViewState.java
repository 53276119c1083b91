/*
 * Moxy view state for LayersView. Each method creates a command, registers it with the inherited
 * viewCommands through beforeApply, calls the same method on every attached view, and then calls
 * afterApply. The two message commands use SkipStrategy and are lost when no view is attached.
 * showEmptyState and showLayerFile use OneExecutionStateStrategy, which keeps the command until it
 * has run once. Each command's apply repeats the call it was created for.
 */
package app.presenter.inject;

import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto;
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class LayersViewState extends MvpViewState<LayersView> implements LayersView {


    @Override
    public void showEmptyState() {
        // With no view attached this command stays queued and runs once on the next attached view.
        // With views attached, afterApply removes it after the calls below, so it is not replayed
        // on reattach.
        OpenShareLayerFragmentCommand command = new OpenShareLayerFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (LayersView v : views) {
            v.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (LayersView v : views) {
            v.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToastMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (LayersView v : views) {
            v.showToastMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLayerFile(LayerFilePortedDto layerDto, LayerFileType type) {
        // layerDto and type are captured in the command, so a view attaching later still gets the
        // same import request once; the command keeps the references, not copies made here.
        OpenLayerImportCommand command = new OpenLayerImportCommand(layerDto, type);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (LayersView v : views) {
            v.showLayerFile(layerDto, type);
        }

        viewCommands.afterApply(command);
    }

    public class OpenShareLayerFragmentCommand extends ViewCommand<LayersView> {

        OpenShareLayerFragmentCommand() {
            super("openShareLayerFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LayersView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class OpenLayerImportCommand extends ViewCommand<LayersView> {

        public final LayerFilePortedDto layerDto;
        public final LayerFileType layerType;

        OpenLayerImportCommand(LayerFilePortedDto layerDto, LayerFileType layerType) {
            super("openLayerImport", OneExecutionStateStrategy.class);
            this.layerDto = layerDto;
            this.layerType = layerType;
        }

        @Override
        public void apply(LayersView mvpView) {
            mvpView.showLayerFile(layerDto, layerType);
        }
    }

    /**
     * showToastMessage travels under this command; with SkipStrategy a success message sent while
     * no view is attached is dropped.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<LayersView> {

        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayersView mvpView) {
            mvpView.showToastMessage(message);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<LayersView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LayersView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }
}
