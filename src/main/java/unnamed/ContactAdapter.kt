package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.TimeFormatter
import app.extensions.getLabelOrEmpty
import app.binding.RowItemCardIconTextBinding
import app.image.ImageLoader
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact

/**
 * Shows contacts as list rows. The whole list is replaced through setContacts, and each row's
 * click goes to onContactClickListener.
 */
class ContactAdapter(private val context: Context) :
    RecyclerView.Adapter<ContactAdapter.ContactViewHolder>() {
    /**
     * Click listener for the contact rows.
     */
    var onContactClickListener: ItemClickListener<Contact>? = null
    /**
     * Starts empty, so the list shows no rows until setContacts is called.
     */
    private var contacts: List<Contact> = listOf()

    /**
     * Creates new views for the contact list.
     *
     * @param parent   view group
     * @param viewType view type ID
     * @return `ContactViewHolder`
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = RowItemCardIconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ContactViewHolder(binding)
    }

    /**
     * Gets the item count.
     *
     * @return contact count
     */
    override fun getItemCount(): Int {
        return contacts.size
    }

    /**
     * Replaces the contents of a RecyclerView.ViewHolder with the new content of data set.
     *
     * @param holder   the holder to update
     * @param position the position of the item to update
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = contacts[position]
        holder.bind(contact)
    }

    /**
     * Inner class that improve scrolling of RecyclerView by implementing the Pattern ViewHolder
     */
    inner class ContactViewHolder(private val binding: RowItemCardIconTextBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind a row in the list with the Contact entry.
         * Updates the text value and image of the views in the row with the attributes of the contact entry.
         * Adds onClickListeners to each view holder.
         * @param contact the Contact entry
         */
        fun bind(contact: Contact) {
            binding.detailText.text = contact.callName
            // Online contacts get a fixed label. Others get the "recently" string, formatted with
            // the relative time of their logout.
            val visibility: String = if (contact.isOnline) {
                context.getString(R.string.contact_visibility_online)
            } else {
                context.getLabelOrEmpty(R.string.contact_visibility_recently, TimeFormatter.formatRelative(contact.logoutTime))
            }
            binding.titleText.text = visibility
            ImageLoader.loadUserAvatar(context, contact.dradaNixId, binding.leadingIcon)
            // The listener is read when the click happens, not at bind time, so a listener set
            // after binding still works. A null listener means clicks are ignored.
            itemView.setOnClickListener { v: View? -> onItemClick(this@ContactAdapter, contact, v) }
        }

        private fun onItemClick(adapter: ContactAdapter, contact: Contact, v: View?) {
            val listener = adapter.onContactClickListener
            listener?.onItemClick(v, contact)
        }
    }

    /**
     * Refresh contact list after data is loaded.
     *
     * @param list the new list
     */
    fun setContacts(list: List<Contact>) {
        // No diff is computed, so every visible row is rebound even if only one contact changed.
        contacts = list
        notifyDataSetChanged()
    }
}
