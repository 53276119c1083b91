/*
 * Callbacks StompReader uses to hand over parsed frames, check for a closed connection, and
 * disconnect.
 */
package com.gardavio.artos.network.stomp;

import java.util.Map;

public interface StompConnectionHandler {

    void handleFrame(StompCommand command, Map<String, String> headers, String body);

    boolean isClosed();

    void disconnect();

}
