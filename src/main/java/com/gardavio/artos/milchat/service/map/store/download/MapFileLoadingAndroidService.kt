/*
 * Runs a map download as a service: it takes start and cancel intents, keeps at most one current
 * load and shows its progress in a notification. Intents enter through handleIntentAction.
 * startLoading subscribes to MapLoadingStateRepository.states, registers the map and asks
 * MapDownloadManager to download it. Emitted states update the notification, and errors either
 * cancel the load or wait for the network. A finished load stops the service at once. A cancel
 * stops it after a 3-second timer, which a new start request can still cancel. The notification ID
 * 2 is shared by startForeground, progress updates and cancellation.
 */
package com.gardavio.artos.milchat.service.map.store.download

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.extensions.isNetworkAvailable
import app.extensions.registerNetworkCallback
import app.extensions.unregisterNetworkCallback2
import app.inject.DownloadError
import app.map.download.MapDownloadManager
import app.di.PresenterComponent
import app.notification2.AppNotifier
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.app.ChatApp
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class MapFileLoadingAndroidService : Service() {
  companion object {
    private fun createIntent(context: Context): Intent {
      return Intent(context, MapFileLoadingAndroidService::class.java)
    }

    /**
     * The service only acts on this if no load is current or the current load has the same map ID.
     */
    fun createCancelIntent(context: Context, mapId: Int): Intent {
      return createIntent(context).also {
        it.action = Actions.CANCEL_LOADING
        it.putExtra(Extras.MAP_ID, mapId)
      }
    }

    /**
     * Each extra is read back with a default if it is missing: -1 for the ID, 0 for the size and
     * "Unknown" for the name.
     */
    fun createStartIntent(
      context: Context,
      mapId: Int,
      mapSize: Long,
      mapName: String,
    ): Intent {
      return createIntent(context).also {
        it.action = Actions.START_LOADING
        it.putExtra(Extras.MAP_ID, mapId)
        it.putExtra(Extras.MAP_SIZE, mapSize)
        it.putExtra(Extras.MAP_NAME, mapName)
      }
    }

    private object Extras {
      const val MAP_ID = "com.gardavio.artos.milchat.service.map.store.EXTRA_MAP_ID"
      const val MAP_SIZE = "map_size"
      const val MAP_NAME = "map_name"
    }

    private object Actions {
      const val CANCEL_LOADING = "cancel_loading"
      const val START_LOADING = "start_loading"
    }
  }

  /**
   * Two values are equal only when ID, size and name all match, so a new request for the same map
   * with a different size counts as a different load.
   */
  class MapFieLoadData(
    private val mapId: Int,
    private val mapSize: Long,
    private val mapName: String,
  ) {
    val id: Int get() = mapId
    val name: String get() = mapName

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as MapFieLoadData

      if (mapId != other.mapId) return false
      if (mapSize != other.mapSize) return false
      if (mapName != other.mapName) return false

      return true
    }

    override fun hashCode(): Int {
      var result = mapId
      result = 31 * result + mapSize.hashCode()
      result = 31 * result + mapName.hashCode()
      return result
    }

    override fun toString(): String {
      return "MapFieLoadData(id=$mapId, size=$mapSize, name=$mapName)"
    }
  }

  @Inject
  lateinit var appComponent: PresenterComponent

  @Inject
  lateinit var fetchFileDownloadService: MapDownloadManager

  @Inject
  lateinit var mapLoadingStateRepository: MapLoadingStateRepository

  @Inject
  lateinit var notificationService: AppNotifier

  @Inject
  lateinit var context: Context

  /**
   * Injection runs in the constructor, so the injected fields are set before any lifecycle
   * callback reads them.
   */
  init {
    ChatApp.appComponent.injectMapFileLoadingService(this)
  }

  private val networkCallback: ConnectivityManager.NetworkCallback = ConnectivityCallback()
  private var notificationBuilder: NotificationCompat.Builder? = null
  private var downloadSubscription: Disposable? = null
  @Volatile
  private var stopTask: TimerTask? = null

  private var currentLoadData: MapFieLoadData? = null
  @Volatile
  private var isNetworkListening = false

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    handleIntentAction(intent)

    // START_NOT_STICKY means the system does not recreate the service with a null intent after
    // killing it, so a killed download is not resumed here.
    return START_NOT_STICKY
  }

  override fun onTimeout(startId: Int) {
    stopSelf()
  }

  override fun onDestroy() {
    downloadSubscription?.dispose()
    unregisterNetworkCallback()
    super.onDestroy()
  }

  private fun tryStartLoading() {
    when {
      // With the network back, the callback is removed and the same load data is passed to
      // startLoading again, which counts as the same loading and only calls startDownloadIfIdle.
      context.isNetworkAvailable() -> {
        unregisterNetworkCallback()
        val fileLoadData = currentLoadData

        if (fileLoadData != null) {
          startLoading(fileLoadData)
        }
      }

      !isNetworkListening -> {
        context.registerNetworkCallback(networkCallback)
        isNetworkListening = true
      }
    }
  }

  private fun cancelNotification() {
    val notificationService = getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
    notificationService.cancel(2)
  }

  /**
   * The builder is stored so that updateProgress can change its progress bar without building a
   * new notification.
   */
  private fun showLoadingNotification(fileLoadData: MapFieLoadData) {
    notificationBuilder = notificationService.createMapLoadingNotification(
      notificationId = fileLoadData.id,
      mapName = fileLoadData.name,
      progress = 0,
    )
    val notification = notificationBuilder!!.build()
    showForegroundNotification(notification)
  }

  private fun handleIntentAction(intent: Intent?) {
    val action = intent?.action ?: return

    when (action) {
      Actions.START_LOADING -> {
        val mapId = intent.getMapIdExtra()
        val mapSize = intent.getMapSizeExtra()
        val mapName = intent.getMapNameExtra()

        startLoading(MapFieLoadData(mapId = mapId, mapSize = mapSize, mapName = mapName))
      }

      Actions.CANCEL_LOADING -> {
        val mapId = intent.getMapIdExtra()
        val loadData = currentLoadData
        // When no load is current, the cancel still goes through with the requested ID, so the
        // repository and download manager are told even if this service instance has no state.
        if (loadData == null || loadData.id == mapId) {
          cancelLoading(mapId)
        }
      }
    }
  }

  private fun startLoading(fileLoadData: MapFieLoadData) {
    val mapId = fileLoadData.id
    // Example: map 5 is loading and a request comes for map 7. The notification for map 5 is
    // posted again, then the method returns and map 7 is not started. A repeated request for map 5
    // skips the subscribe and addLoading steps.
    val isSameLoading = currentLoadData == fileLoadData

    stopTask?.cancel()
    stopTask = null

    //Уведомляем пользователя о возможно новой загрузке
    showLoadingNotification(currentLoadData ?: fileLoadData)

    // The notification above is shown before this check, so every start request posts the current
    // load's notification. A different map while one is loading is otherwise ignored.
    if (currentLoadData != null && !isSameLoading) {
      return
    }

    currentLoadData = fileLoadData

    if (!isSameLoading) {
      // Subscribing has to come before addLoading, because a PublishSubject gives no earlier
      // values to a new subscriber, and the initial zero-progress state would be missed.
      subscribeToLoadingStates()
      mapLoadingStateRepository.addLoading(mapId)
    }

    fetchFileDownloadService.startDownloadIfIdle(mapId)
  }

  private fun subscribeToLoadingStates() {
    downloadSubscription?.dispose()

    // A PublishSubject delivers on the thread that calls onNext, so handleLoadingState runs on
    // whichever thread reports states to the repository.
    downloadSubscription = mapLoadingStateRepository.states
      .subscribeOn(Schedulers.io())
      .subscribe(::handleLoadingState)
  }

  private fun handleLoadingState(loadingState: MapLoadingState) {
    // Progress and errors apply to the current load whatever their loadId is; only LoadFinished is
    // compared with the current map ID.
    when (loadingState) {
      is MapLoadingState.LoadInProgress -> {
        updateProgress(progress = loadingState.progress)
      }

      is MapLoadingState.LoadError -> {
        handleLoadError(loadingState)
      }

      is MapLoadingState.LoadCancelled -> {}
      is MapLoadingState.LoadFinished -> {
        onLoadFinished(loadingState.loadId)
      }
    }
  }

  private fun handleLoadError(loadError: MapLoadingState.LoadError) {
    val loadData = currentLoadData ?: return

    when (loadError.type) {
      // In this case the load is not cancelled: the notification is posted again without progress,
      // and tryStartLoading either restarts at once or waits for the network callback.
      DownloadError.NO_INTERNET -> {
        val notification = notificationService
          .createMapNotificationBuilder(
            notificationId = loadData.id,
            mapName = loadData.name,
          )
          .build()
        showForegroundNotification(notification)
        tryStartLoading()
      }

      DownloadError.BAD_INTERNET -> {
        notificationService.showFileLoadingNotification(
          mapName = loadData.name,
          info = context.getString(R.string.notification_unstable_internet_connection)
        )
        cancelLoading()
      }

      DownloadError.DOWNLOAD_MANAGER_ERROR -> {
        // A message is shown only when the error has info, but the load is cancelled either way.
        loadError.info?.let {
          notificationService.showFileLoadingNotification(
            mapName = loadData.name,
            info = context.getString(R.string.notification_map_loading_suffix, it)
          )
        }
        cancelLoading()
      }

      DownloadError.CANNOT_START_TO_LOAD -> {
        notificationService.showFileLoadingNotification(
          mapName = loadData.name,
          info = context.getString(R.string.notification_cant_start_loading_title)
        )

        cancelLoading()
      }

      // This case only notifies; the load stays current and the subscription stays active.
      DownloadError.SERVER_STOPPED -> {
        notificationService.showFileLoadingNotification(
          mapName = loadData.name,
          info = context.getString(R.string.notification_server_is_stopped)
        )
      }

      DownloadError.NOT_ENOUGH_SPACE -> {
        notificationService.showFileLoadingNotification(
          mapName = loadData.name,
          info = context.getString(R.string.disk_cache_size_too_small)
        )
        cancelLoading()
      }

      DownloadError.MOBILE_INTERNET_EXCEED_LIMIT -> {
        notificationService.showFileLoadingNotification(
          mapName = loadData.name,
          info = context.getString(R.string.notification_mobile_internet_exceed_limit)
        )
        cancelLoading()
      }
    }
  }

  private fun onLoadFinished(mapId: Int) {
    val mapLoadData = currentLoadData
    // A finish for another map ID is ignored. Unlike a cancel, a finish stops the service with no
    // delay.
    if (mapLoadData != null && mapId == mapLoadData.id) {
      currentLoadData = null
      downloadSubscription?.dispose()
      unregisterNetworkCallback()
      cancelNotification()
      stopSelf()
    }
  }

  private fun unregisterNetworkCallback() {
    // Any IllegalArgumentException from the unregister call is ignored, and isNetworkListening
    // then keeps its old value.
    try {
      context.unregisterNetworkCallback2(networkCallback)
      isNetworkListening = false
    } catch (_: IllegalArgumentException) {
    }
  }

  private fun updateProgress(progress: Int) {
    // The maximum is 100, so progress is treated as a percentage; for example, 40 fills 40% of the
    // bar. The call does nothing until showLoadingNotification has created the builder.
    notificationBuilder?.let { builder ->
      builder.setProgress(100, progress, false)
      val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
          as NotificationManager
      notificationManager.notify(2, builder.build())
    }
  }

  /**
   * The default reads the current load's ID at call time. currentLoadData is cleared here, so
   * later states no longer refer to a load.
   */
  private fun cancelLoading(mapId: Int? = currentLoadData?.id) {
    downloadSubscription?.dispose()
    unregisterNetworkCallback()

    if (mapId != null) {
      mapLoadingStateRepository.markCancelled(mapId)
      fetchFileDownloadService.cancelDownload(mapId)
    }

    currentLoadData = null
    val task = object : TimerTask() {
      override fun run() {
        cancelNotification()
        stopSelf()
      }
    }
    stopTask = task
    // The notification and service last 3000 ms longer, so an error message posted just before the
    // stop can still be seen; startLoading cancels this task if a new request arrives.
    Timer().schedule(task, 3000)
  }

  private fun showForegroundNotification(notification: Notification) {
    when {
      // From Android Q the data-sync foreground type is declared; below Android O the notification
      // is only posted and the service does not enter the foreground.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
        startForeground(
          2,
          notification,
          ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
      }

      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
        startForeground(
          2,
          notification
        )
      }

      else -> {
        val notificationService = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        notificationService.notify(
          2,
          notification
        )
      }
    }
  }

  private fun Intent.getMapIdExtra(): Int {
    return this.getIntExtra(Extras.MAP_ID, -1)
  }

  private fun Intent.getMapSizeExtra(): Long {
    return this.getLongExtra(Extras.MAP_SIZE, 0)
  }

  private fun Intent.getMapNameExtra(): String {
    return this.getStringExtra(Extras.MAP_NAME) ?: "Unknown"
  }

  /**
   * This is an inner class so that onAvailable can call the service's tryStartLoading.
   */
  private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      super.onAvailable(network)
      tryStartLoading()
    }
  }
}
