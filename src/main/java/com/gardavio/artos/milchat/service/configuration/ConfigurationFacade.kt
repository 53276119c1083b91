/*
 * Gives the rest of the app one injected entry point for reading and writing user settings,
 * accounts, map lists, tokens and remote configuration. Most members forward to a single backend.
 * Per-user settings and map lists go to the static UserConfigurationRepository, while accounts,
 * contacts, tokens and server settings go to the injected ConfigurationHolder. A few members reach
 * CurrentUserHolder, DradaNixTokenHolder, MapCacheUpdater or TextSecurePreferences instead. The
 * facade keeps no state of its own, so every getter reads its backend again on each access. Only a
 * few members add logic: defaults when a stored object is null, key filters on frontline maps, the
 * token fallback and the read-modify-write of layer links.
 */
package com.gardavio.artos.milchat.service.configuration

import android.content.Context
import app.config.DradaNixTokenHolder
import app.backup.view.SyncInterval
import com.gardavio.artos.dradanix.model.DradaNixToken
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.dradanix.model.dto.user.UserReferenceWithEmailDTO
import com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings
import com.gardavio.artos.milchat.data.db.entity.map.layer.MapCoordinatesState
import com.gardavio.artos.milchat.data.repository.user.UserConfigurationRepository
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.AppStartScreen
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.model.PinType
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.contact.DownloadingFileType
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.model.contact.UserAccount
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.model.map.MapFilterTab
import com.gardavio.artos.milchat.model.map.OnlineMapType
import app.geo.GeolocationPoint
import app.track.style.TrackStyle
import app.mapcache.MapCacheUpdater
import server.ServerConfig
import app.model.color.ColoredRealmObject
import org.whispersystems.util.crypto.TextSecurePreferences
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds nothing besides the two injected collaborators, so sharing the single instance across
 * callers adds no caching layer between them and the stores.
 */
