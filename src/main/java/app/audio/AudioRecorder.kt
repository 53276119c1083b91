/*
 * Records microphone audio as a list of AAC ADTS segment files in the cache directory, using one
 * MediaRecorder per segment, and merges them into a single output file. startSegment stops any
 * running recording before opening the next file, so segments accumulate in order; setSegments
 * restores the list from saved paths. The segments list decides which files discardSegments and
 * deleteSegmentsQuietly delete and which mergeSegments joins. mergeSegments copies a lone segment
 * unchanged or appends several into one MP4 container with mp4parser.
 */
package app.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import org.mp4parser.muxer.FileDataSourceImpl
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.mp4parser.muxer.tracks.AppendTrack

class AudioRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    var outputFile: File? = null
        private set
    /**
     * Guards stopRecorder so stop and release run once per started segment.
     */
    private var isRecording = false
    private val segments = mutableListOf<File>()
    /**
     * Lets stopRecorder find and drop the segment being recorded when stop() fails.
     */
    private var currentSegment: File? = null

    private fun stopRecorder() {
        if (isRecording) {
            try {
                // stop() throws when no audio data was captured; the empty segment is then removed
                // and deleted, and the recorder is still released.
                recorder?.stop()
            } catch (_: Exception) {
                currentSegment?.let {
                    segments.remove(it)
                    it.delete()
                }
            }
            recorder?.release()
            recorder = null
            isRecording = false
        }
    }

    fun discardSegments() {
        // Stops first so the segment being recorded is finalized before all files are deleted and
        // the list emptied.
        stopRecorder()
        segments.forEach { it.delete() }
        segments.clear()
    }

    fun setSegments(paths: List<String>) {
        segments.clear()
        // Paths whose files no longer exist are dropped; outputFile becomes the last surviving
        // segment, or null when none remain.
        segments.addAll(paths.map { File(it) }.filter { it.exists() })
        outputFile = segments.lastOrNull()
    }

    fun startSegment(): File {
        stopRecorder()
        // Each segment gets its own uniquely named temp file, so earlier segments are never
        // overwritten.
        val file = File.createTempFile("segment_", ".aac", context.cacheDir)
        outputFile = file
        recorder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
        recorder?.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // 128 kbps AAC at 44.1 kHz.
            setAudioEncodingBitRate(128_000)
            setAudioSamplingRate(44_100)
            setOutputFile(file.absolutePath)
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                recorder = null
                file.delete()
                throw e
            }
        }
        isRecording = true
        segments.add(file)
        currentSegment = file
        return file
    }

    fun getSegmentFiles(): List<File> {
        // Stops an active recording so the last segment is complete before the caller reads it;
        // returns a copy of the list.
        stopRecorder()
        return segments.toList()
    }

    /**
     * Unlike getSegmentFiles, this does not stop the recorder.
     */
    fun getSegmentPaths(): List<String> = segments.map { it.absolutePath }

    fun mergeSegments(outputFile: File): Boolean {
        val dataSources = mutableListOf<FileDataSourceImpl>()
        return try {
            // A single segment is copied in its ADTS form, while several are rewrapped into an MP4
            // container.
            if (segments.size == 1) {
                segments.first().copyTo(outputFile, overwrite = true)
            } else {
                val tracks = segments.map { segment ->
                    val dataSource = FileDataSourceImpl(segment)
                    // Each data source is kept so the finally block can close it even when a later
                    // segment fails to parse.
                    dataSources.add(dataSource)
                    AACTrackImpl(dataSource)
                }
                val movie = Movie().apply {
                    // AppendTrack joins the tracks end to end, so 3 s and 2 s segments give one 5
                    // s track.
                    addTrack(AppendTrack(*tracks.toTypedArray()))
                }
                val out = DefaultMp4Builder().build(movie)
                FileOutputStream(outputFile).use { fos ->
                    out.writeContainer(fos.channel)
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            dataSources.forEach { runCatching { it.close() } }
        }
    }

    /**
     * Does not stop the recorder, unlike discardSegments; a failed delete is printed and the list
     * is cleared anyway.
     */
    fun deleteSegmentsQuietly() {
        segments.forEach {
            try {
                it.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        segments.clear()
    }

    fun stopRecording() {
        stopRecorder()
    }
}
