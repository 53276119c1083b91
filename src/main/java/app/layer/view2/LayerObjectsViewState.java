/*
 * Acts as a Moxy view state for MapObjectsView. Every method builds a ViewCommand holding its
 * arguments, registers it with beforeApply, runs it on every attached view, and then calls
 * afterApply. All commands use OneExecutionStateStrategy, so a call made while no view is attached
 * stays queued and is applied once when a view attaches, after which it is dropped. A call made
 * while a view is attached is dropped right after it runs. Each command's apply method replays the
 * same view method with the stored arguments, which is how queued calls reach a view that attaches
 * later.
 */
package app.layer.view2;

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Состояния представления
 */

public class LayerObjectsViewState extends MvpViewState<MapObjectsView> implements MapObjectsView {

    @Override
    public void showLayerImport(LayerFilePortedDto layerFile) {
        CreateLayerFromFileCommand createLayerFromFileCommand = new CreateLayerFromFileCommand(layerFile);
        viewCommands.beforeApply(createLayerFromFileCommand);

        // Returning before afterApply is what leaves the command in the queue for the next view.
        // Without the early return, afterApply would drop the command before any view had seen it.
        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showLayerImport(layerFile);
        }

        viewCommands.afterApply(createLayerFromFileCommand);
    }

    @Override
    public void showLayerResult(boolean success, String message) {
        ShowObjectAddedToLayerCommand showObjectAddedToLayerCommand = new ShowObjectAddedToLayerCommand(success, message);
        viewCommands.beforeApply(showObjectAddedToLayerCommand);

        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showLayerResult(success, message);
        }

        viewCommands.afterApply(showObjectAddedToLayerCommand);
    }

    @Override
    public void showDeleteConfirmation(int selectedItemId, boolean isContainedOnOtherLayers) {
        // Both arguments are stored on the command, so a view that attaches later gets the same
        // item id and flag.
        ShowObjectContainsCopyCommand showCydaZoObjectContainsCopyInLayerCommand = new ShowObjectContainsCopyCommand(
                selectedItemId, isContainedOnOtherLayers);

        viewCommands.beforeApply(showCydaZoObjectContainsCopyInLayerCommand);

        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showDeleteConfirmation(selectedItemId, isContainedOnOtherLayers);
        }
        viewCommands.afterApply(showCydaZoObjectContainsCopyInLayerCommand);
    }

    @Override
    public void showObjectOnMap(ObjectOnMap objectOnMap) {
        OpenObjectOnMapCommand openObjectOnMapCommand = new OpenObjectOnMapCommand(objectOnMap);

        viewCommands.beforeApply(openObjectOnMapCommand);
        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showObjectOnMap(objectOnMap);
        }
        viewCommands.afterApply(openObjectOnMapCommand);

    }

    @Override
    public void showObjectsOnMap(List<ObjectOnMap> objectsOnMap) {
        // The list is kept by reference rather than copied. Any change a caller makes to it before
        // a queued command is applied will be seen by the view.
        OpenObjectOnMapListCommand openObjectOnMapListCommand = new OpenObjectOnMapListCommand(objectsOnMap);

        viewCommands.beforeApply(openObjectOnMapListCommand);
        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showObjectsOnMap(objectsOnMap);
        }
        viewCommands.afterApply(openObjectOnMapListCommand);
    }

    @Override
    public void showLayerChooser(List<? extends Layer> layers) {
        // The wildcard type lets callers pass a list of any Layer subtype. The command keeps that
        // same list reference.
        OpenAddObjectToLayerCommand openAddObjectToLayerCommand = new OpenAddObjectToLayerCommand(layers);

        viewCommands.beforeApply(openAddObjectToLayerCommand);

        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showLayerChooser(layers);
        }

        viewCommands.afterApply(openAddObjectToLayerCommand);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) return;
        for (MapObjectsView view : views){
            view.showMessage(message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showCreateLayerPrompt() {
        // Takes no arguments, so a queued command only records that the prompt was requested. Two
        // calls made while detached queue two commands, and the view then sees the prompt twice.
        OpenCreateLayerFragmentCommand openCreateLayerFragmentCommand = new OpenCreateLayerFragmentCommand();

        viewCommands.beforeApply(openCreateLayerFragmentCommand);

        if (hasNotView()) return;

        for (MapObjectsView view : views){
            view.showCreateLayerPrompt();
        }

        viewCommands.afterApply(openCreateLayerFragmentCommand);

    }

    /**
     * The tag strings given to the commands do not always match the view method they replay.
     * OneExecutionStateStrategy queues and removes commands by instance, so the tag does not
     * change delivery here.
     */
    public class ShowObjectContainsCopyCommand extends ViewCommand<MapObjectsView> {

        public final int selectedItemId;
        public final boolean isContainedOnOtherLayers;

        ShowObjectContainsCopyCommand(int selectedItemId, boolean isContainedOnOtherLayers) {
            super("showCydaZoObjectContainsCopyInLayer", OneExecutionStateStrategy.class);
            this.selectedItemId = selectedItemId;

            this.isContainedOnOtherLayers = isContainedOnOtherLayers;

        }

        @Override
        public void apply(MapObjectsView view) {
            view.showDeleteConfirmation(selectedItemId, isContainedOnOtherLayers);
        }
    }

    public class OpenObjectOnMapCommand extends ViewCommand<MapObjectsView> {
        public final ObjectOnMap objectOnMap;

        OpenObjectOnMapCommand(ObjectOnMap objectOnMap) {
            super("openObjectOnMap", OneExecutionStateStrategy.class);
            this.objectOnMap = objectOnMap;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showObjectOnMap(objectOnMap);
        }
    }

    public class OpenObjectOnMapListCommand extends ViewCommand<MapObjectsView> {
        public final List<ObjectOnMap> objects;

        OpenObjectOnMapListCommand(List<ObjectOnMap> objects) {
            super("openObjectOnMapList", OneExecutionStateStrategy.class);
            this.objects = objects;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showObjectsOnMap(objects);
        }
    }

    /**
     * Holds both the success flag and the message, so the replay passes the pair unchanged to
     * showLayerResult.
     */
    public class ShowObjectAddedToLayerCommand extends ViewCommand<MapObjectsView> {

        public final boolean success;
        public final String message;

        ShowObjectAddedToLayerCommand(boolean success, String message) {
            super("showCydaZoObjectAddedToLayerSuccess", OneExecutionStateStrategy.class);
            this.success = success;
            this.message = message;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showLayerResult(success, message);
        }
    }

    public class OpenCreateLayerFragmentCommand extends ViewCommand<MapObjectsView> {
        OpenCreateLayerFragmentCommand() {
            super("openCreateLayerFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showCreateLayerPrompt();
        }
    }

    public class CreateLayerFromFileCommand extends ViewCommand<MapObjectsView> {

        public final LayerFilePortedDto layerFile;

        CreateLayerFromFileCommand(LayerFilePortedDto layerFile) {
            // Reuses the openCreateLayerFragment tag of OpenCreateLayerFragmentCommand. The two
            // still stay separate in the queue because this strategy appends each instance rather
            // than replacing by tag.
            super("openCreateLayerFragment", OneExecutionStateStrategy.class);
            this.layerFile = layerFile;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showLayerImport(layerFile);
        }
    }


    public class OpenAddObjectToLayerCommand extends ViewCommand<MapObjectsView> {
        public final List<? extends Layer> layers;

        OpenAddObjectToLayerCommand(List<? extends Layer> layers) {
            super("openAddObjectToLayer", OneExecutionStateStrategy.class);
            this.layers = layers;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showLayerChooser(layers);
        }
    }

    /**
     * Replays showMessage with the stored text. The class name does not limit what that text is.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MapObjectsView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapObjectsView view) {
            view.showMessage(message);
        }
    }

}
