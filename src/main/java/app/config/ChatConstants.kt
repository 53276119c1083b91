/*
 * Holds the chat feature's shared string keys, paths, request codes and numeric settings as plain
 * values, with no logic. The companion's values are compile-time constants read from the class
 * itself. The rest are instance properties, so callers need an instance, such as
 * DefaultChatConstants.instance, to read them. The class is open so that an object can extend it
 * and serve as that shared instance.
 */
package app.config

open class ChatConstants {
   /** The chat screens' argument keys, permission request codes and the online contact state. */
   companion object {
      const val keyChatId = "chatId"
      const val keyForwardId = "forwardId"
      const val keyMessagePosition = "messagePosition"
      /**
       * The three request codes are distinct, so a result delivered to the screen can be matched
       * to the request that started it.
       */
      const val requestCodeLocation = 4101
      const val requestCodeCall = 4102
      const val requestCodeTrack = 4103
      const val connectionStateOnline = "CONNECTED"
   }

   val chatPrefix = "MIL_CHAT"
   /**
    * Built from chatPrefix when the instance is created, giving "MIL_CHAT_PREVIEW_LINK"; changing
    * chatPrefix changes this key too.
    */
   val previewLinkPrefix = "$chatPrefix" + "_PREVIEW_LINK"
   private val idKey = "id"
   val dradaNixIdKey = "dradaNixId"
   val openKey = "open"
   val connectedState = "CONNECTED"
   val userIdKey = "userId"
   private val typeKey = "type"

   val chatType = "chat"
   val strichkaType = "strichka"
   val mapManagerName = "map_manager"
   val chatIdKey = "chatId"
   val isGroupKey = "isGroup"
   val positionKey = "position"
   private val layerIdKey = "layerId"
   val targetIdKey = "targetId"
   private val targetTypeKey = "targetType"

   val emptyString = ""

   private val extraXKey = "extraX"
   private val extraYKey = "extraY"
   private val extraHKey = "extraH"

   private val defaultSize = 90

   val elevationPath = "path_to_elevation"
   private val elevationSetPath = "path_to_evelation_set"

   val extraLatitudeKey = "extra_latitude"
   val extraLongitudeKey = "extra_longitude"
   private val extraScaleKey = "extra_scale"
   private val extraCoordinatesKey = "extra_coordinates"

   private val trackIdKey = "trackId"
   val mapKey = "map"
   val settingsKey = "settings"
   val websocketPath = "/dradanix/ws/websocket"

   private val textMode = 1
   private val imageMode = 2
   val locationType = 3
   private val documentType = 4

   private val mapLayerType = 5
   private val typeCode6 = 6
   val typeCode5 = 5
   val messageType = 9
   private val typeCode11 = 11
   val photoLimit = 12
   val mapZoomLevel = 13
   val mapMinZoom = 14
   private val typeCode15 = 15
   private val typeCode16 = 16
   val typeCode17 = 17
   val typeCode18 = 18
   val typeCode19 = 19
   val typeCode20 = 20
   val typeCode21 = 21
   val typeCode22 = 22
   private val dialogWidth = 23
   private val typeCode24 = 24
   private val pollIntervalSec = 25
   val reconnectDelay = 26
   val retryLimit = 27
   val timeoutSeconds = 28
   val cacheDays = 29
   val sessionLimit = 30
   /** Request code of the document picker that adds a map file (MapFileImporter). */
   val mapImportRequestCode = 31

   /**
    * The date pattern yields eight digits of date, an underscore and six digits of time, fifteen
    * characters in all, so such names sort in time order as plain strings.
    */
   val dateFormatPattern = "yyyyMMdd_HHmmss"
   val downloadImagesPath = "Download/Images"
   val downloadFilesPath  = "Download/Files"
   val chatDocumentsPath  = "Documents/Chat"
}
