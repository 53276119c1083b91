/*
 * Moxy view state that sits between a presenter and the RouteMapView instances attached to it.
 * Each interface call wraps its arguments in a ViewCommand and records it in viewCommands
 * according to that command's strategy. It then forwards the call to every attached view and
 * finally lets afterApply update the stored history. With no view attached the method returns
 * early, and stored commands are replayed through apply when a view attaches. SkipStrategy
 * commands are not stored, so they reach only views attached at call time.
 */
package app.map.ruler;

import com.gardavio.artos.milchat.data.db.entity.map.object.CydazoTarget;
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;
import com.gardavio.artos.milchat.model.chat.message.LocationDto;
import com.gardavio.artos.milchat.model.map.route.RouteFileDto;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Реализация для RouteMapView
 */
public class RouteMapViewState extends MvpViewState<RouteMapView> implements RouteMapView {

	/**
	 * Имплементации методов интерфейса
	 */
	@Override
	public void objectChanged(CydazoTarget cydazoTarget) {
		// beforeApply has to run before the early return: it records the command, which is what
		// lets a call made with no view attached still reach a view later.
		ObjectChangedCommand objectChangedCommand = new ObjectChangedCommand(cydazoTarget);
		viewCommands.beforeApply(objectChangedCommand);

		// With no view attached, afterApply is not reached, so this OneExecutionStateStrategy
		// command stays queued for the next view that attaches.
		if (hasNotView()) {
			return;
		}

		// Every attached view receives the same CydazoTarget reference that was stored in the
		// command.
		for (RouteMapView routeMapView : views) {
			routeMapView.objectChanged(cydazoTarget);
		}

		// Runs only after all views have received the call; under OneExecutionStateStrategy this
		// drops the command so it is not replayed on the next attach.
		viewCommands.afterApply(objectChangedCommand);
	}

	@Override
	public void showSuccessMessage(String message) {
		// ShowSuccessMessageCommand uses SkipStrategy, so a message sent while no view is attached
		// is dropped instead of being shown later.
		ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
		viewCommands.beforeApply(showSuccessMessageCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.showSuccessMessage(message);
		}

		viewCommands.afterApply(showSuccessMessageCommand);
	}

	@Override
	public void objectAdded(CydazoTarget cydazoTarget) {
		ObjectAddedCommand objectAddedCommand = new ObjectAddedCommand(cydazoTarget);
		viewCommands.beforeApply(objectAddedCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.objectAdded(cydazoTarget);
		}

		viewCommands.afterApply(objectAddedCommand);
	}

	@Override
	public void objectRemoved(int markerId) {
		// The int id is captured by value, so a replay removes the same marker even if the
		// caller's variable changes afterwards.
		ObjectRemovedCommand objectRemovedCommand = new ObjectRemovedCommand(markerId);
		viewCommands.beforeApply(objectRemovedCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.objectRemoved(markerId);
		}

		viewCommands.afterApply(objectRemovedCommand);
	}

	@Override
	public void focusInObject(CydazoTarget cydazoTarget) {
		FocusInObjectCommand focusInObjectCommand = new FocusInObjectCommand(cydazoTarget);
		viewCommands.beforeApply(focusInObjectCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.focusInObject(cydazoTarget);
		}

		viewCommands.afterApply(focusInObjectCommand);
	}

	@Override
	public void focusOnUser(String nickname, LocationDto locationDto) {
		// The nickname and LocationDto are captured together, so a replayed command focuses on the
		// same pair of references the caller passed.
		FocusOnUserCommand focusOnUserCommand = new FocusOnUserCommand(nickname, locationDto);
		viewCommands.beforeApply(focusOnUserCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.focusOnUser(nickname, locationDto);
		}

		viewCommands.afterApply(focusOnUserCommand);
	}

	@Override
	public void routeAdded(TrackEntry trackEntry) {
		RouteAddedCommand routeAddedCommand = new RouteAddedCommand(trackEntry);
		viewCommands.beforeApply(routeAddedCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.routeAdded(trackEntry);
		}

		viewCommands.afterApply(routeAddedCommand);
	}

