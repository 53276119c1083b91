/*
 * Fills four fields of PersonalizationPresenter for Dagger, one static setter per field, with the
 * SyncCoordinator, location broadcaster, location tracker and ConfigurationFacade. injectMembers
 * throws on every call, so each field stays unset until its own setter runs. Each setter is a
 * plain field write with no null check.
 */
package app.personalization;

import sync.SyncCoordinator;

import com.gardavio.artos.milchat.flow.settings.personalization.PersonalizationPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.geolocation.broadcasting.GeolocationBroadcaster;
import com.gardavio.artos.milchat.service.geolocation.tracking.LocationTracker;

import dagger.MembersInjector;

public final class PersonalizationPresenterInjector implements MembersInjector<PersonalizationPresenter> {
    @Override
    public void injectMembers(PersonalizationPresenter instance) {
        // Members are injected through the static methods below.
        throw new UnsupportedOperationException();
    }

    /**
     * Takes a SyncCoordinator and stores it in syncCoordinator, even though the parameter name
     * differs from its type.
     */
    public static void injectPersonalizationSettings(PersonalizationPresenter instance, SyncCoordinator personalizationSettings) {
        instance.syncCoordinator = personalizationSettings;
    }

    public static void injectLocationBroadcaster(PersonalizationPresenter instance, GeolocationBroadcaster locationBroadcaster) {
        instance.locationBroadcaster = locationBroadcaster;
    }

    public static void injectLocationTracker(PersonalizationPresenter instance, LocationTracker locationTracker) {
        instance.locationTracker = locationTracker;
    }

    public static void injectConfigurationStore(PersonalizationPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }
}
