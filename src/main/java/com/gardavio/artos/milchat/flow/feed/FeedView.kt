package com.gardavio.artos.milchat.flow.feed

import com.gardavio.artos.milchat.data.db.entity.user.notification.FeedNotification
import io.realm.OrderedRealmCollection
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface FeedView : MvpView {

    /** The list shows the feed's posts (a live collection: it redraws as posts are saved). */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFeed(notifications: OrderedRealmCollection<FeedNotification>)
}
