/*
 * Fills three fields of an existing TrackMetadataPresenter through Dagger's MembersInjector: an
 * Android Context, a TrackUseCase and a ConfigurationFacade. injectMembers resolves each provider
 * once per call and passes the value to a static setter. The setters can also be called directly
 * with ready values.
 */
package app.track.metadata;

import domain.tracks.TrackUseCase;

import android.content.Context;

import com.gardavio.artos.milchat.flow.map.tracks.metadata.TrackMetadataPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackMetadataPresenter_MembersInjector implements MembersInjector<TrackMetadataPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<TrackUseCase> trackUseCaseProvider;

    private final Provider<ConfigurationFacade> configurationFacadeProvider;

    public TrackMetadataPresenter_MembersInjector(Provider<Context> contextProvider,
            Provider<TrackUseCase> trackUseCaseProvider,
            Provider<ConfigurationFacade> configurationFacadeProvider) {
        this.contextProvider = contextProvider;
        this.trackUseCaseProvider = trackUseCaseProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
    }

    @Override
    public void injectMembers(TrackMetadataPresenter instance) {
        // Fields are set in a fixed order, starting with the context. Each provider is asked again
        // on every injection, so an unscoped provider gives each presenter its own object.
        injectContext(instance, contextProvider.get());
        injectTrackRepository(instance, trackUseCaseProvider.get());
        injectConfiguration(instance, configurationFacadeProvider.get());
    }

    /**
     * The setters write the presenter's fields directly from another package, so those fields must
     * stay public for this to compile.
     */
    public static void injectContext(TrackMetadataPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectTrackRepository(TrackMetadataPresenter instance, TrackUseCase trackUseCase) {
        instance.trackUseCase = trackUseCase;
    }

    public static void injectConfiguration(TrackMetadataPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }
}
