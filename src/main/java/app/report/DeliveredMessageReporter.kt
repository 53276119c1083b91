/*
 * Collects IDs of delivered messages and stores each one under the current user's ID through
 * ReportRepository. It sends them to the server as one batch when the batch size is reached, or
 * five seconds after the latest report. A 200 reply deletes the sent IDs from the repository. Any
 * other reply, or an error, saves them back, and the next flush reloads them. The in-memory set
 * and the batch size are shared by callers and the timer thread, and they change under the
 * instance's monitor.
 */
package app.report

import android.content.Context
import app.analytics2.Logger
import app.di.providers2.ApiRegistry
import app.injection.ThreadPools
import com.gardavio.artos.dradanix.model.dto.message.DeliveredMessagesDTO
import com.gardavio.artos.milchat.data.repository.user.CurrentUserHolder
import com.gardavio.artos.milchat.model.SuccessHandler
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.util.crypto.TextSecurePreferences
import retrofit2.Response

@Singleton
class DeliveredMessageReporter @Inject constructor(
    private val context: Context,
    private val httpServices: ApiRegistry,
    private val userRepository: CurrentUserHolder,
    private val reportRepository: ReportRepository,
    private val poolThreads: ThreadPools,
) {
    /**
     * Holds at most one delayed flush, because each report cancels the previous timer and starts a
     * new one.
     */
    private var flushTimer: Timer? = null

    /**
     * Flush replaces this set instead of clearing it, so the set passed to the network call is
     * never changed afterwards.
     */
    @Volatile
    private var pendingMessages = HashSet<String>()

    @Volatile
    private var batchSize = maxBatchSize

    /**
     * Storing the ID as well as buffering it lets a later flush pick it up again if this batch is
     * never sent.
     */
    private fun queueMessage(uid: String) {
        synchronized(this) {
            pendingMessages.add(uid)
            reportRepository.addPendingMessage(
                userRepository.getState().getId(),
                uid
            )
        }
    }

    /**
     * Only stores the IDs; they return to memory when the next flush reloads the repository.
     */
    private fun requeueMessages(uid: String, messages: HashSet<String>) {
        synchronized(this) {
            reportRepository.saveMessages(uid, messages)
        }
    }

    private fun handleSendResponse(
        uid: String,
        messages: HashSet<String>,
        successHandler: SuccessHandler?,
        response: Response<*>,
    ) {
        Logger.e(TAG, "sendReportAllDeliveredMessage(): " + response.code())

        // Only 200 counts as delivered, so any other code, including other 2xx codes, keeps the
        // IDs for a retry.
        if (response.code() == 200) {
            reportRepository.deleteMessages(uid, messages)

            successHandler?.onSuccess()
        } else {
            requeueMessages(uid, messages)
        }
    }

    private fun handleSendError(
        uid: String,
        messages: HashSet<String>,
        throwable: Throwable,
    ) {
        Logger.e(TAG, throwable.message.toString())

        requeueMessages(uid, messages)
    }

    private fun scheduleFlush() {
        flushTimer?.cancel()

        flushTimer = Timer().also {
            val task = object : TimerTask() {
                override fun run() {
                    flush()
                }
            }
            it.schedule(task, flushDelayMs)
        }
    }

    /**
     * With the default size of 25, the 25th queued ID is flushed at once, and a new five-second
     * timer is still started afterwards.
     */
    fun reportDelivered(uid: String) {
        queueMessage(uid)

        if (pendingMessages.size >= batchSize) {
            flush()
        }

        scheduleFlush()
    }

    /**
     * Caps the size at 25, so 40 becomes 25 and 10 stays 10. Flush resets it to 25, so a smaller
     * value lasts for one batch only.
     */
    fun setBatchSize(size: Int) {
        batchSize = if (size >= maxBatchSize) maxBatchSize else size
        flushTimer?.cancel()
    }

    /**
     * Merges the stored IDs into memory, and the HashSet drops duplicates. The request is sent on
     * loadPool and its reply is handled on generalPool. When nothing is pending, the handler
     * succeeds at once on the calling thread.
     */
    @Synchronized
    fun flush(handler: SuccessHandler? = null) {
        // This is read once, so the reply is applied to this user's stored IDs even if the current
        // user changes meanwhile.
        val currentUid = userRepository.getState().getId()

        pendingMessages.addAll(
            reportRepository.getPendingMessages(currentUid)
        )

        if (pendingMessages.size > 0) {
            val messages = pendingMessages

            pendingMessages = HashSet()
            batchSize = maxBatchSize

            // отдаём наверх просто все id принятых сообщений
            httpServices.messages.sendDeliveredMessages(
                DeliveredMessagesDTO(
                    TextSecurePreferences.getRegistredDeviceId(context),
                    messages
                )
            ).observeOn(
                Schedulers.from(poolThreads.generalPool)
            ).subscribeOn(
                Schedulers.from(poolThreads.loadPool)
            ).subscribe(
                { response ->
                    handleSendResponse(currentUid, messages, handler, response)
                },
                { throwable ->
                    handleSendError(currentUid, messages, throwable)
                }
            )
        } else {
            handler?.onSuccess()
        }
    }

    companion object {
        private val TAG = DeliveredMessageReporter::class.java.simpleName
        private const val flushDelayMs: Long = 5000
        private const val maxBatchSize = 25
    }
}
