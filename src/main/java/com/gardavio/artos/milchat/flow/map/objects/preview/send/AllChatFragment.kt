/*
 * Shows a picker of chats to send something to: contacts (dialogs) or group chats, switched by two
 * tab buttons and narrowed by a search field. The companion factories store an ActionType ordinal
 * under "arg_action" and, for objects and tracks, the item id. onResume reads that action to set
 * the title, and a tap on a row reads it again to choose which PersonalChatFragment or
 * ChatGroupFragment instance to open. List data comes from AllChatPresenter, either returned
 * directly by its load methods or pushed back through showChats after a search. currentTab holds
 * the selected tab id and is saved and restored across recreation.
 */
package com.gardavio.artos.milchat.flow.map.objects.preview.send

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.input.SimpleTextWatcher
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.chats.conversation.group.ChatGroupFragment
import com.gardavio.artos.milchat.flow.chats.conversation.personal.PersonalChatFragment
import com.gardavio.artos.milchat.model.chat.ActionType
import com.gardavio.artos.milchat.model.chat.ChatSearchResult
import com.gardavio.artos.milchat.model.chat.ChatType
import com.gardavio.artos.milchat.flow.chats.conversation.ChatFragment
import app.listener.OnItemClickListener
import moxy.presenter.InjectPresenter
import app.analytics2.Logger
import app.resources2.ViewIds
import base.BaseMapFragment
import app.analytics2.Analytics
import app.extensions.hideKeyboardFromActivity
import app.extensions.mainActivity
import app.extensions.showKeyboard
class AllChatFragment : BaseMapFragment(), AllChatView {


    @InjectPresenter
    lateinit var presenter: AllChatPresenter
    /**
     * Holds the R.id of the selected tab, chat_list_button or contact_list_button. The search
     * watcher uses it to pick the chat type; it starts at 0 and is set by selectTab.
     */
    private var currentTab: Int = 0
    /**
     * Built lazily on first access, from the fragment's context at that moment. The same adapter
     * serves the tab loads, the search results and the row click handlers that read items by
     * position.
     */
    private val adapter by lazy { AllChatAdapter(context) }
    private val tabTypedValue = TypedValue()

