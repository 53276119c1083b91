/*
 * Holds per-sample dependency flags and reports them in toString. Only dependsOn, isDependedOn and
 * the sync flag have setters, so the other fields keep their default of 0. The sync state is
 * stored inverted, so a new instance counts as a sync sample until setNonSyncSample(true) is
 * called.
 */
package media.mp4;

import j$.util.DesugarCollections;

import java.util.HashMap;
import java.util.Map;

import media.boxes.SampleEntry;

public class SampleDependencies implements SampleEntry {

    public static Map<Long, SampleDependencies> sampleDependenciesCache = DesugarCollections.synchronizedMap(new HashMap<>());

    private boolean nonSyncSample;
    private byte isLeading;
    private byte dependsOn;
    private byte isDependedOn;
    private byte hasRedundancy;

    public boolean isSyncSample() {
        return !nonSyncSample;
    }

    private byte paddingValue;
    private int sampleDegradationPriority;

    public SampleDependencies() {
    }

    public void setDependsOn(int dependsOn) {
        // The int is narrowed to a byte and keeps only its low eight bits, so 300 becomes 44.
        this.dependsOn = (byte) dependsOn;
    }

    public void setIsDependedOn(int isDependedOn) {
        this.isDependedOn = (byte) isDependedOn;
    }

    public void setNonSyncSample(boolean nonSyncSample) {
        this.nonSyncSample = nonSyncSample;
    }

    @Override
    public String toString() {
        return "isLeading=" + isLeading +
                ", dependsOn=" + dependsOn +
                ", isDependedOn=" + isDependedOn +
                ", hasRedundancy=" + hasRedundancy +
                ", paddingValue=" + paddingValue +
                ", isSyncSample=" + !nonSyncSample +
                ", sampleDegradationPriority=" + sampleDegradationPriority;
    }
}
