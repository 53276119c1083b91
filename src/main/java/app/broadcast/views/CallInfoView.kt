package app.broadcast.views

import com.gardavio.artos.milchat.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.CallInfoBinding
import com.gardavio.artos.milchat.model.chat.call.CallInfo

/**
 * A custom view that displays call information.
 *
 * ## Display Components:
 * - **Call Direction Icon**: Visual indicator for call direction and outcome
 * - **Title**: Localized call outcome (answered, declined, missed)
 * - **Subtitle**: Localized call direction (outgoing, incoming)
 *
 * ## Supported Call Types:
 * - **Outgoing Calls**
 * - **Incoming Calls**
 *
 * ## Supported Call Actions:
 * - **Answered**
 * - **Declined**
 * - **Missed**
 */
class CallInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = CallInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Configures the view to display the specified call information.
     *
     * The call type and action determine the icon, title and subtitle.
     * Unknown types or actions leave the view unchanged.
     *
     * @param callInfo The CallInfo object containing the call type and action
     */
    fun setCallInfo(callInfo: CallInfo) {
        // Type and action are stored as Int ordinals and compared against the enums. Reordering
        // the enum constants would change how stored values are read. If the type is neither
        // outgoing nor incoming, nothing is changed. A known type with an unknown action sets only
        // the subtitle.
        if (callInfo.type == CallInfo.Type.OUTGOING.ordinal) {
            binding.itemDim.text = context.getString(R.string.outgoing)
            if (callInfo.action == CallInfo.Action.DECLINED.ordinal) {
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_out_2)
                binding.itemText.text = context.getString(R.string.declined)
            } else if (callInfo.action == CallInfo.Action.MISSED.ordinal) {
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_out)
                binding.itemText.text = context.getString(R.string.missed)
            } else if (callInfo.action == CallInfo.Action.ANSWERED.ordinal) {
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_out_3)
                binding.itemText.text = context.getString(R.string.answered)
            }
        } else if (callInfo.type == CallInfo.Type.INCOMING.ordinal) {
            binding.itemDim.text = context.getString(R.string.incoming)
            if (callInfo.action == CallInfo.Action.DECLINED.ordinal) {
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_in_2)
                binding.itemText.text = context.getString(R.string.declined)
            } else if (callInfo.action == CallInfo.Action.MISSED.ordinal) {
                // Missed calls use the same icon for both incoming and outgoing calls.
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_out)
                binding.itemText.text = context.getString(R.string.missed)
            } else if (callInfo.action == CallInfo.Action.ANSWERED.ordinal) {
                binding.actionIcon.setImageResource(R.drawable.ic_avatar_call_in_3)
                binding.itemText.text = context.getString(R.string.answered)
            }
        }
    }
}
