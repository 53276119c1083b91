package app.download2

import android.os.Parcelable
import java.io.Serializable

/**
 * Parcelable and Serializable, so a download can be passed in a Bundle or Intent or written to a
 * stream.
 */
interface Download : Parcelable, Serializable {
    val id: Int

    val namespace: String

    val url: String

    val file: String

    val tag: String?

    val error: FetchError

    val extras: com.tonyodev.fetch2core.Extras

    val request: Request2

    fun L(): Long

    fun R(): Boolean

    fun T(): Int

    fun a0(): Int

    fun b0(): NetworkType

    fun c0(): Int

    fun g(): EnqueueAction

    fun g0(): Status

    fun k(): Long

    fun l(): Map<String, String>

    fun l0(): Long

    fun q(): Priority

    fun s(): Long
}
