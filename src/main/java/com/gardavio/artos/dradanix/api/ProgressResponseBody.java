/*
 * Wraps an OkHttp response body so that each read from its source reports download progress as a
 * percentage to a ProgressListener. Counting starts at the ResumeOffset value, and the total is
 * that offset plus the body's content length, so a resumed download reports progress over the
 * whole file.
 */
package com.gardavio.artos.dradanix.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody delegate;
    private final ProgressListener progressListener;
    private final ResumeOffset offsetSource;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener,
                                ResumeOffset offset) {
        delegate = responseBody;
        this.progressListener = progressListener;
        this.offsetSource = offset;
    }

    /**
     * Integer division truncates: 999 of 1000 bytes gives 99.
     */
    private int percentage(long bytesRead, long totalBytes) {
        long pct = bytesRead * 100L / totalBytes;
        return (int) pct;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = offsetSource.getOffset();

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                final long read = super.read(sink, byteCount);

                // End of stream (-1) adds nothing but still triggers a report.
                bytesRead +=  read != -1 ? read : 0;

                // Skips reporting when the length is unknown (-1) or zero. Example: offset 500,
                // length 1500 and 500 bytes read give 1000 * 100 / 2000 = 50.
                if (delegate.contentLength() != 0 && delegate.contentLength() != -1) {
                    progressListener.onProgress(percentage(bytesRead,
                            offsetSource.getOffset() + delegate.contentLength()));
                }

                return read;
            }
        };
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        // Wrapped once and cached, so repeated source() calls share one byte counter.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return bufferedSource;
    }
}
