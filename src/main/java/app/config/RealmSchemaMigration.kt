/*
 * Upgrades an on-device Realm database from the schema version it was written with to the current
 * one, using Realm's dynamic API, where classes and fields are addressed by name rather than by
 * model classes. migrate moves a counter up from oldVersion, and each block keyed to one version
 * value changes classes, fields, indexes or links for that step, then raises the counter so the
 * following block fires in the same call. Blocks that fill new fields or move data hand each
 * existing object to a private helper through transform. Those helpers read old fields that a
 * later call in the same block, or a later block, then removes, so the order of steps inside and
 * across blocks matters. The companion holds the Java class tokens used as field types.
 */
package app.config

import app.analytics2.InputValidator
import app.backup.view.SyncInterval
import app.geo.grid.GridPoint
import com.gardavio.artos.milchat.data.db.entity.map.common.MapType
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.model.chat.message.BroadcastGeolocationState
import com.gardavio.artos.milchat.model.chat.message.MessageType
import com.gardavio.artos.milchat.model.contact.DownloadingFileType
import com.gardavio.artos.milchat.model.contact.RegistrationState
import com.gardavio.artos.milchat.model.map.OnlineMapType
import com.gardavio.artos.milchat.model.map.layer.LayerRemoteAccessState
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmList
import io.realm.RealmMigration
import io.realm.RealmSchema
import java.text.Normalizer
import java.util.Locale
import org.joda.time.DateTime

/**
 * A RealmMigration that Realm calls with the stored version and the target version when they
 * differ; all schema edits happen inside the transaction Realm opens for that call.
 */
class RealmSchemaMigration : RealmMigration {
    /**
     * The last block handles version 114 and leaves the counter at 115, so this value matches
     * where the chain ends; a new block must come with a higher value here.
     */
    val schemaVersion = 115L

    // Each step upgrades the schema by exactly one version, starting at oldVersion.
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Every later schema access goes through ?. on this value, so a null schema makes each
        // block a no-op while the counter still advances and the final check passes.
        val schema: RealmSchema? = realm.schema
        // Counter for the version currently reached; oldVersion is kept unchanged for the error
        // message at the end.
        var currentVersion = oldVersion

        // The blocks are plain ifs, not else-ifs, so one call runs every step from oldVersion
        // onward in order; for example, oldVersion 112 runs the 112, 113 and 114 blocks and ends
        // at 115.
        if (currentVersion == 0L) {
            // TargetPosition is created first because Target links to it by looking it up with
            // schema["TargetPosition"], and Layer is created last because it holds a list of
            // Target.
            schema?.create("TargetPosition")?.addField("x", intType)
                ?.addField("y", intType)
                ?.addField("h", intType)
            
            schema?.create("Target")?.addField("itemType", stringType)
                ?.addRealmObjectField("tp", schema["TargetPosition"])
                ?.addField("hostilityType", stringType)
                ?.addField("title", stringType)
                ?.addField("notes", stringType)
                ?.addField("dateActuate", stringType)
                ?.addField("dateReport", stringType)
                ?.addField("targetId", intType)
            
            schema?.create("Layer")?.addField("layerId", intType)
                ?.addField("ownerId", stringType)
                ?.addRealmListField("targets", schema["Target"])
            currentVersion++
        }

        if (currentVersion == 1L) {
            // Chat and ChatMessage are not created in any earlier block, so this step depends on
            // them already being in the schema; if Chat is absent, get returns null and the ?.
            // chain skips the edit without error.
            schema?.get("Chat")?.addRealmObjectField("lastMsg", schema["ChatMessage"])
                ?.removeField("date")
            currentVersion++
        }

        if (currentVersion == 2L) {
            // Removing and re-adding the field changes its type from int to double; existing h
            // values are not carried over, so every position starts with the new field's default
            // of 0.0.
            schema?.get("TargetPosition")?.removeField("h")
                ?.addField("h", doubleType)
            currentVersion++
        }

        if (currentVersion == 3L) {
            // The hasField guard keeps addField, which rejects a field name that already exists,
            // from failing when the field is already present; if the class or schema is missing,
            // null == false is false and nothing happens.
            if (schema?.get("ChatMessage")?.hasField("syncMessage") == false) {
                schema.get("ChatMessage")?.addField("syncMessage", booleanType)
            }
            currentVersion++
        }

        if (currentVersion == 4L) {
            // Same guard as above: the list field is added only when User exists and lacks it.
            if (schema?.get("User")?.hasField("invitesToContact") == false) {
                schema.get("User")?.addRealmListField("invitesToContact", schema["ContactRequest"])
            }
            currentVersion++
        }

        if (currentVersion == 5L) {
            // Same guard: theme is added only when missing; the field is dropped again at version
            // 75.
            if (schema?.get("User")?.hasField("theme") == false) {
                schema.get("User")?.addField("theme", stringType)
            }
            currentVersion++
        }

        if (currentVersion == 6L) {
            // Unlike the three blocks above, this add has no hasField guard, so it relies on
            // callName not already being present.
            schema?.get("ContactRequest")?.addField("callName", stringType)
            currentVersion++
        }

        if (currentVersion == 7L) {
            // Map is created only when no class of that name exists, so a schema that already has
            // Map keeps its own fields.
            if (schema?.get("Map") == null) {
                schema?.create("Map")?.addField("type", intType)
                    ?.addField("url", stringType)
                    ?.addField("name", stringType)
                    ?.addField("selected", booleanType)
            }
            currentVersion++
        }

        if (currentVersion == 8L) {
            schema?.get("Map")?.addField("tilePath", stringType)
                ?.addField("maxZoom", intType)
                ?.addField("minZoom", intType)
                ?.addField("userId", stringType)
            currentVersion++
        }

        if (currentVersion == 9L) {
            schema?.create("Member")?.addField("id", stringType)
                ?.addField("authority", intType)
            // The removal and the new members list are chained on Chat, so both apply only if Chat
            // exists.
            schema?.get("Chat")?.removeField("dradaNixUserId")
                ?.addRealmListField("members", schema["Member"])
            // The RealmString class is dropped here and a new class of the same name, with a
            // single id field, is created again at version 12.
            schema?.remove("RealmString")
            currentVersion++
        }

        if (currentVersion == 10L) {
            schema?.get("ChatMessage")?.addField("uid", stringType)
            currentVersion++
        }

        if (currentVersion == 11L) {
            schema?.get("Chat")?.removeField("lastMyUnreadMsg")
            currentVersion++
        }

        if (currentVersion == 12L) {
            schema?.create("RealmString")?.addField("id", stringType)
            schema?.create("NotDeliveredMessageStatus")?.addField("userId", stringType)
                ?.addField("messageId", stringType)
                ?.addField("groupId", longType)
            
            // All six status lists share the NotDeliveredMessageStatus class created just above,
            // which must exist before these lookups.
            schema?.create("UserMessages")?.addField("userId", stringType)
                ?.addRealmListField("socketMessages", schema["RealmString"])
                ?.addRealmListField("groupReadMessage", schema["NotDeliveredMessageStatus"])
                ?.addRealmListField("groupDeliveryMessage", schema["NotDeliveredMessageStatus"])
                ?.addRealmListField("opponentReadMessage", schema["NotDeliveredMessageStatus"])
                ?.addRealmListField("opponentDeliveryMessage", schema["NotDeliveredMessageStatus"])
                ?.addRealmListField("groupSecureMessage", schema["NotDeliveredMessageStatus"])
                ?.addRealmListField("opponentSecureMessage", schema["NotDeliveredMessageStatus"])
            currentVersion++
        }

        if (currentVersion == 13L) {
            schema?.get("User")?.addField("email", stringType)
            currentVersion++
        }

        if (currentVersion == 14L) {
            schema?.get("Member")?.addField("username", stringType)
            currentVersion++
        }

        if (currentVersion == 15L) {
            schema?.get("Chat")?.removeField("lastMsg")
            currentVersion++
        }

        if (currentVersion == 16L) {
            schema?.get("Chat")?.addField("haveAvatar", booleanType)
            currentVersion++
        }

        if (currentVersion == 17L) {
            schema?.get("UserMessages")?.addRealmListField("opponentKeySecureMessage", schema["NotDeliveredMessageStatus"])
            currentVersion++
        }

        if (currentVersion == 18L) {
            schema?.get("ChatMessage")?.addField("type", intType)
            // The field must be added before the transform, which writes the TEXT ordinal into
            // every existing message.
            schema?.get("ChatMessage")?.transform { o -> setTextMessageType(o) }
            currentVersion++
        }

        if (currentVersion == 19L) {
            schema?.get("User")?.addField("haveAvatar", booleanType)
                ?.transform { o -> defaultHaveAvatar(o) }
            currentVersion++
        }

        if (currentVersion == 20L) {
            schema?.get("Chat")?.addField("pinned", booleanType)
            currentVersion++
        }

        if (currentVersion == 21L) {
            schema?.get("Chat")?.addField("needSync", booleanType)
                ?.transform { o -> defaultNeedSync(o) }
            currentVersion++
        }

        if (currentVersion == 22L) {
            // linkChatOpponent reads Chat.opponentId to find the Contact; that field is removed
            // only at version 27, so this step has to stay before it.
            schema?.get("Chat")?.addRealmObjectField("opponent", schema["Contact"])
                ?.transform { o -> linkChatOpponent(realm, o) }
            currentVersion++
        }

