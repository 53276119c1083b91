/*
 * Shows contacts in a bottom sheet and reports the one the user taps. newInstance is the only
 * place that sets the contact list and the selection listener, and it keeps them in plain fields
 * rather than arguments. onViewCreated gives the full list to the adapter and starts the search
 * bar collapsed. The send icon opens a search state whose text filters the list by callName, and
 * the left icon closes it and restores the full list. Tapping a row notifies the listener and then
 * dismisses the sheet.
 */
package app.contacts.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SearchBarBinding
import app.extensions.showKeyboard
import app.input.SimpleTextWatcher
import app.listener.ItemClickListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.data.db.entity.contacts.Contact
import unnamed.ContactAdapter

class ContactPickerSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SearchBarBinding? = null
    private lateinit var adapter: ContactAdapter
    /**
     * Full, unfiltered source list; every filter pass starts from it.
     */
    private var allContacts: List<Contact> = emptyList()
    private var listener: OnContactSelectedListener? = null

    interface OnContactSelectedListener {
        fun onContactSelected(contact: Contact)
    }

    /**
     * Throws NullPointerException if touched before onCreateView or after onDestroyView, when
     * binding is null.
     */
    private val safeBinding: SearchBarBinding
        get() = binding!!

    companion object {
        fun newInstance(
            contacts: List<Contact>,
            listener: OnContactSelectedListener
        ): ContactPickerSheet {
            return ContactPickerSheet().apply {
                allContacts = contacts
                this.listener = listener
            }
        }
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_MilChat_BottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates lost the contacts and listener newInstance set, so it closes
        // instead of showing an empty list.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchBarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive
        // while it stays in the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Search controls stay hidden until search is opened
        safeBinding.rightIcon.visibility = View.GONE
        safeBinding.leftIcon.visibility = View.GONE
        safeBinding.inputField.visibility = View.GONE

        adapter = ContactAdapter(requireContext())
        adapter.setContacts(allContacts)

        // The listener is told of the selection before the sheet closes, so it gets the contact
        // while the fragment is still attached.
        adapter.onContactClickListener = ItemClickListener { _, contact ->
            listener?.onContactSelected(contact)
            dismiss()
        }

        safeBinding.messageList.layoutManager = LinearLayoutManager(requireContext())
        safeBinding.messageList.adapter = adapter

        setupListeners()
    }

    private fun setupListeners() {
        safeBinding.sendIcon.setOnClickListener { showSearch() }

        safeBinding.leftIcon.setOnClickListener { resetList() }

        // Each change filters allContacts afresh rather than the last result, so deleting
        // characters widens the list again. For example, the query "an" matches "Anna" and "Dan"
        // because the match ignores case, and an empty query shows everyone.
        safeBinding.inputField.addTextChangedListener(SimpleTextWatcher({ query ->
            val filtered = if (query.isEmpty()) {
                allContacts
            } else {
                allContacts.filter {
                    it.callName.contains(query, ignoreCase = true)
                }
            }
            adapter.setContacts(filtered)
        }))
    }

    private fun showSearch() {
        safeBinding.apply {
            sendIcon.visibility = View.GONE
            rightIcon.visibility = View.VISIBLE
            leftIcon.visibility = View.VISIBLE
            inputField.visibility = View.VISIBLE
            hintText.visibility = View.GONE
            inputField.requestFocus()
            // If the fragment is no longer attached, activity is null and the keyboard is not
            // shown; the field still takes focus.
            activity?.showKeyboard(inputField)
        }
    }

    private fun resetList() {
        safeBinding.apply {
            sendIcon.visibility = View.VISIBLE
            rightIcon.visibility = View.GONE
            leftIcon.visibility = View.GONE
            inputField.visibility = View.GONE
            // Clears the query so the next search opens with an empty field.
            inputField.text.clear()
            hintText.visibility = View.VISIBLE
            adapter.setContacts(allContacts)
        }
    }
}
