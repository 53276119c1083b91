/*
 * Fills eleven fields of a SettingsPresenter from Dagger Providers. The constructor stores one
 * Provider per dependency. injectMembers then pulls one value from each Provider, in a fixed
 * order, and passes it to a static setter that writes the matching field. Each setter only assigns
 * and does not depend on the others, so a single field can be set or replaced without running the
 * whole injection. The fields are written after the presenter has been constructed, so they are
 * still unset while its constructor runs.
 */
package com.gardavio.artos.milchat.flow.settings;

import app.account.AccountService;

import coordinates.BaseCoordinatesInput;

import app.di.providers2.ConnectionLifecycle;

import account.AccountManager;

import contacts.ContactManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;
import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenterMembersInjector implements MembersInjector<SettingsPresenter>
{
	private final Provider<AccountService> settingsStoreProvider;

	private final Provider<AppConfiguration> configurationProviderProvider;

	private final Provider<ContactManager> sessionManagerProvider;

	private final Provider<Context> contextProvider;

	private final Provider<ConnectionLifecycle> geoSettingsProvider;

	private final Provider<GeolocationBroadcaster> locationBroadcasterProvider;

	private final Provider<LocationTracker> locationTrackerProvider;

	private final Provider<AccountManager> networkStateMonitorProvider;

	private final Provider<BaseCoordinatesInput> mapSettingsProvider;

	private final Provider<ConfigurationFacade> appConfigurationProvider;

	private final Provider<CurrentUserHolder> userRepositoryProvider;

	/**
	 * All eleven Provider types differ, so passing two of them in swapped order fails to compile
	 * instead of filling the wrong field.
	 */
	public SettingsPresenterMembersInjector(Provider<AccountService> settingsStoreProvider,
			Provider<AppConfiguration> configurationProviderProvider,
			Provider<ContactManager> sessionManagerProvider,
			Provider<Context> contextProvider,
			Provider<ConnectionLifecycle> geoSettingsProvider,
			Provider<GeolocationBroadcaster> locationBroadcasterProvider,
			Provider<LocationTracker> locationTrackerProvider,
			Provider<AccountManager> networkStateMonitorProvider,
			Provider<BaseCoordinatesInput> mapSettingsProvider,
			Provider<ConfigurationFacade> appConfigurationProvider,
			Provider<CurrentUserHolder> userRepositoryProvider)
	{
		this.settingsStoreProvider = settingsStoreProvider;
		this.configurationProviderProvider = configurationProviderProvider;
		this.sessionManagerProvider = sessionManagerProvider;
		this.contextProvider = contextProvider;
		this.geoSettingsProvider = geoSettingsProvider;
		this.locationBroadcasterProvider = locationBroadcasterProvider;
		this.locationTrackerProvider = locationTrackerProvider;
		this.networkStateMonitorProvider = networkStateMonitorProvider;
		this.mapSettingsProvider = mapSettingsProvider;
		this.appConfigurationProvider = appConfigurationProvider;
		this.userRepositoryProvider = userRepositoryProvider;
	}

	/**
	 * Each get() runs once per call, so one injection pulls eleven values. If a Provider throws,
	 * the setters called before it have already run and the presenter is left partly filled.
	 */
	@Override
	public void injectMembers(SettingsPresenter instance)
	{
		// The order follows the constructor's parameters. None of these setters reads a field
		// written by another, so reordering these lines changes only which get() runs first.
		injectSettingsStore(instance, settingsStoreProvider.get());
		injectConfigurationProvider(instance, configurationProviderProvider.get());
		injectSessionManager(instance, sessionManagerProvider.get());
		injectContext(instance, contextProvider.get());
		injectGeoSettings(instance, geoSettingsProvider.get());
		injectLocationBroadcaster(instance, locationBroadcasterProvider.get());
		injectLocationTracker(instance, locationTrackerProvider.get());
		injectNetworkStateMonitor(instance, networkStateMonitorProvider.get());
		injectMapSettings(instance, mapSettingsProvider.get());
		injectAppConfiguration(instance, appConfigurationProvider.get());
		injectUserRepository(instance, userRepositoryProvider.get());
	}

	/**
	 * Plain assignment with no null check; a null from the Provider is stored as it is.
	 */
	public static void injectSettingsStore(SettingsPresenter instance, AccountService settingsStore)
	{
		instance.settingsStore = settingsStore;
	}

	public static void injectConfigurationProvider(SettingsPresenter instance, AppConfiguration configurationProvider)
	{
		instance.configurationProvider = configurationProvider;
	}

	public static void injectSessionManager(SettingsPresenter instance, ContactManager sessionManager)
	{
		instance.sessionManager = sessionManager;
	}

	public static void injectContext(SettingsPresenter instance, Context context)
	{
		instance.context = context;
	}

	/**
	 * Like the other setters, this one is public and static, so code in other classes can set this
	 * one field on an existing presenter.
	 */
	public static void injectGeoSettings(SettingsPresenter instance, ConnectionLifecycle geoSettings)
	{
		instance.geoSettings = geoSettings;
	}

	public static void injectLocationBroadcaster(SettingsPresenter instance, GeolocationBroadcaster locationBroadcaster)
	{
		instance.locationBroadcaster = locationBroadcaster;
	}

	public static void injectLocationTracker(SettingsPresenter instance, LocationTracker locationTracker)
	{
		instance.locationTracker = locationTracker;
	}

	/**
	 * Stores an AccountManager in the presenter field named networkStateMonitor.
	 */
	public static void injectNetworkStateMonitor(SettingsPresenter instance, AccountManager networkStateMonitor)
	{
		instance.networkStateMonitor = networkStateMonitor;
	}

	public static void injectMapSettings(SettingsPresenter instance, BaseCoordinatesInput mapSettings)
	{
		instance.mapSettings = mapSettings;
	}

	/**
	 * The presenter receives both an AppConfiguration (in configurationProvider) and a
	 * ConfigurationFacade (in appConfiguration); this setter fills the latter.
	 */
	public static void injectAppConfiguration(SettingsPresenter instance, ConfigurationFacade appConfiguration)
	{
		instance.appConfiguration = appConfiguration;
	}

	public static void injectUserRepository(SettingsPresenter instance, CurrentUserHolder userRepository)
	{
		instance.userRepository = userRepository;
	}
	
}
