/*
 * Persists one server-side layer action as a Realm object and decodes its JSON payload on demand.
 * Each accessor parses jsonInfo afresh with a new Gson instance. Each one returns null for an
 * empty payload or a JsonSyntaxException. Any target it yields carries this entry's remoteLayerId,
 * so the fields must be set before the accessors are read.
 */
package com.gardavio.artos.milchat.model.map.layer.changelog

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.LayerMember
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * History of layer actions from server side
 */
open class LayerChangeLog(
    remoteLayerId: Long = -1,
    actionId: Long = -1,
    remoteId: Long = -1,
    initiatorId: String = "",
    actionType: String = "LAYER_CREATE",
    jsonInfo: String = "",
    date: String = DateTime.now(DateTimeZone.UTC).toString()
) : RealmObject() {

  /**
   * Field-name strings equal to the property names below, for referring to fields by name;
   * renaming a property without its constant breaks such lookups.
   */
  companion object {
    const val REMOTE_LAYER_ID = "remoteLayerId"
    const val ACTION_ID = "actionId"
    const val REMOTE_ID = "remoteId"
    const val INITIATOR_ID = "initiatorId"
    const val ACTION_TYPE = "actionType"
    const val JSON_INFO = "jsonInfo"
    const val DATE = "date"
  }

  /**
   * The constructor defaults (-1, empty strings, current UTC time as ISO text) give the class the
   * no-argument constructor Realm needs.
   */
  var remoteLayerId: Long = remoteLayerId
  var actionId: Long = actionId
  var remoteId: Long = remoteId
  var initiatorId: String = initiatorId
  var actionType: String = actionType
  var jsonInfo: String = jsonInfo
  var date: String = date

  /**
   * Gets coordinator if there is some. Remote layer id set only. Null if not exist
   */
  val coordinatorTargetDto: CoordinatorTargetDto?
          get() {
            try {
              // if it is initial layer
              if (jsonInfo.isEmpty()){
                return null
              }

              // The parsed target's remoteLayerId is overwritten with this entry's, whatever the
              // JSON held.
              val coordinator = Gson().fromJson(jsonInfo, CoordinatorTargetDto::class.java)
              coordinator.remoteLayerId = remoteLayerId

              // A target whose symbolId is exactly the fifteen-dash string and whose name is null
              // counts as no coordinator; a set name, for example, keeps it.
              if (coordinator.symbolId == "---------------" && coordinator.name == null) {
                return null
              }

              return coordinator
            } catch (e: JsonSyntaxException) {
              return null
            }
          }

  /**
   * Returns layer member parsed from json info.
   */
  fun getLayerMember(): LayerMember? {
    try {
      if (jsonInfo.isEmpty()){
        return null
      }

      // Unlike the coordinator accessor, no remoteLayerId stamping or placeholder check applies
      // here.
      return Gson().fromJson(jsonInfo, LayerMember::class.java)
    } catch (e: JsonSyntaxException) {
      return null
    }
  }

  /**
   * Returns target before and after target change event. Remote layer ids are set
   */
  fun getTargetChange() : Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>? {
    try {
      if (jsonInfo.isEmpty()){
        return null
      }

      // The anonymous TypeToken subclass keeps Pair's generic argument types at runtime, so Gson
      // parses each half as CoordinatorTargetDto.
      val recordChangeType = object : TypeToken<Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>>(){}.type
      val pair = Gson().fromJson<Pair<CoordinatorTargetDto?, CoordinatorTargetDto?>>(jsonInfo, recordChangeType)
      // A half missing from the JSON stays null; each present half gets this entry's
      // remoteLayerId.
      pair.first?.remoteLayerId = remoteLayerId
      pair.second?.remoteLayerId = remoteLayerId

      return Pair(pair.first, pair.second)

    } catch (e: JsonSyntaxException) {
      return null
    }
  }
}
