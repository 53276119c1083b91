/*
 * Moxy view state for the chat broadcasting screen, standing between the presenter and any
 * attached ChatBroadcastingView. Each view method wraps its arguments in a command, hands it to
 * viewCommands.beforeApply, forwards the call to every attached view, then calls afterApply; with
 * no view attached it returns right after beforeApply. All seven commands use
 * OneExecutionStateStrategy, which keeps a command issued while no view is attached, runs it once
 * through apply when a view attaches, then drops it.
 */
package app.chat.broadcast;

import app.geolocation.di.BroadcastDirection;

import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChatBroadcastingViewState extends MvpViewState<ChatBroadcastingView> implements ChatBroadcastingView {

    /**
     * The command keeps the two list references, not copies, so a list changed after this call is
     * what a later replay shows.
     */
    @Override
    public void showAllBroadcastsInChat(List<GeolocationBroadcastData> broadcasts, List<GeolocationBroadcastData> otherBroadcasts) {
        ShowAllBroadcastsCommand command = new ShowAllBroadcastsCommand(broadcasts, otherBroadcasts);
        // beforeApply has to come before the view check: it is what records the command, so a call
        // made while detached is not lost.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        // views holds every attached view; each gets the same arguments.
        for (ChatBroadcastingView view : this.views) {
            view.showAllBroadcastsInChat(broadcasts, otherBroadcasts);
        }

        // Reached only after at least one view has run the call, letting the strategy drop the
        // command so it is not replayed later.
        this.viewCommands.afterApply(command);
    }

    /**
     * Each call builds its own command; several calls made while detached are queued separately
     * and replayed in order rather than merged into the latest time.
     */
    @Override
    public void updateTime(long time, boolean isActive) {
        UpdateTimeCommand command = new UpdateTimeCommand(time, isActive);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.updateTime(time, isActive);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * count is copied into the command as an int, so a replay shows the value from call time.
     */
    @Override
    public void updateBroadcastItemCount(int count) {
        UpdateItemCountCommand command = new UpdateItemCountCommand(count);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.updateBroadcastItemCount(count);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * data and direction travel together; broadcastStopped below follows the same shape for the
     * end of a broadcast.
     */
    @Override
    public void broadcastStarted(GeolocationBroadcastData data, BroadcastDirection direction) {
        BroadcastStartedCommand command = new BroadcastStartedCommand(data, direction);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.broadcastStarted(data, direction);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The command carries no arguments, so replaying it just repeats the message call.
     */
    @Override
    public void showBroadcastCompletedMessage() {
        ShowBroadcastCompletedMessageCommand command = new ShowBroadcastCompletedMessageCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.showBroadcastCompletedMessage();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void allBroadcastStopped() {
        AllBroadcastStoppedCommand command = new AllBroadcastStoppedCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.allBroadcastStopped();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void broadcastStopped(GeolocationBroadcastData data, BroadcastDirection direction) {
        BroadcastStoppedCommand command = new BroadcastStoppedCommand(data, direction);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ChatBroadcastingView view : this.views) {
            view.broadcastStopped(data, direction);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Command classes are inner, not static, so each holds a reference to this view state; public
     * final fields expose the captured arguments.
     */
    public class ShowAllBroadcastsCommand extends ViewCommand<ChatBroadcastingView> {
        public final List<GeolocationBroadcastData> broadcasts;
        public final List<GeolocationBroadcastData> otherBroadcasts;

        ShowAllBroadcastsCommand(List<GeolocationBroadcastData> broadcasts, List<GeolocationBroadcastData> otherBroadcasts) {
            // The first super argument is the tag, equal to the view method name, and the second
            // picks the strategy that viewCommands consults for this command.
            super("showAllBroadcastsInChat", OneExecutionStateStrategy.class);
            this.broadcasts = broadcasts;
            this.otherBroadcasts = otherBroadcasts;
        }

        /**
         * apply is what the strategy calls to replay the command on a view attached later.
         */
        @Override
        public void apply(ChatBroadcastingView view) {
            view.showAllBroadcastsInChat(broadcasts, otherBroadcasts);
        }
    }

    /**
     * time and isActive are captured as primitives, so a queued command keeps the values from when
     * it was issued.
     */
    public class UpdateTimeCommand extends ViewCommand<ChatBroadcastingView> {
        public final long time;
        public final boolean isActive;

        UpdateTimeCommand(long time, boolean isActive) {
            super("updateTime", OneExecutionStateStrategy.class);
            this.time = time;
            this.isActive = isActive;
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.updateTime(time, isActive);
        }
    }

    public class UpdateItemCountCommand extends ViewCommand<ChatBroadcastingView> {
        public final int count;

        UpdateItemCountCommand(int count) {
            super("updateBroadcastItemCount", OneExecutionStateStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.updateBroadcastItemCount(count);
        }
    }

    public class BroadcastStartedCommand extends ViewCommand<ChatBroadcastingView> {
        public final GeolocationBroadcastData data;
        public final BroadcastDirection direction;

        BroadcastStartedCommand(GeolocationBroadcastData data, BroadcastDirection direction) {
            super("broadcastStarted", OneExecutionStateStrategy.class);
            this.data = data;
            this.direction = direction;
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.broadcastStarted(data, direction);
        }
    }

    public class ShowBroadcastCompletedMessageCommand extends ViewCommand<ChatBroadcastingView> {

        ShowBroadcastCompletedMessageCommand() {
            super("showBroadcastCompletedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.showBroadcastCompletedMessage();
        }
    }

    /**
     * Like the completed-message command, this holds no state beyond its tag and strategy.
     */
    public class AllBroadcastStoppedCommand extends ViewCommand<ChatBroadcastingView> {

        AllBroadcastStoppedCommand() {
            super("allBroadcastStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.allBroadcastStopped();
        }
    }

    /**
     * Mirrors BroadcastStartedCommand field for field; only the tag and the view method called
     * differ.
     */
    public class BroadcastStoppedCommand extends ViewCommand<ChatBroadcastingView> {
        public final GeolocationBroadcastData data;
        public final BroadcastDirection direction;

        BroadcastStoppedCommand(GeolocationBroadcastData data, BroadcastDirection direction) {
            super("broadcastStopped", OneExecutionStateStrategy.class);
            this.data = data;
            this.direction = direction;
        }

        @Override
        public void apply(ChatBroadcastingView view) {
            view.broadcastStopped(data, direction);
        }
    }
}
