/*
 * Shows how AttachmentCompressor picks a compression type from a file name and a size. Matching
 * the extension ignores case and uses only the last dot. Images are compressed only above 500 and
 * videos above 5 000, while other types are never compressed, whatever their size.
 */
package chat.attachment

import chat.attachment.AttachmentCompressor.CompressionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AttachmentCompressorTest {

    @Test
    fun theCompressionIsChosenByTheFileExtensionAndSize() {
        val context = RuntimeEnvironment.getApplication()
        val compressor = AttachmentCompressor(context, context.cacheDir, 75, 500L, 5_000L, 15_000L)

        // "photo.v2.JPG" counts as an image: the extension after the last dot matches in any case,
        // and 501 is above the 500 limit.
        assertEquals(CompressionType.Image, compressor.getCompressionType("photo.v2.JPG", 501))
        // Exactly 500 is not above the limit, so no compression.
        assertEquals(CompressionType.None, compressor.getCompressionType("photo.jpg", 500))
        // 5 001 is just above the 5 000 passed for this type.
        assertEquals(CompressionType.Video, compressor.getCompressionType("clip.mp4", 5_001))
        // An unknown extension gives None, even at 100 000.
        assertEquals(CompressionType.None, compressor.getCompressionType("notes.txt", 100_000))
    }
}
