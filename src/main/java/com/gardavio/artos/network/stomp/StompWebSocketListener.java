/*
 * Bridges nv-websocket-client callbacks to the STOMP client and to the optional app listener,
 * which may be null. onConnected sends the CONNECT frame with guest credentials and a 5000,5000
 * heart-beat, with supplied headers laid over those defaults. onTextMessage passes each text
 * message to StompReader.parseAndReceiveMessage before the app listener. Connect errors become
 * ERROR frames on the client, and onDisconnected clears client.connected.
 */
package com.gardavio.artos.network.stomp;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketException;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics2.Logger;
import app.analytics2.AppLogFactory;

public class StompWebSocketListener extends WebSocketAdapter {
    private static final Logger log = AppLogFactory.getLogger(StompWebSocketClient.class);
    private final StompEventListener listener;
    private final StompWebSocketClient client;
    private final Map<String, String> headers;
    private final StompReader reader;

    public StompWebSocketListener(StompEventListener listener, StompWebSocketClient client, Map<String, String> headers, StompReader reader) {
        this.reader = reader;
        this.listener = listener;
        this.client = client;
        this.headers = headers;
    }

    @Override
    public void onConnectError(WebSocket socket, WebSocketException e) throws Exception {
        super.onConnectError(socket, e);
        // The error reaches the client as an ERROR frame, where it may be queued for
        // awaitConnected, before the app listener sees it.
        client.dispatchFrame(StompCommand.ERROR, null, e.getMessage());
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onDisconnected(
            WebSocket webSocket,
            WebSocketFrame serverCloseFrame,
            WebSocketFrame clientCloseFrame,
            boolean closedByServer) throws Exception {
        super.onDisconnected(webSocket, serverCloseFrame, clientCloseFrame, closedByServer);

        // Cleared on every close, so isConnected and isOpen turn false and StompReader treats the
        // handler as closed.
        client.connected = false;
        if (listener != null) {
            // Uses the close frame of the side that closed. For example, a server close with code
            // 1000 gives (1000, its reason or "", true), and a missing frame gives code 0.
            WebSocketFrame closeFrame = closedByServer ? serverCloseFrame : clientCloseFrame;
            int code = closeFrame != null ? closeFrame.getCloseCode() : 0;
            String reason = closeFrame != null && closeFrame.getCloseReason() != null ? closeFrame.getCloseReason() : "";
            listener.onDisconnected(code, reason, closedByServer);
        }
    }

    /**
     * Заполнение заголовков для подключения
     *
     * @param websocket
     * @param headers
     * @throws Exception
     */
    @Override
    public void onConnected(WebSocket websocket, java.util.Map<String, List<String>> headers) throws Exception {
        super.onConnected(websocket, headers);
        Map<String, String> connectProps = new HashMap<String, String>();
        connectProps.put("login", "guest");
        connectProps.put("passcode", "guest");
        connectProps.put("heart-beat", "5000,5000");
        // Supplied headers are copied after the defaults, so a "login" entry replaces "guest".
        if (this.headers != null && !this.headers.isEmpty()) {
            for (Map.Entry<String, String> head : this.headers.entrySet()) {
                connectProps.put(head.getKey(), head.getValue());
            }
        }
        // CONNECT goes out as soon as the socket opens, and connected stays false until the
        // server's CONNECTED frame is dispatched.
        client.sendFrame(StompCommand.CONNECT, connectProps);
        if (listener != null) {
            listener.onConnected();
        }
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
        super.onBinaryMessage(websocket, binary);
        // Binary messages are not parsed as STOMP; they only reach the app listener.
        log.info("WebSocketStompClient", "onMessage: binary");
        if (listener != null) {
            listener.onBinaryMessage(ByteBuffer.wrap(binary));
        }
    }

    /**
     * Диспатч веб сокет сообщений
     *
     * @param websocket
     * @param message
     * @throws Exception
     */
    @Override
    public void onTextMessage(WebSocket websocket, String message) throws Exception {
        super.onTextMessage(websocket, message);
        // Empty and newline-only messages skip the debug log but are still parsed, and readFrame
        // ignores them because their first line is empty.
        if (!message.equals("") && !message.equals("\n")) {
            log.debug("WebSocketStompClient", "onMessage message: " + message);
        }
        reader.parseAndReceiveMessage(message);
        if (listener != null) {
            listener.onTextMessage(message);
        }
    }
}
