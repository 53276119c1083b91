package lock;

import android.content.Context;

import com.gardavio.artos.milchat.flow.pinlock.navigation.create.NewLockPresenter;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;
import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import dagger.MembersInjector;

/**
 * Static setters that write directly into NewLockPresenter's fields, which sit in another package
 * and so must be public. Null arguments are stored as given.
 */
public final class NewLockPresenterInjector implements MembersInjector<NewLockPresenter> {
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
