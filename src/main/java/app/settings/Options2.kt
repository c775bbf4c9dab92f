/*
 * Holds media picker settings as mutable properties, with a Builder that collects the same values
 * and copies them onto a fresh instance in build. The class and the Builder share the same
 * defaults: all media types, unmuted, no autoplay, zero duration, the picker limits' default count
 * and the default tab.
 */
package app.settings

import app.picker.MediaPicker
import app.picker.PickerLimits

class Options2 {
    var mediaType: MediaPicker.MediaType = MediaPicker.All
    var muted: Boolean = false
    var autoplay: Boolean = false
    var durationMillis: Long = 0
    var maxCount: Int = PickerLimits.defaultMaxCount()
    var defaultTab: MediaPicker.DefaultTab = MediaPicker.DefaultTab.Default

    class Builder {
        private var mediaType: MediaPicker.MediaType = MediaPicker.All
        private var muted: Boolean = false
        /**
         * The Builder has no setter for autoplay or durationMillis, so build always copies false
         * and 0 for them. Callers can change these on the returned object.
         */
        private var autoplay: Boolean = false
        private var durationMillis: Long = 0
        private var maxCount: Int = PickerLimits.defaultMaxCount()
        private var defaultTab: MediaPicker.DefaultTab = MediaPicker.DefaultTab.Default

        fun withMediaType(mediaType: MediaPicker.MediaType): Builder {
            this.mediaType = mediaType
            return this
        }

        fun withMaxCount(maxCount: Int): Builder {
            this.maxCount = maxCount
            return this
        }

        fun withDefaultTab(defaultTab: MediaPicker.DefaultTab): Builder {
            this.defaultTab = defaultTab
            return this
        }

        fun withMuted(muted: Boolean): Builder {
            this.muted = muted
            return this
        }

        fun build(): Options2 {
            val options = Options2()
            options.mediaType = mediaType
            options.maxCount = maxCount
            options.muted = muted
            options.defaultTab = defaultTab
            options.autoplay = autoplay
            options.durationMillis = durationMillis
            return options
        }
    }
}
