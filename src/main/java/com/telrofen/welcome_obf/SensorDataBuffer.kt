package com.telrofen.welcome_obf

import kotlin.math.max
import kotlin.math.min
import logging.DebugLogger

/**
 * A buffer to store sensor data (x-axis, y-axis, z-axis, and timestamp) with a fixed capacity.
 * When the buffer is full, it replaces the oldest elements with new data.
 */
internal class SensorDataBuffer {

    // Maximum number of samples returned by a single snapshot
    private val capacity = 3000

    /**
     * Every read and write of the indices and arrays happens under this lock.
     */
    private val lock = Any()

    /**
     * With capacity 3000 this gives 4096 slots, mask 4095, so "index and mask" wraps without a
     * modulo.
     */
    private val size = roundUpToPowerOfTwo(capacity)
    private val mask = size - 1

    private val axisX = FloatArray(size)
    private val axisY = FloatArray(size)
    private val axisZ = FloatArray(size)
    private val timestamps = LongArray(size)

    // Indices for managing the buffer
    @Volatile private var writeIndex = -1L
    /**
     * Both indices only grow, and -1 means nothing written or nothing read yet.
     */
    @Volatile private var lastReadIndex = -1L

    private val snapshotCapacity = max(0, capacity)
    /**
     * One shared snapshot is refilled by each snapshot() call, so a returned snapshot is only
     * valid until the next call.
     */
    private val snapshot = Snapshot(
        xs = FloatArray(snapshotCapacity),
        ys = FloatArray(snapshotCapacity),
        zs = FloatArray(snapshotCapacity),
        timestamps = LongArray(snapshotCapacity)
    )

    /**
     * Adds sensor data to the buffer. If the buffer is full, it replaces the oldest data.
     * @param x The value on x-axis.
     * @param y The value on y-axis.
     * @param z The value on z-axis.
     * @param timestamp The timestamp.
     */
    fun push(x: Float, y: Float, z: Float, timestamp: Long) {
        synchronized(lock) {
            val nextIndex = writeIndex + 1
            // After 4096 pushes the index wraps and overwrites the oldest sample.
            val index = (nextIndex and mask.toLong()).toInt()

            axisX[index] = x
            axisY[index] = y
            axisZ[index] = z
            timestamps[index] = timestamp

            writeIndex = nextIndex
        }
    }

    /**
     * Returns a snapshot of the buffer in a rolling style.
     */
    fun snapshot(): Snapshot {
        synchronized(lock) {
            // Prefetch volatile values into local variables
            val w = writeIndex
            val read = lastReadIndex

            // Returns the shared empty snapshot when nothing new was pushed since the last read.
            val count = availableCount(w, read, capacity, size)
            if (count <= 0) {
                return Snapshot.instance
            }

            // Calculate the start index
            val start = max(
                if (w < size) 0L else w - size + 1,
                max(read + 1, w - capacity + 1)
            )

            // Copy the data from start to end
            for (i in 0 until count) {
                // Example: w = 4999 and read = -1 give count 3000 and start max(904, 2000) = 2000,
                // so only the newest 3000 samples, positions 2000..4999, are copied.
                val index = ((start + i) and mask.toLong()).toInt()
                snapshot.xs[i] = axisX[index]
                snapshot.ys[i] = axisY[index]
                snapshot.zs[i] = axisZ[index]
                snapshot.timestamps[i] = timestamps[index]
            }

            snapshot.setSize(count)

            // Update the lastReadIndex
            advanceReadIndex()

            return snapshot
        }
    }

    /**
     * Advances the read index to track the latest read position.
     * This operation is O(1) as it directly sets the read index to the current write index.
     */
    private fun advanceReadIndex() {
        // This also skips unread samples that fell outside the capped window, so they are never
        // returned later.
        lastReadIndex = writeIndex
    }

