/*
 * Sends usage analytics to Firebase Analytics through one shared object. Callers pick an
 * AnalyticsEvent, and optionally a ContentType, or a UserProperty with an AnalyticsValue. Each
 * call turns these enum constants into their string labels before handing them to the stored
 * FirebaseAnalytics instance. That instance sits in one nullable field that only initialize fills,
 * so initialize must run before anything is recorded; every call made earlier, or when it never
 * runs, is dropped without an error. All the extra method names at the end funnel into four core
 * methods (logScreenView, logEvent, logEventWithValue and setUserProperty), so a change in
 * behaviour belongs in those four.
 */
package app.analytics2

import android.app.Activity
import androidx.fragment.app.Fragment

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics

/**
 * A Kotlin object, so every caller in the process shares the single firebaseAnalytics field below
 * and sees the same initialization state.
 */
object Analytics {
    /**
     * Every event the app can report. The constructor label, read back through value, is the
     * string Firebase receives as the event name; the constant name never leaves the app. Renaming
     * a constant therefore keeps the reported name unchanged, while editing a label starts a
     * separate event name in the reports. Names and labels do not always match: registration is
     * reported as sign_up, for example.
     */
    enum class AnalyticsEvent(private val label: String) {
        login("login"),
        registration("sign_up"),
        addContact("add_contact"),
        sendMessage("send_message"),
        shareToChat("share_to_chat"),
        shareToMultipleChat("share_to_multiple_chat"),
        searchMapLocation("search_location"),
        openSearchLocationHistory("open_search_location_history"),
        deleteSearchLocationHistory("delete_search_location_history"),
        clearSearchLocationHistory("clear_search_location_history"),
        openByNotification("open_by_notification"),

        /**
         * Profile and linked-account events. Connect and disconnect are separate constants per
         * provider, so facebookConnect sends connect_facebook and facebookDisconnect sends
         * disconnect_facebook as two distinct names.
         */
        changeName("edit_profile_name"),
        changePhoto("edit_profile_photo"),
        deletePhoto("delete_profile_photo"),
        editPassword("edit_profile_password"),
        facebookConnect("connect_facebook"),
        facebookDisconnect("disconnect_facebook"),
        googleConnect("connect_google"),
        googleDisconnect("disconnect_google"),
        twitterConnect("connect_twitter"),
        twitterDisconnect("disconnect_twitter"),
        copyEmail("copy_email"),
        copyId("copy_userId"),

        /**
         * Settings, contact, device, session and feed events. logout and logoutEmergency send
         * different labels (logout and logout_emergency), so the two exits are counted apart.
         */
        changeNotificationsRingtone("change_notifications_ringtone"),
        changeTheme("change_theme"),
        changeFileDownloadMode("change_file_download_mode"),
        rejectInviteToContact("reject_invite_to_contact"),
        deleteAttachment("delete_attachment"),
        deleteDevice("delete_device"),
        deleteAllDevices("delete_device_all"),
        logout("logout"),
        logoutEmergency("logout_emergency"),
        shareWithFriends("share_app_with_friends"),
        deleteFileFromServer("delete_file_from_server"),
        deleteContact("delete_contact"),
        acceptRequestToContact("accept_contact_request"),
        declineRequestToContact("decline_contact_request"),
        editNickname("edit_contact_nickname"),
        openContactInfo("open_contact_info"),
        openFeedTutorial("open_feed_tutorial"),
        openFeedInfo("open_feed_info"),
        openFeedUpdate("open_feed_update"),
        deviceLoginAccept("accept_device_login_in_feed"),
        deviceLoginReject("reject_device_login_in_feed"),

