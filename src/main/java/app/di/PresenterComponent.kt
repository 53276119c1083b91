/*
 * Declares the application-wide Dagger graph. Dagger generates an implementation that wires the
 * listed modules together and checks at compile time that every exposed type and every injected
 * member has a binding. Code outside the graph pulls shared objects through the read-only
 * properties. Objects the graph does not construct itself, such as presenters, service classes and
 * ChatApp, are handed to the matching inject method so their @Inject members get filled. Because
 * the component is @Singleton, each @Singleton-scoped binding, RemoteConfigManager among them, is
 * created once per component instance and reused by every property read and injection. Scoped
 * objects are shared only among users of the same component instance, and injected members stay
 * unset until the inject call is made.
 */
package app.di

import account.KeyStoreCipher
import app.account.AccountService
import app.coordinate.CoordinateFormatter
import app.socket.SocketManager
import app.socket.StompSocketListener
import app.weather.sheet.WeatherMapSheet
import com.gardavio.artos.milchat.app.ChatApp
import com.gardavio.artos.milchat.app.WebSocketConnectService
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryPresenter
import com.gardavio.artos.milchat.flow.activity.gallery.DialogGalleryPresenter
import com.gardavio.artos.milchat.flow.activity.main.MainPresenter
import com.gardavio.artos.milchat.flow.activity.media.ChatMediaPreviewPresenter
import com.gardavio.artos.milchat.flow.activity.navigation.onboarding.OnboardingNavigationPresenter
import com.gardavio.artos.milchat.flow.activity.pinlock.PinLockPresenter
import com.gardavio.artos.milchat.flow.activity.webrtc.WebRtcCallPresenter
import com.gardavio.artos.milchat.flow.chats.ChatsPresenter
import com.gardavio.artos.milchat.flow.chats.archive.ChatArchivePresenter
import com.gardavio.artos.milchat.flow.chats.broadcasting.ChatBroadcastingPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.kml.KmlAttachmentPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.layers.LayerAttachmentPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.objects.CydaZoObjectAttachmentPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.attachments.track.TrackAttachmentPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupPresenter
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatPresenter
import com.gardavio.artos.milchat.flow.chats.create.ChatCreatePresenter
import com.gardavio.artos.milchat.flow.chats.group.create.CreateGroupPresenter
import com.gardavio.artos.milchat.flow.chats.group.create.member.AddMemberPresenter
import com.gardavio.artos.milchat.flow.chats.group.info.ChatGroupInfoPresenter
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberPresenter
import com.gardavio.artos.milchat.flow.chats.group.info.member.edit.GroupEditMemberPresenter
import com.gardavio.artos.milchat.flow.chats.search.ChatSearchPresenter
import com.gardavio.artos.milchat.flow.chats.share.SharePresenter
import com.gardavio.artos.milchat.flow.contacts.ContactsPresenter
import com.gardavio.artos.milchat.flow.contacts.add.AddContactPresenter
import com.gardavio.artos.milchat.flow.contacts.info.ContactInfoPresenter
import com.gardavio.artos.milchat.flow.contacts.nearby.NearbyPresenter
import com.gardavio.artos.milchat.flow.contacts.search.ContactSearchPresenter
import com.gardavio.artos.milchat.flow.feed.FeedPresenter
import com.gardavio.artos.milchat.flow.feed.bookmark.FeedBookmarkPresenter
import com.gardavio.artos.milchat.flow.map.MapManagerPresenter
import com.gardavio.artos.milchat.flow.map.filter.MapFilterPresenter
import com.gardavio.artos.milchat.flow.map.filter.layers.LayersFilterPresenter
import com.gardavio.artos.milchat.flow.map.filter.objects.ObjectsFilterPresenter
import com.gardavio.artos.milchat.flow.map.filter.routes.RoutesFilterPresenter
import com.gardavio.artos.milchat.flow.map.layers.LayersPresenter
import com.gardavio.artos.milchat.flow.map.layers.add.LayerImportPresenter
import com.gardavio.artos.milchat.flow.map.layers.chooser.LayerChooserPresenter
import com.gardavio.artos.milchat.flow.map.layers.create.LayerCreatePresenter
import com.gardavio.artos.milchat.flow.map.layers.create.member.LayerAddMemberPresenter
import com.gardavio.artos.milchat.flow.map.layers.info.LayerInfoPresenter
import com.gardavio.artos.milchat.flow.map.layers.info.member.add.LayerAddUserPresenter
import com.gardavio.artos.milchat.flow.map.layers.info.member.edit.LayerEditMemberPresenter
import com.gardavio.artos.milchat.flow.map.layers.logs.GardeTixPresenter
import com.gardavio.artos.milchat.flow.map.layers.search.LayerSearchPresenter
import com.gardavio.artos.milchat.flow.map.maps.MapBasePresenter
import com.gardavio.artos.milchat.flow.map.maps.broadcasting.BroadcastLocationMapPresenter
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapPresenter
import com.gardavio.artos.milchat.flow.map.maps.main_map.broadcasting.BroadcastingPresenter
import com.gardavio.artos.milchat.flow.map.maps.main_map.track.recording.TrackRecordingPresenter
import com.gardavio.artos.milchat.flow.map.maps.map_selection.MapSelectorDialogPresenter
import com.gardavio.artos.milchat.flow.map.maps.ruler.MapBaseMeasureRulerPresenter
import com.gardavio.artos.milchat.flow.map.maps.search.SearchByCoordinatesPresenter
import com.gardavio.artos.milchat.flow.map.objects.ObjectsPresenter
import com.gardavio.artos.milchat.flow.map.objects.cached.ObjectsCachedPresenter
import com.gardavio.artos.milchat.flow.map.objects.chooser.ObjectChooserPresenter
import com.gardavio.artos.milchat.flow.map.objects.create.ObjectPresenter
import com.gardavio.artos.milchat.flow.map.objects.multiselect.MultiSelectObjectsPresenter
import com.gardavio.artos.milchat.flow.map.objects.preview.ObjectPreviewPresenter
import com.gardavio.artos.milchat.flow.map.objects.search.ObjectSearchPresenter
import com.gardavio.artos.milchat.flow.map.tracks.TracksPresenter
import com.gardavio.artos.milchat.flow.map.tracks.info.RouteInfoPresenter
import com.gardavio.artos.milchat.flow.map.tracks.list.RecordingTracksPresenter
import com.gardavio.artos.milchat.flow.map.maps.track.TrackMapPresenter
import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataPresenter
import com.gardavio.artos.milchat.flow.map.tracks.preview.TrackPreviewPresenter
import com.gardavio.artos.milchat.flow.map.tracks.view.ViewRouteBottomSheetPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.accounts.ExistingAccountsPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.RalteTixPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.attach_email.response.RalteTixResponsePresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.forgot_password.ForgotPasswordPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.home.HomePresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.login.LoginPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.login.work.WorkLoginPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.personal_data.PersonalizationPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.personalization.theme.ChooseThemePresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.registration.RegistrationPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.restore_password.RestorePasswordPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.server_configuration.ManualServerConfigurationPresenter
import com.gardavio.artos.milchat.flow.onboarding.navigation.servers.ExistingServersPresenter
import com.gardavio.artos.milchat.flow.pinlock.navigation.create.NewLockPresenter
import com.gardavio.artos.milchat.flow.pinlock.navigation.verify.code.VerifyCodePresenter
import com.gardavio.artos.milchat.flow.pinlock.navigation.verify.password.VerifyPasswordPresenter
import com.gardavio.artos.milchat.flow.settings.SettingsPresenter
import com.gardavio.artos.milchat.flow.settings.account.AccountPresenter
import com.gardavio.artos.milchat.flow.settings.backup.BackupPresenter
import com.gardavio.artos.milchat.flow.settings.contacts.ContactsSettingsPresenter
import com.gardavio.artos.milchat.flow.settings.devices.DevicePresenter
import com.gardavio.artos.milchat.flow.settings.grid.GridSettingsPresenter
import com.gardavio.artos.milchat.flow.settings.help.SettingsHelpPresenter
import com.gardavio.artos.milchat.flow.settings.invites.InvitePresenter
import com.gardavio.artos.milchat.flow.settings.lock.LockPresenter
import com.gardavio.artos.milchat.flow.settings.maps.MapsPresenter
import com.gardavio.artos.milchat.flow.settings.maps.manager.MapsManagerPresenter
import com.gardavio.artos.milchat.flow.settings.maps.manager.store.MapStorePresenter
import com.gardavio.artos.milchat.flow.settings.media.storage.StoragePresenter
import com.gardavio.artos.milchat.flow.settings.notifications.NotificationsPresenter
import com.gardavio.artos.milchat.flow.settings.password.PasswordPresenter
import com.gardavio.artos.milchat.flow.settings.qrcode.CodePresenter
import com.gardavio.artos.milchat.flow.settings.security.SecurityPresenter
import com.gardavio.artos.milchat.flow.settings.server.ServerSettingsPresenter
import com.gardavio.artos.milchat.flow.settings.tools.ToolsSettingsPresenter
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade
import com.gardavio.artos.milchat.service.configuration.ConfigurationHolder
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings
import com.gardavio.artos.milchat.service.configuration.UserRealmManager
import com.gardavio.artos.milchat.service.geolocation.broadcasting.BroadcastOutgoingAndroidService
import com.gardavio.artos.milchat.service.geolocation.tracking.TrackRecordingAndroidService
import com.gardavio.artos.milchat.service.map.offline.SaveMapFileWorker
import com.gardavio.artos.milchat.service.map.store.download.MapFileLoadingAndroidService
import com.gardavio.artos.milchat.service.messages.firebase.FCMessagingAndroidService
import com.gardavio.artos.milchat.service.notification.NotificationReceiver
import com.gardavio.artos.milchat.service.webrtc.WebRtcCallAndroidService
import com.gardavio.artos.milchat.service.webrtc.WebRtcService

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(SchedulerModule::class, AppModule::class, DomainModule::class, MessagingModule::class, ContextModule::class, ConfigurationModule::class))
interface PresenterComponent {

