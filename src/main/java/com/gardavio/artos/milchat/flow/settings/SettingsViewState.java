/*
 * Routes Settings screen commands through Moxy's view state. Each method wraps its arguments in a
 * command, registers it with viewCommands.beforeApply, and stops if no view is attached. Otherwise
 * it calls the same method on each attached view before calling afterApply.
 * openChangeAccountInfoDialog, update and openLogin use OneExecutionStateStrategy, so a call made
 * while the screen is detached runs once on the next view that attaches. showMessage and
 * showSuccessMessage use SkipStrategy and are lost in that case.
 */
package com.gardavio.artos.milchat.flow.settings;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class SettingsViewState extends MvpViewState<SettingsView> implements SettingsView
{
    
	@Override
	public void showMessage(String message)
	{
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        // For this SkipStrategy command the early return means the message is dropped, not
        // deferred.
        if (hasNotView())
            return;

        for (SettingsView view : views)
        {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);        
	}
	
	@Override
	public void openChangeAccountInfoDialog(String message)
	{
        OpenChangeAccountInfoDialogCommand openChangeAccountInfoDialogCommand = new OpenChangeAccountInfoDialogCommand(message);
        viewCommands.beforeApply(openChangeAccountInfoDialogCommand);

        if (hasNotView())
            return;

        for (SettingsView view : views)
        {
            view.openChangeAccountInfoDialog(message);
        }

        viewCommands.afterApply(openChangeAccountInfoDialogCommand); 
	}
	
	@Override
	public void showSuccessMessage(String message)
	{
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView())
            return;

        for (SettingsView view : views)
        {
            view.showSuccessMessage(message);
        }

        viewCommands.afterApply(showSuccessMessageCommand); 
	}
	
	@Override
	public void update()
	{
        UpdateCommand updateCommand = new UpdateCommand();
        viewCommands.beforeApply(updateCommand);

        if (hasNotView())
            return;

        for (SettingsView view : views)
        {
            view.update();
        }

        viewCommands.afterApply(updateCommand); 
		
	}
	
	@Override
	public void openLogin()
	{
        OpenLoginCommand openLoginCommand = new OpenLoginCommand();
        viewCommands.beforeApply(openLoginCommand);

        // Here the early return leaves the OneExecution command queued. For example, if openLogin
        // is called twice while detached, two commands are queued and the attaching view gets
        // openLogin twice.
        if (hasNotView())
            return;

        // With views attached, each gets the call and afterApply then drops the command, so a view
        // that attaches afterwards does not reopen login.
        for (SettingsView view : views)
        {
            view.openLogin();
        }

        viewCommands.afterApply(openLoginCommand); 		
	}
	
	/**
	 * Carries no data; apply only repeats openLogin on the view being restored.
	 */
	public class OpenLoginCommand extends ViewCommand<SettingsView>
    {

        OpenLoginCommand()
        {
            super("openLogin", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView mvpView)
        {
            mvpView.openLogin();
        }
    }
	
	public class UpdateCommand extends ViewCommand<SettingsView>
    {

        UpdateCommand()
        {
            super("update", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SettingsView mvpView)
        {
            mvpView.update();
        }
    }
	
	/**
	 * Keeps the message string so the dialog opens with the same text when a view attaches after
	 * the call.
	 */
	public class OpenChangeAccountInfoDialogCommand extends ViewCommand<SettingsView>
    {

        public final String message;

        OpenChangeAccountInfoDialogCommand(String message)
        {
            super("openChangeAccountInfoDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SettingsView mvpView)
        {
            mvpView.openChangeAccountInfoDialog(message);
        }
    }
	
	/**
	 * Built for every showMessage call even though SkipStrategy never queues it; apply mirrors the
	 * direct call.
	 */
	public class ShowMessageCommand extends ViewCommand<SettingsView>
    {

        public final String message;

        ShowMessageCommand(String message)
        {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SettingsView mvpView)
        {
            mvpView.showMessage(message);
        }
    }
	
	public class ShowSuccessMessageCommand extends ViewCommand<SettingsView>
    {

        public final String message;

        ShowSuccessMessageCommand(String message)
        {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SettingsView mvpView)
        {
            mvpView.showSuccessMessage(message);
        }
    }
	
}
