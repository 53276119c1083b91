package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/** Handles data corruption by providing a new data type instance. */
class ReplacingCorruptionHandler<T>(

    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * The returned value replaces the corrupt data. The exception is passed so the factory can use
     * it.
     */
    override suspend fun handleCorruption(
        exception: CorruptionException
    ): T = produceNewData(exception)
}
