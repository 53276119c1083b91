package org.whispersystems.util.crypto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

/**
 * The account's values for the message engine, kept in the app's private preferences: the signed-in
 * user's name, the device id the server registered, the device owner, the Realm key, the signaling
 * key and the known device ids of each correspondent.
 */
object TextSecurePreferences {

    private const val PREFERENCES = "text_secure_preferences"
    private const val LOCAL_NAME = "pref_local_name"
    private const val REGISTERED_DEVICE_ID = "pref_registered_device_id"
    private const val DEVICE_OWNER_NAME = "pref_device_owner_name"
    private const val REALM_KEY = "pref_realm_key"
    private const val SIGNALING_KEY = "pref_signaling_key"
    private const val USER_DEVICES = "pref_user_devices_"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun getLocalName(context: Context): String? = preferences(context).getString(LOCAL_NAME, null)

    @JvmStatic
    fun setLocalName(context: Context, name: String?) = preferences(context).edit().putString(LOCAL_NAME, name).apply()

    @JvmStatic
    fun setDeviceOwnerName(context: Context, name: String?) =
        preferences(context).edit().putString(DEVICE_OWNER_NAME, name).apply()

    /** -1 until the server has registered this device. */
    @JvmStatic
    fun getRegistredDeviceId(context: Context): Long = preferences(context).getLong(REGISTERED_DEVICE_ID, -1)

    @JvmStatic
    fun setRegistredDeviceId(context: Context, deviceId: Long) =
        preferences(context).edit().putLong(REGISTERED_DEVICE_ID, deviceId).apply()

    @JvmStatic
    fun getSignalingKey(context: Context): String? = preferences(context).getString(SIGNALING_KEY, null)

    @JvmStatic
    fun getRealmKey(context: Context): ByteArray? =
        preferences(context).getString(REALM_KEY, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    @JvmStatic
    fun setRealmKey(context: Context, key: ByteArray) =
        preferences(context).edit().putString(REALM_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply()

    /** The device ids known for [userId], in the order they were stored. */
    @JvmStatic
    fun getUserDevices(context: Context, userId: String): MutableList<Long> =
        preferences(context).getString(USER_DEVICES + userId, null)
            ?.split(',')?.filter { it.isNotEmpty() }?.map { it.toLong() }?.toMutableList()
            ?: mutableListOf()

    @JvmStatic
    fun setUserDevices(context: Context, userId: String, devices: List<Long>) =
        preferences(context).edit().putString(USER_DEVICES + userId, devices.joinToString(",")).apply()
}
