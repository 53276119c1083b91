/*
 * Deletes temporary chat messages once their expiry time passes. `trackMessages` records each
 * message's expiry in a concurrent map and ensures a one-second polling coroutine on the IO
 * dispatcher is running. Each tick removes expired ids from both message stores and from the map.
 * The loop cancels itself when the map is empty, and the next `trackMessages` call starts it
 * again; start and stop both hold the instance lock.
 */
package app.temporary

import app.chat.message.ChatMessageManager2
import app.di.factory2.TypingRepository
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Singleton
class TemporaryMessageCleaner @Inject constructor(
    private val messageService: ChatMessageManager2,
    private val chatService: TypingRepository
) {
    /**
     * Maps message id to expiry time in epoch milliseconds, compared against `Date().time`; being
     * concurrent, it can be filled while the timer iterates it.
     */
    private val expiryTimes = ConcurrentHashMap<String, Long>()
    private var timerJob: Job? = null
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private fun startTimer() {
        timerJob = scope.launch {
            while (isActive) {
                val now = Date().time
                // Удаляем просроченные сообщения
                expiryTimes.entries.iterator().apply {
                    while (hasNext()) {
                        val entry = next()
                        // The comparison is strict, so a message whose time equals `now` waits one
                        // more tick.
                        if (entry.value < now) {
                            deleteMessage(entry.key)
                            remove()
                        }
                    }
                }

                // This lock pairs with the check in `trackMessages`, so stopping here and starting
                // there do not interleave.
                synchronized(this@TemporaryMessageCleaner) {
                    if (expiryTimes.isEmpty()) {
                        cancelTimer()
                    }
                }

                delay(1000) // пауза 1 секунда
            }
        }
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun deleteMessage(id: String) {
        messageService.deleteTemporaryMessage(id)
        chatService.deleteMessage(id)
    }

    private fun trackMessage(id: String) {
        val disposable = messageService.getTemporaryMessage(id)
        if (disposable != null) {
            // Only ids the manager still returns are tracked, and a repeated id overwrites its
            // earlier expiry.
            expiryTimes[id] = messageService.getMessageTime(id)
        }
    }

    fun trackMessages(id: String? = null, isAll: Boolean = false) {
        // A null or empty id falls back to tracking every temporary message.
        if (isAll || id.isNullOrEmpty()) {
            messageService.getTemporaryMessages().forEach {
                trackMessage(it.messageId)
            }
        } else {
            trackMessage(id)
        }

        synchronized(this) {
            // Returns early while a loop is running, so at most one timer polls the map.
            if (timerJob?.isActive == true) return

            startTimer()
        }
    }
}