        /**
         * Layer events. Each export target has its own constant next to the general
         * exportLayerToFile. For example, exportLayerToKMZFile sends export_layer_to_kmz_file, so
         * the target chosen by the caller decides which name is counted.
         */
        createPublicLayer("create_public_layer"),
        createPrivateLayer("create_private_layer"),
        openLayerHelp("open_layer_help"),
        hideLayer("hide_layer"),
        showLayer("show_layer"),
        deleteLayer("delete_layer"),
        importLayer("import_layer"),
        leaveLayer("leave_layer"),
        editLayerInfo("edit_layer_info"),
        addLayerAdmins("add_layer_admins"),
        addLayerEditors("add_layer_editors"),
        addLayerObservers("add_layer_observers"),
        setLayerAdmin("set_layer_admin"),
        setLayerEditor("set_layer_editor"),
        setLayerObserver("set_layer_observer"),
        deleteLayerMember("delete_layer_member"),
        exportLayerToFile("export_layer_to_file"),
        exportLayerToMilChatFile("export_layer_to_milchat_file"),
        exportLayerToKMZFile("export_layer_to_kmz_file"),
        exportLayerToKMLFile("export_layer_to_kml_file"),
        exportLayerToCSVFile("export_layer_to_csv_file"),
        exportLayerToSceneFile("export_layer_to_scene_file"),
        exportLayerToChat("export_layer_to_chat"),

        /**
         * Map object events. The preview variants carry their own labels, so deleteObject sends
         * delete_object while previewDeleteObject sends preview_delete_object, and the two paths
         * are counted separately.
         */
        deleteObject("delete_object"),
        hideObject("hide_object"),
        sendObject("send_object"),
        createObject("create_object"),
        editObject("edit_object"),
        previewDeleteObject("preview_delete_object"),
        previewHideObject("preview_hide_object"),
        showObject("show_object"),
        previewSendObject("preview_send_object"),
        previewEditObject("preview_edit_object"),
        previewInfoObject("preview_info_object"),
        previewCopyCoordinates("preview_copy_coordinates"),
        previewOpenLayer("preview_open_layer"),
        previewOpenCreator("preview_open_creator"),
        changeObjectCoordSystem("change_object_coordinate_system"),
        shareObjectToLayer("share_object_to_layer"),
        shareObjectToMultipleLayer("share_object_to_multiple_layer"),
        objectSelectedHide("object_selected_hide"),
        objectSelectedShow("object_selected_show"),
        objectSelectedSend("object_selected_send"),
        objectSelectedDelete("object_selected_delete"),
        selectObject("select_object"),
        cachedObjectOpenOnMap("cached_object_open_on_map"),
        cachedObjectChangeLayer("cached_object_change_layer"),
        cachedObjectRemove("cached_object_remove"),

        /**
         * Measurement and route-info events. Some labels do not echo the constant name:
         * rulerOpenRouteInfoChart sends open_height_chart, while routeInfoOpenHeightChart sends
         * route_info_open_chart.
         */
        enableMapMeasurement("map_turn_on_measurement"),
        addMeasurementPoint("add_measurement_point"),
        removeMeaurementPoint("remove_measurement_point"),
        saveMeaurementPoints("save_measurement_points"),
        rulerOpenRouteInfoChart("open_height_chart"),
        routeInfoOpenPointList("route_info_open_points_list"),
        routeInfoOpenHeightChart("route_info_open_chart"),
        routeInfoOpenPointInfo("route_info_open_info"),
        routeInfoPointSelect("route_info_point_select"),
        routeInfoPointOnMapSelect("route_info_points_select_on_map"),
        routeInfoChartAddPointInManualMode("route_info_chart_add_point_manual_mode"),
        routeInfoChartEnableManualMode("route_info_chart_enable_manual_mode"),
        routeInfoChangePointHeight("route_info_change_point_height"),
        routeInfoChangeHeight("route_info_change_height"),
        routeInfoChangeHeightRelativeGround("route_info_change_height_relative_ground"),
        routeInfoChangePointsDirection("route_info_change_points_direction"),
        routeInfoPointChangeCoordinate("route_info_point_change_coordinate"),
        routeInfoPointChangeCoordinateSave("route_info_point_change_coordinate_save"),
        /**
         * This label is abbreviated (route_info_point_change_coord_cancel), unlike the save label
         * above it, so a search for the full spelling will not find it.
         */
        routeInfoPointChangeCoordinateCancel("route_info_point_change_coord_cancel"),

