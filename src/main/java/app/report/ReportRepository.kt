/*
 * Stores pending delivered-message IDs per user ID, for DeliveredMessageReporter to reload, delete
 * or save back.
 */
package app.report

interface ReportRepository {
    fun getPendingMessages(uid: String): List<String>
    fun deleteMessages(uid: String, messages: Set<String>)
    fun addPendingMessage(userUid: String, messageId: String)
    fun saveMessages(uid: String, messages: Set<String>)
}
