/*
 * Writes a stored map layer to a content URI in one of several file formats. export loads the
 * layer by id and turns it into a LayerFilePortedDto with a localized title and description and
 * its convertible objects. It then hands the DTO to writeLayer, which picks a private writer by
 * LayerFileType. Each writer opens the URI through the ContentResolver and lets a format writer
 * fill the stream. It closes the stream with use, then prints and rethrows any failure, so the
 * caller still receives the exception.
 */
package app.map.io

import android.content.Context
import android.net.Uri
import app.export.CsvLayerWriter
import app.export.JsonSceneWriter
import app.export.KmlWriter
import app.export.KmzWriter
import app.layer.LayerRepository
import app.map.layer2.layerDescription
import app.map.layer2.layerTitle
import com.google.gson.Gson
import com.gardavio.artos.milchat.data.db.entity.map.layer.Layer
import com.gardavio.artos.milchat.data.mapper.dto.map.`object`.port.ObjectFilePortedDtoMapper
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFileType
import java.io.IOException
import java.io.OutputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LayerFileExporter @Inject constructor(
    private val context: Context,
    private val layerRepository: LayerRepository
) {
    private fun buildLayerDto(id: Int): LayerFilePortedDto? {
        // Objects that the mapper maps to null are dropped, so the file can hold fewer objects
        // than the layer.
        val layerFileMapper = ObjectFilePortedDtoMapper()
        // If getLayer returns null, the result is null and export writes nothing.
        return this.layerRepository.getLayer(id)?.let { layer: Layer ->
                LayerFilePortedDto(
                    title = context.layerTitle(layer),
                    description = context.layerDescription(layer),
                    creatorId = layer.authorId,
                    objects = layer.milstObjects.mapNotNull(layerFileMapper::map),
                )
            }
    }

    private fun writeCsv(dto: LayerFilePortedDto, uri: Uri) {
        val os: OutputStream? = try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        try {
            (os ?: throw IOException("Cannot open output stream")).use {
                CsvLayerWriter(it).writeTo(dto)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }
    private fun writeKml(dto: LayerFilePortedDto, uri: Uri) {
        val os: OutputStream? = try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        try {
            (os ?: throw IOException("Cannot open output stream")).use {
                KmlWriter(it).writeTo(dto)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
    private fun writeKmz(dto: LayerFilePortedDto, uri: Uri) {
        val os: OutputStream? = try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        try {
            (os ?: throw IOException("Cannot open output stream")).use {
                KmzWriter(context, it).writeTo(dto)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    private fun writeMilchatJson(dto: LayerFilePortedDto, uri: Uri) {
        val os: OutputStream? = try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        try {
            (os ?: throw IOException("Cannot open output stream")).use {
                // Serializes the whole DTO with a default Gson instance and writes it as UTF-8
                // bytes in one call.
                val gson: Gson = Gson()
                it.write(
                    gson.toJson(dto)
                        .toByteArray(charset = Charsets.UTF_8)
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }
    private fun writeScene(dto: LayerFilePortedDto, uri: Uri) {
        val os: OutputStream? = try {
            context.contentResolver.openOutputStream(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        try {
            (os ?: throw IOException("Cannot open output stream")).use {
                JsonSceneWriter(it).writeTo(dto)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Accepts a DTO from any source, not only from buildLayerDto. Every LayerFileType has a
     * branch, and for UKROP the URI is never opened.
     */
    fun writeLayer(layer: LayerFilePortedDto, destination: Uri, layerFileType: LayerFileType) {
        when (layerFileType) {
            LayerFileType.MILCHAT -> {
                this.writeMilchatJson(layer, destination)
            }

            LayerFileType.UKROP -> {
                // nothing is written for this type
            }

            LayerFileType.CSV -> {
                this.writeCsv(layer, destination)
            }

            LayerFileType.KMZ -> {
                this.writeKmz(layer, destination)
            }

            LayerFileType.SCENE -> {
                this.writeScene(layer, destination)
            }

            LayerFileType.KML -> {
                this.writeKml(layer, destination)
            }
        }
    }

    /**
     * Defaults to the MILCHAT JSON format. An unknown id ends quietly, with no file written and no
     * exception.
     */
    fun export(
        id: Int,
        destination: Uri,
        layerFileType: LayerFileType = LayerFileType.MILCHAT
    ) {
        this.buildLayerDto(id)?.let { layer ->
            this.writeLayer(
                layer = layer,
                destination = destination,
                layerFileType = layerFileType
            )
        }
    }
}
