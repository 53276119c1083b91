/*
 * Moxy view state for TracksView. Each view method wraps its arguments in a command object,
 * records it in the command queue, forwards the call to every attached view, then tells the queue
 * it was applied. The queue's strategy decides whether the command is replayed later, so a view
 * that attaches after the call can still receive it. Each command's apply() calls the same
 * TracksView method that created it, which is what lets a replay reproduce the original call.
 */
package app.tracks2;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;
import com.gardavio.artos.milchat.model.map.route.RouteFileDto;

import java.io.File;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class TracksViewState extends MvpViewState<TracksView> implements TracksView {
  @Override
  public void showRouteFile(RouteFileDto routeFile) {
    // The command class and tag do not follow the method name (here ShowSaveDuplicateCommand for
    // showRouteFile); the pairing is fixed by which view method apply() calls.
    TracksViewState.ShowSaveDuplicateCommand command = new TracksViewState.ShowSaveDuplicateCommand(routeFile);
    // Recording happens before the attached-view check. With no view attached, the command stays
    // queued and is applied once a view attaches, and the early return also skips afterApply,
    // which leaves the command in the queue.
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showRouteFile(routeFile);
    }

    // afterApply lets the strategy drop a command that has now been delivered. With
    // OneExecutionStateStrategy the command is removed here, so it is not replayed when a view
    // reattaches.
    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress()
  {
    TracksViewState.OpenShareTrackCommand command = new TracksViewState.OpenShareTrackCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void shareFile(File file)
  {
    TracksViewState.ShowOpenGpxCommand command = new TracksViewState.ShowOpenGpxCommand(file);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.shareFile(file);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showTrackList(List<? extends TrackEntry> tracks)
  {
    TracksViewState.BindTracksCommand command = new TracksViewState.BindTracksCommand(tracks);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showTrackList(tracks);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showErrorMessage(String message)
  {
    TracksViewState.ShowErrorCommand command = new TracksViewState.ShowErrorCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showErrorMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showToastMessage(String message)
  {
    // ShowSuccessCommand uses SkipStrategy, so it is never kept in the queue: a toast raised while
    // no view is attached is lost rather than delivered later.
    TracksViewState.ShowSuccessCommand command = new TracksViewState.ShowSuccessCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showToastMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showTracks(List<? extends TrackEntry> tracks)
  {
    TracksViewState.ShowSearchResultCommand command = new TracksViewState.ShowSearchResultCommand(tracks);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showTracks(tracks);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(String path)
  {
    // showError receives a value named path and queues it under the tag openExportFileIntent;
    // apply() passes the same string back to showError.
    TracksViewState.OpenExportFileCommand command = new TracksViewState.OpenExportFileCommand(path);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.showError(path);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openFile(File file) {
    ShowImportPasswordCommand command = new ShowImportPasswordCommand(file);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(TracksView v : views) {
      v.openFile(file);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Commands keep the caller's list reference without copying it, so changes made to that list
   * before a replay show up when the command is applied.
   */
  public class BindTracksCommand extends ViewCommand<TracksView> {
    public final List<? extends TrackEntry> tracks;

    BindTracksCommand(List<? extends TrackEntry> tracks) {
      // The first argument is the tag that identifies the command in the queue.
      // OneExecutionStateStrategy delivers the command once, either now or on the next attach, and
      // then discards it.
      super("bind", OneExecutionStateStrategy.class);
      this.tracks = tracks;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showTrackList(tracks);
    }
  }

  public class ShowSearchResultCommand extends ViewCommand<TracksView> {
    public final List<? extends TrackEntry> tracks;

    ShowSearchResultCommand(List<? extends TrackEntry> tracks) {
      super("showSearchResult", OneExecutionStateStrategy.class);
      this.tracks = tracks;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showTracks(tracks);
    }
  }

  public class OpenShareTrackCommand extends ViewCommand<TracksView> {
    OpenShareTrackCommand() {
      super("openShareTrackFragment", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showProgress();
    }
  }

  public class ShowImportPasswordCommand extends ViewCommand<TracksView> {
    public final File file;

    ShowImportPasswordCommand(File file) {
      super("showImportTrackPasswordDialog", OneExecutionStateStrategy.class);
      this.file = file;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.openFile(file);
    }
  }

  public class ShowSaveDuplicateCommand extends ViewCommand<TracksView> {
    public final RouteFileDto routeFile;

    ShowSaveDuplicateCommand(RouteFileDto routeFile) {
      super("showSaveDuplicateTrackDialog", OneExecutionStateStrategy.class);
      this.routeFile = routeFile;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showRouteFile(routeFile);
    }
  }

  public class ShowOpenGpxCommand extends ViewCommand<TracksView> {
    public final File file;

    ShowOpenGpxCommand(File file) {
      super("showSelectAppToOpenGPXFile", OneExecutionStateStrategy.class);
      this.file = file;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.shareFile(file);
    }
  }

  public class OpenExportFileCommand extends ViewCommand<TracksView> {
    public final String path;

    OpenExportFileCommand(String path) {
      super("openExportFileIntent", OneExecutionStateStrategy.class);
      this.path = path;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showError(path);
    }
  }

  public class ShowSuccessCommand extends ViewCommand<TracksView> {
    public final String message;

    ShowSuccessCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showToastMessage(message);
    }
  }

  /**
   * Like ShowSuccessCommand, this uses SkipStrategy, so error messages reach only the views
   * attached at the moment of the call.
   */
  public class ShowErrorCommand extends ViewCommand<TracksView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showErrorMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(TracksView viewInstance) {
      viewInstance.showErrorMessage(message);
    }
  }
}