        /**
         * Events fired from the main map screen and from the map part of settings. Enable and
         * disable actions get paired constants with separate labels.
         */
        enableCurrentLocation("map_turn_on_current_location"),
        enableMapCompass("map_turn_on_compass"),
        map_compass_activate("map_compass_activate"),
        map_compass_deactivate("map_compass_deactivate"),
        map_compass_turn_map_to_north("map_compass_turn_map_to_north"),
        copyMapCoordinates("copy_map_coordinates"),
        focuseOnObject("focus_on_object"),
        changeCurrentMap("change_map"),
        sendMapCoordinates("map_send_geo_point"),
        pasteCoordinatesFromClipboard("paste_coordinates_from_clipboard"),
        sendBroadcastFromMap("map_send_broadcast"),
        openAdvancedMenu("map_open_advanced_menu"),
        openWeatherForecast("map_open_weather_forecast"),
        enableMapBroadcastGeolocation("map_turn_on_send_geolocation"),
        enableMapTrack("map_turn_on_track"),
        openCreateObject("open_create_object"),
        changeCurrentMapZoomPlus("map_change_zoom_plus"),
        changeCurrentMapZoomMinus("map_change_zoom_minus"),
        mapOpenChangeCoordinateSystem("map_open_change_coordinate_system"),
        mapOpenChangeAngleSystem("map_open_change_angle_system"),
        mapOpenChangeViewSectorAngle("map_open_change_view_sector_angle"),
        mapdDisableViewSector("map_disable_view_sector"),
        mapEnableViewSector("map_enable_view_sector"),
        settingsMapEnableCompass("settings_map_enable_compass"),
        settingsMapDisableCompass("settings_map_disable_compass"),
        settingsMapEnableCompassAngle("settings_map_enable_compass_angle"),
        settingsMapDisableCompassAngle("settings_map_disable_compass_angle"),
        openMapManager("open_map_manager_from_map"),
        openMapManagerSettings("open_map_manager_from_settings"),
        openMapManagerFromOffer("open_map_manager_from_offer"),
        openGridSettings("open_grid_settings"),

        /**
         * The reported names differ from the constant names here: openToolsSettings sends
         * settings_map_open_color_settings, and selectToolsColor sends map_interface_color.
         */
        openToolsSettings("settings_map_open_color_settings"),
        selectToolsColor("map_interface_color"),

        /**
         * Map store and map list management, plus the toggles for map overlays.
         */
        openMapStore("open_map_manager_store"),
        opemMapReserveStore("open_map_reserve_store"),
        cancelAddingMap("cancel_adding_map"),
        disableMap("disable_map"),
        enableMap("enable_map"),
        openAddMap("open_add_map"),
        addMap("add_map"),
        deleteMap("delete_map"),
        addMapElevation("add_map_elevation"),
        deleteMapElevation("delete_map_elevation"),
        settingsMapEnableViewSector("settings_map_enable_view_sector"),
        settingsMapDisableViewSector("settings_map_disable_view_sector"),
        settingsChangeMainScreen("change_main_screen"),
        mapHeatmapEnabled("map_heatmap_enabled"),
        mapHeatmapDisabled("map_heatmap_disabled"),
        map_frontline_enabled("map_frontline_enabled"),
        map_frontline_disabled("map_frontline_disabled"),
        map_important_areas_enabled("map_important_areas_enabled"),
        map_important_areas_disabled("map_important_areas_disabled"),

        /**
         * Offline map download events. By browser and by app are separate labels for the two ways
         * of getting a map.
         */
        startDownloadMap("start_download_map"),
        cancelDownloadMap("cancel_download_map"),
        downloadMapByBrowser("offline_map_download_by_browser"),
        downloadMapByApp("offline_map_download_by_app"),

