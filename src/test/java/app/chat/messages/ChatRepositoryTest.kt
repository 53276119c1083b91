/*
 * Tests the realm-backed chat and message repositories on a fresh database for each test. Before
 * each test, a uniquely named realm file becomes the default and is seeded with user me, who has
 * contact ann. receive stores an incoming message in the me–ann dialog, with the author defaulting
 * to ann and the content to the uid. The tests cover ordering and index shifts after a delete,
 * edits limited to the author, replacement by uid, unread counts with archiving, and one support
 * chat per account.
 */
package app.chat.messages

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessage
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import com.gardavio.artos.milchat.data.db.entity.user.User
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {

    @Before
    fun openRealmWithContact() {
        Realm.init(RuntimeEnvironment.getApplication())
        // A random name for each run keeps the data of tests in the same process apart.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("chat-${UUID.randomUUID()}.realm").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val me = it.copyToRealm(User(id = "me"))
                me.contacts.add(it.copyToRealmOrUpdate(Contact(dradaNixId = "ann", callName = "Ann")))
            }
        }
    }

    /**
     * The content defaults to the uid, so m1 holds the text m1 unless content is given.
     */
    private fun receive(uid: String, from: String = "ann", content: String = uid) =
        ChatRepository.receiveDialogMessage("me", "ann", ChatMessage(userId = from, content = content, uid = uid))

    @Test
    fun messagesAreStoredInOrderUpdatedAndDeleted() {
        receive("m1")
        receive("m2")
        receive("m3")
        val chatId = ChatRepository.getOrCreateDialogChatId("me", "ann")
        // Indexes follow arrival order, starting from 0.
        assertEquals(listOf(0, 1, 2), listOf("m1", "m2", "m3").map { ChatRepository.getMessageIndex(chatId, it) })

        MessageRepository.updateMessageContent(chatId, "m2", "ann", "corrected")
        val edited = MessageRepository.getMessageByChat(chatId, "m2")!!
        assertEquals("corrected", edited.content)
        assertTrue(edited.isEdited)
        // Another author can't edit it, and a message received again under its uid replaces the stored one.
        MessageRepository.updateMessageContent(chatId, "m2", "me", "hijacked")
        assertEquals("corrected", MessageRepository.getMessageByChat(chatId, "m2")!!.content)
        receive("m3", content = "resent")
        assertEquals("resent", MessageRepository.getMessageByChat(chatId, "m3")!!.content)

        ChatRepository.deleteMessage("m1")
        assertNull(MessageRepository.getMessageByChat(chatId, "m1"))
        // Once m1 is deleted, m3 moves from index 2 to 1, so an index is a current position, not a
        // stored number.
        assertEquals(1, ChatRepository.getMessageIndex(chatId, "m3"))
        assertTrue(MessageRepository.hasMessage(chatId, "m2"))
        assertFalse(MessageRepository.hasMessage(chatId, "m2"))
    }

    @Test
    fun unreadCountFollowsIncomingAndReadMessages() {
        receive("m1")
        receive("m2")
        receive("mine", from = "me")
        // Only ann's two messages count; the one authored by me does not.
        assertEquals(2, ChatRepository.getFreshMessageCountForDialog("me", "ann"))
        assertTrue(ChatRepository.hasUnreadChats("me"))

        MessageRepository.markChatMessageRead("me", "ann", "m1")
        // Marking m1 twice lowers the count only once, from 2 to 1.
        MessageRepository.markChatMessageRead("me", "ann", "m1")
        assertEquals(1, ChatRepository.getFreshMessageCountForDialog("me", "ann"))

        ChatRepository.archiveChat(ChatRepository.getOrCreateDialogChatId("me", "ann"))
        // After archiving, hasUnreadChats reports false even though m2 is still unread.
        assertFalse(ChatRepository.hasUnreadChats("me"))
        MessageRepository.markChatMessageRead("me", "ann", "m2")
        assertEquals(0, ChatRepository.getFreshMessageCountForDialog("me", "ann"))
    }

    @Test
    fun eachAccountOpensItsOwnSupportChat() {
        val mine = ChatRepository.getOrCreateSupportChatId("me", "support", "Support")
        val theirs = ChatRepository.getOrCreateSupportChatId("other", "support", "Support")
        // The same support uid with different owners gives different chats, while a repeated call
        // for me returns the same id.
        assertNotEquals(mine, theirs)
        assertEquals(mine, ChatRepository.getOrCreateSupportChatId("me", "support", "Support"))
    }
}
