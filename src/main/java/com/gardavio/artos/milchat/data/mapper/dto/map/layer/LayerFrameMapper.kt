/*
 * Converts database Layer entities into backup protobuf Frames, each wrapping one Backup.Layer
 * that carries its members and map objects. mapLayersToFrames is the entry point and calls
 * mapLayerToFrame once per layer. mapLayerToFrame assembles the layer proto and fills its lists
 * from buildMembers and buildCydaZoObjects. If building one layer throws, the error is logged and
 * only that layer is dropped, so the result can be shorter than the input.
 */
package com.gardavio.artos.milchat.data.mapper.dto.map.layer

import app.analytics2.Logger
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import trident.milchat.backup.proto.Backup

object LayerFrameMapper {

    private fun buildMembers(layer: Layer): List<Backup.Layer.Member> =
        layer.members.map { member ->
            Backup.Layer.Member.newBuilder()
                .setUserId(member.id)
                .setAuthority(member.authority)
                .setUsername(member.username)
                .build()
        }

    private fun buildCydaZoObjects(layer: Layer): List<Backup.CydaZoObject> =
        layer.milstObjects.map { obj ->
            val coordinate = obj.location

            val geoPoint = Backup.GeoPoint.newBuilder()
                .setLatitude(coordinate.latitude)
                .setLongitude(coordinate.longitude)
                .setAltitude(coordinate.altitude)
                .build()

            // Times are stored in milliseconds, the backup keeps seconds
            val milstObj = Backup.CydaZoObject.newBuilder()
                .setSymbolId(obj.symbolId)
                .setTitle(obj.title)
                .setNotes(obj.notes)
                .setCreatorId(obj.authorId)
                .setCreateDate(obj.createTimeMillis / 1000)
                .setUpdateDate(obj.updateTimeMillis / 1000)
                .setRadius(obj.radius)
                .setGeoPoint(geoPoint)

            // A remoteId of 0 means no remote copy, so the optional field is left unset in the
            // proto.
            if (obj.remoteId != 0L) milstObj.remoteId = obj.remoteId
            milstObj.build()
        }

    private fun mapLayerToFrame(layer: Layer): Backup.Frame? {
        return try {
            val layerProto = Backup.Layer.newBuilder()
                .setTitle(layer.title)
                .setDescription(layer.description)
                .setCreatorId(layer.authorId)
                .setVisibility(if (layer.visible) Backup.Visibility.VISIBLE else Backup.Visibility.HIDDEN)
                .addAllMembers(buildMembers(layer))
                .addAllCydaZoObjects(buildCydaZoObjects(layer))
                .setInfoMissing(layer.isInfoMissing)
                .apply {
                    if (layer.remoteId != 0L) this.remoteId = layer.remoteId
                }
                .setRemoteAccessState(Backup.Layer.RemoteAccessState.valueOf(layer.remoteAccessState))
                .build()

            return Backup.Frame.newBuilder()
                .setLayer(layerProto)
                .build()
        } catch (e: Exception) {
            // The whole layer is interpolated into the debug log so the failing input can be
            // identified.
            Logger.instance.d(e, "LayerFrameMapper: failed to map layer $layer")
            null
        }
    }

    /**
     * Returns frames in input order; an empty list gives an empty result.
     */
    fun mapLayersToFrames(layers: List<Layer>): List<Backup.Frame> {
        return layers.mapNotNull { layer ->
            mapLayerToFrame(layer)
        }
    }

}
