/*
 * Realm-stored summary of an attached track, holding its title, color string, distance, time and
 * creation time, each defaulting to empty or zero.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.attachment

import io.realm.RealmObject

open class AttachmentTrackInfo(title: String = "", color: String = "", distance: Float = 0f, time: Long = 0, createdTime: Long = 0): RealmObject() {
    var title: String = title

    var color: String = color

    var distance: Float = distance

    var time: Long = time

    var createdTime: Long = createdTime
}
