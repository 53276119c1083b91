/*
 * Shows saved server settings as swipeable RecyclerView rows and forwards select, edit and remove
 * taps to listeners set by the caller. One SwipeRevealManager is shared by every row and keyed by
 * the row's position as a string, so each holder registers its swipe layout with it on bind. Edit
 * and remove close the row's swipe layout before calling their listener; select leaves it as it
 * is.
 */
package app.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemClickListener
import com.gardavio.artos.dradanix.model.dto.ServerSettingsDto
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealLayout
import com.gardavio.artos.milchat.widget.swipe.SwipeRevealManager

class ServerSettingsAdapter : RecyclerView.Adapter<ServerSettingsAdapter.ServerSettingsViewHolder>() {
    private val swipeState = SwipeRevealManager()

    var onSelectListener: ItemClickListener<ServerSettingsDto>? = null
    var onEditListener: ItemClickListener<ServerSettingsDto>? = null
    var onRemoveListener: ItemClickListener<ServerSettingsDto>? = null

    /**
     * A plain property: assigning a new list does not refresh the view, so the caller must also
     * notify the adapter of the change.
     */
    var servers: List<ServerSettingsDto> = emptyList()

    /**
     * Configured once here, before any row binds to the manager.
     */
    init {
        swipeState.setMutuallyExclusive(true)
        swipeState.setLongClickSuppressed(false)
    }
    override fun onBindViewHolder(holder: ServerSettingsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerSettingsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_server_settings, parent, false)
        return ServerSettingsViewHolder(view)
    }

    override fun getItemCount(): Int = servers.size

    private fun getServer(position: Int) = servers[position]

    inner class ServerSettingsViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * Non-null asserted, so item_server_settings must contain swipe_layout or holder creation
         * throws.
         */
        private val swipeLayout: SwipeRevealLayout = rootView.findViewById<SwipeRevealLayout>(R.id.swipe_layout)!!
        /**
         * Looked up once per holder on first use; a null result makes bind skip that view.
         */
        private val selectButton by lazy { rootView.findSelectButton() }
        private val editButton by lazy { rootView.findEditButton() }
        private val removeButton by lazy { rootView.findRemoveButton() }
        private val nameText by lazy { rootView.findNameText() }

        fun bind(position: Int) {
            val server = getServer(position)

            // The key is the position, not the server, so swipe state stays with the row position
            // when the list content changes.
            swipeState.bindLayout(swipeLayout, position.toString())

            nameText?.text = server.name

            // Each listener captures the server and position of this bind, so rebinding a recycled
            // holder replaces them.
            selectButton?.setOnClickListener { view -> handleSelect(server, view) }
            editButton?.setOnClickListener { view -> handleEdit(position, server, view) }
            removeButton?.setOnClickListener { view -> handleRemove(position, server, view) }
        }

        private fun handleSelect(server: ServerSettingsDto, view: View) {
            onSelectListener?.onItemClick(view, server)
        }

        private fun handleEdit(position: Int, server: ServerSettingsDto, view: View) {
            swipeState.closeLayout(position.toString())
            onEditListener?.onItemClick(view, server)
        }

        private fun handleRemove(position: Int, server: ServerSettingsDto, view: View) {
            swipeState.closeLayout(position.toString())
            onRemoveListener?.onItemClick(view, server)
        }

        private fun View.findSelectButton(): View? = findViewById(R.id.select_button)

        private fun View.findEditButton(): View? = findViewById(R.id.edit_button)

        private fun View.findRemoveButton(): View? = findViewById(R.id.remove_button)

        private fun View.findNameText(): TextView? = findViewById(R.id.name_text)
    }

}
