package app.chat.archive;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Each view call is wrapped in a command so the Moxy strategy decides what views attached later
 * receive.
 */
public class ChatArchiveView extends MvpViewState<ChatArchiveView2> implements ChatArchiveView2 {
  @Override
  public void showErrorMessage(String message) {
    ChatArchiveView.ShowErrorMessageCommand command = new ChatArchiveView.ShowErrorMessageCommand(message);
    // Runs before the no-view check so the strategy sees every command, even when no view is
    // attached.
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (ChatArchiveView2 view : views) {
      view.showErrorMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showSuccessMessage(String message) {
    ChatArchiveView.ShowSuccessMessageCommand command = new ChatArchiveView.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (ChatArchiveView2 view : views) {
      view.showSuccessMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int res) {
    for (ChatArchiveView2 view : views) {
      view.showMessageRes(res);
    }
  }

  @Override
  public void showInfoMessage(String message) {
    for (ChatArchiveView2 view : views) {
      view.showInfoMessage(message);
    }
  }

  @Override
  public void showNewMessageAlert(String message) {
    for (ChatArchiveView2 view : views) {
      view.showNewMessageAlert(message);
    }
  }

  @Override
  public void showToastMessage(String message) {
    for (ChatArchiveView2 view : views) {
      view.showToastMessage(message);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<ChatArchiveView2> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      // SkipStrategy keeps nothing for views that attach afterwards, so a message sent while
      // detached is never shown.
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(ChatArchiveView2 mvpView) {
      mvpView.showSuccessMessage(message);
    }
  }

  public class ShowErrorMessageCommand extends ViewCommand<ChatArchiveView2> {
    public final String message;

    ShowErrorMessageCommand(String message) {
      super("showErrorMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(ChatArchiveView2 mvpView) {
      mvpView.showErrorMessage(message);
    }
  }
}