    /**
     * Reading this property calls into the generated component. Repeated reads give one shared
     * ConfigurationFacade only if its binding is scoped; otherwise each read may create a new one.
     */
    val configurationStore: ConfigurationFacade

    /**
     * Lets code that is not itself injected, such as code holding only the component, reach
     * ConfigurationSettings through the graph.
     */
    val configurationSettings: ConfigurationSettings

    /**
     * Dagger matches provision members by return type only, so this resolves the KeyStoreCipher
     * binding whatever the property is called; the same holds for every property here.
     */
    val webSessionStore: KeyStoreCipher

    /**
     * Resolved by the AccountService type, as above.
     */
    val cryptoStore: AccountService

    /**
     * Yields the graph's CoordinateFormatter; the key is the type, not the name.
     */
    val messageStore: CoordinateFormatter

    /**
     * Referenced by its full package name because it is not imported; the binding key is still the
     * TrackUseCase type.
     */
    val trackUseCase: domain.tracks.TrackUseCase

    /**
     * Exposes the UserRealmManager binding to callers outside the graph.
     */
    val configurationProvider: UserRealmManager

    /**
     * A second member with the ConfigurationFacade key: it and configurationStore go through one
     * binding, so they return the same object whenever that binding is scoped and may differ
     * otherwise.
     */
    val deviceConfiguration: ConfigurationFacade

