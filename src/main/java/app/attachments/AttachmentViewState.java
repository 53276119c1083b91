/*
 * Relays attachment-screen view calls through Moxy's command queue. Each AttachmentsView method
 * wraps its arguments in a ViewCommand, lets that command's strategy update the queue through
 * beforeApply, and returns early if no view is attached. Otherwise it forwards the call to every
 * attached view and then calls afterApply. Commands built with OneExecutionStateStrategy stay
 * queued while no view is attached and are replayed once a view attaches. SkipStrategy commands
 * are simply dropped when there is no view to receive them.
 */
package app.attachments;

import androidx.annotation.NonNull;

import com.gardavio.artos.dradanix.model.media.DradaNixAttachmentDTO;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class AttachmentViewState extends MvpViewState<AttachmentsView> implements AttachmentsView {

    @Override
    public void showCount(int chatId) {
        // showCount is recorded as an OpenChatCommand with a one-execution strategy, so a count
        // sent while detached reaches the next attached view exactly once.
        OpenChatCommand command = new OpenChatCommand(chatId);
        // beforeApply has to run before the hasNotView check; if the order were swapped, a call
        // made with no view attached would be lost instead of queued.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, and skipping afterApply is what keeps a one-execution
        // command in the queue for the next view.
        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showCount(chatId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFiles(List<? extends DradaNixAttachmentDTO> attachments) {
        // The list reference is stored in the command without copying, so any change made to that
        // list before replay shows up in what the view receives.
        SetUserAttachmentListCommand command = new SetUserAttachmentListCommand(attachments);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showFiles(attachments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress(int position, long left, long right) {
        // The arguments position, left and right are stored as the command's mediaId, position and
        // duration, and replayed in the same order; for example, (2, 500, 9000) replays as
        // showProgress(2, 500, 9000).
        UpdateMediaInfoCommand command = new UpdateMediaInfoCommand(position, left, right);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showProgress(position, left, right);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {

        // Error and toast messages use SkipStrategy, so a message sent while no view is attached
        // is discarded and never shown later.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToastMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showToastMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String resourceId) {

        // showError is recorded as an OpenContactInfoCommand, which keeps resourceId in its
        // mediaId field and replays it through showError.
        OpenContactInfoCommand command = new OpenContactInfoCommand(resourceId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.showError(resourceId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideDialog() {
        // hideDialog uses an AttachmentDeletedCommand with SkipStrategy, so the request only
        // reaches views that are attached at the moment of the call.
        AttachmentDeletedCommand command = new AttachmentDeletedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AttachmentsView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    public class AttachmentDeletedCommand extends ViewCommand<AttachmentsView> {

        AttachmentDeletedCommand() {
            // The first argument is the command's tag and the second picks the strategy class that
            // beforeApply and afterApply consult for this command.
            super("attachmentDeleted", SkipStrategy.class);
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.hideDialog();
        }
    }

    public class SetUserAttachmentListCommand extends ViewCommand<AttachmentsView> {
        public final List<? extends DradaNixAttachmentDTO> attachments;

        SetUserAttachmentListCommand(List<? extends DradaNixAttachmentDTO> attachments) {
            super("setUserAttachmentList", OneExecutionStateStrategy.class);
            this.attachments = attachments;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showFiles(attachments);
        }
    }

    public class UpdateMediaInfoCommand extends ViewCommand<AttachmentsView> {
        public final int mediaId;
        public final long position;
        public final long duration;

        UpdateMediaInfoCommand(int mediaId, long position, long duration) {
            super("updateMediaInfo", OneExecutionStateStrategy.class);
            this.mediaId = mediaId;
            this.position = position;
            this.duration = duration;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showProgress(mediaId, position, duration);
        }
    }

    public class OpenChatCommand extends ViewCommand<AttachmentsView> {
        public final int chatId;

        OpenChatCommand(int chatId) {
            super("openChat", OneExecutionStateStrategy.class);
            this.chatId = chatId;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showCount(chatId);
        }
    }

    public class OpenContactInfoCommand extends ViewCommand<AttachmentsView> {
        public final String mediaId;

        OpenContactInfoCommand(String mediaId) {
            super("openContactInfo", OneExecutionStateStrategy.class);
            this.mediaId = mediaId;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showError(mediaId);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<AttachmentsView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showToastMessage(message);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<AttachmentsView> {
        public final String  errorMessage;

        ShowErrorMessageCommand(String errorMessage) {
            super("showErrorMessage", SkipStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(@NonNull AttachmentsView mvpView) {
            mvpView.showErrorMessage(errorMessage);
        }
    }

}
