/*
 * Records each call a presenter makes on MapsManagerView as a Moxy command and forwards it to
 * every attached view. Each interface method builds a matching ViewCommand and hands it to
 * viewCommands.beforeApply. If no view is attached it returns early; otherwise it calls the same
 * method on each view in views and then calls afterApply. Commands built with
 * OneExecutionStateStrategy stay queued while no view is attached and are replayed once when one
 * attaches. Commands built with SkipStrategy are never kept, so they reach only the views attached
 * at the moment of the call.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store;

import java.util.List;

import app.download.DownloadState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The views set and viewCommands queue come from MvpViewState. Every method here uses them in the
 * same order (record, check, forward, finish), so a new view method should copy that order.
 */
public class MapManagerStoreViewState extends MvpViewState<MapsManagerView> implements MapsManagerView {

    @Override
    public void showMaps(List<MapsAdapter.MapItem> elevations) {
        ShowElevationsCommand command = new ShowElevationsCommand(elevations);
        // beforeApply runs before the attached-view check so the strategy can queue the command
        // even when no view is present. The early return then skips afterApply, which leaves a
        // one-execution command waiting for the next attach.
        this.viewCommands.beforeApply(command);

        // With no view attached the list is not shown now. It reaches the screen only when the
        // queued command is replayed on the next attach.
        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showMaps(elevations);
        }

        // afterApply lets OneExecutionStateStrategy drop the delivered command, so a later
        // reattach does not show the same list a second time.
        this.viewCommands.afterApply(command);
    }

    /**
     * The tag is showElevations although apply calls showMaps. The tag is only the command's label
     * in the queue, and apply alone decides which view method runs.
     */
    public class ShowElevationsCommand extends ViewCommand<MapsManagerView> {
        /**
         * The list reference is stored as given with no copy, so a replay shows the list in
         * whatever state it is in at that time.
         */
        public final List<MapsAdapter.MapItem> elevations;

        ShowElevationsCommand(List<MapsAdapter.MapItem> elevations) {
            super("showElevations", OneExecutionStateStrategy.class);
            this.elevations = elevations;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showMaps(this.elevations);
        }
    }

    @Override
    public void showEmptyState() {
        ShowEmptySearchResultCommand command = new ShowEmptySearchResultCommand();
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showEmptyState();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowEmptySearchResultCommand extends ViewCommand<MapsManagerView> {

        ShowEmptySearchResultCommand() {
            super("showEmptySearchResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showEmptyState();
        }
    }

    @Override
    public void showCurrentMap(int mapId) {
        ShowMapDownloadByBrowserPromptCauseErrorCommand command = new ShowMapDownloadByBrowserPromptCauseErrorCommand(mapId);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showCurrentMap(mapId);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * The field errorCode carries the mapId passed to showCurrentMap unchanged, and apply hands it
     * straight back to showCurrentMap.
     */
    public class ShowMapDownloadByBrowserPromptCauseErrorCommand extends ViewCommand<MapsManagerView> {
        public final int errorCode;

        ShowMapDownloadByBrowserPromptCauseErrorCommand(int errorCode) {
            super("showMapDownloadByBrowserPromptCauseError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showCurrentMap(this.errorCode);
        }
    }

    @Override
    public void showMessageRes(int messageRes) {
        ShowSuccessCodeMessageCommand command = new ShowSuccessCodeMessageCommand(messageRes);
        this.viewCommands.beforeApply(command);

        // SkipStrategy stores nothing, so a resource message sent while no view is attached is
        // dropped rather than shown later.
        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showMessageRes(messageRes);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * This command shares the tag showSuccessMessage with ShowSuccessTextMessageCommand. Each
     * still calls its own view method from apply, showMessageRes here and showToastMessage there.
     */
    public class ShowSuccessCodeMessageCommand extends ViewCommand<MapsManagerView> {
        public final int messageCode;

        ShowSuccessCodeMessageCommand(int messageCode) {
            super("showSuccessMessage", SkipStrategy.class);
            this.messageCode = messageCode;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showMessageRes(this.messageCode);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        ShowInfoMessageCommand command = new ShowInfoMessageCommand(message);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showInfoMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Skip-strategy commands like this one are built only to pass through beforeApply and
     * afterApply. The strategy never stores them, so apply does not run on reattach.
     */
    public class ShowInfoMessageCommand extends ViewCommand<MapsManagerView> {
        public final String message;

        ShowInfoMessageCommand(String message) {
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showInfoMessage(this.message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowErrorMessageCommand extends ViewCommand<MapsManagerView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showErrorMessage(this.message);
        }
    }

    @Override
    public void showToastMessage(String message) {
        ShowSuccessTextMessageCommand command = new ShowSuccessTextMessageCommand(message);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showToastMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSuccessTextMessageCommand extends ViewCommand<MapsManagerView> {
        public final String message;

        ShowSuccessTextMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showToastMessage(this.message);
        }
    }

    @Override
    public void showUpdatedMaps(List<MapsAdapter.MapItem> maps) {
        // showUpdatedMaps is recorded as ShowMapsCommand, tagged showMaps, while showMaps itself
        // goes through ShowElevationsCommand. A search for the tag string therefore leads to the
        // other method.
        ShowMapsCommand command = new ShowMapsCommand(maps);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.showUpdatedMaps(maps);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowMapsCommand extends ViewCommand<MapsManagerView> {
        public final List<MapsAdapter.MapItem> maps;

        ShowMapsCommand(List<MapsAdapter.MapItem> maps) {
            super("showMaps", OneExecutionStateStrategy.class);
            this.maps = maps;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.showUpdatedMaps(this.maps);
        }
    }

    @Override
    public void updateItemState(int elevationMapId, DownloadState progress, int progressTime) {
        // progressTime is stored in the command field total and passed back in the same argument
        // position, so a replay calls updateItemState with the original three values.
        UpdateMapLoadingProgressCommand command = new UpdateMapLoadingProgressCommand(elevationMapId, progress, progressTime);
        this.viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (MapsManagerView view : this.views) {
            view.updateItemState(elevationMapId, progress, progressTime);
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Each progress update made while no view is attached is queued as its own command. On attach
     * they replay one after another in call order, not just the last one.
     */
    public class UpdateMapLoadingProgressCommand extends ViewCommand<MapsManagerView> {
        public final int mapId;
        public final DownloadState progress;
        public final int total;

        UpdateMapLoadingProgressCommand(int mapId, DownloadState progress, int total) {
            super("updateMapLoadingProgress", OneExecutionStateStrategy.class);
            this.mapId = mapId;
            this.progress = progress;
            this.total = total;
        }

        @Override
        public void apply(MapsManagerView mvpView) {
            mvpView.updateItemState(this.mapId, this.progress, this.total);
        }
    }

  @Override
  public void showNewMessageAlert(String message) {
    // An anonymous command captures message instead of keeping it in a named field. With
    // SkipStrategy, an alert raised while no view is attached is lost.
    ViewCommand<MapsManagerView> command = new ViewCommand<MapsManagerView>("showNewMessageAlert", SkipStrategy.class) {
      @Override
      public void apply(MapsManagerView view) {
        view.showNewMessageAlert(message);
      }
    };
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (MapsManagerView view : views) {
      view.showNewMessageAlert(message);
    }
    viewCommands.afterApply(command);
  }
}
