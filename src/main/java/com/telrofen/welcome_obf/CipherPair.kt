/*
 * Holds a key and nonce byte-array pair with content-based equality and hashing, and builds its
 * text form around three fixed strings produced at run time. toString wraps the array contents
 * between a prefix, separator and suffix, each obtained by calling decrypt. decrypt offsets each
 * char, passes it through a method fetched from ReflectionCache, then advances a shared
 * DecodeState through a second looked-up method, and finally rotates and optionally reverses the
 * result. decodeString supplies names for those lookups from the companion's pool bytes, and seed
 * is shared by every char decrypt handles.
 */
package com.telrofen.welcome_obf

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import kotlin.math.sign

data class CipherPair(
    val key: ByteArray,
    val nonce: ByteArray
) {
    /**
     * Arrays are compared element by element with contentEquals, because the generated data class
     * equality would compare array references and two pairs with equal bytes would not match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CipherPair
        if (!key.contentEquals(other.key)) return false
        if (!nonce.contentEquals(other.nonce)) return false
        return true
    }

    /**
     * Combines the two content hashes as 31 * keyHash + nonceHash, so pairs that are equal under
     * equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = key.contentHashCode()
        result = 31 * result + nonce.contentHashCode()
        return result
    }

    /**
     * The text form is prefix + key contents + separator + nonce contents + suffix;
     * contentToString renders each array as bracketed, comma-separated byte values.
     */
    override fun toString(): String {
        val keyText = key.contentToString()
        val nonceText = nonce.contentToString()
        val builder = StringBuilder(78)
        // decrypt returns nothing, so each call writes its string into slot 0 of a one-element
        // array.
        val prefix = arrayOfNulls<Any>(1)
        decrypt(
            (ViewConfiguration.getWindowTouchSlop() shr 8) + 19,
            Color.argb(0, 0, 0, 0) + 204,
            "",
            false,
            31 - KeyEvent.getDeadChar(0, 0),
            prefix
        )
        builder.append((prefix[0] as String).intern()).append(keyText)
        val separator = arrayOfNulls<Any>(1)
        decrypt(
            4 - Drawable.resolveOpacity(0, 0),
            197 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
            "",
            false,
            14 - View.MeasureSpec.getSize(0),
            separator
        )
        builder.append((separator[0] as String).intern()).append(nonceText)
        val suffix = arrayOfNulls<Any>(1)
        decrypt(
            Color.argb(0, 0, 0, 0) + 1,
            145 - TextUtils.indexOf("", ""),
            "",
            true,
            1 - View.resolveSize(0, 0),
            suffix
        )
        return builder.append((suffix[0] as String).intern()).toString()
    }

    private companion object {

        var poolOffset = 102
        var pool: ByteArray? = byteArrayOf()
        var seed = -1604827028

        /**
         * Returns count * 4 + 1 bytes: the key starts at salt * 2 + 112, each byte is the running
         * key, and the key then grows by the next pool byte, read from index start * 4 + 4 onward.
         * With count 0 the single byte comes from the key alone and the pool is never read.
         */
        private fun decodeString(count: Int, start: Short, salt: Byte): String {
            val table = pool
            var sPos = start * 4 + 4
            val length = count * 4
            var key = salt * 2 + 112
            val bytes = ByteArray(length + 1)
            if (table == null) {
                key += length
                sPos++
            }
            var i = 0
            while (true) {
                bytes[i] = key.toByte()
                if (i == length) {
                    // each byte becomes the char with the same unsigned value
                    return String(bytes, Charsets.ISO_8859_1)
                }
                key += table!![sPos]
                sPos++
                i++
            }
        }

        /**
         * Writes a string of length chars to out[0]. Methods are taken from ReflectionCache and
         * loaded only when the lookup misses, so later calls reuse the cached Method.
         */
        private fun decrypt(
            shift: Int,
            base: Int,
            input: String,
            reverse: Boolean,
            length: Int,
            out: Array<Any?>
        ) {
            val ans = input.toCharArray()
            // offset each char by base and pass it through a looked-up method, then rotate and optionally reverse
            val state = DecodeState()
            var padded = CharArray(length)
            state.index = 0
            // Nothing in this method increments state.index; the loop relies on the second
            // looked-up method to advance it, or it would not end.
            while (state.index < length) {
                val index = state.index
                state.current = ans[index]
                padded[index] = (base + state.current.code).toChar()
                val decoded = try {
                    var method = ReflectionCache.lookup(1496848707)
                    if (method == null) {
                        val pointLength = PointF.length(0f, 0f)
                        val elapsed = SystemClock.elapsedRealtime()
                        method = ReflectionCache.load(
                            View.MeasureSpec.getSize(0) + 38,
                            587 - (if (pointLength > 0f) 1 else if (pointLength == 0f) 0 else -1),
                            (27026 - elapsed.sign).toChar(),
                            378633135,
                            false,
                            decodeString(0, 0, 0),
                            arrayOf<Class<*>>(Int::class.java, Int::class.java)
                        )
                    }
                    (method as Method).invoke(null, padded[index].code, seed) as Char
                } catch (t: Throwable) {
                    // Reflection wraps anything the invoked method throws, so rethrowing the cause
                    // surfaces the original exception to the caller.
                    throw t.cause ?: t
                }
                padded[index] = decoded
                try {
                    var method = ReflectionCache.lookup(1201684012)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = ReflectionCache.load(
                            31 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            AndroidCharacter.getMirror('0').code + 2424,
                            (android.os.Process.myPid() shr 22).toChar(),
                            134831296,
                            false,
                            decodeString(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab. shift must
            // not exceed length, or arraycopy throws.
            if (shift > 0) {
                state.shift = shift
                val temp = CharArray(length)
                System.arraycopy(padded, 0, temp, 0, length)
                System.arraycopy(temp, 0, padded, length - state.shift, state.shift)
                System.arraycopy(temp, state.shift, padded, 0, length - state.shift)
            }
            // Reversal fills a fresh array while the second method again steps state.index, and
            // padded is replaced only after the loop finishes.
            if (reverse) {
                val temp = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val index = state.index
                    temp[index] = padded[length - index - 1]
                    try {
                        var method = ReflectionCache.lookup(1201684012)
                        if (method == null) {
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            method = ReflectionCache.load(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 31,
                                Color.alpha(0) + 2472,
                                (1 - zoomTimeout.sign).toChar(),
                                134831296,
                                false,
                                decodeString(0, 0, 1),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                padded = temp
            }
            out[0] = String(padded)
        }
    }

}
