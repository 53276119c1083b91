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

/**
 * Each static method writes one dependency straight into a field of MapPresenter, so those fields
 * must stay public and non-final for this class, in another package, to compile. No argument is
 * checked, so a null is stored as given and only fails later, when the presenter first uses that
 * field.
 */
public final class MapPresenterMembersInjector implements MembersInjector<MapPresenter> {
    public static void injectShareMessageSender(MapPresenter instance, ShareMessageSender shareMessageSender) {
        instance.shareMessageSender = shareMessageSender;
    }

    public static void injectUserNameResolver(MapPresenter instance, UserNameResolver userNameResolver) {
        instance.userNameResolver = userNameResolver;
    }

    public static void injectContactManager(MapPresenter instance, ContactManager contactManager) {
        instance.contactManager = contactManager;
    }

    /**
     * The presenter keeps whatever Context it is handed for as long as the presenter itself is
     * alive.
     */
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
