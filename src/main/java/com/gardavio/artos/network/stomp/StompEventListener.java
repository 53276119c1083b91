/*
 * Receives WebSocket-level events from StompWebSocketListener: connect, disconnect with close code
 * and reason, raw text and binary messages, and errors.
 */
package com.gardavio.artos.network.stomp;

import java.nio.ByteBuffer;

public interface StompEventListener {

    void onConnected();

    void onDisconnected(int rfc6455CodeStatus, String reason, boolean remote);

    void onTextMessage(String text);

    void onBinaryMessage(ByteBuffer buf);

    void onError(Throwable throwable);
}
