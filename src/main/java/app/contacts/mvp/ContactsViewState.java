/*
 * Moxy view state placed between the contacts presenter and its attached views. Seven of its
 * methods wrap their arguments in a ViewCommand and pass it to viewCommands.beforeApply so the
 * command's strategy can record it. They then forward the call to every attached view and call
 * afterApply; with no view attached they stop after beforeApply, leaving the command to whatever
 * the strategy kept. The four show* message methods skip the command queue and reach only the
 * views attached at that moment. Each inner command class replays one view method with the
 * argument captured when it was created.
 */
package app.contacts.mvp;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContactsViewState extends MvpViewState<ContactRequestView>
    implements ContactRequestView {

  /**
   * Uses a one-execution command, which Moxy holds until a view applies it once and then drops, so
   * a view that attaches later still receives it if none is attached now.
   */
  @Override public void onThirdActionRequested(String contactInfo) {
    OpenUnknownContactInfoCommand openUnknownContactCommand =
        new OpenUnknownContactInfoCommand(contactInfo);
    viewCommands.beforeApply(openUnknownContactCommand);

    // Returning before afterApply is what leaves a queued command pending; the loop and afterApply
    // run only when at least one view is attached.
    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.onThirdActionRequested(contactInfo);
    }

    // afterApply runs only after every view has handled the call, letting the strategy drop or
    // keep the command.
    viewCommands.afterApply(openUnknownContactCommand);
  }

  @Override public void acceptContact(String userId) {
    AcceptContactCommand acceptContactCommand = new AcceptContactCommand(userId);
    viewCommands.beforeApply(acceptContactCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.acceptContact(userId);
    }

    viewCommands.afterApply(acceptContactCommand);
  }

  @Override public void showToastMessage(String message) {
    // The message travels in a skip-strategy command, which Moxy does not store, so a toast sent
    // while no view is attached is lost.
    ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
    viewCommands.beforeApply(showSuccessMessageCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.showToastMessage(message);
    }

    viewCommands.afterApply(showSuccessMessageCommand);
  }

  @Override public void declineContact(String userId) {
    DeclineContactCommand declineContactCommand = new DeclineContactCommand(userId);
    viewCommands.beforeApply(declineContactCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.declineContact(userId);
    }

    viewCommands.afterApply(declineContactCommand);
  }

  @Override public void onRequestsUpdated() {
    NotifyContactRequestChangedCommand notifyContactRequestCommand
        = new NotifyContactRequestChangedCommand();
    viewCommands.beforeApply(notifyContactRequestCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.onRequestsUpdated();
    }

    viewCommands.afterApply(notifyContactRequestCommand);
  }

  @Override public void onFailed(String message) {
    OnFailedCommand onFailedCommand = new OnFailedCommand(message);
    viewCommands.beforeApply(onFailedCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.onFailed(message);
    }

    viewCommands.afterApply(onFailedCommand);
  }

  @Override public void onCallRequested(String clientId) {
    // Calls onCallRequested on the views but is recorded under the tag openPersonalChat with the
    // one-execution strategy, so it waits for a view the same way onThirdActionRequested does.
    OpenPersonalChatCommand onCallRequestedCommand = new OpenPersonalChatCommand(clientId);
    viewCommands.beforeApply(onCallRequestedCommand);

    if (hasNotView()) {
      return;
    }

    for (ContactRequestView view : views) {
      view.onCallRequested(clientId);
    }

    viewCommands.afterApply(onCallRequestedCommand);
  }

  /**
   * No command is created here or in the three methods below, so nothing is recorded: with no
   * views attached the loop does nothing and the message is not replayed later.
   */
  @Override public void showMessageRes(int res) {
    for (ContactRequestView view : views) {
      view.showMessageRes(res);
    }
  }

  @Override public void showInfoMessage(String message) {
    for (ContactRequestView view : views) {
      view.showInfoMessage(message);
    }
  }

  @Override public void showNewMessageAlert(String message) {
    for (ContactRequestView view : views) {
      view.showNewMessageAlert(message);
    }
  }

  @Override public void showErrorMessage(String message) {
    for (ContactRequestView view : views) {
      view.showErrorMessage(message);
    }
  }

  /**
   * Zero-argument command that replays onRequestsUpdated; the tag string passed to super
   * identifies it inside the command queue.
   */
  public class NotifyContactRequestChangedCommand
      extends ViewCommand<ContactRequestView> {
    NotifyContactRequestChangedCommand() {
      super("notifyContactRequestChanged", OneExecutionStateStrategy.class);
    }

    @Override public void apply(ContactRequestView view) {
      view.onRequestsUpdated();
    }
  }

  public class OpenUnknownContactInfoCommand
      extends ViewCommand<ContactRequestView> {
    public final String contactInfo;

    OpenUnknownContactInfoCommand(String contactInfo) {
      super("openUnknownContactInfo", OneExecutionStateStrategy.class);
      this.contactInfo = contactInfo;
    }

    @Override public void apply(ContactRequestView view) {
      view.onThirdActionRequested(contactInfo);
    }
  }

  /**
   * Named for success messages, but it replays showToastMessage with whatever text it captured.
   */
  public class ShowSuccessMessageCommand
      extends ViewCommand<ContactRequestView> {
    public final String message;

    ShowSuccessMessageCommand(String message) {
      super("showSuccessMessage", SkipStrategy.class);
      this.message = message;
    }

    @Override public void apply(ContactRequestView view) {
      view.showToastMessage(message);
    }
  }

  public class AcceptContactCommand
      extends ViewCommand<ContactRequestView> {
    public final String userId;

    AcceptContactCommand(String userId) {
      super("acceptContact", SkipStrategy.class);
      this.userId = userId;
    }

    @Override public void apply(ContactRequestView view) {
      view.acceptContact(userId);
    }
  }

  public class DeclineContactCommand
      extends ViewCommand<ContactRequestView> {
    public final String userId;

    DeclineContactCommand(String userId) {
      super("declineContact", SkipStrategy.class);
      this.userId = userId;
    }

    @Override public void apply(ContactRequestView view) {
      view.declineContact(userId);
    }
  }

  /**
   * Failure text is delivered with the skip strategy, so it reaches only the views present when
   * onFailed is called.
   */
  public class OnFailedCommand
      extends ViewCommand<ContactRequestView> {
    public final String message;

    OnFailedCommand(String message) {
      super("onFailed", SkipStrategy.class);
      this.message = message;
    }

    @Override public void apply(ContactRequestView view) {
      view.onFailed(message);
    }
  }

  public class OpenPersonalChatCommand
      extends ViewCommand<ContactRequestView> {
    public final String clientId;

    OpenPersonalChatCommand(String clientId) {
      super("openPersonalChat", OneExecutionStateStrategy.class);
      this.clientId = clientId;
    }

    @Override public void apply(ContactRequestView view) {
      view.onCallRequested(clientId);
    }
  }
}
