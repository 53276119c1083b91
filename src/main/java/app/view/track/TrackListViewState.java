/*
 * Implements TrackListView as a Moxy view state by two paths. showTrack and showEmpty build a
 * command and record it before delivery. They return early when no view is attached, and otherwise
 * call each view and then record completion. The five message methods bypass the queue entirely
 * and call whatever views are attached, so a message sent with none attached is lost.
 */
package app.view.track;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for TrackListView. showTrack and showEmpty run once (queued until a view
 * attaches); the MessageView commands use SkipStrategy and go straight to the attached views.
 */
public class TrackListViewState extends MvpViewState<TrackListView> implements TrackListView {

	@Override
	public void showTrack(TrackEntry track) {
		ShowTrackCommand command = new ShowTrackCommand(track);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		// Views are called directly rather than through command.apply, with the same track the
		// command captured.
		for (TrackListView view : views) {
			view.showTrack(track);
		}

		// Recording completion after delivery lets the one-execution strategy drop the command, so
		// it is not replayed on the next attach.
		viewCommands.afterApply(command);
	}

	@Override
	public void showEmpty() {
		ShowEmptyCommand command = new ShowEmptyCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackListView view : views) {
			view.showEmpty();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showMessageRes(int res) {
		// No command is built, so nothing is stored or replayed; with no views the loop does
		// nothing.
		for (TrackListView view : views) {
			view.showMessageRes(res);
		}
	}

	@Override
	public void showInfoMessage(String message) {
		for (TrackListView view : views) {
			view.showInfoMessage(message);
		}
	}

	@Override
	public void showNewMessageAlert(String message) {
		for (TrackListView view : views) {
			view.showNewMessageAlert(message);
		}
	}

	@Override
	public void showErrorMessage(String message) {
		for (TrackListView view : views) {
			view.showErrorMessage(message);
		}
	}

	@Override
	public void showToastMessage(String message) {
		for (TrackListView view : views) {
			view.showToastMessage(message);
		}
	}

	/**
	 * apply is used when the queue replays the command to a view that attaches later, passing the
	 * track captured at the call.
	 */
	public class ShowTrackCommand extends ViewCommand<TrackListView> {
		public final TrackEntry track;

		ShowTrackCommand(TrackEntry track) {
			super("showTrack", OneExecutionStateStrategy.class);
			this.track = track;
		}

		@Override
		public void apply(TrackListView view) {
			view.showTrack(track);
		}
	}

	public class ShowEmptyCommand extends ViewCommand<TrackListView> {
		ShowEmptyCommand() {
			super("showEmpty", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackListView view) {
			view.showEmpty();
		}
	}
}
