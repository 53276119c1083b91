/*
 * Declares one injected, app-wide loader that receives a context, a service registry, a connection
 * lifecycle, a map loading-state repository, a network event hub and two RxJava schedulers, and
 * keeps a CompositeDisposable.
 */
package map.store

import android.content.Context
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.di.providers2.NetworkEventHub

/**
 * Singleton scope means every injection point shares this instance, including its disposable
 * container.
 */
@Singleton
class MapStoreLoader @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val disposableContainer: ConnectionLifecycle,
    private val mapLoadingStateRepository: MapLoadingStateRepository,
    private val fileDownloadManager: NetworkEventHub,
    @param:Named("MAP_STORE_SCHEDULER") private val mapStoreScheduler: Scheduler,
    @param:Named("MAP_FILE_SCHEDULER") private val fileScheduler: Scheduler
) {

    /**
     * Declared var, so the container can be swapped for a new one; once disposed, a
     * CompositeDisposable disposes anything added to it later.
     */
    private var loadState = CompositeDisposable()

    companion object {
        private val TAG = MapStoreLoader::class.java.simpleName
    }
}
