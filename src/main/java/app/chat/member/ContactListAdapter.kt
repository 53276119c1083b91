/*
 * Shows contacts as rows with a checkbox each and tracks which contacts are selected, keyed by
 * dradaNixId. setContacts fills the list and refreshes it. getView binds each row through a
 * ContactView holder that is cached in the row's tag. The checkbox listener and onSelectionChanged
 * keep selectedDradaNixIds, the one set shared by binding and selection, in step with the boxes,
 * and getSelectedIds exposes that set. Tapping the row toggles the checkbox, so every selection
 * change goes through the same listener.
 */
package app.chat.member

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.image.ImageLoader
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact

class ContactListAdapter(private val context: Context?) : BaseAdapter() {

    private var contacts: MutableList<Contact> = ArrayList()
    /**
     * Insertion-ordered set, so the selected IDs come out in the order they were picked, and
     * selecting an ID twice has no effect.
     */
    private var selectedDradaNixIds: MutableSet<String> = LinkedHashSet()

    override fun getCount(): Int = contacts.size

    override fun getItem(position: Int): Contact = contacts[position]

    fun getSelectedIds(): Set<String> = selectedDradaNixIds

    /**
     * The ID is just the position, so it changes whenever setContacts reorders or replaces the
     * list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val root: View?
        val contactView: ContactView
        if (convertView == null) {
            val inflater: LayoutInflater? = LayoutInflater.from(parent.context)
            root = inflater?.inflate(R.layout.contact_list_item_selectable, parent, false)
            contactView = ContactView(root)
            root?.setTag(contactView)
        } else {
            root = convertView
            contactView = convertView.getTag() as ContactView
        }
        val contact = getItem(position)
        contactView.nameView?.text = contact.fullName
        if (contact.isOnline) {
            contactView.statusView?.text = context?.getString(R.string.online)
        } else {
            contactView.statusView?.text = context?.getString(R.string.offline)
        }
        // The new listener must be set before isChecked is assigned below. On a recycled row the
        // old listener is bound to the previous contact, and setting the state first would add or
        // remove that contact's ID. In this order the listener only re-applies the current
        // contact's existing state, which leaves the set unchanged.
        contactView.checkBox?.setOnCheckedChangeListener { _, isChecked ->
            onSelectionChanged(contact, isChecked)
        }
        contactView.checkBox?.isChecked = selectedDradaNixIds.contains(contact.dradaNixId)
        contactView.rowView?.setOnClickListener { view ->
            onRowClicked(contactView, contact, view)
        }
        ImageLoader.loadUserAvatar(parent.context, contact.dradaNixId, contactView.avatar, R.drawable.a_person_round)
        // The non-null assertion throws if inflation produced no view.
        return root!!
    }

    /**
     * A null argument leaves the current list as it is but still triggers a refresh.
     */
    fun setContacts(newContacts: Collection<Contact>?) {
        if (newContacts != null) {
            contacts.clear()
            contacts.addAll(newContacts)
        }
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the list, so rows already on screen show the new selection only when they
     * are next bound.
     */
    fun addSelectedIds(ids: Collection<String>?) {
        if (ids != null) selectedDradaNixIds.addAll(ids)
    }

    private fun onSelectionChanged(contact: Contact, isChecked: Boolean) {
        if (isChecked) {
            selectedDradaNixIds.add(contact.dradaNixId)
        } else {
            selectedDradaNixIds.remove(contact.dradaNixId)
        }
    }

    private fun onRowClicked(holder: ContactView, contact: Contact, view: View) {
        // Toggling the checkbox fires its listener, which updates selectedDradaNixIds.
        holder.checkBox?.setChecked(!selectedDradaNixIds.contains(contact.dradaNixId))
    }

    /**
     * Looks up the row's child views once per inflated row. Every field is null if the view is
     * null or lacks that ID, and getView then skips those updates through its safe calls.
     */
    private inner class ContactView internal constructor(view: View?) {
        var avatar: ImageView? = view?.findViewById(R.id.avatar)
        var nameView: TextView? = view?.findViewById(R.id.name)
        var statusView: TextView? = view?.findViewById(R.id.status)
        var rowView: View? = view?.findViewById(R.id.contact_list_item)
        var checkBox: AppCompatCheckBox? = view?.findViewById(R.id.checkbox)
    }
}
