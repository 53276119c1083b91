/*
 * Reads route files into RouteFileDto objects and writes recorded tracks out as gpx or kml files.
 * Reading picks a parser from the file extension, ignoring case, and then maps the parsed track
 * through a mapper built from the caller's display name and the context. Exporting first maps a
 * TrackEntry to a gpx or kml track model. It then creates a file in a Tracks folder under the
 * app's Documents files directory, named from the title. It returns a Single that writes the file
 * when subscribed and emits it. exportTracks runs exportGpx for each entry and joins the results.
 */
package com.gardavio.artos.milchat.service.track

import android.content.Context
import android.os.Environment
import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.data.mapper.dto.map.track.GPXFileToRouteFileDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.track.KMLTrackDataToRouteFileDtoMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.track.TrackEntryToGpxTrackMapper
import com.gardavio.artos.milchat.data.mapper.dto.map.track.TrackEntryToKMLTrackDataMapper
import com.gardavio.artos.milchat.model.map.route.RouteFileDto
import app.analytics2.Logger
import app.cache2.FileUtils
import app.extensions.replaceSlashes
import com.gardavio.artos.milchat.util.files.gpx.writer.GpxTrack
import io.reactivex.Single
import io.reactivex.SingleEmitter
import app.xml.GpxParser
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import app.kml.KmlTrackData
import app.kml2.KmlParser
import app.kml2.KmzExtractor
import kml.track.KmlTrackWriter

