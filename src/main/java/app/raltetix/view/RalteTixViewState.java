/*
 * Acts as a Moxy view state for StatusView. Three methods, showLoading, showError2 and
 * showContent, wrap their call in a command, register it with viewCommands, and then forward the
 * call to every attached view, so Moxy can replay the command according to its strategy. The other
 * four methods only forward to the views attached at that moment, so a view that attaches later
 * never sees those calls.
 */
package app.raltetix.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class RalteTixViewState extends MvpViewState<StatusView> implements StatusView {

  public class EnableContinueButtonCommand extends ViewCommand<StatusView> {
    /**
     * SkipStrategy keeps this command out of the replay queue, so it reaches only the views
     * attached at call time.
     */
    EnableContinueButtonCommand() {
      super("enableContinueButton", SkipStrategy.class);
    }

    @Override
    public void apply(StatusView viewState) {
      // Despite the command's name, applying it calls showLoading on the view.
      viewState.showLoading();
    }
  }

  @Override
  public void showLoading() {
    EnableContinueButtonCommand command = new EnableContinueButtonCommand();
    viewCommands.beforeApply(command);

    // With no view attached, the method returns before afterApply, so the command is left in
    // whatever state beforeApply put it.
    if (hasNotView()) {
      return;
    }

    for (StatusView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(command);
  }

  public class SetEmailErrorCommand extends ViewCommand<StatusView> {
    public final String error;
    SetEmailErrorCommand(String error) {
      super("setEmailError", SkipStrategy.class);
      this.error = error;
    }

    @Override
    public void apply(StatusView viewState) {
      viewState.showError2(error);
    }
  }

  @Override
  public void showError2(String exception) {
    SetEmailErrorCommand command = new SetEmailErrorCommand(exception);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (StatusView view : views) {
      view.showError2(exception);
    }

    viewCommands.afterApply(command);
  }

  public class NavigateToResponseRalteTixFragmentCommand extends ViewCommand<StatusView> {
    NavigateToResponseRalteTixFragmentCommand() {
      // OneExecutionStateStrategy keeps the command queued until it has run once, so a showContent
      // made with no view attached is delivered to the next view that attaches.
      super("navigateToResponseRalteTixFragment", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(StatusView viewState) {
      viewState.showContent();
    }
  }

  @Override
  public void showContent() {
    NavigateToResponseRalteTixFragmentCommand command = new NavigateToResponseRalteTixFragmentCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (StatusView view : views) {
      view.showContent();
    }

    viewCommands.afterApply(command);
  }

  /**
   * The calls from here to the end of the class never go through viewCommands, so no queue or
   * strategy applies to them.
   */
  @Override
  public void showProgress() {
    for (StatusView view : views) {
      view.showProgress();
    }
  }

  @Override
  public void hideProgress() {
    for (StatusView view : views) {
      view.hideProgress();
    }
  }

  @Override
  public void showMessage(String message) {
    for (StatusView view : views) {
      view.showMessage(message);
    }
  }

  @Override
  public void showError(String message) {
    for (StatusView view : views) {
      view.showError(message);
    }
  }
}
