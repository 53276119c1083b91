/*
 * Dagger members injector that fills five fields of a RegistrationPresenter from providers passed
 * to its constructor. injectMembers asks each provider for a value, in a fixed order, and passes
 * each value to a static method that assigns one field. Those static methods can also be called on
 * their own to set a single field. The fields follow their types, not their names: sessionStore
 * receives an AccountService, userPreferences an AuthManager, validationService an Analytics and
 * configStorage a FirebaseTokenUpdater.
 */
package app.listview;

import app.account.AuthManager;
import app.account.FirebaseTokenUpdater;
import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.registration.RegistrationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.analytics.Analytics;

public final class RegistrationPresenterInjector implements MembersInjector<RegistrationPresenter> {
    /**
     * Providers are stored instead of values, so each injectMembers call gets whatever instance
     * the component binds at that moment, whether new or scoped.
     */
    private final Provider<AccountService> sessionStoreProvider;

    private final Provider<AuthManager> userPreferencesProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Analytics> validationServiceProvider;

    private final Provider<FirebaseTokenUpdater> configStorageProvider;

    public RegistrationPresenterInjector(Provider<AccountService> sessionStoreProvider,
            Provider<AuthManager> userPreferencesProvider, Provider<Context> contextProvider,
            Provider<Analytics> validationServiceProvider,
            Provider<FirebaseTokenUpdater> configStorageProvider) {
        this.sessionStoreProvider = sessionStoreProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.contextProvider = contextProvider;
        this.validationServiceProvider = validationServiceProvider;
        this.configStorageProvider = configStorageProvider;
    }

    /**
     * Each provider's get is called on every call and nothing is cached here, so injecting two
     * presenters calls every provider twice.
     */
    @Override
    public void injectMembers(RegistrationPresenter instance) {
        injectSessionStore(instance, sessionStoreProvider.get());
        injectUserPreferences(instance, userPreferencesProvider.get());
        injectContext(instance, contextProvider.get());
        injectValidationService(instance, validationServiceProvider.get());
        injectConfigStorage(instance, configStorageProvider.get());
    }

    /**
     * The assignment is direct, so the presenter's field must be public, because the presenter is
     * declared in another package.
     */
    public static void injectSessionStore(RegistrationPresenter instance, AccountService sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectUserPreferences(RegistrationPresenter instance, AuthManager userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectContext(RegistrationPresenter instance, Context context) {
        instance.context = context;
    }

    public static void injectValidationService(RegistrationPresenter instance, Analytics validationService) {
        instance.validationService = validationService;
    }

    public static void injectConfigStorage(RegistrationPresenter instance, FirebaseTokenUpdater configStorage) {
        instance.configStorage = configStorage;
    }

}
