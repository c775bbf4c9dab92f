/*
 * Maps a playback time in milliseconds onto the frames of an animation whose per-frame durations
 * and loop count come from AnimationInformation. nextFrameTime and frameIndexAt both reduce the
 * time modulo the summed duration. totalDuration computes that sum once and caches it in a field.
 * Both methods report -1 once a finite loop count is used up.
 */
package app.animation

import drawable.AnimationInformation

class FrameSequence(
    private val animationInfo: AnimationInformation
) : FrameSelector {

    /**
     * -1 marks the sum as not yet computed; it is replaced on the first totalDuration call.
     */
    private var totalDuration: Long = -1

    override fun nextFrameTime(time: Long): Long {
        val totalDuration = totalDuration()
        if (totalDuration == 0L) {
            return -1
        }
        // A loop count of 0 means infinite. For example, with a total of 300 and loopCount 2, time
        // 600 gives 600/300 = 2 >= 2, so -1 is returned.
        if (!isInfinite() && (time / totalDuration >= animationInfo.loopCount())) {
            return -1
        }

        val durationFrame = time % totalDuration
        var duration: Long = 0
        val frameCount = animationInfo.frameCount()
        var frameIndex = 0
        // Adds frame durations until the running end passes the offset. With durations 100, 100,
        // 100 and time 250, duration reaches 300, so the result is 250 + 50 = 300.
        while (frameIndex < frameCount && (duration <= durationFrame)) {
            duration += animationInfo.frameDurationMs(frameIndex)
            frameIndex++
        }
        return time + (duration - durationFrame)
    }

    override fun frameIndexAt(time: Long, offset: Long): Int {
        val totalDuration = totalDuration()
        if (totalDuration == 0L) {
            return 0
        }
        if (!isInfinite() && (time / totalDuration >= animationInfo.loopCount())) {
            return -1
        }
        return frameIndexForOffset(time % totalDuration)
    }

    /**
     * The offset must be below totalDuration, as when callers pass time % totalDuration. For
     * example, durations 100, 100 and offset 150 give index 1.
     */
    fun frameIndexForOffset(offset: Long): Int {
        var duration: Long = 0
        var frameIndex = 0
        while (true) {
            duration += animationInfo.frameDurationMs(frameIndex)
            if (offset < duration) {
                return frameIndex
            }
            frameIndex++
        }
    }

    // Sum of all frame durations, computed on first use and cached.
    fun totalDuration(): Long {
        val curDuration = totalDuration
        if (curDuration != -1L) {
            return curDuration
        }

        totalDuration = 0
        val frameCount = animationInfo.frameCount()
        for (i in 0 until frameCount) {
            totalDuration += animationInfo.frameDurationMs(i)
        }
        return totalDuration
    }

    fun isInfinite(): Boolean {
        return animationInfo.loopCount() == 0
    }

    companion object
}
