/*
 * Drives a screen that creates or edits a map object. It holds a draft of title, notes, radius,
 * dates, location and layer, validates input in saveTarget and sends a new or edited CydazoTarget
 * to MapObjectService. Calling loadTargetForEdit first switches to edit mode and fills the draft
 * from a stored target; without it saveTarget creates a new object. The service answers through a
 * callback, which maps to a CreationStatus or an error on the LayerView, and a successful or
 * cached result clears the draft via resetState. The layer comes from selectLayer, from the edited
 * target, or from the active layer when showLayerInfo resolves it.
 */
package com.gardavio.artos.milchat.flow.map.objects.create

import android.content.Context

import app.analytics2.InputValidator
import app.layer.LayerMemberStore
import app.layer.service.LayerInteractor
import app.layer.service.MapObjectService
import app.map.editor.SymbolCodeBuilder
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import e9.SymbolOwnershipChecker
import app.sync2.TargetPushResult
import app.tactics.CreationStatus
import app.tactics.LayerInfo
import app.tactics.LayerValidationError
import app.tactics.LayerView
import app.tactics.Location

import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.db.entity.map.`object`.ObjectLocation
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade as UserConfigurationManager
import moxy.InjectViewState
import moxy.MvpPresenter

import org.joda.time.DateTime

import javax.inject.Inject

@InjectViewState
class ObjectPresenter : MvpPresenter<LayerView>() {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userRepository: CurrentUserHolder

    @Inject
    lateinit var objectService: MapObjectService

    @Inject
    lateinit var layerService: LayerInteractor

    @Inject
    lateinit var layerMemberRepository: LayerMemberStore

    @Inject
    lateinit var userConfigurationManager: UserConfigurationManager

    private var createdDateTime: DateTime? = null
    private var updatedDateTime: DateTime? = null
    private var title: String = ""
    private var notes: String = ""
    private var authorId: String = ""
    /**
     * -1 means no radius, and saveTarget skips the range check for it.
     */
    private var radius = -1
    /**
     * -1 means no target is being edited.
     */
    private var editingTargetId = -1

    var location: Location? = null
        private set
    /**
     * Null until selectLayer, loadTargetForEdit or buildLayerState sets it, and saveTarget refuses
     * to save while it is null.
     */
    private var layerId: Int? = null
    var isEditing = false
        private set

    /**
     * Builds the symbol id from the chosen modifiers and is cleared between objects.
     */
    val targetHolder = SymbolCodeBuilder()

    private val currentUserId: String
        get() = userRepository.state.id

    /**
     * Dependencies are injected at construction, so the lateinit fields are set before any other
     * method runs.
     */
    init {
        ChatApp.appComponent.injectObject(this)
    }

    override fun onDestroy() {
        // Only an edit session is wiped here. A draft for a new object, the location and layerId
        // are kept.
        if (isEditing) {
            createdDateTime = null
            updatedDateTime = null
            title = ""
            notes = ""
            radius = 0
            targetHolder.clearModifiers()
            editingTargetId = -1
            isEditing = false
        }
    }

    /**
     * A requested layer that the service cannot find falls back to the active layer. Example:
     * layerId 7 unknown and an active layer 3 gives layer 3, while no active layer gives null and
     * showLayerInfo shows the empty state.
     */
    private fun buildLayerState(): LayerInfo? {
        val requestedLayerId = layerId
        val layer = if (requestedLayerId != null) {
            layerService.getLayer(requestedLayerId) ?: layerService.activeLayer
        } else {
            layerService.activeLayer
        }

        if (layer == null) {
            return null
        }

        // Writes the resolved id back, so a later saveTarget uses the layer just shown.
        layerId = layer.layerId
        return LayerInfo(
            layerId = layer.layerId,
            title = context.layerTitle(layer),
            description = context.layerDescription(layer),
            isPublic = layer.type == "PUBLIC",
            isVisible = layer.visible
        )
    }

    /**
     * The draft is not reset here, so the entered values remain after an error.
     */
    private fun showErrorMessage(message: String) {
        viewState.showNewMessageAlert(message)
        viewState.hideDialog()
    }

    private fun showCreatedState(createdLocalId: Int?, selectedLayerId: Int) {
        // With all layers and objects hidden the status is always CREATED_BUT_HIDDEN_BY_USER, whatever the layer or
        // filter state.
        if (userConfigurationManager.isAllLayersAndObjectsHidden) {
            viewState.showCreationStatus(CreationStatus.CREATED_BUT_HIDDEN_BY_USER)
        } else {
            val layer = layerService.getLayer(selectedLayerId)
            // An invisible layer takes priority over the filter check. The filter check needs a
            // local id, so a cached save (null id) on a visible layer reports CREATED.
            if (layer != null && !layer.visible) {
                viewState.showCreationStatus(CreationStatus.CREATED_BUT_HIDDEN_BY_LAYER)
            } else if (createdLocalId != null && !objectService.isTargetVisible(createdLocalId)) {
                viewState.showCreationStatus(CreationStatus.CREATED_BUT_HIDDEN_BY_FILTER)
            } else {
                viewState.showCreationStatus(CreationStatus.CREATED)
            }
        }
        // Runs after every status, so the next object starts from a blank draft.
        resetState()
    }

    private fun resetState() {
        createdDateTime = null
        updatedDateTime = null
        title = ""
        notes = ""
        radius = -1
        layerId = null
        // The symbol modifiers and editingTargetId go after a create and after an edit alike, so
        // the next object starts from none.
        targetHolder.clearModifiers()
        editingTargetId = -1
        isEditing = false
    }

