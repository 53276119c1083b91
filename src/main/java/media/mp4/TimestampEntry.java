/*
 * BoxEntry holding one long timestamp, which is set only by the constructor.
 */
package media.mp4;

import media.boxes.BoxEntry;

public class TimestampEntry implements BoxEntry {

    private long timestamp;

    public TimestampEntry(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
