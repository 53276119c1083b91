/*
 * Each of the five view calls wraps its arguments in a Command tagged with the method name, and
 * all go through the single private apply; a new RecordingTracksView method needs one more wrapper
 * of the same form here.
 */
package recordingtracks;

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy's view state of RecordingTracksView: each call is queued as a command, run on the attached
 * views, and kept for a view that attaches later until it has run once.
 */
public class RecordingTracksViewState extends MvpViewState<RecordingTracksView> implements RecordingTracksView {

    @Override
    public void showTracks(List<? extends TrackEntry> trackEntry) {
        apply(new Command("showTracks") {
            @Override
            public void apply(RecordingTracksView view) {
                view.showTracks(trackEntry);
            }
        });
    }

    @Override
    public void onTracksLoaded() {
        apply(new Command("onTracksLoaded") {
            @Override
            public void apply(RecordingTracksView view) {
                view.onTracksLoaded();
            }
        });
    }

    @Override
    public void onTracksUpdated() {
        apply(new Command("onTracksUpdated") {
            @Override
            public void apply(RecordingTracksView view) {
                view.onTracksUpdated();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        apply(new Command("showMessage") {
            @Override
            public void apply(RecordingTracksView view) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void showError(String message) {
        apply(new Command("showError") {
            @Override
            public void apply(RecordingTracksView view) {
                view.showError(message);
            }
        });
    }

    private void apply(Command command) {
        this.viewCommands.beforeApply(command);
        // Returning before afterApply keeps a command queued while no view is attached; afterApply
        // is where the one-execution strategy drops it once it has run on the views.
        if (this.hasNotView()) {
            return;
        }
        for (RecordingTracksView view : this.views) {
            command.apply(view);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Setting the strategy in this base constructor gives every command the same one-execution
     * behaviour that the interface annotation declares.
     */
    private abstract static class Command extends ViewCommand<RecordingTracksView> {
        Command(String tag) {
            super(tag, OneExecutionStateStrategy.class);
        }
    }
}
