/*
 * Replays the track map view's calls through Moxy: each method wraps its arguments in a command
 * tagged with the method's name, and one shared apply routine queues and delivers it.
 */
package b9;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy's view state of TrackMapView: each call is queued as a command, run on the attached views,
 * and kept for a view that attaches later until it has run once.
 */
public class TrackMapViewState extends MvpViewState<TrackMapView> implements TrackMapView {

    @Override
    public void showTrack(TrackEntry trackEntry, boolean centerByFirstPoint) {
        // The arguments are captured in the command, so a later replay shows the same track and
        // centring choice.
        apply(new Command("showTrack") {
            @Override
            public void apply(TrackMapView view) {
                view.showTrack(trackEntry, centerByFirstPoint);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        apply(new Command("showMessage") {
            @Override
            public void apply(TrackMapView view) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new Command("showError") {
            @Override
            public void apply(TrackMapView view) {
                view.showError(message);
            }
        });
    }

    /**
     * The command is queued before the view check, so with no view attached it stays queued for
     * the next view; once delivered to every view, afterApply lets the one-execution strategy drop
     * it.
     */
    private void apply(Command command) {
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (TrackMapView view : this.views) {
            command.apply(view);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Fixes the strategy once for all three commands.
     */
    private abstract static class Command extends ViewCommand<TrackMapView> {
        Command(String tag) {
            super(tag, OneExecutionStateStrategy.class);
        }
    }
}
