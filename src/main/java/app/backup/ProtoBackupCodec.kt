package app.backup
import android.content.Context
import app.layer.LayerRepository
import app.map.io.LayerImporter
import app.track2.TrackRepository
import domain.tracks.TrackUseCase
import javax.inject.Inject
class ProtoBackupCodec @Inject constructor(a: TrackRepository, b: LayerRepository, c: TrackUseCase, d: LayerImporter, e: Context) : BackupCodec {
    override fun serialize(): ByteArray = TODO()
    override fun restore(data: ByteArray, fileName: String) = TODO()
}
