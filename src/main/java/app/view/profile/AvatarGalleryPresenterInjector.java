/*
 * Dagger members injector for AvatarGalleryPresenter. It keeps seven Providers, one per
 * dependency. Each injectMembers call pulls a value from every provider and assigns it directly to
 * the matching presenter field. The public static inject methods each perform one of these field
 * writes and can be called on their own to set a single dependency without a provider.
 */
package app.view.profile;

import app.account.AccountService;
import app.group.GroupActionService;
import contacts.UserNameResolver;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarGalleryPresenterInjector implements MembersInjector<AvatarGalleryPresenter> {
	/**
	 * Each field is queried with get() on every injectMembers call, so the provider's scope
	 * decides whether presenters share an instance.
	 */
	private final Provider<Context> contextProvider;
	private final Provider<AccountService> accountServiceProvider;
	private final Provider<ConfigurationFacade> configurationFacadeProvider;
	private final Provider<CurrentUserHolder> currentUserHolderProvider;
	private final Provider<GroupActionService> groupActionServiceProvider;
	private final Provider<AppConfiguration> appConfigurationProvider;
	private final Provider<UserNameResolver> userNameResolverProvider;

	/**
	 * Stores the providers without calling any of them; nothing is resolved, and no null check
	 * happens, until injectMembers runs.
	 */
	public AvatarGalleryPresenterInjector(Provider<Context> contextProvider,
			Provider<AccountService> accountServiceProvider,
			Provider<ConfigurationFacade> configurationFacadeProvider,
			Provider<CurrentUserHolder> currentUserHolderProvider,
			Provider<GroupActionService> groupActionServiceProvider,
			Provider<AppConfiguration> appConfigurationProvider,
			Provider<UserNameResolver> userNameResolverProvider) {
		this.contextProvider = contextProvider;
		this.accountServiceProvider = accountServiceProvider;
		this.configurationFacadeProvider = configurationFacadeProvider;
		this.currentUserHolderProvider = currentUserHolderProvider;
		this.groupActionServiceProvider = groupActionServiceProvider;
		this.appConfigurationProvider = appConfigurationProvider;
		this.userNameResolverProvider = userNameResolverProvider;
	}

	/**
	 * Writes the field directly from another package, so AvatarGalleryPresenter must keep these
	 * fields public and non-final.
	 */
	public static void injectContext(AvatarGalleryPresenter avatarGalleryPresenter, Context context) {
		avatarGalleryPresenter.context = context;
	}

	/**
	 * The injector names differ from the fields they write; this one sets accountService, so
	 * choose injectors by parameter type.
	 */
	public static void injectSession(AvatarGalleryPresenter avatarGalleryPresenter,
		AccountService accountService) {
		avatarGalleryPresenter.accountService = accountService;
	}

	public static void injectSettings(AvatarGalleryPresenter presenter, ConfigurationFacade configurationFacade) {
		presenter.configurationFacade = configurationFacade;
	}

	public static void injectUserRepository(AvatarGalleryPresenter presenter, CurrentUserHolder currentUserHolder) {
		presenter.currentUserHolder = currentUserHolder;
	}

	/**
	 * Sets groupActionService; like every static injector here, it accepts null without complaint.
	 */
	public static void injectNavigator(AvatarGalleryPresenter avatarGalleryPresenter,
		GroupActionService groupActionService) {
		avatarGalleryPresenter.groupActionService = groupActionService;
	}

	public static void injectConfiguration(AvatarGalleryPresenter presenter, AppConfiguration appConfiguration) {
		presenter.appConfiguration = appConfiguration;
	}

	/**
	 * Sets userNameResolver and is the last one that injectMembers calls.
	 */
	public static void injectRouter(AvatarGalleryPresenter avatarGalleryPresenter,
		UserNameResolver userNameResolver) {
		avatarGalleryPresenter.userNameResolver = userNameResolver;
	}

	/**
	 * Assigns in a fixed order from context to userNameResolver. If a provider throws, the earlier
	 * fields are already set and the later ones stay unset.
	 */
	@Override
	public void injectMembers(AvatarGalleryPresenter avatarGalleryPresenter) {
		injectContext(avatarGalleryPresenter, contextProvider.get());
		injectSession(avatarGalleryPresenter, accountServiceProvider.get());
		injectSettings(avatarGalleryPresenter, configurationFacadeProvider.get());
		injectUserRepository(avatarGalleryPresenter, currentUserHolderProvider.get());
		injectNavigator(avatarGalleryPresenter, groupActionServiceProvider.get());
		injectConfiguration(avatarGalleryPresenter, appConfigurationProvider.get());
		injectRouter(avatarGalleryPresenter, userNameResolverProvider.get());
	}
}