@Singleton
class ConfigurationFacade @Inject constructor(
    private val userRepository: CurrentUserHolder,
    private val preferenceManager: ConfigurationHolder
) {

    /**
     * Delegates to ConfigurationHolder only; the settings kept in UserConfigurationRepository are
     * not touched by this call.
     */
    fun clearPreferenceCache() {
        preferenceManager.clearPreferenceCache()
    }


    /**
     * The listener receives an empty string instead of null when no encoded coordinates password
     * is stored. The returned object is whatever the repository hands back for the subscription,
     * passed on untouched.
     */
    fun observePassword(onChange: (String) -> Unit): Any {
        return UserConfigurationRepository.observeEncodedCoordsPassword {
            onChange.invoke(it.orEmpty())
        }
    }

    /**
     * Clears only the encoded coordinates password in the repository; the preference cache and
     * every other setting stay as they are.
     */
    fun clearCache() {
        UserConfigurationRepository.clearEncodedCoordsPassword()
    }

    fun setCoordinateSystem(value: CoordinateSystem) {
        UserConfigurationRepository.setCoordinateSystem(value)
    }

    /**
     * The result depends solely on whether a backup password is stored; no token or account in
     * ConfigurationHolder is checked.
     */
    fun isLoggedIn(): Boolean {
        return UserConfigurationRepository.hasBackupPassword()
    }

    fun observeCoordinateSystem(onChange: (CoordinateSystem) -> Unit): Any {
        return UserConfigurationRepository.observeCoordinateSystem {
            onChange.invoke(it)
        }
    }

    /**
     * Life times are kept per index, and the index goes straight to the repository with no bounds
     * check here.
     */
    fun getMessageLifeTime(index: Int): MessageLifeTime {
        return UserConfigurationRepository.getChatMessageLifeTime(index)
    }

    /**
     * Clears only the measurement layer points, the list that setPoints writes and geoPoints reads
     * back.
     */
    fun clearSession() {
        UserConfigurationRepository.clearMeasurementLayerPoints()
    }

    fun setMessageLifeTime(index: Int, value: MessageLifeTime) {
        UserConfigurationRepository.setChatMessageLifeTime(index, value)
    }

    fun resetPreferences() {
        preferenceManager.resetPreferences()
    }

    /**
     * The repository ensures a user configuration before ConfigurationHolder records the user, and
     * the two steps run in this order on every call.
     */
    fun setLoggedInUser(user: UserReferenceWithEmailDTO) {
        UserConfigurationRepository.ensureUserConfiguration()
        preferenceManager.setUser(user)
    }

    /**
     * Resets only the PIN and the lock time; the backup password, maps and all other settings
     * survive.
     */
    fun resetDataStores() {
        UserConfigurationRepository.apply {
            clearPin()
            resetLockTime()
        }
    }

    /**
     * Read from the repository on every access, so setBackupPassword and clearBackupPassword
     * change what it returns next.
     */
    val backupPassword: String
        get() = UserConfigurationRepository.getBackupPassword()

    fun setUserBlocked(userId: String) {
        preferenceManager.setUserBlocked(userId)
    }

    fun isUserBlocked(userId: String): Boolean {
        return preferenceManager.isUserBlocked(userId)
    }

    fun setCallname(callName: String) {
        preferenceManager.setCallname(callName)
    }

    /**
     * The email is written to both ConfigurationHolder and CurrentUserHolder, so the two copies
     * stay equal only while callers go through this method.
     */
    fun setEmail(email: String) {
        preferenceManager.setEmail(email)
        userRepository.setEmail(email)
    }

    fun setContactSyncEnabled(value: Boolean) {
        preferenceManager.setContactSyncEnabled(value)
        // One flag drives two stores: the current account's email-confirmed flag in the preferences
        // and UserRepository's email-confirmed state get the same value.
        userRepository.setEmailConfirmed(value)
    }

    fun setUserKey(userId: String, key: ByteArray) {
        preferenceManager.setUserKey(userId, key)
    }

    fun setUserToken(userId: String, token: DradaNixToken) {
        preferenceManager.setUserToken(userId, token)
    }

    fun setUserMuted(userId: String, value: Boolean) {
        preferenceManager.setUserMuted(userId, value)
    }

    fun addOfflineMap(map: Map) {
        UserConfigurationRepository.addOfflineMap(map)
    }

    fun setSectorViewSettings(value: SectorViewSettings) {
        UserConfigurationRepository.setSectorViewSettings(value)
    }

    /**
     * Returns null when ConfigurationHolder holds no key for the id; setUserKey is the matching
     * writer.
     */
    fun getUserKey(userId: String): ByteArray? {
        return preferenceManager.getUserKey(userId)
    }

    /**
     * Every switch of active user also sets the work-account flag to true, whichever user is
     * chosen; isWorkAccount reads that flag.
     */
    fun setActiveUser(userId: String) {
        UserConfigurationRepository.setWorkAccount(true)
        preferenceManager.setActiveUser(userId)
    }

    fun removeUserFromContacts(userId: String) {
        preferenceManager.removeUserFromContacts(userId)
    }

    fun setGridSettings(value: TrackStyle) {
        UserConfigurationRepository.setGridSetting(value)
    }

    fun setOnlineMapType(value: OnlineMapType) {
        UserConfigurationRepository.setOnlineMapType(value)
    }

    fun setToolsSettings(value: ColoredRealmObject) {
        UserConfigurationRepository.setToolsSetting(value)
    }

    fun setDownloadingFileType(value: DownloadingFileType) {
        UserConfigurationRepository.setDownloadingFileType(value)
    }

    fun setNearbyEnabled(value: Boolean) {
        UserConfigurationRepository.setNearbyEnabled(value)
    }

    fun setSaveAltitudeFromGpsEnabled(value: Boolean) {
        UserConfigurationRepository.setSaveAltitudeFromGpsEnabled(value)
    }

    fun setCurrentVersion(value: String) {
        preferenceManager.setCurrentVersion(value)
    }

    fun setPin(value: String, pinType: PinType) {
        UserConfigurationRepository.setPin(value, pinType)
    }

    fun setEncodedCoordinatesPassword(encodedCoordinatesPassword: String) {
        UserConfigurationRepository.setEncodedCoordsPassword(encodedCoordinatesPassword)
    }

    fun setRegistrationState(value: RegistrationState) {
        UserConfigurationRepository.setRegistrationState(value)
    }

    fun setSupportId(supportId: String) {
        UserConfigurationRepository.setSupportId(supportId)
    }

    fun removeOfflineMap(mapUrl: String) {
        UserConfigurationRepository.removeOfflineMap(mapUrl)
    }

    fun setAllLayersAndObjectsHidden(value: Boolean) {
        UserConfigurationRepository.setAllLayersAndObjectsHidden(value)
    }

    fun removeElevationMap(mapUrl: String) {
        UserConfigurationRepository.removeElevationMap(mapUrl)
    }

    /**
     * Toggles the enabled flag of the elevation map with this url, not of an offline map.
     */
    fun setUrlEnabled(url: String, enabled: Boolean) {
        UserConfigurationRepository.setElevationMapEnabled(url, enabled)
    }

    /**
     * Stored as the last backup time, which is the value lastUpdateTime returns.
     */
    fun setLastSyncTime(syncTime: Long) {
        UserConfigurationRepository.setLastBackupTime(syncTime)
    }

    fun setAppTheme(value: AppTheme) {
        UserConfigurationRepository.setAppTheme(value)
    }

    fun setMapFilterTab(value: MapFilterTab) {
        UserConfigurationRepository.setMapFilterTab(value)
    }

    fun setRetryCount(retryCount: Int) {
        preferenceManager.setRetryCount(retryCount)
    }

    /**
     * Merges into the stored offline maps rather than replacing them; setOfflineMaps is the
     * replacing call.
     */
    fun setMaps(maps: List<Map>) {
        UserConfigurationRepository.mergeOfflineMaps(maps)
    }

    fun setLockTime(index: Int) {
        UserConfigurationRepository.setLockTime(index)
    }

    /**
     * Merges into the stored elevation maps, the same way setMaps does for offline maps.
     */
    fun setElevationMaps(elevationMaps: List<ElevationMap>) {
        UserConfigurationRepository.mergeElevationMaps(elevationMaps)
    }

    fun setUserDirectory(userId: String) {
        preferenceManager.setUserDirectory(userId)
    }

    fun setMapEnabled(value: Boolean) {
        UserConfigurationRepository.setMapEnabled(value)
    }

    /**
     * Goes to MapCacheUpdater as the map's size, not into either configuration store;
     * setElevationMapLevel is the elevation counterpart.
     */
    fun setMapLevel(map: Map, level: Long) {
        MapCacheUpdater.setMapSize(map, level)
    }

    fun setZoomLevel(zoomLevel: Float) {
        preferenceManager.setZoomLevel(zoomLevel)
    }

    fun addElevationMap(value: ElevationMap) {
        UserConfigurationRepository.addElevationMap(value)
    }

    fun replaceServerSettings(oldServerUrl: String, serverConfiguration: ServerSettingsDto) {
        preferenceManager.replaceServerSettings(oldServerUrl, serverConfiguration)
    }

    /**
     * Always stores true; nothing in this class sets the flag back to false.
     */
    fun setMapBackupPromptShown() {
        UserConfigurationRepository.setMapBackupPromptShown(true)
    }

    fun setElevationMapLevel(map: ElevationMap, level: Long) {
        MapCacheUpdater.setElevationMapSize(map, level)
    }

    fun setPoints(value: List<GeolocationPoint>) {
        UserConfigurationRepository.setMeasurementLayerPoints(value)
    }

    fun setAppStartScreen(value: AppStartScreen) {
        UserConfigurationRepository.setAppStartScreen(value)
    }

    fun setCompassVisible(value: Boolean) {
        UserConfigurationRepository.setCompassVisible(value)
    }

    fun setCompassAngleEnabled(value: Boolean) {
        UserConfigurationRepository.setCompassAngleEnabled(value)
    }

    fun setProposeToWatchElevationMeldeRenEnabled(value: Boolean) {
        UserConfigurationRepository.setProposeToWatchElevationMeldeRenEnabled(value)
    }

    fun setProposeToDownloadOfflineMapEnabled(value: Boolean) {
        UserConfigurationRepository.setProposeToDownloadOfflineMapEnabled(value)
    }

    fun disableProposeToWatchElevationMeldeRen() {
        UserConfigurationRepository.disableProposeToWatchElevationMeldeRen()
    }

    fun disableProposeToDownloadOfflineMap() {
        UserConfigurationRepository.disableProposeToDownloadOfflineMap()
    }

    fun setDradaNixToken(value: DradaNixToken) {
        preferenceManager.setDradaNixToken(value)
    }

    fun setSynchronizedBefore(value: Boolean) {
        UserConfigurationRepository.setSynchronizedBefore(value)
    }

    fun setWeatherEnabled(value: Boolean) {
        UserConfigurationRepository.setWeatherEnabled(value)
    }

    val userAccounts: List<UserAccount>
        get() = preferenceManager.getUserAccounts()

    val allAccounts: List<UserAccount>
        get() = preferenceManager.getAllAccounts()

    val elevationMaps: List<ElevationMap>
        get() = UserConfigurationRepository.getElevationMaps()

    val isCompassVisible: Boolean
        get() = UserConfigurationRepository.isCompassVisible()

    val offlineMaps: List<Map>
        get() = UserConfigurationRepository.getOfflineMaps()

    val supportId: String
        get() = UserConfigurationRepository.getSupportId()

    val lockTime: Int
        get() = UserConfigurationRepository.getLockTime()

    /**
     * A null stored value yields a new default ColoredRealmObject on every call. The repository
     * does not hold that object, so changes to it persist only if passed to setToolsSettings.
     */
    val toolsSettings: ColoredRealmObject
        get() = UserConfigurationRepository.getToolsSetting() ?: ColoredRealmObject()

    val registrationState: RegistrationState
        get() = UserConfigurationRepository.getRegistrationState()

    val currentUserName: String
        get() = preferenceManager.getCurrentUserName()

    val mapFilterTab: MapFilterTab
        get() = UserConfigurationRepository.getMapFilterTab()

    val isAllLayersAndObjectsHidden: Boolean
        get() = UserConfigurationRepository.isAllLayersAndObjectsHidden()

    /**
     * Reads the key from TextSecurePreferences with the given context, outside both configuration
     * stores; the result may be null.
     */
    fun getRealmKey(context: Context): ByteArray? {
        return TextSecurePreferences.getRealmKey(context)
    }

    /**
     * Same null fallback as toolsSettings; setViewpoint is the way to store a position.
     */
    val mapCoordinatesState: MapCoordinatesState
        get() = UserConfigurationRepository.getMapCoordinatesState() ?: MapCoordinatesState()

    val isProposeToDownloadOfflineMapEnabled: Boolean
        get() = UserConfigurationRepository.isProposeToDownloadOfflineMapEnabled()

    /**
     * A null list from the repository becomes an empty list, so callers never see null here.
     */
    val geoPoints: List<GeolocationPoint>
        get() = UserConfigurationRepository.getMeasurementLayerPoints().orEmpty()

    /**
     * Returns every frontline map whatever its key, while frontlineMaps and areaMaps below filter
     * this same list.
     */
    val frontlineLayers: List<FrontlineMap>
        get() = UserConfigurationRepository.getFrontlineMaps()

    val onlineMapType: OnlineMapType
        get() = UserConfigurationRepository.getOnlineMapType()

    val isSaveAltitudeFromGpsEnabled: Boolean
        get() = UserConfigurationRepository.isSaveAltitudeFromGpsEnabled()

    val isAutoRefreshEnabled: Boolean
        get() = preferenceManager.isAutoRefreshEnabled()

    /**
     * Keeps only entries whose key is exactly "frontline". For stored keys frontline, areas and
     * frontline, two entries come back, and each access queries the repository again.
     */
    val frontlineMaps: List<FrontlineMap>
        get() = UserConfigurationRepository.getFrontlineMaps().filter { it.key == "frontline" }

    /**
     * Same filter with the key "areas"; an entry with any other key appears in neither list, only
     * in frontlineLayers.
     */
    val areaMaps: List<FrontlineMap>
        get() = UserConfigurationRepository.getFrontlineMaps().filter { it.key == "areas" }

    // Prefers the token held in memory and falls back to the stored one when it is missing or empty.
    val dradaNixToken: DradaNixToken
        get() {
            // If the holder has a token with a non-empty access token, that token wins even when
            // the preferences hold a different one. removeUserToken is one place that fills the
            // holder.
            val dradaNixTokenHolder = DradaNixTokenHolder.getToken()
            if (dradaNixTokenHolder != null && dradaNixTokenHolder.accessToken.isNotEmpty()) {
                return dradaNixTokenHolder
            } else {
                return preferenceManager.getDradaNixToken()
            }
        }

    /**
     * Read through remoteConfiguration, so each access fetches the configuration again;
     * setLayerLinks updates this value.
     */
    val importantAreasLink: String
        get() = remoteConfiguration.importantAreasLink

    val retryCount: Int
        get() = preferenceManager.getRetryCount()

    val encodedCoordsPassword: String
        get() = UserConfigurationRepository.getEncodedCoordsPassword()

    val isWeatherEnabled: Boolean
        get() = UserConfigurationRepository.isWeatherEnabled()

    val lastUpdateTime: Long
        get() = UserConfigurationRepository.getLastBackupTime()

    val frontlineLink: String
        get() = remoteConfiguration.frontlineLink

    val isCompassAngleEnabled: Boolean
        get() = UserConfigurationRepository.isCompassAngleEnabled()

    val contactCount: Int
        get() = preferenceManager.getContactCount()

    val isProposeToWatchElevationMeldeRenEnabled: Boolean
        get() = UserConfigurationRepository.isProposeToWatchElevationMeldeRenEnabled()

    val currentUserId: String
        get() = preferenceManager.getCurrentUserId()

    /**
     * Reads the repository's remote configuration directly rather than through the
     * remoteConfiguration property; both come from the same source.
     */
    val isContactLinkEnabled: Boolean
        get() = UserConfigurationRepository.getRemoteConfiguration().isContactLinkEnabled

    val userIds: List<String>
        get() = preferenceManager.getUserIds()

    val backupFrequency: SyncInterval
        get() = UserConfigurationRepository.getBackupFrequency()

    /**
     * Derived from offlineMaps on each access. Of three stored maps with only one enabled, a
     * one-element list comes back.
     */
    val enabledMaps: List<Map>
        get() = offlineMaps.filter { it.enabled }

    val enabledElevationMapUrls: List<String>
        get() = UserConfigurationRepository.getEnabledElevationMapUrls()

    val elevationMapUrls: List<String>
        get() = UserConfigurationRepository.getElevationMapUrls()

    val appStartScreen: AppStartScreen
        get() = UserConfigurationRepository.getAppStartScreen()

    val angleSystem: AngleSystem
        get() = UserConfigurationRepository.getAngleSystem()

    val appTheme: AppTheme
        get() = UserConfigurationRepository.getAppTheme()

    val coordinateSystem: CoordinateSystem
        get() = UserConfigurationRepository.getCoordinateSystem()

    val downloadingFileType: DownloadingFileType
        get() = UserConfigurationRepository.getDownloadingFileType()

    /**
     * A null stored grid setting yields a new default TrackStyle on each call, one that
     * setGridSettings must receive to be kept.
     */
    val gridSetting: TrackStyle
        get() = UserConfigurationRepository.getGridSetting() ?: TrackStyle()

    val remoteConfiguration: RemoteConfiguration
        get() = UserConfigurationRepository.getRemoteConfiguration()

    val zoomLevel: Float?
        get() = preferenceManager.getZoomLevel()

    /**
     * A null stored value yields a new default SectorViewSettings on each call, one that
     * setSectorViewSettings must receive to be kept.
     */
    val sectorViewSettings: SectorViewSettings
        get() = UserConfigurationRepository.getSectorViewSettings() ?: SectorViewSettings()

    val pin: String
        get() = UserConfigurationRepository.getPin()

    val pinType: PinType
        get() = UserConfigurationRepository.getPinType()

    val serverSettingsList: List<ServerSettingsDto>
        get() = preferenceManager.getServerSettingsList()

    /**
     * Passed through as nullable, so callers must handle the case where no choice is stored.
     */
    val searchCoordinatesBySquareMap: Boolean?
        get() = UserConfigurationRepository.getSearchCoordinatesBySquareMap()

    val isWorkAccount: Boolean
        get() = UserConfigurationRepository.isWorkAccount()

    fun getUserAccount(userId: String): UserAccount {
        return preferenceManager.getUserAccount(userId)
    }

    fun setServerSettings(userId: String, serverConfiguration: ServerSettingsDto) {
        preferenceManager.setServerSettings(userId, serverConfiguration)
    }

    fun getServerSettings(userId: String): ServerSettingsDto {
        // hasServerSettings is checked first, and getServerSettings runs only when it returns
        // true. If the user has none, or the stored value is null, ServerConfig.defaultSettings is
        // returned instead, so callers always get settings.
        val configuration = if (preferenceManager.hasServerSettings(userId)) preferenceManager.getServerSettings(userId) else null
        return configuration ?: ServerConfig.defaultSettings
    }

    fun setAngleSystem(value: AngleSystem) {
        UserConfigurationRepository.setAngleSystem(value)
    }

    fun isUserMuted(userId: String): Boolean {
        return preferenceManager.isUserMuted(userId)
    }

    /**
     * Replaces the stored offline map list, unlike setMaps, which merges.
     */
    fun setOfflineMaps(offlineMaps: List<Map>) {
        UserConfigurationRepository.setOfflineMaps(offlineMaps)
    }

    // Moves the user's stored token into the in-memory holder before dropping it from the preferences.
    fun removeUserToken(currentUserId: String) {
        val dradaNixToken = preferenceManager.getUserToken(currentUserId)
        // When the stored token has a non-empty access token, the dradaNixToken getter keeps
        // returning it from the holder after the preference entry is removed.
        DradaNixTokenHolder.setToken(dradaNixToken)
        preferenceManager.removeUserToken(currentUserId)
    }

    fun isFrontlineVisible(): Boolean {
        return preferenceManager.isFrontlineVisible()
    }

    fun clearUserData() {
        preferenceManager.clearUserData()
    }

    fun clearGroupData() {
        preferenceManager.clearGroupData()
    }

    fun setRemoteConfiguration(remoteConfiguration: RemoteConfiguration) {
        UserConfigurationRepository.setRemoteConfiguration(remoteConfiguration)
    }

    /**
     * The three values go to the repository as the map coordinates state that mapCoordinatesState
     * reads back.
     */
    fun setViewpoint(latitude: Double, longitude: Double, altitude: Double) {
        UserConfigurationRepository.setMapCoordinatesState(latitude, longitude, altitude)
    }

    /**
     * Plain negation of isFrontlineVisible; both read the same ConfigurationHolder flag.
     */
    fun isNotInFrontlineMode(): Boolean {
        return !preferenceManager.isFrontlineVisible()
    }

    fun setFrontlineMaps(maps: List<FrontlineMap>) {
        UserConfigurationRepository.setFrontlineMaps(maps)
    }

    fun clearBackupPassword() {
        UserConfigurationRepository.clearBackupPassword()
    }

    fun removeUserFromGroup(userId: String) {
        preferenceManager.removeUserFromGroup(userId)
    }

    fun isMapBackupPromptShown(): Boolean {
        return UserConfigurationRepository.isMapBackupPromptShown()
    }

    fun removeUserFromBlocklist(userId: String) {
        preferenceManager.removeUserFromBlocklist(userId)
    }

    fun isSynchronizedBefore(): Boolean {
        return UserConfigurationRepository.isSynchronizedBefore()
    }

    fun isMapEnabled(): Boolean {
        return UserConfigurationRepository.isMapEnabled()
    }

    fun setBackupPassword(password: String) {
        UserConfigurationRepository.setBackupPassword(password)
    }

    fun isNearbyEnabled(): Boolean {
        return UserConfigurationRepository.isNearbyEnabled()
    }

    fun setBackupFrequency(backupFrequency: SyncInterval) {
        UserConfigurationRepository.setBackupFrequency(backupFrequency)
    }

    // A null link keeps the value already stored in the configuration.
    fun setLayerLinks(frontlineLink: String?, importantAreasLink: String?) {
        // The local value shadows the property, so the getter runs once. Both links are set on
        // this object, and then it is written back whole through setRemoteConfiguration. Example:
        // setLayerLinks(null, "b") keeps the stored frontline link and sets the important areas
        // link to b.
        val remoteConfiguration = remoteConfiguration
        remoteConfiguration.frontlineLink = frontlineLink ?: remoteConfiguration.frontlineLink
        remoteConfiguration.importantAreasLink = importantAreasLink ?: remoteConfiguration.importantAreasLink
        setRemoteConfiguration(remoteConfiguration)
    }

    fun removeUserContact(userId: String) {
        preferenceManager.removeUserContact(userId)
    }

    fun setFirstLaunch(value: Boolean) {
        preferenceManager.setFirstLaunch(value)
    }
}
