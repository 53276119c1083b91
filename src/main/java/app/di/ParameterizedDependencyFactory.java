/*
 * Supplies a BackupCodec from AppModule.provideSessionStore, given a ProtoBackupCodec drawn from
 * linkerProvider. Each get() first resolves the ProtoBackupCodec and then calls the module, and
 * both steps repeat every time.
 */
package app.di;

import app.backup.BackupCodec;
import app.backup.ProtoBackupCodec;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParameterizedDependencyFactory implements Provider<BackupCodec> {
    private final AppModule module;
    /**
     * Source of the ProtoBackupCodec argument; it is read on each get() and never at construction.
     */
    private final Provider<ProtoBackupCodec> linkerProvider;

    public ParameterizedDependencyFactory(AppModule module, Provider<ProtoBackupCodec> linkerProvider) {
        this.module = module;
        this.linkerProvider = linkerProvider;
    }

    public static ParameterizedDependencyFactory create(AppModule module, Provider<ProtoBackupCodec> linkerProvider) {
        return new ParameterizedDependencyFactory(module, linkerProvider);
    }

    public static BackupCodec provideInstance(AppModule module, Provider<ProtoBackupCodec> linkerProvider) {
        return proxyProvide(module, linkerProvider.get());
    }

    public static BackupCodec proxyProvide(AppModule module, ProtoBackupCodec linker) {
        // A null BackupCodec from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSessionStore(linker), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BackupCodec get() {
        return provideInstance(module, linkerProvider);
    }
}
