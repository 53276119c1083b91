/*
 * Maps UserConfiguration objects onto a native table of 41 columns and back. Static methods insert
 * unmanaged objects as rows (z for one, A for a batch), copy them into a realm as managed proxies
 * (t checks ownership and the cache, then r builds the row), and turn managed objects into
 * detached copies down to a depth limit (v). Each instance wraps one row.
 * realm$injectObjectContext fills the proxy state p and the column keys o from a thread-local
 * context that C sets just before construction, and every getter and setter then reads or writes
 * one column through them. Column keys live in the nested a_2, built from the schema that w
 * declares and y returns. Every conversion path threads an identity map from source objects to
 * results and fills it before following links, so an object reached twice maps to one result.
 */
package io.realm;

import com.gardavio.artos.milchat.data.db.entity.chat.message.ChatMessageLifeTimeMap;
import com.gardavio.artos.milchat.data.db.entity.config.RemoteConfiguration;
import com.gardavio.artos.milchat.data.db.entity.config.UserConfiguration;
import com.gardavio.artos.milchat.data.db.entity.map.common.ElevationMap;
import com.gardavio.artos.milchat.data.db.entity.map.common.FrontlineMap;
import com.gardavio.artos.milchat.data.db.entity.map.common.Map;
import com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity;
import com.gardavio.artos.milchat.data.db.entity.map.common.SectorViewSettings;
import com.gardavio.artos.milchat.data.db.entity.map.layer.LayersState;

import grid.GridSetting;
import tools.ToolsSettings;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/** Realm proxy: store UserConfiguration data. */
public class UserConfigurationRealmProxy extends UserConfiguration implements RealmObjectProxy, UserConfigurationRealmProxyInterface {

  /**
   * Built once at class load by w and handed out unchanged by y. Keep it in step with a_2 and with
   * every copy and insert method whenever a property is added or removed.
   */
  private static final OsObjectSchemaInfo v = w();

  /**
   * Column keys for this object's table, read by every getter and setter; assigned only in
   * realm$injectObjectContext, from the column info that C places in the thread-local context.
   */
  private UserConfigurationRealmProxy.a_2 o;
  /**
   * Binds this proxy to its realm and row. It stays null until realm$injectObjectContext runs, and
   * that method returns early once it is set, so the binding happens at most once per instance.
   */
  private ProxyState<UserConfiguration> p;
  /**
   * Lazily created managed view of the chatChatMessageLifeTime list column.
   * realmGet$chatChatMessageLifeTime builds it on first use and returns the same instance after
   * that.
   */
  private RealmList<ChatMessageLifeTimeMap> q;
  /**
   * Cached managed view of the offlineMapList column, filled on the first call to
   * realmGet$offlineMapList.
   */
  private RealmList<Map> r;
  /**
   * Cached managed view of the elevationMapList column, filled on the first call to
   * realmGet$elevationMapList.
   */
  private RealmList<ElevationMap> s;
  /**
   * Cached managed view of the searchHistoryRecords column, filled on the first call to
   * realmGet$searchHistoryRecords.
   */
  private RealmList<SearchHistoryRecordEntity> t;
  /**
   * Cached managed view of the frontlineMaps column, filled on the first call to
   * realmGet$frontlineMaps.
   */
  private RealmList<FrontlineMap> u;

  /**
   * Package-private, so instances come through C. p must already be non-null when this body runs.
   * realm$injectObjectContext is what sets it, from the context C prepares. Marking construction
   * finished switches every setter from its under-construction branch to the managed branch.
   */
  UserConfigurationRealmProxy() {
    p.setConstructionFinished();
  }

