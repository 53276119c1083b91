/*
 * Routes maps-manager screen commands through Moxy's view state, pairing each view method with a
 * command object. Each method builds its command, passes it to viewCommands.beforeApply, and
 * returns if no view is attached. Otherwise it calls the method on each attached view, followed by
 * afterApply. List, position, file and download-state updates use OneExecutionStateStrategy: while
 * no view is attached they pile up in order, and each runs once on the next view to attach. Info,
 * error, toast, new-message and resource-message calls use SkipStrategy and are dropped while
 * detached. Several command classes and tags are named unlike the method they serve, so the
 * mapping is noted where each is used.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager;

import android.net.Uri;

import app.download.DownloadState;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class MapsManagerViewState extends MvpViewState<MapsManagerView> implements MapsManagerView
{
    
	@Override
	public void showMaps(List<MapAdapter.MapItem> secondaryList, List<MapAdapter.MapItem> primaryList)
	{
        // The command stores the two list references, not copies. If the list's owner changes a
        // list before a deferred replay, the replay sees the changed list.
        ShowMapCommand showMapCommand = new ShowMapCommand(secondaryList, primaryList);
        viewCommands.beforeApply(showMapCommand);

        // The early return leaves this OneExecution command queued, so the lists reach the next
        // view to attach. afterApply below removes it only after the attached views have received
        // it.
        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            // The secondary list comes first, then the primary, matching the command's fields and
            // its apply call.
            view.showMaps(secondaryList,primaryList);
        }

        viewCommands.afterApply(showMapCommand);
	}
	
	@Override
	public void showSelectedPosition(int position)
	{
        // showSelectedPosition is carried by ShowMapDownloadByBrowserPromptCommand, whose apply
        // calls showSelectedPosition again with the stored position.
        ShowMapDownloadByBrowserPromptCommand showMapCommand = new ShowMapDownloadByBrowserPromptCommand(
                position);
        viewCommands.beforeApply(showMapCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showSelectedPosition(position);
        }

        viewCommands.afterApply(showMapCommand);
	}
	
	@Override
	public void showInfoMessage(String message)
	{
        ShowInfoMessageCommand showInfoMessageCommand = new ShowInfoMessageCommand(message);
        viewCommands.beforeApply(showInfoMessageCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showInfoMessage(message);
        }

        viewCommands.afterApply(showInfoMessageCommand);
	}
	
	@Override
	public void showErrorMessage(String message)
	{
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);

        // Error messages use SkipStrategy, so this return discards the message rather than
        // deferring it.
        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
	}
	
	@Override
	public void showToastMessage(String message)
	{
        // showToastMessage is carried by ShowSuccessMessageCommand, tagged "showSuccessMessage",
        // whose apply calls showToastMessage. It uses SkipStrategy, so a toast sent with no view
        // attached is lost.
        ShowSuccessMessageCommand showLoginTokenApprovingProgressCommand = new ShowSuccessMessageCommand(
                message);
        viewCommands.beforeApply(showLoginTokenApprovingProgressCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showToastMessage(message);
        }

        viewCommands.afterApply(showLoginTokenApprovingProgressCommand);
	}

	@Override
	public void showMapFile(Uri uri, String title)
	{
        // The title argument is stored in the command's mapAuthority field and passed back as the
        // title when the command is applied.
        ShowProposeToSelectMapFormatCommand showProposeToSelectMapFormatCommand = new ShowProposeToSelectMapFormatCommand(
                uri, title);
        viewCommands.beforeApply(showProposeToSelectMapFormatCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showMapFile(uri, title);
        }

        viewCommands.afterApply(showProposeToSelectMapFormatCommand);
	}
	
	@Override
	public void showMapDownloadState(int index, DownloadState state, int downloadProgress, boolean cancel)
	{
        // Because the strategy is OneExecution, every progress update made while detached is
        // queued. For example, calls for index 2 at 10, 20 and 30 are replayed as three separate
        // showMapDownloadState calls, in that order.
        UpdateMapLoadingProgressCommand updateMapLoadingProgressCommand = new UpdateMapLoadingProgressCommand(
                index, state, downloadProgress, cancel);
        viewCommands.beforeApply(updateMapLoadingProgressCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            // Each attached view receives the same four values; afterApply then removes the
            // command so it is not replayed to later views.
            view.showMapDownloadState(index, state, downloadProgress, cancel);
        }

        viewCommands.afterApply(updateMapLoadingProgressCommand);
	}
	
	@Override
	public void updateMaps(List<MapAdapter.MapItem> secondaryList, List<MapAdapter.MapItem> primaryList)
	{
        // updateMaps is carried by ShowElevationsCommand, tagged "showElevations", whose apply
        // calls updateMaps with the same two lists.
        ShowElevationsCommand showMapCommand = new ShowElevationsCommand(secondaryList, primaryList);
        viewCommands.beforeApply(showMapCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.updateMaps(secondaryList, primaryList);
        }

        viewCommands.afterApply(showMapCommand);
	}
	
	@Override
	public void showItemState(String title, DownloadState state, int downloadProgress)
	{
        // showItemState is carried by UpdateMapAddingProgressCommand. Its constructor takes title,
        // state, progress in the same order as showItemState, and apply passes them back
        // unchanged.
        UpdateMapAddingProgressCommand updateMapLoadingProgressCommand = new UpdateMapAddingProgressCommand(
                title, state, downloadProgress);
        viewCommands.beforeApply(updateMapLoadingProgressCommand);

        if (hasNotView())
            return;

        for (MapsManagerView view : views)
        {
            view.showItemState(title, state, downloadProgress);
        }

        viewCommands.afterApply(updateMapLoadingProgressCommand);
	}
	
	public class ShowElevationsCommand extends ViewCommand<MapsManagerView>
    {

        public final List<MapAdapter.MapItem> secondaryList, primaryList;

        ShowElevationsCommand(List<MapAdapter.MapItem> secondaryList, List<MapAdapter.MapItem> primaryList)
        {
            super("showElevations", OneExecutionStateStrategy.class);
            this.secondaryList = secondaryList;
            this.primaryList = primaryList;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.updateMaps(secondaryList, primaryList);
        }
    }
	
	public class ShowMapCommand extends ViewCommand<MapsManagerView>
    {

        public final List<MapAdapter.MapItem> secondaryList, primaryList;

        ShowMapCommand(List<MapAdapter.MapItem> secondaryList, List<MapAdapter.MapItem> primaryList)
        {
            super("showMap", OneExecutionStateStrategy.class);
            this.secondaryList = secondaryList;
            this.primaryList = primaryList;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showMaps(secondaryList, primaryList);
        }
    }
	
	public class UpdateMapLoadingProgressCommand extends ViewCommand<MapsManagerView>
    {

        public final int number;
        public final int progress;
        public final boolean cancel;
        public final DownloadState state;

        /**
         * The parameter order is number, state, progress, cancel; number receives the index passed
         * to showMapDownloadState.
         */
        UpdateMapLoadingProgressCommand(int number, DownloadState state, int progress, boolean cancel)
        {
            super("updateMapLoadingProgress", OneExecutionStateStrategy.class);
            this.number = number;
            this.progress = progress;
            this.cancel = cancel;
            this.state = state;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            // The cancel flag is replayed unchanged, so a queued command with cancel set to true
            // still reaches the view when it attaches.
            mvpView.showMapDownloadState(number, state, progress, cancel);
        }
    }
	
	public class UpdateMapAddingProgressCommand extends ViewCommand<MapsManagerView>
    {

        public final String title;
        public final int progress;
        public final DownloadState state;

        UpdateMapAddingProgressCommand(String title, DownloadState state, int progress)
        {
            super("updateMapAddingProgress", OneExecutionStateStrategy.class);
            this.title = title;
            this.progress = progress;
            this.state = state;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showItemState(title, state, progress);
        }
    }
	
	public class ShowMapDownloadByBrowserPromptCommand extends ViewCommand<MapsManagerView>
    {

        public final int position;

        ShowMapDownloadByBrowserPromptCommand(int position)
        {
            super("showMapDownloadByBrowserPrompt", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showSelectedPosition(position);
        }
    }
	
	public class ShowProposeToSelectMapFormatCommand extends ViewCommand<MapsManagerView>
    {

        public final Uri uri;
        public final String mapAuthority;

        ShowProposeToSelectMapFormatCommand(Uri uri, String mapAuthority)
        {
            super("showProposeToSelectMapFormat", OneExecutionStateStrategy.class);
            this.uri = uri;
            this.mapAuthority = mapAuthority;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showMapFile(uri, mapAuthority);
        }
    }
	
	public class ShowInfoMessageCommand extends ViewCommand<MapsManagerView>
    {

        public final String message;

        ShowInfoMessageCommand(String message)
        {
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showInfoMessage(message);
        }
    }
	
	/**
	 * Used only by showToastMessage; apply forwards the stored message to showToastMessage.
	 */
	public class ShowSuccessMessageCommand extends ViewCommand<MapsManagerView>
    {

        public final String message;

        ShowSuccessMessageCommand(String message)
        {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showToastMessage(message);
        }
    }
	
	public class ShowErrorMessageCommand extends ViewCommand<MapsManagerView>
    {

        public final String message;

        ShowErrorMessageCommand(String message)
        {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapsManagerView mvpView)
        {
            mvpView.showErrorMessage(message);
        }
    }
	

  @Override
  public void showNewMessageAlert(String message) {
    // Built as an anonymous subclass that captures the message parameter, so no named command
    // class exists for it. Java requires the captured parameter to be effectively final.
    ViewCommand<MapsManagerView> command = new ViewCommand<MapsManagerView>("showNewMessageAlert", SkipStrategy.class) {
      @Override
      public void apply(MapsManagerView view) {
        view.showNewMessageAlert(message);
      }
    };
    viewCommands.beforeApply(command);
    // SkipStrategy queued nothing, so with no view attached the alert is discarded.
    if (hasNotView()) return;
    for (MapsManagerView view : views) {
      view.showNewMessageAlert(message);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showMessageRes(int message) {
    // Uses the same anonymous pattern as showNewMessageAlert; the int is captured and passed
    // unchanged to each view, and with no view attached it is discarded.
    ViewCommand<MapsManagerView> command = new ViewCommand<MapsManagerView>("showMessageRes", SkipStrategy.class) {
      @Override
      public void apply(MapsManagerView view) {
        view.showMessageRes(message);
      }
    };
    viewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (MapsManagerView view : views) {
      view.showMessageRes(message);
    }
    viewCommands.afterApply(command);
  }
}
