// Stand-in for Fetch2's download record (com.tonyodev.fetch2 is not served): what FetchImpl
// knows of one request, handed to the listeners.
package fetch

import android.os.Parcel
import app.download2.Download
import app.download2.EnqueueAction
import app.download2.FetchError
import app.download2.Request2
import app.download2.Status
import com.tonyodev.fetch2core.Extras
import java.net.HttpURLConnection

class FetchDownload(override val request: Request2, private val autoRetryMaxAttempts: Int) : Download {
    override val id: Int get() = request.id
    override val namespace: String = "LibGlobalFetchLib"
    override val url: String get() = request.url
    override val file: String get() = request.file
    override val tag: String? = null
    override val extras = Extras()
    private val created = System.currentTimeMillis()

    @Volatile override var error = FetchError.NONE
    @Volatile var status = Status.QUEUED
    @Volatile var downloaded = 0L
    @Volatile var total = -1L
    @Volatile var etaInMilliSeconds = -1L
    @Volatile var autoRetryAttempts = 0
    @Volatile @Transient var connection: HttpURLConnection? = null

    override fun L() = downloaded
    override fun R() = true
    override fun T() = autoRetryMaxAttempts
    override fun a0() = if (total > 0) (100 * downloaded / total).toInt() else -1
    override fun b0() = request.networkType
    override fun c0() = autoRetryAttempts
    override fun g() = EnqueueAction.REPLACE_EXISTING
    override fun g0() = status
    override fun k() = created
    override fun l(): Map<String, String> = request.headers
    override fun l0() = etaInMilliSeconds
    override fun q() = request.priority
    override fun s() = total

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(this)
    }
}