    /**
     * Each factory stores the ActionType ordinal under "arg_action". Only the object and track
     * variants also store an id under ChatFragment's key, which the click handlers later read with
     * a cast to Int, so those two actions must be built through these factories.
     */
    companion object Factory {
        fun newObjectFragment(objectId: Int): AllChatFragment {
            val fragment = AllChatFragment()
            val args = Bundle()
            args.putInt(ChatFragment.objectIdArgKey(), objectId)
            args.putInt("arg_action", ActionType.OBJECT.ordinal)
            fragment.arguments = args
            return fragment
        }

        fun newTrackFragment(trackId: Int): AllChatFragment {
            val fragment = AllChatFragment()
            val args = Bundle()
            args.putInt(ChatFragment.trackIdArgKey(), trackId)
            args.putInt("arg_action", ActionType.TRACK.ordinal)
            fragment.arguments = args
            return fragment
        }

        fun newBroadcastGeolocationFragment(): AllChatFragment {
            val fragment = AllChatFragment()
            val args = Bundle()
            args.putInt("arg_action", ActionType.BROADCAST_GEOLOCATION.ordinal)
            fragment.arguments = args
            return fragment
        }

        fun newGeolocationPointFragment(): AllChatFragment {
            val fragment = AllChatFragment()
            val args = Bundle()
            args.putInt("arg_action", ActionType.GEOLOCATION_POINT.ordinal)
            fragment.arguments = args
            return fragment
        }

        fun newFileFragment(): AllChatFragment {
            val fragment = AllChatFragment()
            val args = Bundle()
            args.putInt("arg_action", ActionType.FILE.ordinal)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolves the toolbar_tab_selected theme attribute into tabTypedValue before inflating; view
     * lookups wait for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.theme?.resolveAttribute(R.attr.toolbar_tab_selected, tabTypedValue, true)
        return inflater.inflate(R.layout.fragment_all_chats, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the header title from the action on each resume. For GEOLOCATION_POINT the title
     * appears only if the presenter has a current point; otherwise an error is shown and the title
     * is blanked, and nothing else is disabled.
     */
    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            val actionTitle = requireView().findViewById<AppCompatTextView>(ViewIds.TV_TITLE)!!
            // ActionType.create turns the stored ordinal back into an ActionType; the cast assumes
            // the value was put with putInt, as every factory does.
            when (ActionType.create(arguments!!.get("arg_action") as Int)) {
                ActionType.OBJECT -> {
                    actionTitle.text = context?.getString(R.string.send_object_title)
                }
                ActionType.TRACK -> {
                    actionTitle.text = context?.getString(R.string.send_track_title)
                }
                ActionType.BROADCAST_GEOLOCATION -> {
                    actionTitle.text = context?.getString(R.string.send_broadcast_geolocation_title)
                }
                ActionType.GEOLOCATION_POINT -> {
                    if (presenter.hasGeolocation()) {
                        actionTitle.text = context?.getString(R.string.send_geolocation_point_title)
                    } else {
                        showError(getString(R.string.location_services_disabled))
                        actionTitle.text = ""
                    }
                }
                ActionType.FILE -> {
                    actionTitle.text = context?.getString(R.string.send_file_title)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under "current_tab" so onViewStateRestored can reselect the same tab.
        outState.putInt("current_tab", currentTab)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Contacts are the default here. On recreation, onViewStateRestored runs after this and
        // reselects the saved tab, so the default only holds on first creation.
        selectTab(R.id.contact_list_button)
        // setupListeners relies on requireView(), which succeeds here because onCreateView has
        // already returned the view.
        setupListeners()

        // Each tab button passes its own id to selectTab, which only reacts when that id is one of
        // the two tab ids it matches.
        view.findViewById<Button>(ViewIds.B_CONTACTS)!!.setOnClickListener { view -> selectTab(view.id) }
        view.findViewById<Button>(ViewIds.B_GROUPS)!!.setOnClickListener { view -> selectTab(view.id) }
        adapter.setOnGroupChatClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                openGroupChat(position)
            }
        })
        adapter.setOnPersonalChatClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                openPersonalChat(position)
            }
        })

        val listView = view.findViewById<ListView>(ViewIds.LV_CHATS)!!
        listView.adapter = adapter
    }

    private fun setupListeners() {
        requireView().findViewById<ImageView>(ViewIds.BACK_BTN)!!.setOnClickListener {
            activity?.onBackPressed()
        }
        // Opening search swaps the default header for the search header and shows the keyboard on
        // the search field. Closing reverses the swap, clears the typed text and hides the
        // keyboard.
        requireView().findViewById<ImageView>(ViewIds.OPEN_SEARCH_BUTTON)!!.setOnClickListener {
            requireView().findViewById<RelativeLayout>(ViewIds.DEFAULT_HEADER)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.SEARCH_HEADER)!!.visibility = View.VISIBLE
            activity?.let { activity ->
                activity.showKeyboard(requireView().findViewById<EditText>(ViewIds.SEARCH_EDIT_TEXT)!!)
            }
        }
        requireView().findViewById<ImageView>(ViewIds.CLOSE_SEARCH_BUTTON)!!.setOnClickListener {
            requireView().findViewById<RelativeLayout>(ViewIds.SEARCH_HEADER)!!.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.DEFAULT_HEADER)!!.visibility = View.VISIBLE
            val searchEditText = requireView().findViewById<EditText>(ViewIds.SEARCH_EDIT_TEXT)!!
            searchEditText.text.clear()
            activity?.let { activity ->
                activity.hideKeyboardFromActivity()
            }
        }

        // Each text change is routed by currentTab. A non-empty query asks the presenter to search
        // GROUP chats on the groups tab or DIALOG chats on the contacts tab, with results arriving
        // through showChats. An empty query reloads the tab's full list directly. For example,
        // typing "a" then deleting it on the contacts tab first shows dialog matches for "a", then
        // all contacts again.
        requireView().findViewById<EditText>(ViewIds.SEARCH_EDIT_TEXT)!!.addTextChangedListener(
                SimpleTextWatcher({ query: String ->
                    when (currentTab) {
                        R.id.chat_list_button -> {
                            if (query.isNotEmpty()) {
                                presenter.searchChats(query, ChatType.GROUP)
                            } else {
                                adapter.setItems(presenter.loadUserChats())
                            }
                        }
                        R.id.contact_list_button -> {
                            if (query.isNotEmpty()) {
                                presenter.searchChats(query, ChatType.DIALOG)
                            } else {
                                adapter.setItems(presenter.loadContacts())
                            }
                        }
                    }
                })
        )
    }

    /**
     * Stores tabId before the context check, so currentTab changes even when no context is
     * attached and no list is loaded. Only the two known tab ids toggle the buttons' selected
     * state and reload the adapter; any other id leaves the UI unchanged.
     */
    private fun selectTab(tabId: Int) {
        this.currentTab = tabId
        if (context == null) return
        when (tabId) {
            R.id.chat_list_button -> {
                requireView().findViewById<Button>(ViewIds.B_CONTACTS)!!.isSelected = false
                requireView().findViewById<Button>(ViewIds.B_GROUPS)!!.isSelected = true
                adapter.setItems(presenter.loadUserChats())
            }
            R.id.contact_list_button -> {
                requireView().findViewById<Button>(ViewIds.B_CONTACTS)!!.isSelected = true
                requireView().findViewById<Button>(ViewIds.B_GROUPS)!!.isSelected = false
                adapter.setItems(presenter.loadContacts())
            }
        }
    }

    /**
     * Called through the presenter's view state with search results, replacing whatever the
     * adapter showed.
     */
    override fun showChats(chatList: List<ChatSearchResult>) {
        adapter.setItems(chatList)
    }

    /**
     * Looks up the tapped row's chat, logs the event, then opens a personal chat fragment built
     * for the action. Object and track pass their stored id along with the chatId, geolocation
     * point first attaches the current point to the chat, and the others pass only the chatId.
     * Nothing happens when the fragment has no arguments.
     */
    private fun openPersonalChat(position: Int) {
        if (arguments != null) {
            val chatDetails = adapter.getItem(position)
            Analytics.logEvent(Analytics.AnalyticsEvent.openPrivateChat)
            Logger.d("openPersonalChat: ${arguments!!.get("arg_action")}")
            when (ActionType.create(arguments!!.get("arg_action") as Int)) {
                ActionType.OBJECT -> {
                    mainActivity()?.openFragment(PersonalChatFragment.newTargetInstance(arguments!!.get(ChatFragment.objectIdArgKey()) as Int, chatDetails.chat.chatId), true)
                }
                ActionType.TRACK -> {
                    mainActivity()?.openFragment(PersonalChatFragment.newTrackInstance(arguments!!.get(ChatFragment.trackIdArgKey()) as Int, chatDetails.chat.chatId), true)
                }
                ActionType.BROADCAST_GEOLOCATION -> {
                    mainActivity()?.openFragment(PersonalChatFragment.newBroadcastInstance(chatDetails.chat.chatId), true)
                }
                ActionType.GEOLOCATION_POINT -> {
                    // attachGeolocationToChat does nothing if no point is available, but the
                    // geolocation chat is opened either way.
                    presenter.attachGeolocationToChat(chatDetails.chat.chatId)
                    mainActivity()?.openFragment(PersonalChatFragment.newGeolocationInstance(chatDetails.chat.chatId), true)
                }
                ActionType.FILE -> {
                    mainActivity()?.openFragment(PersonalChatFragment.newInstance(chatDetails.chat.chatId), true)
                }
            }
        }
    }

    /**
     * Same routing as openPersonalChat, but for group chats through the ChatGroupFragment
     * factories. Keep the two in step when an ActionType is added, since each when must cover
     * every action.
     */
    private fun openGroupChat(position: Int) {
        if (arguments != null) {
            val chatDetails = adapter.getItem(position)
            Analytics.logEvent(Analytics.AnalyticsEvent.openGroupChat)
            Logger.d("openGroupChat: ${arguments!!.get("arg_action")}")
            when (ActionType.create(arguments!!.get("arg_action") as Int)) {
                ActionType.OBJECT -> {
                    mainActivity()?.openFragment(ChatGroupFragment.newTargetInstance(arguments!!.get(ChatFragment.objectIdArgKey()) as Int, chatDetails.chat.chatId), true)
                }
                ActionType.TRACK -> {
                    mainActivity()?.openFragment(ChatGroupFragment.newTrackInstance(arguments!!.get(ChatFragment.trackIdArgKey()) as Int, chatDetails.chat.chatId), true)
                }
                ActionType.BROADCAST_GEOLOCATION -> {
                    mainActivity()?.openFragment(ChatGroupFragment.newBroadcastInstance(chatDetails.chat.chatId), true)
                }
                ActionType.GEOLOCATION_POINT -> {
                    presenter.attachGeolocationToChat(chatDetails.chat.chatId)
                    mainActivity()?.openFragment(ChatGroupFragment.newGeolocationInstance(chatDetails.chat.chatId), true)
                }
                ActionType.FILE -> {
                    mainActivity()?.openFragment(ChatGroupFragment.newInstance(chatDetails.chat.chatId), true)
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so reselecting here overrides its contacts default. getInt gives 0
     * if the key is absent, and selectTab matches 0 to no tab.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val currentTab = savedInstanceState.getInt("current_tab")
            selectTab(currentTab)
        }
    }

}
