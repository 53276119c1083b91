/*
 * Connects a chat's KML attachment to on-screen dialogs, fragments and a presenter. It shows
 * import confirmations, a layer chooser, share and save flows, and a preview of the routes and
 * objects read from a file. Encrypted files first go through a password dialog, and only then is
 * the decrypted route opened or handed over for import. attach must run first, because view and
 * presenter start null and the UI work here is skipped while they are null. onDestroy of the
 * attached lifecycle clears both and dismisses any open password dialog.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import attachment.KmlAttachmentDelegate
import attachment.KmlAttachmentHelper
import attachment.KmlAttachmentView

import dialogs.PasswordDialog

import fileinfo.FileInfoReader

import app.analytics2.Logger as AppLogger
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.share.ShareBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.flow.map.layers.chooser.LayerChooserBottomSheetDialogFragment
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoFragment
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.analytics2.Analytics as AnalyticsTracker
import com.gardavio.artos.milchat.util.FileUris
import com.gardavio.artos.milchat.util.app.AlertDialogBuilder

import java.io.File

/**
 * Acts both as the delegate the presenter calls back and as a lifecycle observer, so it can drop
 * its references when the host is destroyed.
 */
class KmlAttachmentDelegateImpl : KmlAttachmentDelegate, DefaultLifecycleObserver {

    private var view: KmlAttachmentView? = null

    private var presenter: LayerPresenter? = null

    /**
     * Holds the password dialog last shown by openWithPassword, so its callback can show an error
     * on it or dismiss it, and onDestroy can close it.
     */
    private var dialog: PasswordDialog? = null

    /**
     * Registers this object as an observer of the given lifecycle, which is how onDestroy later
     * releases the view and presenter.
     */
    fun attach(view: KmlAttachmentView,
               presenter: LayerPresenter,
               lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view
        lifecycle.addObserver(this)
    }

    /**
     * Success text goes to showMessage and Failure text goes to showError; with no view attached,
     * neither is shown.
     */
    override fun showResult(result: CoordinateFormatter) {
        when (result) {
            is CoordinateFormatter.Success -> view?.showMessage(result.text)
            is CoordinateFormatter.Failure -> view?.showError(result.text)
        }
    }

    /**
     * Confirming imports the objects into the given layer with the flag set to true, while
     * chooseLayerForObjects passes false for the same call.
     */
    override fun showObjectsDialog(description: String, layerId: Int, objects: List<ObjectFilePortedDto>) {
        view?.getContext()?.let { context ->
            val builder = AlertDialogBuilder.createConfirmDialog(context)
            builder.setTitle(context.getString(R.string.file_routes))
            builder.setMessage(description)
            builder.setPrimaryAction(context.getString(R.string.action_import)) {
                presenter?.addObjectsToLayer(objects, layerId, true)
            }
            builder.show()
        }
    }

    override fun showRouteActions(routeFileDto: RouteFileDto) {
        view?.getContext()?.let { context ->
            val builder = AlertDialogBuilder.createConfirmDialog(context)
            builder.setTitle(context.getString(R.string.title_dialog_import_action))
            builder.setMessage(context.getString(R.string.message_dialog_import_action))
            builder.setPrimaryAction(context.getString(R.string.action_import)) {
                presenter?.handleRoute(routeFileDto, true)
            }
            builder.show()
        }
    }

    /**
     * A null dto is ignored without any message; otherwise the import screen opens for the KML
     * file type.
     */
    override fun showLayerImport(importDto: LayerFilePortedDto?) {
        if (importDto == null) return
        val fragment = LayerImportFragment.newInstance(importDto, LayerFileType.KML)
        view?.showFragment(fragment)
    }

    override fun chooseLayerForObjects(layers: List<Layer>, objects: List<ObjectFilePortedDto>) {
        // The result listener is registered before the chooser is shown, so the picked layer id is
        // not missed. Bundle.getInt returns 0 if the key is absent.
        view?.listenForLayerResult("request_layer_id_key") { _, bundle ->
            val layerId = bundle.getInt("result_layer_id_key")
            presenter?.addObjectsToLayer(objects, layerId, false)
        }
        view?.parentFragmentManager?.let { fm ->
            LayerChooserBottomSheetDialogFragment.newInstance().show(fm, LayerChooserBottomSheetDialogFragment.tag)
        }
    }

    /**
     * Only works when the view is a Fragment; if the cast fails, nothing is shown.
     */
    override fun showShareSheet() {
        (view as? Fragment)?.parentFragmentManager?.let { fragmentManager ->
            ShareBottomSheetDialogFragment.newInstance(ShareBottomSheetDialogFragment.Type.SHARE_FILE).show(fragmentManager, ShareBottomSheetDialogFragment.tag)
        }
    }

    override fun exportFile(filename: String, sourceFile: File) {
        // The copy happens only after a save location is picked, and it reads the presenter when
        // the uri arrives, so a destroyed host skips it.
        view?.requestSaveUri(FileUris.createSaveRequest(filename)) { uri ->
            presenter?.copyToUri(uri, sourceFile)
        }
    }

