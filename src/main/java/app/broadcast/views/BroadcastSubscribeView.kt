/*
 * A card for a broadcast that shows its time and a user avatar, and switches which buttons are
 * visible according to the broadcast's state. Callers fill it with bindUser, register handlers
 * through the three click setters, and drive visibility with setState. The subscribe handler also
 * changes button visibility itself before forwarding the click, so both paths act on the same
 * buttons.
 */
package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.analytics2.TimeFormatter
import app.binding.ActionCardBinding
import app.extensions.hide
import app.extensions.show
import app.image.ImageLoader

class BroadcastSubscribeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view and
     * every later call writes to them.
     */
    private val binding = ActionCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Formats timeStamp through TimeFormatter into the broadcast_info string and separately loads
     * the avatar for userId into the right image.
     */
    fun bindUser(userId: String, timeStamp: Long) {
        binding.bodyText.text = context.getString(
            R.string.broadcast_info,
            TimeFormatter.formatDateTime(timeStamp)
        )

        ImageLoader.loadUserAvatar(context, userId, binding.rightImage)
    }

    fun setCancelClickListener(clickListener: OnClickListener) {
        binding.cancelButton.setOnClickListener(clickListener)

    }

    fun setMapClickListener(clickListener: OnClickListener) {
        binding.imageView.setOnClickListener(clickListener)
    }

    /**
     * Each state selects which of the subscribe button, cancel button and end status is visible;
     * see setState.
     */
    enum class BroadcastState { ENDED, ACTIVE_OUTGOING, ACTIVE_INCOMING, PAUSED_INCOMING }

    /**
     * Only the two active states set the cancel caption. In PAUSED_INCOMING the cancel button
     * keeps whatever caption was last set, and that caption appears when a subscribe click shows
     * the button again.
     */
    fun setState(state: BroadcastState) {
        when (state) {
            BroadcastState.ACTIVE_OUTGOING -> {
                binding.cancelButton.text = context.getString(R.string.caption_end_broadcast)
                binding.subscribeButton.hide()
                binding.cancelButton.show()
                binding.broadcastEndStatus.hide()
            }

            BroadcastState.ACTIVE_INCOMING -> {
                binding.cancelButton.text = context.getString(R.string.caption_leave_broadcast)
                binding.subscribeButton.hide()
                binding.cancelButton.show()
                binding.broadcastEndStatus.hide()
            }

            BroadcastState.PAUSED_INCOMING -> {
                binding.subscribeButton.show()
                binding.cancelButton.hide()
                binding.broadcastEndStatus.hide()
            }

            BroadcastState.ENDED -> {
                binding.subscribeButton.hide()
                binding.cancelButton.hide()
                binding.broadcastEndStatus.show()
            }
        }
    }

    /**
     * Wraps the listener so that the subscribe button is hidden and the cancel button shown before
     * clickListener runs. The view passed on is the subscribe button, and the end status is left
     * unchanged.
     */
    fun setSubscribeClickListener(clickListener: OnClickListener) {
        binding.subscribeButton.setOnClickListener { view ->
            run {
                binding.subscribeButton.hide()
                binding.cancelButton.show()
                clickListener.onClick(view)
            }
        }
    }
}
