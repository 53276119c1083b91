/*
 * Stands in for a SocialAccountView in Moxy, passing presenter calls on to every attached view.
 * Most methods wrap the call in a ViewCommand and register it with viewCommands.beforeApply. They
 * return early if no view is attached; otherwise they call each view and then afterApply. The
 * command's strategy decides what a late view sees. SkipStrategy commands are not kept, so with no
 * view attached they are lost. OneExecutionStateStrategy commands stay queued until one view
 * receives them, then are removed. The command class names do not match the view methods they
 * replay, so go by each apply body.
 */
package app.account.view;

import com.gardavio.artos.dradanix.model.dto.user.SocialType;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class AccountViewState extends MvpViewState<SocialAccountView>
    implements SocialAccountView {

  @Override
  public void showLoading() {
    // CallNameChangedCommand replays showLoading under SkipStrategy, so a loading call made while
    // no view is attached is dropped.
    CallNameChangedCommand command = new CallNameChangedCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showLoading();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showSocialLinked(SocialType socialType) {
    // UpdateDisconnectedCommand uses OneExecutionStateStrategy. If no view is attached,
    // showSocialLinked is kept and replayed once to the next view that attaches.
    UpdateDisconnectedCommand command = new UpdateDisconnectedCommand(socialType);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showSocialLinked(socialType);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showLinkError() {
    // DisableDeleteButtonCommand's apply calls showLinkError, and SkipStrategy means the error is
    // not kept for a later view.
    DisableDeleteButtonCommand command = new DisableDeleteButtonCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showLinkError();
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void hideLoading() {
    // EnableDeleteButtonCommand's apply calls hideLoading, so it pairs with the showLoading
    // command above. Both skip views that attach later.
    EnableDeleteButtonCommand command = new EnableDeleteButtonCommand();
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.hideLoading();
    }
    viewCommands.afterApply(command);
  }

  // Plain messages, not kept for a view that attaches later.
  @Override
  public void showMessageRes(int res) {
    // These two bypass viewCommands, so with no view attached the loop runs zero times and nothing
    // is recorded.
    for (SocialAccountView view : views) {
      view.showMessageRes(res);
    }
  }

  @Override
  public void showInfoMessage(String message) {
    for (SocialAccountView view : views) {
      view.showInfoMessage(message);
    }
  }

  @Override
  public void showNewMessageAlert(String message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showNewMessageAlert(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showErrorMessage(String message) {
    ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showErrorMessage(message);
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

    for (SocialAccountView view : views) {
      view.showToastMessage(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showSocialUnlinked(SocialType socialType) {
    // UpdateConnectedCommand replays showSocialUnlinked, the reverse of its name. Like the linked
    // case, it is kept for one later view.
    UpdateConnectedCommand command = new UpdateConnectedCommand(socialType);
    viewCommands.beforeApply(command);
    if (hasNotView()) {
      return;
    }

    for (SocialAccountView view : views) {
      view.showSocialUnlinked(socialType);
    }
    viewCommands.afterApply(command);
  }

  public class CallNameChangedCommand extends ViewCommand<SocialAccountView> {
    CallNameChangedCommand() {
      super("callNameChanged", SkipStrategy.class);
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showLoading();
    }
  }

  public class UpdateConnectedCommand extends ViewCommand<SocialAccountView> {
    /**
     * Stored so a replay to a later view passes the same SocialType the presenter sent.
     */
    public final SocialType socialType;

    UpdateConnectedCommand(SocialType socialType) {
      super("updateConnected", OneExecutionStateStrategy.class);
      this.socialType = socialType;
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showSocialUnlinked(socialType);
    }
  }

  public class UpdateDisconnectedCommand extends ViewCommand<SocialAccountView> {
    public final SocialType socialType;

    UpdateDisconnectedCommand(SocialType socialType) {
      super("updateDisconnected", OneExecutionStateStrategy.class);
      this.socialType = socialType;
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showSocialLinked(socialType);
    }
  }

  public class DisableDeleteButtonCommand extends ViewCommand<SocialAccountView> {
    DisableDeleteButtonCommand() {
      super("disableDeleteButton", SkipStrategy.class);
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showLinkError();
    }
  }

  public class EnableDeleteButtonCommand extends ViewCommand<SocialAccountView> {
    EnableDeleteButtonCommand() {
      super("enableDeleteButton", SkipStrategy.class);
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.hideLoading();
    }
  }

  public class ShowMessageCommand extends ViewCommand<SocialAccountView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showNewMessageAlert(message);
    }
  }

  public class ShowSuccessMessageCommand extends ViewCommand<SocialAccountView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showToastMessage(message);
    }
  }

  public class ShowErrorMessageCommand extends ViewCommand<SocialAccountView> {
    public final String message;

    ShowErrorMessageCommand(String message) {
      super("showErrorMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SocialAccountView viewObject) {
      viewObject.showErrorMessage(message);
    }
  }
}
