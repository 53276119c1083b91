/*
 * Dagger-style factory that builds a TargetChangelogWriter from a CydaZoTargetDao and a
 * LayerChangeLogRepository. An instance keeps both providers and builds a new writer on each
 * get(). create only wraps the providers in a factory, and newInstance builds one writer straight
 * from the providers it is given.
 */
package app.factory;

import app.layer.LayerChangeLogRepository;
import cydazo.storage.CydaZoTargetDao;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() can declare TargetChangelogWriter as a covariant
 * return type.
 */
public final class ConfigSourceFactory implements Provider {
    private final Provider<CydaZoTargetDao> sourceProvider;
    private final Provider<LayerChangeLogRepository> settingsProvider;

    public ConfigSourceFactory(Provider<CydaZoTargetDao> sourceProvider,
                               Provider<LayerChangeLogRepository> settingsProvider) {
        this.sourceProvider = sourceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public TargetChangelogWriter get() {
        // Nothing is cached: two get() calls produce two writers, each built from new provider
        // reads.
        return newInstance(sourceProvider, settingsProvider);
    }

    public static ConfigSourceFactory create(Provider<CydaZoTargetDao> sourceProvider,
                                             Provider<LayerChangeLogRepository> settingsProvider) {
        return new ConfigSourceFactory(sourceProvider, settingsProvider);
    }

    /**
     * Both providers are read on every call, in order: the CydaZoTargetDao first, then the
     * LayerChangeLogRepository.
     */
    public static TargetChangelogWriter newInstance(Provider<CydaZoTargetDao> sourceProvider,
                                                    Provider<LayerChangeLogRepository> settingsProvider) {
        return new TargetChangelogWriter(sourceProvider.get(), settingsProvider.get());
    }
}
