/*
 * Routes FeedView.showFeed through Moxy's command queue, so the feed reaches each attached view
 * now and is replayed to views that attach later.
 */
package com.gardavio.artos.milchat.flow.feed

import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import io.realm.OrderedRealmCollection
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Moxy view state for FeedView: the last feed shown is kept and forwarded to the attached views. */
class FeedViewState : MvpViewState<FeedView>(), FeedView {

    override fun showFeed(notifications: OrderedRealmCollection<FeedNotification>) {
        val command = ShowFeedCommand(notifications)
        // beforeApply runs before the view check, so the command is kept under its strategy even
        // when no view is attached, and a view attached later still gets the feed.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    class ShowFeedCommand(private val notifications: OrderedRealmCollection<FeedNotification>) :
        ViewCommand<FeedView>("showFeed", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: FeedView) = mvpView.showFeed(notifications)
    }
}
