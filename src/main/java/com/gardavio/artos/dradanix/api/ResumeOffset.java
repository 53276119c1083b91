/*
 * Holds a byte offset, zero after the default constructor, read by ProgressResponseBody.
 */
package com.gardavio.artos.dradanix.api;

public class ResumeOffset {

    private long offset;

    public ResumeOffset() {}

    public long getOffset() {
        return offset;
    }
}
