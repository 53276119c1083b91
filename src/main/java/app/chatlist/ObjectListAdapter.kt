/*
 * Shows imported map objects as swipe rows in a RecyclerView. setObjects turns each
 * ObjectFilePortedDto into an ObjectImportedItem, and getItemCount and onBindViewHolder then read
 * that list by position. onCreateViewHolder builds a holder from the view type it is given, and
 * onBindViewHolder fills it in. Item rows get the creator name from the presenter, or a fallback
 * string. A header holder that shows the item count is also defined.
 */
package app.chatlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderTextBinding
import app.binding.SwipeRowBinding
import app.analytics2.TimeFormatter as DateFormatter
import app.extensions.layoutInflater
import e9.SymbolImageCache
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.map.layer.port.ObjectFilePortedDto
import com.gardavio.artos.milchat.model.map.`object`.MilSymbol
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ObjectListAdapter(
        private val context: Context,
        val presenter: ObjectListPresenter
) : RecyclerView.Adapter<ObjectListAdapter.BaseViewHolder>() {

    /**
     * Replaced as a whole by setObjects; positions index straight into this list, with no header
     * offset.
     */
    private var items: List<ObjectImportedItem> = emptyList()
    /**
     * View type constants, header 0 and item 1, matched in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private val itemViewType = 1
    private val headerViewType: Int = 0

    /**
     * Display model for one row; createDate keeps the DTO's detection string as it is, and bind
     * does not show it.
     */
    data class ObjectImportedItem(
            val objectName: String,
            val creatorId: String?,
            val milSymbol: MilSymbol,
            val actuateDate: DateTime,
            val createDate: String
    )

    inner class ItemViewHolder(view: SwipeRowBinding): BaseViewHolder(view.root) {
        private var detailsLayoutView: View? = view.detailsLayout
        private var timeView: TextView? = view.timeView
        private var subtitleView: TextView? = view.subtitleView
        private var titleView: TextView? = view.titleView
        private var iconView: ImageView? = view.iconView
        private var swipeRevealLayout: SwipeRevealLayout? = view.swipeLayout

        /**
         * Fills one row: the icon comes from SymbolImageCache for the item's symbol, the time from
         * DateFormatter applied to actuateDate, and the title is the object name; drag is locked
         * on every bind.
         */
        fun bind(item: ObjectImportedItem) {
            iconView?.setImageBitmap(SymbolImageCache.getBitmap(item.milSymbol))

            timeView?.text = DateFormatter.format(item.actuateDate)
            // The fallback string covers both a null creatorId and a null name returned by the
            // presenter.
            subtitleView?.text = item.creatorId?.let { presenter.resolveCreatorName(it) } ?: context.getString(R.string.unknown_user)
            titleView?.text = item.objectName
            swipeRevealLayout?.setLockDrag(true)
        }
    }

    inner class HeaderViewHolder(view: HeaderTextBinding): BaseViewHolder(view.root) {
        private var titleView: TextView? = view.messageText

        /**
         * Puts the count into the object_list_title format string, so 3 items give that title
         * filled with 3.
         */
        fun bindCount(size: Int) {
            titleView?.text = context.getString(R.string.object_list_title, size)
        }
    }

    /**
     * The header receives the total item count, while an item row receives items[position]
     * directly.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerViewType -> (holder as HeaderViewHolder).bindCount(items.size)
            itemViewType -> (holder as ItemViewHolder).bind(items[position])
        }
    }

    /**
     * Any view type other than the two constants throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        headerViewType -> {
            HeaderViewHolder(HeaderTextBinding.inflate(context.layoutInflater(), parent, false))
        }
        itemViewType -> {
            ItemViewHolder(SwipeRowBinding.inflate(context.layoutInflater(), parent, false))
        }
        else -> {
            throw IllegalArgumentException("unknown view type")
        }
    }

    /**
     * Maps every DTO in order; the sidc is looked up through MilSymbol, and relevanceAt becomes a
     * DateTime in the UTC zone.
     */
    fun setObjects(objects: List<ObjectFilePortedDto>) {
        items = objects.map {
            ObjectImportedItem(
                    objectName = it.title,
                    creatorId = it.creatorId,
                    milSymbol = MilSymbol[it.sidc],
                    actuateDate = DateTime(it.relevanceAt, DateTimeZone.UTC),
                    createDate = it.detectionAt
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * The item id is just the position, so an id follows the slot and not the object.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Every position reports the item type, so this method never requests a header holder.
     */
    override fun getItemViewType(position: Int) = itemViewType

    /**
     * Common supertype so the adapter can be typed once over both holder kinds.
     */
    abstract class BaseViewHolder(private val rootView: View): RecyclerView.ViewHolder(rootView)
}
