/*
 * Serializes a visual sample entry box that holds picture size, resolutions, frame count,
 * compressor name and depth. writeTo emits the inherited header, then a fixed 78-byte body, then
 * the child boxes. getSize adds the children, the 78 bytes and an 8- or 16-byte header, so the
 * body layout and the size must change together. equals and hashCode both run writeTo into memory
 * and work on the resulting bytes, so every written field, the header and each child take part in
 * equality.
 */
package mp4.sampleentry;

import box.Box;

import util.BufferWriter;
import util.StringEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;

public final  class VisualSampleEntry extends AbstractSampleEntry implements Box {

    private int width;

    private int height;

    private double horizontalResolution = 72;

    private double verticalResolution = 72;

    private int frameCount = 1;

    private String compressorName = "";

    private int depth = 24;

    /**
     * Three reserved 32-bit slots; no shown method sets them, so they are written as zeros.
     */
    private long[] preDefined = new long[3];

    /**
     * Fixes the box type to avc1; the String constructor takes any other type.
     */
    public VisualSampleEntry() {
        super("avc1");
    }
    public void setHorizontalResolution(double horizontalResolution) {
        this.horizontalResolution = horizontalResolution;
    }

    public String getCompressorName() {
        return compressorName;
    }

    public void setVerticalResolution(double verticalResolution) {
        this.verticalResolution = verticalResolution;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Sets the width of this visual sample entry.
     *
     * @param width the width in pixels
     * @see VisualSampleEntry#getWidth()
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public double getHorizontalResolution() {
        return horizontalResolution;
    }

    @Override
    public void writeTo(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        // New buffers are zero-filled, so starting at position 6 leaves six zero bytes ahead of
        // the data reference index.
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        ((Buffer) byteBuffer).position(6);
        BufferWriter.writeUInt16(byteBuffer, dataReferenceIndex);

        BufferWriter.writeUInt16(byteBuffer, 0);
        BufferWriter.writeUInt16(byteBuffer, 0);
        BufferWriter.writeUInt32(byteBuffer, preDefined[0]);
        BufferWriter.writeUInt32(byteBuffer, preDefined[1]);
        BufferWriter.writeUInt32(byteBuffer, preDefined[2]);
        BufferWriter.writeUInt16(byteBuffer, getWidth());
        BufferWriter.writeUInt16(byteBuffer, getHeight());
        BufferWriter.writeFixedPoint(byteBuffer, getHorizontalResolution());
        BufferWriter.writeFixedPoint(byteBuffer, getVerticalResolution());
        BufferWriter.writeUInt32(byteBuffer, 0L);
        BufferWriter.writeUInt16(byteBuffer, getFrameCount());
        // The length byte holds the name's byte length as StringEncoder counts it, and those bytes
        // follow it.
        BufferWriter.writeUInt8(byteBuffer, StringEncoder.byteLength(getCompressorName()));
        byteBuffer.put(StringEncoder.toBytes(getCompressorName()));
        // Zero-pads until the name bytes total 31, so name plus padding spans 31 bytes; for
        // example, a 10-byte name gets 21 zeros.
        int l = StringEncoder.byteLength(getCompressorName());
        while (l < 31) {
            l++;
            byteBuffer.put((byte) 0);
        }
        BufferWriter.writeUInt16(byteBuffer, getDepth());
        BufferWriter.writeUInt16(byteBuffer, 65535);
        // rewind sets the position to 0 and leaves the limit at the 78-byte capacity, so the whole
        // body is written, skipped zero bytes included.
        writableByteChannel.write((ByteBuffer) ((Buffer) byteBuffer).rewind());
        writeChildren(writableByteChannel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || VisualSampleEntry.class != o.getClass()) return false;
        VisualSampleEntry other = (VisualSampleEntry) o;
        // Each comparison serializes both entries in full, children included, so its cost grows
        // with the size of the boxes.
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        try {
            writeTo(Channels.newChannel(baos1));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            other.writeTo(Channels.newChannel(baos2));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return Arrays.equals(baos1.toByteArray(), baos2.toByteArray());
    }

    public int getHeight() {
        return height;
    }

    @Override
    public long getSize() {
        long s = getChildrenSize();
        // Uses an 8-byte header unless largeBox is set or the size with an 8-byte header would
        // reach 2^32 bytes. For example, 100 bytes of children give 100 + 8 + 78 = 186.
        int t = (largeBox || (s + 8 + 78) >= 4294967296L) ? 16 : 8;

        return s + t + 78;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
        try {
            writeTo(Channels.newChannel(baos1));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Hashes the same bytes that equals compares, so equal entries get equal hash codes.
        return Arrays.hashCode(baos1.toByteArray());
    }

    public double getVerticalResolution() {
        return verticalResolution;
    }

    public void setCompressorName(String compressorName) {
        this.compressorName = compressorName;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Sets the frame count - usually 1.
     *
     * @param frameCount the frame count as int
     * @see VisualSampleEntry#getFrameCount()
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Sets the height of this visual sample entry.
     *
     * @param height the height in pixels
     * @see VisualSampleEntry#getHeight()
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Same as the default constructor but with the given box type.
     */
    public VisualSampleEntry(String type) {
        super(type);
    }

}
