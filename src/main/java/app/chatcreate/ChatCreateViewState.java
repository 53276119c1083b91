/*
 * Moxy view state that sits between the chat-create presenter and its views. Each call wraps its
 * text in a command, offers it to the command queue, forwards it to every attached view and then
 * tells the queue it was applied. Both commands use SkipStrategy, so a message raised while no
 * view is attached is shown nowhere and is never replayed later.
 */
package app.chatcreate;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public class ChatCreateViewState extends MvpViewState<ChatCreateView> implements ChatCreateView {
    @Override
    public void showMessage(String name) {
        ChatCreateViewState.ShowMessageCommand showMessageCommand = new ChatCreateViewState.ShowMessageCommand(name);
        // beforeApply comes first so the strategy sees the command even when the method then
        // returns early for lack of a view.
        this.viewCommands.beforeApply(showMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChatCreateView view = (ChatCreateView)iterator.next();
            view.showMessage(name);
        }

        // Reached only after every attached view got the call; the early return above skips it.
        this.viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void showSuccessMessage(String name) {
        ChatCreateViewState.ShowSuccessMessageCommand showSuccessMessageCommand = new ChatCreateViewState.ShowSuccessMessageCommand(name);
        this.viewCommands.beforeApply(showSuccessMessageCommand);
        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChatCreateView view = (ChatCreateView)iterator.next();
            view.showSuccessMessage(name);
        }

        this.viewCommands.afterApply(showSuccessMessageCommand);
    }

    /**
     * apply carries the same text to a single view when the queue chooses to run the command.
     */
    public class ShowMessageCommand extends ViewCommand<ChatCreateView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatCreateView view) {
            view.showMessage(this.message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<ChatCreateView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChatCreateView view) {
            view.showSuccessMessage(this.message);
        }
    }
}
