/*
 * Keeps the local Realm store of contacts and unknown users in step with incoming user events, and
 * answers lookups and searches on it. Each public write opens the default Realm, runs one
 * transaction and hands that transaction's Realm to a private helper. Each read opens its own
 * instance, which use closes before the caller gets the result, so Contact results come back as
 * unmanaged copies and other reads return plain values. Event handlers match contacts on
 * dradaNixId and update every row that matches, not only the first.
 */
package app.contacts2

import app.chat.messages.ChatRepository
import com.gardavio.artos.dradanix.model.dto.contact.ContactNicknameEvent
import com.gardavio.artos.dradanix.model.dto.user.event.CallNameChangedEvent
import com.gardavio.artos.dradanix.model.dto.user.event.LogoutEvent
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.contacts.UnknownUser
import com.gardavio.artos.milchat.data.db.entity.user.User
import io.realm.Case
import io.realm.Realm
import java.util.Locale

object ContactRepository {

    /**
     * Writes the unknown user in its own transaction; use closes the instance whether or not the
     * transaction succeeds.
     */
    fun saveUnknownUser(unknownUser: UnknownUser) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                insertUnknownUser(unknownUser, it)
            }
        }
    }

    /**
     * Has to run inside an open transaction, which saveUnknownUser supplies.
     */
    private fun insertUnknownUser(user: UnknownUser, realm: Realm) {
        realm.insert(user)
    }

    /**
     * The whole change runs in one transaction, so if it throws, executeTransaction cancels it and
     * no row keeps a partial update.
     */
    fun updateCallName(nameChangedEvent: CallNameChangedEvent) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                applyCallName(nameChangedEvent, it)
            }
        }
    }

    /**
     * Updates every Contact row with this dradaNixId, not just the first. The lower-cased copy must
     * use the same locale as searchContacts, or normalized matches will miss.
     */
    private fun applyCallName(event: CallNameChangedEvent, realm: Realm) {
        val contacts = realm.where(Contact::class.java)
                .equalTo("dradaNixId", event.dradaNixId)
                .findAll()
        for (contact in contacts) {
            contact.callName = event.callName
            contact.normalizedCallname = event.callName.lowercase(Locale.getDefault())
        }
    }

    /**
     * Same shape as updateCallName, but the event's userId is the value matched against
     * dradaNixId.
     */
    fun updateNickname(event: ContactNicknameEvent) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                applyNickname(event, it)
            }
        }
    }

    /**
     * Writes the nickname and its lower-cased copy to every matching row. The copy uses
     * Locale.getDefault, like searchContacts, so the normalized search finds it.
     */
    private fun applyNickname(event: ContactNicknameEvent, realm: Realm) {
        val contacts = realm.where(Contact::class.java)
            .equalTo("dradaNixId", event.userId)
            .findAll()
        for (contact in contacts) {
            contact.nickname = event.nickname
            contact.normalizedNickname = event.nickname.lowercase(Locale.getDefault())
        }
    }

    fun createContact(userId: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                insertContact(userId, it)
            }
        }
    }

    /**
     * createObject makes a managed Contact with userId as its primary key value. If that key
     * already exists, Realm throws and executeTransaction cancels the whole insert. The call name
     * starts as the raw userId until a CallNameChangedEvent replaces it.
     */
    private fun insertContact(userId: String, realm: Realm) {
        val contact = realm.createObject(Contact::class.java, userId)
        contact.callName = userId

        realm.insert(contact)

        // Runs in the same transaction, so the contact and its dialog chat are committed together
        // or not at all.
        ChatRepository.createOrUpdateDialogChat(realm, userId, contact)
    }

    /**
     * Returns an unmanaged copy because the managed object becomes invalid once use closes the
     * instance. Returns null when no row has this dradaNixId.
     */
    fun getContact(userId: String): Contact? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(Contact::class.java).equalTo("dradaNixId", userId).findFirst()?.let { realm.copyFromRealm(it) }
        }
    }

    /**
     * The string is read while the instance is still open, so it stays usable after close. Returns
     * null when there is no match or no call name.
     */
    fun getCallName(contactId: String): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(Contact::class.java).equalTo("dradaNixId", contactId).findFirst()?.callName
        }
    }

    fun getLogoutTime(userId: String): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(Contact::class.java).equalTo("dradaNixId", userId).findFirst()?.logoutTime
        }
    }

    /**
     * Falls back to the raw id when there is no contact or no nickname, and never uses the call
     * name. For example, a contact with callName "Ana" and no nickname is shown as its id.
     */
    fun getDisplayName(contactId: String): String {
        Realm.getDefaultInstance().use { realm ->
            val contact = realm.where(Contact::class.java).equalTo("dradaNixId", contactId).findFirst()
            return contact?.nickname ?: contactId
        }
    }

    /**
     * Looks in the UnknownUser table, keyed by "id", not among contacts.
     */
    fun getUnknownUserCallName(userId: String): String? {
        Realm.getDefaultInstance().use { realm ->
            return realm.where(UnknownUser::class.java).equalTo("id", userId).findFirst()?.callname
        }
    }

    /**
     * Only searches the given user's contacts list. A missing user, a missing contact or any state
     * other than "CONNECTED" all give false.
     */
    fun isContactConnected(userId: String, contactId: String): Boolean {
        Realm.getDefaultInstance().use { realm ->
            val user = realm.where(User::class.java).equalTo("id", userId).findFirst()
            val contact = user?.contacts?.find { it.dradaNixId == contactId }
            return contact?.connectionState == "CONNECTED"
        }
    }

    /**
     * Matches the query anywhere inside any of four fields, ignoring case; for example, "ANN"
     * finds callName "Joanna". Returns an empty list when the user is not found, and the matches
     * are unmanaged copies.
     */
    fun searchContacts(userId: String, query: String): List<Contact> {
        Realm.getDefaultInstance().use { realm ->
            val normalizedQuery = query.lowercase(Locale.getDefault())

            val user = realm.where(User::class.java).equalTo("id", userId).findFirst()

            // Matches the raw call name / nickname or their normalized (lower-case) forms
            return user?.contacts?.where()
                    ?.beginGroup()
                    ?.like("callName", "*$query*", Case.INSENSITIVE)
                    ?.or()
                    ?.like("nickname", "*$query*", Case.INSENSITIVE)
                    ?.endGroup()
                    ?.or()
                    ?.beginGroup()
                    ?.like("normalizedCallname", "*$normalizedQuery*", Case.INSENSITIVE)
                    ?.or()
                    ?.like("normalizedNickname", "*$normalizedQuery*", Case.INSENSITIVE)
                    ?.endGroup()
                    ?.findAll()?.let { realm.copyFromRealm(it) } ?: emptyList()
        }
    }

    /**
     * Checks only the nickname field, ignoring case, within the given user's contacts. Returns an
     * empty list for an unknown user.
     */
    fun searchContactsByNickname(userId: String, query: String): List<Contact> {
        Realm.getDefaultInstance().use { realm ->
            val user = realm.where(User::class.java).equalTo("id", userId).findFirst()

            return user?.contacts
                    ?.where()
                    ?.like("nickname", "*$query*", Case.INSENSITIVE)
                    ?.findAll()?.let { realm.copyFromRealm(it) } ?: emptyList()
        }
    }

    /**
     * Marks every row of the logged-out user as "DISCONNECTED" and stores the event's logout time,
     * which getLogoutTime reads back.
     */
    fun markLoggedOut(logoutEvent: LogoutEvent) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                applyLogout(logoutEvent, it)
            }
        }
    }

    private fun applyLogout(event: LogoutEvent, realm: Realm) {
        val contacts = realm.where(Contact::class.java)
            .equalTo("dradaNixId", event.userId)
            .findAll()
        for (contact in contacts) {
            contact.connectionState = "DISCONNECTED"
            contact.logoutTime = event.logoutTime
        }
    }

    /**
     * Sets "CONNECTED" on every matching row but leaves logoutTime unchanged, so the last logout
     * time can still be read.
     */
    fun markConnected(userId: String) {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{
                applyConnected(userId, it)
            }
        }
    }

    private fun applyConnected(userId: String, realm: Realm) {
        val contacts = realm.where(Contact::class.java)
            .equalTo("dradaNixId", userId)
            .findAll()
        for (contact in contacts) {
            contact.connectionState = "CONNECTED"
        }
    }
}
