package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in LF or CR LF from a byte stream. readLine and close both lock on the
 * stream, so they never interleave.
 */
class LineReader implements Closeable {
    private static final byte CR = 13;
    private static final byte LF = 10;

    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    private int limit;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted, so each byte is one char and splitting on raw CR and LF bytes
        // can never cut a character in half.
        if (!charset.equals(Encodings.CHARSET_US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Refills from offset 0. At end of stream it throws EOFException and leaves pos and limit
     * unchanged.
     */
    private void fill() throws IOException {
        int l = stream.read(buffer, 0, buffer.length);
        if (l == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = l;
    }

    @Override
    public void close() throws IOException {
        // buffer doubles as the open flag, so a second close does nothing.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    public boolean isEndOfStream() {
        return limit == -1;
    }

    /**
     * Returns the line without its LF or a CR just before it. If the stream ends before an LF,
     * EOFException is thrown instead of returning a final unterminated line.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // fill the buffer if it's empty
            if (pos >= limit) {
                fill();
            }
            // search for the terminating LF
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == LF) {
                    // we found it, is there a preceding CR?
                    int cr = (i == pos || buffer[i - 1] != CR) ? i : i-1;
                    // make the line and advance 'pos'
                    String ret = new String(buffer, pos, cr - pos, charset.name());
                    pos = i + 1;
                    return ret;
                }
            }
            /*
            * The buffer ran out of data without encountering a LF. Create a
            * ByteArrayOutputStream to collect the data. We use an initial size
            * that is likely to be sufficient for a good number of lines,
            * without requiring too much temporary storage.
            */
            ByteArrayOutputStream buf = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // Only the last byte is dropped, and only if it is a CR. This covers a CR that
                    // ended one chunk when the LF opened the next.
                    int len = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, len, charset.name());
                    }
                    catch (UnsupportedEncodingException ex) {
                        // Must not happen.
                        throw new AssertionError(ex);
                    }
                }
            };
            // Each pass saves the unread tail and refills. The loop ends only at an LF or with an
            // EOFException.
            for (;;) {
                // keep the bytes not consumed yet
                buf.write(buffer, pos, this.limit - pos);
                // mark the end of the stream in case fill() hits EOF
                this.limit = -1;
                // get the next chunk of data
                fill();
                // search until end-of-chunk, or for a LF
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == LF) {
                        // we found it, append chunk to buf
                        if (i != pos) {
                            // Skipped when the LF is the first byte of the new chunk.
                            buf.write(buffer, pos, i - pos);
                        }
                        // advance 'pos' beyond the LF
                        pos = i + 1;
                        // nothing left to do but return our line
                        return buf.toString();
                    }
                }
            }
        }
    }
}
