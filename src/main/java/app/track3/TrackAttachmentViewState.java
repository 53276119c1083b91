/*
 * Moxy view state for RouteView that covers three calls: route options, track result and choosing
 * a file. Each call builds a command, records it with viewCommands.beforeApply, forwards it to
 * every attached view and then calls afterApply. With no view attached it stops after recording,
 * so under OneExecutionStateStrategy the command waits and is replayed once through apply when a
 * view attaches.
 */
package app.track3;

import com.gardavio.artos.milchat.model.map.route.RouteFileDto;

import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackResult;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TrackAttachmentViewState extends MvpViewState<RouteView> implements RouteView {

    @Override
    public void showRouteOptions(RouteFileDto previousRoute) {
        // The recorded tag is showSaveDuplicateTrackDialog, while the forwarded method is
        // showRouteOptions.
        TrackAttachmentViewState.ShowSaveDuplicateTrackDialogCommand showSaveDuplicateTrackDialogCommand = new TrackAttachmentViewState.ShowSaveDuplicateTrackDialogCommand(previousRoute);
        viewCommands.beforeApply(showSaveDuplicateTrackDialogCommand);

        // Leaving before afterApply keeps the command pending for a view that attaches later.
        if (hasNotView()) return;

        for (RouteView view : views) {
            view.showRouteOptions(previousRoute);
        }

        viewCommands.afterApply(showSaveDuplicateTrackDialogCommand);


    }

    @Override
    public void showTrackResult(TrackResult result) {
        // Tagged showResultMessage; apply later replays showTrackResult with the same TrackResult.
        TrackAttachmentViewState.ShowResultMessageCommand showResultMessageCommand = new TrackAttachmentViewState.ShowResultMessageCommand(result);
        viewCommands.beforeApply(showResultMessageCommand);

        if (hasNotView()) return;

        for (RouteView view : views) {
            view.showTrackResult(result);
        }

        viewCommands.afterApply(showResultMessageCommand);
    }

    public class ShowSaveDuplicateTrackDialogCommand extends ViewCommand<RouteView> {
        /**
         * Kept by reference and passed unchanged to showRouteOptions on replay, including a null
         * the caller may have passed.
         */
        public final RouteFileDto route;

        ShowSaveDuplicateTrackDialogCommand(RouteFileDto route) {
            super("showSaveDuplicateTrackDialog", OneExecutionStateStrategy.class);
            this.route = route;
        }

        @Override
        public void apply(RouteView view) {
            view.showRouteOptions(route);
        }

    }

    public class ShowResultMessageCommand extends ViewCommand<RouteView> {
        public final TrackResult result;

        ShowResultMessageCommand(TrackResult result) {
            super("showResultMessage", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(RouteView view) {
            view.showTrackResult(result);
        }

    }

    @Override
    public void chooseFile(String path) {
        // Tagged openExportTrackFileIntent; the path string is forwarded unchanged to chooseFile,
        // now or on replay.
        TrackAttachmentViewState.OpenExportTrackFileIntentCommand openExportTrackFileIntentCommand = new TrackAttachmentViewState.OpenExportTrackFileIntentCommand(path);
        viewCommands.beforeApply(openExportTrackFileIntentCommand);

        if (hasNotView()) return;

        for (RouteView view : views) {
            view.chooseFile(path);
        }

        viewCommands.afterApply(openExportTrackFileIntentCommand);
    }

    public class OpenExportTrackFileIntentCommand extends ViewCommand<RouteView> {
        public final String path;

        OpenExportTrackFileIntentCommand(String path) {
            super("openExportTrackFileIntent", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(RouteView view) {
            view.chooseFile(path);
        }

    }
}
