package app.device2

/**
 * One touch on the screen: milliseconds since the SDK session started, and where, in pixels.
 */
data class TouchData(
    val time: Int,
    val x: Int,
    val y: Int,
)
