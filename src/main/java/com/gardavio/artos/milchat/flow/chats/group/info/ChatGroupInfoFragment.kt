/*
 * Renders the group info screen and forwards the user's edits to ChatGroupInfoPresenter, which
 * Moxy injects into the presenter field. onCreateView inflates the binding. onViewCreated
 * initializes the presenter from the arguments and wires the one-time row, switch and save
 * listeners. Each onResume refills counts, texts, avatar and pin state, adds the text watchers and
 * applies owner or role mode, and onPause removes those watchers. Watchers reveal the cover view
 * when the title or description differs from the stored value, and tapping the cover saves both;
 * TrackLoadView callbacks are posted to the UI thread.
 */
package com.gardavio.artos.milchat.flow.chats.group.info

import app.analytics2.Analytics
import app.analytics2.Analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.mvp.base.BaseMessageFragment
import com.gardavio.artos.milchat.R
import com.gardavio.artos.milchat.flow.activity.avatar.AvatarGalleryActivity
import com.gardavio.artos.milchat.flow.chats.group.info.member.add.GroupAddMemberFragment
import com.gardavio.artos.milchat.flow.chats.group.info.member.edit.GroupEditMemberFragment
import com.gardavio.artos.milchat.model.contact.GroupMemberType
import app.config.DefaultChatConstants
import app.binding.GroupInfoBinding
import app.dialog.DialogFactory
import app.extensions.createTitledInfoDialog
import app.extensions.mainActivity
import app.extensions.hideKeyboardFromActivity
import app.extensions.openLocationSettings
import app.image.ImageLoader
import app.input.SimpleTextWatcher
import moxy.presenter.InjectPresenter
import app.view.playback.TrackLoadView

class ChatGroupInfoFragment : BaseMessageFragment(), TrackLoadView {
    @InjectPresenter
    lateinit var presenter: ChatGroupInfoPresenter

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! access here throws
     * if it runs outside that window.
     */
    private var binding: GroupInfoBinding? = null
    /**
     * Kept so onPause can remove exactly the listeners onResume added; without that removal each
     * resume would stack another watcher on the same field.
     */
    private var nameWatcher: SimpleTextWatcher? = null
    private var emailWatcher: SimpleTextWatcher? = null
    /**
     * Created on first use because requireContext throws before the fragment is attached.
     */
    private val dialogHelper: DialogFactory by lazy { DialogFactory(requireContext()) }

    /**
     * The flag goes to AvatarGalleryActivity together with the chat id from presenter.getDuration;
     * updateRoleActions passes true only for role state 0.
     */
    private fun openAvatarGallery(boolean: Boolean) {
        context?.let {
            it.startActivity(AvatarGalleryActivity.createIntent(context, presenter.getDuration(), boolean))
        }
    }

    /**
     * A non-zero count shows the admins row with its text and an edit link; zero shows only the
     * add-admin button. onResume passes 1 + presenter.getAdminCount(), so with no authority-1
     * members this receives 1, not 0.
     */
    private fun updateAdminCount(count: Int) {
        if (count != 0) {
            binding!!.infoItem.adminsLayout.visibility = View.VISIBLE
            binding!!.infoItem.addAdminButton.visibility = View.GONE
            binding!!.infoItem.adminsCountText.text = getString(R.string.admins_info, count)
            binding!!.infoItem.adminsLayout.setOnClickListener { openEditMemberScreen(GroupMemberType.ADMIN) }
        } else {
            binding!!.infoItem.adminsLayout.visibility = View.GONE
            binding!!.infoItem.addAdminButton.visibility = View.VISIBLE
            binding!!.infoItem.addAdminButton.setOnClickListener { openAddMemberScreen(GroupMemberType.ADMIN) }
        }
    }

    /**
     * Interprets presenter.getRoleState(). 0 keeps title and description editable and opens the
     * gallery with true. 1 locks the fields. 2 locks them and again shows row3 over row2. Any
     * other value sets no thumbnail listener.
     */
    private fun updateRoleActions(state: Int) {
        when (state) {
            0 -> {
                binding!!.thumbnail.setOnClickListener {
                    openAvatarGallery(true)
                }
            }
            1 -> {
                lockInfoFields()
                binding!!.thumbnail.setOnClickListener {
                    openAvatarGallery(false)
                }
            }
            2 -> {
                lockInfoFields()
                binding!!.row3.visibility = View.VISIBLE
                binding!!.row2.visibility = View.GONE
                binding!!.thumbnail.setOnClickListener {
                    openAvatarGallery(false)
                }
            }
        }
    }

