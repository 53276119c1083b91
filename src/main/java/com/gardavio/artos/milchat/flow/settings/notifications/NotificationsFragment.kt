/*
 * Lets the user pick a notification sound and shows the chosen sound's title. When the view is
 * created, it reads the saved ringtone URI string from the presenter and turns it into a title
 * through RingtoneManager. Tapping tvDesignCard launches the system ringtone picker.
 * onActivityResult matches the answer by the same request code, saves the picked URI through the
 * presenter and refreshes the label. The saved value is a URI string, and an empty string stands
 * for no choice.
 */
package com.gardavio.artos.milchat.flow.settings.notifications

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.Analytics
import app.binding.ListItemBinding
import app.config.DefaultChatConstants
import app.extensions.makeAlertToast
import app.mvp.base.BaseMessageFragment
import app.mvp.message.AppView
import com.gardavio.artos.milchat.R
import moxy.presenter.InjectPresenter

class NotificationsFragment : BaseMessageFragment(), AppView {

    private var binding: ListItemBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, because
     * binding is null outside that window.
     */
    private val requireBinding: ListItemBinding get() = checkNotNull(binding)

    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    override fun showToastMessage(message: String) {
        // When context is null, the toast argument passed to showMessage is null too.
        showMessage(message, context?.makeAlertToast(message))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result carrying data and the request code used in openRingtonePicker
        // is handled. A cancelled picker leaves both the saved tone and the label unchanged.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == DefaultChatConstants.instance.locationType && data != null) {
            val uri: Uri? = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            // The picker returns a null URI when the user selects the silent entry, which is
            // handled by the else branch.
            if (uri != null) {
                val savedToneString = uri.toString()
                presenter.saveRingtone(savedToneString)

                val ringtone = RingtoneManager.getRingtone(context, uri)
                // If the URI cannot be resolved to a ringtone, the new URI is still saved but the
                // label keeps its previous text.
                if (ringtone != null) binding?.tvTextView?.text = ringtone.getTitle(context)
            } else {
                // Saving an empty string clears the choice, because getSavedRingtone maps an empty
                // value to null; on the next visit the label keeps its layout text instead of the
                // none string.
                presenter.saveRingtone("")
                binding?.tvTextView?.text = getString(R.string.none)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListItemBinding.inflate(inflater, container!!, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Once binding is null, any later requireBinding access fails fast, while the binding?.
        // calls in onActivityResult quietly skip the label.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.also { Analytics.instance.logScreenView(it, "Settings (Notification)") }

        // The aivaIcon view acts as this screen's back button.
        requireBinding.aivaIcon.setOnClickListener(::handleBackClick)

        // If nothing is saved, or the saved URI no longer resolves to a ringtone, tvTextView keeps
        // its layout text.
        val saved = presenter.getSavedRingtone()
        if (saved != null) {
            val ringtone = RingtoneManager.getRingtone(context, Uri.parse(saved))
            if (ringtone != null) requireBinding.tvTextView.text = ringtone.getTitle(context)
        }

        requireBinding.tvDesignCard.setOnClickListener(::openRingtonePicker)
    }

    private fun handleBackClick(view: View?) {
        activity?.onBackPressed()
    }

    private fun openRingtonePicker(v: View) {
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            // Notification and alarm sounds
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION or RingtoneManager.TYPE_ALARM)
            // The picker title is a fixed English string rather than a string resource.
            putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone")
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            // The picker's default entry plays the system default notification sound.
            putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            // No existing URI is passed, so the picker opens without the saved tone preselected.
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, null as Parcelable?)
        }
        // This request code must match the check in onActivityResult, otherwise the picked tone is
        // ignored.
        startActivityForResult(intent, DefaultChatConstants.instance.locationType)
    }

    companion object {
        fun create(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
