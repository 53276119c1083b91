/*
 * Fills three fields on a NewLockPresenter that already exists, through Dagger's MembersInjector.
 * injectMembers resolves the AppConfiguration, Context and ConfigurationFacade providers in that
 * order and writes each value through its static inject method. Each static method can also be
 * called alone to set one field.
 */
package lock;

import android.content.Context;

import com.gardavio.artos.milchat.flow.pinlock.navigation.create.NewLockPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewLockPresenterInjector implements MembersInjector<NewLockPresenter> {
    private final Provider<AppConfiguration> preferencesProvider;

    private final Provider<Context> contextProvider;

    private final Provider<ConfigurationFacade> securityConfigProvider;

    public NewLockPresenterInjector(Provider<AppConfiguration> preferencesProvider, Provider<Context> contextProvider,
            Provider<ConfigurationFacade> securityConfigProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.securityConfigProvider = securityConfigProvider;
    }

    @Override
    public void injectMembers(NewLockPresenter instance) {
        // Providers are resolved on every injectMembers call, so injecting the same presenter
        // again replaces all three fields with whatever the providers return then.
        injectPreferences(instance, preferencesProvider.get());
        injectContext(instance, contextProvider.get());
        injectSecurityConfig(instance, securityConfigProvider.get());
    }

    public static void injectPreferences(NewLockPresenter newLockPresenter, AppConfiguration preferences) {
        newLockPresenter.preferences = preferences;
    }

    public static void injectContext(NewLockPresenter newLockPresenter, Context context) {
        newLockPresenter.context = context;
    }

    public static void injectSecurityConfig(NewLockPresenter newLockPresenter, ConfigurationFacade securityConfig) {
        newLockPresenter.securityConfig = securityConfig;
    }
}