        if (currentVersion == 23L) {
            schema?.get("User")?.addField("militaryFunctional", booleanType)
                ?.transform { o -> defaultMilitaryFunctional(o) }
            currentVersion++
        }

        if (currentVersion == 24L) {
            // removeInvisibleChats reads each chat's visible flag, so the transform must run
            // before the field is removed on the next line.
            schema?.get("User")?.transform { o -> removeInvisibleChats(o) }
            schema?.get("Chat")?.removeField("visible")
            currentVersion++
        }

        if (currentVersion == 25L) {
            schema?.get("Chat")?.addField("description", stringType)
            currentVersion++
        }

        if (currentVersion == 26L) {
            schema?.get("Target")?.addField("visible", booleanType)
                ?.transform { o -> defaultTargetVisible(o) }
            currentVersion++
        }

        if (currentVersion == 27L) {
            schema?.get("Chat")?.removeField("opponentId")
            currentVersion++
        }

        if (currentVersion == 28L) {
            schema?.create("Avatar")?.addField("id", stringType)
                ?.addField("contains", booleanType)
            // createChatAvatars reads Chat.haveAvatar, Chat.chatType and the opponent link, so
            // both haveAvatar fields are removed only after it has run.
            schema?.get("User")?.transform { o -> createChatAvatars(realm, o) }
            schema?.get("Chat")?.removeField("haveAvatar")
            schema?.get("User")?.removeField("haveAvatar")
            currentVersion++
        }

        if (currentVersion == 29L) {
            schema?.create("CydazoTarget")?.addField("targetId", intType)
                ?.addField("symbolId", stringType)
                ?.addRealmObjectField("tp", schema["TargetPosition"])
                ?.addField("title", stringType)
                ?.addField("notes", stringType)
                ?.addField("dateActuate", stringType)
                ?.addField("dateReport", stringType)
                ?.addField("visible", booleanType)
            currentVersion++
        }

        if (currentVersion == 30L) {
            // Layer gets a second object list, pointing at CydazoTarget, alongside the targets
            // list of Target from version 0.
            schema?.get("Layer")?.addRealmListField("milstObjects", schema["CydazoTarget"])
            currentVersion++
        }

        if (currentVersion == 31L) {
            schema?.create("SocialStatus")?.addField("socialType", intType)
                ?.addField("connected", booleanType)
            // SocialStatus must be created before this lookup, which passes the class schema to
            // the list field.
            schema?.get("User")?.addRealmListField("socialStatus", schema["SocialStatus"])
            currentVersion++
        }

        if (currentVersion == 32L) {
            schema?.get("Contact")?.addField("nickname", stringType)
                ?.transform { o -> defaultNickname(o) }
            currentVersion++
        }

        if (currentVersion == 33L) {
            schema?.create("UserNotification")?.addField("userId", stringType)
                ?.addRealmListField("groupList", stringType)
                ?.addRealmListField("contactList", stringType)
            currentVersion++
        }

        if (currentVersion == 34L) {
            schema?.create("DateFromTo")?.addField("dateFrom", stringType)
                ?.addField("dateTo", stringType)
            
            schema?.create("ObjectFilter")?.addField("ownerId", stringType)
                ?.addRealmListField("symbols", stringType)
                ?.addRealmListField("positions", schema["TargetPosition"])
                ?.addRealmListField("titles", stringType)
                ?.addRealmListField("dateFromTo", schema["DateFromTo"])
                ?.addField("clear", booleanType)
            currentVersion++
        }

        if (currentVersion == 35L) {
            // The order in this chain is required: the long fields are added,
            // convertActuateReportTimes reads the old string fields and fills them, and only then
            // are the string fields removed.
            schema?.get("CydazoTarget")?.addField("timeActuate", longType)
                ?.addField("timeReport", longType)
                ?.transform { o -> convertActuateReportTimes(o) }
                ?.removeField("dateActuate")
                ?.removeField("dateReport")
            
            // Same add, convert, remove order as above, applied to the date range class.
            schema?.get("DateFromTo")?.addField("timeFrom", longType)
                ?.addField("timeTo", longType)
                ?.transform { o -> convertDateRange(o) }
                ?.removeField("dateFrom")
                ?.removeField("dateTo")
            currentVersion++
        }

        if (currentVersion == 36L) {
            // Each transform makes its own pass over every Layer, setting title to Default,
            // description to empty text and visible to true.
            schema?.get("Layer")?.addField("title", stringType)
                ?.addField("description", stringType)
                ?.addField("visible", booleanType)
                ?.transform { o -> defaultTitle(o) }
                ?.transform { o -> defaultDescription(o) }
                ?.transform { o -> defaultVisible(o) }
            currentVersion++
        }

        if (currentVersion == 37L) {
            schema?.get("ObjectFilter")?.addRealmListField("layers", intType)
            currentVersion++
        }

        if (currentVersion == 38L) {
            schema?.get("UserMessages")?.addRealmListField("downloadAttachments", stringType)
            currentVersion++
        }

        if (currentVersion == 39L) {
            schema?.create("LayerMember")?.addField("id", stringType)
                ?.addField("authority", intType)
                ?.addField("username", stringType)
            
            // Each transform comes right after the field it fills: type is added before
            // setPrivateLayerType writes PRIVATE, and authorId is added before copyOwnerIdToAuthor
            // copies ownerId into it.
            schema?.get("Layer")?.addField("remoteId", longType)
                ?.addField("type", stringType)
                ?.addRealmListField("members", schema["LayerMember"])
                ?.transform { o -> setPrivateLayerType(o) }
                ?.addField("authorId", stringType)
                ?.transform { o -> copyOwnerIdToAuthor(o) }
            
            // relinkLayers finds layers by Layer.ownerId equal to the user's id, so it depends on
            // ownerId, which is removed only at version 84.
            schema?.get("User")?.addRealmListField("layers", schema["Layer"])
                ?.transform { o -> relinkLayers(realm, o) }
            currentVersion++
        }

        if (currentVersion == 40L) {
            // Every existing Layer starts unblocked; this flag is read again at version 84 to
            // derive remoteAccessState.
            schema?.get("Layer")?.addField("blocked", booleanType)
                ?.transform { o -> defaultBlocked(o) }
            currentVersion++
        }

        if (currentVersion == 41L) {
            // The two fields are added first so that copyAuthorIdToObjects, run below on Layer,
            // has an authorId field to write into on each target.
            schema?.get("CydazoTarget")?.addField("remoteId", longType)
                ?.addField("authorId", stringType)
            // This runs on Layer, not CydazoTarget. Each layer pushes its own authorId into every
            // object in its milstObjects list.
            schema?.get("Layer")?.transform { o -> copyAuthorIdToObjects(o) }
            currentVersion++
        }

        if (currentVersion == 42L) {
            schema?.create("LayerChangeLog")?.addField("actionId", longType)
                ?.addField("remoteId", longType)
                ?.addField("initiatorId", stringType)
                ?.addField("actionType", stringType)
                ?.addField("jsonInfo", stringType)
                ?.addField("date", stringType)
            // The change log is held as a link list on Layer.
            schema?.get("Layer")?.addRealmListField("changeLog", schema["LayerChangeLog"])
            currentVersion++
        }

        if (currentVersion == 43L) {
            schema?.get("LayerChangeLog")?.addField("remoteLayerId", longType)
            currentVersion++
        }

        if (currentVersion == 44L) {
            // Indexes are added on fields that later lookups filter by, such as Layer.layerId in
            // linkRemoteLayerId and Contact.dradaNixId in linkChatOpponent.
            schema?.get("User")?.addIndex("id")
            schema?.get("Layer")?.addIndex("layerId")
                ?.addIndex("remoteId")
                ?.addIndex("ownerId")
            schema?.get("Avatar")?.addIndex("id")
            schema?.get("Chat")?.addIndex("ownerId")
                ?.addIndex("groupId")
            schema?.get("ChatMessage")?.addIndex("uid")
                ?.addIndex("userId")
            schema?.get("Contact")?.addIndex("dradaNixId")
            schema?.get("CydazoTarget")?.addIndex("targetId")
                ?.addIndex("remoteId")
            currentVersion++
        }

        if (currentVersion == 45L) {
            schema?.create("FeedNotification")?.addField("remoteId", intType)
                ?.addField("title", stringType)
                ?.addField("info", stringType)
                ?.addField("type", stringType)
                ?.addField("jsonBody", stringType)
                ?.addField("date", stringType)
            // Feed is new and empty when ownerId becomes its primary key, so no existing rows can
            // clash on that key.
            schema?.create("Feed")?.addField("ownerId", stringType)
                ?.addRealmListField("notifications", schema["FeedNotification"])
                ?.addPrimaryKey("ownerId")
            currentVersion++
        }

        if (currentVersion == 46L) {
            // userId is made required before it becomes the primary key; as a key it also needs
            // distinct values across the existing UserMessages rows.
            schema?.get("UserMessages")?.addRealmListField("coordinatorLayerChanges", longType)
                ?.addRealmListField("coordinatorTargetChanges", longType)
                ?.setRequired("userId", true)
                ?.addPrimaryKey("userId")
            currentVersion++
        }