class TrackFileManager @Inject constructor(
    private val context: Context,
) {

    /**
     * This string is passed as the first argument to both export mappers.
     */
    private fun getAppVersionName(): String {
        return "MilChat Android 3.0.6"
    }

    /** Создание файла трека в папке Tracks (см. [exportGpx]/[exportKml]) */
    private fun buildTrackFile(name: String, extension: String): File {
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val tracksDir = FileUtils.getOrCreateDir(storageDir, "Tracks")
        return FileUtils.createFile(tracksDir, "$name.$extension")
    }

    /** Чтение gpx файла (см. [readTrack]) */
    private fun parseGpxFile(file: File, filename: String): RouteFileDto? {
        // If the parser returns null, reading stops and returns null instead of a DTO.
        val gpxTrack = GpxParser.parse(file.inputStream()) ?: return null
        return GPXFileToRouteFileDtoMapper(filename, context).map(gpxTrack)
    }

    /** Чтение kml файла (см. [readTrack]) */
    private fun parseKmlFile(file: File, filename: String): RouteFileDto? {
        val kmlTrack = KmlParser.parseFile(file)
        // Only the first track in the file is mapped. An empty parse result gives null.
        if (kmlTrack.isEmpty()) return null
        return KMLTrackDataToRouteFileDtoMapper(filename, context).map(kmlTrack.first())
    }

    /** Чтение kmz файла (см. [readTrack]) */
    private fun parseKmzFile(file: File, filename: String): RouteFileDto? {
        Logger.d("readTrackFromKmzFile")
        // Extraction can return null, and orEmpty turns that into an empty list. So a kmz with no
        // extractable kml gives null below.
        val kmlTrack = KmzExtractor.extractKmlFromKmz(context, file)?.let { KmzExtractor.parseKml(it) }.orEmpty()
        if (kmlTrack.isEmpty()) return null
        return KMLTrackDataToRouteFileDtoMapper(filename, context).map(kmlTrack.first())
    }

    private fun getExistedFile(filePath: String): File? {
        val file = File(filePath)
        // The path must point to a regular file. A missing path or a directory gives null, and
        // readTrack passes that null on to its caller.
        if (file.exists() && file.isFile) {
            return file
        }
        return null
    }

    /** Сохранение переданного [track] в [file] и отправка результата в [single] */
    private fun writeGpxTrack(
        track: GpxTrack,
        file: File,
        single: SingleEmitter<File>,
    ) {
        // On success the emitter receives the same file that was passed in. On failure the error
        // is forwarded to the emitter.
        track.write(FileWriter(file)).subscribe(
            { single.onSuccess(file) },
            { single.onError(it) },
        )
    }

    /** Сохранение переданного [track] в [file] и отправка результата в [single] */
    private fun writeKmlTrack(
        track: KmlTrackData,
        file: File,
        single: SingleEmitter<File>,
    ) {
        // This writes synchronously inside the create block. If writeTrack throws, RxJava's create
        // routes the exception to onError, so onSuccess is not reached.
        KmlTrackWriter.writeTrack(track, file)
        single.onSuccess(file)
    }

    /** Открытие файла и чтение всех треков из него */
    fun readTracks(trackPath: String, filename: String): List<RouteFileDto> {
        Logger.d("readAllTracksFromFile")
        val file = File(trackPath)
        // A missing path gives an empty list. Unlike readTrack, a directory passes this check.
        if (!file.exists()) return listOf()
        return when (file.extension.lowercase()) {
            "kml" -> {
                // Each kml track is named with the filename and its zero-based index. For example,
                // a two-track file read as "walk" gives "walk 0" and "walk 1".
                KmlParser.parseFile(file).mapIndexed { index, kmlTrack ->
                    KMLTrackDataToRouteFileDtoMapper("$filename $index", context).map(kmlTrack)
                }
            }
            "kmz" -> {
                KmzExtractor.extractKmlFromKmz(context, file)?.let { KmzExtractor.parseKml(it) }.orEmpty().mapIndexed { index, kmlTrack ->
                    KMLTrackDataToRouteFileDtoMapper("$filename $index", context).map(kmlTrack)
                }
            }
            else -> listOfNotNull(readTrack(trackPath, filename))
        }
    }

    /** Открытие файла и чтение первого трека из него */
    fun readTrack(trackPath: String, filename: String): RouteFileDto? {
        val file = getExistedFile(trackPath) ?: return null
        val extension = file.extension
        // Lowercasing lets a file such as "Route.GPX" be parsed as gpx.
        return when (extension.lowercase()) {
            "gpx" -> parseGpxFile(file, filename)
            "kml" -> parseKmlFile(file, filename)
            "kmz" -> parseKmzFile(file, filename)
            else -> null
        }
    }

    /**
     * Преобразование переданного [trackEntry] и сохранение в gpx
     * @return Файл сохраненного gpx
     */
    fun exportGpx(trackEntry: TrackEntry): Single<File> {
        val gpxTrack = TrackEntryToGpxTrackMapper(getAppVersionName(), context).map(trackEntry)
        val trackName = trackEntry.title.replaceSlashes()
        // The file is created when exportGpx is called, not inside the lambda passed to Single.create.
        val file = buildTrackFile(trackName, "gpx")
        // Nothing is written until a subscriber arrives. Each new subscription writes to the same
        // file again.
        return Single.create { single ->
            writeGpxTrack(track = gpxTrack, file = file, single = single)
        }
    }

    /**
     * Преобразование переданного [trackEntry] и сохранение в kml
     */
    fun exportKml(trackEntry: TrackEntry): Single<File> {
        val kmlTrack = TrackEntryToKMLTrackDataMapper(getAppVersionName(), context).map(trackEntry)
        val trackName = trackEntry.title.replaceSlashes()
        // As in exportGpx, the file is created when this method is called, before anyone
        // subscribes.
        val file = buildTrackFile(trackName, "kml")
        return Single.create { single ->
            writeKmlTrack(track = kmlTrack, file = file, single = single)
        }
    }

    /**
     * Преобразование переданных [tracks] сохранение в gpx
     */
    fun exportTracks(tracks: List<TrackEntry>): Single<List<File>> =
        Single.zip(tracks.map { exportGpx(it) }) { results ->
            results.map { it as File }
        }
}
