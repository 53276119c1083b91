package app.login;

import com.gardavio.artos.milchat.flow.onboarding.navigation.servers.ExistingServersPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;

import dagger.MembersInjector;

/**
 * injectServerConfiguration sets configurationSettings, and injectAppConfiguration sets
 * configurationFacade.
 */
public final class ExistingServersPresenterMembersInjector implements MembersInjector<ExistingServersPresenter> {
    public static void injectServerConfiguration(ExistingServersPresenter instance, ConfigurationSettings configurationSettings) {
        instance.configurationSettings = configurationSettings;
    }

    public static void injectAppConfiguration(ExistingServersPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }
}