	@Override
	public void routeRemoved(int routeId) {
		// The route id is kept as an int in RouteRemovedCommand.id and replayed unchanged if no
		// view was attached.
		RouteRemovedCommand routeRemovedCommand = new RouteRemovedCommand(routeId);
		viewCommands.beforeApply(routeRemovedCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.routeRemoved(routeId);
		}

		viewCommands.afterApply(routeRemovedCommand);
	}

	@Override
	public void routeChanged(TrackEntry trackEntry) {
		RouteChangedCommand routeChangedCommand = new RouteChangedCommand(trackEntry);
		viewCommands.beforeApply(routeChangedCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.routeChanged(trackEntry);
		}

		viewCommands.afterApply(routeChangedCommand);
	}

	@Override
	public void updateFrontlineMap(List<RouteFileDto> routeFileDtos) {
		// The list reference itself is stored, not a copy. If the caller changes the list before a
		// queued command is replayed, the view sees the changed contents.
		UpdateFrontlineMapCommand updateFrontlineMapCommand = new UpdateFrontlineMapCommand(routeFileDtos);
		viewCommands.beforeApply(updateFrontlineMapCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.updateFrontlineMap(routeFileDtos);
		}

		viewCommands.afterApply(updateFrontlineMapCommand);
	}

	@Override
	public void updateAreaPolygons(List<RouteFileDto> routeFileDtos) {
		// Same list-reference capture as updateFrontlineMap, so a later replay reflects any change
		// the caller makes to the list in between.
		UpdateAreaPolygonsCommand updateAreaPolygonsCommand = new UpdateAreaPolygonsCommand(routeFileDtos);
		viewCommands.beforeApply(updateAreaPolygonsCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.updateAreaPolygons(routeFileDtos);
		}

		viewCommands.afterApply(updateAreaPolygonsCommand);
	}

	@Override
	public void showMessage(String text) {
		// SkipStrategy again: the text reaches only views attached right now and is never
		// replayed.
		ShowMessageCommand showMessageCommand = new ShowMessageCommand(text);
		viewCommands.beforeApply(showMessageCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.showMessage(text);
		}

		viewCommands.afterApply(showMessageCommand);
	}

	@Override
	public void openShareCydazoTargetFragment() {
		// Carries no arguments; the command exists so that the open request can be queued for a
		// view that attaches later.
		OpenShareCydazoTargetCommand openShareCydazoTargetCommand = new OpenShareCydazoTargetCommand();
		viewCommands.beforeApply(openShareCydazoTargetCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.openShareCydazoTargetFragment();
		}

		viewCommands.afterApply(openShareCydazoTargetCommand);
	}

	@Override
	public void openShareTrackFragment() {
		// Queued the same way as openShareCydazoTargetFragment, so a late-attaching view opens the
		// track share screen once.
		OpenShareTrackCommand openShareTrackCommand = new OpenShareTrackCommand();
		viewCommands.beforeApply(openShareTrackCommand);

		if (hasNotView()) {
			return;
		}

		for (RouteMapView routeMapView : views) {
			routeMapView.openShareTrackFragment();
		}

		viewCommands.afterApply(openShareTrackCommand);
	}

	/**
	 * Создание класса ViewCommand для каждого метода интерфейса
	 */
	public class ObjectChangedCommand extends ViewCommand<RouteMapView> {
		/**
		 * Holds the target reference passed at call time; apply hands this same reference to the
		 * view on replay.
		 */
		public final CydazoTarget cydazoTarget;

		ObjectChangedCommand(CydazoTarget cydazoTarget) {
			// The string is the tag Moxy records for the command; OneExecutionStateStrategy keeps
			// the command until it has been delivered once.
			super("objectChanged", OneExecutionStateStrategy.class);
			this.cydazoTarget = cydazoTarget;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.objectChanged(cydazoTarget);
		}
	}

	public class ShowSuccessMessageCommand extends ViewCommand<RouteMapView> {
		public final String message;

		ShowSuccessMessageCommand(String message) {
			// SkipStrategy means this command is never stored, so apply runs only if Moxy itself
			// invokes it.
			super("showSuccessMessage", SkipStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.showSuccessMessage(message);
		}
	}

	public class ObjectAddedCommand extends ViewCommand<RouteMapView> {
		public final CydazoTarget cydazoTarget;

