package com.gardavio.artos.milchat.service.map.port.reader

import app.analytics2.Logger
import com.gardavio.artos.milchat.model.map.layer.port.KropyvaDto
import com.gardavio.artos.milchat.model.map.layer.port.LayerFilePortedDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropLayerDto
import com.gardavio.artos.milchat.model.map.layer.port.UkropObjectDto
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * Reads the JSON layer formats from a file's text: a scene (KropyvaDto), the app's own layer
 * (LayerFilePortedDto, as LayerFileExporter writes it) and the ukrop forms: a single object, a
 * layer with its "targets", or a flat array of objects. Each read gives null when the text is not
 * of that form.
 */
class KropyvaReader(private val content: String) {

    private val gson = Gson()

    private val json: JsonElement? by lazy {
        try {
            JsonParser.parseString(content)
        } catch (e: Exception) {
            Logger.error(e, "Failed to read layer JSON")
            null
        }
    }

    fun read(): KropyvaDto? =
        json?.takeIf { it.isJsonObject && it.asJsonObject.has("version") }?.let { gson.fromJson(it, KropyvaDto::class.java) }

    fun toLayerFile(): LayerFilePortedDto? =
        json?.takeIf { it.isJsonObject && it.asJsonObject.has("title") }?.let { gson.fromJson(it, LayerFilePortedDto::class.java) }

    fun readObject(): UkropObjectDto? =
        json?.takeIf { it.isJsonObject && it.asJsonObject.has("sidc") && it.asJsonObject.has("title") }
            ?.let { gson.fromJson(it, UkropObjectDto::class.java) }

    fun readLayer(): UkropLayerDto? =
        json?.takeIf { it.isJsonObject && it.asJsonObject.has("targets") && it.asJsonObject.has("title") }
            ?.let { gson.fromJson(it, UkropLayerDto::class.java) }

    fun readFlatLayer(): UkropLayerDto? =
        json?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.let { array ->
            val objects = array.asJsonArray.map { gson.fromJson(it, UkropObjectDto::class.java) }
            UkropLayerDto(title = objects.first().title, description = null, creator = objects.first().creator, objects = objects)
        }
}