    private fun handleUpdateResult(targetLayerId: Int, result: TargetPushResult) {
        when (result) {
            is TargetPushResult.Success -> showCreatedState(result.localId, targetLayerId)
            TargetPushResult.Cached -> showCreatedState(null, targetLayerId)
            is TargetPushResult.Failure -> showErrorMessage(result.message)
        }
    }

    /**
     * Maps results exactly as handleUpdateResult does.
     */
    private fun handleCreateResult(targetLayerId: Int, result: TargetPushResult) {
        when (result) {
            is TargetPushResult.Success -> showCreatedState(result.localId, targetLayerId)
            TargetPushResult.Cached -> showCreatedState(null, targetLayerId)
            is TargetPushResult.Failure -> showErrorMessage(result.message)
        }
    }

    fun isTargetVisible(): Boolean {
        // With no edit under way this asks about id -1.
        return objectService.isTargetVisible(editingTargetId)
    }

    fun isLayerAvailable(): Boolean {
        // False when no layer is chosen; otherwise the service decides whether the layer is
        // public.
        return layerId?.let { objectService.isLayerPublic(it) } ?: false
    }

    fun selectLayer(layerId: Int) {
        this.layerId = layerId
    }

    fun setLocation(lat: Double, lng: Double, alt: Double) {
        location = Location(lat, lng, alt)
    }

    fun loadTargetForEdit(targetId: Int) {
        // The edit flag is set before the fetch. The layer is taken from the service's lookup,
        // which replaces any layer set by selectLayer.
        isEditing = true
        val target = objectService.getTarget(targetId)
        targetHolder.loadFromTarget(target)
        editingTargetId = targetId
        location = Location(target.location.latitude, target.location.longitude, target.location.altitude)
        title = target.title
        notes = target.notes
        authorId = target.authorId
        radius = target.radius
        layerId = objectService.findTargetLayerId(targetId)
        // The update date is copied only for targets marked as updated, so an unmodified target
        // leaves the field as it was.
        if (target.isUpdated()) {
            updatedDateTime = target.updatedDateTime
        }
        createdDateTime = target.createdDateTime
    }

    fun hasNoLayers(): Boolean {
        return layerService.allLayers.isEmpty()
    }

    fun isCurrentUserAuthor(): Boolean {
        // False without a layer. Otherwise the decision is delegated with the current user id,
        // that user's authority in the layer, and the authorId set by loadTargetForEdit.
        return layerId?.let { requestedLayerId ->
            SymbolOwnershipChecker.canEdit(
                currentUserId,
                layerMemberRepository.getMemberAuthority(requestedLayerId, currentUserId),
                authorId
            )
        } ?: false
    }

    /**
     * Clears the modifiers and edit id but leaves isEditing and the other draft fields unchanged.
     */
    fun resetTargetHolder() {
        targetHolder.clearModifiers()
        editingTargetId = -1
    }

    fun saveTarget(
        location: Location,
        title: String,
        notes: String,
        radius: Int,
        coordinateSystem: CoordinateSystem
    ) {
        // Checks run in order and stop at the first failure: missing layer, invalid title, radius,
        // then a revoked layer.
        val selectedLayerId = layerId ?: run {
            viewState.showValidationError(LayerValidationError.EMPTY_LAYERS)
            return
        }

        if (!InputValidator.isValidTitle(title)) {
            viewState.showValidationError(LayerValidationError.TITLE_NOT_VALID)
            return
        }
        // -1 skips the check, and any other value must be in 0..100000. Example: 150000 and -5 are
        // rejected, while 0 and 100000 pass.
        if (radius != -1 && (radius < 0 || radius > 100_000)) {
            viewState.showValidationError(LayerValidationError.RADIUS_NOT_VALID)
            return
        }
        if (layerService.isRevoked(selectedLayerId)) {
            viewState.showValidationError(LayerValidationError.LAYER_BLOCKED)
            return
        }
        // For a public layer the saved message appears before the service result arrives.
        if (isLayerAvailable()) {
            viewState.showSavedMessage()
        }

        val symbolId = targetHolder.buildSymbolId()
        val objectLocation = ObjectLocation(location.lat, location.lon, location.alt)
        // One timestamp serves as the update time and, for new objects, the creation time.
        val timestamp = DateTime()

        if (isEditing) {
            // Keeps the original creation time when one was loaded and otherwise uses now.
            val target = CydazoTarget(
                targetId = editingTargetId,
                symbolId = symbolId,
                location = objectLocation,
                radius = radius,
                title = title,
                notes = notes,
                createTimeMillis = createdDateTime?.millis ?: timestamp.millis,
                updateTimeMillis = timestamp.millis
            )
            // The layer id is captured in a local val, so the callback reports on this layer even
            // though resetState later clears layerId.
            objectService.editTarget(editingTargetId, selectedLayerId, target) { result ->
                handleUpdateResult(selectedLayerId, result)
            }
            return
        }

        val target = CydazoTarget(
            symbolId = symbolId,
            location = objectLocation,
            radius = radius,
            title = title,
            notes = notes,
            createTimeMillis = timestamp.millis,
            updateTimeMillis = timestamp.millis
        )
        objectService.saveTarget(target, selectedLayerId) { result ->
            handleCreateResult(selectedLayerId, result)
        }
    }

    fun showLayerInfo() {
        // The empty state is shown only when no layer can be resolved.
        buildLayerState()?.let(viewState::showLayerInfo) ?: viewState.showEmptyState()
    }

    fun restoreViewState() {
        // Pushes the held draft to the view, and the location is sent only when one is set.
        viewState.showLayerDetails(title, notes, createdDateTime, updatedDateTime, radius)
        location?.let(viewState::showLocation)
    }
}
