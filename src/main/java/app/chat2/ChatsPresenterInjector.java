/*
 * Fills the dependency fields of an already constructed ChatsPresenter. Seven providers are held,
 * and injectMembers pulls one value from each and writes it into the matching presenter field
 * through static setters. Those setters can also be called on their own to set a single field.
 */
package app.chat2;

import app.di.factory2.TypingRepository;
import app.group.GroupActionService;
import app.notification2.AppNotifier;

import com.gardavio.artos.milchat.data.repository.user.UserRepository;
import com.gardavio.artos.milchat.flow.chats.ChatsPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import contacts.ContactManager;
import contacts.UserNameResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatsPresenterInjector implements MembersInjector<ChatsPresenter> {
	private final Provider<TypingRepository> typingRepositoryProvider;
	private final Provider<UserNameResolver> userNameResolverProvider;
	private final Provider<GroupActionService> groupActionServiceProvider;
	private final Provider<ContactManager> contactManagerProvider;
	private final Provider<AppNotifier> appNotifierProvider;
	private final Provider<ConfigurationFacade> configurationFacadeProvider;
	private final Provider<UserRepository> userRepositoryProvider;

	/**
	 * The providers are only stored here; no dependency is created until injectMembers calls get.
	 */
	public ChatsPresenterInjector(Provider<TypingRepository> typingRepositoryProvider,
			Provider<UserNameResolver> userNameResolverProvider,
			Provider<GroupActionService> groupActionServiceProvider,
			Provider<ContactManager> contactManagerProvider,
			Provider<AppNotifier> appNotifierProvider,
			Provider<ConfigurationFacade> configurationFacadeProvider,
			Provider<UserRepository> userRepositoryProvider) {
		this.typingRepositoryProvider = typingRepositoryProvider;
		this.userNameResolverProvider = userNameResolverProvider;
		this.groupActionServiceProvider = groupActionServiceProvider;
		this.contactManagerProvider = contactManagerProvider;
		this.appNotifierProvider = appNotifierProvider;
		this.configurationFacadeProvider = configurationFacadeProvider;
		this.userRepositoryProvider = userRepositoryProvider;
	}

	@Override
	public void injectMembers(ChatsPresenter instance) {
		// Every call asks each provider again, so injecting the same presenter twice replaces each
		// field with whatever the providers return at that moment. Each setter writes a different
		// field, so the order of these seven calls does not change the result.
		injectSettings(instance, typingRepositoryProvider.get());
		injectChatService(instance, userNameResolverProvider.get());
		injectResources(instance, groupActionServiceProvider.get());
		injectMapper(instance, contactManagerProvider.get());
		injectEventBus(instance, appNotifierProvider.get());
		injectConfiguration(instance, configurationFacadeProvider.get());
		injectUserRepository(instance, userRepositoryProvider.get());
	}

	/**
	 * Writes the given TypingRepository into the presenter's typingRepository field and replaces
	 * any earlier value. A null argument is stored as is.
	 */
	public static void injectSettings(ChatsPresenter instance, TypingRepository newTypingRepository) {
		instance.typingRepository = newTypingRepository;
	}

	/**
	 * Stores the UserNameResolver in userNameResolver; injectMembers feeds it from
	 * userNameResolverProvider.
	 */
	public static void injectChatService(ChatsPresenter instance, UserNameResolver userNameResolver) {
		instance.userNameResolver = userNameResolver;
	}

	/**
	 * Stores the ContactManager in contactManager; injectMembers feeds it from
	 * contactManagerProvider.
	 */
	public static void injectMapper(ChatsPresenter instance, ContactManager contactManager) {
		instance.contactManager = contactManager;
	}

	/**
	 * Stores the GroupActionService in groupActionService; injectMembers feeds it from
	 * groupActionServiceProvider.
	 */
	public static void injectResources(ChatsPresenter instance, GroupActionService groupActionService) {
		instance.groupActionService = groupActionService;
	}


	/**
	 * Stores the AppNotifier in appNotifier; injectMembers feeds it from appNotifierProvider.
	 */
	public static void injectEventBus(ChatsPresenter instance, AppNotifier appNotifier) {
		instance.appNotifier = appNotifier;
	}

	/**
	 * Stores the ConfigurationFacade in configurationFacade, overwriting any earlier value.
	 */
	public static void injectConfiguration(ChatsPresenter instance, ConfigurationFacade configurationFacade) {
		instance.configurationFacade = configurationFacade;
	}

	/**
	 * Stores the UserRepository in userRepository, the last field set by injectMembers.
	 */
	public static void injectUserRepository(ChatsPresenter instance, UserRepository userRepository) {
		instance.userRepository = userRepository;
	}
}
