/*
 * Wraps a URL string read from the JSON "url" field of an HTTP response body, and gives it
 * value-style equals, hashCode and toString. Every method also steps the shared static counters
 * modulo 128, and some throw depending on their parity. Before comparing, equals checks a stored
 * stamp against a value from a class and method resolved at runtime by name. It then either reuses
 * a stored result array or calls a resolved check method, and writes its result and fresh stamps
 * back. Class, method and field names come from companion decoders that read byte tables, or from
 * a 16-round pair cipher whose round function is itself resolved by reflection.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Field
import java.lang.reflect.Method
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Holds a single URL string as its only instance state, so equality and hashing depend on it
 * alone.
 */
class ServiceUrl(private val url: String) {
    fun getUrl(): String {
        // Steps the shared counters. From the initial counterA of 0, counterB becomes 41, next is
        // 134 and counterA becomes 6.
        val current = ServiceUrl.counterA; ServiceUrl.counterB = current.plus(41) % 128
        val ret = url
        val next = ServiceUrl.counterB.plus(93); ServiceUrl.counterA = next % 128
        // Throws only when next is odd. In the 134 example next is even, so the URL is returned.
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return ret
    }

    override fun equals(other: Any?): Boolean {
        // Integrity check that runs before the actual comparison.
        var storedStampField = ReflectionCache.lookup(50696398)
        // When lookup returns null, resolve is called instead, with a field name built by
        // decodeFieldName from the first byte of fieldNameData. The same key is looked up again
        // later in this method for the write-back.
        if (storedStampField == null) {
            val seed = fieldNameData!![0]
            val offset = (seed - 3).toByte()
            storedStampField = ReflectionCache.resolve(
                ExpandableListView.getPackedPositionChild(0L) + 31,
                Color.rgb(0, 0, 0) + 16777641,
                TextUtils.indexOf("", "", 0).toChar(),
                1286402594, false,
                decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
            )
        }
        // Reads a static long through the field, so the null receiver is accepted.
        val storedStamp = (storedStampField as Field).getLong(null)
        val stampClass = Class.forName(decipherString("", android.os.Process.getGidForName("") + 23))
        val stampMethodName = decipherString("", 15 - TextUtils.indexOf("", "", 0))
        // The current stamp is the Long returned by a no-argument static method. Its class and
        // method names come from decipherString.
        val currentStamp = stampClass.getDeclaredMethod(stampMethodName).invoke(null) as Long
        var stampOffsetField = ReflectionCache.lookup(52543440)
        if (stampOffsetField == null) {
            val seed: Byte = 0
            val offset = (seed - 1).toByte()
            stampOffsetField = ReflectionCache.resolve(
                (KeyEvent.getMaxKeyCode() shr 16) + 30,
                java.lang.Long.signum(android.os.Process.getElapsedCpuTime()) + 424,
                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                1284037948, false,
                decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
            )
        }
        // Reads the stored offset from a second static field. Its low 12 bits are used in the
        // check below.
        val stampOffset = (stampOffsetField as Field).getLong(null)
        val checkResult: Array<*>
        // The shl 52 then ushr 52 pair keeps only the low 12 bits of stampOffset. Example: offset
        // 0x345 and current 0x5345 give (0x5345 - 0x345) shr 12 = 5, so a stored stamp of 5
        // matches.
        if (storedStamp == (currentStamp - ((stampOffset shl 52) ushr 52)) shr 12) {
            val next = counterA + 13
            counterB = next % 128
            // On a matching stamp with an even counter sum, the field is read and
            // NullPointerException is thrown. Only the odd path reaches the cached result below.
            if (next % 2 == 0) {
                var resultField = ReflectionCache.lookup(49772877)
                if (resultField == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val seed = (fieldNameData!![0] + 1).toByte()
                    val offset = (seed - 4).toByte()
                    resultField = ReflectionCache.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 30,
                        424 - KeyEvent.getModifierMetaStateMask().toByte(),
                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        1298013089, false,
                        decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
                    )
                }
                (resultField as Field).get(null) as Array<*>
                throw NullPointerException()
            }
            var resultField = ReflectionCache.lookup(49772877)
            if (resultField == null) {
                val maxVolume = AudioTrack.getMaxVolume()
                val seed = (fieldNameData!![0] + 1).toByte()
                val offset = (seed - 4).toByte()
                resultField = ReflectionCache.resolve(
                    31 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    425 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    1298013089, false,
                    decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
                )
            }
            // Reuses the array stored in the result field by an earlier mismatch pass, so no check
            // call is made this time.
            checkResult = (resultField as Field).get(null) as Array<*>
        } else {
            // On a mismatch, a Context is obtained from a static no-argument method of a class
            // named at runtime.
            val hostClass = Class.forName(decipherString("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 26))
            val complexValue = TypedValue.complexToFloat(0)
            val hostMethodName = decipherString(
                "",
                18 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
            )
            var context = hostClass.getMethod(hostMethodName).invoke(null) as Context?
            if (context != null) {
                val next = counterA + 7
                counterB = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                // A ContextWrapper with no base context is turned into null. Any other context is
                // replaced by its application context.
                context = if (context is ContextWrapper && context.baseContext == null) {
                    null
                } else {
                    context.applicationContext
                }
            }
            val codeClass = Class.forName(decipherString("", KeyEvent.getModifierMetaStateMask().toByte() + 17))
            val codeMethodName = decipherString("", java.lang.Long.signum(SystemClock.elapsedRealtime()) + 15)
            // An int code for this object comes from a static method that takes any object, with
            // this instance as the argument.
            val objectCode = codeClass.getMethod(codeMethodName, Any::class.java).invoke(null, this) as Int
            checkResult = try {
                val args = arrayOf<Any?>(context, objectCode, 0, 259621093)
                val data = checkNameData!!
                // Fixed offsets in checkNameData supply the length and start values that
                // decodeCheckName turns into the check class and method names.
                val classLength = data[79]
                val classStart = data[37]
                val checkClass = Class.forName(
                    decodeCheckName(classLength.toInt(), classStart.toShort(), (classStart.toInt() or 0x90).toShort().toInt())
                )
                val methodLength = data[72]
                val methodStart = data[48]
                val checkMethodName =
                    decodeCheckName(methodLength.toInt(), methodStart.toShort(), (methodStart.toInt() or 0x44).toShort().toInt())
                // The check method is static and takes a Context and three ints. Its return value
                // must be an array, since later steps index it.
                checkClass.getMethod(
                    checkMethodName,
                    Context::class.java, Int::class.java, Int::class.java, Int::class.java
                ).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                // Reflection wraps callee failures, so the cause is rethrown when present, letting
                // the callee's own exception escape instead of the wrapper.
                throw e.cause ?: e
            }
            // The check result goes into the same field that the matching-stamp branch reads, so
            // the next call inside the stamp window reuses it.
            var resultField = ReflectionCache.lookup(49772877)
            if (resultField == null) {
                val complexValue1 = TypedValue.complexToFloat(0)
                val seed = (fieldNameData!![0] + 1).toByte()
                val offset = (seed - 4).toByte()
                resultField = ReflectionCache.resolve(
                    30 - KeyEvent.getDeadChar(0, 0),
                    (ViewConfiguration.getTapTimeout() shr 16) + 425,
                    (if (complexValue1 > 0.0f) 1 else if (complexValue1 == 0.0f) 0 else -1).toChar(),
                    1298013089, false,
                    decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
                )
            }
            (resultField as Field).set(null, checkResult)
            // Any failure while fetching the fresh stamp surfaces as a bare RuntimeException
            // without a cause.
            val freshStamp = try {
                val freshClass = Class.forName(
                    decipherString("", java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 21)
                )
                val freshMethodName = decipherString(
                    "",
                    16 - java.lang.Long.compare(SystemClock.currentThreadTimeMillis(), -1L)
                )
                freshClass.getDeclaredMethod(freshMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var freshOffsetField = ReflectionCache.lookup(52543440)
            if (freshOffsetField == null) {
                val seed: Byte = 0
                val offset = (seed - 1).toByte()
                freshOffsetField = ReflectionCache.resolve(
                    30 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    425 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                    1284037948, false,
                    decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
                )
            }
            (freshOffsetField as Field).set(null, freshStamp)
            // The offset field keeps the full fresh stamp and the stamp field keeps freshStamp shr
            // 12. Example: fresh 0x5345 stores 5 and an offset with low bits 0x345. A later
            // current value 0x6344 gives 0x5FFF shr 12 = 5 and matches. 0x6345 gives 6 and forces
            // a new check.
            val shiftedStamp = freshStamp shr 12
            var freshStampField = ReflectionCache.lookup(50696398)
            if (freshStampField == null) {
                val seed = fieldNameData!![0]
                val offset = (seed - 3).toByte()
                freshStampField = ReflectionCache.resolve(
                    Drawable.resolveOpacity(0, 0) + 30,
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 425,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    1286402594, false,
                    decodeFieldName(seed, offset.toInt(), (offset + 1).toByte()), null
                )
            }
            (freshStampField as Field).set(null, shiftedStamp)
        }
        // The result array is expected to hold int arrays at index 3 and index 2, and only their
        // first elements are compared.
        val expected = (checkResult[3] as IntArray)[0]
        val actual = (checkResult[2] as IntArray)[0]
        if (actual != expected) {
            val entries = ArrayList<String?>()
            // Names at index 1 are copied into a list. A null array leaves the list empty, and
            // null entries are kept.
            val names = checkResult[1] as Array<String?>?
            if (names != null) {
                for (name in names) {
                    entries.add(name)
                }
            }
            // The XOR of the two ints is zero-extended to 64 bits and combined with a constant
            // upper half. Example: expected 5 and actual 3 give 6, so the report is
            // 0x6a16d26900000006.
            val report = ((expected xor actual).toLong() and 0xffffffffL) xor 0x6a16d26900000000L
            counterA = (counterB + 87) % 128
            try {
                val args = arrayOf<Any?>(report, 1779880545L)
                val data = checkNameData!!
                val classSeed = data[50]
                val classStart = data[37]
                val reportClass = Class.forName(
                    decodeCheckName((classSeed - 1).toByte().toInt(), classStart.toShort(), (classSeed - 1).toShort().toInt())
                )
                val methodSeed = data[72]
                // The same byte from checkNameData is passed as length, start and offset when
                // decoding the report method name.
                val reportMethodName = decodeCheckName(methodSeed.toInt(), methodSeed.toShort(), methodSeed.toInt())
                // The report method is static and takes two longs. Its return value is ignored.
                reportClass.getMethod(reportMethodName, Long::class.java, Long::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The real comparison starts only after the check above. It tests identity, then type,
        // then equality of the url strings.
        if (this === other) {
            return true
        }
        if (other !is ServiceUrl) {
            val current = ServiceUrl.counterA; ServiceUrl.counterB = current.plus(49) % 128
            return false
        } else {
            if (url != other.url) {
                val current = ServiceUrl.counterA; ServiceUrl.counterB = current.plus(3) % 128
                return false
            }
        }
        return true
    }

    /**
     * Hashes only url, which matches the fields compared in equals.
     */
    override fun hashCode(): Int {
        val current = ServiceUrl.counterA; ServiceUrl.counterB = current.plus(33) % 128
        val ret = url.hashCode()
        val updated = ServiceUrl.counterB; ServiceUrl.counterA = updated.plus(39) % 128
        return ret
    }

    override fun toString(): String {
        val current = ServiceUrl.counterB; ServiceUrl.counterA = current.plus(49) % 128
        // The empty-string concatenation returns the url text unchanged.
        val ret = "" + url + ""
        val updated = ServiceUrl.counterB; ServiceUrl.counterA = updated.plus(65) % 128
        return ret
    }

    /**
     * Static state shared by all instances: cipher keys, name tables with their seeds, and the
     * counter pairs that methods step modulo 128.
     */
    companion object {
        /**
         * The four round keys are set in init and read only by decipherString's half-rounds.
         */
        private var roundKey0 = '\u0000'
        private var roundKey1 = '\u0000'
        private var roundKey2 = '\u0000'
        private var roundKey3 = '\u0000'
        private var fieldNameData: ByteArray? = null
        private var fieldNameSeed = 0
        private var checkNameData: ByteArray? = null
        private var checkNameSeed = 0
        private var lookupNameData: ByteArray? = null
        private var lookupNameSeed = 0
        private var decipherCounterA = 0
        private var decipherCounterB = 0
        private var initCounterA = 0
        private var initCounterB = 0
        private var counterA = 0
        private var counterB = 1
        private var parseCounterA = 0
        private var parseCounterB = 1

        /**
         * Sets the tables, seeds, counters and keys in the order the decoders need. Then
         * initCounterA 0 plus 125 gives an odd sum, so the parity throw is not taken.
         */
        init {
            lookupNameData = byteArrayOf()
            lookupNameSeed = 136
            decipherCounterA = 0
            decipherCounterB = 1
            checkNameData = byteArrayOf()
            checkNameSeed = 29
            fieldNameData = byteArrayOf()
            fieldNameSeed = 161
            initCounterA = 0
            initCounterB = 1
            counterA = 0
            counterB = 1
            roundKey0 = '\u9172'
            roundKey1 = '\uc66a'
            roundKey2 = '\u443d'
            roundKey3 = '\uf9de'
            val next = initCounterA + 125
            initCounterB = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        fun fromResponse(body: ResponseBody): ServiceUrl {
            val next = ServiceUrl.counterB.plus(23)
            ServiceUrl.counterA = next % 128
            if (next % 2 != 0) {
                parse(body)
                throw NullPointerException()
            }
            val result = parse(body)
            ServiceUrl.counterB = ServiceUrl.counterA.plus(29) % 128
            return result
        }

        fun parse(body: ResponseBody): ServiceUrl {
            // ResponseBody.string reads the whole body, so the body cannot be read again
            // afterwards. Malformed JSON makes the JSONObject constructor throw JSONException.
            val json = body.string()
            // optString does not throw when the key is missing, unlike getString.
            val url = JSONObject(json).optString("url")
            val result = ServiceUrl(url)
            parseCounterB = (parseCounterA + 25) % 128
            return result
        }

        /**
         * Builds lastIndex * 3 + 1 bytes. The first byte is start * 5 + 115, and each later byte
         * subtracts the next table byte, starting at offset * 3 + 4. Example: start 2 gives 125 as
         * the first value, and lastIndex 1 gives four bytes.
         */
        private fun decodeLookupName(offset: Int, start: Byte, lastIndex: Byte): String {
            var position = offset * 3 + 4
            var value = start * 5 + 115
            val data = lookupNameData
            val length = lastIndex * 3 + 1
            val bytes = ByteArray(length)
            if (data == null) {
                value = -value + length
                position++
            }
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to one char in the range 0 to 255, so the result
                    // has exactly length chars.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = -data!![position] + value
                position++
                index = next
            }
        }

        /**
         * Builds lastIndex * 2 + 1 bytes. The first byte is 100 - seed, and each later byte adds a
         * table byte, starting at offset + 5 because position is incremented first. Example: seed
         * 3 starts at 97, and lastIndex 1 yields three bytes.
         */
        private fun decodeFieldName(seed: Byte, offset: Int, lastIndex: Byte): String {
            var position = offset + 4
            val data = fieldNameData
            val length = lastIndex * 2 + 1
            var value = 100 - seed
            val bytes = ByteArray(length)
            if (data == null) {
                value = position + length
            }
            var index = 0
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value += data!![position]
                index = next
            }
        }

        // Feistel-style decryption of char pairs; the round function is resolved reflectively.
        private fun decipherString(cipherText: String?, length: Int): String {
            // The two decipher counters are stepped here and inside the rounds. They do not affect
            // the decoded output.
            var counter = (decipherCounterA + 33) % 128
            decipherCounterB = counter
            var chars: CharArray? = null
            if (cipherText != null) {
                counter += 89
                decipherCounterA = counter % 128
                chars = cipherText.toCharArray()
            }
            val state = CipherState()
            // Chars are read in pairs at index and index + 1, so the input needs an even length,
            // and the result is sized to match it.
            val result = CharArray(chars!!.size)
            state.index = 0
            val pair = CharArray(2)
            decipherCounterB = (decipherCounterA + 9) % 128
            while (state.index < chars.size) {
                var position = state.index
                pair[0] = chars[position]
                position++
                pair[1] = chars[position]
                // The round sum starts at 58224 and drops by 40503 after each of the 16 rounds,
                // ending at -589824 with no Int overflow.
                var sum = 58224
                for (round in 0 until 16) {
                    decipherCounterA = (decipherCounterB + 107) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // The left half is mixed with the sum and with a shifted copy plus a
                    // key-derived char. The reflective round method combines these with the right
                    // half and roundKey3.
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (roundKey2.code.toLong() xor -0x671d069c4a8f4e49L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight = try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, roundKey3.code)
                        var roundMethod = ReflectionCache.lookup(2020907246)
                        if (roundMethod == null) {
                            val start = (lookupNameData!![0] - 1).toByte()
                            roundMethod = ReflectionCache.resolve(
                                java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()) + 30,
                                TextUtils.getCapsMode("", 0, 0) + 2032,
                                (23988 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                                937294338, false,
                                decodeLookupName(start.toInt(), start, start),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (roundMethod as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The new right half is stored before the second half-round, so the left
                    // half's update is computed from it.
                    pair[1] = newRight
                    val currentLeft = pair[0]
                    val mixedRight = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (roundKey0.code.toLong() xor -0x671d069c4a8f4e49L).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft = try {
                        val args = arrayOf<Any?>(currentLeft.code, mixedRight, shiftedRight, roundKey1.code)
                        var roundMethod = ReflectionCache.lookup(2020907246)
                        if (roundMethod == null) {
                            val start = (lookupNameData!![0] - 1).toByte()
                            roundMethod = ReflectionCache.resolve(
                                31 - (android.os.Process.myTid() shr 22),
                                TextUtils.lastIndexOf("", '0', 0) + 2033,
                                (23988 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                                937294338, false,
                                decodeLookupName(start.toInt(), start, start),
                                arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            )
                        }
                        (roundMethod as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = newLeft
                    // Both halves are updated once per round before the sum changes.
                    sum -= 40503
                }
                // The decoded pair is written back at the same position it was read from.
                val index = state.index
                result[index] = pair[0]
                result[index + 1] = pair[1]
                try {
                    // The advance method receives the state as both arguments. Nothing else in the
                    // loop changes state.index, so the loop ends only through this call.
                    val args = arrayOf<Any?>(state, state)
                    var advanceMethod = ReflectionCache.lookup(-946066857)
                    if (advanceMethod == null) {
                        val start = lookupNameData!![0]
                        advanceMethod = ReflectionCache.resolve(
                            31 - ExpandableListView.getPackedPositionType(0L),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 2348,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            -2009773893, false,
                            decodeLookupName((start - 1).toByte().toInt(), start, (start - 1).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (advanceMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Returns the first length chars of the decoded result. Length must not exceed the
            // input size.
            return String(result, 0, length)
        }

        /**
         * Builds lastIndex + 1 bytes. The first byte is start + 97, table reads begin at 150 -
         * offset, and each later byte is the previous value minus a table byte minus 3. Example:
         * start 3 gives 100, and a table byte of 2 then gives 95.
         */
        private fun decodeCheckName(lastIndex: Int, start: Short, offset: Int): String {
            var value = 150 - offset
            val data = checkNameData
            val seed = start + 97
            val bytes = ByteArray(lastIndex + 1)
            var step: Int
            var position: Int
            var index: Int
            if (data == null) {
                step = lastIndex
                position = value
                index = 0
            } else {
                position = value
                value = seed
                index = 0
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                step = data[position].toInt()
            }
            while (true) {
                // Subtracting the extra 3 on every step is part of the decoding, so each table
                // byte must account for it.
                value = value - step - 3
                position++
                bytes[index] = value.toByte()
                if (index == lastIndex) {
                    break
                }
                index++
                step = data!![position].toInt()
            }
            return String(bytes, Charsets.ISO_8859_1)
        }
    }
}
