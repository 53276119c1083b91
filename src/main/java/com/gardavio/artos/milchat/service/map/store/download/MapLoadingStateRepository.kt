/*
 * Keeps the set of map IDs that are loading and sends every state change to its subscribers
 * through a PublishSubject. Because the subject has no replay, a subscriber gets only the states
 * emitted after it subscribes. currentState keeps the latest progress for readers who poll it.
 */
package com.gardavio.artos.milchat.service.map.store.download

import android.net.Uri
import app.inject.DownloadError
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapLoadingStateRepository @Inject constructor() {
  val loadingIds: MutableSet<Int> = mutableSetOf()
  val states: Observable<MapLoadingState>
    get() {
      return stateSubject
    }

  private val stateSubject: PublishSubject<MapLoadingState> = PublishSubject.create()
  /**
   * This is set to null on finish or cancel, while markError leaves it and loadingIds unchanged.
   */
  var currentState: MapLoadingState.LoadInProgress? = null
    private set

  fun addLoading(id: Int) {
    loadingIds += id

    // The event goes out before currentState is set, so a subscriber that reads currentState in
    // its handler still sees the previous value.
    stateSubject.onNext(MapLoadingState.LoadInProgress(loadingId = id, progress = 0))
    currentState = MapLoadingState.LoadInProgress(loadingId = id, progress = 0)
  }

  fun markLoaded(id: Int, uri: Uri) {
    loadingIds -= id

    stateSubject.onNext(MapLoadingState.LoadFinished(loadedId = id, uri = uri))
    currentState = null
  }

  fun markError(id: Int, error: DownloadError, info: String?) {
    stateSubject.onNext(MapLoadingState.LoadError(errorId = id, type = error, info = info))
  }

  fun markCancelled(id: Int) {
    loadingIds -= id

    stateSubject.onNext(MapLoadingState.LoadCancelled(id))
    currentState = null
  }

  fun updateProgress(id: Int, progress: Int) {
    stateSubject.onNext(MapLoadingState.LoadInProgress(loadingId = id, progress = progress))
    currentState = MapLoadingState.LoadInProgress(loadingId = id, progress = progress)
  }
}