  /**
   * Inserts many objects without building proxies. For each object it either reuses an existing
   * row key or creates a row and writes every column, in the same order and with the same rules as
   * z. It records every handled object in cache, so a later item, or a link met during this call,
   * that points to an already handled object reuses its key instead of writing another row.
   */
  public static void A(Realm realm, Iterator<? extends RealmModel> objects,
      java.util.Map<RealmModel, Long> cache) {
    // The table, its native pointer and the column keys are looked up once, before the loop,
    // because they are the same for every object in the batch.
    Table table = realm.getTable(UserConfiguration.class);
    long tableNativePtr = table.getNativePtr();
    UserConfigurationRealmProxy.a_2 columnInfo = (UserConfigurationRealmProxy.a_2) realm.getSchema().getColumnInfo(UserConfiguration.class);
    UserConfiguration object = null;
    while (objects.hasNext()) {
      object = (UserConfiguration) objects.next();
      // An object already in cache was written earlier in this batch or reached through a link, so
      // writing it again would duplicate its row.
      if (cache.containsKey(object)) {
        continue;
      }
      // A live, non-frozen proxy that belongs to a realm with the same file path already has a row
      // here. Only its key is cached, and none of its columns are rewritten. Frozen proxies and
      // proxies from another file fall through and are written as new rows.
      if (object instanceof RealmObjectProxy
          && !RealmObject.isFrozen(object)
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      // The key is cached before any link or list is written. If a linked object leads back to
      // this one, the nested insert then finds the key instead of recursing forever.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      // The trailing false passes isDefault as false for each native write. Integer fields go
      // through nativeSetLong, which is 64-bit, so every int getter value fits.
      Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, object.realmGet$coordinateSystem(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$angleSystem(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.g, objKey, object.realmGet$appTheme(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.h, objKey, object.realmGet$synchronizedBefore(), false);
      String realmGet$pin = object.realmGet$pin();
      // pin is declared nullable in w (its required flag is false), so a null value is stored as
      // an explicit null rather than skipped.
      if (realmGet$pin != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$pin, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.j, objKey, object.realmGet$lockTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$pinType(), false);

      // A list column is edited through an OsList bound to the new row's cell. On a freshly
      // created row that list starts empty.
      OsList chatChatMessageLifeTimeOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.l);
      RealmList<ChatMessageLifeTimeMap> chatChatMessageLifeTimeList = object.realmGet$chatChatMessageLifeTime();
      // Equal sizes let each slot be overwritten in place with setRow. Because the native list is
      // empty here, this branch runs only for an empty source list, and then its loop does
      // nothing.
      if (chatChatMessageLifeTimeList != null && chatChatMessageLifeTimeList.size() == chatChatMessageLifeTimeOsList.size()) {
        int objectsCount = chatChatMessageLifeTimeList.size();
        for (int i = 0; i < objectsCount; i++) {
          ChatMessageLifeTimeMap chatChatMessageLifeTimeItem = chatChatMessageLifeTimeList.get(i);
          // Each element is looked up in cache first. An element already inserted in this batch,
          // or reached earlier through another link, links to its existing row.
          Long cacheItemIndexchatChatMessageLifeTime = cache.get(chatChatMessageLifeTimeItem);
          if (cacheItemIndexchatChatMessageLifeTime == null) {
            // Uncached elements are inserted one at a time by ChatMessageLifeTimeMapRealmProxy.z,
            // passing the same cache, and the key it returns is what the list stores.
            cacheItemIndexchatChatMessageLifeTime = ChatMessageLifeTimeMapRealmProxy.z(realm, chatChatMessageLifeTimeItem, cache);
          }
          chatChatMessageLifeTimeOsList.setRow(i, cacheItemIndexchatChatMessageLifeTime);
        }
      } else {
        // Sizes differ, for example 3 source elements against the empty native list. The list is
        // cleared and rebuilt by appending, so it ends with exactly the source order. A null
        // source list leaves it empty.
        chatChatMessageLifeTimeOsList.removeAll();
        if (chatChatMessageLifeTimeList != null) {
          for (ChatMessageLifeTimeMap chatChatMessageLifeTimeItem : chatChatMessageLifeTimeList) {
            Long cacheItemIndexchatChatMessageLifeTime = cache.get(chatChatMessageLifeTimeItem);
            if (cacheItemIndexchatChatMessageLifeTime == null) {
              cacheItemIndexchatChatMessageLifeTime = ChatMessageLifeTimeMapRealmProxy.z(realm, chatChatMessageLifeTimeItem, cache);
            }
            chatChatMessageLifeTimeOsList.addRow(cacheItemIndexchatChatMessageLifeTime);
          }
        }
      }
      // The four boolean flags are plain required columns, written straight from the source
      // object's getters.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.m, objKey, object.realmGet$isMapEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.n, objKey, object.realmGet$isFeedEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.o, objKey, object.realmGet$isWorkAccount(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.p, objKey, object.realmGet$isNewDevice(), false);

      // A single link is written as the linked row's key. The target is found in cache or inserted
      // through E2_2.z with the same cache.
      LayersState layersStateObj = object.realmGet$layersState();
      if (layersStateObj != null) {
        Long cachelayersState = cache.get(layersStateObj);
        if (cachelayersState == null) {
          cachelayersState = E2_2.z(realm, layersStateObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.q, objKey, cachelayersState, false);
      } else {
        // A null layersState clears the link cell rather than leaving a stale key.
        Table.nativeNullifyLink(tableNativePtr, columnInfo.q, objKey);
      }
      // registrationState and downloadingFileType are int fields widened to the 64-bit column.
      Table.nativeSetLong(tableNativePtr, columnInfo.r, objKey, object.realmGet$registrationState(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.s, objKey, object.realmGet$isWeatherEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.t, objKey, object.realmGet$isNearbyEnabled(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.u, objKey, object.realmGet$downloadingFileType(), false);

      // Same lookup-or-insert pattern as layersState, this time for remoteConfiguration, with
      // Y1_2.z as the nested insert.
      RemoteConfiguration remoteConfigurationObj = object.realmGet$remoteConfiguration();
      if (remoteConfigurationObj != null) {
        Long cacheremoteConfiguration = cache.get(remoteConfigurationObj);
        if (cacheremoteConfiguration == null) {
          cacheremoteConfiguration = Y1_2.z(realm, remoteConfigurationObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.v, objKey, cacheremoteConfiguration, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.v, objKey);
      }
      // supportId is the second nullable string column, handled like pin.
      String realmGet$supportId = object.realmGet$supportId();
      if (realmGet$supportId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.w, objKey, realmGet$supportId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.w, objKey, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.x, objKey, object.realmGet$onlineMapType(), false);

      // offlineMapList follows the same two-branch list write as chatChatMessageLifeTime, with
      // s2_2.z inserting uncached maps.
      OsList offlineMapListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.y);
      RealmList<Map> offlineMapListList = object.realmGet$offlineMapList();
      if (offlineMapListList != null && offlineMapListList.size() == offlineMapListOsList.size()) {
        int objectsCount = offlineMapListList.size();
        for (int i = 0; i < objectsCount; i++) {
          Map offlineMapListItem = offlineMapListList.get(i);
          Long cacheItemIndexofflineMapList = cache.get(offlineMapListItem);
          if (cacheItemIndexofflineMapList == null) {
            cacheItemIndexofflineMapList = s2_2.z(realm, offlineMapListItem, cache);
          }
          offlineMapListOsList.setRow(i, cacheItemIndexofflineMapList);
        }
      } else {
        offlineMapListOsList.removeAll();
        if (offlineMapListList != null) {
          for (Map offlineMapListItem : offlineMapListList) {
            Long cacheItemIndexofflineMapList = cache.get(offlineMapListItem);
            if (cacheItemIndexofflineMapList == null) {
              cacheItemIndexofflineMapList = s2_2.z(realm, offlineMapListItem, cache);
            }
            offlineMapListOsList.addRow(cacheItemIndexofflineMapList);
          }
        }
      }

      // elevationMapList follows the same pattern, with m2_2.z inserting uncached elements.
      OsList elevationMapListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.z);
      RealmList<ElevationMap> elevationMapListList = object.realmGet$elevationMapList();
      if (elevationMapListList != null && elevationMapListList.size() == elevationMapListOsList.size()) {
        int objectsCount = elevationMapListList.size();
        for (int i = 0; i < objectsCount; i++) {
          ElevationMap elevationMapListItem = elevationMapListList.get(i);
          Long cacheItemIndexelevationMapList = cache.get(elevationMapListItem);
          if (cacheItemIndexelevationMapList == null) {
            cacheItemIndexelevationMapList = m2_2.z(realm, elevationMapListItem, cache);
          }
          elevationMapListOsList.setRow(i, cacheItemIndexelevationMapList);
        }
      } else {
        elevationMapListOsList.removeAll();
        if (elevationMapListList != null) {
          for (ElevationMap elevationMapListItem : elevationMapListList) {
            Long cacheItemIndexelevationMapList = cache.get(elevationMapListItem);
            if (cacheItemIndexelevationMapList == null) {
              cacheItemIndexelevationMapList = m2_2.z(realm, elevationMapListItem, cache);
            }
            elevationMapListOsList.addRow(cacheItemIndexelevationMapList);
          }
        }
      }

      // gridSetting is a single link. Its nested insert is A3_2.K, not a method named z.
      GridSetting gridSettingObj = object.realmGet$gridSetting();
      if (gridSettingObj != null) {
        Long cachegridSetting = cache.get(gridSettingObj);
        if (cachegridSetting == null) {
          cachegridSetting = A3_2.K(realm, gridSettingObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.A, objKey, cachegridSetting, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.A, objKey);
      }

      // toolsSetting links to a ToolsSettings row, and uncached targets are inserted through
      // ColoredRealmObjectRealmProxy.C.
      ToolsSettings toolsSettingObj = object.realmGet$toolsSetting();
      if (toolsSettingObj != null) {
        Long cachetoolsSetting = cache.get(toolsSettingObj);
        if (cachetoolsSetting == null) {
          cachetoolsSetting = ColoredRealmObjectRealmProxy.C(realm, toolsSettingObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.B, objKey, cachetoolsSetting, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.B, objKey);
      }
      // These three boolean preferences sit between the toolsSetting link and the
      // searchHistoryRecords list in column order.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.C, objKey, object.realmGet$searchCoordinatesBySquareMap(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.D, objKey, object.realmGet$proposeToWatchElevationMeldeRenIsEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.E, objKey, object.realmGet$proposeToDownloadOfflineMapIsEnabled(), false);

      // searchHistoryRecords uses the same list write, with u2_2.z inserting uncached records.
      OsList searchHistoryRecordsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.F);
      RealmList<SearchHistoryRecordEntity> searchHistoryRecordsList = object.realmGet$searchHistoryRecords();
      if (searchHistoryRecordsList != null && searchHistoryRecordsList.size() == searchHistoryRecordsOsList.size()) {
        int objectsCount = searchHistoryRecordsList.size();
        for (int i = 0; i < objectsCount; i++) {
          SearchHistoryRecordEntity searchHistoryRecordsItem = searchHistoryRecordsList.get(i);
          Long cacheItemIndexsearchHistoryRecords = cache.get(searchHistoryRecordsItem);
          if (cacheItemIndexsearchHistoryRecords == null) {
            cacheItemIndexsearchHistoryRecords = u2_2.z(realm, searchHistoryRecordsItem, cache);
          }
          searchHistoryRecordsOsList.setRow(i, cacheItemIndexsearchHistoryRecords);
        }
      } else {
        searchHistoryRecordsOsList.removeAll();
        if (searchHistoryRecordsList != null) {
          for (SearchHistoryRecordEntity searchHistoryRecordsItem : searchHistoryRecordsList) {
            Long cacheItemIndexsearchHistoryRecords = cache.get(searchHistoryRecordsItem);
            if (cacheItemIndexsearchHistoryRecords == null) {
              cacheItemIndexsearchHistoryRecords = u2_2.z(realm, searchHistoryRecordsItem, cache);
            }
            searchHistoryRecordsOsList.addRow(cacheItemIndexsearchHistoryRecords);
          }
        }
      }

      // sectorViewSettings is a single link, resolved through cache or w2_2.z.
      SectorViewSettings sectorViewSettingsObj = object.realmGet$sectorViewSettings();
      if (sectorViewSettingsObj != null) {
        Long cachesectorViewSettings = cache.get(sectorViewSettingsObj);
        if (cachesectorViewSettings == null) {
          cachesectorViewSettings = w2_2.z(realm, sectorViewSettingsObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.G, objKey, cachesectorViewSettings, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.G, objKey);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.H, objKey, object.realmGet$appStartScreen(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.I, objKey, object.realmGet$mapFilterTab(), false);
      // encodedCoordsPassword and backupPassword are nullable string columns. Each is stored as
      // given, or set to null when the getter returns null.
      String realmGet$encodedCoordsPassword = object.realmGet$encodedCoordsPassword();
      if (realmGet$encodedCoordsPassword != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.J, objKey, realmGet$encodedCoordsPassword, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.J, objKey, false);
      }
      String realmGet$backupPassword = object.realmGet$backupPassword();
      if (realmGet$backupPassword != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.K, objKey, realmGet$backupPassword, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.K, objKey, false);
      }
      // lastBackupTime is a long field, so unlike the int columns it reaches the 64-bit column
      // without widening.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.L, objKey, object.realmGet$isMapBackupPromptShown(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.M, objKey, object.realmGet$backupFrequency(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.N, objKey, object.realmGet$lastBackupTime(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.O, objKey, object.realmGet$allLayersAndObjectsHidden(), false);

      // frontlineMaps is the last list column and uses the same two-branch write, with o2_2.z
      // inserting uncached maps.
      OsList frontlineMapsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.P);
      RealmList<FrontlineMap> frontlineMapsList = object.realmGet$frontlineMaps();
      if (frontlineMapsList != null && frontlineMapsList.size() == frontlineMapsOsList.size()) {
        int objectsCount = frontlineMapsList.size();
        for (int i = 0; i < objectsCount; i++) {
          FrontlineMap frontlineMapsItem = frontlineMapsList.get(i);
          Long cacheItemIndexfrontlineMaps = cache.get(frontlineMapsItem);
          if (cacheItemIndexfrontlineMaps == null) {
            cacheItemIndexfrontlineMaps = o2_2.z(realm, frontlineMapsItem, cache);
          }
          frontlineMapsOsList.setRow(i, cacheItemIndexfrontlineMaps);
        }
      } else {
        frontlineMapsOsList.removeAll();
        if (frontlineMapsList != null) {
          for (FrontlineMap frontlineMapsItem : frontlineMapsList) {
            Long cacheItemIndexfrontlineMaps = cache.get(frontlineMapsItem);
            if (cacheItemIndexfrontlineMaps == null) {
              cacheItemIndexfrontlineMaps = o2_2.z(realm, frontlineMapsItem, cache);
            }
            frontlineMapsOsList.addRow(cacheItemIndexfrontlineMaps);
          }
        }
      }

      // The three trailing boolean columns close the row. After this the loop moves to the next
      // object with nothing returned, because keys are reported only through cache.
      Table.nativeSetBoolean(tableNativePtr, columnInfo.Q, objKey, object.realmGet$isCompassVisible(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.R, objKey, object.realmGet$isCompassAngleEnabled(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.S, objKey, object.realmGet$isSaveAltitudeFromGpsEnabled(), false);
    }
  }

  /**
   * Wraps an existing row in a new proxy. The thread-local context is loaded with the realm, the
   * row, this class's column info, acceptDefaultValue false and no excluded fields; the
   * constructor reads it and the context is cleared. Because defaults are refused, setters called
   * while the proxy is still under construction write nothing.
   */
  static UserConfigurationRealmProxy C(BaseRealm realm, Row row) {
    // Default values are not accepted while building the proxy
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The column info comes from the realm's schema cache, so the proxy uses the keys for the
    // realm's actual table, not keys computed here.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserConfiguration.class), false, Collections.<String> emptyList());
    UserConfigurationRealmProxy obj = new UserConfigurationRealmProxy();
    // Clearing right after construction keeps this context from leaking into the next proxy built
    // on the same thread.
    objectContext.clear();
    return obj;
  }

  /**
   * Creates a new managed row from an unmanaged object. All scalar and string columns go into one
   * OsObjectBuilder and are committed together by createNewObject. Links and lists are then set
   * through the new proxy's own setters. Nested objects are copied through their own proxies' t
   * methods, which share the same cache, and update and flags are passed through to those calls.
   */
  public static UserConfiguration r(Realm realm, UserConfigurationRealmProxy.a_2 columnInfo,
      UserConfiguration newObject, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // A source already copied in this pass returns the proxy made for it, so shared or cyclic
    // references end up pointing at one row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (UserConfiguration) cachedRealmObject;
    }

    Table table = realm.getTable(UserConfiguration.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // Builder calls mirror the column order of w but skip link and list columns, which must point
    // at rows that exist first.
    builder.addInteger(columnInfo.e, newObject.realmGet$coordinateSystem());
    builder.addInteger(columnInfo.f, newObject.realmGet$angleSystem());
    builder.addInteger(columnInfo.g, newObject.realmGet$appTheme());
    builder.addBoolean(columnInfo.h, newObject.realmGet$synchronizedBefore());
    // addString takes the value as returned, so a null pin is stored as null in this nullable
    // column.
    builder.addString(columnInfo.i, newObject.realmGet$pin());
    builder.addInteger(columnInfo.j, newObject.realmGet$lockTime());
    builder.addInteger(columnInfo.k, newObject.realmGet$pinType());
    builder.addBoolean(columnInfo.m, newObject.realmGet$isMapEnabled());
    builder.addBoolean(columnInfo.n, newObject.realmGet$isFeedEnabled());
    builder.addBoolean(columnInfo.o, newObject.realmGet$isWorkAccount());
    builder.addBoolean(columnInfo.p, newObject.realmGet$isNewDevice());
    builder.addInteger(columnInfo.r, newObject.realmGet$registrationState());
    builder.addBoolean(columnInfo.s, newObject.realmGet$isWeatherEnabled());
    builder.addBoolean(columnInfo.t, newObject.realmGet$isNearbyEnabled());
    builder.addInteger(columnInfo.u, newObject.realmGet$downloadingFileType());
    builder.addString(columnInfo.w, newObject.realmGet$supportId());
    builder.addInteger(columnInfo.x, newObject.realmGet$onlineMapType());
    builder.addBoolean(columnInfo.C, newObject.realmGet$searchCoordinatesBySquareMap());
    builder.addBoolean(columnInfo.D, newObject.realmGet$proposeToWatchElevationMeldeRenIsEnabled());
    builder.addBoolean(columnInfo.E, newObject.realmGet$proposeToDownloadOfflineMapIsEnabled());
    builder.addInteger(columnInfo.H, newObject.realmGet$appStartScreen());
    builder.addInteger(columnInfo.I, newObject.realmGet$mapFilterTab());
    builder.addString(columnInfo.J, newObject.realmGet$encodedCoordsPassword());
    builder.addString(columnInfo.K, newObject.realmGet$backupPassword());
    builder.addBoolean(columnInfo.L, newObject.realmGet$isMapBackupPromptShown());
    builder.addInteger(columnInfo.M, newObject.realmGet$backupFrequency());
    builder.addInteger(columnInfo.N, newObject.realmGet$lastBackupTime());
    builder.addBoolean(columnInfo.O, newObject.realmGet$allLayersAndObjectsHidden());
    builder.addBoolean(columnInfo.Q, newObject.realmGet$isCompassVisible());
    builder.addBoolean(columnInfo.R, newObject.realmGet$isCompassAngleEnabled());
    builder.addBoolean(columnInfo.S, newObject.realmGet$isSaveAltitudeFromGpsEnabled());
    // createNewObject writes the row and C wraps it. The proxy's construction is finished by the
    // time it returns, so the realmSet$ calls below take the managed branch and write immediately.
    UserConfigurationRealmProxy realmObjectCopy = C(realm, builder.createNewObject());
    // The new proxy is cached before any nested copy starts. A nested object that links back here
    // resolves to this proxy instead of starting a second copy.
    cache.put(newObject, realmObjectCopy);

    // A null source list leaves the new row's list untouched. A non-null list replaces its
    // contents after clear.
    RealmList<ChatMessageLifeTimeMap> chatChatMessageLifeTimeList = newObject.realmGet$chatChatMessageLifeTime();
    if (chatChatMessageLifeTimeList != null) {
      RealmList<ChatMessageLifeTimeMap> chatChatMessageLifeTimeRealmList = realmObjectCopy.realmGet$chatChatMessageLifeTime();
      chatChatMessageLifeTimeRealmList.clear();
      for (int i = 0; i < chatChatMessageLifeTimeList.size(); i++) {
        ChatMessageLifeTimeMap chatChatMessageLifeTimeItem = chatChatMessageLifeTimeList.get(i);
        // Cache values are proxies here, not keys, so a cached element is added directly as a
        // managed object.
        ChatMessageLifeTimeMap cacheChatChatMessageLifeTime = (ChatMessageLifeTimeMap) cache.get(chatChatMessageLifeTimeItem);
        if (cacheChatChatMessageLifeTime != null) {
          chatChatMessageLifeTimeRealmList.add(cacheChatChatMessageLifeTime);
        } else {
          // Uncached elements are copied through ChatMessageLifeTimeMapRealmProxy.t with that
          // class's column info from the schema, and the managed result is appended.
          chatChatMessageLifeTimeRealmList.add(ChatMessageLifeTimeMapRealmProxy.t(realm, (ChatMessageLifeTimeMapRealmProxy.a_2) realm.getSchema().getColumnInfo(ChatMessageLifeTimeMap.class), chatChatMessageLifeTimeItem, update, cache, flags));
        }
      }
    }

    // A null link is written as null explicitly. A cached target is reused, and anything else is
    // copied through E2_2.t before being linked.
    LayersState layersStateObj = newObject.realmGet$layersState();
    if (layersStateObj == null) {
      realmObjectCopy.realmSet$layersState(null);
    } else {
      LayersState cachelayersState = (LayersState) cache.get(layersStateObj);
      if (cachelayersState != null) {
        realmObjectCopy.realmSet$layersState(cachelayersState);
      } else {
        realmObjectCopy.realmSet$layersState(E2_2.t(realm, (E2_2.a_2) realm.getSchema().getColumnInfo(LayersState.class), layersStateObj, update, cache, flags));
      }
    }

    // remoteConfiguration follows the same three cases, with Y1_2.t handling uncached targets.
    RemoteConfiguration remoteConfigurationObj = newObject.realmGet$remoteConfiguration();
    if (remoteConfigurationObj == null) {
      realmObjectCopy.realmSet$remoteConfiguration(null);
    } else {
      RemoteConfiguration cacheremoteConfiguration = (RemoteConfiguration) cache.get(remoteConfigurationObj);
      if (cacheremoteConfiguration != null) {
        realmObjectCopy.realmSet$remoteConfiguration(cacheremoteConfiguration);
      } else {
        realmObjectCopy.realmSet$remoteConfiguration(Y1_2.t(realm, (Y1_2.a_2) realm.getSchema().getColumnInfo(RemoteConfiguration.class), remoteConfigurationObj, update, cache, flags));
      }
    }

    // offlineMapList repeats the clear-and-append copy, with s2_2.t copying uncached maps.
    RealmList<Map> offlineMapListList = newObject.realmGet$offlineMapList();
    if (offlineMapListList != null) {
      RealmList<Map> offlineMapListRealmList = realmObjectCopy.realmGet$offlineMapList();
      offlineMapListRealmList.clear();
      for (int i = 0; i < offlineMapListList.size(); i++) {
        Map offlineMapListItem = offlineMapListList.get(i);
        Map cacheOfflineMapList = (Map) cache.get(offlineMapListItem);
        if (cacheOfflineMapList != null) {
          offlineMapListRealmList.add(cacheOfflineMapList);
        } else {
          offlineMapListRealmList.add(s2_2.t(realm, (s2_2.a_2) realm.getSchema().getColumnInfo(Map.class), offlineMapListItem, update, cache, flags));
        }
      }
    }

    // elevationMapList repeats the same copy, with m2_2.t copying uncached elements.
    RealmList<ElevationMap> elevationMapListList = newObject.realmGet$elevationMapList();
    if (elevationMapListList != null) {
      RealmList<ElevationMap> elevationMapListRealmList = realmObjectCopy.realmGet$elevationMapList();
      elevationMapListRealmList.clear();
      for (int i = 0; i < elevationMapListList.size(); i++) {
        ElevationMap elevationMapListItem = elevationMapListList.get(i);
        ElevationMap cacheElevationMapList = (ElevationMap) cache.get(elevationMapListItem);
        if (cacheElevationMapList != null) {
          elevationMapListRealmList.add(cacheElevationMapList);
        } else {
          elevationMapListRealmList.add(m2_2.t(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(ElevationMap.class), elevationMapListItem, update, cache, flags));
        }
      }
    }

    // gridSetting is copied through A3_2.z when it is not already cached.
    GridSetting gridSettingObj = newObject.realmGet$gridSetting();
    if (gridSettingObj == null) {
      realmObjectCopy.realmSet$gridSetting(null);
    } else {
      GridSetting cachegridSetting = (GridSetting) cache.get(gridSettingObj);
      if (cachegridSetting != null) {
        realmObjectCopy.realmSet$gridSetting(cachegridSetting);
      } else {
        realmObjectCopy.realmSet$gridSetting(A3_2.z(realm, (A3_2.a_2) realm.getSchema().getColumnInfo(GridSetting.class), gridSettingObj, update, cache, flags));
      }
    }

    // toolsSetting is copied through ColoredRealmObjectRealmProxy.v when uncached.
    ToolsSettings toolsSettingObj = newObject.realmGet$toolsSetting();
    if (toolsSettingObj == null) {
      realmObjectCopy.realmSet$toolsSetting(null);
    } else {
      ToolsSettings cachetoolsSetting = (ToolsSettings) cache.get(toolsSettingObj);
      if (cachetoolsSetting != null) {
        realmObjectCopy.realmSet$toolsSetting(cachetoolsSetting);
      } else {
        realmObjectCopy.realmSet$toolsSetting(ColoredRealmObjectRealmProxy.v(realm, (ColoredRealmObjectRealmProxy.a_2) realm.getSchema().getColumnInfo(ToolsSettings.class), toolsSettingObj, update, cache, flags));
      }
    }

    // searchHistoryRecords repeats the list copy, with u2_2.t for uncached records.
    RealmList<SearchHistoryRecordEntity> searchHistoryRecordsList = newObject.realmGet$searchHistoryRecords();
    if (searchHistoryRecordsList != null) {
      RealmList<SearchHistoryRecordEntity> searchHistoryRecordsRealmList = realmObjectCopy.realmGet$searchHistoryRecords();
      searchHistoryRecordsRealmList.clear();
      for (int i = 0; i < searchHistoryRecordsList.size(); i++) {
        SearchHistoryRecordEntity searchHistoryRecordsItem = searchHistoryRecordsList.get(i);
        SearchHistoryRecordEntity cacheSearchHistoryRecords = (SearchHistoryRecordEntity) cache.get(searchHistoryRecordsItem);
        if (cacheSearchHistoryRecords != null) {
          searchHistoryRecordsRealmList.add(cacheSearchHistoryRecords);
        } else {
          searchHistoryRecordsRealmList.add(u2_2.t(realm, (u2_2.a_2) realm.getSchema().getColumnInfo(SearchHistoryRecordEntity.class), searchHistoryRecordsItem, update, cache, flags));
        }
      }
    }

    // sectorViewSettings is linked to a cached proxy or to the result of w2_2.t.
    SectorViewSettings sectorViewSettingsObj = newObject.realmGet$sectorViewSettings();
    if (sectorViewSettingsObj == null) {
      realmObjectCopy.realmSet$sectorViewSettings(null);
    } else {
      SectorViewSettings cachesectorViewSettings = (SectorViewSettings) cache.get(sectorViewSettingsObj);
      if (cachesectorViewSettings != null) {
        realmObjectCopy.realmSet$sectorViewSettings(cachesectorViewSettings);
      } else {
        realmObjectCopy.realmSet$sectorViewSettings(w2_2.t(realm, (w2_2.a_2) realm.getSchema().getColumnInfo(SectorViewSettings.class), sectorViewSettingsObj, update, cache, flags));
      }
    }

    // frontlineMaps is the last list copied, with o2_2.t for uncached maps.
    RealmList<FrontlineMap> frontlineMapsList = newObject.realmGet$frontlineMaps();
    if (frontlineMapsList != null) {
      RealmList<FrontlineMap> frontlineMapsRealmList = realmObjectCopy.realmGet$frontlineMaps();
      frontlineMapsRealmList.clear();
      for (int i = 0; i < frontlineMapsList.size(); i++) {
        FrontlineMap frontlineMapsItem = frontlineMapsList.get(i);
        FrontlineMap cacheFrontlineMaps = (FrontlineMap) cache.get(frontlineMapsItem);
        if (cacheFrontlineMaps != null) {
          frontlineMapsRealmList.add(cacheFrontlineMaps);
        } else {
          frontlineMapsRealmList.add(o2_2.t(realm, (o2_2.a_2) realm.getSchema().getColumnInfo(FrontlineMap.class), frontlineMapsItem, update, cache, flags));
        }
      }
    }
    // The result is the managed proxy, not the argument. Callers must use it to see the stored
    // row.
    return realmObjectCopy;
  }

  /**
   * Entry point for copying into a realm. It returns the argument itself when it is already a live
   * proxy in this realm's file, refuses proxies owned by another thread, reuses a cached copy when
   * there is one, and otherwise delegates to r.
   */
  public static UserConfiguration t(Realm realm, UserConfigurationRealmProxy.a_2 columnInfo,
      UserConfiguration object, boolean update, java.util.Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Only live, non-frozen proxies with a realm take the shortcut. Unmanaged and frozen objects
    // skip it and are copied.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // A proxy belongs to the thread that opened its realm. A proxy opened on another thread
      // throws IllegalArgumentException here rather than being read across threads.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same file path means the object already lives in this realm, so it is returned with no
      // copy made. A proxy from a different file on this thread falls through and is copied.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // A hit means this source was already copied earlier in the same pass, for example through a
    // shared link.
    RealmModel realmObject = cache.get(object);
    if (realmObject != null) {
      return (UserConfiguration) realmObject;
    }

    return r(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Builds this class's column-key holder from a schema snapshot. It is called once per schema,
   * and the a_2 constructor does the lookups.
   */
  public static UserConfigurationRealmProxy.a_2 u(OsSchemaInfo schemaInfo) {
    return new UserConfigurationRealmProxy.a_2(schemaInfo);
  }

  /**
   * Produces an unmanaged copy of a managed object. Scalars are copied at every depth, while list
   * fields are copied only while currentDepth is below maxDepth. Single links are handed to the
   * linked class's copier at currentDepth + 1, which leaves the cutoff to that callee. The cache
   * maps each source to its copy and the shallowest depth it was filled at.
   */
  public static UserConfiguration v(UserConfiguration realmObject, int currentDepth,
      int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // A null source, or a call already past maxDepth, gives null, so the caller stores null for
    // that link or list element.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // The cache lets two paths reaching the same source share one detached object instead of two
    // independent copies.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    UserConfiguration unmanagedObject;
    if (cachedObject == null) {
      // Reachable - Create new copy
      unmanagedObject = new UserConfiguration();
      // Recording the copy before filling it lets a cycle back to this object return the same,
      // partly filled instance.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Update existing copy with fresher data
      if (currentDepth >= cachedObject.minDepth) {
        // The existing copy was filled at this depth or shallower, so it already holds at least as
        // much of the graph as this call could add.
        return (UserConfiguration) cachedObject.object;
      }
      unmanagedObject = (UserConfiguration) cachedObject.object;
      // Reached closer to the root than before. For example, first met at depth 3 with maxDepth 3
      // its lists were null. Met again at depth 1, it is refilled below with lists, and minDepth
      // drops to 1.
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$coordinateSystem(realmObject.realmGet$coordinateSystem());
    unmanagedObject.realmSet$angleSystem(realmObject.realmGet$angleSystem());
    unmanagedObject.realmSet$appTheme(realmObject.realmGet$appTheme());
    unmanagedObject.realmSet$synchronizedBefore(realmObject.realmGet$synchronizedBefore());
    unmanagedObject.realmSet$pin(realmObject.realmGet$pin());
    unmanagedObject.realmSet$lockTime(realmObject.realmGet$lockTime());
    unmanagedObject.realmSet$pinType(realmObject.realmGet$pinType());

    // Deep copy of chatChatMessageLifeTime
    if (currentDepth == maxDepth) {
      // At the depth limit the list is set to null, not an empty list, so a null in the copy marks
      // a cut-off list.
      unmanagedObject.realmSet$chatChatMessageLifeTime(null);
    } else {
      RealmList<ChatMessageLifeTimeMap> managedchatChatMessageLifeTimeList = realmObject.realmGet$chatChatMessageLifeTime();
      RealmList<ChatMessageLifeTimeMap> unmanagedchatChatMessageLifeTimeList = new RealmList<ChatMessageLifeTimeMap>();
      unmanagedObject.realmSet$chatChatMessageLifeTime(unmanagedchatChatMessageLifeTimeList);
      // Each element is copied one level deeper. With maxDepth 2, a list read at depth 1 copies
      // its elements at depth 2, and those elements then get null lists of their own.
      int nextDepth = currentDepth + 1;
      int size = managedchatChatMessageLifeTimeList.size();
      for (int i = 0; i < size; i++) {
        // Elements are copied by ChatMessageLifeTimeMapRealmProxy.v with the shared cache, and
        // each result is appended in order.
        ChatMessageLifeTimeMap item = ChatMessageLifeTimeMapRealmProxy.v(managedchatChatMessageLifeTimeList.get(i), nextDepth, maxDepth, cache);
        unmanagedchatChatMessageLifeTimeList.add(item);
      }
    }

    // The plain flags copy directly, because getter values need no depth handling.
    unmanagedObject.realmSet$isMapEnabled(realmObject.realmGet$isMapEnabled());
    unmanagedObject.realmSet$isFeedEnabled(realmObject.realmGet$isFeedEnabled());
    unmanagedObject.realmSet$isWorkAccount(realmObject.realmGet$isWorkAccount());
    unmanagedObject.realmSet$isNewDevice(realmObject.realmGet$isNewDevice());

    // Deep copy of layersState
    unmanagedObject.realmSet$layersState(E2_2.v(realmObject.realmGet$layersState(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$registrationState(realmObject.realmGet$registrationState());
    unmanagedObject.realmSet$isWeatherEnabled(realmObject.realmGet$isWeatherEnabled());
    unmanagedObject.realmSet$isNearbyEnabled(realmObject.realmGet$isNearbyEnabled());
    unmanagedObject.realmSet$downloadingFileType(realmObject.realmGet$downloadingFileType());

    // Deep copy of remoteConfiguration
    unmanagedObject.realmSet$remoteConfiguration(Y1_2.v(realmObject.realmGet$remoteConfiguration(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$supportId(realmObject.realmGet$supportId());
    unmanagedObject.realmSet$onlineMapType(realmObject.realmGet$onlineMapType());

    // Deep copy of offlineMapList
    if (currentDepth == maxDepth) {
      // offlineMapList gets the same depth cutoff as the chat list.
      unmanagedObject.realmSet$offlineMapList(null);
    } else {
      // The unmanaged list is attached to the copy before it is filled, so the copy refers to the
      // same list instance that receives the elements.
      RealmList<Map> managedofflineMapListList = realmObject.realmGet$offlineMapList();
      RealmList<Map> unmanagedofflineMapListList = new RealmList<Map>();
      unmanagedObject.realmSet$offlineMapList(unmanagedofflineMapListList);
      int nextDepth = currentDepth + 1;
      int size = managedofflineMapListList.size();
      for (int i = 0; i < size; i++) {
        Map item = s2_2.v(managedofflineMapListList.get(i), nextDepth, maxDepth, cache);
        unmanagedofflineMapListList.add(item);
      }
    }

    // Deep copy of elevationMapList
    if (currentDepth == maxDepth) {
      // elevationMapList is cut off at maxDepth too, and below it each element is copied by
      // m2_2.v.
      unmanagedObject.realmSet$elevationMapList(null);
    } else {
      RealmList<ElevationMap> managedelevationMapListList = realmObject.realmGet$elevationMapList();
      RealmList<ElevationMap> unmanagedelevationMapListList = new RealmList<ElevationMap>();
      unmanagedObject.realmSet$elevationMapList(unmanagedelevationMapListList);
      int nextDepth = currentDepth + 1;
      int size = managedelevationMapListList.size();
      for (int i = 0; i < size; i++) {
        ElevationMap item = m2_2.v(managedelevationMapListList.get(i), nextDepth, maxDepth, cache);
        unmanagedelevationMapListList.add(item);
      }
    }

    // Deep copy of gridSetting
    unmanagedObject.realmSet$gridSetting(A3_2.C(realmObject.realmGet$gridSetting(), currentDepth + 1, maxDepth, cache));

    // Deep copy of toolsSetting
    unmanagedObject.realmSet$toolsSetting(ColoredRealmObjectRealmProxy.y(realmObject.realmGet$toolsSetting(), currentDepth + 1, maxDepth, cache));
    // These flags are copied as plain values between the toolsSetting link and the
    // searchHistoryRecords list.
    unmanagedObject.realmSet$searchCoordinatesBySquareMap(realmObject.realmGet$searchCoordinatesBySquareMap());
    unmanagedObject.realmSet$proposeToWatchElevationMeldeRenIsEnabled(realmObject.realmGet$proposeToWatchElevationMeldeRenIsEnabled());
    unmanagedObject.realmSet$proposeToDownloadOfflineMapIsEnabled(realmObject.realmGet$proposeToDownloadOfflineMapIsEnabled());

    // Deep copy of searchHistoryRecords
    if (currentDepth == maxDepth) {
      // searchHistoryRecords is cut off or copied element by element through u2_2.v.
      unmanagedObject.realmSet$searchHistoryRecords(null);
    } else {
      RealmList<SearchHistoryRecordEntity> managedsearchHistoryRecordsList = realmObject.realmGet$searchHistoryRecords();
      RealmList<SearchHistoryRecordEntity> unmanagedsearchHistoryRecordsList = new RealmList<SearchHistoryRecordEntity>();
      unmanagedObject.realmSet$searchHistoryRecords(unmanagedsearchHistoryRecordsList);
      int nextDepth = currentDepth + 1;
      int size = managedsearchHistoryRecordsList.size();
      for (int i = 0; i < size; i++) {
        SearchHistoryRecordEntity item = u2_2.v(managedsearchHistoryRecordsList.get(i), nextDepth, maxDepth, cache);
        unmanagedsearchHistoryRecordsList.add(item);
      }
    }

    // Deep copy of sectorViewSettings
    unmanagedObject.realmSet$sectorViewSettings(w2_2.v(realmObject.realmGet$sectorViewSettings(), currentDepth + 1, maxDepth, cache));
    // appStartScreen, mapFilterTab, both nullable strings and the backup settings copy directly.
    // Null strings stay null.
    unmanagedObject.realmSet$appStartScreen(realmObject.realmGet$appStartScreen());
    unmanagedObject.realmSet$mapFilterTab(realmObject.realmGet$mapFilterTab());
    unmanagedObject.realmSet$encodedCoordsPassword(realmObject.realmGet$encodedCoordsPassword());
    unmanagedObject.realmSet$backupPassword(realmObject.realmGet$backupPassword());
    unmanagedObject.realmSet$isMapBackupPromptShown(realmObject.realmGet$isMapBackupPromptShown());
    unmanagedObject.realmSet$backupFrequency(realmObject.realmGet$backupFrequency());
    unmanagedObject.realmSet$lastBackupTime(realmObject.realmGet$lastBackupTime());
    unmanagedObject.realmSet$allLayersAndObjectsHidden(realmObject.realmGet$allLayersAndObjectsHidden());

    // Deep copy of frontlineMaps
    if (currentDepth == maxDepth) {
      // frontlineMaps is the last list with the depth cutoff, copied through o2_2.v below it.
      unmanagedObject.realmSet$frontlineMaps(null);
    } else {
      RealmList<FrontlineMap> managedfrontlineMapsList = realmObject.realmGet$frontlineMaps();
      RealmList<FrontlineMap> unmanagedfrontlineMapsList = new RealmList<FrontlineMap>();
      unmanagedObject.realmSet$frontlineMaps(unmanagedfrontlineMapsList);
      int nextDepth = currentDepth + 1;
      int size = managedfrontlineMapsList.size();
      for (int i = 0; i < size; i++) {
        FrontlineMap item = o2_2.v(managedfrontlineMapsList.get(i), nextDepth, maxDepth, cache);
        unmanagedfrontlineMapsList.add(item);
      }
    }

    // The closing compass and altitude flags are plain copies.
    unmanagedObject.realmSet$isCompassVisible(realmObject.realmGet$isCompassVisible());
    unmanagedObject.realmSet$isCompassAngleEnabled(realmObject.realmGet$isCompassAngleEnabled());
    unmanagedObject.realmSet$isSaveAltitudeFromGpsEnabled(realmObject.realmGet$isSaveAltitudeFromGpsEnabled());

    // The detached object is also held in cache. Later calls in the same pass may return it
    // unchanged or fill it further.
    return unmanagedObject;
  }

  /**
   * Declares the table for UserConfiguration: 41 persisted properties and no computed ones,
   * matching super(41) in a_2. The three booleans of each addPersistedProperty are primary key,
   * indexed and required. No property is a key or indexed here, and only the string columns are
   * optional.
   */
  private static OsObjectSchemaInfo w() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserConfiguration", false, 41, 0);
    // Integer and boolean columns are declared required, so they can never hold null. That is why
    // insert and copy paths write them without null checks.
    builder.addPersistedProperty("", "coordinateSystem", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "angleSystem", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "appTheme", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "synchronizedBefore", RealmFieldType.BOOLEAN, false, false, true);
    // The string columns (pin, supportId, encodedCoordsPassword, backupPassword) are the only ones
    // declared not required. Every writer therefore branches between a string and an explicit null
    // for them.
    builder.addPersistedProperty("", "pin", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "lockTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "pinType", RealmFieldType.INTEGER, false, false, true);
    // List links name the target class's table. The five lists are chatChatMessageLifeTime,
    // offlineMapList, elevationMapList, searchHistoryRecords and frontlineMaps.
    builder.addPersistedLinkProperty("", "chatChatMessageLifeTime", RealmFieldType.LIST, "ChatMessageLifeTimeMap");
    builder.addPersistedProperty("", "isMapEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isFeedEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isWorkAccount", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isNewDevice", RealmFieldType.BOOLEAN, false, false, true);
    // Object links (layersState, remoteConfiguration, gridSetting, toolsSetting,
    // sectorViewSettings) hold one row key or null.
    builder.addPersistedLinkProperty("", "layersState", RealmFieldType.OBJECT, "LayersState");
    builder.addPersistedProperty("", "registrationState", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "isWeatherEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isNearbyEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "downloadingFileType", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("", "remoteConfiguration", RealmFieldType.OBJECT, "RemoteConfiguration");
    builder.addPersistedProperty("", "supportId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "onlineMapType", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("", "offlineMapList", RealmFieldType.LIST, "Map");
    builder.addPersistedLinkProperty("", "elevationMapList", RealmFieldType.LIST, "ElevationMap");
    builder.addPersistedLinkProperty("", "gridSetting", RealmFieldType.OBJECT, "GridSetting");
    // The property is named toolsSetting but links to the ToolsSettings table, and the same
    // pairing appears in the copy code.
    builder.addPersistedLinkProperty("", "toolsSetting", RealmFieldType.OBJECT, "ToolsSettings");
    builder.addPersistedProperty("", "searchCoordinatesBySquareMap", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "proposeToWatchElevationMeldeRenIsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "proposeToDownloadOfflineMapIsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedLinkProperty("", "searchHistoryRecords", RealmFieldType.LIST, "SearchHistoryRecordEntity");
    builder.addPersistedLinkProperty("", "sectorViewSettings", RealmFieldType.OBJECT, "SectorViewSettings");
    builder.addPersistedProperty("", "appStartScreen", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "mapFilterTab", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "encodedCoordsPassword", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "backupPassword", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "isMapBackupPromptShown", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "backupFrequency", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "lastBackupTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "allLayersAndObjectsHidden", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedLinkProperty("", "frontlineMaps", RealmFieldType.LIST, "FrontlineMap");
    builder.addPersistedProperty("", "isCompassVisible", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isCompassAngleEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "isSaveAltitudeFromGpsEnabled", RealmFieldType.BOOLEAN, false, false, true);
    return builder.build();
  }

  /**
   * Returns the schema built by w at class load, so every call sees the same instance.
   */
  public static OsObjectSchemaInfo y() {
    return v;
  }

  /**
   * Inserts one object and returns its row key. A live proxy already stored in this realm's file
   * returns its own key and writes nothing. Otherwise it creates a row, caches the key and writes
   * every column, with nested inserts for links and list elements.
   */
  public static long z(Realm realm, UserConfiguration object, java.util.Map<RealmModel, Long> cache) {
    // Unlike A, this does not check cache for the object itself. Callers such as A look it up
    // before calling.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      // The existing row is left exactly as stored, so edits held by the proxy are already in it
      // and nothing is rewritten.
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(UserConfiguration.class);
    long tableNativePtr = table.getNativePtr();
    UserConfigurationRealmProxy.a_2 columnInfo = (UserConfigurationRealmProxy.a_2) realm.getSchema().getColumnInfo(UserConfiguration.class);
    long objKey = OsObject.createRow(table);
    // Caching the key before writing links lets a cycle that comes back to this object reuse the
    // key.
    cache.put(object, objKey);
    Table.nativeSetLong(tableNativePtr, columnInfo.e, objKey, object.realmGet$coordinateSystem(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, object.realmGet$angleSystem(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.g, objKey, object.realmGet$appTheme(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.h, objKey, object.realmGet$synchronizedBefore(), false);
    String realmGet$pin = object.realmGet$pin();
    if (realmGet$pin != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$pin, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.j, objKey, object.realmGet$lockTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.k, objKey, object.realmGet$pinType(), false);

    // The new row's list begins empty, so the usual path is removeAll followed by one addRow per
    // element.
    OsList chatChatMessageLifeTimeOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.l);
    RealmList<ChatMessageLifeTimeMap> chatChatMessageLifeTimeList = object.realmGet$chatChatMessageLifeTime();
    // Equal sizes happen only for an empty source list here, because the native list on a new row
    // has no elements.
    if (chatChatMessageLifeTimeList != null && chatChatMessageLifeTimeList.size() == chatChatMessageLifeTimeOsList.size()) {
      int objects = chatChatMessageLifeTimeList.size();
      for (int i = 0; i < objects; i++) {
        ChatMessageLifeTimeMap chatChatMessageLifeTimeItem = chatChatMessageLifeTimeList.get(i);
        Long cacheItemIndexchatChatMessageLifeTime = cache.get(chatChatMessageLifeTimeItem);
        if (cacheItemIndexchatChatMessageLifeTime == null) {
          cacheItemIndexchatChatMessageLifeTime = ChatMessageLifeTimeMapRealmProxy.z(realm, chatChatMessageLifeTimeItem, cache);
        }
        chatChatMessageLifeTimeOsList.setRow(i, cacheItemIndexchatChatMessageLifeTime);
      }
    } else {
      // Clearing is a no-op on a new row but keeps the rebuild correct regardless of the list's
      // prior contents.
      chatChatMessageLifeTimeOsList.removeAll();
      if (chatChatMessageLifeTimeList != null) {
        for (ChatMessageLifeTimeMap chatChatMessageLifeTimeItem : chatChatMessageLifeTimeList) {
          Long cacheItemIndexchatChatMessageLifeTime = cache.get(chatChatMessageLifeTimeItem);
          if (cacheItemIndexchatChatMessageLifeTime == null) {
            cacheItemIndexchatChatMessageLifeTime = ChatMessageLifeTimeMapRealmProxy.z(realm, chatChatMessageLifeTimeItem, cache);
          }
          chatChatMessageLifeTimeOsList.addRow(cacheItemIndexchatChatMessageLifeTime);
        }
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.m, objKey, object.realmGet$isMapEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.n, objKey, object.realmGet$isFeedEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.o, objKey, object.realmGet$isWorkAccount(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.p, objKey, object.realmGet$isNewDevice(), false);

    // A cached key means the layersState target already has a row from this pass. Otherwise E2_2.z
    // inserts it.
    LayersState layersStateObj = object.realmGet$layersState();
    if (layersStateObj != null) {
      Long cachelayersState = cache.get(layersStateObj);
      if (cachelayersState == null) {
        cachelayersState = E2_2.z(realm, layersStateObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.q, objKey, cachelayersState, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.q, objKey);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.r, objKey, object.realmGet$registrationState(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.s, objKey, object.realmGet$isWeatherEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.t, objKey, object.realmGet$isNearbyEnabled(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.u, objKey, object.realmGet$downloadingFileType(), false);

    RemoteConfiguration remoteConfigurationObj = object.realmGet$remoteConfiguration();
    if (remoteConfigurationObj != null) {
      Long cacheremoteConfiguration = cache.get(remoteConfigurationObj);
      if (cacheremoteConfiguration == null) {
        cacheremoteConfiguration = Y1_2.z(realm, remoteConfigurationObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.v, objKey, cacheremoteConfiguration, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.v, objKey);
    }
    String realmGet$supportId = object.realmGet$supportId();
    if (realmGet$supportId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.w, objKey, realmGet$supportId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.w, objKey, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.x, objKey, object.realmGet$onlineMapType(), false);

    OsList offlineMapListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.y);
    RealmList<Map> offlineMapListList = object.realmGet$offlineMapList();
    if (offlineMapListList != null && offlineMapListList.size() == offlineMapListOsList.size()) {
      int objects = offlineMapListList.size();
      for (int i = 0; i < objects; i++) {
        Map offlineMapListItem = offlineMapListList.get(i);
        Long cacheItemIndexofflineMapList = cache.get(offlineMapListItem);
        if (cacheItemIndexofflineMapList == null) {
          cacheItemIndexofflineMapList = s2_2.z(realm, offlineMapListItem, cache);
        }
        offlineMapListOsList.setRow(i, cacheItemIndexofflineMapList);
      }
    } else {
      offlineMapListOsList.removeAll();
      if (offlineMapListList != null) {
        for (Map offlineMapListItem : offlineMapListList) {
          Long cacheItemIndexofflineMapList = cache.get(offlineMapListItem);
          if (cacheItemIndexofflineMapList == null) {
            cacheItemIndexofflineMapList = s2_2.z(realm, offlineMapListItem, cache);
          }
          offlineMapListOsList.addRow(cacheItemIndexofflineMapList);
        }
      }
    }

    OsList elevationMapListOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.z);
    RealmList<ElevationMap> elevationMapListList = object.realmGet$elevationMapList();
    if (elevationMapListList != null && elevationMapListList.size() == elevationMapListOsList.size()) {
      int objects = elevationMapListList.size();
      for (int i = 0; i < objects; i++) {
        ElevationMap elevationMapListItem = elevationMapListList.get(i);
        Long cacheItemIndexelevationMapList = cache.get(elevationMapListItem);
        if (cacheItemIndexelevationMapList == null) {
          cacheItemIndexelevationMapList = m2_2.z(realm, elevationMapListItem, cache);
        }
        elevationMapListOsList.setRow(i, cacheItemIndexelevationMapList);
      }
    } else {
      elevationMapListOsList.removeAll();
      if (elevationMapListList != null) {
        for (ElevationMap elevationMapListItem : elevationMapListList) {
          Long cacheItemIndexelevationMapList = cache.get(elevationMapListItem);
          if (cacheItemIndexelevationMapList == null) {
            cacheItemIndexelevationMapList = m2_2.z(realm, elevationMapListItem, cache);
          }
          elevationMapListOsList.addRow(cacheItemIndexelevationMapList);
        }
      }
    }

    GridSetting gridSettingObj = object.realmGet$gridSetting();
    if (gridSettingObj != null) {
      Long cachegridSetting = cache.get(gridSettingObj);
      if (cachegridSetting == null) {
        // As in A, the gridSetting target is inserted through A3_2.K when no key is cached.
        cachegridSetting = A3_2.K(realm, gridSettingObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.A, objKey, cachegridSetting, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.A, objKey);
    }

    ToolsSettings toolsSettingObj = object.realmGet$toolsSetting();
    if (toolsSettingObj != null) {
      Long cachetoolsSetting = cache.get(toolsSettingObj);
      if (cachetoolsSetting == null) {
        // ToolsSettings targets are inserted through ColoredRealmObjectRealmProxy.C, the same call
        // A makes.
        cachetoolsSetting = ColoredRealmObjectRealmProxy.C(realm, toolsSettingObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.B, objKey, cachetoolsSetting, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.B, objKey);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.C, objKey, object.realmGet$searchCoordinatesBySquareMap(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.D, objKey, object.realmGet$proposeToWatchElevationMeldeRenIsEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.E, objKey, object.realmGet$proposeToDownloadOfflineMapIsEnabled(), false);

    OsList searchHistoryRecordsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.F);
    RealmList<SearchHistoryRecordEntity> searchHistoryRecordsList = object.realmGet$searchHistoryRecords();
    if (searchHistoryRecordsList != null && searchHistoryRecordsList.size() == searchHistoryRecordsOsList.size()) {
      int objects = searchHistoryRecordsList.size();
      for (int i = 0; i < objects; i++) {
        SearchHistoryRecordEntity searchHistoryRecordsItem = searchHistoryRecordsList.get(i);
        Long cacheItemIndexsearchHistoryRecords = cache.get(searchHistoryRecordsItem);
        if (cacheItemIndexsearchHistoryRecords == null) {
          cacheItemIndexsearchHistoryRecords = u2_2.z(realm, searchHistoryRecordsItem, cache);
        }
        searchHistoryRecordsOsList.setRow(i, cacheItemIndexsearchHistoryRecords);
      }
    } else {
      searchHistoryRecordsOsList.removeAll();
      if (searchHistoryRecordsList != null) {
        for (SearchHistoryRecordEntity searchHistoryRecordsItem : searchHistoryRecordsList) {
          Long cacheItemIndexsearchHistoryRecords = cache.get(searchHistoryRecordsItem);
          if (cacheItemIndexsearchHistoryRecords == null) {
            cacheItemIndexsearchHistoryRecords = u2_2.z(realm, searchHistoryRecordsItem, cache);
          }
          searchHistoryRecordsOsList.addRow(cacheItemIndexsearchHistoryRecords);
        }
      }
    }

    SectorViewSettings sectorViewSettingsObj = object.realmGet$sectorViewSettings();
    if (sectorViewSettingsObj != null) {
      Long cachesectorViewSettings = cache.get(sectorViewSettingsObj);
      if (cachesectorViewSettings == null) {
        cachesectorViewSettings = w2_2.z(realm, sectorViewSettingsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.G, objKey, cachesectorViewSettings, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.G, objKey);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.H, objKey, object.realmGet$appStartScreen(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.I, objKey, object.realmGet$mapFilterTab(), false);
    String realmGet$encodedCoordsPassword = object.realmGet$encodedCoordsPassword();
    if (realmGet$encodedCoordsPassword != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.J, objKey, realmGet$encodedCoordsPassword, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.J, objKey, false);
    }
    String realmGet$backupPassword = object.realmGet$backupPassword();
    if (realmGet$backupPassword != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.K, objKey, realmGet$backupPassword, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.K, objKey, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.L, objKey, object.realmGet$isMapBackupPromptShown(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.M, objKey, object.realmGet$backupFrequency(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.N, objKey, object.realmGet$lastBackupTime(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.O, objKey, object.realmGet$allLayersAndObjectsHidden(), false);

    OsList frontlineMapsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.P);
    RealmList<FrontlineMap> frontlineMapsList = object.realmGet$frontlineMaps();
    if (frontlineMapsList != null && frontlineMapsList.size() == frontlineMapsOsList.size()) {
      int objects = frontlineMapsList.size();
      for (int i = 0; i < objects; i++) {
        FrontlineMap frontlineMapsItem = frontlineMapsList.get(i);
        Long cacheItemIndexfrontlineMaps = cache.get(frontlineMapsItem);
        if (cacheItemIndexfrontlineMaps == null) {
          cacheItemIndexfrontlineMaps = o2_2.z(realm, frontlineMapsItem, cache);
        }
        frontlineMapsOsList.setRow(i, cacheItemIndexfrontlineMaps);
      }
    } else {
      frontlineMapsOsList.removeAll();
      if (frontlineMapsList != null) {
        for (FrontlineMap frontlineMapsItem : frontlineMapsList) {
          Long cacheItemIndexfrontlineMaps = cache.get(frontlineMapsItem);
          if (cacheItemIndexfrontlineMaps == null) {
            cacheItemIndexfrontlineMaps = o2_2.z(realm, frontlineMapsItem, cache);
          }
          frontlineMapsOsList.addRow(cacheItemIndexfrontlineMaps);
        }
      }
    }

    Table.nativeSetBoolean(tableNativePtr, columnInfo.Q, objKey, object.realmGet$isCompassVisible(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.R, objKey, object.realmGet$isCompassAngleEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.S, objKey, object.realmGet$isSaveAltitudeFromGpsEnabled(), false);
    // The key identifies the row inside this table and is what outer callers store as a link or
    // list entry.
    return objKey;
  }

  /**
   * Exposes the proxy state that realm$injectObjectContext created, or null if injection has not
   * run.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return p;
  }

  /**
   * Two proxies are equal only for the same row in the same table, the same realm file, the same
   * frozen state and the same snapshot version. Two proxies of one row read at different versions
   * are therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality excludes unmanaged UserConfiguration instances and other proxy classes,
    // even if their values match.
    if (o != null && getClass() == o.getClass()) {
      UserConfigurationRealmProxy other = (UserConfigurationRealmProxy) o;
      BaseRealm realm = p.getRealm$realm();
      BaseRealm otherRealm = other.p.getRealm$realm();
      String path = realm.getPath();
      String otherPath = otherRealm.getPath();
      // Null-safe path comparison: two null paths count as equal, and a null on one side only does
      // not.
      if (path != null ? !path.equals(otherPath) : otherPath != null) {
        return false;
      }
      // A frozen view and a live view of the same row are kept distinct.
      if (realm.isFrozen() != otherRealm.isFrozen()) {
        return false;
      }
      // The version ID pins the compared snapshot, so objects from realms at different versions
      // compare as different.
      if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
        return false;
      }
      String tableName = p.getRow$realm().getTable().getName();
      String otherTableName = other.p.getRow$realm().getTable().getName();
      if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
        return false;
      }
      // Object keys are unique only within a table, which is why the table name is compared first.
      return p.getRow$realm().getObjectKey() == other.p.getRow$realm().getObjectKey();
    }
    return false;
  }

  /**
   * Built from path, table name and object key, a subset of what equals checks, so equal proxies
   * always hash alike.
   */
  @Override
  public int hashCode() {
    String path = p.getRealm$realm().getPath();
    String tableName = p.getRow$realm().getTable().getName();
    long objKey = p.getRow$realm().getObjectKey();
    // Starts from 527 = 17 × 31, multiplies by 31 after each part, and folds the 64-bit key by
    // XOR-ing its high half into the low half. With null path and table name (both 0) and key 5
    // the result is 527 × 961 + 5 = 506452.
    return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
        + (int) (objKey >>> 32 ^ objKey);
  }

  /**
   * Binds this proxy to the realm, row and column info that C placed in the thread-local context.
   * A second call is ignored, so the binding cannot be swapped later.
   */
  @Override
  public void realm$injectObjectContext() {
    // Once p is set the proxy is already bound. Returning early keeps a later call from rebinding
    // it to whatever context is current.
    if (p != null) {
      return;
    }
    // The context must have been set on this thread before the call. If none is set, the reads
    // that follow cannot find a realm or row.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // o and p are both taken from the same context, so the column keys always match the table of
    // the bound row.
    o = (UserConfigurationRealmProxy.a_2) context.getColumnInfo();
    p = new ProxyState<UserConfiguration>(this);
    p.setRealm$realm(context.getRealm());
    p.setRow$realm(context.getRow());
    // acceptDefaultValue and the excluded fields decide whether setters called during construction
    // write anything. C passes false and an empty list.
    p.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    p.setExcludeFields$realm(context.getExcludedFields());
  }

  /**
   * Every getter first calls checkIfValid on the realm, then reads one column of the bound row
   * using a key held in o. This one reads column O.
   */
  @Override
  public boolean realmGet$allLayersAndObjectsHidden() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.O);
  }

  /**
   * Integers are stored as 64-bit values. The (int) cast keeps only the low 32 bits, so a stored
   * 4294967297 would read back as 1. Column f.
   */
  @Override
  public int realmGet$angleSystem() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.f);
  }

  /**
   * Reads appStartScreen from column H and narrows it to int as above.
   */
  @Override
  public int realmGet$appStartScreen() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.H);
  }

  /**
   * appTheme lives in column g. Writes through realmSet$appTheme only ever store int values, so
   * the cast is exact for them.
   */
  @Override
  public int realmGet$appTheme() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.g);
  }

  /**
   * Reads column M, narrowed to int.
   */
  @Override
  public int realmGet$backupFrequency() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.M);
  }

  /**
   * The column is nullable, so this getter may return null.
   */
  @Override
  public String realmGet$backupPassword() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.K);
  }

  /**
   * The returned list is live: it reads and writes column l directly and is created only once per
   * proxy.
   */
  @Override
  public RealmList<ChatMessageLifeTimeMap> realmGet$chatChatMessageLifeTime() {
    p.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (q != null) {
      // Returning the cached instance means callers holding an earlier reference see the same
      // object.
      return q;
    } else {
      // getModelList gives the native list for column l, and the RealmList wraps it with the
      // element class and this realm.
      OsList osList = p.getRow$realm().getModelList(o.l);
      q = new RealmList<ChatMessageLifeTimeMap>(ChatMessageLifeTimeMap.class, osList, p.getRealm$realm());
      return q;
    }
  }

  /**
   * coordinateSystem is column e, the first column declared in w.
   */
  @Override
  public int realmGet$coordinateSystem() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.e);
  }

  /**
   * Column u, narrowed to int.
   */
  @Override
  public int realmGet$downloadingFileType() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.u);
  }

  /**
   * Same lazy caching as the chat list, here in field s for column z.
   */
  @Override
  public RealmList<ElevationMap> realmGet$elevationMapList() {
    p.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (s != null) {
      return s;
    } else {
      OsList osList = p.getRow$realm().getModelList(o.z);
      s = new RealmList<ElevationMap>(ElevationMap.class, osList, p.getRealm$realm());
      return s;
    }
  }

  /**
   * Nullable string in column J.
   */
  @Override
  public String realmGet$encodedCoordsPassword() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.J);
  }

  /**
   * Cached in field u, the last of the five list caches, for column P.
   */
  @Override
  public RealmList<FrontlineMap> realmGet$frontlineMaps() {
    p.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (u != null) {
      return u;
    } else {
      OsList osList = p.getRow$realm().getModelList(o.P);
      u = new RealmList<FrontlineMap>(FrontlineMap.class, osList, p.getRealm$realm());
      return u;
    }
  }

  /**
   * A link getter returns null for an empty link. Otherwise it asks the realm for a GridSetting at
   * the stored key, with defaults not accepted and no fields excluded.
   */
  @Override
  public GridSetting realmGet$gridSetting() {
    p.getRealm$realm().checkIfValid();
    if (p.getRow$realm().isNullLink(o.A)) {
      return null;
    }
    return p.getRealm$realm().get(GridSetting.class, p.getRow$realm().getLink(o.A), false, Collections.<String>emptyList());
  }

  /**
   * Column R.
   */
  @Override
  public boolean realmGet$isCompassAngleEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.R);
  }

  /**
   * Column Q.
   */
  @Override
  public boolean realmGet$isCompassVisible() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.Q);
  }

  /**
   * Column n.
   */
  @Override
  public boolean realmGet$isFeedEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.n);
  }

  /**
   * Column L.
   */
  @Override
  public boolean realmGet$isMapBackupPromptShown() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.L);
  }

  /**
   * Column m.
   */
  @Override
  public boolean realmGet$isMapEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.m);
  }

  /**
   * Column t.
   */
  @Override
  public boolean realmGet$isNearbyEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.t);
  }

  /**
   * Column p of the column info. This is o.p, not the proxy-state field that shares the letter.
   */
  @Override
  public boolean realmGet$isNewDevice() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.p);
  }