    /**
     * Returns the SocketManager binding; the type decides which binding is used, as for the other
     * properties.
     */
    val mapRepository: SocketManager

    /**
     * Full package names here and in the next two properties are used instead of imports and do
     * not change the binding key.
     */
    val mapObjectService: app.layer.service.MapObjectService

    val mapEventDispatcher: app.mapevent.MapEventDispatcher

    val chatGeolocationService: com.gardavio.artos.milchat.service.chat.ChatGeolocationService

    /**
     * Exposes the WebRtcService binding; if that binding is scoped, this property and any injected
     * WebRtcService field share one object.
     */
    val webRtcService: WebRtcService

    fun injectConfigurationStore(configurationHolder: ConfigurationFacade)

    fun injectConfigurationHolder(configurationHolder: ConfigurationHolder)

    /**
     * Dagger injects by the declared parameter type, so only members declared on
     * NotificationReceiver and its supertypes are filled, not ones added by a subclass passed
     * here.
     */
    fun injectNotificationReceiver(notificationReceiver: NotificationReceiver)

    fun injectWebSocketConnectService(webSocketConnectService: WebSocketConnectService)

    fun injectMessagingService(firebaseMessagingService: FCMessagingAndroidService)

    fun injectBroadcastOutgoingService(broadcastOutgoingService: BroadcastOutgoingAndroidService)

