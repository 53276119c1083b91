/*
 * Persists one layer action recorded by the app as a Realm object, with an ordinal action type and
 * a JSON payload. It maps that payload to CydazoTarget values. Both accessors parse infoJson with
 * Gson into CoordinatorTargetDto, convert through CoordinatorTargetDtoToCydazoTargetMapper, and
 * return null for malformed JSON.
 */
package com.gardavio.artos.milchat.model.map.layer.changelog

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.`object`.CydazoTarget
import com.gardavio.artos.milchat.model.mapper.CoordinatorTargetDtoToCydazoTargetMapper
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * History of layer actions from app
 */
open class LocalLayerChangelog (
      layerId: Int = -1,
      actionType: Int = LayerActionInfo.LAYER_CREATE.ordinal,
      date: String = DateTime.now(DateTimeZone.UTC).toString(),
      infoJson: String = ""
) : RealmObject() {
  var layerId: Int = layerId
  /**
   * Holds a LayerActionInfo ordinal, so reordering that enum's constants changes the meaning of
   * stored rows.
   */
  var actionType: Int = actionType
  var date: String = date
  var infoJson: String = infoJson

  /**
   * Returns cydazo target from json info. Null if the target has no symbol and no name
   * or the json is malformed
   */
  fun getCydaZoTarget() : CydazoTarget? {
    try {
      // There is no empty check here, because Gson returns null for empty input and the elvis
      // turns that into a null result.
      val coordinator = Gson().fromJson(infoJson, CoordinatorTargetDto::class.java) ?: return null
      // Uses the same placeholder rule as LayerChangeLog: fifteen dashes with no name yields null
      // before any mapping.
      if (coordinator.symbolId == "---------------" && coordinator.name == null) {
        return null
      }
      // Unlike LayerChangeLog, no layer id is stamped onto the target; the mapper receives the DTO
      // as parsed.
      val cydazoTarget = CoordinatorTargetDtoToCydazoTargetMapper().map(coordinator)
      return cydazoTarget
    } catch (e: JsonSyntaxException) {
      return null
    }
  }

  /**
   * Returns target before and after change layer event
   */
  fun getTargetChange() : Pair<CydazoTarget?, CydazoTarget?>? {
    try {
      val recordChangeType = object : TypeToken<Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>>(){}.type
      val pair = Gson().fromJson<Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>>(infoJson, recordChangeType) ?: return null
      // Each half is mapped only when present, so a missing before or after side stays null;
      // neither half gets the placeholder check.
      val before = if(pair.first != null) {CoordinatorTargetDtoToCydazoTargetMapper().map(pair.first!!)} else { null }
      val after = if(pair.second != null) {CoordinatorTargetDtoToCydazoTargetMapper().map(pair.second!!)} else { null }

      return Pair(before, after)
    } catch (e: JsonSyntaxException) {
      return null
    }
  }

}
