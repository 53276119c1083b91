/*
 * Copies four dependencies from their Providers into fields of an existing NearbyPresenter.
 * injectMembers asks each Provider for one value and hands it to a matching static setter, which
 * only writes that field. The setters can also be called on their own to fill a single field. The
 * fields are written directly, so they must be reachable from this package, and they are set after
 * the presenter has been constructed.
 */
package com.gardavio.artos.milchat.flow.contacts.nearby;

import contacts.ContactManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyPresenterMembersInjector implements MembersInjector<NearbyPresenter>
{
	private final Provider<ContactManager> sessionManagerProvider;

	private final Provider<Context> contextProvider;

	private final Provider<ConfigurationFacade> appConfigurationProvider;

	private final Provider<CurrentUserHolder> userRepositoryProvider;

	public NearbyPresenterMembersInjector(Provider<ContactManager> sessionManagerProvider,
			Provider<Context> contextProvider, Provider<ConfigurationFacade> appConfigurationProvider,
			Provider<CurrentUserHolder> userRepositoryProvider)
	{
		this.sessionManagerProvider = sessionManagerProvider;
		this.contextProvider = contextProvider;
		this.appConfigurationProvider = appConfigurationProvider;
		this.userRepositoryProvider = userRepositoryProvider;
	}

	/**
	 * Fills the fields in this order: session manager, context, configuration, then user holder.
	 * Each get() result is stored without a null check. Whether get() returns a new or a shared
	 * object is decided by how the Provider is bound, not here.
	 */
	@Override
	public void injectMembers(NearbyPresenter instance)
	{
		injectSessionManager(instance, sessionManagerProvider.get());
		injectContext(instance, contextProvider.get());
		injectAppConfiguration(instance, appConfigurationProvider.get());
		injectUserRepository(instance, userRepositoryProvider.get());
	}

	/**
	 * Plain assignment, so a null argument is stored as it is; a later call replaces the earlier
	 * value.
	 */
	public static void injectSessionManager(NearbyPresenter instance, ContactManager sessionManager)
	{
		instance.sessionManager = sessionManager;
	}

	public static void injectContext(NearbyPresenter instance, Context context)
	{
		instance.context = context;
	}

	public static void injectAppConfiguration(NearbyPresenter instance, ConfigurationFacade appConfiguration)
	{
		instance.appConfiguration = appConfiguration;
	}

	public static void injectUserRepository(NearbyPresenter instance, CurrentUserHolder userRepository)
	{
		instance.userRepository = userRepository;
	}
	
}
