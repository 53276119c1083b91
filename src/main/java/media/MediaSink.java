/*
 * Declares a sink for encoded media samples whose methods mirror MediaMuxer: add tracks by
 * MediaFormat, start, write samples per track index, stop and release.
 */
package media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface MediaSink
{
    void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) throws IOException;

    void release();

    void stop() throws IOException;

    void start() throws IOException;

    int addTrack(MediaFormat mediaFormat) throws IOException;

    boolean isActive();
}
