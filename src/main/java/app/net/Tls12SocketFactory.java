/*
 * An SSLSocketFactory that delegates socket creation to a factory from a "TLS" SSLContext. Every
 * createSocket variant passes its result through enableProtocols, so each SSL socket it returns is
 * limited to the protocols in PROTOCOLS. The cipher suite queries are passed to the delegate
 * unchanged.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * Assigned in the static block below and holds only "TLSv1.2".
     */
    private static final String[] PROTOCOLS;
    /**
     * Set once in the constructor. All socket creation and cipher suite queries go to it.
     */
    final         SSLSocketFactory delegate;

    public Tls12SocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // Passing null trust managers makes the context use the platform's default trust managers.
        this((TrustManager[]) null);
    }

    // Restricts SSL sockets to the protocols in PROTOCOLS.
    private Socket enableProtocols(Socket socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers an SSL socket over an existing connected socket. autoClose controls whether
        // closing it also closes the underlying socket.
        return enableProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    public Tls12SocketFactory(TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
        // getInstance throws NoSuchAlgorithmException if "TLS" is unavailable, and init can throw
        // KeyManagementException. Both exceptions propagate out of the constructor.
        SSLContext instance = SSLContext.getInstance("TLS");
        if (trustManagers == null) {
            // With null key managers, trust managers and random source, init uses the installed
            // defaults for each.
            instance.init(null, null, null);
        } else {
            instance.init(null, trustManagers, null);
        }
        this.delegate = instance.getSocketFactory();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableProtocols(this.delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    static {
        String[] strArr = new String[]{"TLSv1.2"};
        PROTOCOLS = strArr;
    }

}
