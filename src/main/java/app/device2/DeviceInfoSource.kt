package app.device2

/**
 * The samples a device snapshot carries, as the SDK's collectors gathered them; empty when none
 * were gathered.
 */
class DeviceInfoSource(
    val touches: List<TouchData> = emptyList(),
    val motions: List<MotionSample> = emptyList(),
)
