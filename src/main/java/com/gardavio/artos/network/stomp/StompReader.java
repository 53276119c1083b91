/*
 * Parses STOMP frames from text and hands each command, header map and body to a
 * StompConnectionHandler. parseAndReceiveMessage reads one frame from a single string and is
 * called by StompWebSocketListener for every text message. run is a polling loop over the reader
 * field that reads frames as they become ready and stops once the handler reports closed. Parse
 * failures and handler failures do not escape readFrame. Stream failures become ERROR frames with
 * null headers.
 */
package com.gardavio.artos.network.stomp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import app.analytics2.Logger;
import app.analytics2.AppLogFactory;

public class StompReader extends Thread {
    private static final String logTag = "com.gardavio.artos.network.stomp.e";
    private static final Logger log = AppLogFactory.getLogger(StompReader.class);
    private StompConnectionHandler handler;
    private BufferedReader reader;

    protected StompReader(){

    }

    public StompReader(StompConnectionHandler handler){
        this.handler = handler;
    }

    private void readFrame(BufferedReader reader) throws IOException{
        String line = reader.readLine();
        // An empty first line, as in a message of just a newline, yields no frame, and nothing is
        // handed over.
        if (line.length() > 0) {
            try {
                StompCommand stompCommand = StompCommand.parse(line);
                Map<String, String> headers = new HashMap<String, String>();

                // Parse headers
                line = reader.readLine();

                // Headers end at the first empty line. Each line splits at its first colon and
                // both sides are trimmed, so "content-type: text/plain" gives key "content-type"
                // and value "text/plain". A repeated key keeps its last value. A line with no
                // colon makes substring throw, and parseAndReceiveMessage turns that into an ERROR
                // frame.
                while (line.length() > 0) {
                    int idx = line.indexOf(':');
                    String key = line.substring(0, idx);
                    String value = line.substring(idx + 1, line.length());
                    headers.put(key.trim(), value.trim());
                    line = reader.readLine();
                }

                // Read the content.
                int c;
                StringBuilder data = new StringBuilder();
                // The body runs up to the NUL that ends a STOMP frame or to the end of input,
                // whichever comes first, and the NUL is not kept.
                while ((c = reader.read()) != 0 && c != -1) {
                    data.append((char) c);
                }

                try {
                    this.handler.handleFrame(stompCommand, headers, data.toString());
                } catch (Exception e) {
                    // failures of the handler are ignored
                }
            } catch (Error error) {
                // Gobble the rest of the message and send it off to the dispatcher.
                try {
                    // On an Error, the rest of the input is skipped up to a NUL or its end. The
                    // Error's message plus a newline then goes out as an ERROR frame with null
                    // headers.
                    while (reader.read() > 0) {
                        ;
                    }
                } catch (Exception e) {
                }
                try {
                    this.handler.handleFrame(StompCommand.ERROR, null, error.getMessage() + "\n");
                } catch (Exception e) {
                    // failures of the handler are ignored
                }
            }
        }
    }
    public void parseAndReceiveMessage(String message) {
        // The text is encoded and decoded as UTF-8 so it can be read line by line. Only one frame
        // is read per call, so text after the first frame's NUL is not parsed.
        try (InputStream strb = new ByteArrayInputStream(message.getBytes("UTF-8"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(strb, "UTF-8"))) {
                readFrame(reader);
            }
        } catch (IOException e) {
            log.error(logTag, "parseAndReceiveMessage: IOException", e);
            this.handler.handleFrame(StompCommand.ERROR, null, e.getMessage());
        } catch (Exception ex) {
            log.error(logTag, "parseAndReceiveMessage: another Exception", ex);
            this.handler.handleFrame(StompCommand.ERROR, null, ex.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            // Each pass reads a ready frame, or disconnects and leaves the loop once the handler
            // reports closed, or waits 200 ms.
            while (!isInterrupted()) {
                if(reader.ready()){
                    readFrame(reader);
                }
                else if(handler.isClosed()){
                    handler.disconnect();
                    break;
                }
                else{
                    // sleep clears the interrupt flag when it throws, so the catch sets it again,
                    // and the loop condition then ends the thread.
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        // Thread.sleep() was interrupted; we must have been asked to shutdown.
                        interrupt();
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Stomp exiting because of exception");
            ex.printStackTrace(System.err);
            // Any exception ends the thread and is reported to the handler as an ERROR frame
            // carrying its message.
            this.handler.handleFrame(StompCommand.ERROR, null, ex.getMessage());
        }
    }
}
