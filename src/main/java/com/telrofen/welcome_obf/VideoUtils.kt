/*
 * Works on the recorded MP4 files with the platform media classes. It reads a file's size and
 * duration for logging. It also cuts a time window out of a file by copying compressed samples
 * without re-encoding. trim maps the matching extractor tracks to muxer tracks, copies samples
 * between the two times, and releases both objects whatever the outcome.
 */
package com.telrofen.welcome_obf

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/** Reads and trims the recorded MP4 videos (platform media extractor and muxer). */
object VideoUtils {

    /** What a video file holds, for the logs. */
    data class Probe(val path: String, val sizeBytes: Long, val durationMs: Long) {
        fun log() = logging.Logger.d("Video %s: %d bytes, %d ms", path, sizeBytes, durationMs)
    }

    fun getDurationMs(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            // A missing or non-numeric duration, or any failure to open the file, gives 0, so 0
            // also means unknown.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }

    fun probe(file: File): Probe = Probe(file.path, file.length(), if (file.exists()) getDurationMs(file) else 0L)

    /**
     * Copies the tracks whose MIME type starts with [mimePrefix] ("video", "audio") from [input]
     * to [output], from [startMs] to [endMs]. False when it failed.
     */
    fun trim(input: String, output: String, startMs: Long, endMs: Long, mimePrefix: String): Boolean {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(input)
            muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val tracks = HashMap<Int, Int>()
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                if (format.getString(android.media.MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) {
                    extractor.selectTrack(i)
                    // This maps extractor track indices to muxer indices, because the two
                    // numberings differ once tracks are skipped.
                    tracks[i] = muxer.addTrack(format)
                }
            }
            if (tracks.isEmpty()) return false
            muxer.start()
            // Times are in microseconds. Seeking goes to the keyframe at or before startMs, so
            // early samples can get negative times. With startMs 2000 and a keyframe at 1500 ms,
            // the first time is -500000.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // Each sample must fit in 1 MiB. A larger one makes readSampleData throw, and trim
            // returns false.
            val buffer = ByteBuffer.allocate(1 shl 20)
            val info = MediaCodec.BufferInfo()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // A negative size means the input ended. A sample at exactly endMs is still
                // written.
                if (info.size < 0 || extractor.sampleTime > endMs * 1000) break
                info.offset = 0
                info.presentationTimeUs = extractor.sampleTime - startMs * 1000
                info.flags = extractor.sampleFlags
                muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                extractor.advance()
            }
            muxer.stop()
            true
        } catch (e: Exception) {
            logging.Logger.d("Trim of %s failed: %s", input, e.message)
            false
        } finally {
            extractor.release()
            runCatching { muxer?.release() }
        }
    }
}
