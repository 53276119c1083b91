/*
 * Moxy view state for CounterView. showCount, showErrorMessage and showSuccessMessage are wrapped
 * in SkipStrategy commands and reach only the views attached at call time. The other four message
 * methods bypass the command queue and loop over the attached views directly. Either way, a call
 * made while no view is attached is lost, because nothing is stored for replay.
 */
package app.support;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class SupportChatView extends MvpViewState<CounterView> implements CounterView {
  @Override
  public void showCount(int chatId) {
    // The int is stored in the command's chatId field, and apply passes it back to showCount
    // unchanged.
    SupportChatView.OpenSupportChatCommand command = new SupportChatView.OpenSupportChatCommand(chatId);
    viewCommands.beforeApply(command);
    // SkipStrategy keeps nothing in the queue, so returning here drops the call.
    if (hasNotView()) {
      return;
    }
    for (CounterView view : views) {
      view.showCount(chatId);
    }
    // Under SkipStrategy afterApply leaves the queue unchanged, so the command is never replayed.
    viewCommands.afterApply(command);
  }

  @Override
  public void showErrorMessage(String message) {
    SupportChatView.ShowErrorMessageCommand command = new SupportChatView.ShowErrorMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (CounterView view : views) {
      view.showErrorMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showSuccessMessage(String message) {
    SupportChatView.ShowSuccessMessageCommand command = new SupportChatView.ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }
    for (CounterView view : views) {
      view.showSuccessMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int res) {
    // No command is created, so views attached later do not receive this resource id.
    for (CounterView view : views) {
      view.showMessageRes(res);
    }
  }

  @Override
  public void showInfoMessage(String message) {
    for (CounterView view : views) {
      view.showInfoMessage(message);
    }
  }

  @Override
  public void showNewMessageAlert(String message) {
    for (CounterView view : views) {
      view.showNewMessageAlert(message);
    }
  }

  @Override
  public void showToastMessage(String message) {
    for (CounterView view : views) {
      view.showToastMessage(message);
    }
  }

  /**
   * The tag "openSupportChat" identifies the command to the queue and strategy; it need not match
   * the view method apply calls.
   */
  public class OpenSupportChatCommand extends ViewCommand<CounterView> {
    public final int chatId;

    OpenSupportChatCommand(int chatId) {
      super("openSupportChat", SkipStrategy.class);
      this.chatId = chatId;

    }

    @Override
    public void apply(CounterView mvpView) {
      mvpView.showCount(chatId);
    }
  }

  /**
   * Holds the message so apply can deliver it; under SkipStrategy it is never kept for replay.
   */
  public class ShowSuccessMessageCommand extends ViewCommand<CounterView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(CounterView mvpView) {
      mvpView.showSuccessMessage(message);
    }
  }

  public class ShowErrorMessageCommand extends ViewCommand<CounterView> {
    public final String message;

    ShowErrorMessageCommand(String message) {
      super("showErrorMessage", SkipStrategy.class);
      this.message = message;

    }

    @Override
    public void apply(CounterView mvpView) {
      mvpView.showErrorMessage(message);
    }
  }
}
