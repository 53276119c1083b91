/*
 * Runs the Signal protocol services from start to finish between accounts living in one
 * Robolectric app. Each Account wraps the app context so its shared-preferences files get a
 * name.device prefix, giving every account its own protocol store. An Account creates its identity
 * key on construction and hands out a pre-key bundle on request. One account processes another's
 * bundle to start a session and encrypts with EncryptingMessageServiceImpl, and the receiver
 * decrypts with DecryptingMessageServiceImpl. The tests cover a reply, a replay, a lost session
 * and addressing one device of a recipient.
 */
package org.whispersystems.service

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.whispersystems.database.storage.SignalProtocolStoreImpl
import org.whispersystems.libsignal.DuplicateMessageException
import org.whispersystems.libsignal.NoSessionException
import org.whispersystems.libsignal.SessionBuilder
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.state.PreKeyBundle
import org.whispersystems.libsignal.util.KeyHelper
import org.whispersystems.util.crypto.TextSecurePreferences

@RunWith(RobolectricTestRunner::class)
class EncryptedMessagingTest {

    /** One signed-in device: its own preferences, protocol store and message services. */
    private class Account(val name: String, val device: Int) {
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$name.$device.$file", mode)
        }
        /**
         * Declared after context, so the store is built on the prefixed preferences.
         */
        val store = SignalProtocolStoreImpl(context)
        val encrypting = EncryptingMessageServiceImpl(store, context, "******")
        val decrypting = DecryptingMessageServiceImpl(store, context)

        /**
         * The local name and device id are written to this account's preferences, and the identity
         * key pair and registration id are stored once per account.
         */
        init {
            TextSecurePreferences.setLocalName(context, name)
            TextSecurePreferences.setRegistredDeviceId(context, device.toLong())
            store.storeIdentityKeyPair(KeyHelper.generateIdentityKeyPair(), KeyHelper.generateRegistrationId(false))
        }

        /** What the key server hands out for this device. */
        fun bundle(): PreKeyBundle {
            // One pre-key with id 1 and a signed pre-key with id 7 are stored before being handed
            // out, so this account can accept a session started from them.
            val preKey = KeyHelper.generatePreKeys(1, 1)[0].also { store.storePreKey(it.id, it) }
            val signed = KeyHelper.generateSignedPreKey(store.identityKeyPair, 7).also { store.storeSignedPreKey(it.id, it) }
            return PreKeyBundle(store.localRegistrationId, device, preKey.id, preKey.keyPair.publicKey,
                signed.id, signed.keyPair.publicKey, signed.signature, store.identityKeyPair.publicKey)
        }

        fun startSessionWith(other: Account) {
            // Processing the bundle creates the session on this side only; the other side builds
            // its session from the first message it decrypts.
            SessionBuilder(store, SignalProtocolAddress(other.name, other.device)).process(other.bundle())
        }
    }

    @Test
    fun textFromOneAccountArrivesDecryptedAtAnother() {
        val alice = Account("alice", 1)
        val bob = Account("bob", 3)
        alice.startSessionWith(bob)

        // With -1 as the device argument a message is built for every known device of the
        // recipient, here only device 3.
        val sent = alice.encrypting.getSimpleTextMessage("alice", "hello bob", "bob", -1, 0)
        assertEquals(listOf(3), sent.messages.map { it.destinationDeviceId })

        val content = bob.decrypting.decrypt(sent.messages[0].content!!, false)
        assertEquals("hello bob", content.coveredMessage.get().text.get())
        assertEquals("alice", content.sender)
        assertEquals(1, content.senderDevice)

        // The answer goes back on the session the first message set up.
        val answer = bob.encrypting.getSimpleTextMessage("bob", "hi alice", "alice", -1, 0)
        assertEquals("hi alice", alice.decrypting.decrypt(answer.messages[0].content!!, false).coveredMessage.get().text.get())
    }

    @Test
    fun decryptingFailsWithoutSessionAndOnReplay() {
        val alice = Account("alice", 1)
        val bob = Account("bob", 3)
        alice.startSessionWith(bob)
        val first = alice.encrypting.getSimpleTextMessage("alice", "one", "bob", -1, 0).messages[0].content!!
        bob.decrypting.decrypt(first, false)
        // The first decrypt used up the message's key, so decrypting the same ciphertext again
        // throws DuplicateMessageException.
        assertThrows<DuplicateMessageException> { bob.decrypting.decrypt(first, false) }

        // After Bob's answer Alice sends plain Signal messages, which Bob can't read once his session is lost.
        alice.decrypting.decrypt(bob.encrypting.getSimpleTextMessage("bob", "ok", "alice", -1, 0).messages[0].content!!, false)
        val second = alice.encrypting.getSimpleTextMessage("alice", "two", "bob", -1, 0).messages[0].content!!
        // With bob's session for alice's device 1 removed, he has nothing to decrypt the next
        // plain message with.
        bob.store.deleteSession(SignalProtocolAddress("alice", 1))
        assertFalse(bob.store.containsSession(SignalProtocolAddress("alice", 1)))
        assertThrows<NoSessionException> { bob.decrypting.decrypt(second, false) }
    }

    @Test
    fun messageForOneDeviceLeavesOutTheOthers() {
        val alice = Account("alice", 1)
        val bobPhone = Account("bob", 3)
        val bobTablet = Account("bob", 4)
        alice.startSessionWith(bobPhone)
        alice.startSessionWith(bobTablet)

        // Both sessions exist, so -1 yields one message per device, 3 then 4, while naming device
        // 4 yields only the tablet's.
        assertEquals(listOf(3, 4), alice.encrypting.getEncryptedMessages("alice", "key", "bob", -1).messages.map { it.destinationDeviceId })
        val forTablet = alice.encrypting.getEncryptedMessages("alice", "key", "bob", 4).messages
        assertEquals(listOf(4), forTablet.map { it.destinationDeviceId })
        // getEncryptedMessages puts its text in the data message body, whereas
        // getSimpleTextMessage's text is read from the covered message.
        assertTrue(bobTablet.decrypting.decrypt(forTablet[0].content!!, false).dataMessage.get().body.get() == "key")
    }

    /**
     * Passes only when the block throws T; any other throwable is wrapped as the cause of an
     * AssertionError, and a normal return fails too.
     */
    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            if (e is T) return
            throw AssertionError("Expected ${T::class.java.simpleName}, got $e", e)
        }
        throw AssertionError("Expected ${T::class.java.simpleName}")
    }
}
