/*
 * Checks the title typed on the import screen, saves the parsed layer through LayerImporter, and
 * answers the view with exactly one message: an error for a blank title or a failed save, success
 * otherwise. The analytics event is logged only when saveLayer returns without throwing.
 */
package com.gardavio.artos.milchat.flow.map.layers.add

import android.content.Context
import app.analytics2.Analytics
import app.analytics2.Logger
import app.chatlist.LayerImportView
import app.map.io.LayerImporter
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import contacts.UserNameResolver
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/** Saves a read layer file as a new layer of the user, under the title and description given on the import screen. */
@InjectViewState
class LayerImportPresenter : MvpPresenter<LayerImportView>() {

    @Inject
    lateinit var layerRepository: UserNameResolver

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var layerImportUseCase: LayerImporter

    init {
        ChatApp.appComponent.injectLayerImport(this)
    }

    fun importLayer(title: String, description: String, layer: LayerFilePortedDto) {
        // A blank title stops before saving; the error names the file's own title, since the typed
        // one is empty.
        if (title.isBlank()) {
            viewState.showErrorMessage(context.getString(R.string.layer_import_error, layer.title))
            return
        }
        try {
            // Any exception from here on becomes the error message, naming the typed title.
            layerImportUseCase.saveLayer(title, description, layer)
            Analytics.logEvent(Analytics.AnalyticsEvent.importLayer)
            viewState.showSuccessMessage(context.getString(R.string.layer_import_successful, title))
        } catch (e: Exception) {
            Logger.error(e, "Failed to import layer")
            viewState.showErrorMessage(context.getString(R.string.layer_import_error, title))
        }
    }
}
