/*
 * Every view method here follows the same steps: build the matching command object, pass it to
 * viewCommands.beforeApply, return early when no view is attached, otherwise call the same method
 * on each attached view and then pass the command to viewCommands.afterApply. The nested command
 * classes keep the call's arguments in final fields and, through apply, repeat the call on a view
 * that attaches later. Under OneExecutionStateStrategy, beforeApply queues the command and
 * afterApply removes it, so a call made while detached is replayed on the next attach and then
 * dropped. SkipStrategy never queues, so those calls are lost when no view is present.
 */
package app.map2;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint;
import com.gardavio.artos.milchat.data.db.entity.map.weather.WeatherCondition;
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * This sits between the presenter and every attached FenmeVikView. Each call is wrapped in a
 * ViewCommand whose strategy decides whether it waits in viewCommands for a view that attaches
 * later. Map, track and broadcast state use OneExecutionStateStrategy; the info, error and success
 * messages use SkipStrategy.
 */
public class MapViewState extends MvpViewState<FenmeVikView> implements FenmeVikView {

    /**
     * The users list goes into the command by reference, so if the caller edits that same list
     * before a view attaches, the replayed call sees the edited contents.
     */
    @Override
    public void showUsersLocationFromIncomingBroadcast(List<BroadcastEvent.UserLocationEvent> users) {
        ShowUsersLocationFromIncomingBroadcastCommand command = new ShowUsersLocationFromIncomingBroadcastCommand(users);
        // beforeApply must run before the view check: for this OneExecutionStateStrategy command
        // it is what puts the call into the queue, so a call made while no view is attached is not
        // lost.
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            // Returning here skips afterApply, which is why the queued command survives. Example:
            // with no view attached, this call is queued; when a view attaches later, the library
            // runs the command's apply on it and then removes it.
            return;
        }

        // Views already attached get the call directly, in whatever order views iterates; the
        // stored command is not used for them.
        for (FenmeVikView mView : views) {
            mView.showUsersLocationFromIncomingBroadcast(users);
        }

