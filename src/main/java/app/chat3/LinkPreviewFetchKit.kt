package app.chat3

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Link previews for text messages that are a link (LinkPreviewView): the page's title,
 * description and image, read from its Open Graph tags (or its title) once and kept per link.
 */
class LinkPreviewFetchKit(private val client: OkHttpClient = OkHttpClient()) {

    data class LinkPreview(val title: String?, val subtitle: String?, val value: String, val imageUrl: String?)

    private val previews = ConcurrentHashMap<String, LinkPreview>()
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun getCached(link: String): LinkPreview? = previews[link]

    /** Reads the page off the main thread and hands the preview on on it; a page that fails gives none. */
    fun fetch(link: String, onLoaded: (LinkPreview) -> Unit) {
        executor.execute {
            val preview = try {
                client.newCall(Request.Builder().url(link).build()).execute().use { response ->
                    if (!response.isSuccessful) return@use null
                    parse(link, response.body?.string().orEmpty())
                }
            } catch (e: Exception) {
                null
            } ?: return@execute
            previews[link] = preview
            mainHandler.post { onLoaded(preview) }
        }
    }

    private fun parse(link: String, html: String): LinkPreview {
        fun meta(property: String): String? =
            Regex("<meta[^>]+(?:property|name)=[\"']$property[\"'][^>]+content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)
                .find(html)?.groupValues?.get(1)
        val title = meta("og:title")
            ?: Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1)
        return LinkPreview(title?.trim(), meta("og:description") ?: meta("description"), link, meta("og:image"))
    }
}
