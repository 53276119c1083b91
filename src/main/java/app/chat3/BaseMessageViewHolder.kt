/*
 * Abstract chat-message row holder: subclasses supply the three bind hooks that the attach, detach
 * and recycle callbacks forward to. The base class looks up the optional date and timestamp
 * TextViews lazily and shows dates through TimeFormatter.
 */
package app.chat3

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.analytics2.TimeFormatter

import com.gardavio.artos.milchat.R

abstract class BaseMessageViewHolder(val context: Context, view: View):
	RecyclerView.ViewHolder(view) {

	protected var cachedDate: String? = null
	private val dateView by lazy {
		itemView.findViewById<TextView>(R.id.message_date)
	}
	abstract fun bindItem()

	private val timeView by lazy {
		itemView.findViewById<TextView>(R.id.timestamp_text)
	}

	/**
	 * Returns the shown text, which is already formatted; if the layout has no date view, the null
	 * text becomes the string "null".
	 */
	val date: String
		get() = dateView?.text.toString()

	fun setDate(date: String) {
			dateView?.text = TimeFormatter.formatDateString(date)
	}

	fun setDateVisibility(visibility: Int) {
		dateView?.visibility = visibility
	}

	fun setTimeVisibility(visibility: Int) {
		timeView?.visibility = visibility
	}

	abstract fun bindExtras()
	abstract fun bindSelection()

	/** MessageAdapter's view lifecycle: a recycled row lets go of what its attachment holds. */
	fun onViewAttached() = bindItem()

	fun onViewDetached() = bindSelection()

	fun onViewRecycled() = bindExtras()
}
