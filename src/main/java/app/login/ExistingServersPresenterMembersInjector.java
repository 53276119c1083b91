/*
 * Sets the two configuration fields of an ExistingServersPresenter from providers, in the way of a
 * Dagger MembersInjector. injectMembers reads ConfigurationSettings first and ConfigurationFacade
 * second. It passes each value to a static setter that assigns one presenter field.
 */
package app.login;

import com.gardavio.artos.milchat.flow.onboarding.navigation.servers.ExistingServersPresenter;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;
import com.gardavio.artos.milchat.service.configuration.ConfigurationSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExistingServersPresenterMembersInjector implements MembersInjector<ExistingServersPresenter> {
    /**
     * Both providers are read again on each injectMembers call instead of being resolved once.
     */
    private final Provider<ConfigurationSettings> configurationSettingsProvider;

    private final Provider<ConfigurationFacade> configurationFacadeProvider;

    public ExistingServersPresenterMembersInjector(Provider<ConfigurationSettings> configurationSettingsProvider,
            Provider<ConfigurationFacade> configurationFacadeProvider) {
        this.configurationSettingsProvider = configurationSettingsProvider;
        this.configurationFacadeProvider = configurationFacadeProvider;
    }

    @Override
    public void injectMembers(ExistingServersPresenter instance) {
        injectServerConfiguration(instance, configurationSettingsProvider.get());
        injectAppConfiguration(instance, configurationFacadeProvider.get());
    }
    /**
     * Can be called alone to set one field. The value, null included, is stored without checks,
     * and since the presenter is in another package the field must be public.
     */
    public static void injectServerConfiguration(ExistingServersPresenter instance, ConfigurationSettings configurationSettings) {
        instance.configurationSettings = configurationSettings;
    }

    public static void injectAppConfiguration(ExistingServersPresenter instance, ConfigurationFacade configurationFacade) {
        instance.configurationFacade = configurationFacade;
    }
}
