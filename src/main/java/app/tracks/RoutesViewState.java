/*
 * Moxy view state for track list views. Each method wraps its arguments in a command, lets the
 * command queue record it, then forwards the call to every attached view. Both commands use
 * OneExecutionStateStrategy, so a command issued while no view is attached waits and is delivered
 * once to the next view.
 */
package app.tracks;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RoutesViewState extends MvpViewState<TrackListView> implements TrackListView {

	@Override
	public void showTracks(List<? extends TrackEntry> routes) {

		ShowRoutesCommand command = new ShowRoutesCommand(routes);
		this.viewCommands.beforeApply(command);

		// Returning here skips afterApply, which leaves the command queued for replay when a view
		// attaches.
		if (this.hasNotView()) {
			return;
		}

		for (TrackListView view : this.views) {
			view.showTracks(routes);
		}

		this.viewCommands.afterApply(command);
	}


	@Override
	public void showTrack(TrackEntry entry) {

		UpdateRouteCommand command = new UpdateRouteCommand(entry);
		this.viewCommands.beforeApply(command);

		if (this.hasNotView()) {
			return;
		}

		for (TrackListView view : this.views) {
			view.showTrack(entry);
		}

		this.viewCommands.afterApply(command);
	}


	/**
	 * Replays showTrack with the entry captured when the command was created.
	 */
	public class UpdateRouteCommand extends ViewCommand<TrackListView> {
		public final TrackEntry entry;

		UpdateRouteCommand(TrackEntry entry) {
			super("updateRoute", OneExecutionStateStrategy.class);
			this.entry = entry;
		}

		@Override
		public void apply(TrackListView view) {
			view.showTrack(entry);
		}
	}

	public class ShowRoutesCommand extends ViewCommand<TrackListView> {
		public final List<? extends TrackEntry> routes;

		ShowRoutesCommand(List<? extends TrackEntry> routes) {
			super("showRoutes", OneExecutionStateStrategy.class);
			this.routes = routes;
		}

		@Override
		public void apply(TrackListView view) {
			view.showTracks(routes);
		}
	}
}
