/*
 * Contract the map manager presenter drives: the full list, an empty state, the current map's
 * position, a refreshed list and single-row download progress. Under Moxy's
 * OneExecutionStateStrategy each command reaches an attached view once and is not replayed.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager.store

import app.download.DownloadState as LoadingState
import app.mvp.base.MessageView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapsManagerView : MvpView, MessageView {

    fun showMaps(maps: List<MapsAdapter.MapItem>)

    fun showEmptyState()

    fun showCurrentMap(position: Int)

    fun showUpdatedMaps(maps: List<MapsAdapter.MapItem>)

    fun updateItemState(position: Int, downloadState: LoadingState, progress: Int)
}