        /**
         * Track and route events. Several track constants report route labels: deleteTrack sends
         * delete_route, openTrack sends open_route and sendTrack sends send_route.
         */
        startTrackRecording("track_recording_start"),
        stopTrackRecording("track_recording_stop"),
        resumeTrackRecording("track_recording_resume"),
        pauseTrackRecording("track_recording_pause"),
        saveTrack("save_track"),
        deleteTrack("delete_route"),
        editTrack("edit_route"),
        sendTrack("send_route"),
        openTrack("open_route"),
        hideTrack("hide_route"),
        showTrack("show_route"),
        previewHideRoute("preview_hide_route"),
        previewOpenRoute("preview_open_route"),
        previewEditRoute("preview_edit_route"),
        previewSendRoute("preview_send_route"),
        previewDeleteRoute("preview_delete_route"),
        routeOpenList("open_route_list"),
        trackOpenList("open_track_list"),
        saveRoute("save_route"),
        routeCreateSave("route_create_save"),
        routeOpenByApp("open_route_by_app"),
        selectRoute("select_route"),
        routeSelectedHide("route_selected_hide"),
        routeSelectedShow("route_selected_show"),
        routeSelectedDelete("route_selected_delete"),
        routeSelectedSend("route_selected_send"),
        importRouteFromFile("import_route_from_file"),
        importRouteFromGPXFile("import_route_from_gpx_file"),
        importRouteFromKMLFile("import_route_from_kml_file"),
        importRouteFromKMZFile("import_route_from_kmz_file"),
        importRouteFromEncryptedKMLFile("import_route_from_encrypted_kml_file"),
        exportRouteToFile("export_route_to_file"),
        exportRouteToGPXFile("export_route_to_gpx_file"),
        exportRouteToKMLFile("export_route_to_kml_file"),
        editRoutePoints("route_open_edit_route"),
        routeEditSave("route_edit_save"),
        routeColorChanged("route_color_changed"),
        routeThicknessChanged("route_thickness_changed"),

        /**
         * Chat list and group management events. The private and group variants of clear and
         * delete send separate labels.
         */
        pinChat("pin_chat"),
        unpinChat("unpin_chat"),
        zipChat("zip_chat"),
        unzipChat("unzip_chat"),
        muteChat("mute_chat"),
        unmuteChat("unmute_chat"),
        deletePrivateChat("delete_private_chat"),
        openPrivateChat("open_private_chat"),
        openNotesChat("open_notes_chat"),
        clearPrivateChat("clear_private_chat"),
        createGroupChat("create_group_chat"),
        leaveGroupChat("leave_group_chat"),
        deleteGroupChat("delete_group_chat"),
        openGroupChat("open_group_chat"),
        openGroupChatInfo("open_group_chat_info"),
        changeGroupTitle("edit_group_title"),
        changeGroupInfo("edit_group_info"),
        changeGroupPhoto("edit_group_photo"),
        clearGroupChat("clear_group_chat"),
        addGroupMember("add_group_members"),
        deleteGroupMember("delete_group_member"),
        addGroupAdmin("add_group_admin"),
        deleteGroupAdmin("delete_group_admin"),

        /**
         * Call handling and the start and stop of sending or receiving geolocation.
         */
        callAccept("accept_incoming_call"),
        callReject("reject_incoming_call"),
        callInitiate("outgoing_call"),
        stopBroadcast("stop_broadcast_geolocation"),
        startBroadcast("start_broadcast_geolocation"),
        stopReceive("stop_receive_geolocation"),
        startReceive("start_receive_geolocation"),

        /**
         * Account recovery, search, QR code, sharing and chat message actions.
         */
        recoverPassword("password_recover"),
        searchContact("search_contact"),
        searchChat("search_chat"),
        searchGroupMember("search_group_member"),
        searchObject("search_object"),
        searchMap("search_map"),
        scanQrCode("scan_qr_code"),
        saveQrCode("save_qr_code"),
        shareQrCode("share_qr_code"),
        forgotPassword("forgot_password"),
        cancelDownoad("cancel_dowload"),
        shareContact("share_contact"),
        privacyPolicy("privacy_policy"),
        supportService("support_service"),
        shareImageToChat("share_image_to_chat"),
        shareVideoToChat("share_video_to_chat"),
        sendImageToApp("send_image_to_app"),
        sendVideoToApp("send_video_to_app"),
        saveImageToGallery("save_image_to_gallery"),
        saveVideoToGallery("save_video_to_gallery"),
        mediaVideoOpenByApp("media_open_video_by_app"),
        copyMessages("chat_messages_copy"),
        forwardMessages("chat_messages_forward"),
        deleteMessages("chat_messages_delete"),
        replyMessages("chat_messages_reply"),

