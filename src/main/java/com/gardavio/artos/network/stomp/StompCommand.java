package com.gardavio.artos.network.stomp;

/**
 * The STOMP frame commands. toString gives the command line as written on the wire.
 */
public enum StompCommand {
    CONNECT, STOMP, CONNECTED, SEND, SUBSCRIBE, UNSUBSCRIBE, ACK, NACK, BEGIN, COMMIT, ABORT,
    DISCONNECT, MESSAGE, RECEIPT, ERROR;

    /**
     * Throws an Error for an unknown command line, which StompReader turns into an ERROR frame.
     */
    public static StompCommand parse(String line) {
        try {
            return valueOf(line.trim());
        } catch (IllegalArgumentException e) {
            throw new Error("Unknown STOMP command: " + line);
        }
    }
}