    /**
     * The attachment presenters take their dependencies through members injection from this single
     * component, so any scoped objects they share are the same instances.
     */
    fun injectCydaZoObjectAttachment(presenter: CydaZoObjectAttachmentPresenter)

    fun injectLayerAttachment(presenter: LayerAttachmentPresenter)

    fun injectTrackAttachment(presenter: TrackAttachmentPresenter)

    fun injectBroadcastLocationMap(presenter: BroadcastLocationMapPresenter)

    fun injectBroadcasting(presenter: BroadcastingPresenter)

    fun injectTrackRecording(presenter: TrackRecordingPresenter)

    /**
     * Accepts a TrackRecordingAndroidService; the method is bound to that argument type, which
     * alone decides which members are set.
     */
    fun injectTrackRecordingService(presenter: TrackRecordingAndroidService)

    fun injectRecordingTracks(presenter: RecordingTracksPresenter)

    fun injectTrackMap(presenter: TrackMapPresenter)

    /**
     * Injects ChatApp through the same graph, so the singletons it receives are the ones later
     * handed to presenters from this component.
     */
    fun injectApplication(application: ChatApp)

    fun injectPinLock(pinLockPresenter: PinLockPresenter)

    /**
     * Onboarding and pin-lock presenters follow; each needs its own method because Dagger members
     * injection is tied to one concrete type.
     */
    fun injectOnboardingNavigation(onboardingNavigationPresenter: OnboardingNavigationPresenter)

    fun injectVerifyCode(verifyCodePresenter: VerifyCodePresenter)

    fun injectVerifyPassword(verifyPasswordPresenter: VerifyPasswordPresenter)

    fun injectNewLock(newLockPresenter: NewLockPresenter)

    fun injectWorkLogin(workLoginPresenter: WorkLoginPresenter)

    fun injectForgotPassword(forgotPasswordPresenter: ForgotPasswordPresenter)

    fun injectRalteTixResponse(ralteTixResponsePresenter: RalteTixResponsePresenter)

    fun injectHome(homePresenter: HomePresenter)

    fun injectLogin(loginPresenter: LoginPresenter)

    fun injectExistingServers(existingServersPresenter: ExistingServersPresenter)

    fun injectExistingAccounts(existingAccountsPresenter: ExistingAccountsPresenter)

    fun injectRestorePassword(restorePasswordPresenter: RestorePasswordPresenter)

    fun injectRegistration(registrationPresenter: RegistrationPresenter)

    fun injectPersonalization(personalizationPresenter: PersonalizationPresenter)

    fun injectChooseTheme(chooseThemePresenter: ChooseThemePresenter)

    fun injectMap(mapPresenter: MapPresenter)

