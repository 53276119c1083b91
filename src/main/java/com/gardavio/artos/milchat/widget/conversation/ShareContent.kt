/*
 * Defines a closed set of content variants, each a data class holding the fields for one kind of
 * shared item, plus a field-free None object for the empty case. Because the hierarchy is sealed,
 * a `when` over ShareContent can cover every variant without an else branch, and data classes
 * compare by their field values.
 */
package com.gardavio.artos.milchat.widget.conversation

import com.gardavio.artos.milchat.data.db.entity.map.track.TrackEntry
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationTime

sealed class ShareContent {
    /**
     * Singleton with no payload that stands for the absence of any content.
     */
    data object None: ShareContent()

    data class File(
        val path: String,
        val isImage: Boolean
    ): ShareContent()

    data class MultipleFiles(
        val paths: List<String>,
        val areImages: Boolean
    ): ShareContent()

    data class Contact(
            val userId: String,
            val username: String
    ): ShareContent()

    data class Reply(
            val userId: String,
            val username: String,
            val messageId: String
    ): ShareContent()

    data class Track(
            val entry: TrackEntry
    ): ShareContent()

    data class GeolocationBroadcast(
            val senderId: String,
            val broadcastingTime: BroadcastGeolocationTime
    ): ShareContent()

    /**
     * Its coordinates are var, so they can be changed after construction, unlike the val fields of
     * the other variants.
     */
    data class GeoPoint(
        var latitude: Double,
        var longitude: Double
    ): ShareContent()

    data class CydaZoObject(
            val symbolId: String,
            val title: String,
            val notes: String,
            val dateCreate: Long,
            val dateUpdate: Long,
            val latitude: Double,
            val longitude: Double,
            val altitude: Double,
            val radius: Int
    ): ShareContent()
}
