/*
 * Sends Nearby screen commands through Moxy's view state, so attached views get them now and views
 * that attach later can catch up. Each method wraps its arguments in a command, gives it to
 * viewCommands.beforeApply, and returns early when no view is attached. Otherwise it calls the
 * same method on every attached view and then calls afterApply. Adding and deleting users use
 * OneExecutionStateStrategy, so such a command waits in the queue until a view has run it once.
 * The three message methods use SkipStrategy and are never queued.
 */
package com.gardavio.artos.milchat.flow.contacts.nearby;

import com.gardavio.artos.milchat.model.contact.NearbyUser;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class NearbyViewState extends MvpViewState<NearbyView> implements NearbyView
{
    
	@Override
	public void addNewUser(NearbyUser user)
	{
        AddNewUserCommand addNewUserCommand = new AddNewUserCommand(user);
        viewCommands.beforeApply(addNewUserCommand);

        // Returning here skips afterApply, so this OneExecution command stays queued and is
        // applied when a view attaches. For example, two addNewUser calls made with no view
        // attached are both replayed, in order.
        if (hasNotView())
            return;

        // Every attached view gets the call; with two views the user is added on both before
        // afterApply removes the command from the queue.
        for (NearbyView view : views)
        {
            view.addNewUser(user);
        }

        viewCommands.afterApply(addNewUserCommand);
	}

	@Override
	public void deleteUser(NearbyUser user)
	{
        DeleteUserCommand deleteUserCommand = new DeleteUserCommand(user);
        viewCommands.beforeApply(deleteUserCommand);

        // A delete made while no view is attached is queued after any earlier adds, so replay
        // keeps the add-then-delete order.
        if (hasNotView())
            return;

        for (NearbyView view : views)
        {
            view.deleteUser(user);
        }

        viewCommands.afterApply(deleteUserCommand);
	}

	@Override
	public void showInfoMessage(String message)
	{
        ShowInfoMessageCommand showInfoMessageCommand = new ShowInfoMessageCommand(message);
        viewCommands.beforeApply(showInfoMessageCommand);

        // SkipStrategy put nothing in the queue during beforeApply, so this return means the
        // message is never shown.
        if (hasNotView())
            return;

        for (NearbyView view : views)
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

        if (hasNotView())
            return;

        for (NearbyView view : views)
        {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(showErrorMessageCommand);
	}

	@Override
	public void showSuccessMessage(String message)
	{
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView())
            return;

        for (NearbyView view : views)
        {
            view.showSuccessMessage(message);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
	}
	
	/**
	 * Holds the user reference so the call can be replayed; apply repeats the direct call made in
	 * addNewUser.
	 */
	public class AddNewUserCommand extends ViewCommand<NearbyView>
    {

        public final NearbyUser user;

        AddNewUserCommand(NearbyUser user)
        {
            super("addNewUser", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(NearbyView mvpView)
        {
            mvpView.addNewUser(user);
        }
    }
	
	public class DeleteUserCommand extends ViewCommand<NearbyView>
    {

        public final NearbyUser user;

        DeleteUserCommand(NearbyUser user)
        {
            super("deleteUser", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(NearbyView mvpView)
        {
            mvpView.deleteUser(user);
        }
    }
	
	/**
	 * The tag and strategy passed to super decide how the queue treats this command; SkipStrategy
	 * keeps it out of the queue.
	 */
	public class ShowInfoMessageCommand extends ViewCommand<NearbyView>
    {

        public final String message;

        ShowInfoMessageCommand(String message)
        {
            super("showInfoMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NearbyView mvpView)
        {
            mvpView.showInfoMessage(message);
        }
    }
	
	public class ShowSuccessMessageCommand extends ViewCommand<NearbyView>
    {

        public final String message;

        ShowSuccessMessageCommand(String message)
        {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NearbyView mvpView)
        {
            mvpView.showSuccessMessage(message);
        }
    }
	
	public class ShowErrorMessageCommand extends ViewCommand<NearbyView>
    {

        public final String message;

        ShowErrorMessageCommand(String message)
        {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NearbyView mvpView)
        {
            mvpView.showErrorMessage(message);
        }
    }
	
}