        if (currentVersion == 47L) {
            schema?.create("UnknownUser")?.addField("id", stringType)
                ?.addField("callname", stringType)
            currentVersion++
        }

        if (currentVersion == 48L) {
            schema?.create("TemporaryMessage")?.addField("messageId", stringType)
                ?.addField("lifetime", longType)
                ?.addField("deleteTime", longType)
            // isTemporary starts false on existing messages, the default for a new boolean field.
            schema?.get("ChatMessage")?.addField("isTemporary", booleanType)
            currentVersion++
        }

        if (currentVersion == 49L) {
            schema?.get("FeedNotification")?.addField("additionalInfo", stringType)
            currentVersion++
        }

        if (currentVersion == 50L) {
            schema?.get("Chat")?.addField("archived", booleanType)
            currentVersion++
        }

        if (currentVersion == 51L) {
            // chatId is an int and groupId a long, the same types Chat and its messages use
            // elsewhere in this schema; groupId is dropped at version 79.
            schema?.create("BroadcastGeolocation")?.addField("senderId", stringType)
                ?.addField("receiverId", stringType)
                ?.addField("chatId", intType)
                ?.addField("groupId", longType)
                ?.addField("stopTime", longType)
            
            schema?.create("BroadcastMapPoint")?.addField("senderId", stringType)
                ?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
            currentVersion++
        }

        if (currentVersion == 52L) {
            schema?.create("GeoPoint")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("altitude", doubleType)
                ?.addField("time", longType)
            
            // TrackPoint embeds GeoPoint through an object link, so GeoPoint must be created
            // first.
            schema?.create("TrackPoint")?.addRealmObjectField("geoPoint", schema["GeoPoint"])
                ?.addField("isGpsEnabled", booleanType)
            
            // addIndex is chained right after id is added, since the field has to exist before it
            // can be indexed.
            schema?.create("TrackEntry")?.addField("id", intType)
                ?.addIndex("id")
                ?.addField("isSelected", booleanType)
                ?.addField("inProcess", booleanType)
                ?.addField("ownerId", stringType)
                ?.addField("title", stringType)
                ?.addField("totalDistance", floatType)
                ?.addField("trackStartTime", longType)
                ?.addField("trackEndTime", longType)
                ?.addField("actualTrackTime", longType)
                ?.addField("colorResId", intType)
                ?.addRealmListField("points", schema["TrackPoint"])
            currentVersion++
        }

        if (currentVersion == 53L) {
            schema?.get("TrackEntry")?.addField("filePath", stringType)
                ?.addField("inPause", booleanType)
            currentVersion++
        }

        if (currentVersion == 54L) {
            schema?.create("ChatMessageLifeTimeMap")?.addField("chatId", intType)
                ?.addField("value", longType)
            
            // The per-chat message lifetimes are stored as a list of ChatMessageLifeTimeMap pairs,
            // chatId to value.
            schema?.create("UserConfiguration")?.addField("coordinateSystem", intType)
                ?.addField("angleSystem", intType)
                ?.addField("appTheme", intType)
                ?.addField("synchronizedBefore", booleanType)
                ?.addField("pin", stringType)
                ?.addField("lockTime", intType)
                ?.addRealmListField("chatChatMessageLifeTime", schema["ChatMessageLifeTimeMap"])
            currentVersion++
        }

        if (currentVersion == 55L) {
            // Each transform follows the field it fills, so both flags start true on existing
            // configurations.
            schema?.get("UserConfiguration")?.addField("isMapEnabled", booleanType)
                ?.transform { o -> defaultMapEnabled(o) }
                ?.addField("isFeedEnabled", booleanType)
                ?.transform { o -> defaultFeedEnabled(o) }
            
            schema?.create("GroupMessageReadMap")?.addField("userId", stringType)
                ?.addField("date", stringType)
            // The two lists share the GroupMessageReadMap class created just above, which pairs a
            // userId with a date.
            schema?.get("ChatMessage")?.addRealmListField("readingMembers", schema["GroupMessageReadMap"])
                ?.addRealmListField("deliveredMembers", schema["GroupMessageReadMap"])
            currentVersion++
        }

        if (currentVersion == 56L) {
            // pinMessageId on Chat and pinnedTime on ChatMessage are both plain strings.
            schema?.get("Chat")?.addField("pinMessageId", stringType)
            schema?.get("ChatMessage")?.addField("pinnedTime", stringType)
            currentVersion++
        }

        if (currentVersion == 57L) {
            schema?.create("MapCoordinatesState")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("scale", doubleType)
                ?.transform { o -> defaultMapCoordinates(o) }
            
            schema?.create("MeasurementLayerState")?.addField("startGeoPointLatitude", doubleType)
                ?.addField("startGeoPointLongitude", doubleType)
                ?.transform { o -> defaultStartGeoPoint(o) }
            
            // LayersState links to the two state classes created just above, so their creation
            // must come first.
            schema?.create("LayersState")?.addRealmObjectField("measurementLayerState", schema["MeasurementLayerState"])
                ?.addRealmObjectField("mapCoordinatesState", schema["MapCoordinatesState"])
                ?.transform { o -> addLayersStateObjects(realm, o) }
            
            // defaultUserRegistration creates a LayersState for each configuration, so the
            // layersState link must be added before the transform in this chain.
            schema?.get("UserConfiguration")?.addField("isWorkAccount", booleanType)
                ?.addField("isNewDevice", booleanType)
                ?.addRealmObjectField("layersState", schema["LayersState"])
                ?.addRealmListField("elevationsPath", stringType)
                ?.addField("registrationState", intType)
                ?.transform { o -> defaultUserRegistration(realm, o) }
            currentVersion++
        }

        if (currentVersion == 58L) {
            // Existing points start with isEndSession false; the field is replaced by updateDate
            // at version 81.
            schema?.get("BroadcastMapPoint")?.addField("isEndSession", booleanType)
                ?.transform { o -> defaultIsEndSession(o) }
            
            // defaultBroadcastState marks every existing broadcast as ended and not paused, with
            // an empty point list.
            schema?.get("BroadcastGeolocation")?.addField("isEnd", booleanType)
                ?.addField("isPause", booleanType)
                ?.addRealmListField("broadcastMapList", schema["BroadcastMapPoint"])
                ?.transform { o -> defaultBroadcastState(o) }
            
            // normalizeCallnameAndNickname fills both new fields from callName and nickname using
            // the device's default locale.
            schema?.get("Contact")?.addField("normalizedCallname", stringType)
                ?.addField("normalizedNickname", stringType)
                ?.transform { o -> normalizeCallnameAndNickname(o) }
            currentVersion++
        }

        if (currentVersion == 59L) {
            // Weather starts disabled on every existing configuration.
            schema?.get("UserConfiguration")?.addField("isWeatherEnabled", booleanType)
                ?.transform { o -> defaultWeatherEnabled(o) }
            
            schema?.create("Wind")?.addField("speed", doubleType)
                ?.addField("deg", doubleType)
            
            schema?.create("WeatherCondition")?.addField("code", intType)
                ?.addField("description", stringType)
                ?.addField("icon", stringType)
            
            schema?.create("MainWeatherValues")?.addField("temperature", doubleType)
                ?.addField("pressure", doubleType)
                ?.addField("humidity", intType)
            
            // Weather links to the three value classes created just above, so they must exist
            // first.
            schema?.create("Weather")?.addField("time", longType)
                ?.addRealmObjectField("mainValues", schema["MainWeatherValues"])
                ?.addRealmObjectField("weatherCondition", schema["WeatherCondition"])
                ?.addRealmObjectField("wind", schema["Wind"])
            
            schema?.create("Forecast")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("updateTime", longType)
                ?.addField("cityId", longType)
                ?.addRealmListField("weatherForecast", schema["Weather"])
            
            // CurrentWeather reuses the same three value classes as Weather.
            schema?.create("CurrentWeather")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("updateTime", longType)
                ?.addRealmObjectField("mainValues", schema["MainWeatherValues"])
                ?.addRealmObjectField("weatherCondition", schema["WeatherCondition"])
                ?.addRealmObjectField("wind", schema["Wind"])
            currentVersion++
        }

        if (currentVersion == 60L) {
            // deleted is later read by migrateRemoteAccessState at version 84 and then removed.
            schema?.get("Layer")?.addField("deleted", booleanType)
            currentVersion++
        }

        if (currentVersion == 61L) {
            schema?.get("UserConfiguration")?.addField("isNearbyEnabled", booleanType)
                ?.transform { o -> defaultNearbyEnabled(o) }
            // normalizeChatTitle lowercases the title with the default locale; version 76
            // recomputes it with the root locale.
            schema?.get("Chat")?.addField("normalizedTitle", stringType)
                ?.transform { o -> normalizeChatTitle(o) }
            currentVersion++
        }

        if (currentVersion == 62L) {
            schema?.create("RealmGeoPoint")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
            // RealmGeoPoint is created first so the list can refer to it.
            schema?.get("LayersState")?.addRealmListField("measurementLayerPoints", schema["RealmGeoPoint"])
            currentVersion++
        }

        if (currentVersion == 63L) {
            // Existing configurations start with the NEVER ordinal of DownloadingFileType.
            schema?.get("UserConfiguration")?.addField("downloadingFileType", intType)
                ?.transform { o -> defaultDownloadingFileType(o) }
            currentVersion++
        }

