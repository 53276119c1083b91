/*
 * Moxy view state for LayerListView. Each view method wraps its argument in a command, records it
 * in viewCommands, forwards the call to every attached view, then marks the command applied. With
 * no view attached the method returns after recording, which leaves the command queued so its
 * apply can replay it when a view attaches.
 */
package app.layers.ui;

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class LayersViewState extends MvpViewState<LayerListView> implements LayerListView {

    @Override
    public void showLayers(List<? extends Layer> layers) {
        ShowLayersCommand command = new ShowLayersCommand(layers);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a command recorded while no view is attached stays
        // queued for the next view.
        if (hasNotView()) {
            return;
        }

        for (LayerListView view : views) {
            view.showLayers(layers);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLayerToggled(Layer layer) {
        UpdateLayerCommand updateLayer = new UpdateLayerCommand(layer);
        viewCommands.beforeApply(updateLayer);

        if (hasNotView()) {
            return;
        }
        for (LayerListView view : views) {
            view.showLayerToggled(layer);
        }
        viewCommands.afterApply(updateLayer);
    }

    /**
     * Inner command used for replay; OneExecutionStateStrategy removes it from the queue after its
     * first execution.
     */
    public class UpdateLayerCommand extends ViewCommand<LayerListView> {
        public final Layer layer;

        UpdateLayerCommand(Layer layer) {
            super("updateLayer", OneExecutionStateStrategy.class);
            this.layer = layer;
        }

        @Override
        public void apply(LayerListView mvpView) {
            mvpView.showLayerToggled(layer);
        }
    }

    public class ShowLayersCommand extends ViewCommand<LayerListView> {
        public final List<? extends Layer> layers;

        ShowLayersCommand(List<? extends Layer> layers) {
            super("showLayers", OneExecutionStateStrategy.class);
            this.layers = layers;
        }

        @Override
        public void apply(LayerListView mvpView) {
            mvpView.showLayers(layers);
        }
    }

}
