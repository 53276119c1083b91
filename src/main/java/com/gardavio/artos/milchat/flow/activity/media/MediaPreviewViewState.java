/*
 * Moxy view state for the media preview screen. Each MediaPreviewView call from the presenter is
 * wrapped in a command, forwarded to every attached view, and then kept or dropped according to
 * the command's strategy, so a view that attaches later can be brought up to date. All six methods
 * run in the same order: build the command, let viewCommands.beforeApply record it, stop if no
 * view is attached, otherwise call each view, then call afterApply. Error and success messages use
 * SkipStrategy; the other four commands use OneExecutionStateStrategy.
 */
package com.gardavio.artos.milchat.flow.activity.media;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class MediaPreviewViewState extends MvpViewState<MediaPreviewView> implements MediaPreviewView {
    /**
     * Under SkipStrategy the command is not stored, so a message sent while no view is attached is
     * lost rather than replayed.
     */
    public class ShowErrorMessageCommand extends ViewCommand<MediaPreviewView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        // beforeApply runs before the attached-view check so that a queueing strategy can keep the
        // command even when no view is there to receive it.
        viewCommands.beforeApply(command);

        // With no view the method returns early and afterApply is skipped, which leaves any stored
        // command queued for the next view that attaches.
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the call; with two views attached, showErrorMessage runs
        // twice.
        for (MediaPreviewView view : views) {
            view.showErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }
    public class ShowSuccessMessageCommand extends ViewCommand<MediaPreviewView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.showSuccessMessage(message);
        }
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand command = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaPreviewView view : views) {
            view.showSuccessMessage(message);
        }

        viewCommands.afterApply(command);
    }
    /**
     * With OneExecutionStateStrategy, an openFile call made while the screen is detached is kept,
     * replayed to the first view that attaches, then removed, so the file opens once rather than
     * on every reattach.
     */
    public class OpenFileCommand extends ViewCommand<MediaPreviewView> {
        public final String fileName;

        OpenFileCommand(String fileName) {
            super("openFile", OneExecutionStateStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.openFile(fileName);
        }
    }

    @Override
    public void openFile(String fileName) {
        OpenFileCommand command = new OpenFileCommand(fileName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaPreviewView view : views) {
            view.openFile(fileName);
        }

        // afterApply removes the one-shot command once it has reached the attached views, so later
        // attaches do not open the file again.
        viewCommands.afterApply(command);
    }
    public class ShowMediaDataCommand extends ViewCommand<MediaPreviewView> {
        public final MediaItem media;
        public final int width;
        public final int height;
        public final String title;
        public final String url;

        ShowMediaDataCommand(MediaItem media, int width, int height, String title, String url) {
            super("showMediaData", OneExecutionStateStrategy.class);
            this.media = media;
            this.width = width;
            this.height = height;
            this.title = title;
            this.url = url;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.showMediaData(media, width, height, title, url);
        }
    }

    @Override
    public void showMediaData(MediaItem media, int width, int height, String title, String url) {
        ShowMediaDataCommand command = new ShowMediaDataCommand(media, width, height, title, url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaPreviewView view : views) {
            view.showMediaData(media, width, height, title, url);
        }

        viewCommands.afterApply(command);
    }
    /**
     * Follows the same one-shot strategy as OpenFileCommand, so the share screen opens once,
     * either now or at the next attach.
     */
    public class OpenShareFragmentCommand extends ViewCommand<MediaPreviewView> {
        public final ShareInfo shareInfo;

        OpenShareFragmentCommand(ShareInfo shareInfo) {
            super("openShareFragment", OneExecutionStateStrategy.class);
            this.shareInfo = shareInfo;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.openShareFragment(shareInfo);
        }
    }

    @Override
    public void openShareFragment(ShareInfo shareInfo) {
        OpenShareFragmentCommand command = new OpenShareFragmentCommand(shareInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaPreviewView view : views) {
            view.openShareFragment(shareInfo);
        }

        viewCommands.afterApply(command);
    }
    public class ShowMediaMessagesCommand extends ViewCommand<MediaPreviewView> {
        public final List<MediaItem> messages;
        public final int position;

        /**
         * Stores the list reference it was given, so a replay shows the list's contents at replay
         * time; position is passed through without a range check.
         */
        ShowMediaMessagesCommand(List<MediaItem> messages, int position) {
            super("showMediaMessages", OneExecutionStateStrategy.class);
            this.messages = messages;
            this.position = position;
        }

        @Override
        public void apply(MediaPreviewView mvpView) {
            mvpView.showMediaMessages(messages, position);
        }
    }

    @Override
    public void showMediaMessages(List<MediaItem> messages, int position) {
        ShowMediaMessagesCommand command = new ShowMediaMessagesCommand(messages, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MediaPreviewView view : views) {
            view.showMediaMessages(messages, position);
        }

        // Removing the command here stops a re-created view from receiving the list and position a
        // second time.
        viewCommands.afterApply(command);
    }
}