        if (currentVersion == 64L) {
            // migrateRegistrationState moves the two states it checks to NOT_COMPLETE and leaves
            // every other stored value untouched.
            schema?.get("UserConfiguration")?.transform { o -> migrateRegistrationState(o) }
            
            // migrateLoginFromId marks the email as confirmed and copies each user's id into the
            // new login field.
            schema?.get("User")?.addField("isEmailConfirmed", booleanType)
                ?.addField("login", stringType)
                ?.transform { o -> migrateLoginFromId(o) }
            currentVersion++
        }
        if (currentVersion == 65L) {
            schema?.get("FeedNotification")?.addField("isFavorite", booleanType)
            currentVersion++
        }
        if (currentVersion == 66L) {
            schema?.create("RemoteConfiguration")?.addField("isContactLinkEnabled", booleanType)
                ?.transform { o -> defaultContactLinkEnabled(o) }
            // addRemoteConfiguration gives every existing configuration a newly created
            // RemoteConfiguration and an empty supportId.
            schema?.get("UserConfiguration")?.addRealmObjectField("remoteConfiguration", schema["RemoteConfiguration"])
                ?.addField("supportId", stringType)
                ?.transform { o -> addRemoteConfiguration(realm, o) }
            
            // Recomputes both normalized Contact fields with the same default-locale rules used at
            // version 58.
            schema?.get("Contact")?.transform { o -> normalizeCallnameAndNicknameDefault(o) }
            
            // migrateMapLists sorts the existing Map objects into the two new lists by type, so
            // both list fields must be added before the transform runs.
            schema?.get("UserConfiguration")?.addRealmListField("onlineMapList", schema["Map"])
                ?.addRealmListField("offlineMapList", schema["Map"])
                ?.transform { o -> migrateMapLists(realm, o) }
            
            schema?.create("LocalLayerChangelog")?.addField("layerId", intType)
                ?.addField("actionType", intType)
                ?.addField("date", stringType)
                ?.addField("infoJson", stringType)
            
            // Every existing Layer starts with an empty local changelog list.
            schema?.get("Layer")?.addRealmListField("localChangelog", schema["LocalLayerChangelog"])
                ?.transform { o -> defaultLocalChangelog(o) }

            currentVersion++
        }
        if (currentVersion == 67L) {
            // The cached entry links to a full CydazoTarget object rather than copying its fields.
            schema?.create("CachedCydaZoTarget")?.addField("layerId", intType)
                ?.addRealmObjectField("target", schema["CydazoTarget"])

            currentVersion++
        }

        if (currentVersion == 68L) {
            // The field is added as a plain int, which is required, then switched to nullable so
            // favoriteLayerId can hold null.
            schema?.get("User")?.addField("favoriteLayerId", intType)?.setNullable("favoriteLayerId", true)
            currentVersion++
        }

        if (currentVersion == 69L) {
            // The builder returned by the chain is kept and passed straight to addRealmObjectField
            // below, which is the same as looking it up by name.
            val objectLocationSchema = schema?.create("ObjectLocation")?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("altitude", doubleType)
            // convertTargetLocation reads the old tp position, which is removed only at version
            // 77, so this step must come before it.
            schema?.get("CydazoTarget")?.addRealmObjectField("location", objectLocationSchema)
                ?.transform { o -> convertTargetLocation(realm, o) }
            currentVersion++
        }

        if (currentVersion == 70L) {
            schema?.get("User")?.addField("lastObjectSyncDate", stringType)
            currentVersion++
        }

        if (currentVersion == 71L) {
            schema?.get("CachedCydaZoTarget")?.addField("status", intType)
            currentVersion++
        }

        if (currentVersion == 72L) {
            // linkRemoteLayerId looks up the Layer by the cached entry's local layerId and copies
            // that layer's remoteId.
            schema?.get("CachedCydaZoTarget")?.addField("remoteLayerId", longType)
                ?.transform { o -> linkRemoteLayerId(realm, o)}
            currentVersion++
        }

        if (currentVersion == 73L) {
            // defaultRemoteMapInfo sets remoteMapId to -1 and updateDate to empty text on every
            // existing Map; size keeps its default of 0.
            schema?.get("Map")
                ?.addField("size", longType)
                ?.addField("remoteMapId", intType)
                ?.addField("updateDate", stringType)
                ?.transform { o -> defaultRemoteMapInfo(o) }

            schema?.create("ElevationMap")?.addField("name", stringType)
                ?.addField("enabled", booleanType)
                ?.addField("url", stringType)
                ?.addField("size", longType)
                ?.addField("updateDate", stringType)
                ?.addField("remoteMapId", intType)
                ?.transform { o -> defaultElevationMapInfo(o) }

            // buildElevationMaps reads the old elevationsPath list, so the path list is removed
            // only after the transform in this chain.
            schema?.get("UserConfiguration")?.addRealmListField("elevationMapList", schema["ElevationMap"])
                ?.transform { o -> buildElevationMaps(realm, o) }
                ?.removeField("elevationsPath")

            currentVersion++
        }

        if (currentVersion == 74L) {
            // Existing configurations start with this prompt turned on.
            schema?.get("UserConfiguration")?.addField("proposeToWatchElevationMeldeRenIsEnabled", booleanType)
                ?.transform { o -> defaultElevationMeldeRen(o) }
            currentVersion++
        }

        if (currentVersion == 75L) {
            schema?.get("User")?.removeField("theme")
            currentVersion++
        }

        if (currentVersion == 76L) {
            // Both passes overwrite the normalized values written earlier with the default locale
            // using Locale.ROOT instead, so the result no longer depends on the device language;
            // with a Turkish default locale, for example, "I" lowercases to a dotless ı, while the
            // root locale gives "i".
            schema?.get("Chat")?.transform { o -> normalizeChatTitleRoot(o) }

            schema?.get("Contact")?.transform { o -> normalizeCallnameAndNicknameRoot(o)}
            currentVersion++
        }

        if (currentVersion == 77L) {
            // Safe to remove only after convertTargetLocation has copied tp into location at
            // version 69.
            schema?.get("CydazoTarget")?.removeField("tp")
            currentVersion++
        }

