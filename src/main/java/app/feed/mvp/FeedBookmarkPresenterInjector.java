/*
 * Sets the notificationPrefs field of a FeedBookmarkPresenter. injectMembers pulls a fresh value
 * from the stored provider and hands it to the static injectPresenter, which can also be called
 * directly with a value already at hand.
 */
package app.feed.mvp;

import app.chat.messages.NotificationPrefs;

import com.gardavio.artos.milchat.flow.feed.bookmark.FeedBookmarkPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBookmarkPresenterInjector implements MembersInjector<FeedBookmarkPresenter> {

    private final Provider<NotificationPrefs> notificationPrefsProvider;

    public FeedBookmarkPresenterInjector(Provider<NotificationPrefs> notificationPrefsProvider) {
        this.notificationPrefsProvider = notificationPrefsProvider;
    }

    @Override
    public void injectMembers(FeedBookmarkPresenter instance) {
        injectPresenter(instance, notificationPrefsProvider.get());
    }

    /**
     * Writes the field directly, so it must stay accessible from this package; making it private
     * would stop this compiling.
     */
    public static void injectPresenter(FeedBookmarkPresenter presenter, NotificationPrefs notificationPrefs) {
        presenter.notificationPrefs = notificationPrefs;
    }

}
