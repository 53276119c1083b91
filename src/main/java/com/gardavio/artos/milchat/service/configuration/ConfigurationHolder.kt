package com.gardavio.artos.milchat.service.configuration

import android.content.SharedPreferences
import android.util.Base64
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.model.contact.UserAccount
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The device-wide preferences behind ConfigurationFacade: the accounts signed in on this device,
 * the current user, each user's token, key and server settings, and the session values. The
 * account list is read once and kept until clearPreferenceCache.
 */
class ConfigurationHolder(private val prefs: SharedPreferences) {

    private val gson = Gson()

    private var accountsCache: MutableList<UserAccount>? = null

    private fun accounts(): MutableList<UserAccount> = accountsCache ?: run {
        val type = object : TypeToken<MutableList<UserAccount>>() {}.type
        val list: MutableList<UserAccount> = prefs.getString(ACCOUNTS, null)?.let { gson.fromJson(it, type) } ?: mutableListOf()
        accountsCache = list
        list
    }

    private fun saveAccounts(list: MutableList<UserAccount>) {
        accountsCache = list
        prefs.edit().putString(ACCOUNTS, gson.toJson(list)).apply()
    }

    private fun updateCurrentUser(change: (UserReferenceWithEmailDTO) -> UserReferenceWithEmailDTO) {
        val list = accounts()
        val index = list.indexOfFirst { it.userInfo.usernameId == getCurrentUserId() }
        if (index >= 0) {
            list[index] = list[index].copy(userInfo = change(list[index].userInfo))
            saveAccounts(list)
        }
    }

    private fun ids(key: String): MutableSet<String> = HashSet(prefs.getStringSet(key, emptySet())!!)

    private fun setId(key: String, userId: String, present: Boolean) {
        val set = ids(key)
        if (present) set.add(userId) else set.remove(userId)
        prefs.edit().putStringSet(key, set).apply()
    }

    fun clearPreferenceCache() {
        accountsCache = null
    }

    /** Ends the session: the current user, token and retry count go; the accounts stay. */
    fun resetPreferences() {
        prefs.edit().remove(CURRENT_USER).remove(TOKEN).remove(RETRY_COUNT).apply()
    }

    /** Adds the user to the accounts (or updates its entry) and makes it the current user. */
    fun setUser(user: UserReferenceWithEmailDTO) {
        val list = accounts()
        val index = list.indexOfFirst { it.userInfo.usernameId == user.usernameId }
        if (index >= 0) list[index] = list[index].copy(userInfo = user) else list.add(UserAccount(user))
        saveAccounts(list)
        setActiveUser(user.usernameId)
    }

    fun setActiveUser(userId: String) {
        prefs.edit().putString(CURRENT_USER, userId).apply()
    }

    fun getCurrentUserId(): String = prefs.getString(CURRENT_USER, null) ?: ""

    /** The stores key everything by the user's name id, so this is the current user's id too. */
    fun getCurrentUserName(): String = getCurrentUserId()

    fun getUserAccount(userId: String): UserAccount = accounts().first { it.userInfo.usernameId == userId }

    /** The accounts that can be switched to: blocked ones are left out. */
    fun getUserAccounts(): List<UserAccount> = accounts().filter { !isUserBlocked(it.userInfo.usernameId) }

    fun getAllAccounts(): List<UserAccount> = accounts().toList()

    fun getUserIds(): List<String> = accounts().map { it.userInfo.usernameId }

    fun getContactCount(): Int = accounts().size

    /** Signs the user out of this device: its account, token and key go. */
    fun removeUserFromContacts(userId: String) {
        saveAccounts(accounts().filterTo(mutableListOf()) { it.userInfo.usernameId != userId })
        prefs.edit().remove(TOKEN_OF + userId).remove(KEY_OF + userId).apply()
    }

    fun setUserBlocked(userId: String) = setId(BLOCKED, userId, true)

    fun isUserBlocked(userId: String): Boolean = userId in ids(BLOCKED)

    fun removeUserFromBlocklist(userId: String) = setId(BLOCKED, userId, false)

    fun setUserMuted(userId: String, value: Boolean) = setId(MUTED, userId, value)

    fun isUserMuted(userId: String): Boolean = userId in ids(MUTED)

    fun setUserDirectory(userId: String) = setId(DIRECTORIES, userId, true)

    fun removeUserFromGroup(userId: String) = setId(DIRECTORIES, userId, false)

    fun removeUserContact(userId: String) = setId(CONTACTS, userId, false)

    fun setCallname(callName: String) = updateCurrentUser { it.copy(callName = callName) }

    fun setEmail(email: String) = updateCurrentUser { it.copy(email = email) }

    fun setContactSyncEnabled(value: Boolean) = updateCurrentUser { it.copy(emailConfirmed = value) }

    fun setUserKey(userId: String, key: ByteArray) {
        prefs.edit().putString(KEY_OF + userId, Base64.encodeToString(key, Base64.NO_WRAP)).apply()
    }