        if (currentVersion == 78L) {
            // Order in this chain: state is added, the point list is dropped,
            // migrateBroadcastState reads isEnd and isPause to set state, and only then are those
            // two flags removed.
            schema?.get("BroadcastGeolocation")?.addField("state", intType)
                ?.removeField("broadcastMapList")
                ?.transform { o -> migrateBroadcastState(o) }
                ?.removeField("isEnd")
                ?.removeField("isPause")
            currentVersion++
        }
        if (currentVersion == 79L) {
            schema?.get("BroadcastGeolocation")?.removeField("groupId")
            currentVersion++
        }
        if (currentVersion == 80L) {
            schema?.create("GridSetting")
                ?.addField("color", intType)
                ?.addField("thickness", intType)
                ?.addField("isEnabled", booleanType)
                ?.transform { o -> defaultGridSettingsValues(o) }
            // addGridSetting links a newly created GridSetting to each configuration; its fields
            // hold Realm's defaults for new objects, 0, 0 and false.
            schema?.get("UserConfiguration")?.addRealmObjectField("gridSetting", schema["GridSetting"])
                ?.transform { o -> addGridSetting(realm, o) }
            currentVersion++
        }
        if (currentVersion == 81L) {
            // isEndSession is replaced by updateDate, which is set to empty text on every existing
            // point.
            schema?.get("BroadcastMapPoint")?.removeField("isEndSession")
                ?.addField("updateDate", stringType)
                ?.transform { o -> defaultUpdateDate(o) }
            currentVersion++
        }
        if (currentVersion == 82L) {
            // The prompt starts enabled on every existing configuration.
            schema?.get("UserConfiguration")?.addField("proposeToDownloadOfflineMapIsEnabled", booleanType)
                ?.transform { o -> defaultOfflineMapPrompt(o) }
            currentVersion++
        }
        if (currentVersion == 83L) {
            // migrateOnlineMapType reads onlineMapList and each Map's selected flag, so it must
            // run before the list is removed here and before selected is renamed to enabled below.
            schema?.get("UserConfiguration")
                ?.addField("onlineMapType", intType)
                ?.transform { o -> migrateOnlineMapType(o) }
                ?.removeField("onlineMapList")

            schema?.get("Map")?.renameField("selected", "enabled")
                ?.removeField("tilePath")
                ?.removeField("maxZoom")
                ?.removeField("minZoom")
                ?.removeField("userId")
            currentVersion++
        }
        if (currentVersion == 84L) {
            // migrateRemoteAccessState reads deleted and blocked before they are removed; the
            // ownerId index added at version 44 is dropped before the field itself.
            schema?.get("Layer")?.addField("remoteAccessState", intType)
                ?.transform { o -> migrateRemoteAccessState(o) }
                ?.removeIndex("ownerId")
                ?.removeField("ownerId")
                ?.removeField("targets")
                ?.removeField("deleted")
                ?.removeField("blocked")

            schema?.get("ObjectFilter")?.removeField("ownerId")

            // Target can go only now, after Layer.targets, the last list pointing at it, was
            // removed in the chain above.
            schema?.remove("Target")
            currentVersion++
        }
        if (currentVersion == 85L) {
            // markMissingInfo sets the flag only for layers whose title and description both hold
            // the exact marker text.
            schema?.get("Layer")?.addField("isInfoMissing", booleanType)
                ?.transform { o -> markMissingInfo(o) }
            currentVersion++
        }
        if (currentVersion == 86L) {
            schema?.create("AttachmentLayerInfo")?.addField("title", stringType)
                ?.addField("description", stringType)
                ?.addField("objectsCount", intType)

            schema?.create("AttachmentTrackInfo")?.addField("title", stringType)
                ?.addField("color", stringType)
                ?.addField("distance", floatType)
                ?.addField("time", longType)
                ?.addField("createdTime", longType)
                ?.addField("trackId", intType)
                ?.setRequired("trackId", false)

            // MessageAttachmentInfo links to the two info classes created just above, so they must
            // exist first.
            schema?.create("MessageAttachmentInfo")?.addRealmObjectField("trackInfo", schema["AttachmentTrackInfo"])
                ?.addRealmObjectField("layerInfo", schema["AttachmentLayerInfo"])

            schema?.get("ChatMessage")?.addRealmObjectField("attachmentInfo", schema["MessageAttachmentInfo"])

            schema?.get("TrackEntry")?.removeField("filePath")
            currentVersion++
        }
        if (currentVersion == 87L) {
            // Existing configurations start with square-map coordinate search turned off.
            schema?.get("UserConfiguration")?.addField("searchCoordinatesBySquareMap", booleanType)
                ?.transform { o -> defaultSearchCoordinates(o) }
            currentVersion++
        }
        if (currentVersion == 88L) {
            schema?.get("User")?.addField("lastLayerSyncDate", stringType)
            currentVersion++
        }
        if (currentVersion == 89L) {
            schema?.get("AttachmentLayerInfo")?.addField("isEncrypted", booleanType)
            currentVersion++
        }
        if (currentVersion == 90L) {
            // color is made nullable before defaultColor writes into it.
            schema?.create("ToolsSettings")?.addField("color", intType)
                ?.setNullable("color", true)
                ?.transform { o -> defaultColor(o) }

            // addToolsSettings links a newly created ToolsSettings to each configuration.
            schema?.get("UserConfiguration")?.addRealmObjectField("toolsSetting", schema["ToolsSettings"])
                ?.transform { o -> addToolsSettings(realm, o) }
            currentVersion++
        }
        if (currentVersion == 91L) {
            schema?.create("SearchHistoryRecordEntity")?.addField("title", stringType)
                ?.addField("latitude", doubleType)
                ?.addField("longitude", doubleType)
                ?.addField("date", longType)
                ?.addField("type", stringType)

            schema?.get("UserConfiguration")?.addRealmListField("searchHistoryRecords", schema["SearchHistoryRecordEntity"])
            currentVersion++
        }
        if (currentVersion == 92L) {
            // The renames run before the transform, so initUpdateTimeAndNotes reads the value
            // under its new name, createTime.
            schema?.get("TrackEntry")?.renameField("trackStartTime", "createTime")
                ?.renameField("trackEndTime", "endTime")
                ?.renameField("actualTrackTime", "recordTime")
                ?.addField("notes", stringType)
                ?.addField("updateTime", longType)
                ?.transform { o -> initUpdateTimeAndNotes(o) }
            currentVersion++
        }
        if (currentVersion == 93L) {
            // defaultMapStoragePaths sets both new strings to empty text on every existing
            // RemoteConfiguration.
            schema?.get("RemoteConfiguration")?.addField("mapMainStoragePath", stringType)
                ?.addField("mapReserveStorageUrl", stringType)
                ?.transform { o -> defaultMapStoragePaths(o) }
            currentVersion++
        }
        if (currentVersion == 94L) {
            // The old names map across: timeReport becomes createTimeMillis and timeActuate
            // becomes updateTimeMillis, so the values are kept under the new names.
            schema?.get("CydazoTarget")?.renameField("timeReport", "createTimeMillis")
                ?.renameField("timeActuate", "updateTimeMillis")
            currentVersion++
        }
        if (currentVersion == 95L) {
            schema?.create("SectorViewSettings")
                ?.addField("isSectorViewEnabled", booleanType)
                ?.addField("sectorAngle", floatType)
                ?.transform { o -> defaultSectorView(o) }

            // addSectorViewSettings gives each configuration a new settings object with the view
            // enabled and an angle of 360.
            schema?.get("UserConfiguration")?.addRealmObjectField("sectorViewSettings", schema["SectorViewSettings"])
                ?.transform { o -> addSectorViewSettings(realm, o) }
            currentVersion++
        }
        if (currentVersion == 96L) {
            // appStartScreen starts at the int default of 0 on existing configurations.
            schema?.get("UserConfiguration")?.addField("appStartScreen", intType)
            currentVersion++
        }
        if (currentVersion == 97L) {
            // Existing messages are marked as not edited.
            schema?.get("ChatMessage")?.addField("isEdited", booleanType)
                ?.transform { o -> defaultIsEdited(o) }
            currentVersion++
        }
        if (currentVersion == 98L) {
            // Existing filters start with a time interval of 0 ms.
            schema?.get("ObjectFilter")?.addField("timeIntervalMs", longType)
                ?.transform { o -> defaultTimeInterval(o) }
            currentVersion++
        }
        if (currentVersion == 99L) {
            // Existing targets start with a radius of 0.
            schema?.get("CydazoTarget")?.addField("radius", intType)
                ?.transform { o -> defaultRadius(o) }
            currentVersion++
        }
        if (currentVersion == 100L) {
            schema?.get("UserConfiguration")?.addField("mapFilterTab", intType)
            currentVersion++
        }
        if (currentVersion == 101L) {
            // positions is dropped in this chain, which leaves TargetPosition without links so it
            // can be removed below.
            schema?.get("ObjectFilter")?.addRealmListField("affiliations", stringType)
                ?.removeField("positions")
                ?.removeField("layers")
                ?.removeField("symbols")
            // TargetPosition goes last, after everything pointing at it is gone: CydazoTarget.tp
            // at step 77, the Target class at step 84, and ObjectFilter.positions just above.
            schema?.remove("TargetPosition")
            currentVersion++
        }
        if (currentVersion == 102L) {
            // Existing configurations start with an empty encoded password.
            schema?.get("UserConfiguration")?.addField("encodedCoordsPassword", stringType)
                ?.transform { o -> defaultCoordsPassword(o) }

            currentVersion++
        }
        if (currentVersion == 103L) {
            // chatId is the primary key, so at most one in-progress recording can be stored per
            // chat.
            schema?.create("InProgressAudio")?.addField("chatId", intType)
                ?.addRealmListField("segmentPaths", stringType)
                ?.addField("duration", intType)
                ?.addPrimaryKey("chatId")
            currentVersion++
        }
        if (currentVersion == 104L) {
            // defaultBackupSettings sets an empty password, no prompt shown, the NEVER frequency
            // ordinal and a last backup time of 0.
            schema?.get("UserConfiguration")
                ?.addField("backupPassword", stringType)
                ?.addField("isMapBackupPromptShown", booleanType)
                ?.addField("backupFrequency", intType)
                ?.addField("lastBackupTime", longType)
                ?.transform { o -> defaultBackupSettings(o) }

            currentVersion++
        }
        if (currentVersion == 105L) {
            // Existing configurations start with layers and objects not hidden.
            schema?.get("UserConfiguration")?.addField("allLayersAndObjectsHidden", booleanType)
                ?.transform { o -> defaultAllLayersHidden(o) }
            currentVersion++
        }
        if (currentVersion == 106L) {
            // Existing remote configurations start with an empty instructions link.
            schema?.get("RemoteConfiguration")?.addField("instructionsLink", stringType)
                ?.transform { o -> defaultInstructionsLink(o) }
            currentVersion++
        }
        if (currentVersion == 107L) {
            // lineWidth is stored as text, and existing tracks get WIDTH_2.
            schema?.get("TrackEntry")?.addField("lineWidth", stringType)
                ?.transform { o -> defaultLineWidth(o) }
            currentVersion++
        }
        if (currentVersion == 108L) {
            schema?.get("AttachmentTrackInfo")?.removeField("trackId")
            currentVersion++
        }
        if (currentVersion == 109L) {
            // key is indexed right after its fields are added.
            schema?.create("FrontlineMap")?.addField("key", stringType)
                ?.addField("url", stringType)
                ?.addField("localPath", stringType)
                ?.addField("enabled", booleanType)
                ?.addField("size", longType)
                ?.addField("updateDate", longType)
                ?.addIndex("key")

            schema?.get("UserConfiguration")?.addRealmListField("frontlineMaps", schema["FrontlineMap"])

            // defaultRemoteLinks sets both new links to empty text.
            schema?.get("RemoteConfiguration")?.addField("frontlineLink", stringType)
                ?.addField("importantAreasLink", stringType)
                ?.transform { o -> defaultRemoteLinks(o) }
            currentVersion++
        }
        if (currentVersion == 110L) {
            // The compass starts visible with the angle display off.
            schema?.get("UserConfiguration")
                ?.addField("isCompassVisible", booleanType)
                ?.addField("isCompassAngleEnabled", booleanType)
                ?.transform { o -> defaultCompassSettings(o) }
            currentVersion++
        }
        if (currentVersion == 111L){
            // Saving altitude from GPS starts disabled.
            schema?.get("UserConfiguration")?.addField("isSaveAltitudeFromGpsEnabled", booleanType)
                ?.transform { o -> defaultSaveAltitudeFromGps(o) }
            currentVersion++
        }
        if (currentVersion == 112L) {
            // Sets enabled to false on every ElevationMap, including those buildElevationMaps
            // created with true at version 73.
            schema?.get("ElevationMap")?.transform { o -> defaultElevationMapDisabled(o) }
            currentVersion++
        }
        if (currentVersion == 113L) {
            schema?.create("ReactionMap")?.addField("userId", stringType)
                ?.addField("emoji", stringType)
                ?.addField("date", stringType)
                ?.transform { o -> setReactionDateNow(o) }

            // Each message gets an empty reactions list of the ReactionMap class created just
            // above.
            schema?.get("ChatMessage")?.addRealmListField("reactions", schema["ReactionMap"])
            currentVersion++
        }
        if (currentVersion == 114L) {
            // derivePinType reads the existing pin text to pick the pin type.
            schema?.get("UserConfiguration")?.addField("pinType", intType)
                ?.transform { o -> derivePinType(o) }
            currentVersion++
        }

