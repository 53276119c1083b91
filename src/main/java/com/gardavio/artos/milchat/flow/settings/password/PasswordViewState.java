/*
 * Moxy view state for the password change screen: each PasswordView method is wrapped in a
 * command, recorded through viewCommands and forwarded to every attached view. passwordIsChanged,
 * incorrectOldPassword and onTooManyAttemptsResult use OneExecutionStateStrategy. If one of these
 * fires while no view is attached, it is queued and delivered once on the next attach. The three
 * field errors and the two message methods use SkipStrategy and are dropped when no view is
 * present.
 */
package com.gardavio.artos.milchat.flow.settings.password;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class PasswordViewState extends MvpViewState<PasswordView> implements PasswordView {

	/**
	 * A command with no fields, since passwordIsChanged takes no arguments. Replaying it only
	 * repeats the call.
	 */
	public class PasswordIsChangedCommand extends ViewCommand<PasswordView> {
		PasswordIsChangedCommand() {
			super("passwordIsChanged", OneExecutionStateStrategy.class);
		}

		public void apply(PasswordView mvpView) {
			mvpView.passwordIsChanged();
		}
	}

	@Override
	public void passwordIsChanged() {
		PasswordIsChangedCommand command = new PasswordIsChangedCommand();
		// Recording comes first so the strategy sees the command even if the early return below
		// fires. afterApply then removes the delivered one-execution command, so a reattach does
		// not repeat the signal.
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		// The call goes to every attached view, not just the most recent one.
		for (PasswordView view : views) {
			view.passwordIsChanged();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The error argument of setConfirmPasswordError is stored in the field message and passed back
	 * unchanged by apply.
	 */
	public class SetConfirmPasswordErrorCommand extends ViewCommand<PasswordView> {
		public final String message;

		SetConfirmPasswordErrorCommand(String message) {
			super("setConfirmPasswordError", SkipStrategy.class);
			this.message = message;
		}

		public void apply(PasswordView mvpView) {
			mvpView.setConfirmPasswordError(message);
		}
	}

	@Override
	public void setConfirmPasswordError(String error) {
		SetConfirmPasswordErrorCommand command = new SetConfirmPasswordErrorCommand(error);
		viewCommands.beforeApply(command);

		// SkipStrategy stored nothing in beforeApply, so returning here discards the error text
		// for good when no view is attached.
		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.setConfirmPasswordError(error);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * This command and ShowSuccessMessageCommand are built the same way but call different view
	 * methods. Only apply tells them apart.
	 */
	public class ShowMessageCommand extends ViewCommand<PasswordView> {
		public final String message;

		ShowMessageCommand(String message) {
			super("showMessage", SkipStrategy.class);
			this.message = message;
		}

		public void apply(PasswordView mvpView) {
			mvpView.showMessage(message);
		}
	}

	@Override
	public void showMessage(String message) {
		ShowMessageCommand command = new ShowMessageCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.showMessage(message);
		}

		viewCommands.afterApply(command);
	}

	public class ShowSuccessMessageCommand extends ViewCommand<PasswordView> {
		public final String message;

		ShowSuccessMessageCommand(String message) {
			super("showSuccessMessage", SkipStrategy.class);
			this.message = message;
		}

		public void apply(PasswordView mvpView) {
			mvpView.showSuccessMessage(message);
		}
	}

	@Override
	public void showSuccessMessage(String message) {
		ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.showSuccessMessage(message);
		}

		viewCommands.afterApply(command);
	}

	public class SetNewPasswordErrorCommand extends ViewCommand<PasswordView> {
		public final String message;

		SetNewPasswordErrorCommand(String message) {
			super("setNewPasswordError", SkipStrategy.class);
			this.message = message;
		}

		public void apply(PasswordView mvpView) {
			mvpView.setNewPasswordError(message);
		}
	}

	@Override
	public void setNewPasswordError(String error) {
		SetNewPasswordErrorCommand command = new SetNewPasswordErrorCommand(error);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.setNewPasswordError(error);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The old, new and confirm field errors are three separate commands with separate tags, so
	 * each field's error travels on its own.
	 */
	public class SetOldPasswordErrorCommand extends ViewCommand<PasswordView> {
		public final String message;

		SetOldPasswordErrorCommand(String message) {
			super("setOldPasswordError", SkipStrategy.class);
			this.message = message;
		}

		public void apply(PasswordView mvpView) {
			mvpView.setOldPasswordError(message);
		}
	}

	@Override
	public void setOldPasswordError(String error) {
		SetOldPasswordErrorCommand command = new SetOldPasswordErrorCommand(error);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.setOldPasswordError(error);
		}

		viewCommands.afterApply(command);
	}

	/**
	 * This outcome is one-execution rather than skipped, so a wrong old password reported while
	 * detached still reaches the screen after it reattaches.
	 */
	public class IncorrectOldPasswordCommand extends ViewCommand<PasswordView> {
		IncorrectOldPasswordCommand() {
			super("incorrectOldPassword", OneExecutionStateStrategy.class);
		}

		public void apply(PasswordView mvpView) {
			mvpView.incorrectOldPassword();
		}
	}

	@Override
	public void incorrectOldPassword() {
		IncorrectOldPasswordCommand command = new IncorrectOldPasswordCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.incorrectOldPassword();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * attemptTime is kept as a String and passed through as is. Nothing in this class parses or
	 * checks it.
	 */
	public class TooManyAttemptsResultCommand extends ViewCommand<PasswordView> {
		public final String attemptTime;

		TooManyAttemptsResultCommand(String attemptTime) {
			super("onTooManyAttemptsResult", OneExecutionStateStrategy.class);
			this.attemptTime = attemptTime;
		}

		public void apply(PasswordView mvpView) {
			mvpView.onTooManyAttemptsResult(attemptTime);
		}
	}

	@Override
	public void onTooManyAttemptsResult(String attemptTime) {
		// A lockout reported while no view is attached waits in the queue and is shown once when a
		// view attaches. It is then removed by afterApply on that replay.
		TooManyAttemptsResultCommand command = new TooManyAttemptsResultCommand(attemptTime);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (PasswordView view : views) {
			view.onTooManyAttemptsResult(attemptTime);
		}

		viewCommands.afterApply(command);
	}
}
