/*
 * Runs a heartbeat task against a STOMP websocket client every three seconds on a single-thread
 * scheduled executor. Calling start again shuts down the previous executor before a new one is
 * created, so only one ping loop runs at a time.
 */
package server

import com.gardavio.artos.network.stomp.HeartbeatTask
import com.gardavio.artos.network.stomp.StompWebSocketClient

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class HeartbeatScheduler(socketClient: StompWebSocketClient) {

    private val pingTask = HeartbeatTask(socketClient)

    private var scheduler: ScheduledExecutorService? = null

    fun stop() {
        // shutdownNow also interrupts a ping that is in progress. The field keeps the stopped
        // executor until start replaces it.
        scheduler?.shutdownNow()
    }

    fun start() {
        if (scheduler != null) {
            stop()
        }
        scheduler = Executors.newScheduledThreadPool(1)
        scheduler?.scheduleAtFixedRate(pingTask, 0L, 3L, TimeUnit.SECONDS)
    }

}
