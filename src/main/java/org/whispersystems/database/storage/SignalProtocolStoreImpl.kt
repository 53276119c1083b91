/*
 * Keeps libsignal's protocol state in one private SharedPreferences file, with each serialized
 * value stored as a Base64 string. Own values sit under fixed keys. Pre keys and signed pre keys
 * use a prefix plus their id, and identities and sessions use a prefix plus name, "|" and device
 * id. Calls that enumerate (signed pre keys, device sessions, clearSessions) scan every key by
 * prefix. Writes go through apply, so they are visible in memory at once and reach disk in the
 * background.
 */
package org.whispersystems.database.storage

import android.content.Context
import android.content.SharedPreferences
import org.whispersystems.libsignal.IdentityKey
import org.whispersystems.libsignal.IdentityKeyPair
import org.whispersystems.libsignal.InvalidKeyIdException
import org.whispersystems.libsignal.SignalProtocolAddress
import org.whispersystems.libsignal.state.IdentityKeyStore
import org.whispersystems.libsignal.state.PreKeyRecord
import org.whispersystems.libsignal.state.SessionRecord
import org.whispersystems.libsignal.state.SignalProtocolStore
import org.whispersystems.libsignal.state.SignedPreKeyRecord
import org.whispersystems.libsignal.util.KeyHelper
import org.whispersystems.service.util.Base64

/**
 * The device's Signal protocol state, kept in private preferences: its own identity key pair and
 * registration id, the identities of the addresses it talks to (trusted on first use), its one-time
 * and signed pre keys, and the sessions per address.
 */
class SignalProtocolStoreImpl(context: Context) : SignalProtocolStore {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent.
     */
    private fun read(key: String): ByteArray? = preferences.getString(key, null)?.let { Base64.decode(it) }

    private fun write(key: String, value: ByteArray) {
        preferences.edit().putString(key, Base64.encodeBytes(value)).apply()
    }

    private fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * For example, the prefix "session:", name "user1" and device 2 give "session:user1|2".
     */
    private fun addressKey(prefix: String, address: SignalProtocolAddress) =
        "$prefix${address.name}$SEPARATOR${address.deviceId}"

    fun storeIdentityKeyPair(identityKeyPair: IdentityKeyPair, registrationId: Int) {
        write(IDENTITY_KEY_PAIR, identityKeyPair.serialize())
        // The pair and the id are written by two separate edits.
        preferences.edit().putInt(REGISTRATION_ID, registrationId).apply()
    }

    /**
     * Made with the registration id on first use, so the device's own identity comes before the
     * first session with a contact or key upload, whichever runs first after the sign-in.
     */
    @Synchronized
    override fun getIdentityKeyPair(): IdentityKeyPair = read(IDENTITY_KEY_PAIR)?.let { IdentityKeyPair(it) }
        ?: KeyHelper.generateIdentityKeyPair().also { storeIdentityKeyPair(it, KeyHelper.generateRegistrationId(false)) }

    /** The id the next batch of generated pre keys starts from. */
    var nextPreKeyId: Int
        get() = preferences.getInt(NEXT_PRE_KEY_ID, 0)
        set(value) = preferences.edit().putInt(NEXT_PRE_KEY_ID, value).apply()

    /**
     * Returns 0 until an id has been stored.
     */
    override fun getLocalRegistrationId(): Int = preferences.getInt(REGISTRATION_ID, 0)

    override fun saveIdentity(address: SignalProtocolAddress, identityKey: IdentityKey): Boolean {
        val existing = getIdentity(address)
        // The new key is written whether or not it differs from the stored one.
        write(addressKey(IDENTITY, address), identityKey.serialize())
        // Returns true only when a different key replaces an earlier one; a first save returns
        // false.
        return existing != null && existing != identityKey
    }

    override fun isTrustedIdentity(
        address: SignalProtocolAddress,
        identityKey: IdentityKey,
        direction: IdentityKeyStore.Direction
    ): Boolean {
        val trusted = getIdentity(address)
        // Trust on first use: an address with no stored identity is trusted, and direction is not
        // consulted.
        return trusted == null || trusted == identityKey
    }

