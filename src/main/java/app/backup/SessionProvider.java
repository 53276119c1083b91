/*
 * Builds a ProtoBackupCodec from five injected dependencies: a track repository, a layer
 * repository, a track use case, a layer importer and an Android Context. The instance only keeps
 * the providers. get passes them to the static newInstance, which resolves them all and calls the
 * codec constructor, so every get returns a new codec.
 */
package app.backup;

import android.content.Context;

import app.layer.LayerRepository;

import app.map.io.LayerImporter;

import app.track2.TrackRepository;

import domain.tracks.TrackUseCase;

import javax.inject.Provider;

public final class SessionProvider implements Provider {
    private final Provider<TrackRepository> clientProvider;
    private final Provider<LayerRepository> settingsProvider;
    private final Provider<TrackUseCase> cacheProvider;
    private final Provider<LayerImporter> executorProvider;
    private final Provider<Context> contextProvider;

    public SessionProvider(Provider<TrackRepository> client, Provider<LayerRepository> settings, Provider<TrackUseCase> cache, Provider<LayerImporter> executor, Provider<Context> context) {
        this.clientProvider = client;
        this.settingsProvider = settings;
        this.cacheProvider = cache;
        this.executorProvider = executor;
        this.contextProvider = context;
    }

    @Override
    public ProtoBackupCodec get() {
        return newInstance(this.clientProvider, this.settingsProvider, this.cacheProvider, this.executorProvider, this.contextProvider);
    }

    /**
     * Wraps the providers without resolving them, so no dependency is created until get runs.
     */
    public static SessionProvider create(Provider<TrackRepository> client, Provider<LayerRepository> settings, Provider<TrackUseCase> cache, Provider<LayerImporter> executor, Provider<Context> context) {
        return new SessionProvider(client, settings, cache, executor, context);
    }

    public static ProtoBackupCodec newInstance(Provider<TrackRepository> client, Provider<LayerRepository> settings, Provider<TrackUseCase> cache, Provider<LayerImporter> executor, Provider<Context> context) {
        // Providers are resolved left to right in the order the ProtoBackupCodec constructor takes
        // them; none is cached here, so any sharing of instances rests with the providers
        // themselves.
        return new ProtoBackupCodec(client.get(), settings.get(), cache.get(), executor.get(), context.get());
    }
}