        /**
         * Events for opening the different attachment kinds inside messages, and for what the user
         * then does with each one.
         */
        messageOpenObject("message_open_object"),
        messageOpenObjectGroup("message_open_object_group"),
        messageOpenObjectGroupOnMap("message_open_object_group_on_map"),
        messageOpenObjectGroupSave("message_open_object_group_save"),
        messageOpenObjectGroupCreateLayer("message_open_object_group_create_layer"),
        messageOpenObjectOnMap("message_open_object_on_map"),
        kmlProjectObjectOpenOnMap("kml_project_object_open_on_map"),
        kmlProjectRouteOpenOnMap("kml_project_route_open_on_map"),
        messageOpenObjectSave("message_open_object_save"),
        kmlProjectObjectAddToLayer("kml_project_object_add_to_layer"),
        kmlProjectRouteAddToMap("kml_project_route_add_to_map"),
        messageOpenEncrypted("message_open_encrypted"),
        messageOpenContact("message_open_contact"),
        messageOpenLocation("message_open_location"),
        messageOpenCoordinates("message_open_coordinates"),
        messageOpenCoordinatesOnMap("message_open_coordinates_on_map"),
        messageOpenCoordinatesCopy("message_open_coordinates_copy"),
        messageOpenCoordinatesSend("message_open_coordinates_send_to_chat"),
        messageOpenTrack("message_open_track"),
        messageOpenLayer("message_open_layer"),
        messageOpenEncryptedLayer("message_open_encrypted_layer"),
        messageImportLayer("message_import_layer"),
        messageExportLayer("message_export_layer"),
        messageOpenTrackOnMap("message_open_track_on_map"),
        messageOpenTrackAddToMap("message_open_track_add_to_map"),
        messageOpenTrackByApp("message_open_track_by_app"),
        messageOpenTrackSave("message_open_track_save"),
        messageOpenKmlFile("message_open_kml_file"),
        messageOpenEncryptedKmlFile("message_open_encrypted_kml_file"),
        messageOpenKmzFile("message_open_kmz_file"),
        messageOpenKmlOnMap("message_open_kml_on_map"),
        kmlProjectOpenOnMap("kml_project_open_on_map"),
        kmlProjectImport("kml_project_import"),
        kmlProjectOpenByApp("kml_project_open_by_app"),
        messageImportKml("message_import_kml"),
        messageOpenKmlByApp("message_open_kml_by_app"),
        messageOpenKmlSave("message_open_kml_save"),
        kmlProjectSaveToFile("kml_project_save_to_file"),
        messageOpenFile("message_open_file"),
        messageOpenFileByApp("message_open_file_by_app"),
        messageSendFileToApp("message_open_file_send_to_app"),
        messageSendFileToChat("message_open_file_send_to_chat"),
        messageSendLayerToAppp("message_send_layer_to_app"),
        messageOpenMediaImage("message_open_media_image"),
        messageOpenMultipleMediaFile("message_open_multiple_media"),
        messageOpenMediaVideo("message_open_media_video"),
        messageOpenReply("message_open_reply"),
        chatMessagesDeleteForMe("chat_messages_delete_for_me"),
        chatMessagesDeleteForAll("chat_messages_delete_for_all"),
        chatMessagesEdit("chat_messages_edit"),

        /**
         * Tracks opened from outside the app.
         */
        byAppOpenTrackOnMap("by_app_open_track_on_map"),
        byAppOpenTrackSendToChat("by_app_open_track_send_chat"),

