/*
 * Moxy view state for SettingsView that sits between a presenter and its views. Each SettingsView
 * call builds a command object holding its arguments, lets the command queue record it through
 * beforeApply, sends the call to every attached view, and then calls afterApply. The two message
 * commands use SkipStrategy, so they reach only the views attached at that moment. All other
 * commands use OneExecutionStateStrategy, so a call made while no view is attached waits in the
 * queue and is delivered once to the next view.
 */
package app.backup.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class BackupViewState extends MvpViewState<SettingsView> implements SettingsView {
    
    /**
     * Command objects are inner, non-static classes, so each one holds a reference to this view
     * state. The string passed to super is the command tag, and the class names the queue
     * strategy.
     */
    public class DismissPasswordDialogCommand extends ViewCommand<SettingsView> {
        
        DismissPasswordDialogCommand() {
            super(
                "dismissPasswordDialog",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.dismissPasswordDialog(); }
        
    }
    
    /**
     * SkipStrategy keeps this command out of the queue, so an error shown while no view is
     * attached is lost rather than replayed.
     */
    public class ShowErrorMessageCommand extends ViewCommand<SettingsView> {
        
        public final String message;
        
        ShowErrorMessageCommand(String message) {
            super(
                "showErrorMessage",
                SkipStrategy.class
            );
            this.message = message;
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.showErrorMessage(message); }
        
    }
    
    /**
     * Carries the length bounds and the callback to the dialog. While the command is queued, it
     * keeps the callback, and whatever the callback captures, reachable until a view receives it.
     */
    public class ShowPasswordPromptDialogCommand extends ViewCommand<SettingsView> {
        
        public final int minLength;
        public final int maxLength;
        public final Function1<? super String, Unit> callback;
        
        ShowPasswordPromptDialogCommand(
            int minLength,
            int maxLength,
            Function1<? super String, Unit> callback
        ) {
            super(
                "showPasswordPromptDialog",
                OneExecutionStateStrategy.class
            );
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.callback = callback;
        }
        
        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showPasswordPromptDialog(
                minLength,
                maxLength,
                callback
            );
        }
        
    }
    
    public class ShowProgressIndicatorCommand extends ViewCommand<SettingsView> {
        
        ShowProgressIndicatorCommand() {
            super(
                "showProgressIndicator",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.showProgressIndicator(); }
        
    }
    
    public class ShowSuccessMessageCommand extends ViewCommand<SettingsView> {
        
        public final String message;
        
        ShowSuccessMessageCommand(String message) {
            super(
                "showSuccessMessage",
                SkipStrategy.class
            );
            this.message = message;
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.showSuccessMessage(message); }
        
    }
    
    public class UpdateBackupInfoCommand extends ViewCommand<SettingsView> {
        
        UpdateBackupInfoCommand() {
            super(
                "updateBackupInfo",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.updateBackupInfo(); }
        
    }
    
    public class UpdatePasswordUiCommand extends ViewCommand<SettingsView> {
        
        public final boolean visible;
        
        /**
         * Each call queues its own command with its own flag. Replaying the commands in order
         * leaves the view with the last value sent.
         */
        UpdatePasswordUiCommand(boolean visible) {
            super(
                "updatePasswordUI",
                OneExecutionStateStrategy.class
            );
            this.visible = visible;
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.updatePasswordUI(visible); }
        
    }
    
    public class HideProgressIndicatorCommand extends ViewCommand<SettingsView> {
        
        HideProgressIndicatorCommand() {
            super(
                "hideProgressIndicator",
                OneExecutionStateStrategy.class
            );
        }
        
        @Override
        public void apply(SettingsView mvpView) { mvpView.hideProgressIndicator(); }
        
    }
    
    @Override
    public void dismissPasswordDialog() {
        DismissPasswordDialogCommand command = new DismissPasswordDialogCommand();
        // beforeApply must run first. With OneExecutionStateStrategy it appends the command to the
        // queue, so the call is kept even when the check below finds no view.
        viewCommands.beforeApply(command);
        // With no attached view, the method returns before afterApply, so the command stays queued
        // and is delivered when a view attaches.
        if (hasNotView()) return;
        for (SettingsView v : views) { v.dismissPasswordDialog(); }
        // afterApply removes the command from the queue once every attached view has run it, so it
        // is not replayed to views that attach later.
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showSuccessMessage(String message) {
        // Under SkipStrategy, beforeApply records nothing and afterApply has nothing to remove, so
        // only the views in the loop see the message.
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.showSuccessMessage(message); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showErrorMessage(final String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.showErrorMessage(message); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showPasswordPromptDialog(
        int minLength, int maxLength,
        Function1<? super String, Unit> callback
    ) {
        // Example: a call with bounds 8 and 32 made while no view is attached is queued. It is
        // then shown once, with those same bounds, when a view attaches.
        ShowPasswordPromptDialogCommand command = new ShowPasswordPromptDialogCommand(
            minLength,
            maxLength,
            callback
        );
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) {
            v.showPasswordPromptDialog(
                minLength,
                maxLength,
                callback
            );
        }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void updatePasswordUI(boolean visible) {
        UpdatePasswordUiCommand command = new UpdatePasswordUiCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.updatePasswordUI(visible); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void updateBackupInfo() {
        UpdateBackupInfoCommand command = new UpdateBackupInfoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.updateBackupInfo(); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void showProgressIndicator() {
        // Show and hide are separate commands in one queue. If both arrive while no view is
        // attached, the next view receives show and then hide, in call order.
        ShowProgressIndicatorCommand command = new ShowProgressIndicatorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.showProgressIndicator(); }
        viewCommands.afterApply(command);
    }
    
    @Override
    public void hideProgressIndicator() {
        HideProgressIndicatorCommand command = new HideProgressIndicatorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (SettingsView v : views) { v.hideProgressIndicator(); }
        viewCommands.afterApply(command);
    }
    
}
