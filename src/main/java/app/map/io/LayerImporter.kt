/*
 * Turns layer files and backup protos into stored map layers. importFile picks a parser from the
 * filename and returns a LayerFilePortedDto without storing anything. saveLayer then creates the
 * layer record, logs the import in the changelog and inserts each object under the new layer id.
 * Each parser pairs a reader with a mapper that fills missing titles from a string resource and
 * missing symbol codes from DEFAULT_TARGET_ATTITUDE. importProto runs the same save path for a
 * Backup.Layer.
 */
package app.map.io

import app.analytics2.Logger
import android.content.Context
import app.extensions.isCsvFile
import app.extensions.isKmlFile
import app.extensions.isKmzFile
import app.extensions.isSceneFile
import app.extensions.isUkropFile
import app.factory.TargetChangelogWriter
import app.layer.LayerRepository
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.CSVObjectDtoToObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.KMLPlacemarkDtoToLayerFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.KropyvaDtoToLayerFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.LayerFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.layer.port.UkropLayerObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port.ObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.service.map.port.reader.CsvReader
import com.gardavio.artos.milchat.service.map.port.reader.KmlReader
import com.gardavio.artos.milchat.service.map.port.reader.KmzReader
import com.gardavio.artos.milchat.service.map.port.reader.KropyvaReader
import cydazo.storage.CydaZoTargetDao
import trident.milchat.backup.proto.Backup
import java.io.InputStream
import javax.inject.Inject

