/*
 * Moxy view state that forwards ChatArchiveView calls to every attached view. Error and success
 * messages are wrapped in commands and passed through the command queue before delivery. The other
 * four message methods loop over the attached views directly, so with no view attached they do
 * nothing.
 */
package app.chat.archive;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class ChatArchiveViewState extends MvpViewState<ChatArchiveView> implements ChatArchiveView {
  @Override
  public void showErrorMessage(String message) {
    // Under SkipStrategy the queue does not keep this command, so beforeApply stores nothing for a
    // view attached later.
    ChatArchiveViewState.ShowErrorMessageCommand command = new ChatArchiveViewState.ShowErrorMessageCommand(message);
    viewCommands.beforeApply(command);
    // With no view attached the message is dropped and afterApply is not reached.
    if (hasNotView()) {
      return;
    }
    for (ChatArchiveView view : views) {
      view.showErrorMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showSuccessMessage(String message) {
    ChatArchiveViewState.ShowSuccessMessageCommand command = new ChatArchiveViewState.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (ChatArchiveView view : views) {
      view.showSuccessMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int res) {
    // No command is created, so a view attached after this call never receives the resource id.
    for (ChatArchiveView view : views) {
      view.showMessageRes(res);
    }
  }

  @Override
  public void showInfoMessage(String message) {
    for (ChatArchiveView view : views) {
      view.showInfoMessage(message);
    }
  }

  @Override
  public void showNewMessageAlert(String message) {
    for (ChatArchiveView view : views) {
      view.showNewMessageAlert(message);
    }
  }

  @Override
  public void showToastMessage(String message) {
    for (ChatArchiveView view : views) {
      view.showToastMessage(message);
    }
  }

  /**
   * Inner (non-static) class, so each command holds a reference to the enclosing view state; the
   * string passed to super is the command tag the queue uses.
   */
  public class ShowSuccessMessageCommand extends ViewCommand<ChatArchiveView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(ChatArchiveView mvpView) {
      mvpView.showSuccessMessage(message);
    }
  }

  public class ShowErrorMessageCommand extends ViewCommand<ChatArchiveView> {
    public final String message;

    ShowErrorMessageCommand(String message) {
      super("showErrorMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(ChatArchiveView mvpView) {
      mvpView.showErrorMessage(message);
    }
  }
}
