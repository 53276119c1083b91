/*
 * Backs the cached objects screen. It reads cached target records from the map object service,
 * pushes or copies selected ones into a layer, deletes them, and reports results to the moxy view
 * state. Dependencies are injected in init, so every lateinit field is set once construction
 * finishes. subscribeToEvents must run before unsubscribeFromEvents, and both incoming event kinds
 * only end the progress display. Push outcomes arrive through one callback per target, and each
 * one shows success or failure separately.
 */
package com.gardavio.artos.milchat.flow.map.objects.cached

import android.content.Context
import app.analytics2.AnchorEvent
import app.analytics2.ClearAnchorsEvent
import app.failure.ErrorView
import app.layer.service.LayerInteractor
import app.layer.service.LayerMemberManager
import app.layer.service.MapObjectService
import app.mapevent.MapEventDispatcher
import app.mvp.base.MessageListener
import app.sync2.TargetPushResult
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CachedCydaZoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import cydazo.storage.CydaZoTargetDao
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class ObjectsCachedPresenter: MvpPresenter<ErrorView>(),
    MessageListener {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var objectService: MapObjectService

    @Inject
    lateinit var layerService: LayerInteractor

    @Inject
    lateinit var layerUserService: LayerMemberManager

    @Inject
    lateinit var mapEventService: MapEventDispatcher

    @Inject
    lateinit var objectRepository: CydaZoTargetDao

    private val subscriptions: MutableList<Disposable> = mutableListOf()

    /**
     * This queries the service on every read, so code that uses the list more than once holds it
     * in a local.
     */
    val cachedTargets: List<CachedCydaZoTarget>
        get() = objectService.getCachedTargetRecords()

    init {
        ChatApp.appComponent.injectObjectsCached(this)
    }

    fun getObjectName(objectId: Long): String {
        return objectService.getLayerName(objectId).orEmpty()
    }

    /**
     * A layer counts as accessible only if it exists, grants some access, and the member manager
     * confirms authority for the same id.
     */
    private fun isLayerAccessible(layerId: Int): Boolean {
        val layer = layerService.getLayer(layerId)
        return layer != null && layer.hasAnyGrantedAccess()
                && layerUserService.hasAnyAuthority(layerId)
    }

    private fun hideProgress() {
        viewState.onComplete()
    }

    fun findTargetById(targetId: Int): CydazoTarget? {
        // Returns null when no cached record has the id; otherwise the first match wins.
        return cachedTargets.map { it.target }.find { it.targetId == targetId }
    }

    private fun showError(message: String) {
        viewState.onFailed(message)
    }

    private fun showSuccess() {
        viewState.onComplete()
        viewState.showMessageRes(R.string.text_successfully_synced_with_base_station)
    }

    private fun onLayerEvent(event: ClearAnchorsEvent) {
        hideProgress()
    }

    private fun onObjectEvent(event: AnchorEvent) {
        hideProgress()
    }

    private fun handleDeleteResult(result: TargetPushResult) {
        when (result) {
            is TargetPushResult.Success, TargetPushResult.Cached -> {
                showSuccess()
            }
            is TargetPushResult.Failure -> {
                showError(result.message)
            }
        }
    }

    /**
     * Writes a timed target with the cached target's title, symbol, coordinates and both
     * timestamps. The boolean is whatever the repository reports.
     */
    private fun addTargetToLayer(target: CydazoTarget, layerId: Int): Boolean {
        val location = target.location
        return objectRepository.addTimedTarget(
            layerId,
            target.title,
            target.symbolId,
            location.latitude,
            location.longitude,
            target.updateTimeMillis,
            target.createTimeMillis
        )
    }

    fun removeObjects(objectIdList: MutableList<Int>) {
        // Deletes each id in list order and reports nothing to the view.
        objectIdList.forEach { objectService.deleteTarget(it) }
    }

    fun subscribeToEvents() {
        mapEventService.getTargetChannel().run {
            clearAnchorsEvents().subscribe { onLayerEvent(it) }.also { subscriptions.add(it) }
            anchorEvents().subscribe { onObjectEvent(it) }.also { subscriptions.add(it) }
        }
    }

    fun unsubscribeFromEvents() {
        // Disposes every subscription made by subscribeToEvents, then releases the target channel.
        subscriptions.forEach { it.dispose() }
        mapEventService.getTargetChannel().release()
    }

    fun isCacheEmpty() = cachedTargets.isEmpty()

    fun pushObjectsToLayer(layerId: Int, objectIdList: MutableList<Int>) {
        // An inaccessible layer stops the whole push before any target is saved.
        if (!isLayerAccessible(layerId)) {
            val message = context.getString(R.string.text_error_layer_unavailable)
            showError(message)
            return
        }

        // Read once, so the service is queried a single time for the whole batch.
        val target = cachedTargets
        // Ids without a matching cached target are skipped
        objectIdList.forEach { objectId ->
            target.find { it.target.targetId == objectId }?.run {
                // Each matched target triggers its own callback, so pushing three ids can show
                // three success or error messages.
                objectService.saveTarget(this.target, layerId, true) { handleDeleteResult(it) }
            }
        }
    }

    fun addObjectToLayer(objectId: Int, layerId: Int): Boolean {
        // Returns false when the id is not cached, without touching the repository.
        val target = findTargetById(objectId) ?: return false
        return addTargetToLayer(target, layerId)
    }

    override fun onErrorMessage(message: String) {
        viewState.showErrorMessage(message)
    }

    override fun onWarningMessage(message: String) {
        viewState.showToastMessage(message)
    }

    override fun onFailed(message: String) {
        viewState.onFailed(message)
    }
}
