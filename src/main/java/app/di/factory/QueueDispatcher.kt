package app.di.factory

import com.gardavio.artos.network.stomp.StompWebSocketClient
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stomp queue handler.
 *
 * Once a message is received from the socket connection, this handler picks the queue service
 * by the destination queue header; that service determines the message type and calls the appropriate method.
 */
@Singleton
class QueueDispatcher @Inject constructor(
    private val accountQueueService: AccountQueueHandler,
    private val contactQueueService: ContactQueueHandler,
    private val chatQueueService: ChatQueueHandler,
    private val locationQueueService: BroadcastQueueHandler,
    private val feedQueueService: FeedMessageHandler,
    private val keyQueueService: KeyMessageHandler,
    private val groupQueueService: GroupMessageHandler,
    private val coordinatorQueueService: CoordinatorQueueHandler
) {

    /**
     * Adapter for the subscription callback. The Boolean from route is discarded here.
     */
    private fun forward(headers: Map<*, *>, message: String) {
        route(headers, message)
    }

    fun route(headers: Map<*, *>, message: String): Boolean {
        // A missing or non-String destinationQueue header returns false before any handler runs.
        val queueName = headers["destinationQueue"] as? String ?: return false

        // The queue name must match exactly. Any unlisted name, including "/user/queue/messages"
        // itself, yields false.
        return when (queueName) {
            "/user/queue/location"    -> locationQueueService.handle(headers, message)
            "/user/queue/feed"        -> feedQueueService.handle(headers, message)
            "/user/queue/chat"        -> chatQueueService.handle(headers, message)
            "/user/queue/contact"     -> contactQueueService.handle(headers, message)
            "/user/queue/account"     -> accountQueueService.handle(headers, message)
            "/user/queue/key"         -> keyQueueService.handle(headers, message)
            "/user/queue/group"       -> groupQueueService.handle(headers, message)
            "/user/queue/coordinator" -> coordinatorQueueService.handle(headers, message)
            else                      -> false
        }
    }

    /**
     * Subscribes to all incoming user messages via the Stomp client.
     */
    fun subscribe(socketStompClient: StompWebSocketClient) {
        // Every queue arrives through this one subscription. The destinationQueue header, not the
        // subscribed destination, picks the handler.
        socketStompClient.subscribe("/user/queue/messages", ::forward)
    }

}
