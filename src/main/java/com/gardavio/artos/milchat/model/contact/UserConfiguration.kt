/*
 * Holds one user's app settings as a single Realm-persisted record. It covers coordinate and angle
 * display, theme, lock values, map and layer state, search history, remote configuration and
 * backup options. Choices taken from enums are stored as Int ordinals, and collections are stored
 * as RealmList, so that Realm can persist the whole record. Related objects such as LayersState,
 * RemoteConfiguration and SectorViewSettings are embedded as fields and start as fresh default
 * instances.
 */
package com.gardavio.artos.milchat.model.contact

import grid.CoordinateFormatter
import tools.LayerPresenter
import backup.BackupFrequency

import com.gardavio.artos.milchat.model.AppStartScreen
import com.gardavio.artos.milchat.model.AppTheme
import com.gardavio.artos.milchat.model.CoordinateSystem
import com.gardavio.artos.milchat.model.SectorViewSettings
import com.gardavio.artos.milchat.model.chat.message.ChatMessageLifeTimeMap
import com.gardavio.artos.milchat.model.map.AngleSystem
import com.gardavio.artos.milchat.model.map.ElevationMap
import com.gardavio.artos.milchat.model.map.Map
import com.gardavio.artos.milchat.model.map.MapFilterTab
import com.gardavio.artos.milchat.model.map.OnlineMapType
import com.gardavio.artos.milchat.model.map.SearchHistoryRecordEntity
import com.gardavio.artos.milchat.model.map.layer.LayersState

import io.realm.RealmList
import io.realm.RealmObject

/**
 * The class is open and every constructor parameter has a default because Realm subclasses its
 * model classes and needs a no-argument constructor. On the JVM, Kotlin generates that constructor
 * when all parameters have defaults. Because enum fields hold ordinal numbers, reordering or
 * inserting constants in CoordinateSystem, AppTheme, BackupFrequency or the other enums changes
 * how already saved values are read back.
 */
open class UserConfiguration(
    var coordinateSystem: Int = CoordinateSystem.WGS84.ordinal,
    var angleSystem: Int = AngleSystem.TRUE_AZIMUTH.ordinal,
    var appTheme: Int = AppTheme.Black.ordinal,
    var synchronizedBefore: Boolean = false,
    var pin: String = "",
    var lockTime: Int = 0,
    var chatChatMessageLifeTime: RealmList<ChatMessageLifeTimeMap> = RealmList(),
    var isMapEnabled: Boolean = true,
    var isFeedEnabled: Boolean = true,
    var isWorkAccount: Boolean = false,
    var isNewDevice: Boolean = true,
    var layersState: LayersState = LayersState(),
    var registrationState: Int = RegistrationState.NOT_COMPLETE.ordinal,
    var isWeatherEnabled: Boolean = false,
    var isNearbyEnabled: Boolean = true,
    var downloadingFileType: Int = DownloadingFileType.NEVER.ordinal,
    var remoteConfiguration: RemoteConfiguration = RemoteConfiguration(),
    var supportId: String = "",
    var onlineMapType: Int = OnlineMapType.GOOGLE_MAPS_HYBRID.ordinal,
    var offlineMapList: RealmList<Map> = RealmList(),
    var elevationMapList: RealmList<ElevationMap> = RealmList(),
    var gridSetting: CoordinateFormatter = CoordinateFormatter(),
    var toolsSetting: LayerPresenter = LayerPresenter(),
    var searchCoordinatesBySquareMap: Boolean = false,
    var proposeToWatchElevationMeldeRenIsEnabled: Boolean = true,
    var proposeToDownloadOfflineMapIsEnabled: Boolean = true,
    var searchHistoryRecords: RealmList<SearchHistoryRecordEntity> = RealmList(),
    var sectorViewSettings: SectorViewSettings = SectorViewSettings(),
    var appStartScreen: Int = AppStartScreen.CHAT.ordinal,
    var mapFilterTab: Int = MapFilterTab.LAYERS.ordinal,
    var encodedCoordsPassword: String = "",
    // backup
    var backupPassword: String = "",
    var isMapBackupPromptShown: Boolean = false,
    var backupFrequency: Int = BackupFrequency.NEVER.ordinal,
    var lastBackupTime: Long = 0,
    var allLayersAndObjectsHidden: Boolean = false,
) : RealmObject()
