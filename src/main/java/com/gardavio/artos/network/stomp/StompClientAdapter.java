/*
 * Lets StompReader feed a StompWebSocketClient. Parsed frames go to dispatchFrame, the connection
 * counts as closed whenever the client is not connected, and disconnect is passed straight
 * through.
 */
package com.gardavio.artos.network.stomp;

import java.util.Map;

public class StompClientAdapter implements StompConnectionHandler {

    private final StompWebSocketClient client;

    public StompClientAdapter(StompWebSocketClient client) {
        this.client = client;
    }

    @Override
    public void handleFrame(StompCommand command, Map<String, String> headers, String body) {
        client.dispatchFrame(command, headers, body);
    }

    @Override
    public boolean isClosed() {
        return !client.isOpen();
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }
}
