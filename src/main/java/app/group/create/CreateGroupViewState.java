/*
 * Sits between a presenter and its ChatView screens in the Moxy view-state model and forwards each
 * call to every attached view. Five of the calls are also wrapped in a ViewCommand so the
 * framework's command queue can replay them to views that attach later. Those wrapped calls all
 * follow one sequence: build the command, let beforeApply record it by its strategy, stop if no
 * view is attached, call every view, then call afterApply. The other four calls bypass the queue
 * entirely.
 */
package app.group.create;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class CreateGroupViewState extends MvpViewState<ChatView> implements ChatView {

    @Override
    public void showMessage(long groupId) {
        // Wrapping the id in a GroupCreatedCommand lets the queue keep it while no view is
        // attached; with OneExecutionStateStrategy it is delivered once and then dropped, so a
        // later reattach does not show it again.
        GroupCreatedCommand command = new GroupCreatedCommand(groupId);
        viewCommands.beforeApply(command);
        // With no view attached the method returns right after beforeApply, leaving the command
        // queued for the next view, and afterApply is not called.
        if (hasNotView()) return;

        for (ChatView v : views) {
            v.showMessage(groupId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String e) {
        GroupTitleErrorCommand command = new GroupTitleErrorCommand(e);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (ChatView v : views) {
            v.showTitle(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToastMessage(String message) {
        SuccessMessageCommand command = new SuccessMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (ChatView v : views) {
            v.showToastMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String e) {
        GroupDescriptionErrorCommand command = new GroupDescriptionErrorCommand(e);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (ChatView v : views) {
            v.showSubtitle(e);
        }

        viewCommands.afterApply(command);

    }

    @Override
    public void onFailed(String e) {
        FailedCommand command = new FailedCommand(e);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (ChatView v : views) {
            v.onFailed(e);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageRes(int res) {
        // Goes straight to the current views with no command, so a view attached after this call
        // never receives the resource message.
        for (ChatView v : views) {
            v.showMessageRes(res);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        for (ChatView v : views) {
            v.showInfoMessage(message);
        }
    }

    @Override
    public void showNewMessageAlert(String message) {
        for (ChatView v : views) {
            v.showNewMessageAlert(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        for (ChatView v : views) {
            v.showErrorMessage(message);
        }
    }

    /**
     * Each command passes its tag and strategy class to the ViewCommand constructor; apply replays
     * the stored value through the same ChatView method that the view-state forwards to.
     */
    public class GroupCreatedCommand extends ViewCommand<ChatView> {
        public final long groupId;

        GroupCreatedCommand(long groupId) {
            super("groupCreated", OneExecutionStateStrategy.class);
            this.groupId = groupId;
        }

        @Override
        public void apply(ChatView mvpView) {
            mvpView.showMessage(groupId);
        }
    }

    public class FailedCommand extends ViewCommand<ChatView> {
        public final String message;

        FailedCommand(String text) {
            super("onFailed", OneExecutionStateStrategy.class);
            this.message = text;
        }

        @Override
        public void apply(ChatView mvpView) {
            mvpView.onFailed(message);
        }
    }

    public class GroupTitleErrorCommand extends ViewCommand<ChatView> {
        public final String message;

        GroupTitleErrorCommand(String text) {
            super("showGroupTitleError", OneExecutionStateStrategy.class);
            this.message = text;
        }

        @Override
        public void apply(ChatView mvpView) {
            mvpView.showTitle(message);
        }
    }

    public class GroupDescriptionErrorCommand extends ViewCommand<ChatView> {
        public final String message;

        GroupDescriptionErrorCommand(String text) {
            super("showGroupDescriptionError", OneExecutionStateStrategy.class);
            this.message = text;
        }

        @Override
        public void apply(ChatView mvpView) {
            mvpView.showSubtitle(message);
        }
    }

    /**
     * SkipStrategy means the toast reaches only views attached at the time of the call and is
     * never kept for replay.
     */
    public class SuccessMessageCommand extends ViewCommand<ChatView> {

        public final String message;

        SuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatView mvpView) {
            mvpView.showToastMessage(message);
        }
    }
}
