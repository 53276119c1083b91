/*
 * Shows stored search history records in a RecyclerView through a RealmListAdapter, one row per
 * record with its title and a formatted timestamp. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder fills it and attaches click handlers. Those handlers read the adapter's two
 * listener fields when the click happens, not when the row is bound, so a listener set or replaced
 * later still takes effect on rows that are already shown.
 */
package app.map.search

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RealmListAdapter
import app.binding.SearchHistoryItemBinding
import app.analytics2.TimeFormatter as DateFormatter
import app.extensions.getLayoutInflater
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.data.db.entity.map.common.SearchHistoryRecordEntity
import io.realm.OrderedRealmCollection

class SearchHistoryAdapter(
    private val context: Context,
    searchHistory: OrderedRealmCollection<SearchHistoryRecordEntity>
) : RealmListAdapter<SearchHistoryRecordEntity, SearchHistoryAdapter.SearchHistoryViewHolder>(
    searchHistory,
    true
) {
    private var itemClickListener: ItemClickListener<SearchHistoryRecordEntity>? = null
    private var itemLongClickListener: ItemClickListener<SearchHistoryRecordEntity>? = null

    inner class SearchHistoryViewHolder(
        private val binding: SearchHistoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitleAndDate(item: SearchHistoryRecordEntity) {
            binding.bodyText.text = item.getTitle()
            // A record with no timestamp sets the time text to null instead of calling the
            // formatter.
            binding.timeText.text = item.getDateTime()?.let { timestamp ->
                DateFormatter.format(timestamp)
            }
        }

        fun bindClickListeners(item: SearchHistoryRecordEntity) {
            // Tapping the bubble fires itemClickListener. A long press on the rest of the row
            // fires itemLongClickListener.
            binding.bubbleLayout.setOnClickListener {
                itemClickListener?.onItemClick(itemView, item)
            }
            itemView.setOnLongClickListener {
                itemLongClickListener?.onItemClick(itemView, item)
                // Returning true marks the long press as consumed even when no long-click listener
                // is set.
                true
            }
        }
    }

    fun getItemLongClickListener(): ItemClickListener<SearchHistoryRecordEntity>? =
        itemLongClickListener

    fun getItemClickListener(): ItemClickListener<SearchHistoryRecordEntity>? =
        itemClickListener

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, index: Int) {
        // If the lookup returns null the holder is not touched and keeps what it showed from its
        // last binding.
        getItem(index)?.let { searchHistoryRecord ->
            holder.bindTitleAndDate(searchHistoryRecord)
            holder.bindClickListeners(searchHistoryRecord)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder =
        SearchHistoryViewHolder(
            SearchHistoryItemBinding.inflate(getLayoutInflater(context), parent, false)
        )

    fun setItemLongClickListener(adapterCallback: ItemClickListener<SearchHistoryRecordEntity>?) {
        itemLongClickListener = adapterCallback
    }

    fun setItemClickListener(adapterCallback: ItemClickListener<SearchHistoryRecordEntity>?) {
        itemClickListener = adapterCallback
    }

    /**
     * The position doubles as the item id, so ids follow positions rather than records: after an
     * insertion at index 0, every later row's id shifts by one.
     */
    override fun getItemId(index: Int): Long = index.toLong()
}
