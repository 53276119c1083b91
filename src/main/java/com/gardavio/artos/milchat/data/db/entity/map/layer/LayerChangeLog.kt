/*
 * Realm entity for one layer change-log entry, whose payload is kept as a JSON string and decoded
 * on demand. Each of the three getters parses jsonInfo anew with Gson into a different shape, and
 * callers pick the view that fits the entry. An empty payload or a JsonSyntaxException yields
 * null. The target views copy this entry's remoteLayerId into the decoded DTOs.
 */
package com.gardavio.artos.milchat.data.db.entity.map.layer

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import io.realm.RealmObject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

open class LayerChangeLog(
    var remoteLayerId: Long = -1,
    var actionId: Long = -1,
    var remoteId: Long = -1,
    var initiatorId: String = "",
    var actionType: String = "LAYER_CREATE",
    var jsonInfo: String = "",
    var date: String = DateTime.now(DateTimeZone.UTC).toString(),
) : RealmObject() {

    /**
     * Reads jsonInfo as a LayerMember. Only JsonSyntaxException is caught, so any other Gson
     * failure propagates to the caller.
     */
    val layerMember: LayerMember?
        get() {
            if (jsonInfo.isEmpty()) return null
            return try {
                val gson = Gson()
                gson.fromJson(jsonInfo, LayerMember::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    val targetChange: Pair<CoordinatorTargetDto, CoordinatorTargetDto>?
        get() {
            if (jsonInfo.isEmpty()) return null
            return try {
                val gson = Gson()
                // The TypeToken keeps the Pair's generic arguments, so Gson builds typed DTOs
                // instead of generic maps.
                val ll = object : TypeToken<Pair<CoordinatorTargetDto, CoordinatorTargetDto>>() {}.type
                val changePair = gson.fromJson<Pair<CoordinatorTargetDto, CoordinatorTargetDto>>(jsonInfo, ll)
                // Either side may come back null from the JSON, and only the sides that are
                // present receive this entry's remoteLayerId.
                changePair.first?.remoteLayerId = remoteLayerId
                changePair.second?.remoteLayerId = remoteLayerId
                Pair(changePair.first, changePair.second)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    val coordinatorTargetDto: CoordinatorTargetDto?
        get() {
            if (jsonInfo.isEmpty()) return null
            return try {
                val gson = Gson()
                val coordinatorTargetDto = gson.fromJson(jsonInfo, CoordinatorTargetDto::class.java)
                coordinatorTargetDto.remoteLayerId = remoteLayerId
                // An empty symbol without a name carries no target
                if (coordinatorTargetDto.symbolId == "---------------" && coordinatorTargetDto.name == null) {
                    null
                } else {
                    coordinatorTargetDto
                }
            } catch (e: JsonSyntaxException) {
                null
            }
        }

    companion object {
        const val REMOTE_LAYER_ID = "remoteLayerId"
        const val ACTION_ID = "actionId"
        const val REMOTE_ID = "remoteId"
        const val INITIATOR_ID = "initiatorId"
        const val ACTION_TYPE = "actionType"
        const val JSON_INFO = "jsonInfo"
        const val DATE = "date"
    }
}