        // Fails when the chain stopped short of the target; for example oldVersion 114 with
        // newVersion 116 ends at 115 and throws. The message reports the starting version, not
        // where the chain stopped.
        if (currentVersion < newVersion) {
            throw IllegalStateException(String.format("Migration missing from v%d to v%d", oldVersion, newVersion))
        }
    }

    /**
     * Stores the enum ordinal, so the stored value depends on the declaration order of
     * MessageType.
     */
    private fun setTextMessageType(obj: DynamicRealmObject) {
        obj.setInt("type", MessageType.TEXT.ordinal)
    }

    private fun migrateRemoteAccessState(obj: DynamicRealmObject) {
        val deleted = obj.getBoolean("deleted")
        val blocked = obj.getBoolean("blocked")
        // deleted is checked first, so a layer both deleted and blocked becomes REMOVED; a layer
        // with neither flag becomes GRANTED.
        when {
            deleted -> obj.setInt("remoteAccessState", LayerRemoteAccessState.REMOVED.ordinal)
            blocked -> obj.setInt("remoteAccessState", LayerRemoteAccessState.REVOKED.ordinal)
            else -> obj.setInt("remoteAccessState", LayerRemoteAccessState.GRANTED.ordinal)
        }
    }

    private fun defaultHaveAvatar(obj: DynamicRealmObject) {
        obj.setBoolean("haveAvatar", true)
    }

    private fun markMissingInfo(obj: DynamicRealmObject) {
        val title = obj.getString("title")
        val description = obj.getString("description")
        // Both fields must equal the marker exactly; any other layer keeps the new field's default
        // of false.
        if (title == "<Need synchronization>" && description == "<Need synchronization>") {
            obj.setBoolean("isInfoMissing", true)
        }
    }

    /**
     * This creates one Avatar per group or dialog chat in the user's list, and contains copies the
     * chat's haveAvatar. A group's Avatar id is its groupId as text; a dialog's is the opponent's
     * dradaNixId. Other chat types get no Avatar, and a dialog without an opponent passes a null id.
     */
    private fun createChatAvatars(realm: DynamicRealm, obj: DynamicRealmObject) {
        val chatList = obj.getList("chats")

        for (chatObject in chatList) {
            // Null entries in the chat list are skipped.
            if (chatObject == null) continue

            val haveAvatar = chatObject.getBoolean("haveAvatar")
            val chatTypeValue = chatObject.getInt("chatType")

            when (chatTypeValue) {
                ChatType.GROUP.ordinal -> {
                    val groupId = chatObject.getLong("groupId")
                    // createObject adds a new Avatar on each call, so a chat listed under more
                    // than one user yields more than one Avatar with the same id.
                    realm.createObject("Avatar").run {
                        setString("id", groupId.toString())
                        setBoolean("contains", haveAvatar)
                    }
                }
                ChatType.DIALOG.ordinal -> {
                    val opponent = chatObject.getObject("opponent")
                    val dradaNixId = opponent?.getString("dradaNixId")
                    realm.createObject("Avatar").run {
                        setString("id", dradaNixId)
                        setBoolean("contains", haveAvatar)
                    }
                }
            }
        }
    }

    private fun defaultSearchCoordinates(obj: DynamicRealmObject) {
        obj.setBoolean("searchCoordinatesBySquareMap", false)
    }

    private fun defaultNickname(obj: DynamicRealmObject) {
        obj.setString("nickname", "")
    }

    private fun defaultColor(obj: DynamicRealmObject) {
        // The generic set is used with an Int because color was just made nullable.
        obj.set("color", 0)
    }


    /**
     * Used at version 35 while the old string fields still exist; parsing and the fallback for
     * text that is not a number are left to InputValidator.parseLongOrDefault.
     */
    private fun convertActuateReportTimes(obj: DynamicRealmObject) {
        val actuateStr = obj.getString("dateActuate")
        val reportStr = obj.getString("dateReport")

        obj.setLong("timeActuate", InputValidator.parseLongOrDefault(actuateStr))
        obj.setLong("timeReport", InputValidator.parseLongOrDefault(reportStr))
    }

    /**
     * Each configuration gets its own new ToolsSettings object; nothing is shared between
     * configurations.
     */
    private fun addToolsSettings(realm: DynamicRealm, obj: DynamicRealmObject) {
        val toolsSettings = realm.createObject("ToolsSettings")
        obj.setObject("toolsSetting", toolsSettings)
    }

    /**
     * Same conversion as convertActuateReportTimes, for a date range's from and to strings.
     */
    private fun convertDateRange(obj: DynamicRealmObject) {
        val fromStr = obj.getString("dateFrom")
        val toStr = obj.getString("dateTo")
        obj.setLong("timeFrom", InputValidator.parseLongOrDefault(fromStr))
        obj.setLong("timeTo", InputValidator.parseLongOrDefault(toStr))
    }
    /**
     * Runs after the renames at version 92, so updateTime starts equal to the track's creation
     * time and notes starts empty.
     */
    private fun initUpdateTimeAndNotes(obj: DynamicRealmObject) {
        val createTime = obj.getLong("createTime")
        obj.setLong("updateTime", createTime)
        obj.setString("notes", "")
    }

    private fun defaultTitle(obj: DynamicRealmObject) {
        obj.setString("title", "Default")
    }
    private fun defaultMapStoragePaths(obj: DynamicRealmObject) {
        obj.setString("mapMainStoragePath", "")
        obj.setString("mapReserveStorageUrl", "")
    }
    private fun defaultDescription(obj: DynamicRealmObject) {
        obj.setString("description", "")
    }

    private fun defaultSectorView(obj: DynamicRealmObject) {
        obj.setBoolean("isSectorViewEnabled", true)
        obj.setFloat("sectorAngle", 360F)
    }

    private fun defaultVisible(obj: DynamicRealmObject) {
        obj.setBoolean("visible", true)
    }

    private fun defaultTargetVisible(obj: DynamicRealmObject) {
        obj.setBoolean("visible", true)
    }

    /**
     * Every layer that existed at version 39 becomes PRIVATE.
     */
    private fun setPrivateLayerType(obj: DynamicRealmObject) {
        obj.setString("type", "PRIVATE")
    }

    /**
     * Sets the same values as defaultSectorView on the new object before linking it to the
     * configuration.
     */
    private fun addSectorViewSettings(realm: DynamicRealm, obj: DynamicRealmObject) {
        realm.createObject("SectorViewSettings").run {
            setBoolean("isSectorViewEnabled", true)
            setFloat("sectorAngle", 360F)
            obj.setObject("sectorViewSettings", this)
        }
    }

    /**
     * Runs at version 39 after authorId is added and while ownerId still exists.
     */
    private fun copyOwnerIdToAuthor(obj: DynamicRealmObject) {
        obj.setString("authorId", obj.getString("ownerId"))
    }

    private fun defaultIsEdited(obj: DynamicRealmObject) {
        obj.setBoolean("isEdited", false)
    }

    /**
     * Appends to the user's existing layers list, which was just added and is empty, every Layer
     * whose ownerId equals the user's id.
     */
    private fun relinkLayers(realm: DynamicRealm, obj: DynamicRealmObject) {
        val layers = obj.getList("layers")

        // Owned layers are appended from last to first.
        realm.where("Layer").equalTo("ownerId", obj.getString("id"))
            .findAll()
            .reversed()
            .forEach(layers::add)

        // The same list object is written back to the field.
        obj.setList("layers", layers)
    }

    private fun defaultTimeInterval(obj: DynamicRealmObject) {
        obj.setLong("timeIntervalMs", 0L)
    }

    private fun defaultNeedSync(obj: DynamicRealmObject) {
        obj.setBoolean("needSync", true)
    }

    private fun defaultRadius(obj: DynamicRealmObject) {
        obj.setInt("radius", 0)
    }

    private fun defaultBlocked(obj: DynamicRealmObject) {
        obj.setBoolean("blocked", false)
    }

    private fun defaultCoordsPassword(obj: DynamicRealmObject) {
        obj.set("encodedCoordsPassword", "")
    }


    /**
     * Every CydazoTarget reached through this layer's milstObjects takes the layer's authorId.
     * Targets in no layer keep the value the new field was created with.
     */
    private fun copyAuthorIdToObjects(obj: DynamicRealmObject) {
        // Uses the milstObjects list added at version 30; a layer with an empty list changes
        // nothing.
        val list = obj.getList("milstObjects")

        for (i in 0 until list.size) {
            // The layer's authorId, set from ownerId at version 39, is read on each pass and
            // written to the target at index i; null entries are skipped by ?.
            val authorId = obj.getString("authorId")
            list[i]?.setString("authorId", authorId)
        }
    }

    private fun defaultBackupSettings(obj: DynamicRealmObject) {
        obj.setString("backupPassword", "")
        obj.setBoolean("isMapBackupPromptShown", false)
        // Stores the enum ordinal of SyncInterval.NEVER, so the stored int depends on the
        // declaration order of that enum.
        obj.setInt("backupFrequency",  SyncInterval.NEVER.ordinal)
        obj.setLong("lastBackupTime", 0L)
    }

    private fun defaultMapEnabled(obj: DynamicRealmObject) {
        obj.setBoolean("isMapEnabled", true)
    }

    private fun defaultAllLayersHidden(obj: DynamicRealmObject) {
        obj.setBoolean("allLayersAndObjectsHidden", false)
    }

    private fun defaultFeedEnabled(obj: DynamicRealmObject) {
        obj.setBoolean("isFeedEnabled", true)
    }

    private fun defaultInstructionsLink(obj: DynamicRealmObject){
        obj.setString("instructionsLink", "")
    }

    private fun defaultMapCoordinates(obj: DynamicRealmObject) {
        obj.setDouble("latitude", 0.0)
        obj.setDouble("longitude", 0.0)
        obj.setDouble("scale", 0.0)
    }

    private fun defaultLineWidth(obj: DynamicRealmObject) {
        obj.setString("lineWidth", "WIDTH_2")
    }

    private fun defaultStartGeoPoint(obj: DynamicRealmObject) {
        obj.setDouble("startGeoPointLatitude", 0.0)
        obj.setDouble("startGeoPointLongitude", 0.0)
    }

    private fun defaultRemoteLinks(obj: DynamicRealmObject) {
        obj.setString("frontlineLink", "")
        obj.setString("importantAreasLink", "")
    }

    /**
     * Creates a new MeasurementLayerState and MapCoordinatesState and links them to the given
     * LayersState.
     */
    private fun addLayersStateObjects(realm: DynamicRealm, obj: DynamicRealmObject) {
        obj.setObject("measurementLayerState", realm.createObject("MeasurementLayerState"))
        obj.setObject("mapCoordinatesState", realm.createObject("MapCoordinatesState"))
    }

    private fun defaultCompassSettings(obj: DynamicRealmObject) {
        obj.setBoolean("isCompassVisible", true)
        obj.setBoolean("isCompassAngleEnabled", false)
    }

    /**
     * Builds a complete LayersState, with both child state objects from addLayersStateObjects,
     * before linking it, and stores the int 3 as registrationState.
     */
    private fun defaultUserRegistration(realm: DynamicRealm, obj: DynamicRealmObject) {
        obj.setBoolean("isNewDevice", true)
        obj.setBoolean("isWorkAccount", false)
        obj.setObject("layersState", realm.createObject("LayersState").also { addLayersStateObjects(realm, it) })
        obj.setInt("registrationState", 3)
    }

    private fun defaultSaveAltitudeFromGps(obj: DynamicRealmObject) {
        obj.setBoolean("isSaveAltitudeFromGpsEnabled", false)
    }

    private fun defaultIsEndSession(obj: DynamicRealmObject) {
        obj.setBoolean("isEndSession", false)
    }

    private fun defaultElevationMapDisabled(obj: DynamicRealmObject) {
        obj.setBoolean("enabled", false)
    }

    /**
     * A dialog chat is linked to the Contact whose dradaNixId equals its opponentId. With no match,
     * findFirst gives null and the link stays empty. Every other chat type gets a newly created,
     * empty Contact.
     */
    private fun linkChatOpponent(realm: DynamicRealm, obj: DynamicRealmObject) {
        if (obj.getInt("chatType") == ChatType.DIALOG.ordinal) {
            val opponentId = obj.getString("opponentId")
            // Only the first Contact with a matching dradaNixId is linked; a null opponentId is
            // passed to the query unchanged.
            val opponent = realm.where("Contact").equalTo("dradaNixId", opponentId).findFirst()
            obj.setObject("opponent", opponent)
        } else {
            // A new Contact object is created for every non-dialog chat, one per chat.
            obj.setObject("opponent", realm.createObject("Contact"))
        }
    }

    private fun setReactionDateNow(obj: DynamicRealmObject) {
        // Every existing reaction gets the migration's current time in the ISO 8601 text of Joda
        // DateTime.toString.
        obj.setString("date", DateTime.now().toString())
    }

    private fun defaultBroadcastState(obj: DynamicRealmObject) {
        obj.apply {
            setBoolean("isEnd", true)
            setBoolean("isPause", false)
            // An empty list replaces whatever the new list field holds.
            setList("broadcastMapList", RealmList<DynamicRealmObject>())
        }
    }

    private fun derivePinType(obj: DynamicRealmObject) {
        val pinValue = obj.getString("pin").orEmpty()
        // Empty or null pin text gives 1 xor 1 = 0, and any non-empty pin gives 0 xor 1 = 1.
        obj.setInt("pinType", (if (pinValue.isEmpty()) 1 else 0) xor 1)
    }

    private fun normalizeCallnameAndNickname(obj: DynamicRealmObject) {
        val callname = obj.get<String>("callName")
        val nickname = obj.get<String?>("nickname")
        // The device's default locale is used here; a null nickname becomes empty text, and both
        // results are put in NFC form.
        obj.setString("normalizedCallname", Normalizer.normalize(callname.lowercase(Locale.getDefault()), Normalizer.Form.NFC))
        obj.setString("normalizedNickname", Normalizer.normalize(nickname?.lowercase(Locale.getDefault()) ?: "", Normalizer.Form.NFC))
    }

    private fun defaultWeatherEnabled(obj: DynamicRealmObject) {
        obj.setBoolean("isWeatherEnabled", false)
    }

    private fun defaultNearbyEnabled(obj: DynamicRealmObject) {
        obj.setBoolean("isNearbyEnabled", true)
    }

    private fun normalizeChatTitle(obj: DynamicRealmObject) {
        val title = obj.get<String>("title")
        // Lowercases with the default locale before NFC normalization; replaced at version 76 by
        // the root-locale pass.
        obj.setString("normalizedTitle", Normalizer.normalize(title.lowercase(Locale.getDefault()), Normalizer.Form.NFC))
    }

    private fun defaultDownloadingFileType(obj: DynamicRealmObject) {
        val defaultValue = DownloadingFileType.NEVER
        obj.setInt("downloadingFileType", defaultValue.ordinal)
    }

    private fun migrateRegistrationState(obj: DynamicRealmObject) {
        val savedState = obj.getInt("registrationState")
        // Only these two states are remapped.
        val needsReset = savedState == RegistrationState.NEED_CHANGE_NICKNAME.ordinal ||
                savedState == RegistrationState.NEED_SET_THEME.ordinal
        if (needsReset) {
            obj.setInt("registrationState", RegistrationState.NOT_COMPLETE.ordinal)
        }
    }

    private fun migrateLoginFromId(obj: DynamicRealmObject) {
        obj.apply {
            // Every existing user is treated as having a confirmed email.
            setBoolean("isEmailConfirmed", true)
            // The login starts equal to the user's id.
            setString("login", getString("id"))
        }
    }

    private fun defaultContactLinkEnabled(obj: DynamicRealmObject) {
        obj.set("isContactLinkEnabled", false)
    }

    /**
     * Each configuration gets a new RemoteConfiguration and an empty supportId.
     */
    private fun addRemoteConfiguration(realm: DynamicRealm, obj: DynamicRealmObject) {
        obj.apply {
            setObject("remoteConfiguration", realm.createObject("RemoteConfiguration"))
            set("supportId", "")
        }
    }

    private fun defaultMilitaryFunctional(obj: DynamicRealmObject) {
        obj.apply {
            setBoolean("militaryFunctional", true)
        }
    }

    /**
     * Same computation as normalizeCallnameAndNickname, used at version 66.
     */
    private fun normalizeCallnameAndNicknameDefault(obj: DynamicRealmObject) {
        val callname = obj.get<String>("callName")
        val nickname = obj.get<String?>("nickname")

        obj.setString("normalizedCallname", Normalizer.normalize(callname.lowercase(Locale.getDefault()), Normalizer.Form.NFC))
        obj.setString("normalizedNickname", Normalizer.normalize(nickname?.lowercase(Locale.getDefault()) ?: "", Normalizer.Form.NFC))
    }

    /**
     * Resets offlineMapList to empty, then fills onlineMapList with URL-type maps except the one
     * named "Soviet Military" and offlineMapList with every map of any other type; a URL-type map
     * with that name ends up in neither list.
     */
    private fun migrateMapLists(realm: DynamicRealm, obj: DynamicRealmObject) {
        obj.setList("offlineMapList", RealmList<DynamicRealmObject>())

        // getList returns the list held by the field, and run adds into it before writing it back.
        obj.getList("onlineMapList").run {
            realm.where("Map")
                .equalTo("type", MapType.URL.ordinal)
                .notEqualTo("name", "Soviet Military")
                .findAll()
                .forEach(::add)

            obj.setList("onlineMapList", this)
        }

        obj.getList("offlineMapList").run {
            realm.where("Map")
                .notEqualTo("type", MapType.URL.ordinal)
                .findAll()
                .forEach(::add)

            obj.setList("offlineMapList", this)
        }
    }

    private fun defaultLocalChangelog(obj: DynamicRealmObject) {
        obj.setList("localChangelog", RealmList<DynamicRealmObject>())
    }

    private fun convertTargetLocation(realm: DynamicRealm, obj: DynamicRealmObject) {
        // A target with no tp link gets no location and keeps a null link.
        obj.getObject("tp")?.let { tp ->
            val x = tp.getInt("x")
            val y = tp.getInt("y")
            val h = tp.getDouble("h")
            // The x, y and h values of the stored position are turned into latitude and longitude
            // by GridPoint.toGeoPoint; the altitude is copied straight from h.
            val geoPoint = GridPoint(x, y, h).toGeoPoint()

            realm.createObject("ObjectLocation").run {
                setDouble("latitude", geoPoint.latitude)
                setDouble("longitude", geoPoint.longitude)
                setDouble("altitude", h)
                obj.setObject("location", this)
            }
        }
    }

    private fun linkRemoteLayerId(realm: DynamicRealm, obj: DynamicRealmObject) {
        // Matches on the local layerId; if no Layer matches, remoteLayerId is set to 0.
        val layer = realm.where("Layer").equalTo("layerId", obj.getInt("layerId")).findFirst()
        obj.setLong("remoteLayerId", layer?.getLong("remoteId") ?: 0L)
    }

    private fun defaultRemoteMapInfo(obj: DynamicRealmObject) {
        obj.setInt("remoteMapId", -1)
        obj.setString("updateDate", "")
    }

    private fun defaultElevationMapInfo(obj: DynamicRealmObject) {
        obj.setInt("remoteMapId", -1)
        obj.setString("updateDate", "")
    }

    /**
     * Turns each stored path into an enabled ElevationMap. For example, "/maps/alps.elev.zip"
     * becomes "alps.elev.zip" after the last slash, then "alps.zip", then "alps" as its name; a
     * path with no slash keeps its full text before the suffixes are stripped.
     */
    private fun buildElevationMaps(realm: DynamicRealm, obj: DynamicRealmObject) {
        // The new list is reset to empty before it is filled.
        obj.setList("elevationMapList", RealmList<DynamicRealmObject>())

        obj.getList("elevationMapList").run {
            // getList with String::class.java reads the primitive string list that is removed
            // right after this transform at version 73.
            obj.getList("elevationsPath", String::class.java).forEach { elevMap ->
                realm.createObject("ElevationMap").run {
                    setString("name", elevMap.substringAfterLast('/').replace(".elev", "").replace(".zip", ""))
                    setBoolean("enabled", true)
                    setString("url", elevMap)
                    setString("updateDate","")
                    setInt("remoteMapId", -1)
                    add(this)
                }
            }
            obj.setList("elevationMapList", this)
        }
    }

    private fun defaultElevationMeldeRen(obj: DynamicRealmObject) {
        obj.apply {
            set("proposeToWatchElevationMeldeRenIsEnabled", true)
        }
    }

    private fun normalizeChatTitleRoot(obj: DynamicRealmObject) {
        val title = obj.get<String>("title")
        // Locale.ROOT gives the same lowercase result on every device, unlike the default-locale
        // version this replaces.
        obj.setString("normalizedTitle", Normalizer.normalize(title.lowercase(Locale.ROOT), Normalizer.Form.NFC))
    }

    /**
     * Same as normalizeCallnameAndNickname, but with Locale.ROOT, so every stored value is
     * recomputed in a device-independent way.
     */
    private fun normalizeCallnameAndNicknameRoot(obj: DynamicRealmObject) {
        val callname = obj.get<String>("callName")
        val nickname = obj.get<String?>("nickname")
        obj.setString("normalizedCallname", Normalizer.normalize(callname.lowercase(Locale.ROOT), Normalizer.Form.NFC))
        obj.setString("normalizedNickname", Normalizer.normalize(nickname?.lowercase(Locale.ROOT) ?: "", Normalizer.Form.NFC))
    }

    private fun migrateBroadcastState(obj: DynamicRealmObject) {
        val isEnd = obj.getBoolean("isEnd")
        val isPause = obj.getBoolean("isPause")
        // isEnd is checked first, so a broadcast that is both ended and paused becomes COMPLETED;
        // neither flag gives ACTIVE.
        when {
            isEnd -> obj.setInt("state", BroadcastGeolocationState.COMPLETED.ordinal)
            isPause -> obj.setInt("state", BroadcastGeolocationState.PAUSED.ordinal)
            else -> obj.setInt("state", BroadcastGeolocationState.ACTIVE.ordinal)
        }
    }

    private fun defaultGridSettingsValues(obj: DynamicRealmObject) {
        obj.apply {
            set("color", 0)
            set("thickness", 0)
            set("isEnabled", false)
        }
    }

    /**
     * Links a newly created GridSetting, with Realm's default field values, to each configuration.
     */
    private fun addGridSetting(realm: DynamicRealm, obj: DynamicRealmObject) {
        val gridSetting = realm.createObject("GridSetting")
        obj.setObject("gridSetting", gridSetting)
    }

    private fun defaultUpdateDate(obj: DynamicRealmObject) {
        obj.setString("updateDate", "")
    }

    private fun defaultOfflineMapPrompt(obj: DynamicRealmObject) {
        obj.setBoolean("proposeToDownloadOfflineMapIsEnabled", true)
    }

    /**
     * Invisible group chats are removed from the user's list and also deleted from the database;
     * invisible dialogs are only removed from the list, so the Chat object stays.
     */
    private fun removeInvisibleChats(obj: DynamicRealmObject) {
        val chatList = obj.getList("chats")

        // The list size is re-read on every pass because chats are removed while iterating.
        var i = 0
        while (i < chatList.size) {
            val chatObject = chatList[i]

            if (chatObject != null) {
                val isVisible = chatObject.getBoolean("visible")
                val chatTypeValue = chatObject.getInt("chatType")

                if (!isVisible) {
                    when (chatTypeValue) {
                        ChatType.GROUP.ordinal -> {
                            chatList.remove(chatObject)
                            chatObject.deleteFromRealm()
                            // Removing shifts later entries down by one; the decrement offsets the
                            // increment below so the entry that moved into slot i is checked next.
                            i--
                        }
                        ChatType.DIALOG.ordinal -> {
                            chatList.remove(chatObject)
                            i--
                        }
                    }
                }
            }
            i++
        }
    }

    private fun migrateOnlineMapType(obj: DynamicRealmObject) {
        obj.apply {
            // Also sets the offline map prompt flag that version 82 set, so it is true on every
            // configuration after this step.
            setBoolean("proposeToDownloadOfflineMapIsEnabled", true)
        }

        val onlineMaps = obj.getList("onlineMapList")

        // Each selected map with a known name overwrites onlineMapType, so when more than one is
        // selected the last one in the list wins; with no match the field keeps its default of 0.
        for (mapObject in onlineMaps) {
            val isSelected = mapObject.getBoolean("selected")
            if (isSelected) {
                when (mapObject.getString("name")) {
                    "Google Maps Satellite" -> obj.setInt("onlineMapType", OnlineMapType.GOOGLE_MAPS_SATELLITE.ordinal)
                    "Open Street Map" -> obj.setInt("onlineMapType", OnlineMapType.OPEN_STREET_MAP.ordinal)
                    "Google Maps Hybrid" -> obj.setInt("onlineMapType", OnlineMapType.GOOGLE_MAPS_HYBRID.ordinal)
                    "Google Maps Road" -> obj.setInt("onlineMapType", OnlineMapType.GOOGLE_MAPS_ROAD.ordinal)
                }
            }
        }
    }

    /**
     * Any two instances of this class compare equal, since the migration holds no per-instance
     * state.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is RealmSchemaMigration
    }

    override fun hashCode(): Int {
        // A constant hash matches equals above, where every instance is equal to every other.
        return RealmMigration::class.java.hashCode()
    }

    private companion object {
        /**
         * Primitive class tokens make Realm add the numeric and boolean fields as required,
         * non-null fields; the !! cannot fail for these built-in types.
         */
        private val intType = Int::class.javaPrimitiveType!!
        private val longType = Long::class.javaPrimitiveType!!
        private val doubleType = Double::class.javaPrimitiveType!!
        private val floatType = Float::class.javaPrimitiveType!!
        private val booleanType = Boolean::class.javaPrimitiveType!!
        /**
         * The boxed String class makes Realm add string fields as nullable.
         */
        private val stringType = String::class.java
    }
}
