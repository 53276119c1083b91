/*
 * Fills the four dependency fields of Application when Dagger injects it. injectMembers takes one
 * value from each provider and hands it to a static setter that writes the field directly. The
 * fields are set in the fixed order router, context, configuration, dataStore. The static setters
 * can also be called on their own to set a single field without an injector instance.
 */
package app.injection;

import app.socket.SocketIntentListener;

import app.state.AppVisibilityManager;

import android.content.Context;

import com.gardavio.artos.milchat.app.Application;
import com.gardavio.artos.milchat.service.configuration.AppConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<Application> {

    /**
     * The AppVisibilityManager from this provider is stored in the Application field named router.
     */
    private final Provider<AppVisibilityManager> routerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AppConfiguration> configurationProvider;

    private final Provider<SocketIntentListener> dataStoreProvider;

    public AppMembersInjector(Provider<AppVisibilityManager> routerProvider,
            Provider<Context> contextProvider,
            Provider<AppConfiguration> configurationProvider,
            Provider<SocketIntentListener> dataStoreProvider) {
        this.routerProvider = routerProvider;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public void injectMembers(Application instance) {
        // Each get() runs at injection time, so an unscoped provider may give every injected
        // Application its own instance. An exception from one provider leaves the later fields
        // unset.
        setRouter(instance, routerProvider.get());
        setContext(instance, contextProvider.get());
        setConfiguration(instance, configurationProvider.get());
        setDataStore(instance, dataStoreProvider.get());
    }

    /**
     * Writes straight to the field with no check, so whatever the caller passes, null included, is
     * stored.
     */
    public static void setRouter(Application app, AppVisibilityManager router) {
        app.router = router;
    }

    public static void setContext(Application app, Context context) {
        app.context = context;
    }

    public static void setConfiguration(Application app, AppConfiguration configuration) {
        app.configuration = configuration;
    }

    public static void setDataStore(Application app, SocketIntentListener dataStore) {
        app.dataStore = dataStore;
    }
}
