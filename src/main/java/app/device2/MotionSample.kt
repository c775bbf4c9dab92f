package app.device2

/**
 * One device orientation reading: milliseconds since the SDK session started, and pitch, roll and
 * azimuth in whole degrees.
 */
data class MotionSample(
    val time: Int,
    val pitch: Int,
    val roll: Int,
    val azimuth: Int,
)
