/*
 * Declares the commands a maps-manager presenter sends to its screen: full and incremental list
 * updates, opening a map file, selecting a row, and per-item download state. With Moxy's
 * OneExecutionStateStrategy, each command runs once and is not replayed when the view reattaches.
 */
package com.gardavio.artos.milchat.flow.settings.maps.manager

import android.net.Uri

import app.download.DownloadState
import app.mvp.base.MessageView

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MapsManagerView : MvpView, MessageView {

    fun showMaps(list: List<MapAdapter.MapItem>, inLoading: List<MapAdapter.MapItem>)

    fun updateMaps(list: List<MapAdapter.MapItem>, inLoading: List<MapAdapter.MapItem>)

    fun showMapFile(uri: Uri, name: String)

    fun showSelectedPosition(position: Int)

    fun showItemState(name: String, state: DownloadState, progress: Int)

    fun showMapDownloadState(position: Int, state: DownloadState, progress: Int, isVisible: Boolean)

}
