/*
 * Packs the user's layers and finished routes into one byte stream of length-delimited
 * Backup.Frame messages, then unpacks them one frame at a time. serialize writes all layer frames
 * first, then all route frames. restore reads frames until the stream ends. It sends layer frames
 * to the layer importer and route frames through the route mapper into the track repository. One
 * mapper, built from the context, serves both directions.
 */
package app.backup

import android.content.Context
import app.analytics2.Logger
import app.layer.LayerRepository
import app.map.io.LayerImporter
import app.track2.TrackRepository
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.LayerFrameMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.track.RouteFrameMapper
import domain.tracks.TrackUseCase
import trident.milchat.backup.proto.Backup
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * The backup's content: the user's layers (with their objects) and finished routes, one
 * length-delimited Backup.Frame each.
 */
class ProtoBackupCodec @Inject constructor(
    private val trackRepository: TrackRepository,
    private val layerRepository: LayerRepository,
    private val trackUseCase: TrackUseCase,
    private val layerImporter: LayerImporter,
    context: Context,
) : BackupCodec {

    private val routeFrameMapper = RouteFrameMapper(context)

    override fun serialize(): ByteArray {
        val frames = LayerFrameMapper.mapLayersToFrames(layerRepository.getAllLayers()) +
            routeFrameMapper.mapTracksToFrames(trackRepository.getFinishedTrackCopies())
        val output = ByteArrayOutputStream()
        frames.forEach { it.writeDelimitedTo(output) }
        return output.toByteArray()
    }

    override fun restore(data: ByteArray, fileName: String) {
        Logger.d("restore: fileName - $fileName")
        val input = data.inputStream()
        while (true) {
            // parseDelimitedFrom returns null at the end of the stream, which ends the loop. An
            // empty array yields no frames and imports nothing.
            val frame = Backup.Frame.parseDelimitedFrom(input) ?: break
            when (frame.contentCase) {
                Backup.Frame.ContentCase.LAYER -> layerImporter.importProto(frame.layer, frame.layer.description)
                // A route that the mapper returns as null is skipped and never reaches the
                // repository.
                Backup.Frame.ContentCase.ROUTE -> routeFrameMapper.importRoute(frame.route)?.let { restoreRoute(it) }
                else -> Logger.d("restore: empty frame skipped")
            }
        }
    }

    private fun restoreRoute(entry: TrackEntry) {
        val track = trackRepository.copyTrack(entry)
        // A route restored as shown is put back on the map.
        if (track.isSelected) trackUseCase.setTrackSelected(track.id, true)
    }
}
