/*
 * Drives the dialogs and screens for a KML attachment, acting as the map view for a
 * KmlAttachmentPresenter and passing user choices back to it. attach must be called first: it
 * stores the host and the presenter and registers for lifecycle events. onDestroy drops both
 * references and dismisses any open password dialog. Readable files are parsed into routes and
 * layer objects and offered in a chooser sheet. Encrypted files get a four-option sheet whose map
 * and import options first ask for a password. The other overrides turn presenter results into
 * messages, confirmation dialogs, fragments or a save-file request, and they show nothing once the
 * host is gone.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.flow.chats.share.ShareBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.layers.chooser.LayerChooserBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.dialog2.InputDialog
import app.extensions.createMessageDialog
import app.extensions.createSelectionDialog
import app.extensions.createSheetDialog
import app.extensions.createTitledInfoDialog
import app.fileshare.AttachmentMapView
import app.fileshare.FileActionsDialog
import app.fileshare.FileShareHost
import app.analytics2.Analytics
import app.analytics2.createDocumentIntent
import app.analytics2.kmlKmzViewIntent
import app.analytics2.Logger
import app.kml2.KmlMetadataParser
import java.io.File

internal class KmlAttachmentPresenter2 : AttachmentMapView, DefaultLifecycleObserver {

    private var presenter: KmlAttachmentPresenter? = null
    private var view: FileShareHost? = null
    /**
     * The password dialog currently open, if any, kept so onDestroy can dismiss it.
     */
    private var dialog: InputDialog? = null

    fun attach(view: FileShareHost, presenter: KmlAttachmentPresenter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view
        // Registering as an observer is what lets onDestroy clear these references when the
        // lifecycle ends.
        lifecycle.addObserver(this)
    }

    fun showKmlPreview(file: File, kmzFile: File?) {
        Logger.debug("showKmlPreview: file - $file, kmzFile - $kmzFile")
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenKmlFile)
        val context = view?.context ?: return
        val presenter = presenter ?: return
        val routes = presenter.parseRoutes(file, "")
        val layer = presenter.parseLayer(file)
        val hasRoutes = routes.isNotEmpty()
        // A null layer or a null object list counts as having no objects.
        val hasObjects = layer?.objects?.isNotEmpty() == true

        // When nothing can be placed on a map, the user gets a message plus the generic file
        // options, and the chosen path goes back to the presenter.
        if (!hasRoutes && !hasObjects) {
            view?.showMessage(context.getString(R.string.error_no_locations_in_file))
            FileActionsDialog.showOptions(context, file) { path -> presenter.pickPath(path) }
            return
        }

        // Routes come first, then layer objects. For example, two routes and three objects give
        // five items, with the routes at indices 0 and 1.
        val kmlItems = mutableListOf<KmlItem>()
        kmlItems.addAll(routes.map { KmlItem.KmlTrackItem(it) })
        layer?.objects?.let { objects ->
            kmlItems.addAll(objects.map { KmlItem.LayerObjectItem(it) })
        }

        val metadata = KmlMetadataParser.parseMetadata(file)
        val chooser = KmlProjectBottomSheetDialogFragment.newInstance(
            ArrayList(kmlItems), metadata, file, kmzFile
        )
        // The chooser appears only when the host is a Fragment, using its child fragment manager.
        val fragment = (view as? Fragment)
        fragment?.childFragmentManager?.let { chooser.show(it, "KmlProjectChooser") }
    }

    fun showEncryptedKml(file: File) {
        Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenEncryptedKmlFile)
        val context = view?.context ?: return
        context.createSheetDialog().apply {
            setDialogTitle(context.getString(R.string.text_this_file_is_encrypted))
            setFirstButton(context.getString(R.string.button_open_on_map)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenKmlOnMap)
                // Both the map option and the import option go through the password dialog, and
                // only a route that opened successfully reaches the callback.
                askPasswordAndOpen(file, ::openRoute)
            }
            setSecondButton(context.getString(R.string.button_import_to_the_app)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.messageImportKml)
                askPasswordAndOpen(file) { presenter?.importRoute(it) }
            }
            setThirdButton(context.getString(R.string.button_open_with_another_app)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenKmlByApp)
                openKmlByApp(file, context)
            }
            setFourthButton(context.getString(R.string.button_save_to_device)) {
                Analytics.logEvent(Analytics.AnalyticsEvent.messageOpenKmlSave)
                presenter?.saveFileAs(file.name, file)
            }
            showCancelButton()
            show()
        }
    }

    override fun showKml(result: KmlAttachmentResult) {
        when (result) {
            is KmlAttachmentResult.Message -> {
                view?.showMessage(result.message)
            }

            is KmlAttachmentResult.Error -> {
                view?.showError(result.message)
            }
        }
    }

    override fun showLoading() {
        val fragment = view as? Fragment
        // Shown through the host's parent fragment manager; nothing is shown if the host is not a
        // Fragment.
        fragment?.parentFragmentManager?.let { fragmentManager ->
            ShareBottomSheetDialogFragment.newInstance(ShareBottomSheetDialogFragment.ShareType.SHARE_FILE)
                .show(fragmentManager, ShareBottomSheetDialogFragment.TAG)
        }
    }

    override fun showRoute(routeFileDto: RouteFileDto) {
        val context = view?.context ?: return
        context.createMessageDialog().apply {
            setDialogTitle(context.getString(R.string.text_gpx_doc_may_contain_routes_on_map))
            setDescription(context.getString(R.string.text_want_to_display_routes_on_map))
            setSecondaryButton(context.getString(R.string.button_continue)) {
                presenter?.showRouteOnMap(routeFileDto, true)
            }
            show()
        }
    }

    override fun showObjects(description: String, layerId: Int, objects: List<ObjectFilePortedDto>) {
        val context = view?.context ?: return
        context.createMessageDialog().apply {
            setDialogTitle(context.getString(R.string.titled_message_you_uploaded_a_new_layer_file))
            setDescription(description)
            setSecondaryButton(context.getString(R.string.button_continue)) {
                // Continues with the layer id supplied by the presenter and passes true, while
                // showLayers passes the user's chosen id with false.
                presenter?.showLayerObjects(objects, layerId, true)
            }
            show()
        }
    }

    override fun showLayers(layers: List<Layer>, objects: List<ObjectFilePortedDto>) {
        // The listener is registered before the chooser is shown so that the picked layer id is
        // received. A missing id reads as 0 from the bundle.
        view?.setFragmentResultListener("request_layer_id_key") { _, result ->
            val layerId = result.getInt("result_layer_id_key")
            presenter?.showLayerObjects(objects, layerId, false)
        }
        view?.parentFragmentManager?.let {
            LayerChooserBottomSheetDialogFragment.newInstance()
                .show(it, LayerChooserBottomSheetDialogFragment.TAG)
        }
    }

    override fun showLayer(dto: LayerFilePortedDto?) {
        // A null dto shows nothing.
        dto ?: return
        val fragment = LayerImportFragment.newInstance(dto, LayerFileType.KML)
        view?.showFragment(fragment)
    }

    override fun showFile(filename: String, sourceFile: File) {
        // The user picks a destination through a create-document request. The returned uri and the
        // source file are then handed to the presenter to write.
        view?.launchForResult(createDocumentIntent(filename)) { uri ->
            presenter?.saveFile(uri, sourceFile)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        this.presenter = null
        this.view = null
        // Dismissing here keeps the password dialog from outliving the host it was created for.
        dialog?.dismiss()
        dialog = null
    }

    private fun openRoute(routeFileDto: RouteFileDto) {
        view?.showFragment(
            RouteInfoFragment.newInstance(
                routeFileDto = routeFileDto,
                initialAction = RouteInfoFragment.InitialAction.INFO,
                chartMode = RouteInfoFragment.ChartMode.VIEW_ROUTE
            )
        )
    }

    private fun openKmlByApp(file: File, context: Context) {
        // Any exception from starting the viewer, such as no app handling the intent, is shown as
        // an info dialog and logged instead of propagating.
        try {
            view?.startActivity(kmlKmzViewIntent(file, context))
        } catch (e: Exception) {
            val title = context.getString(R.string.error_openingkmldoc_another_app)
            context.createTitledInfoDialog(title).show()
            Logger.error("openKmlFileByApp: e - ${e.message}")
        }
    }

    private fun askPasswordAndOpen(file: File, onOpen: (RouteFileDto) -> Unit) {
        val context = view?.context ?: return
        // Stored in the field so the callback can set an error on it or dismiss it, and so
        // onDestroy can close it.
        dialog = context.createSelectionDialog(
            R.string.button_open, R.string.button_cancel
        ) { password ->
            val route = presenter?.openEncryptedRoute(file, password)
            // A null result, whether from openEncryptedRoute or from a cleared presenter, keeps
            // the dialog open with the wrong-password error so the user can try again.
            if (route == null) {
                dialog?.setError(context.getString(R.string.text_wrong_password))
            } else {
                // onOpen runs while the dialog is still showing; it is dismissed only afterwards.
                onOpen(route)
                dialog?.dismiss()
            }
        }.apply { show() }
    }
}
