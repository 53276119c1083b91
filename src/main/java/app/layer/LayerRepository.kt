/*
 * Declares access to layers, addressed by an Int layer id, a Long remote id, or a string key
 * paired with a remote id. It covers lookups and filtered lists, creation and storage calls that
 * return an Int id, and edits to name, description and visibility. It also reads version,
 * timestamp, owner, flags and remote access state.
 */
package app.layer

import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import io.realm.OrderedRealmCollection

interface LayerRepository {
    fun getAllLayers(): List<Layer>

    fun getLayer(layerId: Int): Layer?

    fun getLayerByRemoteId(remoteId: Long): Layer?

    fun getLayerIdByKey(key: String, remoteId: Long): Int

    fun getActiveLayer(): Layer?

    fun getVisibleLayers(): List<Layer>

    fun getPendingLayers(): List<Layer>

    fun getLayerSnapshots(): List<Layer>

    /**
     * Unlike the other list reads, the result is typed as a Realm ordered collection rather than a
     * plain List.
     */
    fun queryLayers(query: String): OrderedRealmCollection<Layer>

    fun upsertLayer(key: String, remoteId: Long, layer: Layer): Int

    fun createLayer(key: String, name: String, description: String): Int

    fun storeLayer(key: String, layer: Layer): Int

    fun deleteLayer(layerId: Int)

    fun renameLayer(layerId: Int, name: String)

    fun setLayerVisibility(layerId: Int, visible: Boolean)

    fun setLayerMetadata(layerId: Int, name: String, description: String)

    fun updateLayerDetails(remoteId: Long, name: String, description: String)

    fun getLayerVersion(layerId: Int): Long?

    fun getLayerTimestamp(layerId: Int): Long?

    fun isLayerSynced(remoteId: Long): Boolean

    fun getLayerOwnerId(layerId: Int): Int?

    fun getRemoteAccessState(remoteId: Long): LayerRemoteAccessState?

    fun setRemoteAccessState(remoteId: Long, state: LayerRemoteAccessState)

    fun getLayerFlagsByRemoteId(remoteId: Long): Int?
}
