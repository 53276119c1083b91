package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/** Accepts and passes a corruption exception to the caller. */
class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {

    override suspend fun handleCorruption(
        exception: CorruptionException
    ): T {
        // Rethrowing makes the read fail instead of replacing the corrupt data.
        throw exception
    }
}
