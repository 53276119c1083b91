package com.gardavio.artos.network.stomp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import app.analytics2.Logger;
import app.analytics2.AppLogFactory;

/**
 * STOMP client state that does not depend on the transport: subscriptions, queued errors and the
 * connected flag. Subclasses write the frames.
 */
public abstract class StompClientBase {
    private static final String logTag = "h";
    private final Map<String, List<StompMessageHandler>> subscribers = new HashMap<String, List<StompMessageHandler>>();
    private final List<StompMessageHandler> messageHandlers = new ArrayList<StompMessageHandler>();
    private final Stack<PendingFrame> pendingFrames = new Stack<PendingFrame>();
    private final List<String> receipts = new ArrayList<String>();
    private static final Logger log = AppLogFactory.getLogger(StompClientBase.class);
    protected volatile boolean connected = false;
    private final List<String> errorMessages = new ArrayList<String>();
    /**
     * Static, so the counter is shared by all client instances and ids run "sub-1", "sub-2", and
     * so on within the process.
     */
    private static int subscriptionCounter = 1;

    /**
     * Disconnects from the STOMP provider.
     */
    public void disconnect() {
        disconnectWithHeaders(null);
    }

    /**
     * Returns `true` if this STOMP client is connected to the STOMP
     * provider.
     *
     * @return Whether or not the client is connected.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Removes and returns the oldest queued error body, or returns null when none is queued.
     */
    public String pollErrorMessage() {
        synchronized (errorMessages) {
            if (errorMessages.size() != 0)
                return errorMessages.remove(0);
        }
        return null;
    }

    /**
     * Of the many web socket frameworks that exist, all of them support fundamentally different method call backs
     * for message handling. This must be called by the application to dispatch received messages into the STOMP
     * client for processing.
     *
     * @param command The STOMP command of the received frame.
     * @param headers The headers of the received frame.
     * @param body    The body of the received frame.
     */
    public void dispatchFrame(StompCommand command, Map<String, String> headers, String body) {
        if (command == StompCommand.MESSAGE) {
            // MESSAGE frames need non-null headers. Routing uses the exact value of the
            // destination header.
            String destination = headers.get("destination");
            synchronized (subscribers) {
                List<StompMessageHandler> handlers = subscribers.get(destination);
                if (handlers != null) {
                    // скроллим бэкупом и ловим в любом случае
                    for (StompMessageHandler handler : new ArrayList<StompMessageHandler>(handlers)) {
                        try {
                            handler.onMessage(headers, body);
                        } catch (Exception ex) {
                            // Ignore
                            log.error(logTag, "Exception on processed socket message", ex);
                        }
                    }
                } else {
                    pendingFrames.push(new PendingFrame(command, headers, body));
                }
            }
        } else if (command == StompCommand.CONNECTED) {
            // Only a CONNECTED frame from the server sets this.
            connected = true;
        } else if (command == StompCommand.RECEIPT) {
            String receiptId = headers.get("receipt-id");
            receipts.add(receiptId);
            synchronized (receipts) {
                receipts.notify();
            }
        } else if (command == StompCommand.ERROR) {
            // Error bodies are queued only while no message handler is registered. Otherwise each
            // handler gets them and nothing is queued.
            if (this.messageHandlers.size() <= 0) {
                synchronized (errorMessages) {
                    errorMessages.add(body);
                }
            } else {
                synchronized (this.messageHandlers) {
                    for (StompMessageHandler messageHandler : this.messageHandlers) {
                        try {
                            messageHandler.onMessage(headers, body);
                        } catch (Exception ex) {
                            // Ignore
                            log.error(logTag, "Exception on processed socket message", ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Subscribes to the given queue, setting up the StompMessageHandler to be
     * notified of message receipts.
     *
     * @param destination The destination to subscribe to.
     * @param handler     The handler to register for receiving messages on this
     *                    subscription.
     */
    public void subscribe(String destination, StompMessageHandler handler) {
        subscribeWithHeaders(destination, handler, null);
    }

    /**
     * Subscribes to the given queue, setting up the StompMessageHandler to be
     * notified of message receipts.
     *
     * @param destination        The destination to subscribe to.
     * @param handler            The handler to register for receiving messages on this
     *                           subscription.
     * @param additionalHeaders  Additional custom headers to be added to the subscription
     */
    public void subscribeWithHeaders(String destination, StompMessageHandler handler, Map<String, String> additionalHeaders) {
        synchronized (subscribers) {
            List<StompMessageHandler> handlers = subscribers.get(destination);
            // A handler is added to a destination only once. A null handler registers nothing, but
            // the SUBSCRIBE frame is still sent.
            if (handler != null) {
                if (handlers == null) {
                    handlers = new ArrayList<StompMessageHandler>();
                    subscribers.put(destination, handlers);
                }
                if (!handlers.contains(handler)) {
                    handlers.add(handler);
                    // список хендлеров назначается автоматически по destination
                }
            }
        }

        if (additionalHeaders == null) {
            additionalHeaders = new HashMap<String, String>();
        }
        // Changes the caller's map in place. destination and id overwrite any entries under those
        // keys.
        additionalHeaders.put("destination", destination);
        final int subscriptionId;
        synchronized (StompClientBase.class) {
            subscriptionId = subscriptionCounter++;
        }
        additionalHeaders.put("id", "sub-" + subscriptionId);
        sendFrame(StompCommand.SUBSCRIBE, additionalHeaders);
    }

    /**
     * Sends a STOMP frame without a body.
     *
     * @param frameCommand  The command for the frame being sent.
     * @param frameHeaders The headers of the frame being sent.
     */
    protected void sendFrame(StompCommand frameCommand, Map<String, String> frameHeaders) {
        writeFrame(frameCommand, frameHeaders, null);
    }

    protected abstract void writeFrame(StompCommand frameCommand, Map<String, String> frameHeaders, String frameBody);

    /**
     * @param additionalHeaders Additional custom headers to be added to disconnection
     */
    public abstract void disconnectWithHeaders(Map<String, String> additionalHeaders);
}
