/*
 * A Runnable that sends one heartbeat through the client when it reports connected, and does
 * nothing otherwise.
 */
package com.gardavio.artos.network.stomp;

public class HeartbeatTask implements Runnable {

    private final StompWebSocketClient client;

    public HeartbeatTask(StompWebSocketClient client) {
        this.client = client;
    }

    public void run() {
        if(client.isConnected()){
            client.sendHeartbeat();
        }
    }
}
