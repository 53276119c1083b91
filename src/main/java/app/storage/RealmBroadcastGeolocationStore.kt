/*
 * Persists live-location sharing records and each sender's last map point in the default Realm
 * database. Each public method opens a Realm with use, so it is closed on return, and every write
 * runs inside executeTransaction through a private helper ending in Tx that receives the
 * transaction's Realm. Records are matched by senderId, receiverId, chatId and sometimes stopTime.
 * Each record stores its state as a BroadcastGeolocationState ordinal, so queries compare ints.
 * insertGeolocation, saveGeolocation, updateGeolocation and deleteGeolocations move records to
 * ACTIVE, IDLE, PAUSED and COMPLETED; the geolocation readers return only ACTIVE records, except
 * findGeolocationByTime, which ignores state.
 */
package app.storage

import com.gardavio.artos.milchat.data.db.entity.chat.message.BroadcastGeolocation
import com.gardavio.artos.milchat.data.db.entity.map.common.BroadcastMapPoint
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import io.realm.Realm

class RealmBroadcastGeolocationStore : BroadcastGeolocationDao {
    /**
     * Reactivates the first non-COMPLETED record matching all four keys, or builds a new ACTIVE
     * one; a COMPLETED record is never revived, so a finished share with the same stopTime leads
     * to a new object being built.
     */
    private fun startGeolocationTx(
        senderId: String,
        receiverId: String,
        chatId: Int,
        stopTime: Long,
        realm: Realm
    ) {
        var geolocation = realm.where(BroadcastGeolocation::class.java)
            .equalTo("senderId", senderId).and().equalTo("receiverId", receiverId)
            .and().equalTo("chatId", chatId).and()
            .equalTo("stopTime", stopTime).and()
            .notEqualTo("state", BroadcastGeolocationState.COMPLETED.ordinal)
            .findFirst()
        if (geolocation == null) {
            geolocation = BroadcastGeolocation(
                senderId,
                receiverId,
                chatId,
                stopTime,
                BroadcastGeolocationState.ACTIVE.ordinal
            )
        } else {
            geolocation.state = BroadcastGeolocationState.ACTIVE.ordinal
        }
        // insertOrUpdate covers both branches: it stores the newly built unmanaged object or
        // writes back the changed managed one.
        realm.insertOrUpdate(geolocation)
    }

    /**
     * Same lookup as startGeolocationTx but without the state filter, so a COMPLETED record with
     * these keys is also found and set to IDLE rather than a new one being built.
     */
    private fun idleGeolocationTx(
        senderId: String,
        receiverId: String,
        chatId: Int,
        stopTime: Long,
        realm: Realm
    ) {
        var geolocation = realm.where(BroadcastGeolocation::class.java)
            .equalTo("senderId", senderId).and().equalTo("receiverId", receiverId)
            .and().equalTo("chatId", chatId).and()
            .equalTo("stopTime", stopTime).findFirst()
        if (geolocation == null) {
            geolocation = BroadcastGeolocation(
                senderId,
                receiverId,
                chatId,
                stopTime,
                BroadcastGeolocationState.IDLE.ordinal
            )
        } else {
            geolocation.state = BroadcastGeolocationState.IDLE.ordinal
        }
        realm.insertOrUpdate(geolocation)
    }

    /**
     * Removes the first stored point with the sender's id before inserting the new one, so
     * repeated saves replace the last position instead of adding to it. The query runs on realm
     * and the insert on txRealm; saveMapPoint passes the Realm it opened and the Realm handed to
     * its transaction.
     */
    private fun saveMapPointTx(realm: Realm, point: BroadcastMapPoint, txRealm: Realm) {
        val existing = realm.where(BroadcastMapPoint::class.java)
            .equalTo("senderId", point.senderId).findFirst()
        if (existing != null) existing.deleteFromRealm()
        txRealm.insertOrUpdate(point)
    }

    /**
     * Pauses only the first ACTIVE record for this sender, receiver and chat, whatever its
     * stopTime; with no ACTIVE record nothing is written.
     */
    private fun pauseGeolocationTx(
        senderId: String,
        receiverId: String,
        chatId: Int,
        realmX: Realm
    ) {
        val geolocation = realmX.where(BroadcastGeolocation::class.java)
            .equalTo("senderId", senderId).and().equalTo("receiverId", receiverId)
            .and().equalTo("chatId", chatId).and()
            .equalTo("state", BroadcastGeolocationState.ACTIVE.ordinal)
            .findFirst()
        if (geolocation != null) {
            geolocation.state = BroadcastGeolocationState.PAUSED.ordinal
            realmX.insertOrUpdate(geolocation)
        }
    }

    /**
     * Marks every record of the three keys that is not yet COMPLETED as COMPLETED, across all
     * stopTimes; the records stay stored and only their state changes.
     */
    private fun completeGeolocationTx(
        senderId: String,
        receiverId: String,
        chatId: Int,
        realm: Realm
    ) {
        val geolocations = realm.where(BroadcastGeolocation::class.java)
            .equalTo("senderId", senderId).and().equalTo("receiverId", receiverId)
            .and().equalTo("chatId", chatId).and()
            .notEqualTo("state", BroadcastGeolocationState.COMPLETED.ordinal)
            .findAll()
        if (geolocations != null) {
            for (g in geolocations) {
                g.state = BroadcastGeolocationState.COMPLETED.ordinal
                realm.insertOrUpdate(g)
            }
        }
    }

