/*
 * Reads and writes the settings kept on the first UserConfiguration row in Realm. Each public
 * getter opens a short-lived default instance through withRealm, reads one field and turns it into
 * a plain value, an enum picked by its stored ordinal, or an unmanaged copy, with a fixed default
 * when there is no row. Each setter passes a private helper to runWrite, which runs it in its own
 * transaction; the helpers look the row up again and write nothing when it is missing, so
 * ensureUserConfiguration has to run before any write takes effect. The two observe functions
 * instead use one cached instance from openRealm, which stays open until close, and attach change
 * listeners that report values only while the row is valid.
 */
package com.gardavio.artos.milchat.data.repository.user

import app.backup.view.SyncInterval
import app.model.color.ColoredRealmObject
import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap
import com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration
import com.gardavio.artos.milchat.data.db.entity.config.UserConfiguration
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap
import com.gardavio.artos.milchat.data.db.entity.map.common.Map
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings
import com.gardavio.artos.milchat.data.db.entity.map.layer.MapCoordinatesState
import com.gardavio.artos.milchat.data.db.entity.map.layer.RealmGeoPoint
import com.gardavio.artos.milchat.model.AppStartScreen
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.model.PinType
import com.gardavio.artos.milchat.model.chat.message.MessageLifeTime
import com.gardavio.artos.milchat.model.contact.DownloadingFileType
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.model.map.MapFilterTab
import com.gardavio.artos.milchat.model.map.OnlineMapType
import app.geo.GeolocationPoint
import io.realm.Realm
import io.realm.RealmChangeListener
import app.track.style.TrackStyle

/**
 * Repository for the user configuration stored in Realm.
 */
object UserConfigurationRepository {

    // Shared instance kept open for the change listeners registered by the observe functions.
    @Volatile
    private var realm: Realm? = null

    /**
     * Creates the row inside a transaction only when none exists, so calling it again changes
     * nothing. Run it before any setter, because every write helper goes through findFirst()?. and
     * quietly skips when there is no row.
     */
    fun ensureUserConfiguration() {
        runWrite { realm -> createUserConfigurationIfMissing(realm) }
    }

