/*
 * Detects a shake from accelerometer readings by counting strong peaks whose sign flips on an
 * axis. It calls the listener once enough peaks arrive close together. start clears the state and
 * registers the detector. Each accepted event may record one peak through recordPeak, and then
 * checkShake either fires or drops the count. stop unregisters the detector.
 */
package app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

class ShakeDetector(private val shakeListener: ShakeListener, private val shakeThreshold: Int) : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var lastX = 0.0f
    private var lastY = 0.0f
    private var lastZ = 0.0f
    private var lastEventTime: Long = 0
    private var shakeCount = 0
    private var lastPeakTime: Long = 0

    private fun exceedsThreshold(value: Float): Boolean {
        return abs(value) > 13.042845f
    }

    private fun checkShake(now: Long) {
        // Eight peaks are needed per threshold unit, so a threshold of 3 fires on the 24th peak.
        // reset runs before the callback, so counting restarts from zero.
        if (shakeCount >= shakeThreshold * 8) {
            reset()
            shakeListener.onShake()
        }
        if (now - lastPeakTime > ShakeTiming.windowNanos()) {
            reset()
        }
    }

    private fun recordPeak(time: Long) {
        lastPeakTime = time
        shakeCount++
    }

    /**
     * Zeroing the stored readings lets the next strong reading on any axis count, because zero
     * times any value passes the sign test. The event and peak times are kept.
     */
    private fun reset() {
        shakeCount = 0
        lastX = 0.0f
        lastY = 0.0f
        lastZ = 0.0f
    }

    fun start(manager: SensorManager) {
        val accel = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // Without an accelerometer nothing is registered and sensorManager stays null, so stop
        // does nothing.
        if (accel != null) {
            this.sensorManager = manager
            // The first event is compared against -1, a time before any real timestamp.
            lastEventTime = -1L
            manager.registerListener(this, accel, 2)
            lastPeakTime = 0L
            reset()
        }
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    // Counts sign reversals of strong acceleration on any axis; gravity is removed from z.
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (sensorEvent.timestamp - lastEventTime < ShakeTiming.minIntervalNanos()) {
            return
        }
        val x = sensorEvent.values[0]
        val y = sensorEvent.values[1]
        val z = sensorEvent.values[2] - SensorManager.GRAVITY_EARTH
        lastEventTime = sensorEvent.timestamp

        // Per event, only the first axis in x, y, z order that passes both tests is recorded. Only
        // that axis's stored value changes, so its next peak must have the opposite sign. For
        // example, after lastX 14, an x of -15 counts but an x of 16 does not.
        if (exceedsThreshold(x) && lastX * x <= 0) {
            recordPeak(sensorEvent.timestamp)
            lastX = x
        } else if (exceedsThreshold(y) && lastY * y <= 0) {
            recordPeak(sensorEvent.timestamp)
            lastY = y
        } else if (exceedsThreshold(z) && lastZ * z <= 0) {
            recordPeak(sensorEvent.timestamp)
            lastZ = z
        }
        checkShake(sensorEvent.timestamp)
    }

    interface ShakeListener {
        fun onShake()
    }
}
