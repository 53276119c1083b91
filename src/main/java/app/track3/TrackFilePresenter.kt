/*
 * Bridges route presenter commands and file actions to a host screen through dialogs and activity
 * launches. attach must be called first: it stores the FileOpenView and RoutePresenter and
 * registers with the lifecycle. onDestroy clears both, after which dialogs and launches are
 * silently skipped, because all access goes through nullable fields. showTrackActions offers four
 * choices for a track file: open it on the map, add it as a route, open it in another app or save
 * it. Each choice logs its own analytics event.
 */
package app.track3

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics2.Analytics
import app.analytics2.createDocumentIntent
import app.analytics2.gpxViewIntent
import app.extensions.createActionDialog
import app.extensions.createTitledInfoDialog
import app.analytics2.Logger as DebugLog
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.main.MainActivity
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackResult
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import java.io.File

class TrackFilePresenter : RouteView, DefaultLifecycleObserver {

    private var presenter: RoutePresenter? = null
    private var view: FileOpenView? = null

    override fun showTrackResult(result: TrackResult) {

        // Only success results produce a message; any other TrackResult is ignored.
        when (result) {

            is TrackResult.Success -> view?.showMessage(result.message)
        }
    }

    /**
     * The dialog's single button saves the route again with overwrite set; dismissing the dialog
     * saves nothing.
     */
    override fun showRouteOptions(previousTrack: RouteFileDto) {
        view?.context?.let { context ->

            context.createActionDialog().apply {

                setDialogTitle(context.getString(R.string.route_exists_error))
                setDescription(context.getString(R.string.route_exists_message))
                setFirstButton(context.getString(R.string.save_)) {
                    presenter?.saveRoute(previousTrack, isOverwrite = true)
                }

                show()
            }
        }
    }

    fun showTrackActions(file: File) {
        Analytics.instance.logEvent(Analytics.AnalyticsEvent.messageOpenTrack)
        view?.context?.let { context ->

            context.createActionDialog().apply {
                setDialogTitle(context.getString(R.string.action_title))
                setFirstButton(context.getString(R.string.map_open_route)) {
                    Analytics.instance.logEvent(Analytics.AnalyticsEvent.messageOpenTrackOnMap)
                    // If loadRoute returns null, the action ends without any feedback.
                    presenter?.loadRoute(file)?.let(::showRouteInfo)
                }
                setSecondButton(context.getString(R.string.action_add_track_on_map)) {
                    Analytics.instance.logEvent(Analytics.AnalyticsEvent.messageOpenTrackAddToMap)
                    // Adding to the map saves with the default isOverwrite of false; overwriting
                    // is offered separately through showRouteOptions.
                    presenter?.loadRoute(file)?.let { presenter?.saveRoute(it) }
                }
                setThirdButton(context.getString(R.string.action_open_by_which_program)) {
                    Analytics.instance.logEvent(Analytics.AnalyticsEvent.messageOpenTrackByApp)
                    openFileByApp(file, context)
                }
                setFourthButton(context.getString(R.string.action_save_track_on_file)) {
                    Analytics.instance.logEvent(Analytics.AnalyticsEvent.messageOpenTrackSave)
                    presenter?.saveFile(file)
                }
                showCancelButton()
                show()
            }
        }
    }

    override fun chooseFile(filename: String) {
        // The created document's Uri is handed back to the presenter, which saves the route there.
        view?.startActivityForUri(createDocumentIntent(filename)) { uri ->
            presenter?.saveRouteFromUri(uri)
        }
    }

    fun attach(view: FileOpenView, presenter: RoutePresenter, lifecycle: Lifecycle) {
        this.view = view
        this.presenter = presenter
        // Registering as an observer is what lets onDestroy clear the references when the owner is
        // destroyed.
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        view = null
        presenter = null
    }

    private fun openFileByApp(file: File, context: Context) {
        // Any exception from building or starting the view intent is caught. It is then shown as a
        // no-application dialog and logged.
        try {
            view?.startActivity(gpxViewIntent(file, context))
        } catch (e: Exception) {
            context.createTitledInfoDialog(context.getString(R.string.error_no_application_choose_to_view_file)).show()
            DebugLog.log("openFileByApp: e - " + e.message)
        }
    }

    private fun showRouteInfo(route: RouteFileDto) {
        // Only a MainActivity host can open the fragment, which it adds without a back-stack
        // entry; with any other context the route info is not shown.
        val context = view?.context as? MainActivity
        context?.let {
            it.openFragment(
                fragment = RouteInfoFragment.newInstance(
                    route,
                    type = RouteInfoFragment.Type.INFO,
                    from = RouteInfoFragment.Source.VIEW_ROUTE,
                ),
                addToBackStack = false
            )
        }
    }
}
