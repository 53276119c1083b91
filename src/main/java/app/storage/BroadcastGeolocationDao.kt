/*
 * Storage contract for per-chat broadcast geolocation records and a chat's map point. Writes add a
 * user id to the chat id and type keys. Duplicate handling and the order of returned lists are
 * left to the implementation.
 */
package app.storage

import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.data.db.entity.map.common.BroadcastMapPoint

/**
 * Records are looked up by chat id plus an integer type. The single-record finders give null for
 * a missing record.
 */
interface BroadcastGeolocationDao {
    fun findGeolocationsByChat(chatId: String): List<BroadcastGeolocation>

    fun findGeolocation(chatId: String, type: Int): BroadcastGeolocation?

    fun deleteGeolocations(chatId: String, userId: String, type: Int)

    fun updateGeolocation(chatId: String, userId: String, type: Int)

    fun insertGeolocation(chatId: String, userId: String, type: Int, time: Long)

    fun findGeolocations(chatId: String, type: Int): List<BroadcastGeolocation>

    fun findAllGeolocations(chatId: String): List<BroadcastGeolocation>

    /**
     * Nullable like findGeolocation, but also narrowed by a time value.
     */
    fun findGeolocationByTime(chatId: String, type: Int, time: Long): BroadcastGeolocation?

    fun findMapPoint(chatId: String): BroadcastMapPoint?

    fun saveMapPoint(mapPoint: BroadcastMapPoint)

    /**
     * Same parameters as insertGeolocation; which one to call depends on the implementation's
     * handling of existing records.
     */
    fun saveGeolocation(chatId: String, userId: String, type: Int, time: Long)
}
