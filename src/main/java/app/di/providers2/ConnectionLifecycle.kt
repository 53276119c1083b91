/*
 * Owns one CompositeDisposable that injectees add subscriptions to. After stop disposes it,
 * anything added is disposed at once until restart supplies a fresh container, so callers must
 * read the disposable property again after restart.
 */
package app.di.providers2

import app.analytics2.Logger
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.disposables.CompositeDisposable

@Singleton
class ConnectionLifecycle @Inject constructor() {
    // Replaces the container only once the previous one has been disposed
    fun restart() {
        if (disposable.isDisposed) {
            Logger.logI(TAG, "Created")
            disposable = CompositeDisposable()
        }
    }

    fun stop() {
        Logger.logI(TAG, "Disposed")
        disposable.dispose()
    }

    var disposable: CompositeDisposable = CompositeDisposable()
        private set

    companion object {
        private val TAG = ConnectionLifecycle::class.java.simpleName
    }

}
