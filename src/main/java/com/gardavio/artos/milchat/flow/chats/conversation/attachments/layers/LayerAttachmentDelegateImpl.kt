/*
 * Connects a layer file attached to a chat message to dialogs for importing, exporting or sending
 * it. Each choice logs an analytics event and is then handed to a presenter. attach stores the
 * view and presenter and registers for lifecycle events. onDestroy clears them and closes any open
 * password dialog, so any later call finds null references and does nothing. Encrypted layers
 * first ask for a password, which the presenter checks before the import runs or the export format
 * dialog opens; results come back through onResultReceived and openLayerImport, which only forward
 * to the view.
 */
package com.gardavio.artos.milchat.flow.chats.conversation.attachments.layers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import attachment.LayerAttachmentDelegate
import attachment.LayerView
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportFragment
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import app.analytics2.Analytics as AnalyticsTracker
import com.gardavio.artos.milchat.util.FileUris
import com.gardavio.artos.milchat.util.app.AlertDialogBuilder
import dialog.InputDialog
import java.io.File

class LayerAttachmentDelegateImpl : LayerAttachmentDelegate, DefaultLifecycleObserver {

    /**
     * Set by attach and cleared in onDestroy; its context is the source for every dialog built
     * here, so with no view no dialog is shown.
     */
    private var view: LayerView? = null
    /**
     * Receives every user action; all calls go through a safe call, so they are silently skipped
     * after onDestroy.
     */
    private var presenter: LayerPresenter? = null
    /**
     * Holds the password prompt shown most recently; each new prompt overwrites it, and onDestroy
     * dismisses it.
     */
    private var dialog: InputDialog? = null

    /**
     * Builds a URI from the filename and asks the view to pick it; the value the view passes back
     * to the callback is forwarded to the presenter for import.
     */
    override fun importFromFilename(filename: String) {
        view?.let {
            it.pickUri(FileUris.forFilename(filename)) {
                presenter?.importFromUri(it)
            }
        }
    }

    /**
     * Only the Success and Failure cases reach the view; a result of any other kind is dropped
     * without feedback.
     */
    override fun onResultReceived(result: CoordinateFormatter) {
        if (result is CoordinateFormatter.Success)
            view?.showSuccess(result.message)
        else if (result is CoordinateFormatter.Failure)
            view?.showError(result.message)
    }