        /**
         * Events for the map filter, for layers, routes and object criteria.
         */
        filterLayerHide("filter_layer_hide"),
        filterLayerHideAll("filter_layer_hide_all"),
        filterObjectHideAll("filter_object_hide_all"),
        filterLayerShow("filter_layer_show"),
        filterLayerShowAll("filter_layer_show_all"),
        filterObjectShowAll("filter_object_show_all"),
        filterRouteHide("filter_route_hide"),
        filterRouteShow("filter_route_show"),
        filterObjectNameAdd("filter_object_name_add"),
        filterObjectNameRemove("filter_object_name_remove"),
        filterObjectHostilityAdd("filter_object_hostility_add"),
        filterObjectHostilityRemove("filter_object_hostility_remove"),
        filterObjectTimePeriodAdd("filter_object_time_period_add"),
        filterObjectDateRangeAdd("filter_object_date_range_add"),

        /**
         * These send filter_object_clear and filter_object_apply. applyObjectFilter and
         * clearObjectFilter at the end of the enum send different labels, so the same wording is
         * counted under two names.
         */
        filterObjectClear("filter_object_clear"),
        filterObjectApply("filter_object_apply"),

        /**
         * Audio message playback and recording. Here the constant names match their labels
         * exactly.
         */
        message_audio_play("message_audio_play"),
        message_audio_pause("message_audio_pause"),
        message_open_media_audio("message_open_media_audio"),
        message_open_audio_by_app("message_open_audio_by_app"),
        message_open_audio_save("message_open_audio_save"),
        audio_message_recording_start("audio_message_recording_start"),
        audio_message_recording_stop("audio_message_recording_stop"),
        audio_message_recording_hold("audio_message_recording_hold"),
        audio_message_recording_play("audio_message_recording_play"),
        audio_message_recording_delete("audio_message_recording_delete"),
        audio_message_recording_resume("audio_message_recording_resume"),
        audio_message_recording_cancel("audio_message_recording_cancel"),
        audio_message_recording_pause("audio_message_recording_pause"),

        /**
         * Encoded coordinate events. The label for settings_map_open_change_encoded_coordinates is
         * shortened to settings_map_open_change_encoded_coords, so the name and the label differ.
         */
        settings_map_enable_encoded_coordinates("settings_map_enable_encoded_coordinates"),
        settings_map_disable_encoded_coordinates("settings_map_disable_encoded_coordinates"),
        map_open_change_encoded_coordinates("map_open_change_encoded_coordinates"),
        copy_map_encoded_coordinates("copy_map_encoded_coordinates"),
        settings_map_open_change_encoded_coordinates("settings_map_open_change_encoded_coords"),
        chat_open_message_lifecycle_edit("chat_open_message_lifecycle_edit"),

        /**
         * Backup events. Each frequency choice is a separate constant, so a selection is reported
         * as its own event and not as a parameter.
         */
        backupCreateNow("backup_create_now"),
        backupRestore("backup_restore"),
        backupEnableEncryption("backup_enable_encryption"),
        backupDisableEncryption("backup_disable_encryption"),
        backupOpenChangePassword("backup_open_change_password"),
        backupFrequencyDaily("backup_frequency_daily"),
        backupFrequencyWeekly("backup_frequency_weekly"),
        backupFrequencyMonthly("backup_frequency_monthly"),
        backupFrequencyNever("backup_frequency_never"),
        settingsSecurityOpenBackupSettings("settings_security_open_backup_settings"),

        /**
         * Help and lock code settings, then unlock events split by pin code or password.
         */
        settingsHelpOpenInstructions("settings_help_open_instructions"),
        settingsSecurityLockCodeEnabled("settings_security_lock_code_enabled"),
        settingsSecurityLockCodeDisabled("settings_security_lock_code_disabled"),
        settingsSecurityLockCodeChange("settings_security_lock_code_change"),

        appUnlockByPinCode("app_unlock_by_pin_code"),
        appUnlockByPasswordCode("app_unlock_by_password_code"),
        applyObjectFilter("apply_object_filter"),
        clearObjectFilter("clear_object_filter");

        /**
         * A public read-only view of the private label. Every method below sends this string and
         * never the constant's name or toString.
         */
        val value: String
            get() {
                return this.label
            }
    }

    /**
     * Null until initialize runs. All four core methods read it with a safe call, so while it is
     * null they do nothing and throw nothing. Calling initialize again overwrites it.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /** Callers reach the object as Analytics.instance too. */
    val instance: Analytics
        get() = this

