/*
 * Moxy view state for FenmeVikButtonSource that turns each view call into a command object and
 * either delivers it to the attached views or holds it for later. Every method follows the same
 * order: build the command, hand it to viewCommands.beforeApply, return early if no view is
 * attached, otherwise call the same method on each view in views and then pass the command to
 * viewCommands.afterApply. All eight commands use OneExecutionStateStrategy, which queues a
 * command in beforeApply and removes it in afterApply. A call made while detached is therefore
 * replayed once through the command's apply when a view attaches, while a call made while attached
 * is not replayed to views attached later.
 */
package app.broadcast;

import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastEvent;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GeolocationBroadcastViewState extends MvpViewState<FenmeVikButtonSource> implements FenmeVikButtonSource {
    /**
     * Queues the location list before checking for views, so the list reaches a view even when it
     * arrives before any view attaches.
     */
    @Override
    public void showUsersLocation(List<BroadcastEvent.UserLocationEvent> list) {
        ShowUsersLocationCommand showUsersLocationCommand = new ShowUsersLocationCommand(list);
        this.viewCommands.beforeApply(showUsersLocationCommand);
        // Returning here skips afterApply, which keeps the command queued for replay to the next
        // view that attaches.
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.showUsersLocation(list);
        }
        // Runs only after every attached view has been called, dropping the command from the queue
        // so it is not delivered a second time.
        this.viewCommands.afterApply(showUsersLocationCommand);
    }

    @Override
    public void showAllBroadcasts(List<GeolocationBroadcastData> list, List<GeolocationBroadcastData> list2) {
        ShowAllBroadcastsCommand showAllBroadcastsCommand = new ShowAllBroadcastsCommand(list, list2);
        this.viewCommands.beforeApply(showAllBroadcastsCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.showAllBroadcasts(list, list2);
        }
        this.viewCommands.afterApply(showAllBroadcastsCommand);
    }

    @Override
    public void updateBroadcastItemCount(int i) {
        UpdateBroadcastItemCountCommand updateBroadcastItemCountCommand = new UpdateBroadcastItemCountCommand(i);
        this.viewCommands.beforeApply(updateBroadcastItemCountCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.updateBroadcastItemCount(i);
        }
        this.viewCommands.afterApply(updateBroadcastItemCountCommand);
    }

    @Override
    public void updateUserLocationFromIncomingBroadcast(BroadcastEvent.UserLocationEvent userLocationEvent) {
        UpdateUserLocationCommand updateUserLocationCommand = new UpdateUserLocationCommand(userLocationEvent);
        this.viewCommands.beforeApply(updateUserLocationCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.updateUserLocationFromIncomingBroadcast(userLocationEvent);
        }
        this.viewCommands.afterApply(updateUserLocationCommand);
    }

    /**
     * Carries the broadcast data unchanged to each view; incoming and outgoing stops use separate
     * commands and separate view methods.
     */
    @Override
    public void incomingBroadcastStopped(GeolocationBroadcastData geolocationBroadcastData) {
        IncomingBroadcastStoppedCommand incomingBroadcastStoppedCommand = new IncomingBroadcastStoppedCommand(geolocationBroadcastData);
        this.viewCommands.beforeApply(incomingBroadcastStoppedCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.incomingBroadcastStopped(geolocationBroadcastData);
        }
        this.viewCommands.afterApply(incomingBroadcastStoppedCommand);
    }

    @Override
    public void showBroadcastCompletedMessage() {
        ShowBroadcastCompletedMessageCommand showBroadcastCompletedMessageCommand = new ShowBroadcastCompletedMessageCommand();
        this.viewCommands.beforeApply(showBroadcastCompletedMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.showBroadcastCompletedMessage();
        }
        this.viewCommands.afterApply(showBroadcastCompletedMessageCommand);
    }

    @Override
    public void outgoingBroadcastStopped(GeolocationBroadcastData geolocationBroadcastData) {
        OutgoingBroadcastStoppedCommand outgoingBroadcastStoppedCommand = new OutgoingBroadcastStoppedCommand(geolocationBroadcastData);
        this.viewCommands.beforeApply(outgoingBroadcastStoppedCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.outgoingBroadcastStopped(geolocationBroadcastData);
        }
        this.viewCommands.afterApply(outgoingBroadcastStoppedCommand);
    }

    /**
     * Takes no arguments, so its command carries no payload and replay only repeats the call.
     */
    @Override
    public void allBroadcastStopped() {
        AllBroadcastStoppedCommand allBroadcastStoppedCommand = new AllBroadcastStoppedCommand();
        this.viewCommands.beforeApply(allBroadcastStoppedCommand);
        if (this.hasNotView()) {
            return;
        }
        for (FenmeVikButtonSource fenmeVikButtonSource : this.views) {
            fenmeVikButtonSource.allBroadcastStopped();
        }
        this.viewCommands.afterApply(allBroadcastStoppedCommand);
    }

    /**
     * Replays showAllBroadcasts with the two lists captured when the call was made; the
     * constructor stores the list references as given, without copying them.
     */
    public class ShowAllBroadcastsCommand extends ViewCommand<FenmeVikButtonSource> {
        public final List<GeolocationBroadcastData> broadcasts;
        public final List<GeolocationBroadcastData> otherBroadcasts;

        ShowAllBroadcastsCommand(List<GeolocationBroadcastData> list, List<GeolocationBroadcastData> list2) {
            // The tag passed to super labels the command; OneExecutionStateStrategy queues and
            // removes the command object itself and does not look at the tag.
            super("showAllBroadcasts", OneExecutionStateStrategy.class);
            this.broadcasts = list;
            this.otherBroadcasts = list2;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.showAllBroadcasts(broadcasts, otherBroadcasts);
        }
    }

    /**
     * Replays updateUserLocationFromIncomingBroadcast with the single event captured at call time.
     */
    public class UpdateUserLocationCommand extends ViewCommand<FenmeVikButtonSource> {
        public final BroadcastEvent.UserLocationEvent userLocation;

        UpdateUserLocationCommand(BroadcastEvent.UserLocationEvent userLocationEvent) {
            super("updateUserLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);
            this.userLocation = userLocationEvent;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.updateUserLocationFromIncomingBroadcast(userLocation);
        }
    }

    public class ShowUsersLocationCommand extends ViewCommand<FenmeVikButtonSource> {
        public final List<BroadcastEvent.UserLocationEvent> usersLocation;

        ShowUsersLocationCommand(List<BroadcastEvent.UserLocationEvent> list) {
            // This tag, showUsersLocationFromIncomingBroadcast, does not match the method name
            // showUsersLocation; apply still calls showUsersLocation.
            super("showUsersLocationFromIncomingBroadcast", OneExecutionStateStrategy.class);
            this.usersLocation = list;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.showUsersLocation(usersLocation);
        }
    }

    /**
     * Holds the data given to outgoingBroadcastStopped and passes it back unchanged on replay.
     */
    public class OutgoingBroadcastStoppedCommand extends ViewCommand<FenmeVikButtonSource> {
        public final GeolocationBroadcastData broadcast;

        OutgoingBroadcastStoppedCommand(GeolocationBroadcastData geolocationBroadcastData) {
            super("outgoingBroadcastStopped", OneExecutionStateStrategy.class);
            this.broadcast = geolocationBroadcastData;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.outgoingBroadcastStopped(broadcast);
        }
    }

    /**
     * Same shape as the outgoing command but replays incomingBroadcastStopped, so the two stop
     * events stay distinct in the queue.
     */
    public class IncomingBroadcastStoppedCommand extends ViewCommand<FenmeVikButtonSource> {
        public final GeolocationBroadcastData broadcast;

        IncomingBroadcastStoppedCommand(GeolocationBroadcastData geolocationBroadcastData) {
            super("incomingBroadcastStopped", OneExecutionStateStrategy.class);
            this.broadcast = geolocationBroadcastData;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.incomingBroadcastStopped(broadcast);
        }
    }

    public class UpdateBroadcastItemCountCommand extends ViewCommand<FenmeVikButtonSource> {
        /**
         * Stored as a primitive int, so the replayed count is exactly the value passed at call
         * time.
         */
        public final int itemCount;

        UpdateBroadcastItemCountCommand(int i) {
            super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
            this.itemCount = i;
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.updateBroadcastItemCount(itemCount);
        }
    }

    /**
     * Replays allBroadcastStopped; with no fields, two queued instances still replay as two
     * separate calls.
     */
    public class AllBroadcastStoppedCommand extends ViewCommand<FenmeVikButtonSource> {
        AllBroadcastStoppedCommand() {
            super("allBroadcastStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.allBroadcastStopped();
        }
    }

    /**
     * Replays showBroadcastCompletedMessage; because of the one-execution strategy, a message
     * issued while no view is attached still appears once when one attaches.
     */
    public class ShowBroadcastCompletedMessageCommand extends ViewCommand<FenmeVikButtonSource> {
        ShowBroadcastCompletedMessageCommand() {
            super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FenmeVikButtonSource fenmeVikButtonSource) {
            fenmeVikButtonSource.showBroadcastCompletedMessage();
        }
    }
}
