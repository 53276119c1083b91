/*
 * Shows a list of user accounts in a RecyclerView. setContacts swaps in a whole new list and
 * rebinds every row. Each holder inflates list_item_contacts and fills in the email, call name and
 * avatar. When a row is tapped, the tapped view and that contact's usernameId go to whatever
 * listener is set at that moment.
 */
package app.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.listener.ItemClickListener
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.model.contact.UserAccount

class ContactListAdapter : RecyclerView.Adapter<ContactListAdapter.ContactViewHolder>() {

    /**
     * The listener is read through getItemClickListener when a row is clicked, not when it is
     * bound, so setting or clearing it later also affects rows already on screen; while it is
     * null, clicks do nothing.
     */
    private var itemClickListener: ItemClickListener<String>? = null
    private var contacts: List<UserAccount> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val contactView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_contacts, parent, false)
        return ContactViewHolder(contactView)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = contacts.size

    fun getItemClickListener(): ItemClickListener<String>? = itemClickListener

    fun setItemClickListener(listener: ItemClickListener<String>?) {
        itemClickListener = listener
    }

    /**
     * No diff is computed, so notifyDataSetChanged makes every visible row rebind, even when only
     * one entry changed.
     */
    fun setContacts(list: List<UserAccount>) {
        contacts = list
        notifyDataSetChanged()
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    private fun getContactAt(position: Int): UserAccount = contacts[position]

    companion object {

        private fun ContactListAdapter.onItemClicked(
            userInfoData: UserAccount,
            view: View
        ) {
            // Only the usernameId reaches the listener, not the whole account; the safe call makes
            // the click a no-op when no listener is set.
            getItemClickListener()?.invoke(view, userInfoData.userInfo.usernameId)
        }
    }

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each view is looked up once, on first use, and then cached for as long as this recycled
         * holder lives.
         */
        private val nameView: TextView? by lazy {
            findNameView()
        }
        private val emailView: TextView? by lazy {
            findEmailView()
        }
        private val avatarView: ImageView? by lazy {
            findAvatarView()
        }

        private fun findNameView(): TextView? {
            return itemView.findViewById(R.id.contactItemUsernameTextView)
        }

        private fun findEmailView(): TextView? {
            return itemView.findViewById(R.id.fourth_title_text)
        }

        private fun findAvatarView(): ImageView? {
            return itemView.findViewById(R.id.contactItemAvatar)
        }

        @JvmName("nameView") private fun getNameView(): TextView? = nameView

        @JvmName("emailView") private fun getEmailView(): TextView? = emailView

        @JvmName("avatarView") private fun getAvatarView(): ImageView? = avatarView

        /**
         * The contact is read from the adapter's list at bind time. A new click listener captures
         * it on each bind, so a recycled holder reports the contact it now shows, not an earlier
         * one.
         */
        fun bind(position: Int) {
            val contact = getContactAt(position)
            getEmailView()?.text = contact.userInfo.email
            getNameView()?.text = contact.userInfo.callName
            // The avatar view may be null, and it is passed to ImageLoader as is.
            ImageLoader.loadUserAvatar(itemView.context, contact.userInfo.usernameId,
                getAvatarView())
            itemView.setOnClickListener { view -> onItemClicked(contact, view) }
        }
    }
}
