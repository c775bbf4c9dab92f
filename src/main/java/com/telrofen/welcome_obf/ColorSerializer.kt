/*
 * Serializes Compose Color values as strings for kotlinx.serialization. deserialize hands the
 * decoded string to ColorParser.parse. serialize writes "#" followed by hex digits, and
 * Color.Unspecified gets a fixed string of its own. Every entry point steps evenState and oddState
 * mod 128, and some throw when the parity of the sum comes out one way.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ColorSerializer : KSerializer<Color> {
    private var evenState: Int = 0
    private var oddState: Int = 1
    private var initEven: Int = 0
    /**
     * Built once in init as a primitive STRING descriptor named "Color" and returned by the
     * descriptor getter.
     */
    private val colorDescriptor: SerialDescriptor
    private var initOdd: Int = 0

    init {
        initOdd = 1
        colorDescriptor = PrimitiveSerialDescriptor("Color", PrimitiveKind.STRING)
        initOdd = (initEven + 71) % 128
    }

    private fun decodeColor(decoder: Decoder): Color {
        evenState = (oddState + 125) % 128
        val color = ColorParser.parse(decoder.decodeString())
        oddState = (evenState + 57) % 128
        return color
    }

    // Writes "#" plus the hex of the packed value, padded to 16 digits, without its last 8 digits.
    private fun encodeColor(encoder: Encoder, color: Color) {
        val state = evenState + 21
        oddState = state % 128
        if (state % 2 == 0) {
            color == Color.Unspecified
            throw NullPointerException()
        }
        if (color == Color.Unspecified) {
            encoder.encodeString("")
            return
        }
        // For Color(0xFFFF0000), sRGB packs ARGB into the top 32 bits, so the hex is
        // ffff000000000000; dropping the last 8 digits gives "#ffff0000". A packed value of 0 is
        // padded to sixteen zeros and becomes "#00000000".
        encoder.encodeString("#" + color.value.toString(16).padStart(16, '0').dropLast(8))
        val after = oddState + 61
        evenState = after % 128
        if (after % 2 != 0) {
            throw NullPointerException()
        }
    }

    override fun deserialize(decoder: Decoder): Color {
        val state = evenState + 83
        oddState = state % 128
        if (state % 2 == 0) {
            decodeColor(decoder)
            throw NullPointerException()
        }
        val color = decodeColor(decoder)
        oddState = (evenState + 123) % 128
        return color
    }

    override val descriptor: SerialDescriptor
        get() {
            // With oddState 1, state is 76, which is even, so the descriptor is returned.
            val state = oddState + 75
            evenState = state % 128
            if (state % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return colorDescriptor
        }

    override fun serialize(encoder: Encoder, value: Color) {
        val state = oddState + 45
        evenState = state % 128
        // Parity is taken before encodeColor runs, so the string is already written when the
        // odd-parity throw happens.
        val parity = state % 2
        encodeColor(encoder, value)
        if (parity != 0) {
            throw NullPointerException()
        }
        val after = evenState + 57
        oddState = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
    }
}
