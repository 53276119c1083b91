package app.listview;

import app.account.AuthManager;
import app.account.FirebaseTokenUpdater;
import app.account.AccountService;

import android.content.Context;

import com.gardavio.artos.milchat.flow.onboarding.navigation.registration.RegistrationPresenter;

import dagger.MembersInjector;

import app.analytics.Analytics;

/**
 * Dagger members injector. Each static method sets one presenter field directly without a null
 * check, so a null binding lands in the field.
 */
public final class RegistrationPresenterInjector implements MembersInjector<RegistrationPresenter> {
    public static void injectSessionStore(RegistrationPresenter instance, AccountService sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectUserPreferences(RegistrationPresenter instance, AuthManager userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectContext(RegistrationPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * Field names differ from the injected types: here the field validationService receives an
     * Analytics instance.
     */
    public static void injectValidationService(RegistrationPresenter instance, Analytics validationService) {
        instance.validationService = validationService;
    }

    public static void injectConfigStorage(RegistrationPresenter instance, FirebaseTokenUpdater configStorage) {
        instance.configStorage = configStorage;
    }

}