    /**
     * Same toggle as updateAdminCount, but onResume passes the raw authority-2 count, so zero
     * members shows the add-member button.
     */
    private fun updateMemberCount(count: Int) {
        if (count != 0) {
            binding!!.infoItem.membersLayout.visibility = View.VISIBLE
            binding!!.infoItem.addMemberButton.visibility = View.GONE
            binding!!.infoItem.membersCountText.text = getString(R.string.subscribers_info, count)
            binding!!.infoItem.membersLayout.setOnClickListener { openEditMemberScreen(GroupMemberType.MEMBER) }
        } else {
            binding!!.infoItem.membersLayout.visibility = View.GONE
            binding!!.infoItem.addMemberButton.visibility = View.VISIBLE
            binding!!.infoItem.addMemberButton.setOnClickListener { openAddMemberScreen(GroupMemberType.MEMBER) }
        }
    }

    /**
     * Both member screens are opened through openLocationSettings with the presenter's position,
     * not the chat id, plus the member type.
     */
    private fun openAddMemberScreen(type: GroupMemberType) {
        mainActivity()?.let {
            it.openLocationSettings(GroupAddMemberFragment.newInstance(presenter.getPosition(), type))
        }
    }

    private fun openEditMemberScreen(type: GroupMemberType) {
        mainActivity()?.let {
            it.openLocationSettings(GroupEditMemberFragment.newInstance(presenter.getPosition(), type))
        }
    }

    /**
     * Clearing keyListener stops typing, and the focus flags keep both fields from taking focus or
     * raising the keyboard; it also swaps the row2 (delete) action for row3 (leave).
     */
    private fun lockInfoFields() {
        binding!!.emailInput.keyListener = null
        binding!!.emailInput.isFocusable = false
        binding!!.emailInput.isClickable = false
        binding!!.nameInput.isClickable = false
        binding!!.emailInput.isFocusableInTouchMode = false
        binding!!.nameInput.isFocusable = false
        binding!!.nameInput.isFocusableInTouchMode = false
        binding!!.nameInput.keyListener = null
        binding!!.row3.visibility = View.VISIBLE
        binding!!.row2.visibility = View.GONE
    }


