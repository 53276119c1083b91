/*
 * Click handler that shows or hides a panel and swaps the arrow icon to match, animating the
 * layout change inside the optional container.
 */
package app.listener

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import com.gardavio.artos.milchat.R

class PanelToggleListener(
    private val panel: View,
    private val switchIcon: ImageView,
    private var panelVisible: Boolean,
    private val container: ConstraintLayout?
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The transition has to begin before the visibility changes so that the container animates
        // them; with a null container the panel switches instantly.
        container?.apply { TransitionManager.beginDelayedTransition(this) }
        if (panelVisible) {
            panel.visibility = View.GONE
            switchIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
        } else {
            panel.visibility = View.VISIBLE
            switchIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
        }
        panelVisible = !panelVisible
    }

}
