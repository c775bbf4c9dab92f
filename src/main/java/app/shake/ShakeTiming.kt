package app.shake

import java.util.concurrent.TimeUnit

/** The time limits of the shake gesture (sensor timestamps are in nanoseconds). */
object ShakeTiming {
    /** A shake's reversals must follow each other within this window. */
    fun windowNanos(): Long = TimeUnit.SECONDS.toNanos(3)

    /** Sensor events closer together than this are ignored. */
    fun minIntervalNanos(): Long = TimeUnit.MILLISECONDS.toNanos(20)
}