    /**
     * In owner mode it shows the delete row, locks the fields, replaces any gallery listener with
     * an empty one and hides both add buttons. onResume calls it last so those hidden buttons win
     * over updateAdminCount and updateMemberCount. Otherwise it shows the leave row and lets
     * updateRoleActions set editability and thumbnail behaviour.
     */
    fun setEditMode(ownerMode: Boolean) {
        if (ownerMode) {
            binding!!.row2.visibility = View.VISIBLE
            binding!!.row3.visibility = View.GONE
            binding!!.emailInput.keyListener = null
            binding!!.emailInput.isFocusable = false
            binding!!.emailInput.isClickable = false
            binding!!.nameInput.isClickable = false
            binding!!.emailInput.isFocusableInTouchMode = false
            binding!!.nameInput.isFocusable = false
            binding!!.nameInput.isFocusableInTouchMode = false
            binding!!.nameInput.keyListener = null

            binding!!.thumbnail.setOnClickListener { }
            binding!!.infoItem.addMemberButton.visibility = View.GONE
            binding!!.infoItem.addAdminButton.visibility = View.GONE

        } else {
            binding!!.row3.visibility = View.VISIBLE
            binding!!.row2.visibility = View.GONE
            updateRoleActions(presenter.getRoleState())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = GroupInfoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy can be collected while the fragment
        // instance lives on.
        binding = null
    }

    /**
     * Posted to the UI thread so it works from whichever thread calls it; nothing is shown without
     * an activity or context.
     */
    override fun onFailed(message: String) {
        activity?.runOnUiThread {
            context?.let {
                it.createTitledInfoDialog(message)?.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Worked example: 2 admins and 5 members give admins 3 and a total of 8.
        val admins = 1 + presenter.getAdminCount()
        val members = presenter.getMemberCount()
        updateAdminCount(admins)
        updateMemberCount(members)

        binding!!.infoItem.totalCountText.text = getString(R.string.members_info, admins + members)

        // emailInput holds the group title and nameInput the description, both reloaded from the
        // presenter on every resume.
        binding!!.emailInput.setText(presenter.getTitle())
        binding!!.nameInput.setText(presenter.getDescription())

        // Runs on each change and shows the cover once the text differs from the stored
        // description; typing the original text back does not hide it again.
        nameWatcher = SimpleTextWatcher({
            if (it != presenter.getDescription()) {
                binding!!.cover.visibility = View.VISIBLE
            }
        }).also { binding!!.nameInput.addTextChangedListener(it) }

        emailWatcher = SimpleTextWatcher({
            if (it != presenter.getTitle()) {
                binding!!.cover.visibility = View.VISIBLE
            }
        }).also { binding!!.emailInput.addTextChangedListener(it) }

        // Reloads the avatar by chat id on every resume.
        ImageLoader.loadGroupAvatarForced(
                context, presenter.getDuration(), binding!!.thumbnail, R.drawable.ic_group_avatar_bkg)

        // The state is set before the listener is attached, so restoring it neither logs an event
        // nor calls setPinned.
        binding!!.syncSwitch.isChecked = presenter.isPinned()
        binding!!.syncSwitch.setOnCheckedChangeListener { _, isChecked ->
            Analytics.logEvent(if (isChecked)
                AnalyticsEvent.pinChat else AnalyticsEvent.unpinChat)
            presenter.setPinned(isChecked)
        }
        setEditMode(presenter.isOwner())
    }

    /**
     * binding?. tolerates a pause that arrives after the view is gone.
     */
    override fun onPause() {
        super.onPause()
        nameWatcher?.let { binding?.nameInput?.removeTextChangedListener(it) }
        emailWatcher?.let { binding?.emailInput?.removeTextChangedListener(it) }
        nameWatcher = null
        emailWatcher = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.logScreenView(it, "Chats (Group info)") }

        arguments?.let {
            // The int stored under chatIdKey is used as the chat's position, with -1 if absent;
            // without arguments initialize never runs and the presenter keeps position -1.
            presenter.initialize(it.getInt(DefaultChatConstants.instance.chatIdKey, -1))
        }

        // Keeps the parent from stealing touches while the description field is being scrolled
        binding!!.nameInput.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true);
            // Releasing on ACTION_UP lets the parent intercept later gestures again.
            if (event?.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the field handle the touch itself, so its own scrolling and
            // cursor placement still work.
            false
        }

        // Acts as the back button.
        binding!!.avatar.setOnClickListener { activity?.onBackPressed() }
        // Saves both fields at once; the presenter skips unchanged values and reports invalid ones
        // through onFailed, while the cover is hidden whatever the outcome.
        binding!!.cover.setOnClickListener {
            Analytics.logEvent(AnalyticsEvent.changeGroupInfo)
            presenter.saveTitle(binding!!.emailInput.text.toString())
            presenter.saveDescription(binding!!.nameInput.text.toString())
            binding!!.cover.visibility = View.GONE
            activity?.hideKeyboardFromActivity()
            binding!!.emailInput.clearFocus()
            binding!!.nameInput.clearFocus()
        }
        // Clearing history happens only after the prompt dialog confirms.
        binding!!.row1.setOnClickListener {
            dialogHelper.createPromptDialog {
                Analytics.logEvent(AnalyticsEvent.clearGroupChat)
                presenter.clearHistory()
            }.show()
        }
        // row2 (owner mode) and row3 (other roles) both end in presenter.deleteGroup, which leaves
        // or deletes according to the presenter's owner flag.
        binding!!.row2.setOnClickListener {
            dialogHelper.createDeleteDialog {
                Analytics.logEvent(AnalyticsEvent.deleteGroupChat)
                presenter.deleteGroup() }.show()
        }
        binding!!.row3.setOnClickListener {
            dialogHelper.createSaveDialog {
                Analytics.logEvent(AnalyticsEvent.leaveGroupChat)
                presenter.deleteGroup()
            }.show()
        }
        binding!!.avatar.setOnClickListener { activity?.onBackPressed() }
        // Same order as the pin switch: state first, then the listener, so restoring the state
        // does not call setNotificationEnabled.
        binding!!.notifySwitch.isChecked = presenter.isNotificationEnabled()
        binding!!.notifySwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setNotificationEnabled(isChecked)
        }
    }

    /**
     * Called by deleteGroup; it returns to the chat list rather than showing a spinner.
     */
    override fun showLoading() {
        activity?.runOnUiThread {
            mainActivity()?.returnToChatList()
        }
    }

    /**
     * duration is the chat id passed by presenter.showContent, used to reload the avatar after a
     * group change.
     */
    override fun showTrackId(duration: Long) {
        activity?.runOnUiThread {
            ImageLoader.loadGroupAvatarForced(activity, duration, binding!!.thumbnail, R.drawable.ic_group_avatar_bkg)
        }
    }
}
