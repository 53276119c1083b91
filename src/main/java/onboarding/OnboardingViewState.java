/*
 * Moxy view state for TrackStateView. Each interface call wraps itself in a command, lets the
 * queue's strategy record it through beforeApply, forwards the call to every attached view, then
 * calls afterApply. With no view attached, the method stops after recording, so the strategy alone
 * decides what a later view replays. Several command classes and tags are named differently from
 * the methods they replay, and showError(String) bypasses the queue.
 */
package onboarding;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class OnboardingViewState extends MvpViewState<TrackStateView> implements TrackStateView {

	@Override
	public void showProgress() {

		ShowProgressCommand command = new ShowProgressCommand();
		this.viewCommands.beforeApply(command);

		// AddToEndSingleStrategy keeps only the newest command of each class at the end of the
		// queue, so a view attaching later replays the latest showProgress and hideProgress in the
		// order they last happened.
		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.showProgress();
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void showMessage(String message) {

		ShowErrorCommand command = new ShowErrorCommand(message);
		this.viewCommands.beforeApply(command);

		// SkipStrategy records nothing, so a message sent while no view is attached is lost.
		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.showMessage(message);
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void hideProgress() {

		HideProgressCommand command = new HideProgressCommand();
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.hideProgress();
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void showLoading() {

		// Queued as StartAppCommand under OneExecutionStateStrategy: it is held until one view
		// receives it, then removed.
		StartAppCommand command = new StartAppCommand();
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.showLoading();
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void showError() {

		// Recorded as OpenLoginScreenCommand, whose apply calls showError().
		OpenLoginScreenCommand command = new OpenLoginScreenCommand();
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.showError();
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void hideLoading() {

		// Recorded as OpenAccountsCommand, whose apply calls hideLoading.
		OpenAccountsCommand command = new OpenAccountsCommand();
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.hideLoading();
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void showContent() {

		// Recorded as OpenPersonalizationCommand, whose apply calls showContent.
		OpenPersonalizationCommand command = new OpenPersonalizationCommand();
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackStateView view : this.views) {
			view.showContent();
		}

		this.viewCommands.afterApply(command);
	}


	public class OpenLoginScreenCommand extends ViewCommand<TrackStateView> {
		OpenLoginScreenCommand() {
			super("openLoginScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.showError();
		}
	}

	public class OpenAccountsCommand extends ViewCommand<TrackStateView> {
		OpenAccountsCommand() {
			super("openAnotherPersonalAccountsScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.hideLoading();
		}
	}

	public class OpenPersonalizationCommand extends ViewCommand<TrackStateView> {
		OpenPersonalizationCommand() {
			super("openPersonalizationScreen", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.showContent();
		}
	}

	public class StartAppCommand extends ViewCommand<TrackStateView> {
		StartAppCommand() {
			super("startApp", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.showLoading();
		}
	}

	/**
	 * Carries the message for apply, but SkipStrategy never keeps the command for replay.
	 */
	public class ShowErrorCommand extends ViewCommand<TrackStateView> {
		public final String message;

		ShowErrorCommand(String message) {
			super("showErrorMessage", SkipStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(TrackStateView view) {
			view.showMessage(message);
		}
	}

	public class ShowProgressCommand extends ViewCommand<TrackStateView> {
		ShowProgressCommand() {
			super("showProgress", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.showProgress();
		}
	}

	public class HideProgressCommand extends ViewCommand<TrackStateView> {
		HideProgressCommand() {
			super("hideProgress", AddToEndSingleStrategy.class);
		}

		@Override
		public void apply(TrackStateView view) {
			view.hideProgress();
		}
	}

	/**
	 * Forwards straight to the attached views without creating a command, so nothing is recorded:
	 * a view that attaches later never sees this message, and with no views the call does nothing.
	 */
	@Override
	public void showError(String message) {
		for (TrackStateView view : views) {
			view.showError(message);
		}
	}
}
