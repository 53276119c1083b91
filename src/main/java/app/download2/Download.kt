package app.download2

import android.os.Parcelable
import java.io.Serializable
import app.download2.c_2
import app.download2.o_2
import app.download2.p_2
import app.download2.t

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

    val extras: com.tonyodev.fetch2core.f_2

    val request: Request2

    fun L(): Long

    fun R(): Boolean

    fun T(): Int

    fun a0(): Int

    fun b0(): o_2

    fun c0(): Int

    fun g(): t

    fun g0(): c_2

    fun k(): Long

    fun l(): Map<String, String>

    fun l0(): Long

    fun q(): p_2

    fun s(): Long
}
