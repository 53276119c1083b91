/*
 * Fills the injectable fields of a MapPresenter that already exists. The constructor stores one
 * Provider per dependency; injectMembers then asks each Provider for a value and hands it to a
 * static setter that writes it straight into the presenter's field. The static setters can also be
 * called on their own to set a single field without building an injector.
 */
package app.map2;

import contacts.ContactManager;
import contacts.UserNameResolver;

import app.layer.service.LayerInteractor;

import android.content.Context;

import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder;
import com.gardavio.artos.milchat.flow.map.maps.main_map.MapPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import app.chat.share.ShareMessageSender;
import domain.tracks.TrackUseCase;
import weather.WeatherRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapPresenterMembersInjector implements MembersInjector<MapPresenter> {
    /**
     * One Provider per presenter field; nothing is fetched while the injector is built, only when
     * injectMembers runs.
     */
    private final Provider<ShareMessageSender> shareMessageSenderProvider;
    private final Provider<UserNameResolver> userNameResolverProvider;
    private final Provider<ContactManager> contactManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LayerInteractor> layerInteractorProvider;
    private final Provider<TrackUseCase> trackUseCaseProvider;
    private final Provider<ConfigurationFacade> configurationFacadeProvider;
    private final Provider<CurrentUserHolder> currentUserHolderProvider;
    private final Provider<WeatherRepository> weatherRepositoryProvider;

    /**
     * Arguments are matched to fields by position, so their order must stay in step with the nine
     * assignments below and with any code that calls this constructor.
     */
    public MapPresenterMembersInjector(Provider<ShareMessageSender> shareMessageSenderProvider,
            Provider<UserNameResolver> userNameResolverProvider, Provider<ContactManager> contactManagerProvider,
            Provider<Context> contextProvider, Provider<LayerInteractor> layerInteractorProvider,
            Provider<TrackUseCase> trackUseCaseProvider, Provider<ConfigurationFacade> configurationFacadeProvider,
            Provider<CurrentUserHolder> currentUserHolderProvider,
            Provider<WeatherRepository> weatherRepositoryProvider) {
        this.shareMessageSenderProvider = shareMessageSenderProvider;
        this.userNameResolverProvider = userNameResolverProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.contextProvider = contextProvider;
        this.layerInteractorProvider = layerInteractorProvider;
        this.trackUseCaseProvider = trackUseCaseProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
        this.currentUserHolderProvider = currentUserHolderProvider;
        this.weatherRepositoryProvider = weatherRepositoryProvider;
    }

    /**
     * Calls get() once per field on every injection, in the order written, so injecting two
     * presenters asks each Provider twice; whether that yields shared or fresh objects depends on
     * how each Provider is bound. Fields are written one at a time, so if a get() throws, the
     * fields before it are already set and the later ones stay untouched.
     */
    @Override
    public void injectMembers(MapPresenter instance) {
        injectShareMessageSender(instance, shareMessageSenderProvider.get());
        injectUserNameResolver(instance, userNameResolverProvider.get());
        injectContactManager(instance, contactManagerProvider.get());
        injectContext(instance, contextProvider.get());
        injectLayerInteractor(instance, layerInteractorProvider.get());
        injectTrackUseCase(instance, trackUseCaseProvider.get());
        injectConfigurationFacade(instance, configurationFacadeProvider.get());
        injectCurrentUserHolder(instance, currentUserHolderProvider.get());
        injectWeatherRepository(instance, weatherRepositoryProvider.get());
    }

    /**
     * Writes the field directly with no null check; MapPresenter lives in another package, so each
     * target field must be public for these assignments to compile.
     */
    public static void injectShareMessageSender(MapPresenter instance, ShareMessageSender shareMessageSender) {
        instance.shareMessageSender = shareMessageSender;
    }

    public static void injectUserNameResolver(MapPresenter instance, UserNameResolver userNameResolver) {
        instance.userNameResolver = userNameResolver;
    }

    public static void injectContactManager(MapPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    public static void injectContext(MapPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectLayerInteractor(MapPresenter instance, LayerInteractor layerInteractor) {
        instance.layerInteractor = layerInteractor;
    }

    public static void injectTrackUseCase(MapPresenter instance, TrackUseCase trackUseCase) {
        instance.trackUseCase = trackUseCase;
    }

    public static void injectConfigurationFacade(MapPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }

    public static void injectCurrentUserHolder(MapPresenter instance, CurrentUserHolder currentUserHolder) {
        instance.currentUserHolder = currentUserHolder;
    }

    public static void injectWeatherRepository(MapPresenter instance, WeatherRepository weatherRepository) {
        instance.weatherRepository = weatherRepository;
    }
}
