/*
 * Scans every codec the device lists for a name containing the H.264 encoder marker, ignoring
 * case. It returns an empty string on the first match and "DEFAULT" when nothing matches; the
 * recorder argument is never read.
 */
package com.telrofen.welcome_obf

import android.media.MediaCodecList
import com.hbisoft.hbrecorder.HBRecorder

abstract class CodecSupport {
    companion object {
        // Counters that only vary the control flow.
        private var loopCounter = 0
        private var loopCounterMirror = 1

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun findH264Encoder(recorder: HBRecorder): String {
            // ALL_CODECS lists decoders as well as encoders, so only the name test below picks out
            // encoders.
            val mediaCodecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            for (codecInfo in mediaCodecInfos) {
                loopCounter = (loopCounterMirror + 7) % 128
                if (codecInfo.name.contains(".h264.encoder", ignoreCase = true)) {
                    val next = loopCounter + 87
                    loopCounterMirror = next % 128
                    if (next % 2 == 0) {
                        throw NullPointerException()
                    }
                    return ""
                }
            }
            return "DEFAULT"
        }
    }
}
