/*
 * Runs STOMP over a WebSocket built with nv-websocket-client. connect configures the factory (TLS
 * for wss, proxy host and port), adds the constructor headers to the handshake, and attaches a
 * StompWebSocketListener. That listener sends CONNECT once the socket opens and routes text
 * messages through the shared StompReader. connect then blocks in awaitConnected until a CONNECTED
 * frame sets connected or an error body is queued. writeFrame encodes frames and sends them as
 * binary messages. disconnectWithHeaders sends DISCONNECT before closing the socket.
 */
package com.gardavio.artos.network.stomp;

import com.neovisionaries.ws.client.ProxySettings;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.TrustManager;

import app.net.Tls12SocketFactory;
import javax.security.auth.login.LoginException;

public class StompWebSocketClient extends StompClientBase {
    private WebSocket webSocket;

    private final StompEventListener listener;

    /**
     * Used only as handshake headers in connect. The map passed to connect itself goes into the
     * STOMP CONNECT frame instead.
     */
    private final Map<String, String> headers;
    private final StompReader reader;

    private final URI uri;

    private String subprotocol;

    /**
     * Read only in connect, so setVerifyHostname must be called before connect to take effect.
     */
    private boolean verifyHostname;

    public StompWebSocketClient(URI url, Map<String, String> headers, StompEventListener listener, String subprotocol) {
        this.listener = listener;
        this.uri = url;
        this.headers = headers;
        this.reader = new StompReader(new StompClientAdapter(this));
        this.subprotocol = subprotocol;
        this.verifyHostname = true;
    }

    private void awaitConnected() throws LoginException, InterruptedException {
        String errorMessage = null;
        int seconds = 0;
        // Polls every 500 ms, and the counter counts polls, not seconds, so 20 polls give up after
        // about 10 seconds with a LoginException. An error body queued by dispatchFrame ends the
        // wait at once with a LoginException carrying that text.
        while (!isConnected()) {
            errorMessage = pollErrorMessage();
            if (errorMessage != null) {
                break;
            }
            Thread.sleep(500);
            if (++seconds >= 20) {
                throw new LoginException("Did not connect in time!");
            }
        }
        if (errorMessage != null)
            throw new LoginException(errorMessage);
    }

    /**
     * @param additionalHeaders Additional custom headers to be added to disconnection
     */
    @Override
    public void disconnectWithHeaders(Map<String, String> additionalHeaders) {
        // Does nothing when not connected, so a second call after a disconnect is a no-op.
        if (!isConnected()) {
            return;
        }
        // DISCONNECT is written while the socket is still open. Then the reader is interrupted,
        // the socket closed, and connected cleared last.
        writeFrame(StompCommand.DISCONNECT, additionalHeaders, null);
        reader.interrupt();
        Thread.yield();
        webSocket.disconnect();
        connected = false;
    }

    /**
     * Писать фрэймы в сокет
     * @param frameCommand  The command for the frame being sent.
     * @param frameHeaders The headers of the frame being sent.
     * @param frameBody The body of the frame being sent.
     */
    @Override
    public void writeFrame(StompCommand frameCommand, Map<String, String> frameHeaders, String frameBody) {
        try {
            byte[] bin = StompFrameEncoder.encode(frameCommand, frameHeaders, frameBody);
            // Null headers or body are allowed by the encoder. Encoding or send failures come back
            // as ERROR frames with null headers through dispatchFrame.
            webSocket.sendBinary(bin);
        } catch (Exception ex) {
            dispatchFrame(StompCommand.ERROR, null, ex.getMessage());
        }
    }

    public void connect(Map<String, String> headers, TrustManager[] trustManagers, ProxySettings proxySettings) throws LoginException, InterruptedException, IOException, WebSocketException {
        // TLS is chosen by the "wss" prefix of the whole URI string.
        boolean isWss = uri.toString().startsWith("wss");
        StompWebSocketListener wsListener = new StompWebSocketListener(listener, this, headers, reader);
        WebSocketFactory dg = new WebSocketFactory();
        dg.setVerifyHostname(this.verifyHostname);

        if (isWss) {
            // If the TLS factory cannot be built, the stack trace is printed and the factory's
            // default socket factory stays in use.
            try {
                dg.setSSLSocketFactory(new Tls12SocketFactory(trustManagers));
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // Only host and port are copied from the supplied proxy settings.
        if(proxySettings!=null){
            ProxySettings proxySettingsFacotory = dg.getProxySettings();
            proxySettingsFacotory.setHost(proxySettings.getHost());
            proxySettingsFacotory.setPort(proxySettings.getPort());
        }

        webSocket = dg.createSocket(uri);
        for (String key : this.headers.keySet()) {
            webSocket.addHeader(key, this.headers.get(key));
        }

        webSocket.addListener(wsListener);
        try {
            webSocket.connect();
            // Returns only after a CONNECTED frame arrives. On LoginException or
            // InterruptedException the socket is closed and connected cleared before the exception
            // is rethrown.
            awaitConnected();
        } catch (LoginException | InterruptedException err) {
            webSocket.disconnect();
            connected = false;
            throw err;
        }
    }

    public boolean isOpen() {
        return this.connected;
    }

    public void sendHeartbeat() {
        if (isConnected()) {
            // A heartbeat is a single newline sent as a text message rather than a STOMP frame.
            String ka = new String(new char[]{'\n'});
            webSocket.sendText(ka);
        }
    }

    public void setVerifyHostname(boolean v) { this.verifyHostname = v;}
}
