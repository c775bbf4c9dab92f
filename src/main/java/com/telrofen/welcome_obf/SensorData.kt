/*
 * Holds a boot time, an event time and two lists of timestamped three-axis samples, and turns them
 * into one compact text string. toCompressedString serializes the whole tree to JSON using the
 * short serial names, deflates it at best compression, then Base64-encodes the bytes. Any
 * exception along the way yields null instead of a string.
 */
package com.telrofen.welcome_obf

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.telrofen.welcome_sdk.data.SensorData")
data class SensorData(
    @SerialName("bt") val bootTime: Long,
    @SerialName("et") val eventTime: Long,
    @SerialName("as") val accelerationSamples: List<AccelerationSamples>,
    @SerialName("os") val orientationSamples: List<OrientationSamples>
) {
    fun toCompressedString(): String? {
        // The Deflater holds native memory, so the finally block ends it on every path, including
        // the early return from inside use.
        val compressor = Deflater(Deflater.BEST_COMPRESSION)
        return try {
            // String.toByteArray defaults to UTF-8; setInput followed by finish hands over the
            // whole input at once.
            val js = Json.encodeToString(serializer(), this).toByteArray()
            compressor.setInput(js)
            compressor.finish()
            ByteArrayOutputStream(js.size).use { outputStream ->
                // Compress the data
                val buffer = ByteArray(16 * 1024)
                // Each deflate call writes at most 16 KiB, so the loop drains larger output, for
                // example 40 KiB needs at least three calls.
                while (!compressor.finished()) {
                    val count = compressor.deflate(buffer)
                    outputStream.write(buffer, 0, count)
                }
                // Get the bytes of the compressed data
                val compressedData = outputStream.toByteArray()

                // NO_WRAP keeps the encoded result on a single line with no newline characters.
                return Base64.encodeToString(compressedData, Base64.NO_WRAP)
            }
        } catch (e: Exception) {
            // Callers get null, not an exception, when serialization or compression fails.
            null
        } finally {
            compressor.end()
        }
    }

    // Uses the serialized field names rather than the property names
    override fun toString(): String =
        "SensorData(bt=$bootTime, et=$eventTime, as=$accelerationSamples, os=$orientationSamples)"

    /**
     * Same fields as OrientationSamples; only the serial name distinguishes their descriptors.
     */
    @Serializable
    @SerialName("com.telrofen.welcome_sdk.data.SensorData.AccelerationSamples")
    data class AccelerationSamples(
        @SerialName("t") val timestamp: Long,
        @SerialName("x") val xAxis: Float,
        @SerialName("y") val yAxis: Float,
        @SerialName("z") val zAxis: Float
    ) {
        override fun toString(): String =
            "AccelerationSamples(t=$timestamp, x=$xAxis, y=$yAxis, z=$zAxis)"
    }

    @Serializable
    @SerialName("com.telrofen.welcome_sdk.data.SensorData.OrientationSamples")
    data class OrientationSamples(
        @SerialName("t") val timestamp: Long,
        @SerialName("x") val xAxis: Float,
        @SerialName("y") val yAxis: Float,
        @SerialName("z") val zAxis: Float
    ) {
        override fun toString(): String =
            "OrientationSamples(t=$timestamp, x=$xAxis, y=$yAxis, z=$zAxis)"
    }
}
