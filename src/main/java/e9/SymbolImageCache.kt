package e9

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import armyc2.c2sd.renderer.MilStdIconRenderer
import armyc2.c2sd.renderer.utilities.ImageInfo
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol

object SymbolImageCache {

    private val m_RenderParams = SparseArray<String>()
    private val m_Renderer = MilStdIconRenderer.getInstance()

    // Key 3 of the render parameters holds the size; it is swapped in for one call and restored afterwards.
    fun lookupEntry(symbol: MilSymbol, detailsSize: Int): ImageInfo? {
        // The saved size is put back even when the renderer returns null, so later calls keep the
        // previous size. If key 3 was unset, null is stored back.
        val savedCSize = m_RenderParams[3]
        m_RenderParams.put(3, detailsSize.toString())
        val entry = m_Renderer.RenderIcon(symbol.id, SparseArray(), m_RenderParams)
        m_RenderParams.put(3, savedCSize)
        return entry
    }

    fun initialize(context: Context) {
        if (!m_Renderer.isReady()) {
            m_Renderer.init(context, context.cacheDir.absolutePath)
            // Key 11 is set only on the first successful initialize, together with the init call.
            m_RenderParams.put(11, "1")
        }
    }

    fun getBitmap(symbol: MilSymbol): Bitmap? {
        return m_Renderer.RenderIcon(symbol.id, SparseArray(), m_RenderParams)?.image
    }

    /**
     * Same swap-and-restore of key 3 as lookupEntry. It goes through getBitmap so the temporary
     * size applies.
     */
    fun getBitmapWithValue(symbol: MilSymbol, detailsSize: Int): Bitmap? {
        val savedCSize = m_RenderParams[3]
        m_RenderParams.put(3, detailsSize.toString())
        val bitmap = getBitmap(symbol)
        m_RenderParams.put(3, savedCSize)
        return bitmap
    }

    /**
     * Sets the default size used by getBitmap. Temporary overrides restore this value.
     */
    fun setSize(size: Int) {
        m_RenderParams.put(3, size.toString())
    }
}
