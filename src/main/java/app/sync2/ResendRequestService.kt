/*
 * Answers other devices' requests to resend target changes they did not receive. start pulls
 * request pages of ten, and each request is deduplicated through pendingRequests and matched to a
 * TARGET_CREATE or TARGET_EDIT entry in the local changelog. After the requester's key is
 * refreshed, the change is encrypted for that user and device and pushed back. A handled request
 * stays in pendingRequests and is removed only when encryption or the push fails, so a later pull
 * can retry it; scheduleDelayedStart arms one five-second timer that calls start.
 */
package app.sync2

import android.content.Context
import app.analytics2.Logger
import app.coordinator.CoordinatorMessageCipher
import app.crypto.PreKeyManager
import app.di.providers2.ApiRegistry
import app.di.providers2.ConnectionLifecycle
import app.factory.LayerChangelogLogger
import app.rx.extensions.addTo
import com.gardavio.artos.dradanix.model.dto.coordinator.action.ActionIdDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.ChangeResendResponseDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrChangeResendDto
import com.gardavio.artos.dradanix.model.dto.coordinator.layer.EncrMessageDto
import com.gardavio.artos.milchat.model.coordinator.CoordinatorTargetDto
import com.gardavio.artos.milchat.model.map.layer.changelog.LayerActionInfo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.whispersystems.util.crypto.TextSecurePreferences
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class ResendRequestService @Inject constructor(
    private val httpServices: ApiRegistry,
    private val context: Context,
    private val remoteLayerChangeLogService: LayerChangelogLogger,
    private val coordinatorEncryptingService: CoordinatorMessageCipher,
    private val userKeyService: PreKeyManager,
    private val disposableContainer: ConnectionLifecycle,
    @Named("COORDINATOR_SCHEDULER") private val coordinatorScheduler: Scheduler) {

    /**
     * Identity of one resend request; equality and hashing cover userId, deviceId and id, so a
     * request repeated across pages or pulls matches its earlier entry in pendingRequests.
     */
    class ResendRequestData(private val userId: String, private val deviceId: Long,
                            private val id: ActionIdDto<Long, Long>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResendRequestData) return false

            if (userId != other.userId) return false
            if (deviceId != other.deviceId) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int =
                31 * (31 * userId.hashCode() + deviceId.hashCode()) + id.hashCode()

        override fun toString(): String =
                "ResendRequestData(userId=$userId, deviceId=$deviceId, id=$id)"
    }

    companion object {
        private val TAG = ResendRequestService::class.java.simpleName
    }

    /**
     * Set only by scheduleDelayedStart and cleared by start, so it is non-null while a delayed
     * start is waiting.
     */
    private var timer: Timer? = null
    /**
     * Insertion-ordered set of requests already handled. A request is removed again when its
     * encryption or push fails, so a later pull retries it. Synchronized, since send callbacks
     * remove entries on other threads.
     */
    private val pendingRequests: MutableSet<ResendRequestData> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Init pull resend requests
     */
    fun start() {
        // Cancels a delayed start that is still waiting, so a direct call is not followed by a
        // second pull five seconds later; clearing the field lets scheduleDelayedStart arm a new
        // timer.
        timer?.cancel()
        timer = null

        // The pull starts at page 0 with 10 requests per page; later pages are chained from the
        // response handler.
        fetchResendRequestPage(0, 10)
    }

    /**
     * Schedule a start in 5 seconds, unless one is already scheduled.
     */
    fun scheduleDelayedStart() {
        // Calls made while a timer is waiting are ignored, so a burst of calls collapses into one
        // start.
        if (timer == null) {
            timer = Timer().apply {
                this.schedule(object : TimerTask() {
                    override fun run() {
                        start()
                    }
                }, 5000)
            }
        }
    }

    /**
     * Fetch and process resend requests
     */
    private fun fetchResendRequestPage(pageNumber: Int, pageSize: Int) {
        val disposable = httpServices.targetResend.getTargetChangeRequest(pageNumber, pageSize)
            .subscribeOn(coordinatorScheduler)
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    // Only HTTP 200 with a body is processed; any other response ends the paging
                    // without an error log.
                    if (it != null && it.code() == 200) {
                        val response = it.body()

                        if (response != null) {
                            Logger.d(
                                TAG,
                                "Pulled resend target change requests, size: ${response.content.size}"
                            )

                            processRequests(response.content)

                            /**
                             * Pulls one page of change requests. Recursively fetches the next page while there is one
                             */
                            if (response.hasNext) {
                                // The next page is requested only after the current one is
                                // handled, e.g. pages 0, 1 and 2 when hasNext is false on page 2.
                                fetchResendRequestPage(pageNumber + 1, pageSize)
                            }
                        }
                    }
                },
                {
                    // Errors are only logged; paging stops and no request from the failed page is
                    // marked.
                    Logger.e(TAG, "${it?.message}")
                }
            )

        disposable.addTo(disposableContainer.disposable)
    }

    private fun findTargetForChange(it: ChangeResendResponseDto): CoordinatorTargetDto? {
        val change = remoteLayerChangeLogService.findLayerChange(it.id.objectId, it.id.actionId)
        if (change != null) {
            // valueOf throws for an actionType that is not a LayerActionInfo name; a create sends
            // the stored target, an edit sends the pair's second element, and any other action
            // type yields null.
            return when (LayerActionInfo.valueOf(change.actionType)) {
                LayerActionInfo.TARGET_CREATE -> change.coordinatorTargetDto
                LayerActionInfo.TARGET_EDIT -> change.targetChange?.second
                else -> null
            }
        }

        // No changelog entry for the object and action id means there is nothing to resend.
        return null
    }

    private fun getDeviceId(): Long {
        return TextSecurePreferences.getRegistredDeviceId(context)
    }

    /**
     * Process requests to resend changes that not delivered.
     * Try fetch keys and resend encrypted changes.
     */
    private fun processRequests(data: List<ChangeResendResponseDto>) {
        for (it in data) {
            val change = ResendRequestData(it.userId, it.deviceId, it.id)
            // The contains-then-add check skips requests already in the set, whether in flight or
            // already answered; the entry is kept after a successful push.
            if (!pendingRequests.contains(change)) {
                pendingRequests.add(change)

                // When no target is found the request stays marked, so later pulls skip it too.
                val target = findTargetForChange(it)
                if (target != null) {
                    // Encryption and sending happen in the callback handed to refreshKey for the
                    // requester's user and device.
                    userKeyService.refreshKey(it.userId, it.deviceId) {
                        sendEncryptedChange(it, target)
                    }
                }
            }
        }
    }

    /**
     * Encrypt change for the requester's device and push it.
     */
    private fun sendEncryptedChange(it: ChangeResendResponseDto, change: CoordinatorTargetDto) {
        // Rebuilt with the same fields as in processRequests, so remove matches that entry.
        val request = ResendRequestData(it.userId, it.deviceId, it.id)
        // Nothing is sent when encryption returns null; the request can then be handled again.
        val encrMessage =
            coordinatorEncryptingService.encryptTargetMessage(change, it.userId, it.deviceId)
                ?: run {
                    pendingRequests.remove(request)
                    return
                }

        // Wraps the ciphertext with this device as sender and the requester as recipient, keeping
        // the request id and its original date.
        val changeResend = EncrChangeResendDto(
            it.id,
            EncrMessageDto(
                getDeviceId(),
                it.userId,
                it.deviceId,
                encrMessage.encrMessage,
                encrMessage.messageType,
                encrMessage.isCompressed
            ),
            it.date
        )

        val disposable = httpServices.targetResend.addChange(changeResend)
            .subscribeOn(coordinatorScheduler)
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    Logger.d(TAG, "Pushed updated target changes: ${it?.code()}")
                    // A null or non-2xx response frees the request, so a later pull retries it.
                    if (it?.isSuccessful != true) {
                        pendingRequests.remove(request)
                    }
                },
                {
                    Logger.e(TAG, "${it?.message}")
                    // A failed call frees the request the same way.
                    pendingRequests.remove(request)
                }
            )

        disposable.addTo(disposableContainer.disposable)
    }
}
