/*
 * Handles track attachments in a conversation: it shows result messages, loads a named file
 * through the view, and offers a track action menu. Each menu choice logs an analytics event and
 * then opens route info, adds the route to the map, hands the file to another app or saves it.
 * attach sets the view and presenter and registers for the lifecycle, and onDestroy clears them.
 * Calls made outside that window are no-ops.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.track

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import trackattachment.TrackAttachmentDelegate
import trackattachment.TrackView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.analytics2.Analytics as AnalyticsTracker
import com.gardavio.artos.milchat.util.FileUris
import com.gardavio.artos.milchat.util.app.AlertDialogBuilder
import com.gardavio.artos.milchat.util.app.FragmentNavigator
import timber.log.Timber
import java.io.File

class TrackAttachmentDelegateImpl : TrackAttachmentDelegate, DefaultLifecycleObserver {

    private var view: TrackView? = null
    private var presenter: TrackPresenter? = null

    /**
     * Only TrackResult.Success produces a message; any other result is ignored.
     */
    override fun onTrackResult(result: TrackResult) {
        if (result is TrackResult.Success) {
            view?.showMessage(result.message())
        }
    }

    fun attach(view: TrackView, presenter: TrackPresenter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view
        lifecycle.addObserver(this)
    }

    /**
     * The file name becomes a Uri, and whatever the view hands back to the lambda is forwarded to
     * presenter.onFileSelected.
     */
    override fun loadFile(filename: String) {
        view?.handleUri(FileUris.uriFromFileName(filename)) { presenter?.onFileSelected(it) }
    }

    fun showTrackOptions(file: File) {
        // The opening event is tracked even when there is no context and no menu appears.
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenTrack)
        view?.context?.let { context ->
            AlertDialogBuilder.createActionDialog(context)
                .apply {
                    setTitle(context.getString(R.string.track_title))
                    setOnMapAction(context.getString(R.string.track_option_view_on_map)) {
                        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenTrackOnMap)
                        // If getRouteFileDto returns null, or there is no presenter, nothing
                        // opens.
                        presenter?.getRouteFileDto(file)?.let { openRouteInfo(it) }
                    }
                    setAddToMapAction(context.getString(R.string.track_option_add_to_map)) {
                        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenTrackAddToMap)
                        presenter?.getRouteFileDto(file)?.apply {
                            // The qualified this is needed because inside apply, this is the
                            // RouteFileDto.
                            this@TrackAttachmentDelegateImpl.presenter?.addRouteToMap(this)
                        }
                    }
                    setOpenByAppAction(context.getString(R.string.track_option_open_by_another_app)) {
                        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenTrackByApp)
                        openFileByApp(file, context)
                    }
                    setSaveAction(context.getString(R.string.action_save_file)) {
                        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenTrackSave)
                        presenter?.saveTrack(file)
                    }
                    // prepare() runs after all four actions are set and before show().
                    prepare()
                }
                .show()
        }
    }

    private fun openFileByApp(file: File, context: Context) {
        // Any exception from building the intent or starting the activity is caught, shown as an
        // error dialog and logged.
        try {
            view?.startActivity(FileUris.createOpenIntent(file, context))
        } catch (e: Exception) {
            AlertDialogBuilder.createMessageDialog(context, context.getString(R.string.error_file_no_app)).show()
            Timber.e("openFileByApp: e - ${e.message}")
        }
    }

    /**
     * The route screen opens only when the view's context is a MainActivity, in INFO mode on the
     * VIEW_ROUTE page, with false as the navigator's last argument.
     */
    private fun openRouteInfo(dto: RouteFileDto) {
        (view?.context as? MainActivity)
            ?.let {
                FragmentNavigator.show(
                    it, RouteInfoFragment.newInstance(
                        dto, RouteInfoFragment.Mode.INFO, RouteInfoFragment.Page.VIEW_ROUTE
                    ), false
                )
            }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
    }

    /**
     * Confirming passes the route to presenter.addRouteToMap with true as the second argument.
     * Dismissing calls nothing.
     */
    override fun showRemoveRouteDialog(routeFileDto: RouteFileDto) {
        view?.context?.let { context ->
            AlertDialogBuilder.createDialog(context).apply {
                setTitle(context.getString(R.string.message_remove_route_title))
                setMessage(context.getString(R.string.message_remove_route_message))
                setPositiveButton(context.getString(R.string.action_delete)) {
                    presenter?.addRouteToMap(routeFileDto, true)
                }
            }.show()
        }
    }
}
