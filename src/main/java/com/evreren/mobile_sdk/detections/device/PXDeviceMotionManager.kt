/*
 * Collects device orientation from the accelerometer and magnetometer and buffers it separately
 * for each registered app id. startListening registers the sensor listener once. onSensorChanged
 * then hands each reading to a background coroutine that, under the shared mutex, updates the
 * latest vectors, derives pitch, roll and azimuth, and appends a sample to every registered
 * buffer. registerAppIds creates buffers and pullMotionData drains one, both under the same mutex,
 * so a reading only reaches buffers registered before it is processed.
 */
package com.evreren.mobile_sdk.detections.device

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.evreren.mobile_sdk.session.PXSessionsManager
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.math.PI
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.device2.MotionSample
import kotlinx.coroutines.sync.Mutex

internal object PXDeviceMotionManager : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private var samplesByAppId: HashMap<String, ArrayList<MotionSample>> = hashMapOf()
    // Guards samplesByAppId across coroutines
    private val mutex: Mutex = Mutex()

    /**
     * The caller must hold the mutex. Radians become whole degrees by truncation, so 0.5 rad gives
     * 28.64 and is stored as 28. A sample is appended only when some angle differs from that
     * buffer's last sample, so a still device adds nothing.
     */
    private fun recordSample() {
        val pitch = (orientation[1] * 180 / PI).toInt()
        val roll = (orientation[2] * 180 / PI).toInt()
        val azimuth = (orientation[0] * 180 / PI).toInt()
        samplesByAppId.keys.forEach { key ->
            val samples = samplesByAppId[key]!!
            val lastMetadata = samples.lastOrNull()
            if (lastMetadata == null || lastMetadata.pitch != pitch || lastMetadata.roll != roll || lastMetadata.azimuth != azimuth) {
                // Time is milliseconds since the session start, narrowed to Int.
                val sampleTime = (Date().time - PXSessionsManager.sessionStartDate.time).toInt()
                samples.add(
                    MotionSample(
                        sampleTime,
                        pitch,
                        roll,
                        azimuth
                    )
                )
                // Keeps only the newest 50 samples: with 51 entries the single oldest is dropped,
                // and with 50 or fewer none are.
                repeat(max(samples.size - 50, 0)) {
                    samples.removeFirst()
                }
                samplesByAppId[key] = samples
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    fun startListening(application: Application) {
        // Only the first call registers, and later calls do nothing even when given another
        // Application.
        if (sensorManager == null) {
            sensorManager =
                application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // A missing sensor is skipped silently, and orientation then uses that sensor's array
            // as last set, which starts as zeros.
            sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
                sensorManager!!.registerListener(
                    this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
            sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
                sensorManager!!.registerListener(
                    this,
                    magneticField,
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    suspend fun registerAppIds(appIds: ArrayList<String>) {
        mutex.lock()
        try {
            // Ids that already exist keep their buffers, and duplicates in the list create only
            // one buffer.
            appIds.forEach { appId -> if (!samplesByAppId.keys.contains(appId)) samplesByAppId[appId] = arrayListOf() }
        } finally {
            mutex.unlock()
        }
    }


    /**
     * Moves the buffered samples into the caller's list and resets the buffer, so each sample is
     * returned once. Returns null for an unregistered id and Unit otherwise.
     */
    suspend fun pullMotionData(
        appId: String,
        samples: ArrayList<MotionSample>
    ): Unit? {
        mutex.lock()
        return try {
            samplesByAppId[appId]?.let {
                samples.addAll(it)
                samplesByAppId[appId] = arrayListOf()
            }
        } catch (e: Exception) {
            Unit
        } finally {
            mutex.unlock()
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sensorType = event.sensor.type
        // The values are copied before the hop to Dispatchers.Default, so the coroutine works on a
        // snapshot of this event.
        val eventValues = event.values.copyOf()
        // Each event launches its own coroutine, and the mutex serialises them without fixing
        // their order.
        CoroutineScope(Dispatchers.Default).launch {
            mutex.lock()
            try {
                try {
                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        System.arraycopy(eventValues, 0, accelerometerValues, 0, 3)
                    } else if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                        System.arraycopy(eventValues, 0, magnetometerValues, 0, 3)
                    }
                    SensorManager.getRotationMatrix(
                        rotationMatrix,
                        null,
                        accelerometerValues,
                        magnetometerValues
                    )
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    recordSample()
                } catch (e: Exception) {
                    // Failed sensor readings are skipped
                }
            } finally {
                mutex.unlock()
            }
        }
    }
}
