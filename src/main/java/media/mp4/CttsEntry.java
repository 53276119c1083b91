/*
 * Interns composition-offset entries. getOrCreate returns the cached instance for an offset, or
 * creates and stores one the first time, so equal offsets share one object. The cache is a static
 * synchronized map shared by all callers.
 */
package media.mp4;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

import media.boxes.SampleEntry;

public class CttsEntry implements SampleEntry {

    // One shared entry per composition offset.
    public static Map<Long, CttsEntry> instances = DesugarCollections.synchronizedMap(new HashMap<>());

    private long compositionOffset;

    public static CttsEntry getOrCreate(long offset) {
        CttsEntry entry = instances.get(offset);
        if (entry == null) {
            entry = new CttsEntry();
            // The offset is set before the entry is stored, so a cached entry carries its own key.
            entry.compositionOffset = offset;
            instances.put(offset, entry);
        }
        return entry;
    }

    public long getCompositionOffset() {
        return compositionOffset;
    }

    @Override
    public String toString() {
        return "ctts=" + compositionOffset;
    }
}
