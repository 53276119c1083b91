/*
 * Moxy view state that records each ProfileImageView call as a ViewCommand in viewCommands,
 * forwards it to every attached view, and then lets afterApply update the stored history.
 * reloadImage uses OneExecutionStateStrategy, so it is kept until one delivery takes place. The
 * three message calls use SkipStrategy, so they reach only views attached at call time.
 */
package app.view.profile;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Реализация для ProfileImageView
 */
public class ProfileImageViewState extends MvpViewState<ProfileImageView> implements ProfileImageView {

	/**
	 * Имплементации методов интерфейса
	 */
	@Override
	public void reloadImage() {
		// If no view is attached, the command stays queued and the image reload is replayed once
		// when a view attaches.
		ReloadImageCommand reloadImageCommand = new ReloadImageCommand();
		viewCommands.beforeApply(reloadImageCommand);

		// The early return skips afterApply, which would otherwise drop the one-execution command
		// before any view had received it.
		if (hasNotView()) {
			return;
		}

		for (ProfileImageView profileImageView : views) {
			profileImageView.reloadImage();
		}

		viewCommands.afterApply(reloadImageCommand);
	}

	@Override
	public void showSuccessResId(int messageId) {
		// The message is given as a resource id, and SkipStrategy drops it if no view is attached.
		ShowSuccessResIdCommand showSuccessResIdCommand = new ShowSuccessResIdCommand(messageId);
		viewCommands.beforeApply(showSuccessResIdCommand);

		if (hasNotView()) {
			return;
		}

		for (ProfileImageView profileImageView : views) {
			profileImageView.showSuccessResId(messageId);
		}

		viewCommands.afterApply(showSuccessResIdCommand);
	}

	@Override
	public void showErrorMessage(String text) {
		// Errors are not stored either, so an error raised while no view is attached is never
		// shown.
		ShowErrorTextCommand showErrorTextCommand = new ShowErrorTextCommand(text);
		viewCommands.beforeApply(showErrorTextCommand);

		if (hasNotView()) {
			return;
		}

		for (ProfileImageView profileImageView : views) {
			profileImageView.showErrorMessage(text);
		}

		viewCommands.afterApply(showErrorTextCommand);
	}

	@Override
	public void showSuccessMessage(String text) {
		// Same handling as showSuccessResId, but with a ready-made string instead of a resource
		// id.
		ShowSuccessTextCommand showSuccessTextCommand = new ShowSuccessTextCommand(text);
		viewCommands.beforeApply(showSuccessTextCommand);

		if (hasNotView()) {
			return;
		}

		for (ProfileImageView profileImageView : views) {
			profileImageView.showSuccessMessage(text);
		}

		viewCommands.afterApply(showSuccessTextCommand);
	}

	/**
	 * Создание класса ViewCommand для каждого метода интерфейса
	 */
	public class ReloadImageCommand extends ViewCommand<ProfileImageView> {
		ReloadImageCommand() {
			// OneExecutionStateStrategy removes the command in afterApply once every attached view
			// has reloaded.
			super("reloadImage", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ProfileImageView mvpView) {
			mvpView.reloadImage();
		}
	}

	public class ShowSuccessResIdCommand extends ViewCommand<ProfileImageView> {
		public final int messageId;

		ShowSuccessResIdCommand(int messageId) {
			// Its tag matches ShowSuccessTextCommand's even though apply calls showSuccessResId;
			// both use SkipStrategy, so neither command is kept for replay.
			super("showSuccessMessage", SkipStrategy.class);
			this.messageId = messageId;
		}

		@Override
		public void apply(ProfileImageView mvpView) {
			mvpView.showSuccessResId(messageId);
		}
	}

	public class ShowErrorTextCommand extends ViewCommand<ProfileImageView> {
		public final String message;

		ShowErrorTextCommand(String message) {
			// Captures the error text exactly as passed and hands the same reference to
			// showErrorMessage in apply.
			super("showErrorMessage", SkipStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(ProfileImageView mvpView) {
			mvpView.showErrorMessage(message);
		}
	}

	public class ShowSuccessTextCommand extends ViewCommand<ProfileImageView> {
		public final String message;

		ShowSuccessTextCommand(String message) {
			// Shares its tag with ShowSuccessResIdCommand; apply delivers the stored string to
			// showSuccessMessage.
			super("showSuccessMessage", SkipStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(ProfileImageView mvpView) {
			mvpView.showSuccessMessage(message);
		}
	}
}
