package com.telrofen.welcome_obf

/** Turns a sensor event's clock (nanoseconds since boot) into wall-clock milliseconds. */
fun interface SensorSampleProvider {
    fun toTimestamp(eventTimeNanos: Long): Long

    companion object {
        /** Using the offset between the two clocks now. */
        @JvmStatic
        fun systemClock(): SensorSampleProvider = SensorSampleProvider { eventTimeNanos ->
            System.currentTimeMillis() - (android.os.SystemClock.elapsedRealtimeNanos() - eventTimeNanos) / 1_000_000L
        }
    }
}
