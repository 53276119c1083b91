/*
 * A base Moxy fragment that implements ProgressMessageView. It shows a progress dialog and info
 * and error toasts, and it moves onboarding layout elements when the soft keyboard opens or
 * closes. Each view call first moves to the UI thread through the activity and does nothing when
 * there is no activity. Toasts are de-duplicated through lastMessage, which a Timer clears one
 * second after the latest distinct message.
 */
package app.presenter.base

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.ProgressBarBinding
import app.extensions.getOnboardingActivity
import app.extensions.createBoundDialog
import app.extensions.hide
import app.extensions.makeAlertToast
import app.extensions.makeToast
import app.extensions.show
import com.gardavio.artos.milchat.R
import moxy.MvpAppCompatFragment
import java.util.Timer
import java.util.TimerTask

abstract class MessageFragment : MvpAppCompatFragment(), ProgressMessageView {

    /**
     * Holds the dialog from the latest showProgress; hideProgress dismisses it and clears the
     * field.
     */
    private var progressDialog: Dialog? = null
    private var clearTimer: Timer? = null
    private val delayMillis = 1000L


    private val tag = MessageFragment::class.java.simpleName

    /**
     * Volatile because the Timer thread resets this value while the UI thread reads and writes it.
     */
    @Volatile
    private var lastMessage = ""


    override fun showProgress() {
        val activity = getOnboardingActivity()
        activity?.runOnUiThread {
            showProgressOnUi(this)
        }
    }

    override fun hideProgress() {
        val activity = getOnboardingActivity()
        activity?.runOnUiThread {
            hideProgressOnUi(this)
        }
    }

    override fun showMessage(message: String) {
        activity?.runOnUiThread {
            showMessageOnUi(this, message)
        }
    }

    override fun showError(message: String) {
        activity?.runOnUiThread {
            showErrorOnUi(this, message)
        }
    }


    private fun showProgressOnUi(fragment: Fragment) {
        val binding = ProgressBarBinding.inflate(fragment.layoutInflater)
        fragment.activity?.let { activity ->
            activity.createBoundDialog(binding)?.let { dialog ->
                progressDialog = dialog
                binding.progressBar.indeterminateDrawable.setColorFilter(
                    fragment.resources.getColor(R.color.white),
                    PorterDuff.Mode.MULTIPLY
                )
                dialog.show()
            }
        }
    }


    private fun showMessageOnUi(fragment: Fragment, message: String) {
        val toast = fragment.context?.makeToast(message)
        updateMessage(message, toast)
    }


    private fun showErrorOnUi(fragment: Fragment, message: String) {
        val toast = fragment.context?.makeAlertToast(message)
        updateMessage(message, toast)
    }

    private fun updateMessage(message: String, toast: Toast?) {
        // A message equal to the last one shown is dropped until the timer clears it. Calling
        // showMessage("x") twice within a second gives one toast, and a third call after the reset
        // gives another. A repeated message does not restart the timer.
        if (lastMessage != message) {
            lastMessage = message
            toast?.show()
            scheduleClear()
        }
    }


    private fun scheduleClear() {
        // Only the newest timer may clear lastMessage. Cancelling the previous one keeps an older
        // schedule from wiping a newer message early.
        clearTimer?.cancel()
        val timer = Timer()
        clearTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                lastMessage = ""
                timer.cancel()
            }
        }, delayMillis)
    }


    private fun hideProgressOnUi(fragment: Fragment) {
        // A second call without a new showProgress does nothing, because the field is already
        // null.
        progressDialog?.dismiss()
        progressDialog = null
    }


    fun observeKeyboard(view: View, keyboardMessage: Int) {
        // The listener runs on every layout pass of the view tree, and each call to this method
        // adds another listener.
        view.viewTreeObserver?.addOnGlobalLayoutListener {
            adjustLayoutForKeyboard(view, this, keyboardMessage)
        }
    }

    private fun adjustLayoutForKeyboard(rootView: View, fragment: Fragment, keyboardMessage: Int) {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        // This is the height hidden below the visible window frame. With a 2000 px root and a
        // visible bottom at 1200, keypadHeight is 800, which is above 300, so the keyboard branch
        // runs.
        val keypadHeight = screenHeight - r.bottom
        // The keyboard counts as open when it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15) {
            fragment.getOnboardingActivity()?.findViewById<View>(R.id.navigation_container_view)
                ?.hide()
            fragment.getOnboardingActivity()?.findViewById<TextView>(R.id.keyboard_message)
                ?.apply {
                    show()
                    setText(keyboardMessage)
                }
            rootView.findViewById<View>(R.id.auth_button_content)
                ?.hide()
            // Pins the phone setup holder to the parent's top while the keyboard is open. Passing
            // 0 in the other branch removes that rule.
            rootView.findViewById<View>(R.id.phone_setup_holder)
                ?.layoutParams
                .let { it as? RelativeLayout.LayoutParams }
                ?.apply { addRule(RelativeLayout.ALIGN_PARENT_TOP) }
        } else {
            fragment.getOnboardingActivity()?.findViewById<View>(R.id.navigation_container_view)
                ?.show()
            fragment.getOnboardingActivity()?.findViewById<TextView>(R.id.keyboard_message)
                ?.hide()
            rootView.findViewById<View>(R.id.auth_button_content)
                ?.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.phone_setup_holder)
                ?.layoutParams
                .let { it as? RelativeLayout.LayoutParams }
                ?.apply { addRule(RelativeLayout.ALIGN_PARENT_TOP, 0) }
        }
    }

}
