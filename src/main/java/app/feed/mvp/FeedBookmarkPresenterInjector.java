package app.feed.mvp;

import app.chat.messages.NotificationPrefs;

import com.gardavio.artos.milchat.flow.feed.bookmark.FeedBookmarkPresenter;

import dagger.MembersInjector;

public final class FeedBookmarkPresenterInjector implements MembersInjector<FeedBookmarkPresenter> {

    /**
     * Writes the field directly, so notificationPrefs must stay public on FeedBookmarkPresenter.
     */
    public static void injectPresenter(FeedBookmarkPresenter presenter, NotificationPrefs notificationPrefs) {
        presenter.notificationPrefs = notificationPrefs;
    }

}
