/*
 * Picks a MediaCodec decoder for a video MediaFormat, and falls back to a plain HEVC or AVC
 * decoder when no listed decoder accepts a Dolby Vision format. createDecoder first asks the
 * regular codec list. For an unmatched Dolby Vision format it calls
 * createDolbyVisionFallbackDecoder, which rewrites the MIME type, profile and level and then calls
 * createDecoder again. The returned pair holds the decoder and the format it was chosen for, and
 * after a fallback that format differs from the input.
 */
package app.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import java.io.IOException

object DolbyVisionCodecs {
    /**
     * Only the AVC level table reads this value. Below Q it is null, so AVC levels 128, 256 and
     * 2048 make adjustLevel return false.
     */
    private val maxInputSize: Int?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 524288 else null

    /**
     * Changes the given format in place. It returns null for any other profile or when the profile
     * key is missing, because getInteger throws NullPointerException for an absent key. The result
     * of adjustLevel is not read, so a level with no table entry goes on unchanged.
     */
    private fun createDolbyVisionFallbackDecoder(mediaFormat: MediaFormat): Pair<MediaCodec, MediaFormat>? {
        check(mediaFormat.getString(MediaFormat.KEY_MIME) == MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION) {
            "Must supply Dolby Vision MediaFormat!"
        }
        try {
            when (mediaFormat.getInteger(MediaFormat.KEY_PROFILE)) {
                MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheDtr, MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvheSt -> {
                    mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_HEVC)
                    mediaFormat.setInteger(
                        MediaFormat.KEY_PROFILE,
                        MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        adjustLevel(mediaFormat)
                    }
                    // The second createDecoder call sees a non-Dolby Vision MIME type, so it
                    // either finds a listed decoder or uses createDecoderByType. Its IOException
                    // propagates.
                    return createDecoder(mediaFormat)
                }

                MediaCodecInfo.CodecProfileLevel.DolbyVisionProfileDvavSe -> {
                    mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC)
                    mediaFormat.setInteger(
                        MediaFormat.KEY_PROFILE,
                        MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        adjustLevel(mediaFormat)
                    }
                    return createDecoder(mediaFormat)
                }

                else -> return null
            }
        } catch (e: NullPointerException) {
            return null
        }
    }

    @JvmStatic
    fun createDecoder(inputFormat: MediaFormat): Pair<MediaCodec, MediaFormat> {
        val selectedDecoderName = MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(
            inputFormat
        )
        // A match returns the caller's format unchanged.
        if (selectedDecoderName != null) {
            return Pair(MediaCodec.createByCodecName(selectedDecoderName), inputFormat)
        }
        val sampleMimeType = inputFormat.getString(MediaFormat.KEY_MIME)
        when {
            sampleMimeType == MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, a copy is rewritten and the caller's format keeps its Dolby
                    // Vision values. Below Q the caller's own format is changed.
                    return createDolbyVisionFallbackDecoder(
                        MediaFormat(inputFormat)
                    ) ?: throw IOException(
                        "Can't create decoder for $sampleMimeType!"
                    )
                } else {
                    return createDolbyVisionFallbackDecoder(inputFormat) ?: throw IOException(
                        "Can't create decoder for $sampleMimeType!"
                    )
                }
            }

            sampleMimeType != null -> {
                try {
                    return Pair(MediaCodec.createDecoderByType(sampleMimeType), inputFormat)
                } catch (e: IllegalArgumentException) {
                    throw IOException(
                        "Can't create decoder for $sampleMimeType, which is not a valid MIME type.",
                        e
                    )
                }
            }

            else -> throw IOException("Can't create decoder for $sampleMimeType!")
        }
    }

    /**
     * Maps a Dolby Vision level to the value stored as the AVC level, so 16 becomes 8192. Unlisted
     * levels give null.
     */
    private fun mapAvcLevel(level: Int): Int? =
        when (level) {
            1, 2 -> 512
            4, 8 -> 2048
            16 -> 8192
            32 -> 32768
            64 -> 65536
            128, 256, 2048 -> maxInputSize

            else -> null
        }

    /**
     * Same for HEVC: 32 and 64 both become 32768, and 2048 becomes 8388608.
     */
    private fun mapHevcLevel(level: Int): Int? =
        when (level) {
            1, 2 -> 512
            4, 8 -> 2048
            16 -> 8192
            32, 64 -> 32768
            128, 256 -> 131072
            2048 -> 8388608

            else -> null
        }

    /**
     * Returns false and leaves the level as it was when the MIME type or level is missing or the
     * table has no entry. Other MIME types are left alone and count as true.
     */
    private fun adjustLevel(format: MediaFormat): Boolean {
        val mimeType = format.getString(MediaFormat.KEY_MIME) ?: return false
        try {
            var dolbyVisionLevel = format.getInteger(MediaFormat.KEY_LEVEL)
            if (mimeType == MediaFormat.MIMETYPE_VIDEO_AVC) {
                dolbyVisionLevel = mapAvcLevel(dolbyVisionLevel) ?: return false
                format.setInteger(MediaFormat.KEY_LEVEL, dolbyVisionLevel)
            } else if (mimeType == MediaFormat.MIMETYPE_VIDEO_HEVC) {
                dolbyVisionLevel = mapHevcLevel(dolbyVisionLevel) ?: return false
                format.setInteger(MediaFormat.KEY_LEVEL, dolbyVisionLevel)
            }
            return true
        } catch (e: NullPointerException) {
            return false
        }
    }
}
