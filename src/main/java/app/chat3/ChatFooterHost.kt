/*
 * Lets callers reach, show, query and collapse a host's chat footer.
 */
package app.chat3

import com.gardavio.artos.milchat.widget.ChatFooterView

interface ChatFooterHost {
	fun showFooter()
	val footerView: ChatFooterView?
	val isFooterExpanded: Boolean
	fun collapseFooter()
}
