/*
 * Holds the states of a map download that the repository sends and the service reacts to:
 * progress, error, finished and cancelled, each tied to a load ID. Each subclass passes its own
 * private ID up as loadId and implements equality from its fields. Because of the javaClass check,
 * two states of different kinds are never equal, even with the same ID.
 */
package com.gardavio.artos.milchat.service.map.store.download

import android.net.Uri
import app.inject.DownloadError

sealed class MapLoadingState(val loadId: Int) {
  /**
   * progress is passed on as a percentage of 100 by the service's notification.
   */
  class LoadInProgress(private val loadingId: Int, val progress: Int) : MapLoadingState(loadingId) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as LoadInProgress

      if (loadingId != other.loadingId) return false
      if (progress != other.progress) return false

      return true
    }

    override fun hashCode(): Int {
      var result = loadingId
      result = 31 * result + progress
      return result
    }

    override fun toString(): String {
      return "InLoading(_id=$loadingId, progress=$progress)"
    }
  }

  /**
   * info is optional; the service shows a message for DOWNLOAD_MANAGER_ERROR only when it is not
   * null.
   */
  class LoadError(
    private val errorId: Int,
    val type: DownloadError,
    val info: String?,
  ) : MapLoadingState(errorId) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as LoadError

      if (errorId != other.errorId) return false
      if (type != other.type) return false
      if (info != other.info) return false

      return true
    }

    override fun hashCode(): Int {
      var result = errorId
      result = 31 * result + type.hashCode()
      result = 31 * result + (info?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Error(_id=$errorId, type=$type, info=$info)"
    }
  }

  class LoadFinished(
    private val loadedId: Int,
    val uri: Uri,
  ) : MapLoadingState(loadedId) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as LoadFinished

      if (loadedId != other.loadedId) return false
      if (uri != other.uri) return false

      return true
    }

    override fun hashCode(): Int {
      var result = loadedId
      result = 31 * result + uri.hashCode()
      return result
    }

    override fun toString(): String {
      return "Loaded(_id=$loadedId, uri=$uri)"
    }
  }

  class LoadCancelled(private val cancelledId: Int) : MapLoadingState(cancelledId) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as LoadCancelled

      return cancelledId == other.cancelledId
    }

    override fun hashCode(): Int {
      // Equal IDs give equal hashes, which matches equals, because the ID is the only field
      // compared.
      return cancelledId
    }

    override fun toString(): String {
      return "Cancelled(_id=$cancelledId)"
    }
  }
}
