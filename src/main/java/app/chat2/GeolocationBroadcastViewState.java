/*
 * Moxy view state for TrackRecordingSkipView. Each view method wraps its arguments in a command,
 * records the command through viewCommands, forwards the call to every attached view and then
 * reports the command as applied. The strategy class of each command decides whether it stays
 * queued for replay to views that attach later or is dropped. A replay calls the command's apply,
 * which repeats the same view call with the stored arguments.
 */
package app.chat2;

import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class GeolocationBroadcastViewState extends MvpViewState<TrackRecordingSkipView> implements TrackRecordingSkipView {
	@Override
	public void showIncomingUsersLocation(List<BroadcastEvent.UserLocationEvent> eventList) {
		ShowUsersLocationCommand command = new ShowUsersLocationCommand(eventList);
		// beforeApply runs before the view check, so the strategy can store the command even when
		// no view is attached.
		viewCommands.beforeApply(command);

		// With no view attached the method returns here and afterApply is skipped. A
		// OneExecutionStateStrategy command therefore stays queued for the next view that
		// attaches.
		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.showIncomingUsersLocation(eventList);
		}

		// afterApply lets a one-shot strategy remove the command once the attached views have
		// received it, so it is not replayed on the next attach.
		viewCommands.afterApply(command);
	}


	@Override
	public void showAllBroadcasts(List<GeolocationBroadcastData> outgoingData, List<GeolocationBroadcastData> incomingData) {
		// The command keeps both lists in the order they were passed, so a replay calls
		// showAllBroadcasts with the same first and second argument.
		ShowAllBroadcastsCommand command = new ShowAllBroadcastsCommand(outgoingData, incomingData);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.showAllBroadcasts(outgoingData, incomingData);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showNewMessageAlert(String message) {
		// ShowMessageCommand uses SkipStrategy, so an alert sent while no view is attached is not
		// stored and is never shown later.
		ShowMessageCommand command = new ShowMessageCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.showNewMessageAlert(message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void updateBroadcastItemCount(int count) {
		// Each count gets its own command. If several counts arrive while no view is attached, all
		// of them are queued and replayed in order, not only the latest.
		UpdateBroadcastItemCountCommand command = new UpdateBroadcastItemCountCommand(count);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.updateBroadcastItemCount(count);
		}

		viewCommands.afterApply(command);
	}


	@Override
	public void showToastMessage(String message) {
		// Also uses SkipStrategy, so a toast reaches only the views attached at the moment of the
		// call.
		ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.showToastMessage(message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void updateUserLocationFromIncomingBroadcast(BroadcastEvent.UserLocationEvent event) {
		// A single location update is queued like the list form until one delivery has happened.
		UpdateUserLocationCommand command = new UpdateUserLocationCommand(event);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.updateUserLocationFromIncomingBroadcast(event);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void incomingBroadcastStopped(GeolocationBroadcastData broadcast) {
		// The stopped broadcast is held by reference in the command until it is delivered.
		IncomingBroadcastStoppedCommand command = new IncomingBroadcastStoppedCommand(broadcast);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.incomingBroadcastStopped(broadcast);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showBroadcastCompletedMessage() {
		// The command takes no arguments, so a replay only repeats the call itself.
		ShowBroadcastCompletedMessageCommand command = new ShowBroadcastCompletedMessageCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.showBroadcastCompletedMessage();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void outgoingBroadcastStopped(GeolocationBroadcastData broadcast) {
		OutgoingBroadcastStoppedCommand command = new OutgoingBroadcastStoppedCommand(broadcast);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.outgoingBroadcastStopped(broadcast);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void allBroadcastStopped() {
		// Like the completed message, this command carries only its tag and strategy.
		AllBroadcastStoppedCommand command = new AllBroadcastStoppedCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for (TrackRecordingSkipView view : views) {
			view.allBroadcastStopped();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Keeps the event list by reference without copying it, so changes made to that list before a
	 * replay are visible to the view.
	 */
	public class ShowUsersLocationCommand extends ViewCommand<TrackRecordingSkipView> {

		public final List<BroadcastEvent.UserLocationEvent> users;

		ShowUsersLocationCommand(List<BroadcastEvent.UserLocationEvent> eventList) {
			super("showUsersLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);

			users = eventList;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.showIncomingUsersLocation(users);
		}
	}

	/**
	 * Holds one location event and replays it through updateUserLocationFromIncomingBroadcast.
	 */
	public class UpdateUserLocationCommand extends ViewCommand<TrackRecordingSkipView> {

		public final BroadcastEvent.UserLocationEvent user;

		UpdateUserLocationCommand(BroadcastEvent.UserLocationEvent event) {
			super("updateUserLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);

			user = event;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.updateUserLocationFromIncomingBroadcast(user);
		}
	}

	/**
	 * Passes its two lists back to the view in the same order it received them.
	 */
	public class ShowAllBroadcastsCommand extends ViewCommand<TrackRecordingSkipView> {
		public final List<GeolocationBroadcastData> broadcasts;
		public final List<GeolocationBroadcastData> otherBroadcasts;

		ShowAllBroadcastsCommand(List<GeolocationBroadcastData> incomingData, List<GeolocationBroadcastData> outgoingData) {
			super("showAllBroadcasts", OneExecutionStateStrategy.class);
			broadcasts = incomingData;
			otherBroadcasts = outgoingData;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.showAllBroadcasts(broadcasts, otherBroadcasts);
		}
	}

	/**
	 * Registered under SkipStrategy, so it is never kept for a view that attaches later.
	 */
	public class ShowMessageCommand extends ViewCommand<TrackRecordingSkipView> {

		public final String message;

		ShowMessageCommand(String newMessage) {
			super("showMessage", SkipStrategy.class);

			message = newMessage;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.showNewMessageAlert(message);
		}
	}

	/**
	 * The count is a primitive copied when the command is created, so a replay shows the value
	 * from the time of the call.
	 */
	public class UpdateBroadcastItemCountCommand extends ViewCommand<TrackRecordingSkipView> {

		public final int count;

		UpdateBroadcastItemCountCommand(int pCount) {
			super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
			count = pCount;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.updateBroadcastItemCount(count);
		}
	}

	/**
	 * Holds the stopped incoming broadcast by reference for one delivery.
	 */
	public class IncomingBroadcastStoppedCommand extends ViewCommand<TrackRecordingSkipView> {
		public final GeolocationBroadcastData broadcast;

		IncomingBroadcastStoppedCommand(GeolocationBroadcastData broadcastData) {
			super("incomingBroadcastStopped", OneExecutionStateStrategy.class);
			broadcast = broadcastData;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.incomingBroadcastStopped(broadcast);
		}
	}

	/**
	 * Holds the stopped outgoing broadcast by reference for one delivery.
	 */
	public class OutgoingBroadcastStoppedCommand extends ViewCommand<TrackRecordingSkipView> {
		public final GeolocationBroadcastData broadcast;

		OutgoingBroadcastStoppedCommand(GeolocationBroadcastData broadcastData) {
			super("outgoingBroadcastStopped", OneExecutionStateStrategy.class);
			broadcast = broadcastData;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.outgoingBroadcastStopped(broadcast);
		}
	}

	/**
	 * Has no arguments; apply only repeats allBroadcastStopped on the view.
	 */
	public class AllBroadcastStoppedCommand extends ViewCommand<TrackRecordingSkipView> {

		AllBroadcastStoppedCommand() {
			super("allBroadcastStopped", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.allBroadcastStopped();
		}
	}

	public class ShowBroadcastCompletedMessageCommand extends ViewCommand<TrackRecordingSkipView> {

		ShowBroadcastCompletedMessageCommand() {
			super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.showBroadcastCompletedMessage();
		}
	}

	/**
	 * Registered under SkipStrategy; apply calls showToastMessage with the stored text.
	 */
	public class ShowSuccessMessageCommand extends ViewCommand<TrackRecordingSkipView> {

		public final String message;

		ShowSuccessMessageCommand(String newMessage) {
			super("showSuccessMessage", SkipStrategy.class);

			message = newMessage;
		}

		@Override
		public void apply(TrackRecordingSkipView trackRecordingSkipView) {
			trackRecordingSkipView.showToastMessage(message);
		}
	}
}
