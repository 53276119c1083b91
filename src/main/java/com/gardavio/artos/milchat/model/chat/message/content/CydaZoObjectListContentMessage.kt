/*
 * Wraps a list of object payloads with an optional comment. The secondary constructor converts
 * each CoveredMessage object through the single-object constructor and keeps their order.
 */
package com.gardavio.artos.milchat.model.chat.message.content

import com.google.gson.annotations.SerializedName
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage

data class CydaZoObjectListContentMessage(
    @SerializedName("objects") var objects: List<CydaZoObjectContentMessage>,
    @SerializedName("comment") val comment: String?
) {
    constructor(cydazo: CoveredMessage.CydaZoObjectList) : this(
        objects = cydazo.objects.map {
            return@map CydaZoObjectContentMessage(it)
        },
        comment = cydazo.comment
    )
}
