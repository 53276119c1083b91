package app.track.metadata;

import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Sets TrackMetadataPresenter fields from another package, so those fields must be public.
 */
public final class TrackMetadataPresenter_MembersInjector implements MembersInjector<TrackMetadataPresenter> {
    public static void injectContext(TrackMetadataPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * Fills trackUseCase, whatever the method name says.
     */
    public static void injectTrackRepository(TrackMetadataPresenter instance, TrackUseCase trackUseCase) {
        instance.trackUseCase = trackUseCase;
    }

    public static void injectConfiguration(TrackMetadataPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }
}
