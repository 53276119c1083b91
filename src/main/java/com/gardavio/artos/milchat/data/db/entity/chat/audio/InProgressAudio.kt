/*
 * Realm record of a chat's audio that is still in progress, holding a list of segment path strings
 * and a duration.
 */
package com.gardavio.artos.milchat.data.db.entity.chat.audio

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class InProgressAudio : RealmObject() {
    var segmentPaths: RealmList<String> = RealmList<String>()

    var duration: Int = 0

    /**
     * Because the chat id is the primary key, each chat has at most one such record.
     */
    @PrimaryKey
    var chatId: Int = 0
}
