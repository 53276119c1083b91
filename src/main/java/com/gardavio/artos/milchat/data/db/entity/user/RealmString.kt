package com.gardavio.artos.milchat.data.db.entity.user

import io.realm.RealmObject

/**
 * Кастомный тип строк для базы данных.
 */
open class RealmString(var id: String = "") : RealmObject()
