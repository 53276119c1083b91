/*
 * Callback that reports a transport failure with its exception.
 */
package transport.event;

public interface TransportCallback {

    void onFailure(Exception e);
}
