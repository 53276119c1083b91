package com.gardavio.artos.milchat.flow.map.layers

import android.content.Context
import android.net.Uri
import app.analytics2.Analytics
import app.analytics2.Logger
import app.extensions.toLayerFileType
import app.map.io.LayerFileExporter
import app.map.io.LayerImporter
import chat.attachment.AttachmentFileManager
import com.gardavio.artos.milchat.R
import app.layer.LayerRepository
import app.layer.service.LayerInteractor
import app.layer.service.LayerMemberManager
import app.presenter.inject.LayersView
import app.mvp.base.MessageListener
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.user.PermissionMasks
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import com.gardavio.artos.milchat.service.configuration.AppConfiguration
import cydazo.storage.ObjectFilterStore
import io.realm.OrderedRealmCollection
import io.realm.Realm
import moxy.InjectViewState
import moxy.MvpPresenter
import javax.inject.Inject

/**
 * The user's layers, live, for LayersAdapter: which the user may edit, and their visibility on the map; a picked
 * layer file read for its import screen, and a layer written to a file.
 */
@InjectViewState
class LayersPresenter : MvpPresenter<LayersView>() {

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var currentUserHolder: CurrentUserHolder

    @Inject
    lateinit var layerRepository: LayerRepository

    @Inject
    lateinit var objectFilterStore: ObjectFilterStore

    @Inject
    lateinit var layerInteractor: LayerInteractor

    @Inject
    lateinit var layerMemberManager: LayerMemberManager

    @Inject
    lateinit var attachmentFileManager: AttachmentFileManager

    @Inject
    lateinit var layerImporter: LayerImporter

    @Inject
    lateinit var layerFileExporter: LayerFileExporter

    /** Held open while the list lives, so the layers it shows stay readable and live. */
    private val realm: Realm = Realm.getDefaultInstance()

    init {
        ChatApp.appComponent.injectLayers(this)
    }

    override fun onFirstViewAttach() {
        if (layerRepository.getAllLayers().isEmpty()) viewState.showEmptyState()
    }

    val currentUserId: String
        get() = currentUserHolder.state.id

    fun getLayers(): OrderedRealmCollection<Layer> = realm.where(Layer::class.java).findAll()

    /** Whether the user may change the layer: the author, or a member holding the rights. */
    fun isLayerEditable(layerId: Int): Boolean = layerMemberManager.checkAuthority(layerId, PermissionMasks.EDIT_LAYER_DATA)

    fun setLayerVisible(layer: Layer, visible: Boolean) = layerInteractor.setLayerVisible(layer.layerId, visible)

    /** The user's own layer is deleted (on the server, and so for its members); another's is left. */
    fun removeLayer(layerId: Int) =
        if (layerInteractor.isAuthoredByCurrentUser(layerId)) layerInteractor.exitLayer(layerId, failures)
        else layerInteractor.abandonLayer(layerId, failures)

    private val failures = object : MessageListener {
        override fun onErrorMessage(message: String) = viewState.showErrorMessage(message)
        override fun onWarningMessage(message: String) = viewState.showToastMessage(message)
        override fun onFailed(message: String) = viewState.showErrorMessage(message)
    }

    /**
     * Reads the picked file [name] (a scene file with its [password], blank when it has none) and opens its import
     * screen; false when the file is of no layer type or can't be read, as with a wrong password.
     */
    fun importFile(uri: Uri, name: String, password: String = ""): Boolean {
        val type = name.toLayerFileType() ?: return false
        val layer = try {
            attachmentFileManager.copyToCache(uri, name)?.inputStream()?.use { layerImporter.importFile(it, name, password) }
        } catch (e: Exception) {
            Logger.error(e, "Failed to read layer file")
            null
        } ?: return false
        viewState.showLayerFile(layer, type)
        return true
    }

    fun exportLayer(layerId: Int, destination: Uri, type: LayerFileType) {
        Analytics.logEvent(Analytics.AnalyticsEvent.exportLayerToFile)
        try {
            layerFileExporter.export(layerId, destination, type)
        } catch (e: Exception) {
            Logger.error(e, "Failed to export layer")
            viewState.showErrorMessage(context.getString(R.string.error_general))
            return
        }
        viewState.showToastMessage(context.getString(R.string.layer_exported))
    }

    override fun onDestroy() {
        realm.close()
    }
}