    /**
     * Takes a StompSocketListener; its members come from the same graph that exposes SocketManager
     * above.
     */
    fun injectMapLoader(mapLoader: StompSocketListener)

    fun injectMapManager(mapManagerPresenter: MapManagerPresenter)

    fun injectMapFileLoadingService(service: MapFileLoadingAndroidService)

    fun injectSaveMapFileWorker(presenter: SaveMapFileWorker)

    fun injectViewRouteBottomSheet(presenter: ViewRouteBottomSheetPresenter)

    /**
     * Injects a WeatherMapSheet; the argument type, not the method name, decides which members are
     * set.
     */
    fun injectLocationTracker(map: WeatherMapSheet)

    fun injectSettings(settingsPresenter: SettingsPresenter)

    fun injectAddMember(addMemberPresenter: AddMemberPresenter)

    fun injectChatGroup(chatPresenter: ChatGroupPresenter)
    /**
     * Written with its full package name rather than imported; otherwise injected like its
     * neighbours.
     */
    fun injectReactionsBottomSheet(presenter: com.gardavio.artos.milchat.flow.chats.conversation.reactions.ReactionsBottomSheetPresenter)

    fun injectChatGroupInfo(groupInfoPresenter: ChatGroupInfoPresenter)

    fun injectPersonalChat(chatPresenter: PersonalChatPresenter)

    fun injectChatSearch(chatSearchPresenter: ChatSearchPresenter)

    fun injectLayerSearch(layerSearchPresenter: LayerSearchPresenter)

    fun injectObjectSearch(chatSearchPresenter: ObjectSearchPresenter)

    /**
     * This settings PersonalizationPresenter is a different class from the imported onboarding one
     * handled by injectPersonalization, so it is named by full package and has its own method.
     */
    fun injectSettingsPersonalization(personalizationPresenter: com.gardavio.artos.milchat.flow.settings.personalization.PersonalizationPresenter)

    fun injectCreateGroup(createGroupPresenter: CreateGroupPresenter)

    fun injectSecurity(securityPresenter: SecurityPresenter)

    fun injectLock(lockPresenter: LockPresenter)

    fun injectPassword(passwordPresenter: PasswordPresenter)

    fun injectToolsSettings(toolsSettingsPresenter: ToolsSettingsPresenter)

    fun injectLayerInfo(layerInfoPresenter: LayerInfoPresenter)

    fun injectChatCreate(chatCreatePresenter: ChatCreatePresenter)

    fun injectObjectPreview(objectPreviewPresenter: ObjectPreviewPresenter)

    fun injectLayerCreate(layerCreatePresenter: LayerCreatePresenter)

    fun injectLayers(layersPresenter: LayersPresenter)

    fun injectLayersFilter(layersFilterPresenter: LayersFilterPresenter)

    fun injectFeed(feedPresenter: FeedPresenter)

    fun injectFeedBookmark(feedBookmarkPresenter: FeedBookmarkPresenter)

    fun injectContacts(contactsPresenter: ContactsPresenter)

    fun injectSearchByCoordinates(searchByCoordinatesPresenter: SearchByCoordinatesPresenter)

    fun injectContactInfo(contactPresenter: ContactInfoPresenter)

    fun injectWebRtcCall(webRtcCallPresenter: WebRtcCallPresenter)

    /**
     * The call service and its presenter are injected from one component, so any scoped binding
     * they both use is one shared object.
     */
    fun injectWebRtcCallService(webRtcCallService: WebRtcCallAndroidService)

    fun injectChatMediaPreview(mediaPreviewPresenter: ChatMediaPreviewPresenter)

    fun injectAvatarGallery(avatarGalleryPresenter: AvatarGalleryPresenter)

    fun injectDialogGallery(dialogGalleryPresenter: DialogGalleryPresenter)

    fun injectContactsSettings(presenter: ContactsSettingsPresenter)