    /**
     * References are cleared first; the dialog is then dismissed so no password callback remains
     * visible after the host is gone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The analytics event is tracked even when no view or presenter is attached, because the early
     * returns come after it.
     */
    fun showKmlPreview(file: File, kmzFile: File?) {
        AppLogger.debug("showKmlPreview: file - $file, kmzFile - $kmzFile")
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenKmlFile)
        val view = view ?: return
        val context = view.getContext() ?: return
        val presenter = presenter ?: return

        val routesDto = presenter.listRoutes(file, "")
        val kmlDto = presenter.readLayerFile(file)
        val objectsDto = kmlDto?.objects

        // The fallback runs only when there are no routes and the object list is null or empty. A
        // file with 0 routes and a layer that has 0 objects takes this branch.
        if (routesDto.isEmpty() && objectsDto.isNullOrEmpty()) {
            // Nothing to show from the file itself, so fall back to choosing a path for it
            view.showMessage(context.getString(R.string.message_error_open_file))
            KmlAttachmentHelper.pickPath(context, file, PathCallback(presenter))
        } else {
            // Routes come first, then objects. For example, 2 routes and 3 objects give a 5-item
            // list, with the objects at positions 2 to 4.
            val items = ArrayList<UriUtils>().apply {
                addAll(routesDto.map { UriUtils.RouteItem(it) })
                if (objectsDto != null) {
                    addAll(objectsDto.map { UriUtils.ObjectItem(it) })
                }
            }
            val fileInfo = FileInfoReader.read(file)
            val fragment = KmlProjectBottomSheetDialogFragment.newInstance(ArrayList(items), fileInfo, file, kmzFile)
            (view as? Fragment)?.childFragmentManager?.let { fragmentManager ->
                fragment.show(fragmentManager, "KmlProjectChooser")
            }
        }
    }

    /**
     * Any exception from starting the external app, such as having no handler for the file,
     * becomes a toast and a log entry instead of a crash.
     */
    private fun dispatchOpenKmlFileByApp(file: File, context: Context) {
        try {
            view?.startActivity(FileUris.createOpenIntent(file, context))
        } catch (e: Exception) {
            val text = context.getString(R.string.message_error_open_file_by_app)
            AlertDialogBuilder.createToast(context, text).show()
            AppLogger.error("openKmlFileByApp: e - ${e.message}")
        }
    }

    /**
     * Offers four choices. Opening on the map and importing both need a password first; opening by
     * app and saving use the file as it is.
     */
    fun showEncryptedKmlOptions(file: File) {
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenEncryptedKmlFile)
        view?.getContext()?.let { context ->
            val builder = AlertDialogBuilder.createOptionsDialog(context)
            builder.setTitle(context.getString(R.string.title_dialog_open_kml))

            builder.addOpenOnMapAction(context.getString(R.string.kml_options_open_on_map)) {
                AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenKmlOnMap)
                openWithPassword(file, OpenRouteFunction())
            }

            builder.addImportAction(context.getString(R.string.kml_options_import_to_layers)) {
                AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageImportKml)
                openWithPassword(file, SaveRouteAction(this))
            }

            builder.addOpenByAppAction(context.getString(R.string.kml_options_open_by_app)) {
                AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenKmlByApp)
                dispatchOpenKmlFileByApp(file, context)
            }

            builder.addSaveAction(context.getString(R.string.kml_options_save_file)) {
                AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenKmlSave)
                presenter?.saveKml(file.name, file)
            }

            builder.prepare()
            builder.show()
        }
    }

    /**
     * action runs only when decryptKml returns a dto. A wrong password leaves the dialog open with
     * an error hint, so the user can retry.
     */
    private fun openWithPassword(file: File, action: (dto: RouteFileDto) -> Unit) {
        view?.getContext()?.let { context ->
            val dialog = AlertDialogBuilder.createPasswordDialog(
                context,
                R.string.title_dialog_password,
                R.string.action_cancel
            ) { password ->
                val dto = presenter?.decryptKml(file, password)
                if (dto == null) {
                    this.dialog?.showError(context.getString(R.string.error_hint_bad_password))
                } else {
                    action(dto)
                    this.dialog?.dismiss()
                }
            }
            dialog.show()
            // Stored after show; the callback reads this.dialog only when the password is
            // submitted, by which time this assignment has happened.
            this.dialog = dialog
        }
    }

    private fun openRoute(dto: RouteFileDto) {
        view?.showFragment(RouteInfoFragment.newInstance(dto, RouteInfoFragment.Tab.INFO, RouteInfoFragment.Mode.VIEW_ROUTE))
    }

    /**
     * Inner, so it can call openRoute on this instance.
     */
    private inner class OpenRouteFunction : (RouteFileDto) -> Unit {
        override fun invoke(dto: RouteFileDto) {
            openRoute(dto)
        }
    }

    /**
     * Reads impl.presenter at invoke time, so after onDestroy the route is not handed over.
     */
    private class SaveRouteAction(private val impl: KmlAttachmentDelegateImpl) : (RouteFileDto) -> Unit {
        override fun invoke(dto: RouteFileDto) {
            impl.presenter?.handleRoute(dto)
        }
    }

    /**
     * Keeps the presenter it was created with, so unlike SaveRouteAction it still calls
     * importFromPath after onDestroy has cleared the field.
     */
    private class PathCallback(private val presenter: LayerPresenter) : (String) -> Unit {
        override fun invoke(path: String) {
            presenter.importFromPath(path)
        }
    }

}
