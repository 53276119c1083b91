package com.gardavio.artos.milchat.data.db.entity.user

import com.gardavio.artos.dradanix.model.dto.user.SocialType
import io.realm.RealmObject

/**
 * Сущность социального статуса пользователя.
 */
open class SocialStatus(var socialType: Int = SocialType.GOOGLE.ordinal,
                        var connected: Boolean = false)
        : RealmObject()
