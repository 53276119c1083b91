/*
 * Moxy view state for MeldeRenView that forwards each call to every attached view. Six methods
 * first wrap the call in a ViewCommand and pass it to viewCommands.beforeApply, so its strategy
 * decides whether it is queued for views that attach later; they then deliver to current views and
 * call afterApply. The other three, showMessageRes, showNewMessageAlert and showToastMessage,
 * build no command, so they reach only views attached at that moment and are never replayed.
 */
package app.melderen.view;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class MessageViewState extends MvpViewState<MeldeRenView> implements MeldeRenView
{
    @Override
    public void showInfoMessage(String message)
    {
        ShowInfoMessageCommand showInfoMessageCommand = new ShowInfoMessageCommand(message);
        // beforeApply comes before the view check so the strategy sees the command even with no
        // view; under SkipStrategy nothing is queued, so an info message sent while detached is
        // lost.
        viewCommands.beforeApply(showInfoMessageCommand);

        // Returning here skips afterApply, which is what keeps a one-execution command queued
        // until a view attaches and receives it.
        if (hasNotView())
        {
            return;
        }

        Iterator iterator = views.iterator();

        while (iterator.hasNext())
        {
            MeldeRenView meldeRenView = (MeldeRenView) iterator.next();
            meldeRenView.showInfoMessage(message);
        }
        // afterApply lets the strategy drop the command once delivered; under SkipStrategy there
        // is nothing queued to drop.
        viewCommands.afterApply(showInfoMessageCommand);
    }
    
    @Override
    public void showErrorMessage(String message)
    {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView())
        {
            return;
        }

        Iterator iterator = views.iterator();

        while (iterator.hasNext())
        {
            MeldeRenView meldeRenView = (MeldeRenView) iterator.next();
            meldeRenView.showErrorMessage(message);
        }
        viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showSuccessMessage(String message)
    {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        // Unlike info and error, success is queued, so the early return below leaves it for the
        // next view to attach.
        viewCommands.beforeApply(showSuccessMessageCommand);

        if (hasNotView())
        {
            return;
        }

        Iterator iterator = views.iterator();

        while (iterator.hasNext())
        {
            MeldeRenView meldeRenView = (MeldeRenView) iterator.next();
            meldeRenView.showSuccessMessage(message);
        }
        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void close()
    {
        // With one-execution, a close requested while no view is attached is replayed once to the
        // next view, then removed.
        CloseCommand closeCommand = new CloseCommand();
        viewCommands.beforeApply(closeCommand);

        if (hasNotView())
        {
            return;
        }

        Iterator iterator = views.iterator();

        while (iterator.hasNext())
        {
            MeldeRenView meldeRenView = (MeldeRenView) iterator.next();
            meldeRenView.close();
        }
        viewCommands.afterApply(closeCommand);
    }



    @Override
    public void showErrorToast(String message)
    {
        // Unlike the info and error message calls, the toast uses a one-execution strategy instead
        // of a skip strategy.
        ShowErrorToastCommand showErrorToastCommand = new ShowErrorToastCommand(message);
        viewCommands.beforeApply(showErrorToastCommand);

        if (hasNotView())
        {
            return;
        }

        Iterator iterator = views.iterator();

        while (iterator.hasNext())
        {
            MeldeRenView meldeRenView = (MeldeRenView) iterator.next();
            meldeRenView.showErrorToast(message);
        }
        viewCommands.afterApply(showErrorToastCommand);

    }

    @Override
    public void showText(String text)
    {
        ShowTextCommand showTextCommand = new ShowTextCommand(text);
        viewCommands.beforeApply(showTextCommand);

        if (hasNotView())
        {
            return;
        }

        // Same delivery as the iterator loops above, written as an enhanced for loop.
        for (MeldeRenView view : views)
        {
            view.showText(text);
        }
        viewCommands.afterApply(showTextCommand);
    }

    @Override
    public void showMessageRes(int res)
    {
        // No command is recorded here, so the resource id is lost if no view is attached at this
        // moment.
        for (MeldeRenView view : views)
        {
            view.showMessageRes(res);
        }
    }

    @Override
    public void showNewMessageAlert(String message)
    {
        for (MeldeRenView view : views)
        {
            view.showNewMessageAlert(message);
        }
    }

    @Override
    public void showToastMessage(String message)
    {
        for (MeldeRenView view : views)
        {
            view.showToastMessage(message);
        }
    }

    /**
     * The string passed to super is the command's tag, by which strategies that match on tag find
     * it in the queue.
     */
    public class CloseCommand extends ViewCommand<MeldeRenView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldeRenView view) {
            view.close();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<MeldeRenView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            // SkipStrategy never queues this command, so apply is not reached by replay; delivery
            // happens only inside showErrorMessage itself.
            super("showErrorMessage", SkipStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MeldeRenView view) {
            view.showErrorMessage(this.text);
        }
    }

    public class ShowErrorToastCommand extends ViewCommand<MeldeRenView> {
        
        public final String text;

        ShowErrorToastCommand(String text) {
            // One-execution keeps the toast queued while detached, so it appears once when a view
            // attaches.
            super("showErrorToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MeldeRenView view) {
            view.showErrorToast(this.text);
        }
    }

    public class ShowInfoMessageCommand extends ViewCommand<MeldeRenView> {
        
        public final String text;

        ShowInfoMessageCommand(String text) {
            // Like the error message, info uses SkipStrategy, so text already shown is not shown
            // again when a view is recreated.
            super("showInfoMessage", SkipStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MeldeRenView view) {
            view.showInfoMessage(this.text);
        }
    }

    /**
     * With one-execution, the text is kept until a view applies it, then dropped, so it is shown
     * once.
     */
    public class ShowTextCommand extends ViewCommand<MeldeRenView> {
        public final String text;

        ShowTextCommand(String text) {
            super("showText", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MeldeRenView view) {
            view.showText(this.text);
        }
    }

    /**
     * With one-execution, like the toast, a success reached while no view is attached is kept
     * until a view applies it, so the screen still reports it and closes.
     */
    public class ShowSuccessMessageCommand extends ViewCommand<MeldeRenView> {
        public final String text;

        ShowSuccessMessageCommand(String text) {
            super("showSuccessMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MeldeRenView view) {
            view.showSuccessMessage(this.text);
        }
    }
}
