/*
 * Callback told when a session ends and asked for session info as a StringPair.
 */
package com.gardavio.artos.dradanix.api;

import app.model.StringPair;

public interface SessionCallback {
    void onSessionEnd();

    StringPair getSessionInfo();
}
