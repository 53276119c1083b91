/*
 * Sends each LayerAttachmentView call to every attached view and also records it as a Moxy command
 * for views that attach later. Each method follows the same order: build the command, call
 * beforeApply, return early if no view is attached, deliver the call to each view, then call
 * afterApply. All three commands use OneExecutionStateStrategy. A result message, an import
 * request or an export request made while no view is attached is therefore kept until a view has
 * applied it once, and is then dropped.
 */
package ui.layer.attachments;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.layers.LayerAttachmentResult;
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto;
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * View state for [LayerAttachmentView].
 */
public class LayerAttachmentViewState extends MvpViewState<LayerAttachmentView> implements LayerAttachmentView {

    @Override
    public void showResultMessage( LayerAttachmentResult result) {
        LayerAttachmentViewState.ShowResultMessageCommand command = new LayerAttachmentViewState.ShowResultMessageCommand(result);
        // The command is registered before the no-view check, so it stays available for later
        // replay even when no view is attached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (LayerAttachmentView view : this.views) {
            view.showResultMessage(result);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openLayerImport( LayerFilePortedDto dto,  LayerFileType type) {
        // The dto and the file type travel together in one command, so a replayed import gets the
        // same pair that was passed here.
        LayerAttachmentViewState.OpenLayerImportCommand command = new LayerAttachmentViewState.OpenLayerImportCommand(dto,type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (LayerAttachmentView view : this.views) {
            view.openLayerImport(dto,type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openExportLayerFileIntent(String filePath) {
        // The file path is carried in the command's field named message, and apply passes that
        // field back as the path.
        LayerAttachmentViewState.ExportLayerFileIntentCommand command = new LayerAttachmentViewState.ExportLayerFileIntentCommand(filePath);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (LayerAttachmentView view : this.views) {
            view.openExportLayerFileIntent(filePath);
        }

        // afterApply is reached only after every attached view has opened the export, which lets
        // the strategy drop the delivered command.
        viewCommands.afterApply(command);
    }

    public class OpenLayerImportCommand extends ViewCommand<LayerAttachmentView> {
        public final LayerFilePortedDto dto;

        public final LayerFileType type;

        OpenLayerImportCommand(LayerFilePortedDto dto, LayerFileType type) {
            // The tag "openLayerImport" names this command in the queue and matches the view
            // method it replays.
            super("openLayerImport", OneExecutionStateStrategy.class);

            this.dto = dto;
            this.type = type;
        }

        @Override
        public void apply(LayerAttachmentView mvpView) {
            mvpView.openLayerImport(dto,type);
        }
    }

    /**
     * The field is named message but holds the export file path given to
     * openExportLayerFileIntent.
     */
    public class ExportLayerFileIntentCommand extends ViewCommand<LayerAttachmentView> {
        public final String message;

        ExportLayerFileIntentCommand(String message) {
            super("openExportLayerFileIntent", OneExecutionStateStrategy.class);

            this.message = message;
        }

        @Override
        public void apply(LayerAttachmentView mvpView) {
            mvpView.openExportLayerFileIntent(message);
        }
    }

    public class ShowResultMessageCommand extends ViewCommand<LayerAttachmentView> {
        public final LayerAttachmentResult result;

        ShowResultMessageCommand( LayerAttachmentResult result) {
            super("showResultMessage", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(LayerAttachmentView mvpView) {
            mvpView.showResultMessage(result);
        }
    }
}
