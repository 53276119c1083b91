/*
 * Builds a BackupService from four injected providers: a Context, an EncryptedFileCodec, a
 * BackupCodec and a ConfigurationFacade. The instance only holds the providers, and get hands them
 * to the static newInstance, which resolves all four and calls the BackupService constructor. Each
 * get therefore returns a new BackupService built from whatever the providers supply at that
 * moment, while create only wraps the providers and resolves nothing.
 */
package app.backup;

import android.content.Context;

import com.gardavio.artos.milchat.service.configuration.ConfigurationFacade;

import javax.inject.Provider;

public final class ConfigServiceProvider implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<EncryptedFileCodec> repositoryProvider;
    private final Provider<BackupCodec> serviceProvider;
    private final Provider<ConfigurationFacade> configProvider;

    public ConfigServiceProvider(Provider<Context> context, Provider<EncryptedFileCodec> repository, Provider<BackupCodec> service, Provider<ConfigurationFacade> config) {
        this.contextProvider = context;
        this.repositoryProvider = repository;
        this.serviceProvider = service;
        this.configProvider = config;
    }

    @Override
    public BackupService get() {
        return newInstance(this.contextProvider, this.repositoryProvider, this.serviceProvider, this.configProvider);
    }

    public static ConfigServiceProvider create(Provider<Context> context, Provider<EncryptedFileCodec> repository, Provider<BackupCodec> service, Provider<ConfigurationFacade> config) {
        return new ConfigServiceProvider(context, repository, service, config);
    }

    public static BackupService newInstance(Provider<Context> context, Provider<EncryptedFileCodec> repository, Provider<BackupCodec> service, Provider<ConfigurationFacade> config) {
        // Providers are resolved in argument order (context, file codec, backup codec,
        // configuration), and every call repeats all four lookups because nothing is cached here.
        return new BackupService(context.get(), repository.get(), service.get(), config.get());
    }
}