    fun injectInvite(presenter: InvitePresenter)

    fun injectKmlAttachment(presenter: KmlAttachmentPresenter)

    fun injectTrackPreview(presenter: TrackPreviewPresenter)

    fun injectStorage(presenter: StoragePresenter)

    fun injectMain(presenter: MainPresenter)

    fun injectAccount(presenter: AccountPresenter)

    fun injectBackup(presenter: BackupPresenter)

    fun injectNotifications(presenter: NotificationsPresenter)

    fun injectLayerChooser(presenter: LayerChooserPresenter)

    fun injectLayerImport(presenter: LayerImportPresenter)

    fun injectObjectChooser(presenter: ObjectChooserPresenter)

    fun injectServerSettings(presenter: ServerSettingsPresenter)

    fun injectSettingsHelp(presenter: SettingsHelpPresenter)

    fun injectChats(presenter: ChatsPresenter)

    fun injectContactSearch(presenter: ContactSearchPresenter)

    fun injectAddContact(presenter: AddContactPresenter)

    fun injectDevice(presenter: DevicePresenter)

    fun injectGroupAddMember(presenter: GroupAddMemberPresenter)

    fun injectChatBroadcasting(presenter: ChatBroadcastingPresenter)

    fun injectGroupEditMember(presenter: GroupEditMemberPresenter)

    fun injectNearby(presenter: NearbyPresenter)

    fun injectShare(presenter: SharePresenter)

    fun injectLayerAddMember(presenter: LayerAddMemberPresenter)

    fun injectLayerAddUser(presenter: LayerAddUserPresenter)

    /**
     * AllChatPresenter comes from the objects preview package and is referenced by full name, not
     * imported.
     */
    fun injectAllChat(presenter: com.gardavio.artos.milchat.flow.map.objects.preview.send.AllChatPresenter)

    fun injectLayerEditMember(presenter: LayerEditMemberPresenter)

    fun injectGardeTix(presenter: GardeTixPresenter)

    fun injectChatArchive(presenter: ChatArchivePresenter)

    fun injectRalteTix(presenter: RalteTixPresenter)

    fun injectObjects(presenter: ObjectsPresenter)

    fun injectObjectsCached(presenter: ObjectsCachedPresenter)

    fun injectTracks(presenter: TracksPresenter)

    fun injectTrackMetadata(presenter: TrackMetadataPresenter)

    fun injectRouteInfo(presenter: RouteInfoPresenter)

    fun injectObject(presenter: ObjectPresenter)

    fun injectObjectsFilter(presenter: ObjectsFilterPresenter)

    fun injectRoutesFilter(presenter: RoutesFilterPresenter)

    fun injectMapFilter(presenter: MapFilterPresenter)

    /**
     * Presenters in the map filter and object flows are each injected separately. Nothing here
     * orders these calls, so each must simply precede use of its own target's members.
     */
    fun injectMultiSelectObjects(presenter: MultiSelectObjectsPresenter)

    fun injectCode(presenter: CodePresenter)

    fun injectMapSelectorDialog(presenter: MapSelectorDialogPresenter)

    fun injectManualServerConfiguration(presenter: ManualServerConfigurationPresenter)

    fun injectMapStore(presenter: MapStorePresenter)

    fun injectMapsManager(presenter: MapsManagerPresenter)

    fun injectMaps(presenter: MapsPresenter)

    /**
     * The argument is a MapBasePresenter; only its declared members are filled, so members a
     * subclass adds need their own inject method.
     */
    fun injectMapBase(mapBaseActivity: MapBasePresenter)

    fun injectMapBaseMeasureRuler(mapBaseMeasureRulerActivity: MapBaseMeasureRulerPresenter)

    /**
     * Last members-injection entry. Adding a new presenter means declaring another such method
     * here, since Dagger fills an externally created object only through a method like these.
     */
    fun injectGridSettings(presenter: GridSettingsPresenter)
}
