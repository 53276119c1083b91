package media.mp4;

import media.boxes.BoxEntry;

/**
 * Carries no data. It only lets the type be used as a BoxEntry.
 */
public class SampleEntryStub implements BoxEntry {
}
