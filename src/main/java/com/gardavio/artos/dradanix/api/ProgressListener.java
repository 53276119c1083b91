/*
 * Receives download progress as an integer percentage from ProgressResponseBody.
 */
package com.gardavio.artos.dradanix.api;

public interface ProgressListener {
    void onProgress(int progress);
}
