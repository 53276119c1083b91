/*
 * Carries map updates from a presenter to BroadcastLocationMapView instances. These updates are
 * user positions as latitude and longitude doubles, user info text, stopwatch and last-update time
 * strings, pausing of incoming broadcasts, and success or error messages. Each method wraps its
 * arguments in the matching inner command, records it with beforeApply, calls every attached view,
 * and then calls afterApply. The two message commands use SkipStrategy and are dropped when no
 * view is attached. The rest use OneExecutionStateStrategy: they queue while no view is attached
 * and are removed from the queue after one delivery.
 */
package app.map.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Moxy view state for BroadcastLocationMapView. Each call is recorded as a command and forwarded to the attached
 * views, so a view that attaches later can be brought up to date. Which commands survive depends
 * on the strategy each command names.
 */
public class BroadcastViewState extends MvpViewState<BroadcastLocationMapView> implements BroadcastLocationMapView {
    
    /**
     * Takes no arguments. Each call made while no view is attached queues one more instance.
     */
    public class DisablePauseIncomingBroadcastCommand extends ViewCommand<BroadcastLocationMapView> {
        
        DisablePauseIncomingBroadcastCommand() {
            super(
                "disablePauseIncomingBroadcast",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.disablePauseIncomingBroadcast(); }
        
    }
    
    /**
     * Holds the userId whose incoming broadcast can be paused. The string is passed through
     * unchanged, null included.
     */
    public class EnablePauseIncomingBroadcastCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String userId;
        
        EnablePauseIncomingBroadcastCommand(String userId) {
            super(
                "enablePauseIncomingBroadcast",
                OneExecutionStateStrategy.class
            );
            this.userId = userId;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.enablePauseIncomingBroadcast(userId); }
        
    }
    
    /**
     * The coordinates are primitive doubles, so they cannot be null, and no range check is done on
     * them here.
     */
    public class FocusOnLocationCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final double latitude;
        public final double longitude;
        
        FocusOnLocationCommand(double latitude, double longitude) {
            super(
                "focusOnLocation",
                OneExecutionStateStrategy.class
            );
            this.latitude = latitude;
            this.longitude = longitude;
        }
        
