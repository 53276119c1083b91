/*
 * Remembers which resend requests have already been seen, keeping private and group requests
 * apart. A caller checks a request with an is-recorded method and stores it with a record method.
 * Requests are compared by a key made of their fields joined with colons. The keys live in memory
 * in concurrent sets, and nothing in this class ever removes them.
 */
package app.chat.message

import com.google.common.collect.Sets
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendGroupMessageRequest
import com.gardavio.artos.dradanix.model.dto.message.event.resend.ResendPrivateMessageRequest

class ResendTracker {

    private val privateRequestKeys = Sets.newConcurrentHashSet<String>()
    private val groupRequestKeys = Sets.newConcurrentHashSet<String>()

    /**
     * The group key puts groupId in front of the private key's fields. For example, group 7,
     * message m1, user u, device 2 and registration device 3 give "7:m1:u:2:3".
     */
    private fun groupRequestKey(message: ResendGroupMessageRequest) = with(message) {
        "$groupId:$messageId:$userId:$deviceId:$registrationDeviceId"
    }

    private fun privateRequestKey(message: ResendPrivateMessageRequest) = with(message) {
        "$messageId:$userId:$deviceId:$registrationDeviceId"
    }

    fun isGroupResendRecorded(event: ResendGroupMessageRequest): Boolean {
        return groupRequestKey(event) in groupRequestKeys
    }

    fun isPrivateResendRecorded(event: ResendPrivateMessageRequest): Boolean {
        return privateRequestKey(event) in privateRequestKeys
    }

    fun recordGroupResend(event: ResendGroupMessageRequest) {
        groupRequestKeys.add(groupRequestKey(event))
    }

    fun recordPrivateResend(event: ResendPrivateMessageRequest) {
        privateRequestKeys.add(privateRequestKey(event))
    }

    companion object {
        private val TAG = ResendTracker::class.java.simpleName
    }
}
