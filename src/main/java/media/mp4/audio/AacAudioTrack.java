/*
 * Describes an AAC audio stream as an MP4 track and forwards encoded frames to the track's sample
 * sink. The constructor builds the whole sample description up front: an mp4a AudioSampleEntry
 * holding an esds box, whose ES descriptor nests the decoder config and the AudioSpecificConfig.
 * The sample rate doubles as the track timescale, so writeSample can give each frame a fixed
 * duration of 1024 ticks. Subclasses feed frames through writeSample, which relies on the
 * inherited sampleSink.
 */
package media.mp4.audio;

import media.mp4.SampleFlagsBuilder;

import mp4.box.ESDescriptorBox;
import mp4.box.SampleDescriptionBox;
import mp4.descriptor.AudioSpecificConfig;
import mp4.descriptor.DecoderConfigDescriptor;
import mp4.descriptor.DecoderSpecificInfo;
import mp4.descriptor.ESDescriptor;
import mp4.descriptor.SLConfigDescriptor;
import mp4.sampleentry.AudioSampleEntry;
import mp4.streaming.BaseStreamingTrack;
import mp4.streaming.ByteBufferSample;

import android.util.SparseIntArray;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Represents a AAC Audio Track that can be stored in a MP4 file.
 */
abstract class AacAudioTrack extends BaseStreamingTrack {
  private final SampleDescriptionBox sampleDescription;
  private int sampleRate;

  /**
   * Maps a rate in Hz to the samplingFrequencyIndex written into AudioSpecificConfig, for example
   * 44100 to 4. SparseIntArray.get returns 0 for a missing key, so an unlisted rate is written as
   * index 0, the same as 96000.
   */
  private static final SparseIntArray sampleRateIndexes = new SparseIntArray();

  static {
    sampleRateIndexes.put(96000, 0);
    sampleRateIndexes.put(88200, 1);
    sampleRateIndexes.put(64000, 2);
    sampleRateIndexes.put(48000, 3);
    sampleRateIndexes.put(44100, 4);
    sampleRateIndexes.put(32000, 5);
    sampleRateIndexes.put(24000, 6);
    sampleRateIndexes.put(22050, 7);
    sampleRateIndexes.put(16000, 8);
    sampleRateIndexes.put(12000, 9);
    sampleRateIndexes.put(11025, 10);
    sampleRateIndexes.put(8000, 11);
  }

  /**
   * Creates an Advanced Audio Codec track.
   *
   * @param maxBitRate the maximum bit rate
   * @param avgBitRate the average bit rate
   * @param sampleRate the sampling frequency
   * @param channelCount the number of audio channels
   * @param audioObjectType the audio type
   * @param decoderSpecificInfo the codec initialization data
   */
  AacAudioTrack(long maxBitRate, long avgBitRate, int sampleRate, int channelCount,
      int audioObjectType, DecoderSpecificInfo decoderSpecificInfo) {
    this.sampleRate = sampleRate;

    // Value 2 in these fields marks a sample as not leading, depending on no other sample, not
    // depended on, and without redundancy. Together with setNonSyncSample(false), every AAC frame
    // is flagged as independently decodable.
    SampleFlagsBuilder flagsBuilder = new SampleFlagsBuilder();
    flagsBuilder.setIsLeading(2);
    flagsBuilder.setDependsOn(2);
    flagsBuilder.setIsDependedOn(2);
    flagsBuilder.setHasRedundancy(2);
    flagsBuilder.setNonSyncSample(false);
    setSampleFlags(flagsBuilder);

    this.sampleDescription = new SampleDescriptionBox();

    AudioSampleEntry audioSampleEntry = new AudioSampleEntry("mp4a");
    // AAC channel configuration 7 means eight output channels, so the sample entry stores 8. The
    // AudioSpecificConfig below still gets the raw 7.
    if (channelCount == 7) {
      audioSampleEntry.setChannelCount(8);
    } else {
      audioSampleEntry.setChannelCount(channelCount);
    }
    audioSampleEntry.setSampleRate(sampleRate);
    audioSampleEntry.setDataReferenceIndex(1);
    audioSampleEntry.setSampleSize(16);

    ESDescriptorBox esds = new ESDescriptorBox();
    ESDescriptor descriptor = new ESDescriptor();
    descriptor.setEsId(0);
    SLConfigDescriptor slConfigDescriptor = new SLConfigDescriptor();
    slConfigDescriptor.setPredefined(2);
    descriptor.setSlConfigDescriptor(slConfigDescriptor);

    DecoderConfigDescriptor decoderConfigDescriptor = new DecoderConfigDescriptor();
    // 0x40 marks MPEG-4 Audio, and stream type 5 marks an audio stream. The bit rates come
    // straight from the constructor arguments.
    decoderConfigDescriptor.setObjectTypeIndication(0x40);
    decoderConfigDescriptor.setStreamType(5);
    decoderConfigDescriptor.setBufferSizeDB(1536);
    decoderConfigDescriptor.setAvgBitRate(avgBitRate);
    decoderConfigDescriptor.setMaxBitRate(maxBitRate);

    AudioSpecificConfig audioSpecificInfo = new AudioSpecificConfig();
    audioSpecificInfo.setAudioObjectType(audioObjectType);
    audioSpecificInfo.setSamplingFrequencyIndex(sampleRateIndexes.get(sampleRate));
    audioSpecificInfo.setChannelConfiguration(channelCount);
    decoderConfigDescriptor.setAudioSpecificInfo(audioSpecificInfo);
    // Optional; when null only the AudioSpecificConfig built above describes the stream to a
    // decoder.
    if (decoderSpecificInfo != null) {
      decoderConfigDescriptor.setDecoderSpecificInfo(decoderSpecificInfo);
    }
    descriptor.setDecoderConfigDescriptor(decoderConfigDescriptor);
    esds.setEsDescriptor(descriptor);

    audioSampleEntry.addBox(esds);
    sampleDescription.addBox(audioSampleEntry);
  }

  @Override
  public long getTimeScale() {
    // One tick per PCM sample, for example 44100 at 44.1 kHz. A 1024-tick frame then lasts about
    // 23.2 ms.
    return sampleRate;
  }

  @Override
  public synchronized SampleDescriptionBox getSampleDescription() {
    return sampleDescription;
  }

  @Override
  public void close() {
    // Do nothing.
  }

  void writeSample(ByteBuffer buffer) throws IOException {
    // 1024 is the frame duration in timescale ticks, matching AAC's 1024 samples per frame. The
    // buffer is wrapped as-is, so its position and limit must frame exactly one encoded frame.
    sampleSink.acceptSample(new ByteBufferSample(buffer, 1024), this);
  }

  @Override
  public String getHandler() {
    // "soun" is the MP4 handler type that marks this as an audio track.
    return "soun";
  }

  @Override
  public String getTrackName() {
    return "```";
  }
}
