/*
 * Checks that UserRealmManager gives each signed-in account its own encrypted Realm. signIn sets
 * the default Realm configuration for a user through a ConfigurationFacade, backed by a fresh
 * CurrentUserHolder and an "accounts" preferences file. Data written while alice is signed in,
 * directly and through ChatRepository, must be absent when bob signs in and present again when
 * alice returns. Deleting alice's realm must leave her next sign-in empty.
 */
package com.gardavio.artos.milchat.service.configuration

import android.content.Context
import app.chat.messages.ChatRepository
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.data.repository.user.UserRepository
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserRealmManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val facade = ConfigurationFacade(
        CurrentUserHolder(),
        ConfigurationHolder(context.getSharedPreferences("accounts", Context.MODE_PRIVATE))
    )
    private val manager = UserRealmManager(facade, context)

    /**
     * Realm.init runs before each switch, and the DTO reuses the id as login, name and email
     * prefix.
     */
    private fun signIn(id: String) {
        Realm.init(context)
        manager.setDefaultConfigurationForUser(UserReferenceWithEmailDTO("$id@example.org", id, id, true, id))
    }

    @Test
    fun eachAccountSeesOnlyItsOwnData() {
        signIn("alice")
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // The contact is stored through copyToRealmOrUpdate and linked into alice's
                // contacts list in the same transaction.
                it.copyToRealm(User(id = "alice")).contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = "ann")))
            }
        }
        // The message is stored unread in alice's dialog with ann, so its fresh count is 1
        // whenever alice's realm is the default one.
        ChatRepository.receiveDialogMessage("alice", "ann", ChatMessage(userId = "ann", content = "hi", uid = "m1"))

        signIn("bob")
        assertNull(UserRepository.getUser("alice"))
        // Under bob's realm neither alice's user record nor her message exists.
        assertEquals(0, ChatRepository.getFreshMessageCountForDialog("alice", "ann"))

        signIn("alice")
        assertNotNull(UserRepository.getUser("alice"))
        assertEquals(1, ChatRepository.getFreshMessageCountForDialog("alice", "ann"))
        // Each account's realm has its own key, kept for the next start.
        assertFalse(facade.getUserKey("alice")!!.contentEquals(facade.getUserKey("bob")!!))
        // 64 bytes is the key length Realm requires for an encrypted realm.
        assertEquals(64, facade.getUserKey("alice")!!.size)

        // Signing out deletes the account's realm.
        var deleted = false
        // The result is checked only after signing in again, which opens a new, empty realm for
        // alice.
        manager.deleteRealmForUser("alice", onSuccess = { deleted = true }, onError = {})
        signIn("alice")
        assertTrue(deleted)
        assertNull(UserRepository.getUser("alice"))
    }
}
