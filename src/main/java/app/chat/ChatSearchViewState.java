/*
 * Buffers calls to the share view so they reach views that attach later, using Moxy's view-state
 * layer. Each of the six view methods follows the same path: it wraps its arguments in a
 * ViewCommand, registers it with viewCommands.beforeApply, forwards the call to every attached
 * view, then calls afterApply. Every command uses OneExecutionStateStrategy. Under that strategy a
 * command issued while no view is attached stays queued and is replayed once on the next attached
 * view. A command already delivered is dropped from the queue.
 */
package app.chat;

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer;
import com.gardavio.artos.milchat.flow.chats.share.ShareResult;
import com.gardavio.artos.milchat.model.chat.ChatSearchResult;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ChatSearchViewState extends MvpViewState<ShareView> implements ShareView {

    @Override
    public void showCydaZoObjectContainsInLayer(String message) {
        ShowCydaZoObjectCommand command = new ShowCydaZoObjectCommand(message);
        // Registering the command before the view check keeps it in the queue even when nothing is
        // attached to receive it now.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the queued command stays pending until a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        // views holds every currently attached view, and each one receives the same message.
        for (ShareView view : views) {
            view.showCydaZoObjectContainsInLayer(message);
        }

        // Only reached after live delivery; for this strategy it removes the command so it is not
        // replayed.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSharingResult(ShareResult sharingResult) {
        ShowSharingResultCommand command = new ShowSharingResultCommand(sharingResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showSharingResult(sharingResult);
        }

        // Same order as above: register, deliver to each view if any, then release.
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showErrorMessage(message);
        }

        // Same order as above; an error raised with no view attached is shown later, once.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.close();
        }

        // Close follows the same pattern, so a close issued while detached is replayed when a view
        // reattaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void showLayerSearchResult(List<? extends Layer> layers) {
        ShowLayerSearchResultCommand command = new ShowLayerSearchResultCommand(layers);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showLayerSearchResult(layers);
        }

        // The list reference is kept as is inside the command, so the replay sees whatever the
        // list holds at that time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showChatSearchResult(List<ChatSearchResult> messages) {
        ShowChatSearchResultCommand command = new ShowChatSearchResultCommand(messages);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ShareView view : views) {
            view.showChatSearchResult(messages);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Replay holder for showChatSearchResult: it stores the results and passes them back to the
     * view in apply.
     */
    public class ShowChatSearchResultCommand extends ViewCommand<ShareView> {
        public final List<ChatSearchResult> results;

        ShowChatSearchResultCommand(List<ChatSearchResult> chatSearchResults) {
            // The tag string matches the view method name, and OneExecutionStateStrategy decides
            // how long the command stays queued.
            super("showChatSearchResult", OneExecutionStateStrategy.class);
            this.results = chatSearchResults;
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.showChatSearchResult(results);
        }
    }


    public class ShowLayerSearchResultCommand extends ViewCommand<ShareView> {
        public final List<? extends Layer> layers;

        ShowLayerSearchResultCommand(List<? extends Layer> layers) {
            super("showLayerSearchResult", OneExecutionStateStrategy.class);
            this.layers = layers;
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.showLayerSearchResult(layers);
        }
    }


    public class ShowErrorMessageCommand extends ViewCommand<ShareView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }


    public class ShowSharingResultCommand extends ViewCommand<ShareView> {
        public final ShareResult sharingResult;

        ShowSharingResultCommand(ShareResult sharingResult) {
            super("showSharingResult", OneExecutionStateStrategy.class);
            this.sharingResult = sharingResult;
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.showSharingResult(sharingResult);
        }
    }


    /**
     * Replays showCydaZoObjectContainsInLayer with the stored message text.
     */
    public class ShowCydaZoObjectCommand extends ViewCommand<ShareView> {
        /**
         * Holds the message argument of showCydaZoObjectContainsInLayer.
         */
        public final String objectName;

        ShowCydaZoObjectCommand(String objectName) {
            super("showCydaZoObjectContainsInLayer", OneExecutionStateStrategy.class);
            this.objectName = objectName;
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.showCydaZoObjectContainsInLayer(objectName);
        }
    }


    /**
     * Carries no data; applying it just calls close on the view.
     */
    public class CloseCommand extends ViewCommand<ShareView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ShareView mvpView) {
            mvpView.close();
        }
    }


}
