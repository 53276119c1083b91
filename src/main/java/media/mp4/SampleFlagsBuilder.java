/*
 * Collects sample flags through setters that narrow each int to a byte. It keeps the same flag
 * fields as SampleDependencies but offers no getters or toString. Its static map holds
 * SampleDependencies values keyed by Long.
 */
package media.mp4;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

import media.boxes.BoxEntry;

public class SampleFlagsBuilder implements BoxEntry {

    public static Map<Long, SampleDependencies> sampleGroupCache = DesugarCollections.synchronizedMap(new HashMap<>());

    private boolean nonSyncSample;
    private byte isLeading;
    private byte dependsOn;
    private byte isDependedOn;
    private byte hasRedundancy;

    public SampleFlagsBuilder() {
    }

    public void setIsLeading(int isLeading) {
        // The cast keeps only the low eight bits, so 257 is stored as 1.
        this.isLeading = (byte) isLeading;
    }

    public void setDependsOn(int dependsOn) {
        this.dependsOn = (byte) dependsOn;
    }

    public void setHasRedundancy(int hasRedundancy) {
        this.hasRedundancy = (byte) hasRedundancy;
    }

    public void setIsDependedOn(int isDependedOn) {
        this.isDependedOn = (byte) isDependedOn;
    }

    public void setNonSyncSample(boolean nonSyncSample) {
        this.nonSyncSample = nonSyncSample;
    }

}
