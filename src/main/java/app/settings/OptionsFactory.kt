/*
 * Builds Options2 in one call with named, defaulted arguments, forwarding each one to the matching
 * Builder setter. Autoplay and duration keep their defaults.
 */
package app.settings

import app.picker.MediaPicker
import app.picker.PickerLimits

fun create(
    mediaType: MediaPicker.MediaType = MediaPicker.All,
    maxCount: Int = PickerLimits.defaultMaxCount(),
    muted: Boolean = false,
    defaultTab: MediaPicker.DefaultTab = MediaPicker.DefaultTab.Default,
): Options2 {
    return Options2.Builder()
        .withMediaType(mediaType)
        .withMaxCount(maxCount)
        .withMuted(muted)
        .withDefaultTab(defaultTab = defaultTab)
        .build()
}
