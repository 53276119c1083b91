/*
 * A MessageListener row that reports its row id and hides its menu.
 */
package groupmember

import app.mvp.base.MessageListener

interface GroupMemberItemView : MessageListener {
    fun getMemberRowId(): Long
    fun hideItemMenu()
}
