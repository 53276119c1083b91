package com.gardavio.artos.network.stomp;

import java.util.Map;

/**
 * StompMessageHandler
 *
 * Handler interface for receiving messages.
 */
public interface StompMessageHandler {

    /**
     * Callback which is invoked for message receipts.
     *
     * @param headers The headers of the message.
     * @param body The body of the message.
     */
    void onMessage(Map headers, String body);
}
