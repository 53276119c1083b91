/*
 * Sample entry base that forwards the box type to BaseBox and keeps a data reference index,
 * default 1, for subclasses to write.
 */
package mp4.sampleentry;

import base.BaseBox;

public abstract class AbstractSampleEntry extends BaseBox implements SampleEntry {
    protected int     dataReferenceIndex = 1;

    protected AbstractSampleEntry(String type) {
        super(type);
    }

    public void setDataReferenceIndex(int dataReferenceIndex) {
        this.dataReferenceIndex = dataReferenceIndex;
    }
}