    /** Complete all geolocations for specific chat of the user.  */
    override fun deleteGeolocations(senderId: String, receiverId: String, chatId: Int) {
        // The whole completion runs in one transaction, so either all matching records become
        // COMPLETED or, if it throws, none do.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                completeGeolocationTx(
                    senderId,
                    receiverId, chatId, realmX
                )
            }
        }
    }

    /**
     * Find the active geolocation of the sender for the chat.
     */
    override fun findGeolocation(senderId: String, chatId: Int): BroadcastGeolocation? {
        Realm.getDefaultInstance().use { realm ->
            val geolocation = realm.where(BroadcastGeolocation::class.java)
                .equalTo("senderId", senderId).and()
                .equalTo("chatId", chatId).and()
                .equalTo("state", BroadcastGeolocationState.ACTIVE.ordinal)
                .findFirst()
            // copyFromRealm detaches the result so it stays readable after use closes the Realm,
            // where a managed object would become invalid.
            return geolocation?.let { realm.copyFromRealm<BroadcastGeolocation>(it) }
        }
    }

    /** Pause the active geolocation for specific chat of the user.  */
    override fun updateGeolocation(senderId: String, receiverId: String, chatId: Int) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                pauseGeolocationTx(
                    senderId,
                    receiverId, chatId, realmX
                )
            }
        }
    }

    /** Activate the geolocation, creating it if missing.  */
    override fun insertGeolocation(
        senderId: String,
        receiverId: String,
        chatId: Int,
        stopTime: Long
    ) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                startGeolocationTx(
                    senderId,
                    receiverId, chatId, stopTime, realmX
                )
            }
        }
    }

    /** Find all active geolocations for a specific chat of the receiver.  */
    override fun findGeolocations(receiverId: String, chatId: Int): List<BroadcastGeolocation> {
        // Returns detached copies of all ACTIVE records for this receiver and chat from any
        // sender; with no match the list is empty.
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(
                realm.where(BroadcastGeolocation::class.java)
                    .equalTo("receiverId", receiverId).and()
                    .equalTo("chatId", chatId).and()
                    .equalTo("state", BroadcastGeolocationState.ACTIVE.ordinal)
                    .findAll()
            )
        }
    }

    /** Find last position of the user.  */
    override fun findMapPoint(userId: String): BroadcastMapPoint? {
        Realm.getDefaultInstance().use { realm ->
            val point = realm.where(BroadcastMapPoint::class.java)
                .equalTo("senderId", userId).findFirst()
            return if (point == null) null else realm.copyFromRealm<BroadcastMapPoint>(point)
        }
    }

    /** Find all active geolocations for the receiver.  */
    override fun findAllGeolocations(receiverId: String): List<BroadcastGeolocation> {
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(
                realm.where(BroadcastGeolocation::class.java)
                    .equalTo("receiverId", receiverId).and()
                    .equalTo("state", BroadcastGeolocationState.ACTIVE.ordinal)
                    .findAll()
            )
        }
    }

    /** Set the geolocation idle, creating it if missing.  */
    override fun saveGeolocation(senderId: String, receiverId: String, chatId: Int, stopTime: Long) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                idleGeolocationTx(
                    senderId,
                    receiverId, chatId, stopTime, realmX
                )
            }
        }
    }

    /** Replace the last position of the sender.  */
    override fun saveMapPoint(lastPosition: BroadcastMapPoint) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realmX ->
                saveMapPointTx(
                    realm,
                    lastPosition, realmX
                )
            }
        }
    }

    /**
     * Filters only by senderId and ACTIVE state, across all chats and receivers; chained equalTo
     * calls without and() are still combined as AND.
     */
    override fun findGeolocationsByChat(senderId: String): List<BroadcastGeolocation> {
        Realm.getDefaultInstance().use { realm ->
            return realm.copyFromRealm(
                realm.where(BroadcastGeolocation::class.java)
                    .equalTo("senderId", senderId)
                    .equalTo("state", BroadcastGeolocationState.ACTIVE.ordinal)
                    .findAll()
            )
        }
    }

    override fun findGeolocationByTime(
        senderId: String,
        chatId: Int,
        stopTime: Long
    ): BroadcastGeolocation? {
        // Returns a detached copy of the first record matching sender, chat and stopTime in any
        // state, including PAUSED or COMPLETED, or null when none matches.
        Realm.getDefaultInstance().use { realm ->
            return realm.where(BroadcastGeolocation::class.java)
                .equalTo("senderId", senderId).and()
                .equalTo("chatId", chatId).and()
                .equalTo("stopTime", stopTime).findFirst()
                ?.let { realm.copyFromRealm<BroadcastGeolocation>(it) }
        }
    }
}
