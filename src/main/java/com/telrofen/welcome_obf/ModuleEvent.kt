/*
 * Defines event types that each carry a RecordingModule and compare by that module alone, with
 * equality, hash code and text written out by hand.
 */
package com.telrofen.welcome_obf

internal interface ModuleEvent {

    class VideoRecordingStarted(
        private val module: RecordingModule,
    ) : ModuleEvent {
        override fun equals(other: Any?): Boolean {
            // Identity first, then type: an event of the other class holding the same module is
            // not equal.
            return if (this === other) {
                true
            } else if (other !is VideoRecordingStarted) {
                false
            } else {
                module == other.module
            }
        }

        /**
         * Hashing only the module keeps equal events in the same hash bucket.
         */
        override fun hashCode(): Int {
            return module.hashCode()
        }

        override fun toString(): String {
            return "VideoRecordingStarted(module=$module)"
        }
    }

    class VideoRecordingUploadStarted(
        private val module: RecordingModule,
    ) : ModuleEvent {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other !is VideoRecordingUploadStarted) {
                false
            } else {
                module == other.module
            }
        }

        override fun hashCode(): Int {
            return module.hashCode()
        }

        override fun toString(): String {
            return "VideoRecordingUploadStarted(module=$module)"
        }
    }
}
