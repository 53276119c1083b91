/*
 * Persists one changelog entry for a layer action and decodes its JSON payload into map targets.
 * actionType holds a LayerActionInfo ordinal, so reordering that enum changes what saved rows
 * mean. Both readers parse infoJson with Gson, map the DTOs to CydazoTarget, and return null on
 * malformed JSON.
 */
package com.gardavio.artos.milchat.data.db.entity.map.layer

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.data.mapper.dto.map.common.CoordinatorTargetDtoToCydazoTargetMapper
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class LocalLayerChangelog(
    var layerId: Int = -1,  // ID of layer object owns this entry
    var actionType: Int = LayerActionInfo.LAYER_CREATE.ordinal,
    var date: String = DateTime.now(DateTimeZone.UTC).toString(),
    var infoJson: String = ""
) : RealmObject() {

    fun getCydaZoTarget(): CydazoTarget? = try {
        // An empty infoJson makes Gson return null, and the check below turns that into a null
        // result.
        val coordinatorTargetDto = Gson().fromJson(infoJson, CoordinatorTargetDto::class.java)
        // A placeholder symbol without a name carries no target
        if(coordinatorTargetDto == null || coordinatorTargetDto.symbolId == "---------------"
                && coordinatorTargetDto.name == null) null
        else {
            val coordinatorTargetDtoToCydazoTargetMapper = CoordinatorTargetDtoToCydazoTargetMapper()
            coordinatorTargetDtoToCydazoTargetMapper.map(coordinatorTargetDto)
        }
    } catch (ex: JsonSyntaxException) {
        null
    }

    fun getTargetChange(): Pair<CydazoTarget?, CydazoTarget?>? = try {
        // The anonymous TypeToken keeps the Pair's generic types, so Gson builds
        // CoordinatorTargetDto values instead of generic maps.
        val typeToken = object: TypeToken<Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>>() {}
        val pair: Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>? =
            Gson().fromJson(infoJson, typeToken.type)

        val startTarget = pair?.first?.let { CoordinatorTargetDtoToCydazoTargetMapper().map(it) }
        val endTarget = pair?.second?.let { CoordinatorTargetDtoToCydazoTargetMapper().map(it) }
        // A payload where both first and second are missing gives Pair(null, null), while an empty
        // payload gives null.
        if (pair == null) null else Pair(startTarget, endTarget)
    } catch (ex: JsonSyntaxException) {
        null
    }
}
