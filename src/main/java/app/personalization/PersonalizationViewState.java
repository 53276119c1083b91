/*
 * Moxy view state for the personalization screen. Each view method wraps its argument in a
 * command, offers it to the queue with beforeApply, forwards it to every attached view, then calls
 * afterApply. The two message commands use SkipStrategy and are lost if no view is attached.
 * recreate uses OneExecutionStateStrategy, so a recreate raised with no view attached stays queued
 * and runs once when one attaches.
 */
package app.personalization;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class PersonalizationViewState extends MvpViewState<PersonalizationView> implements PersonalizationView {
    @Override
    public void showMessage(String name) {
        PersonalizationViewState.ShowMessageCommand showMessageCommand = new PersonalizationViewState.ShowMessageCommand(name);
        this.viewCommands.beforeApply(showMessageCommand);
        // An early return skips afterApply; under SkipStrategy the message is simply not shown
        // anywhere.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalizationView view = (PersonalizationView)iterator.next();
            view.showMessage(name);
        }

        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showSuccessMessage(String message) {
        PersonalizationViewState.ShowSuccessMessageCommand showSuccessMessageCommand = new PersonalizationViewState.ShowSuccessMessageCommand(message);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalizationView view = (PersonalizationView)iterator.next();
            view.showSuccessMessage(message);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void recreate() {
        PersonalizationViewState.RecreateCommand recreateCommand = new PersonalizationViewState.RecreateCommand();
        // Queued before the view check so a recreate requested with no view attached is not lost.
        this.viewCommands.beforeApply(recreateCommand);
        // Returning here leaves the one-execution command in the queue for the next view that
        // attaches.
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            PersonalizationView view = (PersonalizationView)iterator.next();
            view.recreate();
        }

        // afterApply removes the command once the views have recreated, so a later attach does not
        // recreate again.
        this.viewCommands.afterApply(recreateCommand);
    }

    /**
     * Has no fields because recreate takes no arguments; the command alone marks the pending call.
     */
    public class RecreateCommand extends ViewCommand<PersonalizationView> {
        RecreateCommand() {
            super("recreate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PersonalizationView view) {
            view.recreate();
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<PersonalizationView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PersonalizationView view) {
            view.showSuccessMessage(this.message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<PersonalizationView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PersonalizationView view) {
            view.showMessage(this.message);
        }
    }
}
