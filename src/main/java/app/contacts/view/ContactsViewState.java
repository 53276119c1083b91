/*
 * Relays view calls from a presenter to every attached RouteInfoView, while letting Moxy decide
 * which calls are kept for views that attach later. Six of the methods wrap their arguments in a
 * ViewCommand and pass it to viewCommands.beforeApply. They then return early when no view is
 * attached; otherwise they call each view and then afterApply. The three remaining methods skip
 * the command queue and reach only the views attached at that moment. Each nested command's apply
 * replays its call on one view, using the tag and strategy given in its constructor.
 */
package app.contacts.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContactsViewState extends MvpViewState<RouteInfoView> implements
    RouteInfoView {

  @Override public void showMessage(String callname) {
    ShowContactCallnameCommand command = new ShowContactCallnameCommand(callname);
    // beforeApply runs before the no-view check, so the command is handed to its strategy even
    // when no view is listening. Under OneExecutionStateStrategy the command waits and is
    // delivered once to the next view that attaches.
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.showMessage(callname);
    }
    // afterApply lets the strategy keep or drop the command now that the current views have
    // received it.
    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int code) {
    ShowSuccessCodeCommand command = new ShowSuccessCodeCommand(code);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.showMessageRes(code);
    }
    viewCommands.afterApply(command);
  }

  @Override public void showToastMessage(String message) {
    ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.showToastMessage(message);
    }
    viewCommands.afterApply(command);
  }


  @Override public void onFailed(String error) {
    OnFailedCommand command = new OnFailedCommand(error);
    viewCommands.beforeApply(command);
    // Under SkipStrategy the command is not kept, so an error raised while no view is attached is
    // lost.
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.onFailed(error);
    }
    viewCommands.afterApply(command);
  }

  @Override public void showWarning(String error) {
    ShowMessageDialogCommand command = new ShowMessageDialogCommand(
        error);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.showWarning(error);
    }
    viewCommands.afterApply(command);
  }

  @Override public void hideProgress() {
    ShowContactInfoCommand command = new ShowContactInfoCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RouteInfoView client : views) {
      client.hideProgress();
    }
    viewCommands.afterApply(command);
  }

  /**
   * No command is created here. With no view attached the loop does nothing, and the message is
   * not replayed later.
   */
  @Override public void showInfoMessage(String message) {
    for (RouteInfoView client : views) {
      client.showInfoMessage(message);
    }
  }

  @Override public void showNewMessageAlert(String message) {
    for (RouteInfoView client : views) {
      client.showNewMessageAlert(message);
    }
  }

  @Override public void showErrorMessage(String message) {
    for (RouteInfoView client : views) {
      client.showErrorMessage(message);
    }
  }

  /**
   * Stores callname in a public final field, so the pending value stays readable while the command
   * waits in the queue.
   */
  public class ShowContactCallnameCommand extends ViewCommand<RouteInfoView> {
    public final String callname;

    ShowContactCallnameCommand(String callname) {
      super("showContactCallname", OneExecutionStateStrategy.class);
      this.callname = callname;
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.showMessage(callname);
    }
  }

  public class ShowContactInfoCommand extends ViewCommand<RouteInfoView> {
    /**
     * Its apply calls hideProgress, so a hide request made while no view is attached reaches the
     * view once when it attaches.
     */
    ShowContactInfoCommand() {
      super("showContactInfo", OneExecutionStateStrategy.class);
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class OnFailedCommand extends ViewCommand<RouteInfoView> {
    public final String error;

    OnFailedCommand(String error) {
      super("onFailed", SkipStrategy.class);
      this.error = error;
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.onFailed(error);
    }
  }

  public class ShowMessageDialogCommand extends ViewCommand<RouteInfoView> {
    public final String message;

    ShowMessageDialogCommand(String message) {
      super("showMessageDialog", SkipStrategy.class);
      this.message = message;
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.showWarning(message);
    }
  }

  public class ShowSuccessCodeCommand extends ViewCommand<RouteInfoView> {


    public final int code;

    ShowSuccessCodeCommand(int code) {
      super("showSuccessMessage", SkipStrategy.class);
      this.code = code;
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.showMessageRes(code);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<RouteInfoView> {

    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    public void apply(RouteInfoView mvpView) {
      mvpView.showToastMessage(message);
    }
  }
}
