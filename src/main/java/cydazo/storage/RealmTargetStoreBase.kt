/*
 * Supplies subclasses with the next free CydazoTarget id.
 */
package cydazo.storage

import com.gardavio.artos.milchat.data.db.entity.map.`object`.CydazoTarget
import io.realm.Realm

open class RealmTargetStoreBase {
    /**
     * Highest stored targetId plus one, or 0 when none exist: a maximum of 7 gives 8.
     */
    protected fun nextTargetId(realm: Realm): Int = (
            realm
                .where(CydazoTarget::class.java)
                .max("targetId")
                ?.toInt() ?: - 1
            ) + 1
}
