// Stand-in for Fetch2's download record (com.tonyodev.fetch2 is not served): what FetchImpl
// knows of one request, handed to the listeners.
package fetch

import android.os.Parcel
import app.download2.Download
import app.download2.EnqueueAction
import app.download2.FetchError
import app.download2.Request
import app.download2.Status
import com.tonyodev.fetch2core.Extras
import java.net.HttpURLConnection

class FetchDownload(override val request: Request, override val autoRetryMaxAttempts: Int) : Download {
    override val id: Int get() = request.id
    override val namespace: String = "LibGlobalFetchLib"
    override val url: String get() = request.url
    override val file: String get() = request.file
    override val tag: String? = null
    override val extras = Extras()
    override val created = System.currentTimeMillis()

    @Volatile override var error = FetchError.NONE
    @Volatile override var status = Status.QUEUED
    @Volatile override var downloaded = 0L
    @Volatile override var total = -1L
    @Volatile override var etaInMilliSeconds = -1L
    @Volatile override var autoRetryAttempts = 0
    @Volatile @Transient var connection: HttpURLConnection? = null

    /**
     * downloadOnEnqueue and enqueueAction are fixed and tag is null here, where Fetch2 takes all
     * three from the request.
     */
    override val downloadOnEnqueue get() = true
    override val progress get() = if (total > 0) (100 * downloaded / total).toInt() else -1
    override val networkType get() = request.networkType
    override val enqueueAction get() = EnqueueAction.REPLACE_EXISTING
    override val headers: Map<String, String> get() = request.headers
    override val priority get() = request.priority

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }
}
