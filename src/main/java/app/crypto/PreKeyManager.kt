/*
 * Gives the app one entry point for Signal-style key and session work. It logs each request and
 * forwards it to one of four services, so this class adds almost no logic of its own. The
 * exceptions are addDeviceKey and removeDeviceKey, which also read, change and save the per-user
 * device id list kept in TextSecurePreferences. addDeviceKey skips the network fetch when the
 * device is already known and has a session. removeDeviceKey keeps the stored list in step with
 * the session it clears.
 */
package app.crypto

import android.content.Context

import app.analytics2.Logger

import com.gardavio.artos.dradanix.model.dto.group.GroupMemberDTO
import com.gardavio.artos.dradanix.model.dto.user.event.DeviceChangedEvent

import javax.inject.Inject
import javax.inject.Singleton

import app.signal.PreKeyManager as KeyServiceApi
import app.signal.LocalUserKeyService
import app.signal.SessionManager
import app.signal.SignalKeyStoreService

import org.whispersystems.service.CreateListener
import org.whispersystems.service.PreKeyListener
import org.whispersystems.util.crypto.TextSecurePreferences

/**
 * The keyServiceApi field is app.signal.PreKeyManager imported under an alias to avoid a clash
 * with this class's name, and userKeyService is a SessionManager.
 */