class LayerImporter @Inject constructor(
    private val context: Context,
    private val userRepository: CurrentUserHolder,
    private val layerRepository: LayerRepository,
    private val objectRepository: CydaZoTargetDao,
    private val localLayerChangelogService: TargetChangelogWriter,
) {

    /**
     * Creates the layer owned by the current user and records its import in the changelog before
     * returning the new id, so a layer made here gets a changelog entry even if it ends up with no
     * objects.
     */
    private fun insertLayer(
        title: String,
        description: String
    ): Int =
        layerRepository.createLayer(
            key = currentUserId(),
            name = title,
            description = description
        ).also { layerId ->
            localLayerChangelogService.recordLayerImport(layerId)
        }

    private fun currentUserId(): String =
        userRepository.currentUserId

    /**
     * Reads the whole stream and closes it. A blank password (empty or whitespace only) means
     * plain UTF-8 text; otherwise the bytes go to PasswordDecryptor, and its null result becomes
     * this method's null.
     */
    private fun readContent(stream: InputStream, password: String): String? {
        Logger.debug("getSceneJsonData: password - ***")

        stream.use {
            val bytes = it.readBytes()
            return if (password.isBlank()) {
                bytes.toString(Charsets.UTF_8)
            } else {
                PasswordDecryptor.decryptToString(bytes, password)
            }
        }
    }

    /**
     * Maps each KML placemark to an object and wraps them in a layer titled after the file; an
     * empty placemark list yields null rather than an empty layer.
     */
    private fun parseKml(inputStream: InputStream, title: String): LayerFilePortedDto? {
        val message = context.getString(R.string.object_import_default_message)
        val layerObjectMapper = KMLPlacemarkDtoToLayerFilePortedDtoMapper(
            defaultTitle = message,
            defaultSidc = DEFAULT_TARGET_ATTITUDE
        )
        return KmlReader(inputStream).read()
            .map { layerObjectMapper.map(it) }
            .takeIf { it.isNotEmpty() }?.run {
                LayerFilePortedDto(
                    title = title,
                    description = null,
                    creatorId = null,
                    objects = this,
                )
            }

    }

    /**
     * Returns null only when the CSV reader returns null; an empty row list still gives a layer
     * with no objects, which importFile then filters out.
     */
    private fun parseCsv(inputStream: InputStream, title: String): LayerFilePortedDto? {
        val message = context.getString(R.string.object_import_default_message)
        val layerObjectMapper = CSVObjectDtoToObjectFilePortedDtoMapper(
            defaultTitle = message,
            defaultSidc = DEFAULT_TARGET_ATTITUDE,
        )

        val currentLayerObjects = CsvReader(inputStream).read()

        return currentLayerObjects?.let {
            LayerFilePortedDto(
                title = title,
                description = null,
                creatorId = null,
                objects = it.map { dto ->
                    layerObjectMapper.map(dto)
                },
            )

        }
    }

    /**
     * Only the first entry the KMZ reader returns is parsed, as KML; further entries are ignored,
     * and an archive with none gives null.
     */
    private fun parseKmz(inputStream: InputStream, title: String): LayerFilePortedDto? =
        KmzReader(inputStream).read().firstOrNull()?.let {
            parseKml(it.inputStream(), title)
        }

    private fun parseJsonLayer(inputStream: InputStream) =
        inputStream.use { KropyvaReader(it.readBytes().toString(Charsets.UTF_8)).toLayerFile() }

    /**
     * Content is decrypted or decoded first, and an unreadable result returns null before any
     * mapping is tried.
     */
    private fun parseKropyva(inputStream: InputStream, password: String): LayerFilePortedDto? {
        val layerObjectMapper = KropyvaDtoToLayerFilePortedDtoMapper(
            defaultTitle = context.getString(R.string.object_import_default_message),
            defaultSidc = DEFAULT_TARGET_ATTITUDE,
        )

        val layerContent = readContent(inputStream, password) ?: return null

        val kropyvaDto = KropyvaReader(layerContent).read()
        return if (kropyvaDto == null) null else layerObjectMapper.map(kropyvaDto)
    }

    /**
     * The stream is fully read and closed before parsing. The shapes are tried in order (single
     * object, then layer, then flat layer), and the first non-null read wins, so content matching
     * several is treated as an object.
     */
    private fun parseUkrop(inputStream: InputStream): LayerFilePortedDto? {
        val ukropReader = inputStream.use { KropyvaReader(it.readBytes().toString(Charsets.UTF_8)) }
        val mapper = UkropLayerObjectFilePortedDtoMapper()
        ukropReader.readObject()?.let { return mapper.mapToLayer(it) }
        ukropReader.readLayer()?.let { return mapper.map(it) }
        ukropReader.readFlatLayer()?.let { return mapper.map(it) }
        return null
    }

    /**
     * The title comes from the proto while the description is the caller's; any exception from
     * mapping or saving is logged and swallowed, so callers get no failure signal.
     */
    @Suppress("LongMethod")
    fun importProto(layer: Backup.Layer, description: String) {
        try {
            val dto = LayerFilePortedDtoMapper().mapFromProto(layer)
            saveLayer(dto.title, description, dto)
        } catch (error: Exception) {
            Logger.error(error, "Failed to import Layer from proto")
        }
    }

    /**
     * Always returns true; failures surface as exceptions from the repositories. A null objects
     * list leaves the new layer empty.
     */
    fun saveLayer(title: String, description: String, layerDto: LayerFilePortedDto): Boolean {
        val layerId = insertLayer(title, description)
        layerDto.objects?.let { saveObjects(layerId, it) }
        return true
    }

    /**
     * Branches are checked top to bottom and the first match wins. Where a title is needed it is
     * the filename minus its last extension, e.g. "points.csv" becomes "points". Unmatched names
     * are read as a JSON layer.
     */
    fun importFile(
        inputStream: InputStream,
        filename: String,
        password: String = "",
    ): LayerFilePortedDto? = when {
        filename.substringBeforeLast(".").let { filename.isUkropFile() } -> parseUkrop(inputStream)

        // A CSV yielding no objects becomes null so an empty layer is never offered for saving.
        filename.substringBeforeLast(".").let { filename.isCsvFile() } ->
            parseCsv(inputStream, filename.substringBeforeLast(".")).takeIf { it?.objects?.isNotEmpty() == true }

        filename.substringBeforeLast(".").let { filename.isSceneFile() } -> parseKropyva(
            inputStream,
            password
        )

        filename.substringBeforeLast(".").let { filename.isKmzFile() } -> parseKmz(inputStream, filename.substringBeforeLast("."))

        filename.substringBeforeLast(".").let { filename.isKmlFile() } -> importKml(inputStream, filename.substringBeforeLast("."))

        else -> parseJsonLayer(inputStream)
    }

    fun importKml(
        inputStream: InputStream,
        filename: String
    ): LayerFilePortedDto? = parseKml(inputStream, filename)

    /**
     * Each object keeps its own creatorId when present, else it is credited to the current user.
     * After the inserts the layer is set as the user's favorite, even when the list was empty.
     */
    @Suppress("CyclomaticComplexMethod","NestedBlockDepth")
    fun saveObjects(layerId: Int, objects: List<ObjectFilePortedDto>) {
        val mapper = ObjectFilePortedDtoMapper()
        val currentAccountId = currentUserId()

        objects.forEach { dto ->
            objectRepository.insertTarget(mapper.map(dto).apply {
                authorId = dto.creatorId ?: currentAccountId
            }, layerId)
        }
        UserRepository.setFavoriteLayerId(currentUserId(), layerId)
    }

    companion object {
        /**
         * Default symbol code handed to every mapper for objects that lack one.
         */
        private const val DEFAULT_TARGET_ATTITUDE = "10011000000000000000"
    }
}