    /**
     * Fetches the instance through the Firebase.analytics extension and keeps it. No event, screen
     * view or user property reaches Firebase until this has run.
     */
    fun initialize() {
        firebaseAnalytics = Firebase.analytics
    }

    /**
     * Logs the standard SCREEN_VIEW event with two parameters: SCREEN_NAME set to the caller's
     * screenName, and SCREEN_CLASS set to the activity's simple class name. For an activity of
     * class app.MapActivity and screenName map, the event carries map and MapActivity. Only the
     * class name is read from the activity.
     */
    fun logScreenView(activity: Activity, screenName: String) {
        firebaseAnalytics?.let {
            // A new builder is made on each call, and its bundle goes straight into this single
            // logEvent, so no parameters leak from one call into the next.
            val builder = ParametersBuilder()
            builder.param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            builder.param(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
            it.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, builder.bundle)
        }
    }

    /**
     * Sends only the event label with a null parameter bundle. For example,
     * logEvent(AnalyticsEvent.logout) records logout with no parameters.
     */
    fun logEvent(event: AnalyticsEvent) {
        firebaseAnalytics?.logEvent(event.value, null)
    }

    /**
     * Attaches exactly one parameter, keyed by ValueTypeKey.TYPE and set to the ContentType label.
     * For example, logEventWithValue(AnalyticsEvent.login, ContentType.GOOGLE) records login with
     * type set to google. Any ContentType can go with any event, because the code does not check
     * that the pair makes sense.
     */
    fun logEventWithValue(event: AnalyticsEvent, value: ContentType) {
        firebaseAnalytics?.let {
            val builder = ParametersBuilder()
            builder.param(ValueTypeKey.TYPE.value, value.value)
            it.logEvent(event.value, builder.bundle)
        }
    }

    /**
     * Sets a user-level property in Firebase: the UserProperty label becomes the property name and
     * the value property of the AnalyticsValue becomes its value. For example, UserProperty.theme
     * is reported as theme.
     */
    fun setUserProperty(key: UserProperty, value: AnalyticsValue) {
        firebaseAnalytics?.setUserProperty(key.value, value.value)
    }

    /** The names callers also use: each one does what the method it hands on to does. */
    fun track(event: AnalyticsEvent) = logEvent(event)

    /**
     * trackEvent and track are identical, and neither adds parameters. Both send the bare label,
     * just like the one-argument logEvent.
     */
    fun trackEvent(event: AnalyticsEvent) = logEvent(event)

    /**
     * An overload of logEvent. A call that passes a ContentType resolves here, so logEvent(e) and
     * logEvent(e, t) differ only by the added type parameter.
     */
    fun logEvent(event: AnalyticsEvent, value: ContentType) = logEventWithValue(event, value)

    /**
     * Adds nothing specific to messages. It sends the same event and type parameter that
     * logEventWithValue would send.
     */
    fun logMessageEvent(event: AnalyticsEvent, value: ContentType) = logEventWithValue(event, value)

    /**
     * Writes the property to Firebase only; record stores nothing on the device.
     */
    fun record(key: UserProperty, value: AnalyticsValue) = setUserProperty(key, value)

    /**
     * Despite the name, nothing is saved on the device. Like record, it only forwards to
     * setUserProperty.
     */
    fun setPreference(key: UserProperty, value: AnalyticsValue) = setUserProperty(key, value)

    /** Logs a screen view for an activity, or for a fragment's activity; skipped without one. */
    fun logScreen(screen: Any?, screenName: String) {
        (screen as? Activity ?: (screen as? Fragment)?.activity)?.let { logScreenView(it, screenName) }
    }

    /**
     * Resolves the screen the same way logScreen does, so a null, a fragment with no activity
     * attached, or any other object records nothing.
     */
    fun trackScreen(screen: Any?, screenName: String) = logScreen(screen, screenName)

    /**
     * Changes no visible title. It only records a screen view through logScreen.
     */
    fun setTitle(screen: Any?, screenName: String) = logScreen(screen, screenName)
}
