/*
 * Abstract view state type that combines Moxy's MvpView contract with MessageView for the feed
 * bookmark screen.
 */
package app.feed.mvp;

import app.mvp.base.MessageView;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public abstract class FeedBookmarkView extends MvpViewState<FeedBookmarkView> implements MvpView, MessageView {
}
