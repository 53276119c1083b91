package app.feed.mvp;

import app.mvp.base.MessageView;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Moxy view state with no commands of its own; adds MessageView to MvpView.
 */
public class FeedBookmarkView extends MvpViewState<Object> implements MvpView, MessageView {
}