    fun getUserKey(userId: String): ByteArray? =
        prefs.getString(KEY_OF + userId, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun setUserToken(userId: String, token: DradaNixToken?) {
        prefs.edit().putString(TOKEN_OF + userId, token?.let { gson.toJson(it) }).apply()
    }

    fun getUserToken(userId: String): DradaNixToken? =
        prefs.getString(TOKEN_OF + userId, null)?.let { gson.fromJson(it, DradaNixToken::class.java) }

    fun removeUserToken(userId: String) {
        prefs.edit().remove(TOKEN_OF + userId).apply()
    }

    /** The session token, null when nobody is signed in. */
    val token: DradaNixToken?
        get() = prefs.getString(TOKEN, null)?.let { gson.fromJson(it, DradaNixToken::class.java) }

    fun setToken(token: DradaNixToken?) {
        prefs.edit().putString(TOKEN, token?.let { gson.toJson(it) }).apply()
    }

    /** The session token, or an empty one when nobody is signed in. */
    fun getDradaNixToken(): DradaNixToken = token ?: DradaNixToken()

    fun setDradaNixToken(token: DradaNixToken) = setToken(token)

    fun hasServerSettings(userId: String): Boolean = prefs.contains(SERVER_OF + userId)

    fun getServerSettings(userId: String): ServerSettingsDto? =
        prefs.getString(SERVER_OF + userId, null)?.let { gson.fromJson(it, ServerSettingsDto::class.java) }

    fun setServerSettings(userId: String, settings: ServerSettingsDto) {
        prefs.edit().putString(SERVER_OF + userId, gson.toJson(settings)).apply()
    }

    /** Every server some user is set to, each once. */
    fun getServerSettingsList(): List<ServerSettingsDto> = prefs.all.keys.filter { it.startsWith(SERVER_OF) }
        .mapNotNull { getServerSettings(it.removePrefix(SERVER_OF)) }.distinct()

    /** Every user set to the server at [oldServerUrl] is moved to [settings]. */
    fun replaceServerSettings(oldServerUrl: String, settings: ServerSettingsDto) {
        prefs.all.keys.filter { it.startsWith(SERVER_OF) }.map { it.removePrefix(SERVER_OF) }
            .filter { getServerSettings(it)?.url == oldServerUrl }
            .forEach { setServerSettings(it, settings) }
    }

    fun setCurrentVersion(value: String) {
        prefs.edit().putString(CURRENT_VERSION, value).apply()
    }

    fun getRetryCount(): Int = prefs.getInt(RETRY_COUNT, 0)

    fun setRetryCount(retryCount: Int) {
        prefs.edit().putInt(RETRY_COUNT, retryCount).apply()
    }

    /** Null until a zoom level was stored. */
    fun getZoomLevel(): Float? = if (prefs.contains(ZOOM_LEVEL)) prefs.getFloat(ZOOM_LEVEL, 0f) else null

    fun setZoomLevel(zoomLevel: Float) {
        prefs.edit().putFloat(ZOOM_LEVEL, zoomLevel).apply()
    }

    fun isAutoRefreshEnabled(): Boolean = prefs.getBoolean(AUTO_REFRESH, false)

    fun isFrontlineVisible(): Boolean = prefs.getBoolean(FRONTLINE_VISIBLE, false)

    fun setFirstLaunch(value: Boolean) {
        prefs.edit().putBoolean(FIRST_LAUNCH, value).apply()
    }

    /** Forgets every account and all that is kept per user. */
    fun clearUserData() {
        val editor = prefs.edit()
        prefs.all.keys.filter { key -> PER_USER.any { key.startsWith(it) } }.forEach { editor.remove(it) }
        editor.remove(ACCOUNTS).remove(CURRENT_USER).apply()
        accountsCache = null
    }

    /** Forgets the user groups: blocked, muted, directories and contacts. */
    fun clearGroupData() {
        prefs.edit().remove(BLOCKED).remove(MUTED).remove(DIRECTORIES).remove(CONTACTS).apply()
    }

    companion object {
        private const val ACCOUNTS = "accounts"
        private const val CURRENT_USER = "current_user"
        private const val TOKEN = "token"
        private const val TOKEN_OF = "token_"
        private const val KEY_OF = "key_"
        private const val SERVER_OF = "server_"
        private val PER_USER = listOf(TOKEN_OF, KEY_OF, SERVER_OF)
        private const val BLOCKED = "blocked_users"
        private const val MUTED = "muted_users"
        private const val DIRECTORIES = "user_directories"
        private const val CONTACTS = "user_contacts"
        private const val CURRENT_VERSION = "current_version"
        private const val RETRY_COUNT = "retry_count"
        private const val ZOOM_LEVEL = "zoom_level"
        private const val AUTO_REFRESH = "auto_refresh"
        private const val FRONTLINE_VISIBLE = "frontline_visible"
        private const val FIRST_LAUNCH = "first_launch"
    }
}
