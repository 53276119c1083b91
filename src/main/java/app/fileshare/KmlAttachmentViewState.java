/*
 * Moxy view state that sits between the presenter and the attached AttachmentMapView instances,
 * turning each view call into a command object. Every method builds its command, lets the command
 * queue apply that command's strategy, forwards the call to each attached view and then lets the
 * queue react to delivery. All seven commands use OneExecutionStateStrategy, so a call made while
 * no view is attached waits in the queue and is replayed once to the next view that attaches. Each
 * command class keeps the call's arguments, so a replay passes the same values.
 */
package app.fileshare;

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml.KmlAttachmentResult;
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto;
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto;
import com.gardavio.artos.milchat.model.map.route.RouteFileDto;

import java.io.File;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class KmlAttachmentViewState extends MvpViewState<AttachmentMapView> implements AttachmentMapView {

  @Override
  public void showFile(String name, File file) {
    KmlAttachmentViewState.OpenExportKmlFileIntentCommand openExportKmlFileIntentCommand = new KmlAttachmentViewState.OpenExportKmlFileIntentCommand(name, file);
    // beforeApply has to run before the view check, because it is what queues the command under
    // its strategy; a call made with no view attached is still kept for later.
    viewCommands.beforeApply(openExportKmlFileIntentCommand);
    // With no view attached the method returns here and skips afterApply, leaving the command
    // queued until a view attaches and it is replayed.
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showFile(name, file
      );
    }
    // Under OneExecutionStateStrategy, afterApply removes the command from the queue, so a view
    // that attaches later does not see this call again.
    viewCommands.afterApply(openExportKmlFileIntentCommand);
  }

  @Override
  public void showKml(KmlAttachmentResult result) {
    KmlAttachmentViewState.ShowResultMessageCommand showResultMessageCommand = new KmlAttachmentViewState.ShowResultMessageCommand(result);
    viewCommands.beforeApply(showResultMessageCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showKml(result
      );
    }
    viewCommands.afterApply(showResultMessageCommand);
  }

  @Override
  public void showLoading() {
    // showLoading has no arguments, so its command carries no state, but each call still queues
    // its own command instance.
    OpenShareFileFragmentCommand openShareFileFragmentCommand = new KmlAttachmentViewState.OpenShareFileFragmentCommand();
    viewCommands.beforeApply(openShareFileFragmentCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showLoading(
      );
    }
    viewCommands.afterApply(openShareFileFragmentCommand);
  }

  @Override
  public void showRoute(RouteFileDto dto) {
    KmlAttachmentViewState.ShowSaveDuplicateTrackKmlCommand showSaveDuplicateTrackKmlCommand = new KmlAttachmentViewState.ShowSaveDuplicateTrackKmlCommand(dto);
    viewCommands.beforeApply(showSaveDuplicateTrackKmlCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showRoute(dto
      );
    }
    viewCommands.afterApply(showSaveDuplicateTrackKmlCommand);
  }

  @Override
  public void showObjects(String name, int size, List<ObjectFilePortedDto> objects) {
    // The list is stored by reference, so any change the caller makes to objects before a replay
    // shows up in the replayed call.
    ShowDuplicateObjectDialogCommand showDuplicateObjectDialogCommand = new ShowDuplicateObjectDialogCommand(name, size, objects);
    viewCommands.beforeApply(showDuplicateObjectDialogCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showObjects(name, size, objects
      );
    }
    viewCommands.afterApply(showDuplicateObjectDialogCommand);
  }

  @Override
  public void showLayers(List<? extends Layer> list,
      List<ObjectFilePortedDto> objects) {
    // The command stores list as layers and objects as objectFiles, and apply passes them back in
    // the same order.
    OpenAddObjectToLayerDialogCommand openAddObjectToLayerDialogCommand = new OpenAddObjectToLayerDialogCommand(list, objects);
    viewCommands.beforeApply(openAddObjectToLayerDialogCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showLayers(list, objects
      );
    }
    viewCommands.afterApply(openAddObjectToLayerDialogCommand);
  }

  @Override
  public void showLayer(LayerFilePortedDto layer) {
    NavigateToLayerImportCommand navigateToLayerImportCommand = new NavigateToLayerImportCommand(layer);
    viewCommands.beforeApply(navigateToLayerImportCommand);
    if (hasNotView()) return;
    for (AttachmentMapView view : views) {
      view.showLayer(layer
      );
    }
    viewCommands.afterApply(navigateToLayerImportCommand);
  }

  /**
   * The command classes are inner rather than static, so each instance also holds a reference to
   * the view state that created it.
   */
  public class OpenExportKmlFileIntentCommand extends ViewCommand<AttachmentMapView> {
    public final String name;

    public final File file;

    OpenExportKmlFileIntentCommand(String name, File file) {
      // The first argument is the command's tag. The strategy class decides how the queue treats
      // the command before and after it is applied.
      super("openExportKmlFileIntent", OneExecutionStateStrategy.class);
      this.name = name;
      this.file = file;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showFile(name, file
      );
    }
  }

  public class ShowResultMessageCommand extends ViewCommand<AttachmentMapView> {
    public final KmlAttachmentResult result;

    ShowResultMessageCommand(KmlAttachmentResult result) {
      super("showResultMessage", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showKml(result
      );
    }
  }

  public class OpenShareFileFragmentCommand extends ViewCommand<AttachmentMapView> {
    OpenShareFileFragmentCommand() {
      super("openShareFileFragment", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showLoading(
      );
    }
  }

  public class ShowSaveDuplicateTrackKmlCommand extends ViewCommand<AttachmentMapView> {
    public final RouteFileDto dto;

    ShowSaveDuplicateTrackKmlCommand(RouteFileDto dto) {
      super("showSaveDuplicateTrackKmlDialog", OneExecutionStateStrategy.class);
      this.dto = dto;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showRoute(dto
      );
    }
  }

  public class ShowDuplicateObjectDialogCommand extends ViewCommand<AttachmentMapView> {
    public final String name;

    public final int size;

    public final List<ObjectFilePortedDto> objects;

    ShowDuplicateObjectDialogCommand(String name, int size,
        List<ObjectFilePortedDto> objects) {
      super("showDuplicateObjectDialog", OneExecutionStateStrategy.class);
      this.name = name;
      // size is kept as given and is not compared with objects.size(); apply passes both through
      // unchanged.
      this.size = size;
      this.objects = objects;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showObjects(name, size
          , objects
      );
    }
  }

  public class OpenAddObjectToLayerDialogCommand extends ViewCommand<AttachmentMapView> {
    public final List<? extends Layer> layers;

    public final List<ObjectFilePortedDto> objectFiles;

    OpenAddObjectToLayerDialogCommand(List<? extends Layer> layers,
        List<ObjectFilePortedDto> objectFiles) {
      super("openAddObjectToLayerDialog", OneExecutionStateStrategy.class);
      this.layers = layers;
      this.objectFiles = objectFiles;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      mvpView.showLayers(layers, objectFiles
      );
    }
  }

  public class NavigateToLayerImportCommand extends ViewCommand<AttachmentMapView> {
    public final LayerFilePortedDto dto;

    NavigateToLayerImportCommand(LayerFilePortedDto dto) {
      super("navigateToLayerImport", OneExecutionStateStrategy.class);
      this.dto = dto;
    }

    @Override
    public void apply(AttachmentMapView mvpView) {
      // A replay hands the view the same LayerFilePortedDto reference that showLayer received.
      mvpView.showLayer(dto
      );
    }
  }
}
