package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmQuery

/**
 * Each call opens its own default Realm and closes it when done, so readers return detached
 * copies; only queryLayers hands out live results, for list adapters, as the other repositories do.
 * The key a layer is stored under is the id of its author.
 */
class RealmLayerRepository : LayerRepository {

    override fun getAllLayers(): List<Layer> = read { it }

    override fun getLayer(layerId: Int): Layer? = read { it.equalTo(Layer.LAYER_ID, layerId) }.firstOrNull()

    override fun getLayerByRemoteId(remoteId: Long): Layer? = read { it.equalTo(Layer.REMOTE_ID, remoteId) }.firstOrNull()

    /** A layer known here only by its remote id is kept with its info missing until a change names it. */
    override fun getLayerIdByKey(key: String, remoteId: Long): Int =
        getLayerByRemoteId(remoteId)?.layerId ?: upsertLayer(key, remoteId, Layer(type = "PUBLIC", isInfoMissing = true))

    override fun getActiveLayer(): Layer? = getPendingLayers().firstOrNull()

    override fun getVisibleLayers(): List<Layer> = read { it.equalTo("visible", true) }

    /** The layers this user may still add objects to: those with granted access. */
    override fun getPendingLayers(): List<Layer> = read { it.equalTo(Layer.ACCESS_STATE, LayerRemoteAccessState.GRANTED.ordinal) }

    override fun getLayerSnapshots(): List<Layer> = getAllLayers()

    override fun queryLayers(query: String): OrderedRealmCollection<Layer> = Realm.getDefaultInstance().let { realm ->
        realm.where(Layer::class.java).contains(Layer.TITLE, query, Case.INSENSITIVE).sort(Layer.LAYER_ID).findAll()
    }

    /** Names an existing layer with the given remote id, or stores [layer] as a new one under [key]. */
    override fun upsertLayer(key: String, remoteId: Long, layer: Layer): Int {
        var layerId = 0
        write { realm ->
            val saved = realm.where(Layer::class.java).equalTo(Layer.REMOTE_ID, remoteId).findFirst()
            if (saved != null) {
                saved.title = layer.title
                saved.description = layer.description
                saved.type = layer.type
                saved.isInfoMissing = layer.isInfoMissing
                layerId = saved.layerId
            } else {
                layer.remoteId = remoteId
                layerId = insert(realm, key, layer)
            }
        }
        return layerId
    }

    override fun createLayer(key: String, name: String, description: String): Int =
        storeLayer(key, Layer(title = name, description = description))

    override fun storeLayer(key: String, layer: Layer): Int {
        var layerId = 0
        write { layerId = insert(it, key, layer) }
        return layerId
    }

    /** The layer goes with its objects. */
    override fun deleteLayer(layerId: Int) = write { realm ->
        realm.where(Layer::class.java).equalTo(Layer.LAYER_ID, layerId).findFirst()?.let {
            it.milstObjects.deleteAllFromRealm()
            it.deleteFromRealm()
        }
    }

    /** Member sync passes the id of the layer's creator here: it becomes the layer's author. */
    override fun renameLayer(layerId: Int, name: String) = update(layerId) { it.authorId = name }

    override fun setLayerVisibility(layerId: Int, visible: Boolean) = update(layerId) { it.visible = visible }

    override fun setLayerMetadata(layerId: Int, name: String, description: String) = update(layerId) {
        it.title = name
        it.description = description
    }

    override fun updateLayerDetails(remoteId: Long, name: String, description: String) = write { realm ->
        realm.where(Layer::class.java).equalTo(Layer.REMOTE_ID, remoteId).findFirst()?.let {
            it.title = name
            it.description = description
            it.isInfoMissing = false
        }
    }

    /** The remote id of the layer that holds the object [layerId] (an object's targetId). */
    override fun getLayerVersion(layerId: Int): Long? = targetLayer(layerId)?.remoteId

    /** The remote id of the layer, the one the coordinator knows it by. */
    override fun getLayerTimestamp(layerId: Int): Long? = getLayer(layerId)?.remoteId

    override fun isLayerSynced(remoteId: Long): Boolean = getLayerByRemoteId(remoteId) != null

    /** The local id of the layer that holds the object [layerId] (an object's targetId). */
    override fun getLayerOwnerId(layerId: Int): Int? = targetLayer(layerId)?.layerId

    override fun getRemoteAccessState(remoteId: Long): LayerRemoteAccessState? = getLayerByRemoteId(remoteId)?.state

    override fun setRemoteAccessState(remoteId: Long, state: LayerRemoteAccessState) = write { realm ->
        realm.where(Layer::class.java).equalTo(Layer.REMOTE_ID, remoteId).findFirst()?.remoteAccessState = state.ordinal
    }

    /** The local id of the layer with this remote id. */
    override fun getLayerFlagsByRemoteId(remoteId: Long): Int? = getLayerByRemoteId(remoteId)?.layerId

    private fun targetLayer(targetId: Int): Layer? =
        read { it.equalTo(Layer.MILST_OBJECTS_TARGET_ID, targetId) }.firstOrNull()

    private fun insert(realm: Realm, key: String, layer: Layer): Int {
        layer.authorId = key
        layer.layerId = (realm.where(Layer::class.java).max(Layer.LAYER_ID)?.toInt() ?: -1) + 1
        // Objects that come with the layer take ids after those already stored.
        var targetId = (realm.where(CydazoTarget::class.java).max("targetId")?.toInt() ?: -1) + 1
        layer.milstObjects.forEach { it.targetId = targetId++ }
        realm.copyToRealm(layer)
        return layer.layerId
    }

    private fun read(filter: (RealmQuery<Layer>) -> RealmQuery<Layer>): List<Layer> =
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(filter(realm.where(Layer::class.java)).sort(Layer.LAYER_ID).findAll())
        }

    private fun update(layerId: Int, change: (Layer) -> Unit) = write { realm ->
        realm.where(Layer::class.java).equalTo(Layer.LAYER_ID, layerId).findFirst()?.let(change)
    }

    private fun write(block: (Realm) -> Unit) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { block(it) }
    }
}