        // Runs only after every attached view has been called; for this strategy it takes the
        // command back out of the queue, so a view attaching later does not get the same locations
        // a second time.
        viewCommands.afterApply(command);
    }

    /**
     * Both lists are stored together in one command, so a replay hands the view the active and
     * stopped lists from the same call.
     */
    @Override
    public void showAllBroadcasts(List<GeolocationBroadcastData> activeBroadcasts, List<GeolocationBroadcastData> stoppedBroadcasts) {
        ShowAllBroadcastsCommand command = new ShowAllBroadcastsCommand(activeBroadcasts, stoppedBroadcasts);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showAllBroadcasts(activeBroadcasts, stoppedBroadcasts);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The TrackEntry reference is stored as-is, so a replay passes the same object, with whatever
     * state it holds by then.
     */
    @Override
    public void showTrackRecordingState(TrackEntry entry) {
        ShowTrackRecordingStateCommand command = new ShowTrackRecordingStateCommand(entry);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showTrackRecordingState(entry);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no data; the command only records that the call happened. If no view is attached, the
     * request waits in the queue and runs once on the next attach.
     */
    @Override
    public void openShareGeoPointFragment() {
        OpenShareGeoPointFragmentCommand command = new OpenShareGeoPointFragmentCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.openShareGeoPointFragment();
        }

        viewCommands.afterApply(command);
    }

    /**
     * accuracy, distance and duration are primitives copied into the command, so later changes by
     * the caller cannot alter a queued update. Each call made while detached queues its own
     * command, so five updates made then are all replayed in call order on attach.
     */
    @Override
    public void updateTrackRecordingPanel(float accuracy, double distance, long duration) {
        UpdateTrackRecordingPanelCommand command = new UpdateTrackRecordingPanelCommand(accuracy, distance, duration);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.updateTrackRecordingPanel(accuracy, distance, duration);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same queue-and-remove flow as openShareGeoPointFragment: kept while no view is attached,
     * removed once applied.
     */
    @Override
    public void openShareBroadcastGeolocationFragment() {
        OpenShareBroadcastGeolocationFragmentCommand command = new OpenShareBroadcastGeolocationFragmentCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.openShareBroadcastGeolocationFragment();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses SkipStrategy: neither beforeApply nor afterApply stores anything, so a message id sent
     * while no view is attached is dropped rather than shown later.
     */
    @Override
    public void showSuccessMessage(int messageId) {
        ShowSuccessMessageIdCommand command = new ShowSuccessMessageIdCommand(messageId);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showSuccessMessage(messageId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Like the other SkipStrategy messages, dropped when no view is attached; otherwise the string
     * is passed to each view unchanged, null included.
     */
    @Override
    public void showInfoMessage(String message) {
        ShowInfoMessageCommand command = new ShowInfoMessageCommand(message);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showInfoMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: showErrorMessage(m) with no view attached builds a command, hasNotView() is true
     * and the method returns; SkipStrategy stored nothing, so no view ever receives m.
     */
    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * count is copied as a primitive. Calls made while detached each add a command, so on attach
     * the view receives every count in order, ending with the latest.
     */
    @Override
    public void updateBroadcastItemCount(int count) {
        UpdateBroadcastItemCountCommand command = new UpdateBroadcastItemCountCommand(count);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.updateBroadcastItemCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Overload taking text instead of an id; its command class differs from the id version, but
     * both carry the tag showSuccessMessage.
     */
    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showSuccessMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * temperature and condition are kept in one command, so a replay always delivers the pair from
     * the same call.
     */
    @Override
    public void updateMapWeatherIcon(double temperature, WeatherCondition condition) {
        UpdateMapWeatherIconCommand command = new UpdateMapWeatherIconCommand(temperature, condition);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.updateMapWeatherIcon(temperature, condition);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The wildcard lets any list of a TrackPoint subtype pass through; the list is stored by
     * reference, not copied.
     */
    @Override
    public void updateTrackRecordingPath(List<? extends TrackPoint> points) {
        UpdateTrackRecordingPathCommand command = new UpdateTrackRecordingPathCommand(points);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.updateTrackRecordingPath(points);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries a single user's location event, where showUsersLocationFromIncomingBroadcast carries
     * a whole list.
     */
    @Override
    public void updateUserLocationFromIncomingBroadcast(BroadcastEvent.UserLocationEvent user) {
        UpdateUserLocationFromIncomingBroadcastCommand command = new UpdateUserLocationFromIncomingBroadcastCommand(user);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.updateUserLocationFromIncomingBroadcast(user);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The broadcast object captured here is the one replayed to a later view, once, then removed.
     */
    @Override
    public void incomingBroadcastStopped(GeolocationBroadcastData broadcast) {
        IncomingBroadcastStoppedCommand command = new IncomingBroadcastStoppedCommand(broadcast);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.incomingBroadcastStopped(broadcast);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Paused, resumed and stopped are separate commands. Example: pause then resume with no view
     * attached queues both; on attach the view receives trackRecordingPaused and then
     * trackRecordingResumed, in that order.
     */
    @Override
    public void trackRecordingResumed() {
        TrackRecordingResumedCommand command = new TrackRecordingResumedCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.trackRecordingResumed();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the info, error and success messages, this one uses OneExecutionStateStrategy, so a
     * call made while detached is kept and delivered after a later attach.
     */
    @Override
    public void showBroadcastCompletedMessage() {
        ShowBroadcastCompletedMessageCommand command = new ShowBroadcastCompletedMessageCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showBroadcastCompletedMessage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void trackRecordingStopped() {
        TrackRecordingStoppedCommand command = new TrackRecordingStoppedCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.trackRecordingStopped();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Counterpart of incomingBroadcastStopped with its own command class, so the two never replay
     * as each other.
     */
    @Override
    public void outgoingBroadcastStopped(GeolocationBroadcastData broadcast) {
        OutgoingBroadcastStoppedCommand command = new OutgoingBroadcastStoppedCommand(broadcast);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.outgoingBroadcastStopped(broadcast);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued while detached; if updateMapWeatherIcon is queued after it, the view receives both in
     * call order, the loading call first.
     */
    @Override
    public void showLoadingWeatherIcon() {
        ShowLoadingWeatherIconCommand command = new ShowLoadingWeatherIconCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.showLoadingWeatherIcon();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void trackRecordingPaused() {
        TrackRecordingPausedCommand command = new TrackRecordingPausedCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.trackRecordingPaused();
        }

        viewCommands.afterApply(command);
    }

    /**
     * trackCreated and showTrackRecordingState both take a TrackEntry but are distinct commands,
     * each replayed separately.
     */
    @Override
    public void trackCreated(TrackEntry entry) {
        TrackCreatedCommand command = new TrackCreatedCommand(entry);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.trackCreated(entry);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The boolean is copied into the command, so a replay delivers the value from the time of the
     * call.
     */
    @Override
    public void setWeatherEnabled(boolean enabled) {
        SetWeatherEnabledCommand command = new SetWeatherEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.setWeatherEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * No arguments; a single queued command stands for the whole call.
     */
    @Override
    public void allBroadcastStopped() {
        AllBroadcastStoppedCommand command = new AllBroadcastStoppedCommand();
        viewCommands.beforeApply(command);

        // if view currently is "destroyed" do not apply commands to it
        if (hasNotView()) {
            return;
        }

        for (FenmeVikView mView : views) {
            mView.allBroadcastStopped();
        }

        viewCommands.afterApply(command);
    }

    /**
     * These inner classes are not static, so each command also holds a reference to this
     * MapViewState. The first super argument is the command's tag; the second picks the strategy
     * viewCommands consults in beforeApply and afterApply.
     */
    public class UpdateMapWeatherIconCommand extends ViewCommand<FenmeVikView> {
        public final double temperature;
        public final WeatherCondition condition;

        UpdateMapWeatherIconCommand(double temperature, WeatherCondition condition) {
            super("updateMapWeatherIcon", OneExecutionStateStrategy.class);
            this.temperature = temperature;
            this.condition = condition;
        }

        /**
         * The library calls apply when replaying a queued command on a newly attached view; it
         * forwards the stored fields to the matching view method.
         */
        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.updateMapWeatherIcon(this.temperature, this.condition);
        }
    }

    public class SetWeatherEnabledCommand extends ViewCommand<FenmeVikView> {
        public final boolean enabled;

        SetWeatherEnabledCommand(boolean enabled) {
            super("setWeatherEnabled", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.setWeatherEnabled(this.enabled);
        }
    }

    public class ShowLoadingWeatherIconCommand extends ViewCommand<FenmeVikView> {
        ShowLoadingWeatherIconCommand() {
            super("showLoadingWeatherIcon", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showLoadingWeatherIcon();
        }
    }

    public class OpenShareGeoPointFragmentCommand extends ViewCommand<FenmeVikView> {
        OpenShareGeoPointFragmentCommand() {
            super("openShareGeoPointFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.openShareGeoPointFragment();
        }
    }

    public class OpenShareBroadcastGeolocationFragmentCommand extends ViewCommand<FenmeVikView> {
        OpenShareBroadcastGeolocationFragmentCommand() {
            super("openShareBroadcastGeolocationFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.openShareBroadcastGeolocationFragment();
        }
    }

    /**
     * The SkipStrategy class passed here is the only thing that makes info messages unqueued;
     * passing OneExecutionStateStrategy instead would make them wait for the next attached view.
     */
    public class ShowInfoMessageCommand extends ViewCommand<FenmeVikView> {
        public final String message;

        ShowInfoMessageCommand(String message) {
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showInfoMessage(this.message);
        }
    }

    /**
     * Shares the tag showSuccessMessage with ShowSuccessMessageCommand; the two differ only by
     * class, field type and the overload apply calls.
     */
    public class ShowSuccessMessageIdCommand extends ViewCommand<FenmeVikView> {
        public final int messageId;

        ShowSuccessMessageIdCommand(int messageId) {
            super("showSuccessMessage", SkipStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showSuccessMessage(this.messageId);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<FenmeVikView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showSuccessMessage(this.message);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<FenmeVikView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showErrorMessage(this.message);
        }
    }

    /**
     * Fields are public and final, so code holding the queued command can read the values but not
     * change them.
     */
    public class UpdateTrackRecordingPanelCommand extends ViewCommand<FenmeVikView> {
        public final float accuracy;
        public final double distance;
        public final long duration;

        UpdateTrackRecordingPanelCommand(float accuracy, double distance, long duration) {
            super("updateTrackRecordingPanel", OneExecutionStateStrategy.class);
            this.accuracy = accuracy;
            this.distance = distance;
            this.duration = duration;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.updateTrackRecordingPanel(this.accuracy, this.distance, this.duration);
        }
    }

    public class TrackCreatedCommand extends ViewCommand<FenmeVikView> {
        public final TrackEntry entry;

        TrackCreatedCommand(TrackEntry entry) {
            super("trackCreated", OneExecutionStateStrategy.class);
            this.entry = entry;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.trackCreated(this.entry);
        }
    }

    public class TrackRecordingStoppedCommand extends ViewCommand<FenmeVikView> {
        TrackRecordingStoppedCommand() {
            super("trackRecordingStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.trackRecordingStopped();
        }
    }

    public class ShowTrackRecordingStateCommand extends ViewCommand<FenmeVikView> {
        public final TrackEntry entry;

        ShowTrackRecordingStateCommand(TrackEntry entry) {
            super("showTrackRecordingState", OneExecutionStateStrategy.class);
            this.entry = entry;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showTrackRecordingState(this.entry);
        }
    }

    /**
     * Holds the caller's list itself, so the path a replay draws is the list's contents at replay
     * time, not at call time.
     */
    public class UpdateTrackRecordingPathCommand extends ViewCommand<FenmeVikView> {
        public final List<? extends TrackPoint> points;

        UpdateTrackRecordingPathCommand(List<? extends TrackPoint> points) {
            super("updateTrackRecordingPath", OneExecutionStateStrategy.class);
            this.points = points;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.updateTrackRecordingPath(this.points);
        }
    }

    public class TrackRecordingResumedCommand extends ViewCommand<FenmeVikView> {
        TrackRecordingResumedCommand() {
            super("trackRecordingResumed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.trackRecordingResumed();
        }
    }

    public class TrackRecordingPausedCommand extends ViewCommand<FenmeVikView> {
        TrackRecordingPausedCommand() {
            super("trackRecordingPaused", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.trackRecordingPaused();
        }
    }

    /**
     * Each list is kept as its own field, both set from a single call.
     */
    public class ShowAllBroadcastsCommand extends ViewCommand<FenmeVikView> {
        public final List<GeolocationBroadcastData> activeBroadcasts;

        public final List<GeolocationBroadcastData> stoppedBroadcasts;

        ShowAllBroadcastsCommand(List<GeolocationBroadcastData> activeBroadcasts, List<GeolocationBroadcastData> stoppedBroadcasts) {
            super("showAllBroadcasts", OneExecutionStateStrategy.class);
            this.activeBroadcasts = activeBroadcasts;
            this.stoppedBroadcasts = stoppedBroadcasts;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showAllBroadcasts(this.activeBroadcasts, this.stoppedBroadcasts);
        }
    }

    public class UpdateUserLocationFromIncomingBroadcastCommand extends ViewCommand<FenmeVikView> {
        public final BroadcastEvent.UserLocationEvent user;

        UpdateUserLocationFromIncomingBroadcastCommand(BroadcastEvent.UserLocationEvent user) {
            super("updateUserLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.updateUserLocationFromIncomingBroadcast(this.user);
        }
    }

    /**
     * Same shape as UpdateUserLocationFromIncomingBroadcastCommand but holding a list of events.
     */
    public class ShowUsersLocationFromIncomingBroadcastCommand extends ViewCommand<FenmeVikView> {
        public final List<BroadcastEvent.UserLocationEvent> users;

        ShowUsersLocationFromIncomingBroadcastCommand(List<BroadcastEvent.UserLocationEvent> users) {
            super("showUsersLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);
            this.users = users;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showUsersLocationFromIncomingBroadcast(this.users);
        }
    }

    public class OutgoingBroadcastStoppedCommand extends ViewCommand<FenmeVikView> {
        public final GeolocationBroadcastData broadcast;

        OutgoingBroadcastStoppedCommand(GeolocationBroadcastData broadcast) {
            super("outgoingBroadcastStopped", OneExecutionStateStrategy.class);
            this.broadcast = broadcast;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.outgoingBroadcastStopped(this.broadcast);
        }
    }

    public class IncomingBroadcastStoppedCommand extends ViewCommand<FenmeVikView> {
        public final GeolocationBroadcastData broadcast;

        IncomingBroadcastStoppedCommand(GeolocationBroadcastData broadcast) {
            super("incomingBroadcastStopped", OneExecutionStateStrategy.class);
            this.broadcast = broadcast;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.incomingBroadcastStopped(this.broadcast);
        }
    }

    /**
     * Every call creates a new instance, so several queued counts coexist until each is applied
     * and removed.
     */
    public class UpdateBroadcastItemCountCommand extends ViewCommand<FenmeVikView> {
        public final int count;

        UpdateBroadcastItemCountCommand(int count) {
            super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.updateBroadcastItemCount(this.count);
        }
    }

    public class AllBroadcastStoppedCommand extends ViewCommand<FenmeVikView> {
        AllBroadcastStoppedCommand() {
            super("allBroadcastStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.allBroadcastStopped();
        }
    }

    /**
     * Stored under OneExecutionStateStrategy, unlike the message commands above that use
     * SkipStrategy.
     */
    public class ShowBroadcastCompletedMessageCommand extends ViewCommand<FenmeVikView> {
        ShowBroadcastCompletedMessageCommand() {
            super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikView mViewCommand) {
            mViewCommand.showBroadcastCompletedMessage();
        }
    }
}
