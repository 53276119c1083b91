/*
 * Shows a list of ReactionItem rows: setItems swaps the whole list and redraws every row, and
 * onBindViewHolder fills each row's emoji and name from its item.
 */
package reactionview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardavio.artos.milchat.R

/**
 * The rows of the reactions sheet: each reaction's emoji and who gave it. Tapping the user's own
 * reaction hands its emoji to [onOwnReactionClick] (to take it back).
 */
class ReactionsAdapter(
    private val context: Context,
    private val onOwnReactionClick: (String) -> Unit,
) : RecyclerView.Adapter<ReactionsAdapter.Holder>() {

    private var items: List<ReactionItem> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout without these ids fail as soon as a holder is created, not later
        // while binding.
        val emoji: TextView = view.findViewById<TextView>(R.id.reaction_item_emoji)!!
        val name: TextView = view.findViewById<TextView>(R.id.reaction_item_name)!!
    }

    fun setItems(items: List<ReactionItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_reaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.emoji.text = item.reaction.emoji
        holder.name.text = item.displayName
        // Rows of other people get a null listener, which also clears one a recycled holder may
        // still carry from an own reaction; without that, tapping someone else's row could fire
        // onOwnReactionClick.
        holder.itemView.setOnClickListener(if (item.isSelf) View.OnClickListener { onOwnReactionClick(item.reaction.emoji) } else null)
    }
}