  /**
   * Column S, the last column declared.
   */
  @Override
  public boolean realmGet$isSaveAltitudeFromGpsEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.S);
  }

  /**
   * Column s of the column info.
   */
  @Override
  public boolean realmGet$isWeatherEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.s);
  }

  /**
   * Column o of the column info.
   */
  @Override
  public boolean realmGet$isWorkAccount() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.o);
  }

  /**
   * Declared long, so the full 64-bit value comes back with no narrowing.
   */
  @Override
  public long realmGet$lastBackupTime() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getLong(o.N);
  }

  /**
   * Null when column q holds no link. Otherwise the realm fetches the LayersState at the stored
   * key.
   */
  @Override
  public LayersState realmGet$layersState() {
    p.getRealm$realm().checkIfValid();
    if (p.getRow$realm().isNullLink(o.q)) {
      return null;
    }
    return p.getRealm$realm().get(LayersState.class, p.getRow$realm().getLink(o.q), false, Collections.<String>emptyList());
  }

  /**
   * Column j, narrowed to int.
   */
  @Override
  public int realmGet$lockTime() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.j);
  }

  /**
   * Column I, narrowed to int.
   */
  @Override
  public int realmGet$mapFilterTab() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.I);
  }

  /**
   * Cached in field r for column y. The field r is distinct from the static method r, which copies
   * objects.
   */
  @Override
  public RealmList<Map> realmGet$offlineMapList() {
    p.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (r != null) {
      return r;
    } else {
      OsList osList = p.getRow$realm().getModelList(o.y);
      r = new RealmList<Map>(Map.class, osList, p.getRealm$realm());
      return r;
    }
  }

  /**
   * Column x, narrowed to int.
   */
  @Override
  public int realmGet$onlineMapType() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.x);
  }

  /**
   * Nullable string from column i.
   */
  @Override
  public String realmGet$pin() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.i);
  }

  /**
   * Column k, narrowed to int.
   */
  @Override
  public int realmGet$pinType() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.k);
  }

  /**
   * Column E.
   */
  @Override
  public boolean realmGet$proposeToDownloadOfflineMapIsEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.E);
  }

  /**
   * Column D.
   */
  @Override
  public boolean realmGet$proposeToWatchElevationMeldeRenIsEnabled() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.D);
  }

  /**
   * Column r of the column info, narrowed to int.
   */
  @Override
  public int realmGet$registrationState() {
    p.getRealm$realm().checkIfValid();
    return (int) p.getRow$realm().getLong(o.r);
  }

  /**
   * Follows the link in column v. An empty link gives null, and the getter never creates a row.
   */
  @Override
  public RemoteConfiguration realmGet$remoteConfiguration() {
    p.getRealm$realm().checkIfValid();
    if (p.getRow$realm().isNullLink(o.v)) {
      return null;
    }
    return p.getRealm$realm().get(RemoteConfiguration.class, p.getRow$realm().getLink(o.v), false, Collections.<String>emptyList());
  }

  /**
   * Column C.
   */
  @Override
  public boolean realmGet$searchCoordinatesBySquareMap() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.C);
  }

  /**
   * Cached in field t for column F.
   */
  @Override
  public RealmList<SearchHistoryRecordEntity> realmGet$searchHistoryRecords() {
    p.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (t != null) {
      return t;
    } else {
      OsList osList = p.getRow$realm().getModelList(o.F);
      t = new RealmList<SearchHistoryRecordEntity>(SearchHistoryRecordEntity.class, osList, p.getRealm$realm());
      return t;
    }
  }

  /**
   * Follows the link in column G to a SectorViewSettings row.
   */
  @Override
  public SectorViewSettings realmGet$sectorViewSettings() {
    p.getRealm$realm().checkIfValid();
    if (p.getRow$realm().isNullLink(o.G)) {
      return null;
    }
    return p.getRealm$realm().get(SectorViewSettings.class, p.getRow$realm().getLink(o.G), false, Collections.<String>emptyList());
  }

  /**
   * Nullable string from column w.
   */
  @Override
  public String realmGet$supportId() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getString(o.w);
  }

  /**
   * Column h.
   */
  @Override
  public boolean realmGet$synchronizedBefore() {
    p.getRealm$realm().checkIfValid();
    return p.getRow$realm().getBoolean(o.h);
  }

  /**
   * Follows the link in column B to the ToolsSettings table.
   */
  @Override
  public ToolsSettings realmGet$toolsSetting() {
    p.getRealm$realm().checkIfValid();
    if (p.getRow$realm().isNullLink(o.B)) {
      return null;
    }
    return p.getRealm$realm().get(ToolsSettings.class, p.getRow$realm().getLink(o.B), false, Collections.<String>emptyList());
  }

  /**
   * Scalar setters have two paths. While the proxy is under construction, a value is written
   * through the table with isDefault true, and only if defaults are accepted; since C refuses
   * defaults, those calls do nothing. After construction the realm is checked and the value is
   * written to the row at once.
   */
  @Override
  public void realmSet$allLayersAndObjectsHidden(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      // The trailing true passes isDefault to the table write, which is only done on the
      // under-construction path.
      row.getTable().setBoolean(o.O, row.getObjectKey(), value, true);
      return;
    }

    // checkIfValid runs before the write, on the same realm the getters check.
    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.O, value);
  }

  /**
   * int values are written as longs, so any int round-trips unchanged through the getter's cast.
   */
  @Override
  public void realmSet$angleSystem(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.f, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.f, value);
  }

  /**
   * Writes column H. The pattern matches realmSet$allLayersAndObjectsHidden.
   */
  @Override
  public void realmSet$appStartScreen(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.H, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.H, value);
  }

  /**
   * Writes column g.
   */
  @Override
  public void realmSet$appTheme(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.g, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.g, value);
  }

  /**
   * Writes column M.
   */
  @Override
  public void realmSet$backupFrequency(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.M, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.M, value);
  }

  /**
   * String setters add a null branch, because the column is nullable and a null must be stored as
   * null explicitly.
   */
  @Override
  public void realmSet$backupPassword(String value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        // The under-construction write of null also passes isDefault true, matching the non-null
        // case.
        row.getTable().setNull(o.K, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.K, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    // In the managed path null clears the value with setNull, and a non-null value goes through
    // setString.
    if (value == null) {
      p.getRow$realm().setNull(o.K);
      return;
    }
    p.getRow$realm().setString(o.K, value);
  }

  /**
   * Replaces the whole chat list. During construction it returns early when defaults are refused
   * or the field is excluded. An unmanaged incoming list is first rebuilt with each unmanaged
   * element copied into the realm. The list column is then overwritten either slot by slot or by
   * clearing and appending.
   */
  @Override
  public void realmSet$chatChatMessageLifeTime(RealmList<ChatMessageLifeTimeMap> value) {
    if (p.isUnderConstruction()) {
      // The excluded-fields check lets a caller building the proxy skip this list by name.
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("chatChatMessageLifeTime")) {
        return;
      }
      // Only an unmanaged list needs its elements converted. A managed list already holds managed
      // elements and is used as given.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) p.getRealm$realm();
        final RealmList<ChatMessageLifeTimeMap> original = value;
        value = new RealmList<ChatMessageLifeTimeMap>();
        for (ChatMessageLifeTimeMap item : original) {
          // Null and already managed elements are kept as they are. Only unmanaged ones become new
          // rows through copyToRealm.
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // Both paths reach here. The under-construction path falls through after converting the list
    // instead of returning, so the write below runs for it too.
    p.getRealm$realm().checkIfValid();
    OsList modelList = p.getRow$realm().getModelList(o.l);
    // Same-size input overwrites in place. For example, 2 current and 2 new elements give two
    // setRow calls and no removal.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ChatMessageLifeTimeMap linkedObject = value.get(i);
        // Each element is checked with checkValidObject before its row key is read.
        p.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      // Different sizes, for example 2 current and 3 new, clear the list and append all 3 in
      // order. A null value leaves the list empty.
      modelList.removeAll();
      if (value != null) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          ChatMessageLifeTimeMap linkedObject = value.get(i);
          p.checkValidObject(linkedObject);
          modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
      }
    }
  }

  /**
   * Writes column e. Both paths write the same column.
   */
  @Override
  public void realmSet$coordinateSystem(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.e, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.e, value);
  }

  /**
   * Writes column u.
   */
  @Override
  public void realmSet$downloadingFileType(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.u, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.u, value);
  }

  /**
   * elevationMapList uses the same replace-the-whole-list rules as the chat list, for column z.
   */
  @Override
  public void realmSet$elevationMapList(RealmList<ElevationMap> value) {
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("elevationMapList")) {
        return;
      }
      // Unmanaged ElevationMap elements are copied into the realm one by one, and managed or null
      // ones are reused.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) p.getRealm$realm();
        final RealmList<ElevationMap> original = value;
        value = new RealmList<ElevationMap>();
        for (ElevationMap item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    p.getRealm$realm().checkIfValid();
    OsList modelList = p.getRow$realm().getModelList(o.z);
    // An equal-size list is rewritten slot by slot, and a different size clears and appends.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        ElevationMap linkedObject = value.get(i);
        p.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      modelList.removeAll();
      if (value != null) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          ElevationMap linkedObject = value.get(i);
          p.checkValidObject(linkedObject);
          modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
      }
    }
  }

  /**
   * Nullable string setter for column J, following the same rules as realmSet$backupPassword.
   */
  @Override
  public void realmSet$encodedCoordsPassword(String value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.J, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.J, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.J);
      return;
    }
    p.getRow$realm().setString(o.J, value);
  }

  /**
   * frontlineMaps replacement for column P, with the same exclusion check, element conversion and
   * two-branch write.
   */
  @Override
  public void realmSet$frontlineMaps(RealmList<FrontlineMap> value) {
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("frontlineMaps")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) p.getRealm$realm();
        final RealmList<FrontlineMap> original = value;
        value = new RealmList<FrontlineMap>();
        for (FrontlineMap item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    p.getRealm$realm().checkIfValid();
    OsList modelList = p.getRow$realm().getModelList(o.P);
    // An equal-size list has each slot reset to the new element's row key.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        FrontlineMap linkedObject = value.get(i);
        p.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      modelList.removeAll();
      if (value != null) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          FrontlineMap linkedObject = value.get(i);
          p.checkValidObject(linkedObject);
          modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
      }
    }
  }

  /**
   * Link setters fetch the realm before branching, because the under-construction path may copy an
   * unmanaged target into it. A null value clears the link, and anything else has checkValidObject
   * called on it and its row key written.
   */
  @Override
  public void realmSet$gridSetting(GridSetting value) {
    Realm realm = (Realm) p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("gridSetting")) {
        return;
      }
      // During construction an unmanaged GridSetting becomes a managed row through copyToRealm
      // before being linked.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        // Clearing goes through nullifyLink on the row, not through a null key.
        row.nullifyLink(o.A);
        return;
      }
      p.checkValidObject(value);
      // The table-level setLink with isDefault true is used only while the proxy is being built.
      row.getTable().setLink(o.A, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    // In the managed path the link is cleared or set immediately, after checkIfValid.
    if (value == null) {
      p.getRow$realm().nullifyLink(o.A);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.A, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Writes column R.
   */
  @Override
  public void realmSet$isCompassAngleEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.R, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.R, value);
  }

  /**
   * Writes column Q.
   */
  @Override
  public void realmSet$isCompassVisible(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.Q, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.Q, value);
  }

  /**
   * Writes column n.
   */
  @Override
  public void realmSet$isFeedEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.n, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.n, value);
  }

  /**
   * Writes column L.
   */
  @Override
  public void realmSet$isMapBackupPromptShown(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.L, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.L, value);
  }

  /**
   * Writes column m.
   */
  @Override
  public void realmSet$isMapEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.m, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.m, value);
  }

  /**
   * Writes column t.
   */
  @Override
  public void realmSet$isNearbyEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.t, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.t, value);
  }

  /**
   * Writes column p of the column info.
   */
  @Override
  public void realmSet$isNewDevice(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.p, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.p, value);
  }

  /**
   * Writes column S.
   */
  @Override
  public void realmSet$isSaveAltitudeFromGpsEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.S, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.S, value);
  }

  /**
   * Writes column s of the column info.
   */
  @Override
  public void realmSet$isWeatherEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.s, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.s, value);
  }

  /**
   * Writes column o of the column info.
   */
  @Override
  public void realmSet$isWorkAccount(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.o, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.o, value);
  }

  /**
   * A long setter, so the value is stored without any widening.
   */
  @Override
  public void realmSet$lastBackupTime(long value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.N, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.N, value);
  }

  /**
   * Sets or clears the layersState link in column q, following the same two paths as
   * realmSet$gridSetting.
   */
  @Override
  public void realmSet$layersState(LayersState value) {
    Realm realm = (Realm) p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("layersState")) {
        return;
      }
      // An unmanaged LayersState given during construction is copied into the realm, and the link
      // points at the copy.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.nullifyLink(o.q);
        return;
      }
      p.checkValidObject(value);
      row.getTable().setLink(o.q, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    // After construction the realm is validated before the link is changed.
    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().nullifyLink(o.q);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.q, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Writes column j.
   */
  @Override
  public void realmSet$lockTime(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.j, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.j, value);
  }

  /**
   * Writes column I.
   */
  @Override
  public void realmSet$mapFilterTab(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.I, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.I, value);
  }

  /**
   * Replaces the offlineMapList column y, converting unmanaged Map elements during construction.
   */
  @Override
  public void realmSet$offlineMapList(RealmList<Map> value) {
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("offlineMapList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) p.getRealm$realm();
        final RealmList<Map> original = value;
        value = new RealmList<Map>();
        for (Map item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    p.getRealm$realm().checkIfValid();
    OsList modelList = p.getRow$realm().getModelList(o.y);
    // Same size overwrites each slot. Otherwise the list is cleared and rebuilt in the given
    // order.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Map linkedObject = value.get(i);
        p.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      modelList.removeAll();
      if (value != null) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          Map linkedObject = value.get(i);
          p.checkValidObject(linkedObject);
          modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
      }
    }
  }

  /**
   * Writes column x.
   */
  @Override
  public void realmSet$onlineMapType(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.x, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.x, value);
  }

  /**
   * Nullable string setter for column i.
   */
  @Override
  public void realmSet$pin(String value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.i, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.i, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.i);
      return;
    }
    p.getRow$realm().setString(o.i, value);
  }

  /**
   * Writes column k.
   */
  @Override
  public void realmSet$pinType(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.k, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.k, value);
  }

  /**
   * Writes column E.
   */
  @Override
  public void realmSet$proposeToDownloadOfflineMapIsEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.E, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.E, value);
  }

  /**
   * Writes column D.
   */
  @Override
  public void realmSet$proposeToWatchElevationMeldeRenIsEnabled(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.D, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.D, value);
  }

  /**
   * Writes column r of the column info.
   */
  @Override
  public void realmSet$registrationState(int value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setLong(o.r, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setLong(o.r, value);
  }

  /**
   * Sets or clears the remoteConfiguration link in column v.
   */
  @Override
  public void realmSet$remoteConfiguration(RemoteConfiguration value) {
    Realm realm = (Realm) p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("remoteConfiguration")) {
        return;
      }
      // During construction an unmanaged target is copied through copyToRealm, so the link always
      // refers to a row in this realm.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.nullifyLink(o.v);
        return;
      }
      p.checkValidObject(value);
      row.getTable().setLink(o.v, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().nullifyLink(o.v);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.v, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Writes column C.
   */
  @Override
  public void realmSet$searchCoordinatesBySquareMap(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.C, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.C, value);
  }

  /**
   * Replaces the searchHistoryRecords list in column F.
   */
  @Override
  public void realmSet$searchHistoryRecords(RealmList<SearchHistoryRecordEntity> value) {
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("searchHistoryRecords")) {
        return;
      }
      // An unmanaged incoming list is rebuilt so that unmanaged records become managed before
      // their keys are read.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) p.getRealm$realm();
        final RealmList<SearchHistoryRecordEntity> original = value;
        value = new RealmList<SearchHistoryRecordEntity>();
        for (SearchHistoryRecordEntity item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    p.getRealm$realm().checkIfValid();
    OsList modelList = p.getRow$realm().getModelList(o.F);
    // Equal length rewrites in place. Any other length, or null, clears first.
    if (value != null && value.size() == modelList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        SearchHistoryRecordEntity linkedObject = value.get(i);
        p.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      modelList.removeAll();
      if (value != null) {
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          SearchHistoryRecordEntity linkedObject = value.get(i);
          p.checkValidObject(linkedObject);
          modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        }
      }
    }
  }

  /**
   * Sets or clears the sectorViewSettings link in column G.
   */
  @Override
  public void realmSet$sectorViewSettings(SectorViewSettings value) {
    Realm realm = (Realm) p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("sectorViewSettings")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.nullifyLink(o.G);
        return;
      }
      p.checkValidObject(value);
      row.getTable().setLink(o.G, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().nullifyLink(o.G);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.G, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Nullable string setter for column w.
   */
  @Override
  public void realmSet$supportId(String value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.getTable().setNull(o.w, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(o.w, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().setNull(o.w);
      return;
    }
    p.getRow$realm().setString(o.w, value);
  }

  /**
   * Writes column h.
   */
  @Override
  public void realmSet$synchronizedBefore(boolean value) {
    if (p.isUnderConstruction()) {
      // default value of the field is used
      if (!p.getAcceptDefaultValue$realm()) {
        return;
      }

      final Row row = p.getRow$realm();
      row.getTable().setBoolean(o.h, row.getObjectKey(), value, true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    p.getRow$realm().setBoolean(o.h, value);
  }

  /**
   * Sets or clears the toolsSetting link in column B. An unmanaged ToolsSettings given during
   * construction is copied into the realm first.
   */
  @Override
  public void realmSet$toolsSetting(ToolsSettings value) {
    Realm realm = (Realm) p.getRealm$realm();
    if (p.isUnderConstruction()) {
      if (!p.getAcceptDefaultValue$realm() || p.getExcludeFields$realm().contains("toolsSetting")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = p.getRow$realm();
      if (value == null) {
        row.nullifyLink(o.B);
        return;
      }
      p.checkValidObject(value);
      row.getTable().setLink(o.B, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    p.getRealm$realm().checkIfValid();
    if (value == null) {
      p.getRow$realm().nullifyLink(o.B);
      return;
    }
    p.checkValidObject(value);
    p.getRow$realm().setLink(o.B, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Builds a one-line description from the current column values by calling each getter, so every
   * read goes through checkIfValid.
   */
  @Override
  public String toString() {
    // An invalid object returns a fixed text instead of reading columns, since the getters would
    // reach checkIfValid on it.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Scalars are printed as values, and strings as stored or the word null. Lists show only their
    // size, for example RealmList<Map>[3]. Links show the target type name or null, never the
    // linked contents.
    return new StringBuilder("UserConfiguration = proxy[")
        .append("{coordinateSystem:").append(realmGet$coordinateSystem()).append("}").append(",")
        .append("{angleSystem:").append(realmGet$angleSystem()).append("}").append(",")
        .append("{appTheme:").append(realmGet$appTheme()).append("}").append(",")
        .append("{synchronizedBefore:").append(realmGet$synchronizedBefore()).append("}").append(",")
        .append("{pin:").append(realmGet$pin() != null ? realmGet$pin() : "null").append("}").append(",")
        .append("{lockTime:").append(realmGet$lockTime()).append("}").append(",")
        .append("{pinType:").append(realmGet$pinType()).append("}").append(",")
        .append("{chatChatMessageLifeTime:").append("RealmList<ChatMessageLifeTimeMap>[")
        .append(realmGet$chatChatMessageLifeTime().size()).append("]").append("}").append(",")
        .append("{isMapEnabled:").append(realmGet$isMapEnabled()).append("}").append(",")
        .append("{isFeedEnabled:").append(realmGet$isFeedEnabled()).append("}").append(",")
        .append("{isWorkAccount:").append(realmGet$isWorkAccount()).append("}").append(",")
        .append("{isNewDevice:").append(realmGet$isNewDevice()).append("}").append(",")
        .append("{layersState:").append(realmGet$layersState() != null ? "LayersState" : "null").append("}").append(",")
        .append("{registrationState:").append(realmGet$registrationState()).append("}").append(",")
        .append("{isWeatherEnabled:").append(realmGet$isWeatherEnabled()).append("}").append(",")
        .append("{isNearbyEnabled:").append(realmGet$isNearbyEnabled()).append("}").append(",")
        .append("{downloadingFileType:").append(realmGet$downloadingFileType()).append("}").append(",")
        .append("{remoteConfiguration:")
        .append(realmGet$remoteConfiguration() != null ? "RemoteConfiguration" : "null").append("}").append(",")
        .append("{supportId:").append(realmGet$supportId() != null ? realmGet$supportId() : "null").append("}")
        .append(",").append("{onlineMapType:").append(realmGet$onlineMapType()).append("}").append(",")
        .append("{offlineMapList:").append("RealmList<Map>[").append(realmGet$offlineMapList().size())
        .append("]").append("}").append(",")
        .append("{elevationMapList:").append("RealmList<ElevationMap>[")
        .append(realmGet$elevationMapList().size()).append("]").append("}").append(",")
        .append("{gridSetting:").append(realmGet$gridSetting() != null ? "GridSetting" : "null").append("}").append(",")
        .append("{toolsSetting:").append(realmGet$toolsSetting() != null ? "ToolsSettings" : "null").append("}")
        .append(",").append("{searchCoordinatesBySquareMap:").append(realmGet$searchCoordinatesBySquareMap())
        .append("}").append(",").append("{proposeToWatchElevationMeldeRenIsEnabled:")
        .append(realmGet$proposeToWatchElevationMeldeRenIsEnabled()).append("}").append(",")
        .append("{proposeToDownloadOfflineMapIsEnabled:")
        .append(realmGet$proposeToDownloadOfflineMapIsEnabled()).append("}").append(",")
        .append("{searchHistoryRecords:").append("RealmList<SearchHistoryRecordEntity>[")
        .append(realmGet$searchHistoryRecords().size()).append("]").append("}").append(",")
        .append("{sectorViewSettings:")
        .append(realmGet$sectorViewSettings() != null ? "SectorViewSettings" : "null").append("}").append(",")
        .append("{appStartScreen:").append(realmGet$appStartScreen()).append("}").append(",")
        .append("{mapFilterTab:").append(realmGet$mapFilterTab()).append("}").append(",")
        .append("{encodedCoordsPassword:")
        .append(realmGet$encodedCoordsPassword() != null ? realmGet$encodedCoordsPassword() : "null")
        .append("}").append(",").append("{backupPassword:")
        .append(realmGet$backupPassword() != null ? realmGet$backupPassword() : "null").append("}").append(",")
        .append("{isMapBackupPromptShown:").append(realmGet$isMapBackupPromptShown()).append("}").append(",")
        .append("{backupFrequency:").append(realmGet$backupFrequency()).append("}").append(",")
        .append("{lastBackupTime:").append(realmGet$lastBackupTime()).append("}").append(",")
        .append("{allLayersAndObjectsHidden:").append(realmGet$allLayersAndObjectsHidden()).append("}")
        .append(",").append("{frontlineMaps:").append("RealmList<FrontlineMap>[")
        .append(realmGet$frontlineMaps().size()).append("]").append("}").append(",")
        .append("{isCompassVisible:").append(realmGet$isCompassVisible()).append("}").append(",")
        .append("{isCompassAngleEnabled:").append(realmGet$isCompassAngleEnabled()).append("}").append(",")
        .append("{isSaveAltitudeFromGpsEnabled:").append(realmGet$isSaveAltitudeFromGpsEnabled()).append("}")
        .append("]").toString();
  }

  /**
   * Holds the 41 column keys of the UserConfiguration table. Each field is filled by
   * addColumnDetails from the schema. copy lets a newer schema snapshot replace all keys at once.
   * Adding a property means adding a field here, a line in the constructor, a line in copy and a
   * line in w, and raising the count 41 in both places.
   */
  static final class a_2 extends ColumnInfo {
    /**
     * Keys from e through z are the first 22 properties in declaration order, from
     * coordinateSystem to elevationMapList.
     */
    long e;
    long f;
    long g;
    long h;
    long i;
    long j;
    long k;
    long l;
    long m;
    long n;
    long o;
    long p;
    long q;
    long r;
    long s;
    long t;
    long u;
    long v;
    long w;
    long x;
    long y;
    /**
     * z is the elevationMapList column. The next key, A, starts the 19 remaining properties that
     * end at S.
     */
    long z;
    /**
     * Keys A through S hold gridSetting through isSaveAltitudeFromGpsEnabled, in the same order as
     * w declares them.
     */
    long A;
    long B;
    long C;
    long D;
    long E;
    long F;
    long G;
    long H;
    long I;
    long J;
    long K;
    long L;
    long M;
    long N;
    long O;
    long P;
    long Q;
    long R;
    long S;

    /**
     * Looks up each property in the live schema snapshot and stores the key it gets back. A
     * mismatch between these names and w would leave a key pointing at the wrong column or none.
     */
    a_2(OsSchemaInfo schemaInfo) {
      // The 41 sizes the parent's column map to the number of addColumnDetails calls below.
      super(41);
      // The table is found by its internal name, the same name w gives to the builder.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserConfiguration");
      // Both names passed to addColumnDetails are the same string because each Java field is
      // stored under its own name.
      this.e = addColumnDetails("coordinateSystem", "coordinateSystem", objectSchemaInfo);
      this.f = addColumnDetails("angleSystem", "angleSystem", objectSchemaInfo);
      this.g = addColumnDetails("appTheme", "appTheme", objectSchemaInfo);
      this.h = addColumnDetails("synchronizedBefore", "synchronizedBefore", objectSchemaInfo);
      this.i = addColumnDetails("pin", "pin", objectSchemaInfo);
      this.j = addColumnDetails("lockTime", "lockTime", objectSchemaInfo);
      this.k = addColumnDetails("pinType", "pinType", objectSchemaInfo);
      this.l = addColumnDetails("chatChatMessageLifeTime", "chatChatMessageLifeTime", objectSchemaInfo);
      this.m = addColumnDetails("isMapEnabled", "isMapEnabled", objectSchemaInfo);
      this.n = addColumnDetails("isFeedEnabled", "isFeedEnabled", objectSchemaInfo);
      this.o = addColumnDetails("isWorkAccount", "isWorkAccount", objectSchemaInfo);
      this.p = addColumnDetails("isNewDevice", "isNewDevice", objectSchemaInfo);
      this.q = addColumnDetails("layersState", "layersState", objectSchemaInfo);
      this.r = addColumnDetails("registrationState", "registrationState", objectSchemaInfo);
      this.s = addColumnDetails("isWeatherEnabled", "isWeatherEnabled", objectSchemaInfo);
      this.t = addColumnDetails("isNearbyEnabled", "isNearbyEnabled", objectSchemaInfo);
      this.u = addColumnDetails("downloadingFileType", "downloadingFileType", objectSchemaInfo);
      this.v = addColumnDetails("remoteConfiguration", "remoteConfiguration", objectSchemaInfo);
      this.w = addColumnDetails("supportId", "supportId", objectSchemaInfo);
      this.x = addColumnDetails("onlineMapType", "onlineMapType", objectSchemaInfo);
      this.y = addColumnDetails("offlineMapList", "offlineMapList", objectSchemaInfo);
      this.z = addColumnDetails("elevationMapList", "elevationMapList", objectSchemaInfo);
      this.A = addColumnDetails("gridSetting", "gridSetting", objectSchemaInfo);
      this.B = addColumnDetails("toolsSetting", "toolsSetting", objectSchemaInfo);
      this.C = addColumnDetails(
          "searchCoordinatesBySquareMap", "searchCoordinatesBySquareMap", objectSchemaInfo);
      this.D = addColumnDetails(
          "proposeToWatchElevationMeldeRenIsEnabled",
          "proposeToWatchElevationMeldeRenIsEnabled",
          objectSchemaInfo);
      this.E = addColumnDetails(
          "proposeToDownloadOfflineMapIsEnabled",
          "proposeToDownloadOfflineMapIsEnabled",
          objectSchemaInfo);
      this.F = addColumnDetails("searchHistoryRecords", "searchHistoryRecords", objectSchemaInfo);
      this.G = addColumnDetails("sectorViewSettings", "sectorViewSettings", objectSchemaInfo);
      this.H = addColumnDetails("appStartScreen", "appStartScreen", objectSchemaInfo);
      this.I = addColumnDetails("mapFilterTab", "mapFilterTab", objectSchemaInfo);
      this.J = addColumnDetails("encodedCoordsPassword", "encodedCoordsPassword", objectSchemaInfo);
      this.K = addColumnDetails("backupPassword", "backupPassword", objectSchemaInfo);
      this.L = addColumnDetails("isMapBackupPromptShown", "isMapBackupPromptShown", objectSchemaInfo);
      this.M = addColumnDetails("backupFrequency", "backupFrequency", objectSchemaInfo);
      this.N = addColumnDetails("lastBackupTime", "lastBackupTime", objectSchemaInfo);
      this.O = addColumnDetails(
          "allLayersAndObjectsHidden", "allLayersAndObjectsHidden", objectSchemaInfo);
      this.P = addColumnDetails("frontlineMaps", "frontlineMaps", objectSchemaInfo);
      this.Q = addColumnDetails("isCompassVisible", "isCompassVisible", objectSchemaInfo);
      this.R = addColumnDetails("isCompassAngleEnabled", "isCompassAngleEnabled", objectSchemaInfo);
      this.S = addColumnDetails(
          "isSaveAltitudeFromGpsEnabled", "isSaveAltitudeFromGpsEnabled", objectSchemaInfo);
    }

    /**
     * Copies every key from one a_2 to another, so a proxy class can switch to column keys from a
     * refreshed schema. Both arguments must be a_2, or the casts throw.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // The parent passes ColumnInfo, so both sides are cast to this class first.
      final UserConfigurationRealmProxy.a_2 src = (UserConfigurationRealmProxy.a_2) rawSrc;
      final UserConfigurationRealmProxy.a_2 dst = (UserConfigurationRealmProxy.a_2) rawDst;
      // All 41 keys are copied one by one. A key left out here would keep its old value after a
      // schema refresh.
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
      dst.h = src.h;
      dst.i = src.i;
      dst.j = src.j;
      dst.k = src.k;
      dst.l = src.l;
      dst.m = src.m;
      dst.n = src.n;
      dst.o = src.o;
      dst.p = src.p;
      dst.q = src.q;
      dst.r = src.r;
      dst.s = src.s;
      dst.t = src.t;
      dst.u = src.u;
      dst.v = src.v;
      dst.w = src.w;
      dst.x = src.x;
      dst.y = src.y;
      dst.z = src.z;
      dst.A = src.A;
      dst.B = src.B;
      dst.C = src.C;
      dst.D = src.D;
      dst.E = src.E;
      dst.F = src.F;
      dst.G = src.G;
      dst.H = src.H;
      dst.I = src.I;
      dst.J = src.J;
      dst.K = src.K;
      dst.L = src.L;
      dst.M = src.M;
      dst.N = src.N;
      dst.O = src.O;
      dst.P = src.P;
      dst.Q = src.Q;
      dst.R = src.R;
      dst.S = src.S;
    }
  }
}
