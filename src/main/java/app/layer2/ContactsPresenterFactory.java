/*
 * Produces LayerChangeFetcher objects from eight providers held since construction, with the same
 * shape as the other factories in this package. newInstance wraps the constructor, the constructor
 * stores the providers, and get() forwards them to the static provideInstance. Only
 * provideInstance resolves anything: it calls get() on each provider in parameter order and passes
 * the values straight to the LayerChangeFetcher constructor.
 */
package app.layer2;

import app.di.providers2.ApiRegistry;
import app.di.providers2.ConnectionLifecycle;
import app.factory.LayerChangelogLogger;

import android.content.Context;

import io.reactivex.x_2;

import javax.inject.Provider;

public final class ContactsPresenterFactory implements Provider {
    private final Provider<ApiRegistry> repository;
    private final Provider<Context> context;
    private final Provider<LayerChangelogLogger> chatService;
    private final Provider<LayerChangePusher> logger;
    private final Provider<ConnectionLifecycle> preferences;
    private final Provider<LayerChangeProcessor> navigator;
    /**
     * The seventh and eighth arguments are both Provider<x_2>, so their order is kept by position
     * alone in newInstance, the constructor, provideInstance and get().
     */
    private final Provider<x_2> ioScheduler;
    private final Provider<x_2> mainScheduler;

    public static ContactsPresenterFactory newInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerChangePusher> provider4, Provider<ConnectionLifecycle> provider5, Provider<LayerChangeProcessor> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        return new ContactsPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    public static LayerChangeFetcher provideInstance(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerChangePusher> provider4, Provider<ConnectionLifecycle> provider5, Provider<LayerChangeProcessor> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        return new LayerChangeFetcher(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get());
    }

    @Override
    public LayerChangeFetcher get() {
        // A fresh LayerChangeFetcher is built on every call. The providers passed here include a
        // LayerChangePusher provider and a LayerChangeProcessor provider, which StorageFactory and
        // SyncPresenterFactory in this package build.
        return provideInstance(this.repository, this.context, this.chatService, this.logger, this.preferences, this.navigator, this.ioScheduler, this.mainScheduler);
    }

    public ContactsPresenterFactory(Provider<ApiRegistry> provider, Provider<Context> provider2, Provider<LayerChangelogLogger> provider3, Provider<LayerChangePusher> provider4, Provider<ConnectionLifecycle> provider5, Provider<LayerChangeProcessor> provider6, Provider<x_2> provider7, Provider<x_2> provider8) {
        this.repository = provider;
        this.context = provider2;
        this.chatService = provider3;
        this.logger = provider4;
        this.preferences = provider5;
        this.navigator = provider6;
        this.ioScheduler = provider7;
        this.mainScheduler = provider8;
    }
}
