package com.gardavio.artos.milchat.flow.contacts.nearby;

import contacts.ContactManager;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Member injection for NearbyPresenter. Each method writes one field directly from outside the
 * class, so those fields must stay non-private and in this package.
 */
public final class NearbyPresenterMembersInjector implements MembersInjector<NearbyPresenter>
{

	public static void injectSessionManager(NearbyPresenter instance, ContactManager sessionManager)
	{
		// Stored as given, with no null check. The methods are independent, so their call order
		// does not matter.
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