    /**
     * Represents a snapshot of the sensor data buffer at a certain point in time.
     * The snapshot stores the sensor data in separate arrays for x, y, and z sensors,
     * as well as the timestamp of each data point.
     * @param xs An array containing the x-axis sensor data.
     * @param ys An array containing the y-axis sensor data.
     * @param zs An array containing the z-axis sensor data.
     * @param timestamps An array containing the timestamps of each sensor data point.
     */
    class Snapshot(
        val xs: FloatArray,
        val ys: FloatArray,
        val zs: FloatArray,
        val timestamps: LongArray
    ) {
        private val precision = 1e6f
        private val maxMagnitude = Float.MAX_VALUE / precision

        private var size = 0

        /**
         * Both lists are reused and cleared on each call, so a returned list is overwritten by the
         * next conversion.
         */
        private val samplesList = ArrayList<SensorData.AccelerationSamples>(xs.size)
        private val samplesListFast = ArrayList<SensorData.OrientationSamples>(xs.size)

        /**
         * Sets the size of the valid data within the snapshot arrays.
         * This is used to determine the subset of data that should be considered active or relevant.
         *
         * @param newSize The number of valid data entries.
         */
        fun setSize(newSize: Int) {
            size = newSize
        }

        fun toSamples(clockSynchronizable: SensorSampleProvider): List<SensorData.OrientationSamples> =
            samplesListFast.apply {
                clear()
                for (i in 0 until size)
                    add(SensorData.OrientationSamples(
                        clockSynchronizable.toTimestamp(timestamps[i]),
                        roundToPrecision(xs[i]),
                        roundToPrecision(ys[i]),
                        roundToPrecision(zs[i])
                    ))
            }

        fun toSamplesFast(clockSynchronizable: SensorSampleProvider): List<SensorData.AccelerationSamples> =
            samplesList.apply {
                clear()
                for (i in 0 until size)
                    add(SensorData.AccelerationSamples(
                        clockSynchronizable.toTimestamp(timestamps[i]),
                        roundToPrecision(xs[i]),
                        roundToPrecision(ys[i]),
                        roundToPrecision(zs[i])
                    ))
            }

        /**
         * Rounds to six decimal places, half to even, so 0.1234567f becomes about 0.123457f. NaN,
         * infinities and values whose scaled form would overflow a Float become 0.
         */
        private fun roundToPrecision(value: Float): Float {
            if (value.isInfinite() || value.isNaN()) return 0f
            if (value > maxMagnitude || value < -maxMagnitude) return 0f
            return Math.rint((value * precision).toDouble()).toFloat() / precision
        }

        companion object {
            /**
             * Zero-length arrays with size 0 give empty sample lists.
             */
            private val EMPTY = Snapshot(FloatArray(0), FloatArray(0), FloatArray(0), LongArray(0))

            val instance: Snapshot
                get() = EMPTY
        }
    }

    companion object {
        /**
         * Rounds up to the next power of two for faster modulo operations.
         */
        private fun roundUpToPowerOfTwo(value: Int): Int {
            if (value <= 0) {
                DebugLogger.warn(
                    "Sensor Data Buffer Warning: The input value is either less than or equal to zero. " +
                            "This is not ideal and should be verified against the BE specifications. :)"
                )
                return 1
            }

            // Example: 3000 has 20 leading zeros in 2999, so the result is 1 shl 12 = 4096. Exact
            // powers stay unchanged, and 1 gives 1.
            return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
        }

        /**
         * Returns the number of new elements available to copy.
         * - If lastReadIndex ==  -1, it means the buffer has never been read,
         *   so the available data is limited by the buffer's fixed size and capacity.
         * - Otherwise, it's the number of new elements since lastReadIndex,
         *   but never more than the buffer can hold overall or the capacity.
         */
        private fun availableCount(
            writeIndex: Long,
            readIndex: Long,
            capacity: Int,
            size: Int
        ): Int {
            // Maximum number of new elements available since the last read.
            val newElements = writeIndex - readIndex

            // Number of elements currently held by the buffer.
            val maxRingCapacity = min(writeIndex + 1, size.toLong())

            // Copy the minimum between (newElements, maxRingCapacity, capacity)
            val count = min(newElements, min(capacity.toLong(), maxRingCapacity)).toInt()
            // A read index ahead of the write index yields a negative difference, clamped to 0.
            return count.coerceAtLeast(0)
        }
    }
}
