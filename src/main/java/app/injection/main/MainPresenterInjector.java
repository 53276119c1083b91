/*
 * Static helpers that each write one dependency into a MainPresenter field, for Dagger-generated
 * code to call during member injection. The class keeps no state and holds no Provider fields, so
 * callers must already hold each value and must decide the order of the calls. Each method assigns
 * its argument unchanged, so a null argument leaves the field null, and calling a method again
 * replaces the earlier value. The fields are assigned from another package, so they must be public
 * on MainPresenter.
 */
package app.injection.main;

import sync.SyncManager;

import app.state.ConnectionStateManager;
import app.state.GpsStatusManager;
import app.state.ErrorListenerHolder;
import app.state.NotificationEventManager;
import app.state.RouteEventManager;
import app.state.CallListenerHolder;

import app.account.AuthManager;
import app.account.AccountService;
import account.AccountManager;
import app.account.factory.FrontlineManager;

import app.backup.BackupScheduler;

import app.config.remote.RemoteConfigManager;

import contacts.ContactManager;

import app.socket.SocketIntentListener;

import app.temporary.TemporaryMessageCleaner;

import app.chat.share.ShareMessageSender;

import app.notification2.AppNotifier;

import chat.attachment.AttachmentPreparer;

import domain.tracks.TrackUseCase;

import offline.OfflineStore;

import analytics.Analytics;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.activity.main.MainPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;
import com.gardavio.artos.milchat.service.configuration.UserRealmManager;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;
import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;
import com.gardavio.artos.milchat.service.track.TrackFileManager;

import dagger.MembersInjector;

public final class MainPresenterInjector {
    
    /**
     * Takes a SyncManager and stores it in presenter.syncManager.
     */
    public static void injectNavigator(final MainPresenter presenter, final SyncManager syncManager) {
        presenter.syncManager = syncManager;
    }
    
    /**
     * Takes a TemporaryMessageCleaner and stores it in presenter.temporaryMessageCleaner.
     */
    public static void injectUserSession(
        final MainPresenter presenter,
        final TemporaryMessageCleaner temporaryMessageCleaner
    ) {
        presenter.temporaryMessageCleaner = temporaryMessageCleaner;
    }
    
    /**
     * Takes a TrackFileManager and stores it in presenter.trackFileManager.
     */
    public static void injectTrackService(
        final MainPresenter presenter,
        final TrackFileManager trackFileManager
    ) {
        presenter.trackFileManager = trackFileManager;
    }
    
    /**
     * Takes a ConfigurationFacade, the same type the backup presenter receives, and stores it in
     * presenter.configurationFacade.
     */
    public static void injectConfiguration(
        final MainPresenter presenter,
        final ConfigurationFacade configurationFacade
    ) {
        presenter.configurationFacade = configurationFacade;
    }
    
    /**
     * Takes a CurrentUserHolder and stores it in presenter.currentUserHolder.
     */
    public static void injectUserRepository(
        final MainPresenter presenter,
        final CurrentUserHolder currentUserHolder
    ) {
        presenter.currentUserHolder = currentUserHolder;
    }
    
    /**
     * Takes an AccountService and stores it in presenter.accountService. This field is separate
     * from accountManager, which injectWebSocket sets.
     */
    public static void injectLocationStore(
        final MainPresenter presenter,
        final AccountService accountService
    ) {
        presenter.accountService = accountService;
    }
    
    /**
     * Takes a ConnectionStateManager and stores it in presenter.connectionStateManager.
     */
    public static void injectRouter(final MainPresenter presenter, final ConnectionStateManager connectionStateManager) {
        presenter.connectionStateManager = connectionStateManager;
    }
    
    /**
     * Takes a GpsStatusManager and stores it in presenter.gpsStatusManager.
     */
    public static void injectWorkflow(final MainPresenter presenter, final GpsStatusManager gpsStatusManager) {
        presenter.gpsStatusManager = gpsStatusManager;
    }
    
    /**
     * Takes an ErrorListenerHolder and stores it in presenter.errorListenerHolder.
     */
    public static void injectSettings(final MainPresenter presenter, final ErrorListenerHolder errorListenerHolder) {
        presenter.errorListenerHolder = errorListenerHolder;
    }
    
    /**
     * Takes a NotificationEventManager and stores it in the field named notificationManager.
     */
    public static void injectStatusReporter(
        final MainPresenter presenter,
        final NotificationEventManager notificationManager
    ) {
        presenter.notificationManager = notificationManager;
    }
    
    /**
     * Takes an AppConfiguration and stores it in presenter.appConfiguration. ConfigurationFacade
     * and ConfigurationSettings are set by their own helpers.
     */
    public static void injectConfigurationProvider(
        final MainPresenter presenter,
        final AppConfiguration appConfiguration
    ) {
        presenter.appConfiguration = appConfiguration;
    }
    
    /**
     * Takes a RouteEventManager and stores it in presenter.routeEventManager.
     */
    public static void injectTimer(final MainPresenter presenter, final RouteEventManager routeEventManager) {
        presenter.routeEventManager = routeEventManager;
    }
    