    /**
     * Must run before any of the show methods, since they return early while view is null.
     */
    fun attach(view: LayerView, presenter: LayerPresenter, lifecycle: Lifecycle) {
        this.presenter = presenter
        this.view = view
        lifecycle.addObserver(this)

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Dismissing here keeps a password prompt from outliving the screen that owns its context.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        presenter = null
        view = null
        dialog?.dismiss()
        dialog = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * The open event is tracked before the context check, so it is logged even when no dialog can
     * be shown.
     */
    fun showLayerOptions(file: File) {
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenLayer)

        val currentContext = view?.context ?: return

        val alertDialogBuilder = AlertDialogBuilder.createBuilder(currentContext)
        alertDialogBuilder.setTitle(currentContext.getString(R.string.lg_layer))

        // Plain layers import directly with no password.
        alertDialogBuilder.setFirstAction(currentContext.getString(R.string.im_select)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageImportLayer)
            presenter?.importLayer(file)
        }
        // Opens the format picker with the default empty password.
        alertDialogBuilder.setSecondAction(currentContext.getString(R.string.exp_layer)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageExportLayer)
            exportLayerOptions(file)
        }
        alertDialogBuilder.setThirdAction(currentContext.getString(R.string.select_send_to_appp)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageSendLayerToAppp)
            presenter?.sendLayer(file, currentContext)
        }

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    /**
     * Same three choices as showLayerOptions, but import and export first ask for the layer's
     * password.
     */
    fun showEncryptedLayerOptions(file: File) {
        AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageOpenEncryptedLayer)

        val currentContext = view?.context ?: return

        val alertDialogBuilder = AlertDialogBuilder.createBuilder(currentContext)
        alertDialogBuilder.setTitle(currentContext.getString(R.string.lg_layer))

        alertDialogBuilder.setFirstAction(currentContext.getString(R.string.im_select)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageImportLayer)
            promptImportPassword(file)
        }
        alertDialogBuilder.setSecondAction(currentContext.getString(R.string.exp_layer)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageExportLayer)
            promptExportPassword(file)
        }
        alertDialogBuilder.setThirdAction(currentContext.getString(R.string.select_send_to_appp)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.messageSendLayerToAppp)
            // Sending needs no password in either variant.
            presenter?.sendLayer(file, currentContext)
        }

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    /**
     * password is empty when called from showLayerOptions and holds the accepted password when
     * called from promptExportPassword; each format action passes it to the presenter unchanged.
     */
    private fun exportLayerOptions(file: File, password: String = "") {
        val currentContext = view?.context ?: return

        val alertDialogBuilder = AlertDialogBuilder.createBuilder(currentContext)
        alertDialogBuilder.setTitle(currentContext.getString(R.string.exp_dialog_title))
        alertDialogBuilder.setMessage(currentContext.getString(R.string.exp_title))

        alertDialogBuilder.setFirstAction(currentContext.getString(R.string.exp_milchat)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.exportLayerToMilChatFile)
            presenter?.exportLayer(file, LayerFileType.MILCHAT, password)
        }
        alertDialogBuilder.setSecondAction(currentContext.getString(R.string.exp_kmz)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.exportLayerToKMZFile)
            presenter?.exportLayer(file, LayerFileType.KMZ, password)
        }
        alertDialogBuilder.setThirdAction(currentContext.getString(R.string.exp_kml)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.exportLayerToKMLFile)
            presenter?.exportLayer(file, LayerFileType.KML, password)
        }
        alertDialogBuilder.setFourthAction(currentContext.getString(R.string.exp_scene)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.exportLayerToSceneFile)
            presenter?.exportLayer(file, LayerFileType.SCENE, password)
        }
        alertDialogBuilder.setFifthAction(currentContext.getString(R.string.exp_csv)) {
            AnalyticsTracker.track(AnalyticsTracker.AnalyticsEvent.exportLayerToCSVFile)
            presenter?.exportLayer(file, LayerFileType.CSV, password)
        }

        alertDialogBuilder.create()
        alertDialogBuilder.show()
    }

    /**
     * On rejection the prompt stays open with an error so the user can retry. On acceptance the
     * format dialog opens first and the prompt is then dismissed.
     */
    private fun promptExportPassword(file: File) {
        val currentContext = view?.context ?: return
        // The callback reads the dialog field at input time, not at creation time, so it relies on
        // the assignment after show having taken place by then.
        val builder = AlertDialogBuilder.createInputDialog(
            currentContext,
            R.string.layer_password_title,
            R.string.layer_password_hint
        ) { enteredPassword ->
            // A true result means the entered password was rejected
            if (presenter?.validatePassword(file, enteredPassword) == true) {
                dialog?.showError(currentContext.getString(R.string.invalid_password))
            } else {
                exportLayerOptions(file, enteredPassword)
                dialog?.dismiss()
            }
        }
        builder.show()
        // Stored after show so onDestroy and the callback can reach this prompt.
        dialog = builder
    }

    /**
     * Mirrors promptExportPassword, but an accepted password goes straight to the presenter's
     * password import.
     */
    private fun promptImportPassword(file: File) {
        val currentContext = view?.context ?: return
        val builder = AlertDialogBuilder.createInputDialog(
            currentContext,
            R.string.layer_password_title,
            R.string.layer_password_hint
        ) { enteredPassword ->
            // A true result means the entered password was rejected
            if (presenter?.validatePassword(file, enteredPassword) == true) {
                dialog?.showError(currentContext.getString(R.string.invalid_password))
            } else {
                presenter?.importLayerWithPassword(file, enteredPassword)
                dialog?.dismiss()
            }
        }
        builder.show()
        dialog = builder
    }

    /**
     * Shows the import screen for a layer that the presenter has already read, passing its data
     * and file type.
     */
    override fun openLayerImport(layerDto: LayerFilePortedDto, layerFileType: LayerFileType) {
        view?.showFragment(LayerImportFragment.newInstance(layerDto, layerFileType))
    }
}
