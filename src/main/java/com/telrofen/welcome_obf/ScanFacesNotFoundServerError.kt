/*
 * Defines an error value, carrying a message and a numeric code, that can be thrown as a
 * Throwable. The no-argument constructor builds its message by decoding a stored string at runtime
 * and interning it, and sets the code to 2. Decoding makes two passes over one shared CipherState.
 * In the first pass, each character goes through a transform method fetched from ReflectionCache,
 * the result is XORed with a fixed mask, and a second reflected method advances state.index. In
 * the second pass, the stored values are narrowed back to chars. The names of the reflected
 * methods are rebuilt from a byte table by methodName.
 */
package com.telrofen.welcome_obf

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

/**
 * As a data class, its equality and hashCode depend only on message and errorCode, not on the
 * stack trace; message overrides Throwable's, so getMessage returns it.
 */
internal data class ScanFacesNotFoundServerError(
    override val message: String,
    val errorCode: Int,
) : Throwable() {

    /**
     * Color.red(0) is 0, so the decoding seed is 46751.
     */
    constructor() : this(
        message = decode("", 46751 - Color.red(0)).intern(),
        errorCode = 2,
    )

    companion object {
        // This is XORed with a second fixed constant to form the mask applied to every transformed
        // character value.
        private const val DECODE_KEY = -8114564825946197390L
        private val NAME_TABLE = byteArrayOf()

        // Rebuilds a reflected method name from the byte table.
        private fun methodName(offset: Int, start: Short, half: Short): String {
            // Produces 2 * half + 1 bytes: the first byte is 103 - start, and each following byte
            // is the previous value minus the table byte at the advancing position.
            var value = 103 - start
            // With half 0, as in every call below, length is 1, so the loop returns after the
            // first byte without reading the table.
            val length = half * 2 + 1
            val table = NAME_TABLE
            var position = 3 - offset * 3
            val bytes = ByteArray(length)
            var index = 0
            while (true) {
                position++
                bytes[index++] = value.toByte()
                if (index == length) {
                    // ISO-8859-1 turns each byte into the char with the same code.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = -table[position] + value
            }
        }

        // Decodes an obfuscated string; the per-character transform and the index step are resolved reflectively.
        private fun decode(encoded: String, seed: Int): String {
            try {
                val chars = encoded.toCharArray()
                val state = CipherState()
                // The key and index live in CipherState so the reflected methods can read and
                // update them; this loop ends only when the step method advances index.
                state.key = seed
                val values = LongArray(chars.size)
                state.index = 0
                while (state.index < chars.size) {
                    val position = state.index
                    // A cached Method is reused when present; on a miss, it is loaded with its id,
                    // its parameter types and the name built by methodName.
                    var transform: Any? = ReflectionCache.lookup(486244112)
                    if (transform == null) {
                        transform = ReflectionCache.load(
                            30 - (ViewConfiguration.getTouchSlop() shr 8),
                            MotionEvent.axisFromString("") + 2597,
                            View.combineMeasuredStates(0, 0).toChar(),
                            1397890556,
                            false,
                            methodName(0, 1, 0),
                            arrayOf<Class<*>>(Integer.TYPE, Any::class.java, Any::class.java),
                        )
                    }
                    // The transform is invoked statically with the character code and the shared
                    // state passed twice, and its boxed Long result is unboxed.
                    val value = (transform as Method).invoke(null, chars[position].code, state, state) as Long
                    // Both constants are fixed, so every character is XORed with the same mask.
                    values[position] = value xor (DECODE_KEY xor 0xa88a935aaf588983UL.toLong())

                    var step: Any? = ReflectionCache.lookup(-189865496)
                    if (step == null) {
                        step = ReflectionCache.load(
                            Color.alpha(0) + 31,
                            ExpandableListView.getPackedPositionGroup(0L) + 2503,
                            View.MeasureSpec.getMode(0).toChar(),
                            -1157135612,
                            false,
                            methodName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (step as Method).invoke(null, state, state)
                }

                val decoded = CharArray(chars.size)
                state.index = 0
                // The second pass resets index and narrows each stored Long to its low 16 bits as
                // a char.
                while (state.index < chars.size) {
                    val position = state.index
                    decoded[position] = values[position].toInt().toChar()
                    var step: Any? = ReflectionCache.lookup(-189865496)
                    if (step == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        step = ReflectionCache.load(
                            Color.alpha(0) + 31,
                            (ViewConfiguration.getTapTimeout() shr 16) + 2503,
                            (1 - java.lang.Long.signum(zoomControlsTimeout)).toChar(),
                            -1157135612,
                            false,
                            methodName(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        )
                    }
                    (step as Method).invoke(null, state, state)
                }
                return String(decoded)
            } catch (e: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so the underlying
                // cause is rethrown when there is one.
                throw e.cause ?: e
            }
        }
    }
}