    /**
     * Parses the stored bytes starting at offset 0.
     */
    override fun getIdentity(address: SignalProtocolAddress): IdentityKey? =
        read(addressKey(IDENTITY, address))?.let { IdentityKey(it, 0) }

    fun deleteIdentityKey(address: SignalProtocolAddress) {
        remove(addressKey(IDENTITY, address))
    }

    /**
     * Throws for a missing id instead of returning null.
     */
    override fun loadPreKey(preKeyId: Int): PreKeyRecord =
        PreKeyRecord(read("$PRE_KEY$preKeyId") ?: throw InvalidKeyIdException("No pre key: $preKeyId"))

    override fun storePreKey(preKeyId: Int, record: PreKeyRecord) {
        write("$PRE_KEY$preKeyId", record.serialize())
    }

    override fun containsPreKey(preKeyId: Int): Boolean = preferences.contains("$PRE_KEY$preKeyId")

    override fun removePreKey(preKeyId: Int) {
        remove("$PRE_KEY$preKeyId")
    }

    override fun loadSignedPreKey(signedPreKeyId: Int): SignedPreKeyRecord =
        SignedPreKeyRecord(
            read("$SIGNED_PRE_KEY$signedPreKeyId")
                ?: throw InvalidKeyIdException("No signed pre key: $signedPreKeyId")
        )

    /**
     * Scans every stored key that starts with the signed pre key prefix.
     */
    override fun loadSignedPreKeys(): List<SignedPreKeyRecord> =
        preferences.all.keys.filter { it.startsWith(SIGNED_PRE_KEY) }
            .map { SignedPreKeyRecord(read(it)) }

    override fun storeSignedPreKey(signedPreKeyId: Int, record: SignedPreKeyRecord) {
        write("$SIGNED_PRE_KEY$signedPreKeyId", record.serialize())
    }

    override fun containsSignedPreKey(signedPreKeyId: Int): Boolean =
        preferences.contains("$SIGNED_PRE_KEY$signedPreKeyId")

    override fun removeSignedPreKey(signedPreKeyId: Int) {
        remove("$SIGNED_PRE_KEY$signedPreKeyId")
    }

    override fun loadSession(address: SignalProtocolAddress): SessionRecord =
        read(addressKey(SESSION, address))?.let { SessionRecord(it) } ?: SessionRecord()

    /** The ids of every device of [name] that a session is stored for. */
    override fun getSubDeviceSessions(name: String): List<Int> {
        // The separator in the prefix keeps name "ab" from matching "abc|1". For example, keys
        // "session:n|1" and "session:n|3" give [1, 3], and suffixes that do not parse are dropped.
        val prefix = "$SESSION$name$SEPARATOR"
        return preferences.all.keys.filter { it.startsWith(prefix) }
            .mapNotNull { it.substring(prefix.length).toIntOrNull() }
            .sorted()
    }

    override fun storeSession(address: SignalProtocolAddress, record: SessionRecord) {
        write(addressKey(SESSION, address), record.serialize())
    }

    override fun containsSession(address: SignalProtocolAddress): Boolean =
        preferences.contains(addressKey(SESSION, address))

    override fun deleteSession(address: SignalProtocolAddress) {
        remove(addressKey(SESSION, address))
    }

    override fun deleteAllSessions(name: String) {
        // Each device is removed through its own edit.
        getSubDeviceSessions(name).forEach { deleteSession(SignalProtocolAddress(name, it)) }
    }

    /** Drops every session and every stored identity of other addresses; own keys stay. */
    fun clearSessions() {
        // All removals share one editor and are applied together.
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith(SESSION) || it.startsWith(IDENTITY) }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "signal_protocol_store"
        private const val IDENTITY_KEY_PAIR = "identity_key_pair"
        private const val REGISTRATION_ID = "registration_id"
        private const val NEXT_PRE_KEY_ID = "next_pre_key_id"
        /**
         * The colon keeps this prefix from matching "identity_key_pair", so clearSessions leaves
         * the device's own pair in place.
         */
        private const val IDENTITY = "identity:"
        private const val PRE_KEY = "pre_key:"
        private const val SIGNED_PRE_KEY = "signed_pre_key:"
        private const val SESSION = "session:"
        private const val SEPARATOR = "|"
    }
}