		ObjectAddedCommand(CydazoTarget cydazoTarget) {
			super("objectAdded", OneExecutionStateStrategy.class);
			this.cydazoTarget = cydazoTarget;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.objectAdded(cydazoTarget);
		}
	}

	public class ObjectRemovedCommand extends ViewCommand<RouteMapView> {
		/**
		 * Named id, although the interface parameter is markerId; apply passes the value back
		 * unchanged.
		 */
		public final int id;

		ObjectRemovedCommand(int id) {
			super("objectRemoved", OneExecutionStateStrategy.class);
			this.id = id;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.objectRemoved(id);
		}
	}

	public class FocusInObjectCommand extends ViewCommand<RouteMapView> {
		public final CydazoTarget cydazoTarget;

		FocusInObjectCommand(CydazoTarget cydazoTarget) {
			super("focusInObject", OneExecutionStateStrategy.class);
			this.cydazoTarget = cydazoTarget;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.focusInObject(cydazoTarget);
		}
	}

	public class FocusOnUserCommand extends ViewCommand<RouteMapView> {
		public final String nickname;
		public final LocationDto locationDto;

		FocusOnUserCommand(String nickname, LocationDto locationDto) {
			// Both arguments are final, so a replay always uses the pair captured when the command
			// was created.
			super("focusOnUser", OneExecutionStateStrategy.class);
			this.nickname = nickname;
			this.locationDto = locationDto;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.focusOnUser(nickname, locationDto);
		}
	}

	public class RouteAddedCommand extends ViewCommand<RouteMapView> {
		public final TrackEntry trackEntry;

		RouteAddedCommand(TrackEntry trackEntry) {
			super("routeAdded", OneExecutionStateStrategy.class);
			this.trackEntry = trackEntry;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.routeAdded(trackEntry);
		}
	}

	public class RouteRemovedCommand extends ViewCommand<RouteMapView> {
		public final int id;

		RouteRemovedCommand(int id) {
			super("routeRemoved", OneExecutionStateStrategy.class);
			this.id = id;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.routeRemoved(id);
		}
	}

	public class RouteChangedCommand extends ViewCommand<RouteMapView> {
		public final TrackEntry trackEntry;

		RouteChangedCommand(TrackEntry trackEntry) {
			super("routeChanged", OneExecutionStateStrategy.class);
			this.trackEntry = trackEntry;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.routeChanged(trackEntry);
		}
	}

	public class UpdateFrontlineMapCommand extends ViewCommand<RouteMapView> {
		public final List<RouteFileDto> routeFileDtos;

		UpdateFrontlineMapCommand(List<RouteFileDto> routeFileDtos) {
			super("updateFrontlineMap", OneExecutionStateStrategy.class);
			// The same list reference passed to updateFrontlineMap, shared with the caller rather
			// than copied.
			this.routeFileDtos = routeFileDtos;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.updateFrontlineMap(routeFileDtos);
		}
	}

	public class UpdateAreaPolygonsCommand extends ViewCommand<RouteMapView> {
		public final List<RouteFileDto> routeFileDtos;

		UpdateAreaPolygonsCommand(List<RouteFileDto> routeFileDtos) {
			super("updateAreaPolygons", OneExecutionStateStrategy.class);
			this.routeFileDtos = routeFileDtos;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.updateAreaPolygons(routeFileDtos);
		}
	}

	public class ShowMessageCommand extends ViewCommand<RouteMapView> {
		public final String message;

		ShowMessageCommand(String message) {
			// The tag differs from ShowSuccessMessageCommand's, but both use SkipStrategy, so
			// neither is kept for replay.
			super("showMessage", SkipStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.showMessage(message);
		}
	}

	public class OpenShareCydazoTargetCommand extends ViewCommand<RouteMapView> {
		OpenShareCydazoTargetCommand() {
			// No state to capture: the tag and strategy alone describe the command, and apply just
			// reopens the screen.
			super("openShareCydazoTargetFragment", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.openShareCydazoTargetFragment();
		}
	}

	public class OpenShareTrackCommand extends ViewCommand<RouteMapView> {
		OpenShareTrackCommand() {
			// Like OpenShareCydazoTargetCommand, delivered once and then removed by
			// OneExecutionStateStrategy.
			super("openShareTrackFragment", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(RouteMapView mvpView) {
			mvpView.openShareTrackFragment();
		}
	}
}