    /**
     * Takes a CallListenerHolder and stores it in presenter.callListenerHolder.
     */
    public static void injectVisibility(final MainPresenter presenter, final CallListenerHolder callListenerHolder) {
        presenter.callListenerHolder = callListenerHolder;
    }
    
    /**
     * Takes an AttachmentPreparer and stores it in presenter.attachmentPreparer.
     */
    public static void injectAppConfig(
        final MainPresenter presenter,
        final AttachmentPreparer attachmentPreparer
    ) {
        presenter.attachmentPreparer = attachmentPreparer;
    }
    
    /**
     * Takes an AuthManager and stores it in presenter.authManager.
     */
    public static void injectPreferences(final MainPresenter presenter, final AuthManager authManager) {
        presenter.authManager = authManager;
    }
    
    /**
     * Takes a BackupScheduler and stores it in presenter.backupScheduler.
     */
    public static void injectLocationSource(
        final MainPresenter presenter,
        final BackupScheduler backupScheduler
    ) {
        presenter.backupScheduler = backupScheduler;
    }
    
    /**
     * Takes a ShareMessageSender and stores it in presenter.shareMessageSender.
     */
    public static void injectLicenseChecker(
        final MainPresenter presenter,
        final ShareMessageSender shareMessageSender
    ) {
        presenter.shareMessageSender = shareMessageSender;
    }
    
    /**
     * Takes a ContactManager and stores it in presenter.contactManager.
     */
    public static void injectCache(final MainPresenter presenter, final ContactManager contactManager) {
        presenter.contactManager = contactManager;
    }
    
    /**
     * Stores the Context as given, so the presenter keeps a reference to whichever Context the
     * caller supplies.
     */
    public static void injectContext(final MainPresenter presenter, final Context context) {
        presenter.context = context;
    }
    
    /**
     * Takes an Analytics instance and stores it in presenter.analytics.
     */
    public static void injectHttpClient(final MainPresenter presenter, final Analytics analytics) {
        presenter.analytics = analytics;
    }
    
    /**
     * Takes a RemoteConfigManager and stores it in presenter.remoteConfigManager.
     */
    public static void injectQueue(final MainPresenter presenter, final RemoteConfigManager remoteConfigManager) {
        presenter.remoteConfigManager = remoteConfigManager;
    }
    
    /**
     * Takes a FrontlineManager and stores it in presenter.frontlineManager.
     */
    public static void injectErrorReporter(
        final MainPresenter presenter,
        final FrontlineManager frontlineManager
    ) {
        presenter.frontlineManager = frontlineManager;
    }
    
    /**
     * Takes a GeolocationBroadcaster, the same type injected into the broadcast map presenter, and
     * stores it in presenter.geolocationBroadcaster.
     */
    public static void injectBroadcastingService(
        final MainPresenter presenter,
        final GeolocationBroadcaster geolocationBroadcaster
    ) {
        presenter.geolocationBroadcaster = geolocationBroadcaster;
    }
    
    /**
     * Takes a LocationTracker and stores it in presenter.locationTracker.
     */
    public static void injectTrackingService(
        final MainPresenter presenter,
        final LocationTracker locationTracker
    ) {
        presenter.locationTracker = locationTracker;
    }
    
    /**
     * Takes an AppNotifier and stores it in presenter.appNotifier.
     */
    public static void injectImageLoader(
        final MainPresenter presenter,
        final AppNotifier appNotifier
    ) {
        presenter.appNotifier = appNotifier;
    }
    
    /**
     * Takes a UserRealmManager and stores it in presenter.userRealmManager.
     */
    public static void injectAppSettings(final MainPresenter presenter, final UserRealmManager userRealmManager) {
        presenter.userRealmManager = userRealmManager;
    }
    
    /**
     * Takes a TrackUseCase and stores it in presenter.trackUseCase.
     */
    public static void injectRoster(final MainPresenter presenter, final TrackUseCase trackUseCase) {
        presenter.trackUseCase = trackUseCase;
    }
    
    /**
     * Takes an AccountManager and stores it in presenter.accountManager, a separate field from
     * accountService.
     */
    public static void injectWebSocket(final MainPresenter presenter, final AccountManager accountManager) {
        presenter.accountManager = accountManager;
    }
    
    /**
     * Takes ConfigurationSettings and stores it in presenter.configurationSettings.
     */
    public static void injectMapSettings(
        final MainPresenter presenter,
        final ConfigurationSettings configurationSettings
    ) {
        presenter.configurationSettings = configurationSettings;
    }
    
    /**
     * Takes an OfflineStore and stores it in presenter.offlineStore.
     */
    public static void injectOfflineStore(final MainPresenter presenter, final OfflineStore offlineStore) {
        presenter.offlineStore = offlineStore;
    }
    
    /**
     * Takes a SocketIntentListener and stores it in presenter.socketIntentListener.
     */
    public static void injectTelemetry(
        final MainPresenter presenter,
        final SocketIntentListener socketIntentListener
    ) {
        presenter.socketIntentListener = socketIntentListener;
    }
    
}
