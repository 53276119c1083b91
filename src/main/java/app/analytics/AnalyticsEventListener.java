package app.analytics;

import android.os.Bundle;

/**
 * Receives each named event; params holds its attributes as a Bundle.
 */
public interface AnalyticsEventListener {
    /**
     * Log an event.
     * @param name An event name.
     * @param params An event params.
     */
    void onEvent(String name, Bundle params);
}
