package app.restore.credential;

import android.content.Context;

import app.runtime.Intrinsics;

/**
 * Factory class for creating RestoreClient instances.
 */
public final class ClientFactory {
    public static final ClientFactory instance = new ClientFactory();

    /**
     * Creates a new RestoreClient instance.
     *
     * @param context Android context
     * @return A new RestoreClient implementation
     */
    public static final RestoreClient createClient(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Each call returns a new client bound to the given context. Nothing is cached, so callers
        // keep the instance they need.
        return new com.google.android.gms.auth.blockstore.restorecredential.internal.h_2(context);
    }

    private ClientFactory() {
    }
}
