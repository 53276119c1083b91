/*
 * Stateless factory shared through one static instance; get and newInstance both build a new
 * EncryptedFileCodec with its no-argument constructor on every call.
 */
package app.backup;

import javax.inject.Provider;

public final class InstanceProviderFactory implements Provider {
    private static final InstanceProviderFactory INSTANCE = new InstanceProviderFactory();

    @Override
    public EncryptedFileCodec get() {
        return newInstance();
    }

    public static InstanceProviderFactory instance() {
        return INSTANCE;
    }

    public static EncryptedFileCodec newInstance() {
        return new EncryptedFileCodec();
    }
}