    /**
     * Returns false both when there is no row and when the stored value is empty, so a password
     * cleared to "" by clearBackupPassword counts as absent.
     */
    fun hasBackupPassword(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.backupPassword }
        return !data.isNullOrEmpty()
    }

    /**
     * Returns "" when there is no row, so callers can't tell a missing row from a cleared
     * password.
     */
    fun getBackupPassword(): String {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.backupPassword }
        return data ?: ""
    }

    fun setBackupPassword(password: String) {
        runWrite { realm -> applyBackupPassword(password, realm) }
    }

    fun clearBackupPassword() {
        runWrite { realm -> applyEmptyBackupPassword(realm) }
    }

    /**
     * Walks the chatChatMessageLifeTime list with a query on chatId and takes the first match. A
     * missing row, list or entry all give NEVER. Otherwise the stored int goes through
     * MessageLifeTime.get.
     */
    fun getChatMessageLifeTime(chatId: Int): MessageLifeTime {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.chatChatMessageLifeTime
                ?.where()
                ?.equalTo("chatId", chatId)
                ?.findFirst()
                ?.value
        }
        return if (data != null) MessageLifeTime.get(data) else MessageLifeTime.NEVER
    }

    /**
     * Updates the matching chat's entry when one exists and appends a new entry otherwise, as
     * applyChatMessageLifeTime shows.
     */
    fun setChatMessageLifeTime(chatId: Int, lifeTime: MessageLifeTime) {
        runWrite { realm -> applyChatMessageLifeTime(chatId, lifeTime, realm) }
    }

    /**
     * True when there is no row, so the map counts as enabled until it is switched off.
     */
    fun isMapEnabled(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java)?.findFirst()?.isMapEnabled }
        return data ?: true
    }

    fun setMapEnabled(enabled: Boolean) {
        runWrite { realm -> applyMapEnabled(enabled, realm) }
    }

    /**
     * The stored int is an index into entries, so it must be within 0 until entries.size or the
     * lookup throws IndexOutOfBoundsException. Reordering the enum's constants changes what stored
     * values mean. For example, a stored 2 reads back as entries[2]. With no row, the fallback
     * constant's own ordinal is used, so the result is that constant.
     */
    fun getOnlineMapType(): OnlineMapType {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.onlineMapType }
        val index = data ?: OnlineMapType.GOOGLE_MAPS_HYBRID.ordinal
        return OnlineMapType.entries[index]
    }

    fun setOnlineMapType(onlineMapType: OnlineMapType) {
        runWrite { realm -> applyOnlineMapType(onlineMapType, realm) }
    }

    /**
     * Returns current coordinate system.
     */
    fun getCoordinateSystem(): CoordinateSystem {
        // Same ordinal lookup as getOnlineMapType, with WGS84 when there is no row.
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.coordinateSystem }
        val index = data ?: CoordinateSystem.WGS84.ordinal
        return CoordinateSystem.entries[index]
    }

    /**
     * Registers a listener for coordinate system changes and returns a handle
     * holding the observed configuration and its change listener.
     */
    fun observeCoordinateSystem(onChange: (CoordinateSystem) -> Unit): Any {
        // Uses the cached instance from openRealm rather than withRealm, because the observed
        // object has to stay managed for the listener to fire. Realm's async queries need a thread
        // with a Looper, and the cached instance may only be used on the thread that opened it.
        val data = openRealm()
            .where(UserConfiguration::class.java)
            .findFirstAsync()!!
        // Fires when the async query finishes loading and again on every later change to the row.
        // The notify helper filters out calls made while the object is not valid.
        val changeListener = RealmChangeListener<UserConfiguration> { configuration ->
            notifyCoordinateSystemChanged(onChange, configuration)
        }
        data.addChangeListener(changeListener)
        // The handle keeps the async object and its listener strongly reachable. Realm stops
        // delivering changes once the observed object is garbage-collected, so the caller must
        // keep the returned value for as long as updates are wanted.
        return ConfigurationListenerHandle(
            configuration = data,
            listener = changeListener
        )
    }

    fun setCoordinateSystem(coordinateSystem: CoordinateSystem) {
        runWrite { realm -> applyCoordinateSystem(coordinateSystem, realm) }
    }

    /**
     * Same ordinal rule as the other enum getters, with TRUE_AZIMUTH when there is no row.
     */
    fun getAngleSystem(): AngleSystem {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.angleSystem }
        val index = data ?: AngleSystem.TRUE_AZIMUTH.ordinal
        return AngleSystem.entries[index]
    }

    fun setAngleSystem(angleSystem: AngleSystem) {
        runWrite { realm -> applyAngleSystem(angleSystem, realm) }
    }

    /**
     * True when there is no row.
     */
    fun isNearbyEnabled(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isNearbyEnabled }
        return data ?: true
    }

    fun setNearbyEnabled(enabled: Boolean) {
        runWrite { realm -> applyNearbyEnabled(enabled, realm) }
    }

    /**
     * With no row this reads as COMPLETE, not as an unregistered state.
     */
    fun getRegistrationState(): RegistrationState {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.registrationState }
        val index = data ?: RegistrationState.COMPLETE.ordinal
        return RegistrationState.entries[index]
    }

    fun setRegistrationState(registrationState: RegistrationState) {
        runWrite { realm -> applyRegistrationState(registrationState, realm) }
    }

    /**
     * False when there is no row.
     */
    fun isSynchronizedBefore(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.synchronizedBefore }
        return data ?: false
    }

    fun setSynchronizedBefore(enabled: Boolean) {
        runWrite { realm -> applySynchronizedBefore(enabled, realm) }
    }

    /**
     * copyFromRealm detaches the nested object before withRealm closes the instance, so the caller
     * gets usable field values. With no row or no nested object, a freshly constructed
     * RemoteConfiguration is returned.
     */
    fun getRemoteConfiguration(): RemoteConfiguration {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.remoteConfiguration
                ?.let { configuration ->
                    realm.copyFromRealm(configuration)
                }
        }
        return data ?: RemoteConfiguration()
    }

    /**
     * Sets RemoteConfiguration.
     */
    fun setRemoteConfiguration(remoteConfiguration: RemoteConfiguration) {
        // Calls withRealm and executeTransaction directly instead of runWrite, because the helper
        // needs the outer instance as the copy target and the transaction's instance for the
        // query. executeTransaction hands its callback the same instance it runs on.
        withRealm { realm ->
            realm.executeTransaction { transactionRealm ->
                applyRemoteConfiguration(remoteConfiguration, realm, transactionRealm)
            }
        }
    }

    /**
     * Falls back to Black's ordinal when there is no row.
     */
    fun getAppTheme(): AppTheme {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.appTheme }
        val index = data ?: AppTheme.Black.ordinal
        return AppTheme.entries[index]
    }

    /**
     * Sets AppTheme.
     */
    fun setAppTheme(appTheme: AppTheme) {
        // Stored as the theme's ordinal, so getAppTheme depends on the enum keeping its order.
        runWrite { realm -> applyAppTheme(appTheme, realm) }
    }

    /**
     * Gets AppStartScreen.
     */
    fun getAppStartScreen(): AppStartScreen {
        // Falls back to CHAT when there is no row.
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.appStartScreen }
        val index = data ?: AppStartScreen.CHAT.ordinal
        return AppStartScreen.entries[index]
    }

    /**
     * Sets AppStartScreen.
     */
    fun setAppStartScreen(appStartScreen: AppStartScreen) {
        runWrite { realm -> applyAppStartScreen(appStartScreen, realm) }
    }

    /**
     * Copied out of Realm before the instance closes. A default TrackStyle is returned when there
     * is no row or no gridSetting.
     */
    fun getGridSetting(): TrackStyle {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.gridSetting
                ?.let { setting ->
                    realm.copyFromRealm(setting)
                }
        }
        return data ?: TrackStyle()
    }

    /**
     * applyGridSetting copies the three fields onto the stored object, so the argument itself is
     * never stored.
     */
    fun setGridSetting(gridSetting: TrackStyle) {
        runWrite { realm -> applyGridSetting(gridSetting, realm) }
    }

    /**
     * Detached with copyFromRealm. A default ColoredRealmObject is returned when nothing is
     * stored.
     */
    fun getToolsSetting(): ColoredRealmObject {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.toolsSetting
                ?.let { setting ->
                    realm.copyFromRealm(setting)
                }
        }
        return data ?: ColoredRealmObject()
    }

    /**
     * Only the argument's color reaches the stored object; its other fields are ignored.
     */
    fun setToolsSetting(toolsSetting: ColoredRealmObject) {
        runWrite { realm -> applyToolsSetting(toolsSetting, realm) }
    }

    /**
     * Detached before close. A default SectorViewSettings is returned when there is no row or no
     * stored settings.
     */
    fun getSectorViewSettings(): SectorViewSettings {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.sectorViewSettings
                ?.let { settings ->
                    realm.copyFromRealm(settings)
                }
        }
        return data ?: SectorViewSettings()
    }

    /**
     * Copies only isSectorViewEnabled and sectorAngle onto an existing stored settings object and
     * writes nothing when there is none.
     */
    fun setSectorViewSettings(sectorViewSettings: SectorViewSettings) {
        runWrite { realm -> applySectorViewSettings(sectorViewSettings, realm) }
    }

    /**
     * False for both a missing row and an empty value, matching hasBackupPassword.
     */
    fun hasEncodedCoordsPassword(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.encodedCoordsPassword }
        return !data.isNullOrEmpty()
    }

    fun getEncodedCoordsPassword(): String {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.encodedCoordsPassword }
        return data ?: ""
    }

    fun setEncodedCoordsPassword(password: String) {
        runWrite { realm -> applyEncodedCoordsPassword(password, realm) }
    }

    fun clearEncodedCoordsPassword() {
        runWrite { realm -> applyEmptyEncodedCoordsPassword(realm) }
    }

    /**
     * Registers a listener for encoded coords password changes and returns a handle
     * holding the observed configuration and its change listener.
     */
    fun observeEncodedCoordsPassword(onChange: (String) -> Unit): Any {
        // Same listener setup as observeCoordinateSystem. onChange receives the current string on
        // each change, including "" after clearEncodedCoordsPassword.
        val data = openRealm()
            .where(UserConfiguration::class.java)
            .findFirstAsync()!!
        val changeListener = RealmChangeListener<UserConfiguration> { configuration ->
            notifyEncodedCoordsPasswordChanged(onChange, configuration)
        }
        data.addChangeListener(changeListener)
        return ConfigurationListenerHandle(
            configuration = data,
            listener = changeListener
        )
    }

    /**
     * Gets PIN.
     */
    fun getPin(): String {
        // Returns "" when there is no row.
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.pin }
        return data ?: ""
    }

    /**
     * Sets PIN.
     */
    fun setPin(pin: String, type: PinType) {
        // The pin and its type are written in one transaction, so a reader never sees a new pin
        // next to an old type.
        runWrite { realm -> applyPin(pin, type, realm) }
    }

    /**
     * With no row, 0 is passed to PinType.fromOrdinal rather than a named constant.
     */
    fun getPinType(): PinType {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.pinType }
        val index = data ?: 0
        return PinType.fromOrdinal(index)
    }

    /**
     * Resets the pin to "" and the type to NOT_SET's ordinal together.
     */
    fun clearPin() {
        runWrite { realm -> applyEmptyPin(realm) }
    }

    /**
     * This flag and the next three (compass angle, all layers hidden, weather) all read as false
     * when there is no row.
     */
    fun isSaveAltitudeFromGpsEnabled(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isSaveAltitudeFromGpsEnabled }
        return data ?: false
    }

    fun setSaveAltitudeFromGpsEnabled(enabled: Boolean) {
        runWrite { realm -> applySaveAltitudeFromGpsEnabled(enabled, realm) }
    }

    fun isCompassAngleEnabled(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isCompassAngleEnabled }
        return data ?: false
    }

    fun setCompassAngleEnabled(enabled: Boolean) {
        runWrite { realm -> applyCompassAngleEnabled(enabled, realm) }
    }

    fun isAllLayersAndObjectsHidden(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.allLayersAndObjectsHidden }
        return data ?: false
    }

    fun setAllLayersAndObjectsHidden(enabled: Boolean) {
        runWrite { realm -> applyAllLayersAndObjectsHidden(enabled, realm) }
    }

    fun isWeatherEnabled(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isWeatherEnabled }
        return data ?: false
    }

    fun setWeatherEnabled(enabled: Boolean) {
        runWrite { realm -> applyWeatherEnabled(enabled, realm) }
    }

    /**
     * Unlike the flags above, this one reads as true when there is no row.
     */
    fun isCompassVisible(): Boolean {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isCompassVisible }
        return data ?: true
    }

    fun setCompassVisible(enabled: Boolean) {
        runWrite { realm -> applyCompassVisible(enabled, realm) }
    }

    fun getBackupFrequency(): SyncInterval {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.backupFrequency }
        val index = data ?: SyncInterval.NEVER.ordinal
        // Goes through SyncInterval.fromDays (a lookup by position) instead of entries, unlike the
        // other enum getters. NEVER is the fallback when no row exists.
        return SyncInterval.fromDays(index)
    }

    /**
     * Stored as an ordinal and read back through SyncInterval.fromDays.
     */
    fun setBackupFrequency(frequency: SyncInterval) {
        runWrite { realm -> applyBackupFrequency(frequency, realm) }
    }

    fun getSupportId(): String {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.supportId }
        return data ?: ""
    }

    fun setSupportId(supportId: String) {
        runWrite { realm -> applySupportId(supportId, realm) }
    }

    /**
     * 0 when there is no row, which is also the value resetLockTime writes.
     */
    fun getLockTime(): Int {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.lockTime }
        return data ?: 0
    }

    fun resetLockTime() {
        runWrite { realm -> applyZeroLockTime(realm) }
    }

    fun setLockTime(value: Int) {
        runWrite { realm -> applyLockTime(value, realm) }
    }

    /**
     * Gets measurement layer points.
     */
    fun getMeasurementLayerPoints(): List<GeolocationPoint> {
        // Points are turned into plain GeolocationPoint values inside the block, so nothing
        // managed outlives the closed instance. Empty when there is no row, no layersState or no
        // list.
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.layersState
                ?.measurementLayerPoints
                ?.map { point ->
                    GeolocationPoint(
                        latitude = point.latitude,
                        longitude = point.longitude
                    )
                }
        }
        return data ?: emptyList()
    }

    /**
     * Sets measurement layer points.
     */
    fun setMeasurementLayerPoints(pointList: List<GeolocationPoint>) {
        // Clears the stored list and refills it in the given order, one RealmGeoPoint per point.
        // Nothing is written when there is no row, no layersState or no list.
        runWrite { realm -> replaceMeasurementLayerPoints(pointList, realm) }
    }

    fun clearMeasurementLayerPoints() {
        runWrite { realm -> applyClearMeasurementLayerPoints(realm) }
    }

    /**
     * Gets offline maps.
     */
    fun getOfflineMaps(): MutableList<Map> {
        // orEmpty turns a missing row or list into an empty list, and copyFromRealm then returns
        // unmanaged copies, empty in that case.
        val data = withRealm { realm ->
            val maps = realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.offlineMapList
                .orEmpty()
            realm.copyFromRealm(maps)
        }
        // A mutable copy, so changes made by the caller don't reach the database until a setter is
        // called.
        return data.toMutableList()
    }

    /**
     * Sets offline maps.
     */
    fun setOfflineMaps(list: List<Map>) {
        runWrite { realm -> replaceOfflineMaps(list, realm) }
    }

    /**
     * Adds an offline map if none with the same URL exists.
     */
    fun addOfflineMap(map: Map) {
        // The map is added only when no stored map has the same url. Before it is copied in, the
        // passed object is switched to enabled.
        runWrite { realm -> addOfflineMapIfAbsent(map, realm) }
    }

    /**
     * Removes only the first map with that url from the list.
     */
    fun removeOfflineMap(mapUrl: String) {
        runWrite { realm -> removeOfflineMapByUrl(mapUrl, realm) }
    }

    /**
     * Merges offline maps from remote with local maps by URL.
     * Removes maps that aren't in the remote list, adds maps that aren't present locally.
     */
    fun mergeOfflineMaps(maps: List<Map>) {
        // Example: local urls [a, b] and remote urls [b, c] end as [b, c]. The local b is kept as
        // it is, so the remote b's other fields are not applied.
        runWrite { realm -> syncOfflineMaps(maps, realm) }
    }

    /**
     * Gets frontline maps.
     */
    fun getFrontlineMaps(): List<FrontlineMap> {
        // Returns unmanaged copies, or an empty list when there is no row or list.
        return withRealm { realm ->
            val maps = realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.frontlineMaps
                .orEmpty()
            realm.copyFromRealm(maps)
        }
    }

    /**
     * Sets frontline maps.
     */
    fun setFrontlineMaps(frontlineMaps: List<FrontlineMap>) {
        // Replaces the whole stored list with copies of the given maps, in the given order.
        runWrite { realm -> replaceFrontlineMaps(frontlineMaps, realm) }
    }

    /**
     * Gets map filter tab.
     */
    fun getMapFilterTab(): MapFilterTab {
        // Falls back to LAYERS when there is no row.
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.mapFilterTab }
        val index = data ?: MapFilterTab.LAYERS.ordinal
        return MapFilterTab.entries[index]
    }

    /**
     * Sets map filter tab.
     */
    fun setMapFilterTab(filterTab: MapFilterTab) {
        runWrite { realm -> applyMapFilterTab(filterTab, realm) }
    }

    // ElevationMap methods

    /**
     * Gets elevation map list.
     */
    fun getElevationMaps(): List<ElevationMap> {
        // Returns unmanaged copies, or an empty list when nothing is stored.
        return withRealm { realm ->
            val maps = realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.elevationMapList
                .orEmpty()
            realm.copyFromRealm(maps)
        }
    }

    /**
     * Adds an elevation map if it doesn't already exist.
     */
    fun addElevationMap(elevation: ElevationMap) {
        // Adds the map only when no stored elevation map has the same url. Unlike addOfflineMap,
        // it leaves enabled as the caller set it.
        runWrite { realm -> applyAddElevationMapIfAbsent(elevation, realm) }
    }

    /**
     * Removes an elevation map by URL.
     */
    fun removeElevationMap(mapUrl: String) {
        runWrite { realm -> removeElevationMapByUrl(mapUrl, realm) }
    }

    /**
     * Changes only the first stored map whose url matches. An unknown url writes nothing.
     */
    fun setElevationMapEnabled(url: String, enabled: Boolean) {
        runWrite { realm -> applyElevationMapEnabled(enabled, url, realm) }
    }

    /**
     * The urls are pulled out inside the block, so only plain strings outlive the closed instance.
     */
    fun getElevationMapUrls(): List<String> {
        return withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.elevationMapList
                ?.map { it.url }
                .orEmpty()
        }
    }

    /**
     * Gets only enabled elevation map URLs.
     */
    fun getEnabledElevationMapUrls(): List<String> {
        // Keeps list order and skips maps whose enabled is false. Empty when nothing is stored.
        return withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.elevationMapList
                ?.filter { it.enabled }
                ?.map { it.url }
                .orEmpty()
        }
    }

    /**
     * Merges elevation maps from remote with local maps by URL.
     * Removes maps that aren't in the remote list, adds maps that aren't present locally.
     */
    fun mergeElevationMaps(elevations: List<ElevationMap>) {
        // Same url-based merge as mergeOfflineMaps. Local entries that are kept are not updated
        // from the remote ones.
        runWrite { realm -> syncElevationMaps(elevations, realm) }
    }

    /**
     * True when there is no row.
     */
    fun isProposeToDownloadOfflineMapEnabled(): Boolean {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.proposeToDownloadOfflineMapIsEnabled
        }
        return data ?: true
    }

    /**
     * Disables the offer to download an offline map.
     */
    fun disableProposeToDownloadOfflineMap() {
        runWrite { realm -> applyDisableProposeDownload(realm) }
    }

    /**
     * Writes inline in the transaction and, like the helpers, does nothing when there is no row.
     */
    fun setProposeToDownloadOfflineMapEnabled(enabled: Boolean) {
        runWrite { realm -> realm.where(UserConfiguration::class.java).findFirst()?.proposeToDownloadOfflineMapIsEnabled = enabled }
    }

    /**
     * True when there is no row, which reads as the prompt already shown.
     */
    fun isMapBackupPromptShown(): Boolean {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.isMapBackupPromptShown
        }
        return data ?: true
    }

    fun setMapBackupPromptShown(enabled: Boolean) {
        runWrite { realm -> applyMapBackupPromptShown(enabled, realm) }
    }

    /**
     * True when there is no row.
     */
    fun isProposeToWatchElevationMeldeRenEnabled(): Boolean {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.proposeToWatchElevationMeldeRenIsEnabled
        }
        return data ?: true
    }

    fun disableProposeToWatchElevationMeldeRen() {
        runWrite { realm -> applyDisableProposeWatchChart(realm) }
    }

    fun setProposeToWatchElevationMeldeRenEnabled(enabled: Boolean) {
        runWrite { realm -> realm.where(UserConfiguration::class.java).findFirst()?.proposeToWatchElevationMeldeRenIsEnabled = enabled }
    }

    fun setDownloadingFileType(downloadingFileType: DownloadingFileType) {
        runWrite { realm -> applyDownloadingFileType(downloadingFileType, realm) }
    }

    /**
     * Falls back to index 0, the first declared constant. Any stored value must be a valid index
     * into entries.
     */
    fun getDownloadingFileType(): DownloadingFileType {
        val data = withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.downloadingFileType
        }
        val index = data ?: 0
        return DownloadingFileType.entries[index]
    }

    fun setNewDevice(value: Boolean) {
        runWrite { realm -> applyNewDevice(value, realm) }
    }

    /**
     * False when there is no row.
     */
    fun isWorkAccount(): Boolean =
        withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.isWorkAccount } ?: false

    fun setWorkAccount(workAccount: Boolean) {
        runWrite { realm -> applyWorkAccount(workAccount, realm) }
    }

    /**
     * 0L when there is no row.
     */
    fun getLastBackupTime(): Long {
        val data = withRealm { realm -> realm.where(UserConfiguration::class.java).findFirst()?.lastBackupTime }
        return data ?: 0L
    }

    fun setLastBackupTime(value: Long) {
        runWrite { realm -> applyLastBackupTime(value, realm) }
    }

    /**
     * Gives null when there is no row, so the caller chooses the default.
     */
    fun getSearchCoordinatesBySquareMap(): Boolean? {
        return withRealm { realm ->
            realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.searchCoordinatesBySquareMap
        }
    }

    fun setSearchCoordinatesBySquareMap(value: Boolean) {
        runWrite { realm -> applySearchCoordinatesBySquareMap(value, realm) }
    }

    /**
     * Gets the saved map coordinates state.
     */
    fun getMapCoordinatesState(): MapCoordinatesState {
        // Copied before the instance closes. The default state when there is no row, no
        // layersState or no saved state.
        val data = withRealm { realm ->
            val state = realm.where(UserConfiguration::class.java)
                .findFirst()
                ?.layersState
                ?.mapCoordinatesState
            // copyFromRealm detaches the stored state so it stays readable after withRealm closes
            // the instance.
            state?.let { mapCoordinatesState ->
                realm.copyFromRealm(mapCoordinatesState)
            }
        }
        return data ?: MapCoordinatesState()
    }

    /**
     * Sets the saved map coordinates state.
     */
    fun setMapCoordinatesState(latitude: Double, longitude: Double, altitude: Double) {
        // Uses its own transaction instead of runWrite, because the helper takes both the
        // transaction's instance and the outer one.
        withRealm { realm ->
            realm.executeTransaction { transactionRealm ->
                applyMapCoordinatesState(
                    realm = transactionRealm,
                    latitude = latitude,
                    longitude = longitude,
                    altitude = altitude,
                    target = realm,
                )
            }
        }
    }

    /**
     * createObject needs an open write transaction, which runWrite supplies. The check before it
     * keeps this path from adding a second row.
     */
    private fun createUserConfigurationIfMissing(realm: Realm) {
        if (realm.where(UserConfiguration::class.java).findFirst() == null) {
            realm.createObject(UserConfiguration::class.java)
        }
    }

    /**
     * Like every single-field helper below, this writes through findFirst()?., so nothing happens
     * without a row. Kotlin does not evaluate the right side of a safe-call assignment when the
     * receiver is null.
     */
    private fun applyBackupPassword(value: String, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.backupPassword = value
    }

    private fun applyEmptyBackupPassword(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.backupPassword = ""
    }

    /**
     * Updates the first entry for chatId in place, or appends a new one when there is none.
     * Nothing happens when there is no row or no list.
     */
    private fun applyChatMessageLifeTime(chatId: Int, value: MessageLifeTime, realm: Realm) {
        val currentUserConfig = realm.where(UserConfiguration::class.java).findFirst()
        val chatMessageLifeTime: ChatMessageLifeTimeMap? = currentUserConfig?.chatChatMessageLifeTime
            ?.where()
            ?.equalTo("chatId", chatId)
            ?.findFirst()
        if (chatMessageLifeTime == null) {
            // The new entry is built unmanaged. Adding an unmanaged object to a managed RealmList
            // copies it into Realm.
            currentUserConfig?.chatChatMessageLifeTime?.add(
                ChatMessageLifeTimeMap(
                    chatId = chatId,
                    value = value.value
                )
            )
        } else {
            // Stores the int value of the MessageLifeTime, which getChatMessageLifeTime turns back
            // with MessageLifeTime.get.
            chatMessageLifeTime.value = value.value
        }
    }

    private fun applyMapEnabled(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isMapEnabled = enabled
    }

    private fun applyOnlineMapType(value: OnlineMapType, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.onlineMapType = value.ordinal
    }

    private fun applyCoordinateSystem(value: CoordinateSystem, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.coordinateSystem = value.ordinal
    }

    private fun applyAngleSystem(value: AngleSystem, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.angleSystem = value.ordinal
    }

    private fun applyNearbyEnabled(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isNearbyEnabled = enabled
    }

    private fun applyRegistrationState(value: RegistrationState, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.registrationState = value.ordinal
    }

    private fun applySynchronizedBefore(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.synchronizedBefore = enabled
    }

    /**
     * target is the instance to copy into and realm the one to query. setRemoteConfiguration
     * passes the outer instance as target and the transaction's instance as realm.
     */
    private fun applyRemoteConfiguration(
        remoteConfiguration: RemoteConfiguration,
        target: Realm,
        realm: Realm,
    ) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            if (config.remoteConfiguration?.isValid != true) {
                config.remoteConfiguration = target.createObject(RemoteConfiguration::class.java)
            }
            // copyToRealm makes a managed copy of the argument, and the row's link is pointed at
            // that copy.
            config.remoteConfiguration = target.copyToRealm(remoteConfiguration)
        }
    }

    private fun applyAppTheme(theme: AppTheme, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.appTheme = theme.ordinal
    }

    private fun applyAppStartScreen(screen: AppStartScreen, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.appStartScreen = screen.ordinal
    }

    /**
     * Only updates an existing gridSetting. If the configuration has none, the call writes
     * nothing.
     */
    private fun applyGridSetting(value: TrackStyle, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        // The fields are set one by one on the managed object, so the argument never becomes
        // managed.
        config?.gridSetting?.apply {
            isEnabled = value.isEnabled
            color = value.color
            thickness = value.thickness
        }
    }

    /**
     * updateColor gets only the argument's color. Nothing happens when there is no row or no
     * toolsSetting.
     */
    private fun applyToolsSetting(value: ColoredRealmObject, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        config?.toolsSetting?.updateColor(value.color)
    }

    private fun applySectorViewSettings(value: SectorViewSettings, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        // Nothing happens when sectorViewSettings is absent; no settings object is created here.
        config?.sectorViewSettings?.apply {
            isSectorViewEnabled = value.isSectorViewEnabled
            sectorAngle = value.sectorAngle
        }
    }

    private fun applyEncodedCoordsPassword(value: String, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.encodedCoordsPassword = value
    }

    private fun applyEmptyEncodedCoordsPassword(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.encodedCoordsPassword = ""
    }

    /**
     * apply scopes both writes to the row. this.pin and this.pinType point at the row's fields,
     * not the parameters.
     */
    private fun applyPin(pin: String, pinType: PinType, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.apply {
            this.pin = pin
            this.pinType = pinType.ordinal
        }
    }

    /**
     * Clearing also resets the type, so getPinType reads NOT_SET's ordinal rather than the old
     * type.
     */
    private fun applyEmptyPin(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.apply {
            pin = ""
            pinType = PinType.NOT_SET.ordinal
        }
    }

    private fun applySaveAltitudeFromGpsEnabled(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isSaveAltitudeFromGpsEnabled = enabled
    }

    private fun applyCompassAngleEnabled(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isCompassAngleEnabled = enabled
    }

    private fun applyAllLayersAndObjectsHidden(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.allLayersAndObjectsHidden = enabled
    }

    private fun applyWeatherEnabled(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isWeatherEnabled = enabled
    }

    private fun applyCompassVisible(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isCompassVisible = enabled
    }

    private fun applyBackupFrequency(value: SyncInterval, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.backupFrequency = value.ordinal
    }

    private fun applySupportId(value: String, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.supportId = value
    }

    private fun applyLockTime(value: Int, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.lockTime = value
    }

    private fun applyZeroLockTime(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.lockTime = 0
    }

    private fun applyLastBackupTime(value: Long, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.lastBackupTime = value
    }

    private fun applySearchCoordinatesBySquareMap(value: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.searchCoordinatesBySquareMap = value
    }

    private fun replaceMeasurementLayerPoints(pointList: List<GeolocationPoint>, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()
            ?.layersState
            ?.measurementLayerPoints
            ?.apply {
                // The old points are dropped before the new ones go in, so the list ends up
                // exactly as pointList, with no duplicates carried over.
                clear()
                // Each GeolocationPoint becomes a new RealmGeoPoint, and only latitude and
                // longitude are kept.
                addAll(pointList.map { point ->
                    RealmGeoPoint(point.latitude, point.longitude)
                })
            }
    }

    /**
     * Sets the list field itself to null rather than emptying it element by element.
     */
    private fun applyClearMeasurementLayerPoints(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.layersState?.measurementLayerPoints = null
    }

    private fun replaceOfflineMaps(maps: List<Map>, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()
            ?.offlineMapList
            ?.apply {
                removeAll(this)
                // Each map is inserted at its own index, so the stored order follows the argument.
                maps.forEachIndexed { index, offlineMap ->
                    add(index, offlineMap)
                }
            }
    }

    /**
     * realm is the instance to query and target the one to copy into. The caller passes the
     * transaction's instance and the outer instance.
     */
    private fun applyMapCoordinatesState(
        realm: Realm,
        latitude: Double,
        longitude: Double,
        altitude: Double,
        target: Realm,
    ) {
        // A new state object is copied in on each call and the link is pointed at it. Because this
        // is a safe-call assignment, nothing is copied when the row or layersState is missing.
        realm.where(UserConfiguration::class.java).findFirst()
            ?.layersState
            ?.mapCoordinatesState = target.copyToRealm(
            MapCoordinatesState(
                latitude = latitude,
                longitude = longitude,
                scale = altitude
            )
        )
    }

    /**
     * Works in two passes over the live list. First it unlinks local maps whose url appears
     * nowhere in remoteMaps, then it appends remote maps whose url is still missing. Removing from
     * a RealmList only unlinks the entries; the Map objects themselves are not deleted here.
     */
    private fun syncOfflineMaps(remoteMaps: List<Map>, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            val mapsToRemove = config.offlineMapList.filter { localMap ->
                remoteMaps.none { it.url == localMap.url }
            }
            config.offlineMapList.removeAll(mapsToRemove)

            // The filter is fully evaluated before forEach adds anything. If remoteMaps holds two
            // new maps with the same url, both are appended.
            remoteMaps.filter { remoteMap ->
                config.offlineMapList.none { it.url == remoteMap.url }
            }.forEach { config.offlineMapList.add(it) }
        }
    }

    private fun addOfflineMapIfAbsent(offlineMap: Map, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config?.offlineMapList != null) {
            // Counting every match rather than stopping at the first gives the same yes-or-no
            // result, since only zero matters.
            val found = config.offlineMapList.count { it.url == offlineMap.url }
            if (found == 0) {
                // This changes the caller's object as well as the stored copy.
                offlineMap.enabled = true
                // copyToRealm makes a managed copy, and that copy is what gets linked into the
                // list.
                config.offlineMapList.add(realm.copyToRealm(offlineMap))
            }
        }
    }

    private fun removeOfflineMapByUrl(url: String, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            // Only the first match is unlinked, so other entries with the same url stay.
            val map = config.offlineMapList.firstOrNull { it.url == url }
            if (map != null) {
                config.offlineMapList.remove(map)
            }
        }
    }

    private fun replaceFrontlineMaps(frontlineMaps: List<FrontlineMap>, realm: Realm) {
        // Inside apply, the unqualified frontlineMaps is the parameter, because a parameter
        // shadows the receiver's member. this.frontlineMaps is the row's list.
        realm.where(UserConfiguration::class.java).findFirst()?.apply {
            this.frontlineMaps.clear()
            // Each map is copied in separately and appended in the argument's order after the
            // clear.
            frontlineMaps.forEach { frontlineMap ->
                this.frontlineMaps.add(realm.copyToRealm(frontlineMap))
            }
        }
    }

    private fun applyMapFilterTab(mapFilterTab: MapFilterTab, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.mapFilterTab = mapFilterTab.ordinal
    }

    private fun applyAddElevationMapIfAbsent(elevationMap: ElevationMap, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            val found = config.elevationMapList.count { it.url == elevationMap.url }
            if (found == 0) {
                // Added as passed. A managed RealmList copies an unmanaged object into Realm when
                // it is added.
                config.elevationMapList.add(elevationMap)
            }
        }
    }

    private fun removeElevationMapByUrl(url: String, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            // First match only, as in removeOfflineMapByUrl.
            val map = config.elevationMapList.firstOrNull { it.url == url }
            if (map != null) {
                config.elevationMapList.remove(map)
            }
        }
    }

    private fun applyElevationMapEnabled(enabled: Boolean, url: String, realm: Realm) {
        val map = realm.where(UserConfiguration::class.java)
            .findFirst()
            ?.elevationMapList
            ?.firstOrNull { it.url == url }
        if (map != null) {
            map.enabled = enabled
        }
    }

    private fun syncElevationMaps(remoteMaps: List<ElevationMap>, realm: Realm) {
        val config = realm.where(UserConfiguration::class.java).findFirst()
        if (config != null) {
            // Same two-pass merge as syncOfflineMaps. Local entries whose url is absent from
            // remoteMaps are unlinked first.
            val mapsToRemove = config.elevationMapList.filter { localMap ->
                remoteMaps.none { it.url == localMap.url }
            }
            config.elevationMapList.removeAll(mapsToRemove)

            // Computed before any add, so duplicate new urls in remoteMaps are all appended.
            remoteMaps.filter { remoteMap ->
                config.elevationMapList.none { it.url == remoteMap.url }
            }.forEach { config.elevationMapList.add(it) }
        }
    }

    private fun applyDisableProposeDownload(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.proposeToDownloadOfflineMapIsEnabled = false
    }

    private fun applyMapBackupPromptShown(enabled: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isMapBackupPromptShown = enabled
    }

    private fun applyDisableProposeWatchChart(realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()
            ?.proposeToWatchElevationMeldeRenIsEnabled = false
    }

    private fun applyDownloadingFileType(downloadingFileType: DownloadingFileType, realm: Realm) {
        realm.where(UserConfiguration::class.java)?.findFirst()
            ?.downloadingFileType = downloadingFileType.ordinal
    }

    private fun applyNewDevice(value: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isNewDevice = value
    }

    private fun applyWorkAccount(workAccount: Boolean, realm: Realm) {
        realm.where(UserConfiguration::class.java).findFirst()?.isWorkAccount = workAccount
    }

    /**
     * Returns the instance shared by the observe functions and opens a new default instance only
     * when none is cached or the cached one is closed. A Realm instance may only be used on the
     * thread that opened it, so reuse must stay on that thread.
     */
    private fun openRealm(): Realm {
        // Reads the volatile field once, so the check and the return see the same instance without
        // taking the lock.
        val current = realm
        if (current != null && !current.isClosed) {
            return current
        }

        // Checks again under the lock, so two threads racing past the fast path don't both open an
        // instance and overwrite each other.
        synchronized(this) {
            val existing = realm
            if (existing == null || existing.isClosed) {
                realm = Realm.getDefaultInstance()
            }
            // Safe to force here, because the lock guarantees the field was just set or already
            // held an open instance.
            return realm!!
        }
    }

    /**
     * Closes the Realm instance held by this [UserConfigurationRepository].
     */
    fun close() {
        // Uses the same monitor as openRealm, so a close can't slip in between that method's check
        // and its assignment.
        synchronized(this) {
            val current = realm
            if (current != null && !current.isClosed) {
                current.close()
            }
            // Cleared even if the instance was already closed, so the next openRealm always opens
            // a fresh one.
            realm = null
        }
    }

    /**
     * use closes the instance even when block throws. Any managed object returned from block
     * becomes unusable, which is why the getters copy or map their results inside it.
     */
    private fun <T> withRealm(block: (Realm) -> T): T {
        return Realm.getDefaultInstance().use(block)
    }

    private fun runWrite(block: (Realm) -> Unit) {
        // Each call is its own transaction. If block throws, executeTransaction cancels the
        // changes and the exception reaches the caller.
        withRealm { realm -> realm.executeTransaction { transactionRealm -> block(transactionRealm) } }
    }

    private fun notifyEncodedCoordsPasswordChanged(
        listener: (String) -> Unit,
        configuration: UserConfiguration,
    ) {
        // Skips the callback while the async object hasn't found a row or after the row or
        // instance is gone, since reading fields then would throw.
        if (configuration.isValid) {
            listener(configuration.encodedCoordsPassword)
        }
    }

    private fun notifyCoordinateSystemChanged(
        listener: (CoordinateSystem) -> Unit,
        configuration: UserConfiguration,
    ) {
        if (configuration.isValid) {
            // The same ordinal lookup as getCoordinateSystem. A stored value outside entries
            // throws inside the listener.
            listener(CoordinateSystem.entries[configuration.coordinateSystem])
        }
    }

    /**
     * Holds an observed configuration together with its registered change listener.
     */
    private class ConfigurationListenerHandle(
        private val configuration: UserConfiguration,
        private val listener: RealmChangeListener<UserConfiguration>,
    )
}