@Singleton
class PreKeyManager @Inject constructor(
  private val context: Context,
  private val keyServiceApi: KeyServiceApi,
  private val signalKeyStoreService: SignalKeyStoreService,
  private val userKeyService: SessionManager,
  private val localUserKeyService: LocalUserKeyService
) {
  companion object {
    private val TAG = PreKeyManager::class.java.simpleName
  }

  /**
   * Calls onSuccess at once only if both the stored list and the session store know the device;
   * otherwise it records the device and fetches its prekey. For example, with stored devices [1,
   * 2] and event device 3, the list becomes [1, 2, 3], is saved, and a prekey for device 3 is
   * requested.
   */
  fun addDeviceKey(deviceChangedEvent: DeviceChangedEvent, listener: PreKeyListener?) {
    Logger.log(TAG, "add key: ${deviceChangedEvent.uid}[${deviceChangedEvent.deviceId}]")
    val userDevices = TextSecurePreferences.getUserDevices(context, deviceChangedEvent.username)
    if (userDevices.contains(deviceChangedEvent.deviceId) && userKeyService.hasSession(
        deviceChangedEvent.username,
        deviceChangedEvent.deviceId
      )
    ) {
      listener?.onSuccess()
      return
    }
    // The contains check keeps a device id from being added twice when it is known but has no
    // session yet.
    if (!userDevices.contains(deviceChangedEvent.deviceId)) userDevices.add(deviceChangedEvent.deviceId)
    // Saved even when the list did not change, before the fetch starts.
    TextSecurePreferences.setUserDevices(context, deviceChangedEvent.username, userDevices)
    updateKey(deviceChangedEvent.username, deviceChangedEvent.deviceId, listener)
  }

  fun checkAvailableKeysOnServer() {
    Logger.log(TAG, "check available keys on server")
    // Uses the device id this install registered under, read from preferences.
    localUserKeyService.checkKeysOnServer(TextSecurePreferences.getRegistredDeviceId(context))
  }

  fun refreshOrFetchKeys() {
    Logger.log(TAG, "check if need to refresh or get new keys")
    // Two separate retries run in order: pending sessions in SessionManager first, then pending
    // requests in SignalKeyStoreService.
    userKeyService.refreshPendingSessions()
    signalKeyStoreService.retryPendingRequests()
  }

  /**
   * Clears only the session and leaves the stored device list untouched, unlike removeDeviceKey.
   */
  fun clearDeviceKey(deviceEvent: DeviceChangedEvent) {
    clearKey(deviceEvent.username, deviceEvent.deviceId)
  }

  fun clearKey(userId: String, deviceId: Long) {
    Logger.log(TAG, "clear key: $userId[$deviceId]")
    userKeyService.clearSession(userId, deviceId)
  }

  fun clearAllSessions() {
    Logger.log(TAG, "clear all sessions")
    localUserKeyService.clearSessions()
  }

  /**
   * Goes through the aliased app.signal.PreKeyManager, not through the SessionManager used by
   * clearKey.
   */
  fun removeKey(userId: String, deviceId: Long) {
    Logger.log(TAG, "remove key: $userId[$deviceId]")
    keyServiceApi.removeDeviceSession(userId, deviceId)
  }

  fun removeAllKeys(userId: String) {
    Logger.log(TAG, "remove key: $userId[all]")
    keyServiceApi.removeAllDeviceSessions(userId)
  }

  fun checkKeyLimitOnServer(keyCount: Int) {
    Logger.log(TAG, "check limit keys for server: $keyCount")
    localUserKeyService.checkKeyLimitOnServer(keyCount)
  }

  fun refreshKey(userId: String, deviceId: Long, preKeyListener: PreKeyListener) {
    Logger.log(TAG, "refresh key: $userId[$deviceId]")
    userKeyService.requestSession(userId, deviceId, preKeyListener)
  }

  /**
   * The default listener does nothing, so callers that don't need the outcome can leave it out.
   */
  fun refreshAllKeys(userId: String, preKeyListener: PreKeyListener = PreKeyListener {}) {
    Logger.log(TAG, "refresh key: $userId[all]")
    userKeyService.requestDefaultSession(userId, preKeyListener)
  }

  fun pushFirstTimeKeys(createListener: CreateListener) {
    Logger.log(TAG, "first time push key on server")
    localUserKeyService.pushFirstTimeKeys(createListener)
  }

  /**
   * The list is saved only when the device was present, but the session is cleared in every case,
   * even for an unknown device.
   */
  fun removeDeviceKey(deviceChangedEvent: DeviceChangedEvent) {
    Logger.log(TAG, "remove key: ${deviceChangedEvent.uid}[${deviceChangedEvent.deviceId}]")
    val userDevices = TextSecurePreferences.getUserDevices(context, deviceChangedEvent.username)

    if (userDevices.contains(deviceChangedEvent.deviceId)) {
      userDevices.remove(deviceChangedEvent.deviceId)
      TextSecurePreferences.setUserDevices(context, deviceChangedEvent.username, userDevices)
    }
    userKeyService.clearSession(deviceChangedEvent.username, deviceChangedEvent.deviceId)
  }

  /**
   * A null collection skips the call and the log entirely, while an empty collection is still
   * forwarded.
   */
  fun updateDeviceKeys(deviceUids: Collection<String>?) {
    deviceUids?.let {
      Logger.log(TAG, "update devices: $deviceUids")
      userKeyService.requestSessionsForUsers(deviceUids)
    }
  }

  fun updateUserKeys(userId: String, listener: PreKeyListener? = null) {
    Logger.log(TAG, "update devices: $userId")
    userKeyService.fetchPreKeyBundle(userId, listener)
  }

  /**
   * Despite the name, no keys are fetched here: member user ids are passed to removeStaleSessions.
   * A null member list does nothing.
   */
  fun updateGroupDeviceKeys(deviceUids: Collection<GroupMemberDTO>?) {
    deviceUids?.let { members ->
      members.map(GroupMemberDTO::userId).let { deviceSet ->
        Logger.log(TAG, "update devices: $deviceSet")
        userKeyService.removeStaleSessions(deviceSet)
      }
    }
  }

  /**
   * The listener may be null and is passed through unchanged.
   */
  fun updateKey(userId: String, deviceId: Long, listener: PreKeyListener?) {
    Logger.log(TAG, "update key: $userId[$deviceId]")
    signalKeyStoreService.fetchPreKey(userId, deviceId, listener)
  }
}
