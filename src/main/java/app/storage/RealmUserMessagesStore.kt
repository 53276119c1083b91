/*
 * Keeps, per user, two lists of Long change values on a UserMessages record in the default Realm,
 * one for layer changes and one for target changes. Writes open a Realm with use and run a private
 * Tx helper inside executeTransaction. Adds create the record keyed by userId on first use, while
 * removals do nothing when it is missing. Reads take no transaction and return plain copies of a
 * list, or an empty list when the record or list is absent.
 */
package app.storage

import com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages
import io.realm.Realm

class RealmUserMessagesStore : UserMessagesStore {
    /**
     * createObject with owner as the primary key value builds the record when findFirst finds
     * none; add appends, so the same change can be stored more than once.
     */
    private fun addLayerChangeTx(owner: String, change: Long, realm: Realm) {
        val userMessages =
            realm.where(
                UserMessages::class.java
            ).equalTo("userId", owner).findFirst()
        (userMessages ?: realm.createObject(
            UserMessages::class.java,
            owner
        )).coordinatorLayerChanges.add(change)
    }

    /**
     * Mirrors addLayerChangeTx, appending to the target list instead.
     */
    private fun addTargetChangeTx(owner: String, change: Long, realm: Realm) {
        val userMessages =
            realm.where(
                UserMessages::class.java
            ).equalTo("userId", owner).findFirst()
        (userMessages ?: realm.createObject(
            UserMessages::class.java,
            owner
        )).coordinatorTargetChanges.add(change)
    }

    /**
     * remove drops only the first occurrence of change, so a value added twice stays once; a
     * missing record or null list leaves nothing to do.
     */
    private fun removeLayerChangeTx(owner: String, change: Long, realm: Realm) {
        val userMessages = realm.where(
            UserMessages::class.java
        ).equalTo("userId", owner).findFirst()
        if (userMessages != null && userMessages.coordinatorLayerChanges != null) {
            userMessages.coordinatorLayerChanges.remove(change)
        }
    }

    /**
     * removeAll drops every occurrence of each value in changes; an empty changes list removes
     * nothing.
     */
    private fun removeLayerChangesTx(owner: String, changes: List<Long>, realm: Realm) {
        val userMessages = realm.where(
            UserMessages::class.java
        ).equalTo("userId", owner).findFirst()
        if (userMessages != null && userMessages.coordinatorLayerChanges != null) {
            userMessages.coordinatorLayerChanges.removeAll(changes)
        }
    }

    private fun removeTargetChangeTx(owner: String, change: Long, realm: Realm) {
        val userMessages = realm.where(
            UserMessages::class.java
        ).equalTo("userId", owner).findFirst()
        if (userMessages != null && userMessages.coordinatorTargetChanges != null) {
            userMessages.coordinatorTargetChanges.remove(change)
        }
    }

    private fun removeTargetChangesTx(owner: String, changes: List<Long>, realm: Realm) {
        val userMessages = realm.where(
            UserMessages::class.java
        ).equalTo("userId", owner).findFirst()
        if (userMessages != null && userMessages.coordinatorTargetChanges != null) {
            userMessages.coordinatorTargetChanges.removeAll(changes)
        }
    }

    override fun getLayerChanges(owner: String): List<Long> {
        Realm.getDefaultInstance().use { realm ->
            val userMessages = realm.where(
                UserMessages::class.java
            ).equalTo("userId", owner).findFirst()
            // toList copies the values out of the Realm list so the result stays usable after use
            // closes the Realm.
            return if (userMessages != null)
                userMessages.coordinatorLayerChanges?.toList() ?: listOf()
            else
                listOf()
        }
    }

    /**
     * Each write opens its own Realm and transaction, so adding several changes means several
     * separate commits.
     */
    override fun addTargetChange(owner: String, change: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX -> addTargetChangeTx(owner, change, realmX) }
        }
    }

    override fun removeLayerChanges(owner: String, changes: List<Long>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                removeLayerChangesTx(
                    owner,
                    changes, realmX
                )
            }
        }
    }

    override fun addLayerChange(owner: String, change: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX -> addLayerChangeTx(owner, change, realmX) }
        }
    }

    override fun getTargetChanges(owner: String): List<Long> {
        Realm.getDefaultInstance().use { realm ->
            val userMessages = realm.where(
                UserMessages::class.java
            ).equalTo("userId", owner).findFirst()
            // Same result as getLayerChanges, written differently: no record or a null list both
            // give an empty list.
            return (if (userMessages != null)
                userMessages.coordinatorTargetChanges?.toList()
            else
                null) ?: listOf()
        }
    }

    override fun removeTargetChange(owner: String, change: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                removeTargetChangeTx(
                    owner,
                    change, realmX
                )
            }
        }
    }

    override fun removeTargetChanges(owner: String, changes: List<Long>) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                removeTargetChangesTx(
                    owner,
                    changes, realmX
                )
            }
        }
    }

    override fun removeLayerChange(owner: String, change: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                removeLayerChangeTx(
                    owner,
                    change, realmX
                )
            }
        }
    }
}
