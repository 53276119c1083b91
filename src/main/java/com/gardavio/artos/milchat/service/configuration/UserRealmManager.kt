/*
 * Builds encrypted Realm configurations, one file per user plus a shared default file, and keeps
 * one cached instance of the default Realm. Each key is 64 random bytes, made on first use and
 * stored through the configuration facade or TextSecurePreferences, so later builds reuse it.
 * getDefaultRealm opens the cached instance on demand, and closeDefault and scheduleReopen close
 * or replace it on the main thread. migrateUsersToUserRealms copies data from the shared file into
 * each user's realm and then deletes the shared file. The deletion methods report their outcome
 * through callbacks instead of return values.
 */
package com.gardavio.artos.milchat.service.configuration

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics2.Logger
import app.config.RealmSchemaMigration
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.chat.message.UserMessages
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.user.User
import com.gardavio.artos.milchat.data.db.entity.user.UserNotification
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import java.io.File
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * Singleton scope means every injected caller shares the one cached defaultRealm.
 */
@Singleton
class UserRealmManager @Inject constructor(private val userConfigurationManager: ConfigurationFacade,
                                           private val context: Context) {

    companion object {
        private val TAG = UserRealmManager::class.java.simpleName

        private fun createHelper(): RealmSchemaMigration = RealmSchemaMigration()
    }

    /**
     * The migration helper is created on first access and then reused for both the schema version
     * and the migration of every configuration built here.
     */
    private val helperDelegate: Lazy<RealmSchemaMigration> = lazy { createHelper() }

    private val helper: RealmSchemaMigration get() = helperDelegate.value

    /**
     * Stays null until getDefaultRealm opens an instance, and becomes null again after
     * closeDefault.
     */
    private var defaultRealm: Realm? = null

    private fun deleteDefaultRealm() {
        // Building the configuration can itself create and store a new default key when none
        // exists.
        Realm.deleteRealm(buildDefaultConfiguration(context))
    }

    /**
     * Close realm instance and clear cache.
     * The instance is closed on the main thread.
     */
    fun closeDefault() {
        val realm = defaultRealm ?: return
        // The field is cleared before the close runs, so a later getDefaultRealm opens a fresh
        // instance even while a posted close is still queued.
        defaultRealm = null
        val block = {
            if (!realm.isClosed) {
                Logger.debug(TAG, "close default instance")
                realm.close()
            }
        }
        // On the main thread the close happens at once; from any other thread it is posted to the
        // main looper and runs later.
        when (Looper.myLooper()) {
            Looper.getMainLooper() -> block()
            else -> {
                val handler = Handler(Looper.getMainLooper())
                handler.post(block)
            }
        }
    }

    /**
     * Delete the User Realm [userId].
     */
    fun deleteRealmForUser(userId: String, onSuccess: () -> Unit, onError: () -> Unit) {
        Logger.debug(TAG, "delete realm for $userId")
        // Realm.deleteRealm throws IllegalStateException while instances of the file are still
        // open; that case is caught below and reported through onError.
        UserConfigurationRepository.close()
        val config = buildUserConfiguration(userId)
        try {
            if (Realm.deleteRealm(config)) {
                onSuccess()
            } else {
                onError()
            }
        } catch (e: IllegalStateException) {
            Logger.error(TAG, e)
            onError()
        }
    }

    /**
     * Delete the User Realm files
     */
    fun deleteUserFiles(userId: String, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        deleteRealmFiles(buildUserConfiguration(userId).path, onSuccess, onError)
    }

    private fun deleteRealmFiles(path: String, success: (() -> Unit)?, failed: (() -> Unit)?) {
        // The && chain short-circuits, so the lock, note and management files are tried only after
        // each earlier deletion succeeds. A missing main file counts as failure because
        // File.delete returns false for it.
        if (File(path).delete() && File("$path.lock").delete() && File("$path.note").delete() && File("$path.management").deleteRecursively()) {
            success?.invoke()
        } else {
            failed?.invoke()
        }
    }

    fun buildUserConfiguration(userId: String): RealmConfiguration {
        var realmKey = userConfigurationManager.getUserKey(userId)
        // A null or empty stored key counts as no key. Realm needs a 64-byte encryption key, so a
        // new random one is made and saved for this user.
        if (realmKey == null || realmKey.isEmpty()) {
            realmKey = ByteArray(64)
            SecureRandom().nextBytes(realmKey)
            userConfigurationManager.setUserKey(userId, realmKey)
        }
        // For user id "abc", the file name is "milchat_abc.realm". Queries on the UI thread are
        // allowed for instances opened with this configuration.
        val configuration = RealmConfiguration.Builder()
                .allowQueriesOnUiThread(true)
                .name("milchat_$userId.realm")
                .schemaVersion(helper.schemaVersion)
                .migration(helper)
                .encryptionKey(realmKey)
                .build()
        // For a blocked user, the existing realm files are removed. The user leaves the blocklist
        // only if every deletion succeeds. The configuration is returned either way.
        if (userConfigurationManager.isUserBlocked(userId)) {
            // uses the built path directly so that the file deletion does not build the configuration again
            deleteRealmFiles(configuration.path, { userConfigurationManager.removeUserFromBlocklist(userId) }, null)
        }
        return configuration
    }

    /**
     * Retrieve instance from cache, opening it if needed.
     */
    fun getDefaultRealm(): Realm {
        if (defaultRealm == null) {
            Logger.debug(TAG, "open default instance")
            // getDefaultInstance uses whatever configuration was last passed to
            // Realm.setDefaultConfiguration, for example by setDefaultConfigurationForUser.
            defaultRealm = Realm.getDefaultInstance()
        }
        return defaultRealm!!
    }

    fun buildDefaultConfiguration(context: Context): RealmConfiguration {
        var realmKey = TextSecurePreferences.getRealmKey(context)
        if (realmKey == null || realmKey.isEmpty()) {
            realmKey = ByteArray(64)
            SecureRandom().nextBytes(realmKey)
            TextSecurePreferences.setRealmKey(context, realmKey)
        }

        return RealmConfiguration.Builder()
                .name("milchat.realm")
                .schemaVersion(helper.schemaVersion)
                .migration(helper)
                .encryptionKey(userConfigurationManager.getRealmKey(context))
                .build()
    }

    fun clearLegacyRealm(context: Context) {
        // An existing "milchat.realm" file marks legacy shared data. It becomes the default
        // configuration before the migration runs.
        if (File(buildDefaultConfiguration(context).path).exists()) {
            Realm.setDefaultConfiguration(buildDefaultConfiguration(context))
            // migrate legacy data to user realms
            migrateUsersToUserRealms()
        }
    }

    /**
     * Schedule reopen of the default instance on the main thread.
     */
    fun scheduleReopen() {
        // A reopen is scheduled only when an instance is cached. The posted block opens the
        // instance with the default configuration current at that moment, so a
        // setDefaultConfiguration call made just before this takes effect.
        if (this.defaultRealm != null) {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                Logger.debug(TAG, "reopen default instance")
                this.defaultRealm?.close()
                this.defaultRealm = Realm.getDefaultInstance()
            }
        }
    }

    fun migrateUsersToUserRealms() {
        // The outer use closes the shared instance before deleteDefaultRealm runs.
        Realm.getInstance(buildDefaultConfiguration(context)).use { realm ->
            val users: RealmResults<User> = realm.where(User::class.java).findAll()
            for (user in users) {
                // Each query filters on userId, so each user's realm receives only that user's
                // maps, messages and notifications.
                val maps: RealmResults<Map> = realm.where(Map::class.java).equalTo("userId", user.id).findAll()
                val messages: RealmResults<UserMessages> = realm.where(UserMessages::class.java).equalTo("userId", user.id).findAll()
                val notifications: RealmResults<UserNotification> = realm.where(UserNotification::class.java).equalTo("userId", user.id).findAll()
                // Building the user configuration can create the user's key and, for a blocked
                // user, delete that user's existing files before the copy.
                Realm.getInstance(buildUserConfiguration(user.id)).use { realmUser ->
                    realmUser.executeTransaction {
                        // copyToRealmOrUpdate updates objects whose primary keys already exist
                        // instead of adding them again, so a repeated migration overwrites earlier
                        // copies.
                        realmUser.copyToRealmOrUpdate(user)
                        realmUser.copyToRealmOrUpdate(maps)
                        realmUser.copyToRealmOrUpdate(messages)
                        realmUser.copyToRealmOrUpdate(notifications)
                    }
                }
            }
        }
        deleteDefaultRealm()
    }

    /**
     * Use [userReference] for set default configuration
     */
    fun setDefaultConfigurationForUser(userReference: UserReferenceWithEmailDTO) {
        Logger.info(TAG, "setDefaultConfigurationForUser: ${userReference.usernameId}")
        // After this call, Realm.getDefaultInstance opens the file of the user named by
        // usernameId.
        Realm.setDefaultConfiguration(buildUserConfiguration(userReference.usernameId))
    }

    /**
     * Use [userId] for set default configuration
     */
    fun deleteUserRealm(userId: String) {
        // Sets this user's realm as the default configuration. Building it can delete the files of
        // a blocked user.
        Realm.setDefaultConfiguration(buildUserConfiguration(userId))
    }
}
