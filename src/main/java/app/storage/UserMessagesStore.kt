/*
 * Declares reading, adding and removing Long layer and target changes keyed by an owner string;
 * RealmUserMessagesStore implements it over Realm.
 */
package app.storage

interface UserMessagesStore {
    fun getLayerChanges(owner: String): List<Long>

    fun addTargetChange(owner: String, change: Long)

    fun removeLayerChanges(owner: String, changes: List<Long>)

    fun addLayerChange(owner: String, change: Long)

    fun getTargetChanges(owner: String): List<Long>

    fun removeTargetChange(owner: String, change: Long)

    fun removeTargetChanges(owner: String, changes: List<Long>)

    fun removeLayerChange(owner: String, change: Long)
}
