/*
 * Moxy view state for an OwnerView. Each method wraps its call in a ViewCommand and registers it
 * with viewCommands. It stops there if no view is attached; otherwise it calls every view, then
 * afterApply. The two message commands use SkipStrategy and are lost when no view is present. The
 * dialog command uses OneExecutionStateStrategy and is kept until one view receives it.
 */
package app.search.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class SearchViewState extends MvpViewState<OwnerView> implements OwnerView {

  @Override
  public void showNewMessageAlert(String message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (OwnerView view : views) {
      view.showNewMessageAlert(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showToastMessage(String message) {
    ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (OwnerView view : views) {
      view.showToastMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showOwnerDialog() {
    // UpdateChangeCommand's apply opens the owner dialog. Because it is queued under
    // OneExecutionStateStrategy, a dialog requested with no view attached still opens once on the
    // next attached view.
    UpdateChangeCommand command = new UpdateChangeCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (OwnerView view : views) {
      view.showOwnerDialog();
    }
    viewCommands.afterApply(command);
  }

  /**
   * Carries no arguments, so each replay calls showOwnerDialog with nothing else.
   */
  public class UpdateChangeCommand extends ViewCommand<OwnerView> {
    UpdateChangeCommand() {
      super("updateChange", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(OwnerView viewObject) {
      viewObject.showOwnerDialog();
    }
  }

  public class ShowMessageCommand extends ViewCommand<OwnerView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(OwnerView viewObject) {
      viewObject.showNewMessageAlert(message);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<OwnerView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(OwnerView viewObject) {
      viewObject.showToastMessage(message);
    }
  }
}
