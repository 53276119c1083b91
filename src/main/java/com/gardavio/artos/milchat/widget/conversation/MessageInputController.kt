/*
 * Inflates the message input layout into a container, keeps a reference to its
 * MessageInputPanelView, and forwards submitted messages to the onMessageClicked callback.
 * attachTo must run first. Until then, and after detach clears the reference, every other method
 * does nothing because of the null-safe calls.
 */
package com.gardavio.artos.milchat.widget.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics2.MessageInputLayoutHelper
import app.extensions.hide
import app.extensions.show
import com.gardavio.artos.milchat.R

/**
 * Handles the logic of initializing the Message input.
 */
class MessageInputController(private val onMessageClicked: (String) -> Unit) {

    private var panel: MessageInputPanelView? = null

    fun attachTo(container: ViewGroup, fragment: Fragment) {
        // attachToRoot is false, so the view joins the container only at the end, after the panel
        // has been configured.
        val inputView = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.bottom_group_input_layout, container, false)

        panel = inputView.findViewById(R.id.message_input_view)
        val toolbar = inputView.findViewById<View>(R.id.conversation_toolbar_layout)
        // Throws if the layout has no view with the message input id, because of the non-null
        // assertion.
        MessageInputLayoutHelper.setup(fragment.requireActivity(), toolbar, panel!!)

        panel?.hide()
        panel?.apply {
            showAttachmentSelect()
            startRecording()
        }

        panel?.eventListener = object : MessageInputPanelView.MessageInputEventListener() {
            override fun onMessageSubmitted(message: String) {
                onMessageClicked(message)
            }
        }

        container.addView(inputView)
    }

    fun detach() {
        panel?.hide()
        panel = null
    }

    fun resetInputStyle() {
        panel?.hideInputBackground()
    }

    fun applyInputBackground() {
        panel?.showInputBackground()
    }

    fun hidePanel() {
        panel?.hide()
    }

    fun setMessage(message: String) {
        panel?.setMessage(message)
    }

    fun showPanel() {
        panel?.show()
    }
}
