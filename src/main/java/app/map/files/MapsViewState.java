/*
 * Moxy view state for a LoadingView that records each call as a command and forwards it to every
 * attached view. The loading toggle uses OneExecutionStateStrategy, so a toggle made while no view
 * is attached is replayed once to the next view that attaches. The two message calls use
 * SkipStrategy and are never queued, so a message sent with no view attached is lost.
 */
package app.map.files;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class MapsViewState extends MvpViewState<LoadingView> implements LoadingView {

  @Override
  public void showLoading(boolean visible) {
    MapsViewState.UpdateEncodedCoordinatesStateCommand updateEncodedCoordinatesStateCommand = new MapsViewState.UpdateEncodedCoordinatesStateCommand(visible);
    viewCommands.beforeApply(updateEncodedCoordinatesStateCommand);
    // A loading command queued while no view is attached stays until delivered. A second such call
    // adds another command, so a view that attaches later gets both, in order.
    if (hasNotView()) return;
    for (LoadingView view : views) {
      view.showLoading(visible
      );
    }
    viewCommands.afterApply(updateEncodedCoordinatesStateCommand);
  }

  @Override
  public void showInfoMessage(String message) {
    ShowInfoMessageCommand showInfoMessageCommand = new MapsViewState.ShowInfoMessageCommand(message);
    viewCommands.beforeApply(showInfoMessageCommand);
    // Under SkipStrategy beforeApply queues nothing, so returning here drops the message for good.
    if (hasNotView()) return;
    for (LoadingView view : views) {
      view.showInfoMessage(message
      );
    }
    viewCommands.afterApply(showInfoMessageCommand);
  }

  @Override
  public void showToastMessage(String message) {
    ShowSuccessMessageCommand showSuccessMessageCommand = new MapsViewState.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(showSuccessMessageCommand);
    if (hasNotView()) return;
    for (LoadingView view : views) {
      view.showToastMessage(message
      );
    }
    // afterApply leaves the queue unchanged here, because the skipped command was never added to
    // it.
    viewCommands.afterApply(showSuccessMessageCommand);
  }

  public class UpdateEncodedCoordinatesStateCommand extends ViewCommand<LoadingView> {
    public final boolean visible;

    UpdateEncodedCoordinatesStateCommand(boolean visible) {
      super("updateEncodedCoordinatesState", OneExecutionStateStrategy.class);
      this.visible = visible;
    }

    @Override
    public void apply(LoadingView mvpView) {
      mvpView.showLoading(visible
      );
    }
  }

  public class ShowInfoMessageCommand extends ViewCommand<LoadingView> {
    public final String message;

    ShowInfoMessageCommand(String message) {
      // SkipStrategy delivers only to the views attached when the call is made and never replays
      // later.
      super("showInfoMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(LoadingView mvpView) {
      mvpView.showInfoMessage(message
      );
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<LoadingView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(LoadingView mvpView) {
      mvpView.showToastMessage(message
      );
    }
  }
}
