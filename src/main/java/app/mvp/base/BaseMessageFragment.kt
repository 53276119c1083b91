/*
 * Base Moxy fragment that shows toast messages on the UI thread and skips any message equal to the
 * last one shown until a timer clears it. Each show entry point posts to the activity's UI thread
 * and builds a toast in its own style. It then hands the toast to showMessage, which does the
 * duplicate check and restarts the five-second timer. The fragment also hides the keyboard on
 * pause, tells the main activity on resume, and applies theme attributes to its root view.
 */
package app.mvp.base

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.gardavio.artos.milchat.R
import app.extensions.mainActivity
import app.extensions.hideKeyboardFromActivity
import app.extensions.makeAlertToast
import app.extensions.makeStyledToast
import app.extensions.makeToast
import app.extensions.showToast
import moxy.MvpAppCompatFragment
import java.util.Timer
import java.util.TimerTask

abstract class BaseMessageFragment : MvpAppCompatFragment(), MessageView {
    private val hideDelayMs: Long = 5000
    private var hideTimer: Timer? = null
    @Volatile
    private var lastMessage: String = ""
    private val backgroundValue = TypedValue()
    protected val colorValue = TypedValue()
    private val tintValue = TypedValue()
    private var useBackground: Boolean = true

    /**
     * Example: showErrorMessage("A") then showToastMessage("A") within 5 s shows only the first
     * toast. A null toast still records the message and starts the timer.
     */
    fun showMessage(message: String, toast: Toast?) {
        if (lastMessage != message) {
            lastMessage = message
            toast?.show()
            scheduleHide()
        }
    }

    // Сбрасывает последнее сообщение через hideDelayMs, чтобы его снова можно было показать
    private fun scheduleHide() {
        // Cancelling the old timer first restarts the five-second window for each new message.
        hideTimer?.cancel()
        hideTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    lastMessage = ""
                    hideTimer?.cancel()
                }
            }, hideDelayMs)
        }
    }

    override fun showMessageRes(res: Int) {
        // Without a context the text is empty, which equals lastMessage's starting and cleared
        // value, so showMessage does not show it.
        val message = context?.getString(res) ?: ""
        showToastMessage(message)
    }

    override fun showInfoMessage(message: String) {
        activity?.runOnUiThread {
            showMessage(message, context?.makeStyledToast(message))
        }
    }

    /**
     * Same duplicate check as showMessage, but shows through the activity's showToast instead of a
     * built Toast.
     */
    override fun showNewMessageAlert(message: String) {
        activity?.runOnUiThread {
            if (lastMessage != message) {
                lastMessage = message
                activity?.showToast(lastMessage, 0)
                scheduleHide()
            }
        }
    }

    override fun showErrorMessage(message: String) {
        activity?.runOnUiThread {
            showMessage(message, context?.makeToast(message))
        }
    }

    override fun showToastMessage(message: String) {
        activity?.runOnUiThread {
            showMessage(message, context?.makeAlertToast(message))
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.hideKeyboardFromActivity()
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = mainActivity()
        mainActivity?.onFragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // colorValue is protected so subclasses can read the panel_background value resolved here,
        // after super.onViewCreated.
        context?.theme?.resolveAttribute(R.attr.colorOnPrimary, tintValue, true)
        context?.theme?.resolveAttribute(R.attr.panel_background, colorValue, true)
        if (useBackground) {
            context?.theme?.resolveAttribute(R.attr.screen_background, backgroundValue, true)
            view.setBackgroundResource(backgroundValue.resourceId)
        }
    }
}
