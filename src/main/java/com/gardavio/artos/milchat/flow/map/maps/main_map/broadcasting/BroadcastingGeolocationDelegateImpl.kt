/*
 * Shows confirmation dialogs for stopping geolocation broadcasting and receiving, and ties the
 * presenter to the host lifecycle. attach must run first: it stores the view and presenter and
 * registers this observer, after which resume and pause are forwarded to the presenter. Each
 * dialog takes its context from the view and silently does nothing if there is none. Only the
 * positive button has an action, which logs one or two analytics events and then asks the
 * presenter to stop something.
 */
package com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import broadcasting.BroadcastingView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.broadcast.GeolocationBroadcastData
import app.analytics2.Analytics as AnalyticsTracker
import androidx.appcompat.app.AlertDialog

class BroadcastingGeolocationDelegateImpl : DefaultLifecycleObserver {

    private var broadcastingView: BroadcastingView? = null
    private var broadcastingPresenter: BroadcastingPresenter? = null

    fun attach(broadcastingView: BroadcastingView, broadcastingPresenter: BroadcastingPresenter, lifecycle: Lifecycle) {
        this.broadcastingView = broadcastingView
        this.broadcastingPresenter = broadcastingPresenter
        lifecycle.addObserver(this)
    }

    /**
     * Presenter work runs only while the host is resumed; before attach both calls are no-ops.
     */
    override fun onResume(owner: LifecycleOwner) {
        broadcastingPresenter?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        broadcastingPresenter?.pause()
    }

    /**
     * Same title, text and events as showStopBroadcastDialog; the two differ only in the presenter
     * call, stopAll here versus dismissAll there.
     */
    fun showStopReceiveDialog() {
        val context = broadcastingView?.context ?: return
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(context.getString(R.string.geomap_dlg_stop_receive_head))
        dialog.setMessage(context.getString(R.string.geomap_dlg_stop_receive_text))
        dialog.setPositiveButton(context.getString(R.string.common_ok)) { _, _ ->
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopReceive)
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopBroadcast)
            broadcastingPresenter?.stopAll()
        }
        dialog.show()
    }

    fun showStopBroadcastDialog() {
        val context = broadcastingView?.context ?: return
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(context.getString(R.string.geomap_dlg_stop_receive_head))
        dialog.setMessage(context.getString(R.string.geomap_dlg_stop_receive_text))
        dialog.setPositiveButton(context.getString(R.string.common_ok)) { _, _ ->
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopReceive)
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopBroadcast)
            broadcastingPresenter?.dismissAll()
        }
        dialog.show()
    }

    /**
     * Confirming stops only the broadcast passed in and logs only the broadcast stop event; the
     * entry is captured now and used when the button is pressed.
     */
    fun showBroadcastDataDialog(broadcast: GeolocationBroadcastData) {
        val context = broadcastingView?.context ?: return
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(context.getString(R.string.geomap_dlg_stop_broadcast_head))
        dialog.setMessage(context.getString(R.string.geomap_dlg_stop_broadcast_text))
        dialog.setPositiveButton(context.getString(R.string.common_ok)) { _, _ ->
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopBroadcast)
            broadcastingPresenter?.stopBroadcast(broadcast)
        }
        dialog.show()
    }

    /**
     * The username fills the placeholder in the message string; confirming stops just this one
     * received stream and logs only the receive stop event.
     */
    fun showReceiveDialog(receive: GeolocationBroadcastData, username: String) {
        val context = broadcastingView?.context ?: return
        val dialog = AlertDialog.Builder(context)
        dialog.setTitle(context.getString(R.string.geomap_toast_state_receiving))
        dialog.setMessage(context.getString(R.string.geomap_toast_state_meta, username))
        dialog.setPositiveButton(context.getString(R.string.geomap_toast_stop_receiving_btn)) { _, _ ->
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.stopReceive)
            broadcastingPresenter?.stopReceive(receive)
        }
        dialog.show()
    }
}
