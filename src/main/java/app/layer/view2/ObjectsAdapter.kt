/*
 * Shows CydaZoObject entries in a RecyclerView, one swipe-row binding per entry, with a symbol
 * bitmap, title and formatted update date. Callers assign items and onItemClickListener directly;
 * rows read items when bound and the listener when tapped. Swiping is locked, so a row only
 * responds to taps on its details area.
 */
package app.layer.view2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwipeRowBinding
import app.analytics2.TimeFormatter as DateFormatter
import app.extensions.getLayoutInflater
import app.listener.ItemClickListener
import e9.SymbolImageCache
import com.gardavio.artos.milchat.model.chat.message.CoveredMessage
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout

class ObjectsAdapter(private val context: Context) : RecyclerView.Adapter<ObjectsAdapter.ObjectViewHolder>() {

    inner class ObjectViewHolder(view: SwipeRowBinding) : RecyclerView.ViewHolder(view.root) {
        private var container: View? = view.detailsLayout
        private var titleText: TextView? = view.timeView
        private var dateText: TextView? = view.subtitleView

        private var symbolImage: ImageView? = view.iconView

        private var swipeLayout: SwipeRevealLayout? = view.swipeLayout

        fun bind(cydaZoObject: CoveredMessage.CydaZoObject) {
            // The symbol id is resolved through MilSymbol.get and the bitmap is fetched from
            // SymbolImageCache.
            symbolImage?.setImageBitmap(
                SymbolImageCache.getBitmap(MilSymbol.get(cydaZoObject.symbolId))
            )

            titleText?.text = cydaZoObject.title
            // The date shown is updatedDateTime passed through TimeFormatter, imported here as
            // DateFormatter.
            dateText?.text = DateFormatter.formatDate(cydaZoObject.updatedDateTime)

            // Drag is locked on every bind because recycled holders keep their earlier state.
            swipeLayout?.setLockDrag(true)
            container?.setOnClickListener {
                // The listener is read at tap time, so one set after binding still applies; when
                // it is null the tap is ignored.
                onItemClickListener?.onItemClick(container, cydaZoObject)
            }
        }
    }

    var onItemClickListener: ItemClickListener<CoveredMessage.CydaZoObject>? = null

    var items: List<CoveredMessage.CydaZoObject> = emptyList()

    override fun onBindViewHolder(holder: ObjectViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectViewHolder {
        val layoutInflater = context.getLayoutInflater()
        // attachToParent is false because RecyclerView adds the row view itself.
        return ObjectViewHolder(
            SwipeRowBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is the row position, so it follows the slot rather than the object shown in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
