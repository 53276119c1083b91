/*
 * Stands between the caller and its views as a Moxy view state. Each TrackMetadataView call
 * becomes a command that carries its arguments. The command goes through viewCommands.beforeApply,
 * is delivered to every attached view, and then goes through afterApply. All five commands use
 * OneExecutionStateStrategy, so a call made while no view is attached is held and handed once to
 * the next view that attaches, rather than dropped.
 */
package app.track.metadata;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TrackMetadataViewState extends MvpViewState<TrackMetadataView> implements TrackMetadataView {
    @Override
    public void bind(String title, String description, int startId, int endId) {
        TrackMetadataViewState.BindCommand bindCommand = new TrackMetadataViewState.BindCommand(title,
                description,
                startId,
                endId);
        // The command is registered before the attached-view check, so the bind data is queued
        // even when no view exists yet.
        this.viewCommands.beforeApply(bindCommand);
        // With no view attached, the method stops after queuing. afterApply is not called, so the
        // command stays pending for replay.
        if (this.hasNotView()) {
            return;
        }

        // Each attached view receives identical arguments, in the iteration order of views.
        Iterator<TrackMetadataView> iterator = views.iterator();

        while(iterator.hasNext()) {
            TrackMetadataView view = iterator.next();
            view.bind(title, description, startId, endId);
        }

        // For OneExecutionStateStrategy, afterApply removes the command, so a view that attaches
        // later will not rebind to these values.
        this.viewCommands.afterApply(bindCommand);
    }

    @Override
    public void successSaved(int savedId) {
        TrackMetadataViewState.SuccessSavedCommand successSavedCommand = new TrackMetadataViewState.SuccessSavedCommand(savedId);
        this.viewCommands.beforeApply(successSavedCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator<TrackMetadataView> iterator = views.iterator();

        while(iterator.hasNext()) {
            TrackMetadataView view = iterator.next();
            view.successSaved(savedId);
        }

        viewCommands.afterApply(successSavedCommand);
    }

    @Override
    public void showChangesSaved() {
        TrackMetadataViewState.ShowChangesSavedCommand showChangesSavedCommand = new TrackMetadataViewState.ShowChangesSavedCommand();
        viewCommands.beforeApply(showChangesSavedCommand);
        if (hasNotView()) {
            return;
        }

        Iterator<TrackMetadataView> iterator = views.iterator();

        while(iterator.hasNext()) {
            TrackMetadataView view = iterator.next();
            view.showChangesSaved();
        }

        viewCommands.afterApply(showChangesSavedCommand);
    }

    @Override
    public void openRouteEditorWithPointsTab(int tabIndex) {
        TrackMetadataViewState.OpenRouteEditorCommand openRouteEditorCommand = new TrackMetadataViewState.OpenRouteEditorCommand(tabIndex);
        viewCommands.beforeApply(openRouteEditorCommand);
        if (hasNotView()) {
            return;
        }

        Iterator<TrackMetadataView> iterator = views.iterator();

        while(iterator.hasNext()) {
            TrackMetadataView view = iterator.next();
            view.openRouteEditorWithPointsTab(tabIndex);
        }

        viewCommands.afterApply(openRouteEditorCommand);
    }

    @Override
    public void showTitleError(String message) {
        TrackMetadataViewState.ShowTitleErrorCommand showTitleErrorCommand = new TrackMetadataViewState.ShowTitleErrorCommand(message);
        viewCommands.beforeApply(showTitleErrorCommand);
        if (hasNotView()) {
            return;
        }

        Iterator<TrackMetadataView> iterator = views.iterator();

        while(iterator.hasNext()) {
            TrackMetadataView view = iterator.next();
            view.showTitleError(message);
        }

        viewCommands.afterApply(showTitleErrorCommand);
    }

    /**
     * Keeps all four bind arguments, so a replay gives the view the exact title, description and
     * start and end ids that were passed, not values read at replay time.
     */
    public class BindCommand extends ViewCommand<TrackMetadataView> {
        public final String title;
        public final String description;
        public final int startId;
        public final int endId;

        BindCommand(String title, String description, int startId, int endId) {
            super("bind", OneExecutionStateStrategy.class);
            this.title = title;
            this.description = description;
            this.startId = startId;
            this.endId = endId;
        }

        @Override
        public void apply(TrackMetadataView mvpView) {
            mvpView.bind(this.title, this.description, this.startId, this.endId);
        }
    }

    public class ShowTitleErrorCommand extends ViewCommand<TrackMetadataView> {
        public final String message;

        ShowTitleErrorCommand(String message) {
            // Title errors are replayed once rather than skipped, unlike the failure messages in
            // ContactSearchViewState, which use SkipStrategy.
            super("showTitleError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TrackMetadataView mvpView) {
            mvpView.showTitleError(this.message);
        }
    }

    public class SuccessSavedCommand extends ViewCommand<TrackMetadataView> {
        public final int savedId;

        SuccessSavedCommand(int savedId) {
            // The command is held until one view receives it, so the saved id reaches a view even
            // if the save finished while no view was attached.
            super("successSaved", OneExecutionStateStrategy.class);
            this.savedId = savedId;
        }

        @Override
        public void apply(TrackMetadataView mvpView) {
            mvpView.successSaved(this.savedId);
        }
    }

    public class ShowChangesSavedCommand extends ViewCommand<TrackMetadataView> {
        ShowChangesSavedCommand() {
            // There are no arguments to keep, so a replay only repeats the call.
            super("showChangesSaved", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TrackMetadataView mvpView) {
            mvpView.showChangesSaved();
        }
    }

    public class OpenRouteEditorCommand extends ViewCommand<TrackMetadataView> {
        public final int tabIndex;

        OpenRouteEditorCommand(int tabIndex) {
            // The tag is the full view method name, openRouteEditorWithPointsTab, not the shorter
            // class name.
            super("openRouteEditorWithPointsTab", OneExecutionStateStrategy.class);
            this.tabIndex = tabIndex;
        }

        @Override
        public void apply(TrackMetadataView mvpView) {
            mvpView.openRouteEditorWithPointsTab(this.tabIndex);
        }
    }
}
