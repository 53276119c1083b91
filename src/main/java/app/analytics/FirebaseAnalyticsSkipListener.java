/*
 * Discards every analytics event: logEvent ignores its name and params and only writes a fixed
 * CrashLog note.
 */
package app.analytics;

import app.logging.CrashLog;

import android.os.Bundle;

public class FirebaseAnalyticsSkipListener implements AnalyticsEventLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        CrashLog.getInstance().log("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
