/*
 * Moxy view state for StatusView that turns each of its three calls into a command under
 * OneExecutionStateStrategy before passing the call to every attached view. That strategy keeps a
 * command queued until it has been applied once. A title, subtitle or busy flag set while no view
 * is attached is therefore delivered when a view attaches, then dropped. Each command's apply
 * calls the same StatusView method as the view-state method that created it.
 */
package app.frontline;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FrontlineView extends MvpViewState<StatusView> implements StatusView {
  @Override
  public void showTitle(String message) {
    FrontlineView.ShowInfoMessageCommand command =
        new FrontlineView.ShowInfoMessageCommand(message);
    viewCommands.beforeApply(command);
    // Returning here leaves the command in the queue, so it runs when a view attaches.
    if (hasNotView()) {
      return;
    }
    for (StatusView view : views) {
      view.showTitle(message);
    }
    // Lets the strategy remove the command now that the attached views have run it, so it is not
    // replayed again.
    viewCommands.afterApply(command);
  }

  @Override
  public void showSubtitle(String message) {
    FrontlineView.ShowSuccessMessageCommand command =
        new FrontlineView.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (StatusView view : views) {
      view.showSubtitle(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void setBusy(boolean updating) {
    // The flag is captured in the command, so a replay uses the value passed here. For example,
    // setBusy(true) with no view attached later calls setBusy(true) on the new view.
    FrontlineView.SetFrontlineUpdatingCommand command =
        new FrontlineView.SetFrontlineUpdatingCommand(updating);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (StatusView view : views) {
      view.setBusy(updating);
    }
    viewCommands.afterApply(command);
  }

  public class ShowInfoMessageCommand extends ViewCommand<StatusView> {
    public final String message;

    ShowInfoMessageCommand(String message) {
      super("showInfoMessage", OneExecutionStateStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(StatusView mvpView) {
      mvpView.showTitle(message);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<StatusView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", OneExecutionStateStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(StatusView mvpView) {
      mvpView.showSubtitle(message);
    }
  }

  /**
   * The tag "setFrontlineUpdating" is what the queue sees, while apply calls setBusy with the
   * stored flag.
   */
  public class SetFrontlineUpdatingCommand extends ViewCommand<StatusView> {
    public final boolean updating;

    SetFrontlineUpdatingCommand(boolean updating) {
      super("setFrontlineUpdating", OneExecutionStateStrategy.class);
      this.updating = updating;

    }

    @Override
    public void apply(StatusView mvpView) {
      mvpView.setBusy(updating);
    }
  }
}