        /**
         * Moxy calls apply when it replays a queued command to a newly attached view, and it
         * passes the stored coordinates back unchanged.
         */
        @Override
        public void apply(BroadcastLocationMapView mvpView) {
            mvpView.focusOnLocation(
                latitude,
                longitude
            );
        }
        
    }
    
    /**
     * If stopwatch updates and this command queue up while no view is attached, the next view gets
     * them in call order, so the ended state arrives after the earlier times.
     */
    public class SetStopwatchTimeIsEndedCommand extends ViewCommand<BroadcastLocationMapView> {
        
        SetStopwatchTimeIsEndedCommand() {
            super(
                "setStopwatchTimeIsEnded",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.setStopwatchTimeIsEnded(); }
        
    }
    
    /**
     * SkipStrategy means this command is never queued, so an error raised while no view is
     * attached is not shown later.
     */
    public class ShowErrorMessageCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String message;
        
        ShowErrorMessageCommand(String message) {
            super(
                "showErrorMessage",
                SkipStrategy.class
            );
            this.message = message;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.showErrorMessage(message); }
        
    }
    
    /**
     * Holds the same three values as ShowUserLocationCommand, but it calls showNewUserLocation and
     * has its own tag, so the two calls stay distinct in the queue.
     */
    public class ShowNewUserLocationCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String userId;
        public final double latitude;
        public final double longitude;
        
        ShowNewUserLocationCommand(String userId, double latitude, double longitude) {
            super(
                "showNewUserLocation",
                OneExecutionStateStrategy.class
            );
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) {
            mvpView.showNewUserLocation(
                userId,
                latitude,
                longitude
            );
        }
        
    }
    
    public class ShowSuccessMessageCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String message;
        
        ShowSuccessMessageCommand(String message) {
            super(
                "showSuccessMessage",
                SkipStrategy.class
            );
            this.message = message;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.showSuccessMessage(message); }
        
    }
    
    /**
     * Pairs a userId with its info text. Both strings are stored as given.
     */
    public class ShowUserInfoCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String userId;
        public final String userInfo;
        
        ShowUserInfoCommand(String userId, String userInfo) {
            super(
                "showUserInfo",
                OneExecutionStateStrategy.class
            );
            this.userId = userId;
            this.userInfo = userInfo;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) {
            mvpView.showUserInfo(
                userId,
                userInfo
            );
        }
        
    }
    
    /**
     * The fields are final, so a queued command replays exactly the values it was given.
     */
    public class ShowUserLocationCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String userId;
        public final double latitude;
        public final double longitude;
        
        ShowUserLocationCommand(String userId, double latitude, double longitude) {
            super(
                "showUserLocation",
                OneExecutionStateStrategy.class
            );
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) {
            mvpView.showUserLocation(
                userId,
                latitude,
                longitude
            );
        }
        
    }
    
    /**
     * The time arrives as a ready-made string, so any formatting happens before this call.
     */
    public class UpdateLastUpdateTimeCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String time;
        
        UpdateLastUpdateTimeCommand(String time) {
            super(
                "updateLastUpdateTime",
                OneExecutionStateStrategy.class
            );
            this.time = time;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.updateLastUpdateTime(time); }
        
    }
    
    /**
     * Example: three updates while no view is attached queue three commands. On attach, the view
     * receives all three times in order, and each command is then removed.
     */
    public class UpdateStopwatchTimeCommand extends ViewCommand<BroadcastLocationMapView> {
        
        public final String time;
        
        UpdateStopwatchTimeCommand(String time) {
            super(
                "updateStopwatchTime",
                OneExecutionStateStrategy.class
            );
            this.time = time;
        }
        
        @Override
        public void apply(BroadcastLocationMapView mvpView) { mvpView.updateStopwatchTime(time); }
        
    }
    
    @Override
    public void disablePauseIncomingBroadcast() {
        DisablePauseIncomingBroadcastCommand command = new DisablePauseIncomingBroadcastCommand();
        // beforeApply runs before the view check, so a OneExecutionStateStrategy command reaches
        // the queue even when no view is attached.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, and that is what leaves the command queued for the next
        // view that attaches.
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.disablePauseIncomingBroadcast(); }
        // afterApply removes the delivered command, so a view that attaches later does not receive
        // it again.
        viewCommands.afterApply(command);
    }
    
    @Override
    public void enablePauseIncomingBroadcast(String userId) {
        EnablePauseIncomingBroadcastCommand command = new EnablePauseIncomingBroadcastCommand(userId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.enablePauseIncomingBroadcast(userId); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void focusOnLocation(double latitude, double longitude) {
        // Example: focusOnLocation(10.5, 20.25) with no view attached queues one command. The next
        // attached view is focused on 10.5, 20.25, and the command is then removed.
        FocusOnLocationCommand command = new FocusOnLocationCommand(
            latitude,
            longitude
        );
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) {
            v.focusOnLocation(
                latitude,
                longitude
            );
        }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void setStopwatchTimeIsEnded() {
        SetStopwatchTimeIsEndedCommand command = new SetStopwatchTimeIsEndedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.setStopwatchTimeIsEnded(); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showErrorMessage(final String message) {
        // SkipStrategy makes beforeApply and afterApply do nothing for this command, so only the
        // views in the loop see the message.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.showErrorMessage(message); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showSuccessMessage(String message) {
        // Like showErrorMessage, this is delivered only to views attached at the moment of the
        // call.
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.showSuccessMessage(message); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void updateLastUpdateTime(String time) {
        UpdateLastUpdateTimeCommand command = new UpdateLastUpdateTimeCommand(time);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.updateLastUpdateTime(time); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void updateStopwatchTime(final String time) {
        // Each call made while no view is attached appends a command, so the queue holds one entry
        // per call until a view attaches.
        UpdateStopwatchTimeCommand command = new UpdateStopwatchTimeCommand(time);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) { v.updateStopwatchTime(time); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showUserLocation(String userId, double latitude, double longitude) {
        // Example: showUserLocation("u1", 1.0, 2.0) and then showUserLocation("u1", 3.0, 4.0)
        // while no view is attached queue two commands. The view that attaches receives both in
        // order and ends at 3.0, 4.0.
        ShowUserLocationCommand command = new ShowUserLocationCommand(
            userId,
            latitude,
            longitude
        );
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) {
            v.showUserLocation(
                userId,
                latitude,
                longitude
            );
        }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showUserInfo(String userId, String userInfo) {
        // The userInfo string is kept in the queued command together with the userId, so a replay
        // shows the text as it was at the time of the call.
        ShowUserInfoCommand command = new ShowUserInfoCommand(
            userId,
            userInfo
        );
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) {
            v.showUserInfo(
                userId,
                userInfo
            );
        }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showNewUserLocation(String userId, double latitude, double longitude) {
        // Uses the showNewUserLocation command and tag rather than the showUserLocation ones, even
        // though the arguments are the same.
        ShowNewUserLocationCommand command = new ShowNewUserLocationCommand(
            userId,
            latitude,
            longitude
        );
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (BroadcastLocationMapView v : views) {
            v.showNewUserLocation(
                userId,
                latitude,
                longitude
            );
        }
        viewCommands.afterApply(command);
    }
    
}
