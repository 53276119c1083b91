/*
 * Read-only snapshot of one download's request, progress, status and retry settings. It is
 * `Parcelable` and `Serializable` so it can cross component boundaries.
 */
package app.download2

import android.os.Parcelable
import java.io.Serializable

interface Download : Parcelable, Serializable {
    val id: Int

    val namespace: String

    val url: String

    val file: String

    val tag: String?

    val error: FetchError

    val extras: com.tonyodev.fetch2core.Extras

    val request: Request

    val downloaded: Long

    val downloadOnEnqueue: Boolean

    val autoRetryMaxAttempts: Int

    val progress: Int

    val networkType: NetworkType

    val autoRetryAttempts: Int

    val enqueueAction: EnqueueAction

    val status: Status

    val created: Long

    val headers: Map<String, String>

    val etaInMilliSeconds: Long

    val priority: Priority

    /**
     * Compared with `downloaded` to get byte progress.
     */
    val total: Long
}
