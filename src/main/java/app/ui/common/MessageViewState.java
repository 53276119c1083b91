/*
 * Moxy view state for BaseView with two queued calls and three direct ones. showNewMessageAlert
 * and showToastMessage go through the command queue with SkipStrategy, so they reach only views
 * attached at call time and are never replayed. The other three methods loop over the attached
 * views without recording anything.
 */
package app.ui.common;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class MessageViewState extends MvpViewState<BaseView> implements BaseView {
  @Override
  public void showNewMessageAlert(String message) {
    MessageViewState.ShowMessageCommand command = new MessageViewState.ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(BaseView v : views) {
      v.showNewMessageAlert(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showToastMessage(String message) {
    MessageViewState.ShowSuccessMessageCommand command = new MessageViewState.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for(BaseView v : views) {
      v.showToastMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int res) {
    // No command is made here, so with no view attached the loop runs zero times and the resource
    // id is dropped; a view that attaches later never sees it.
    for (BaseView v : views) {
      v.showMessageRes(res);
    }
  }

  @Override
  public void showInfoMessage(String message) {
    for (BaseView v : views) {
      v.showInfoMessage(message);
    }
  }

  @Override
  public void showErrorMessage(String message) {
    for (BaseView v : views) {
      v.showErrorMessage(message);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<BaseView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(BaseView viewInstance) {
      viewInstance.showToastMessage(message);
    }
  }

  public class ShowMessageCommand extends ViewCommand<BaseView> {
    public final String message;

    ShowMessageCommand(String message) {
      // The tag is showMessage while the view method is showNewMessageAlert; apply() decides what
      // runs.
      super("showMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(BaseView viewInstance) {
      viewInstance.showNewMessageAlert(message);
    }
  }
}
