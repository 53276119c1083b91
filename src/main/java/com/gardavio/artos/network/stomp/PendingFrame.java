/*
 * Holds the command, headers and body of a MESSAGE frame that StompClientBase.dispatchFrame
 * received for a destination with no subscribers.
 */
package com.gardavio.artos.network.stomp;

import java.util.Map;

public class PendingFrame {

    private StompCommand command;

    private Map headers;

    private String body;

    protected PendingFrame(StompCommand command, Map headers, String body) {
        this.command = command;
        this.headers = headers;
        this.body = body;
    }
}
