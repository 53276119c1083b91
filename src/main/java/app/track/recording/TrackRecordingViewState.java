/*
 * Sits between the presenter and the attached track views. Each view method wraps its arguments in
 * a command and passes it to the queue's beforeApply. Only if a view is attached does it call the
 * same method on every view and then afterApply. OneExecutionStateStrategy commands stay queued
 * until delivered once, so a view that attaches later still gets them. The two message commands
 * use SkipStrategy and are lost when no view is attached. A command's apply method decides which
 * view call it replays, whatever its class name or tag.
 */
package app.track.recording;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackPoint;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class TrackRecordingViewState extends MvpViewState<TrackDetailsView> implements TrackDetailsView {


    /**
     * The early return skips afterApply, so the command stays pending for the next view that
     * attaches. Views attached now are called directly rather than through apply.
     */
    @Override
    public void showRecordedTrack(TrackEntry track) {
        ShowTrackRecordingStateCommand command = new ShowTrackRecordingStateCommand(track);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showRecordedTrack(track);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The values are frozen in the command's final fields, so a late replay shows this call's
     * numbers, not newer ones.
     */
    @Override
    public void updateStats(float speed, double distance, long duration) {
        UpdateTrackRecordingPanelCommand command = new UpdateTrackRecordingPanelCommand(speed, distance, duration);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.updateStats(speed, distance, duration);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * With SkipStrategy, a message sent while no view is attached is never shown.
     */
    @Override
    public void showInfoMessage(String msg) {
        ShowInfoMessageCommand command = new ShowInfoMessageCommand(msg);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showInfoMessage(msg);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Wrapped in ShowSuccessMessageCommand, whose apply calls showToastMessage.
     */
    @Override
    public void showToastMessage(String msg) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(msg);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showToastMessage(msg);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The command keeps the list reference, not a copy. Changes made to that list before a late
     * view attaches show up in the replay.
     */
    @Override
    public void showTrackPoints(List<? extends TrackPoint> points) {
        UpdateTrackRecordingPathCommand command = new UpdateTrackRecordingPathCommand(points);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showTrackPoints(points);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Wrapped in TrackRecordingResumedCommand, whose apply calls hideTrack.
     */
    @Override
    public void hideTrack() {
        TrackRecordingResumedCommand command = new TrackRecordingResumedCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.hideTrack();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Wrapped in TrackRecordingStoppedCommand, whose apply calls showLoading.
     */
    @Override
    public void showLoading() {
        TrackRecordingStoppedCommand command = new TrackRecordingStoppedCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Wrapped in TrackRecordingPausedCommand, whose apply calls hideLoading.
     */
    @Override
    public void hideLoading() {
        TrackRecordingPausedCommand command = new TrackRecordingPausedCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.hideLoading();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Wrapped in TrackCreatedCommand, which keeps the entry by reference for replay.
     */
    @Override
    public void showTrackSummary(TrackEntry track) {

        TrackCreatedCommand command = new TrackCreatedCommand(track);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            TrackDetailsView view = (TrackDetailsView)iterator.next();
            view.showTrackSummary(track);
        }

        this.viewCommands.afterApply(command);
    }

/**
 * Each command stores the arguments it replays in final fields. apply then repeats the matching
 * view call for a view that attaches later.
 */
public class UpdateTrackRecordingPanelCommand extends ViewCommand<TrackDetailsView> {
        public final float speed;
        public final double distance;
        public final long duration;

        UpdateTrackRecordingPanelCommand(float speed, double distance, long duration) {
            // The tag is the name Moxy strategies use to identify the command, and it differs from
            // the view method updateStats.
            super("updateTrackRecordingPanel", OneExecutionStateStrategy.class);
            this.speed = speed;
            this.distance = distance;
            this.duration = duration;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.updateStats(this.speed, this.distance, this.duration);
        }
    }

    public class TrackRecordingStoppedCommand extends ViewCommand<TrackDetailsView> {
        TrackRecordingStoppedCommand() {
            super("trackRecordingStopped", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showLoading();
        }
    }

    public class ShowTrackRecordingStateCommand extends ViewCommand<TrackDetailsView> {
        public final TrackEntry track;

        ShowTrackRecordingStateCommand(TrackEntry track) {
            super("showTrackRecordingState", OneExecutionStateStrategy.class);
            this.track = track;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showRecordedTrack(this.track);
        }
    }

    public class UpdateTrackRecordingPathCommand extends ViewCommand<TrackDetailsView> {
        public final List<? extends TrackPoint> points;

        UpdateTrackRecordingPathCommand(List<? extends TrackPoint> points) {
            super("updateTrackRecordingPath", OneExecutionStateStrategy.class);
            this.points = points;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showTrackPoints(this.points);
        }
    }

    public class TrackRecordingResumedCommand extends ViewCommand<TrackDetailsView> {
        TrackRecordingResumedCommand() {
            super("trackRecordingResumed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.hideTrack();
        }
    }

    public class TrackRecordingPausedCommand extends ViewCommand<TrackDetailsView> {
        TrackRecordingPausedCommand() {
            super("trackRecordingPaused", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.hideLoading();
        }
    }

    public class TrackCreatedCommand extends ViewCommand<TrackDetailsView> {
        public final TrackEntry trackEntry;

        TrackCreatedCommand(TrackEntry trackEntry) {
            super("trackCreated", OneExecutionStateStrategy.class);
            this.trackEntry = trackEntry;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showTrackSummary(this.trackEntry);
        }
    }


    public class ShowInfoMessageCommand extends ViewCommand<TrackDetailsView> {
        public final String message;

        ShowInfoMessageCommand(String message) {
            // SkipStrategy queues nothing, so this apply is not used to replay the message to
            // later views.
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showInfoMessage(this.message);
        }
    }


    public class ShowSuccessMessageCommand extends ViewCommand<TrackDetailsView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TrackDetailsView view) {
            view.showToastMessage(this.message);
        }
    }
}
