/*
 * A singleton that follows a single Android DownloadManager job for one map and reports progress,
 * errors and completion to MapLoadingStateRepository. pollDownloads does nothing while downloadId
 * is null. It runs from callers and from completionReceiver, queries every download, removes other
 * unfinished jobs and dispatches on the tracked job's status. serverErrorCount and waitRetryCount
 * count failed polls, and a running status resets both. On success the map is marked loaded, the
 * receiver is unregistered and cancelPolling clears the ids and counters.
 */
package map.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import app.extensions.getDownloadManager
import app.extensions.getIntColumn
import app.extensions.getLongColumn
import app.inject.DownloadError
import app.inject.MapUrlBuilder
import app.analytics2.Logger
import app.map.store.MapInfoCache
import com.gardavio.artos.milchat.service.map.store.download.MapLoadingStateRepository
import java.util.Timer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapDownloadManager @Inject constructor(
  private val context: Context,
  private val mapLoadingStateRepository: MapLoadingStateRepository,
  private val mapInfoCacheRepository: MapInfoCache,
  private val mapDownloadUriProvider: MapUrlBuilder
) {

  companion object {
  }

  private var pollTimer: Timer? = null
  private var mapId: Int? = null
  private var downloadId: Long? = null
  private var serverErrorCount = 0
  private var waitRetryCount = 0

  /**
   * Clearing mapId and downloadId makes later polls and notifyError calls no-ops.
   */
  private fun cancelPolling() {
    pollTimer?.cancel()
    downloadId = null
    mapId = null

    resetCounters()
  }

  private fun resetCounters() {
    serverErrorCount = 0
    waitRetryCount = 0
  }

  /**
   * Without a mapId nothing is reported.
   */
  private fun notifyError(type: DownloadError, message: String? = null) {
    mapId?.let { mapId ->
      mapLoadingStateRepository.markError(mapId, type, message)
    }
  }

  /**
   * The broadcast is not inspected; it only triggers a fresh poll of the DownloadManager.
   */
  private var completionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      Logger.log("onComplete")
      pollDownloads()
    }
  }

  private fun handleStatus(downloadId: Long, reason: Int) {
    when (reason) {
      DownloadManager.PAUSED_QUEUED_FOR_WIFI -> {
        Logger.log("id:$downloadId PAUSED_QUEUED_FOR_WIFI")
        notifyError(DownloadError.MOBILE_INTERNET_EXCEED_LIMIT)
      }
      DownloadManager.PAUSED_WAITING_FOR_NETWORK -> {
        Logger.log("id:$downloadId PAUSED_WAITING_FOR_NETWORK")
        notifyError(DownloadError.NO_INTERNET)
      }
      // Five retry-wait pauses without a running poll in between raise CANNOT_START_TO_LOAD, and
      // counting then restarts, so the 5th and 10th such polls report.
      DownloadManager.PAUSED_WAITING_TO_RETRY -> {
        Logger.log("id:$downloadId PAUSED_WAITING_TO_RETRY")
        waitRetryCount++
        if (waitRetryCount >= 5) {
          notifyError(DownloadError.CANNOT_START_TO_LOAD)
          waitRetryCount = 0
        }
      }
      else -> {
        // Any other pause reason is reported with its numeric reason as the message.
        Logger.log("id:$downloadId STATUS_PAUSED")
        notifyError(DownloadError.DOWNLOAD_MANAGER_ERROR, reason.toString())
      }
    }
  }

  private fun onDownloadSuccess(downloadId: Long) {
    Logger.log("Success downloaded")
    mapId?.let { mapId ->
      val uri = getDownloadManager(context).getUriForDownloadedFile(downloadId) ?: return@let
      mapLoadingStateRepository.markLoaded(mapId, uri)
    }

    // Unregistering a receiver that is not registered throws, so that failure is ignored.
    try {
      context.unregisterReceiver(completionReceiver)
    } catch (ignore: Exception) {
    }
    cancelPolling()
  }

  private fun updateProgressIfChanged(mapId: Int, progress: Int) {
    val state = mapLoadingStateRepository.getCurrentState()
    // 0 is shown as 1, so a started download never reports zero. If the repository already holds
    // this mapId with the same value, the write is skipped.
    val currentProgress = if (progress == 0) 1 else progress
    if (state?.loadId == mapId && state.progress == currentProgress) {
      return
    }
    mapLoadingStateRepository.updateProgress(mapId, currentProgress)
  }

  private fun updateProgress(bytesSoFar: Long, totalSize: Long) {
    // NOTE: bytes total == -1 if unknown
    if (totalSize == 0L || totalSize == -1L) {
      return
    }
    // Long arithmetic before toInt avoids overflow, for example 512 of 2048 bytes gives 25.
    val progress = (bytesSoFar * 100L / totalSize).toInt()
    mapId?.let { mId ->
      updateProgressIfChanged(mId, progress)
    }
  }

  fun pollDownloads() {
    downloadId?.let { downloadId ->
      val query = DownloadManager.Query()
      getDownloadManager(context).query(query).use { c: Cursor ->
        while (c.moveToNext()) {
          val status = c.getIntColumn(DownloadManager.COLUMN_STATUS)
          val reason = c.getIntColumn(DownloadManager.COLUMN_REASON)
          val bytesSoFar = c.getLongColumn(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
          val totalSize = c.getLongColumn(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
          val id = c.getLongColumn(DownloadManager.COLUMN_ID)

          // Entries other than the tracked one are removed unless they completed successfully.
          if (id != downloadId) {
            // try to delete broken task if any...
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
              Logger.log("Try to delete previous failed job:$id")
              getDownloadManager(context).remove(id)
            }
            continue
          }

          when (status) {
            DownloadManager.STATUS_FAILED -> {
              // These reasons accumulate until a running poll or cancelPolling. The 30th raises
              // SERVER_STOPPED and restarts the count.
              if (reason == 404 || reason == 500 || reason == 502) {
                serverErrorCount++
                if (serverErrorCount >= 30) {
                  notifyError(DownloadError.SERVER_STOPPED)
                  serverErrorCount = 0
                }
              } else if (reason == 1006) {
                notifyError(DownloadError.NOT_ENOUGH_SPACE)
              } else {
                notifyError(DownloadError.DOWNLOAD_MANAGER_ERROR, reason.toString())
              }
            }
            DownloadManager.STATUS_PENDING -> {

            }
            DownloadManager.STATUS_PAUSED -> {
              handleStatus(id, reason)
            }
            DownloadManager.STATUS_RUNNING -> {
              updateProgress(bytesSoFar, totalSize)
              // Resetting here means the thresholds count only failures since the last running
              // poll.
              resetCounters()
            }
            DownloadManager.STATUS_SUCCESSFUL -> {
              onDownloadSuccess(id)
            }
          }
        }
      }
    }
  }
}
