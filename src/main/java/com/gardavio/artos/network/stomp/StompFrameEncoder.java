package com.gardavio.artos.network.stomp;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Builds a text frame and encodes it as UTF-8. For example, CONNECT with {login=guest} and no body
 * gives "CONNECT\nlogin:guest\n\n\0".
 */
class StompFrameEncoder {
    /**
     * Encode the object.
     *
     * @return The byte array which is the encoded form of the object.
     * @param command The client frame being encoded.
     * @param headers The headers for the frame.
     * @param body The body for the frame.
     *
     * @throws java.io.IOException if an exception occurs while encoding the
     * object.
     */
    static byte[] encode(StompCommand command, Map headers, String body) throws IOException {
        StringBuilder buff = new StringBuilder();
        buff.append(command.toString());
        buff.append("\n");
        if(headers!=null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // Each value is cast to String, so a header value of any other type throws
                // ClassCastException.
                String val = (String) headers.get(key);
                buff.append(key);
                buff.append(":");
                buff.append(val);
                buff.append("\n");
            }
        }
        buff.append("\n");
        if(body!=null){
            buff.append(body);
        }
        buff.append("\0");
        return buff.toString().getBytes("UTF-8");
    }
}
