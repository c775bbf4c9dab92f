/*
 * Keeps one BooleanPair.Builder and turns it into BooleanPair instances through buildPair. The
 * init block fills the byte table and the cipher char table before it creates the builder.
 * applyFlag and enableFlag set a boolean on that builder by reflection: decrypt writes a method
 * name into a one-element array, that static method on java.lang.Boolean converts the flag, and a
 * Builder method found by name receives the result. decrypt turns a slice of the cipher chars into
 * a string through per-char methods fetched from ReflectionCache, then rotates, reverses and
 * shifts it. Paired Int counters advance mod 128 on each call, and in several methods their parity
 * picks a value or a throw.
 */
package com.telrofen.welcome_obf

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method

object BooleanPairFactory {
    /**
     * Source chars that decrypt slices from; when non-null, every char first goes through the
     * reflected one-argument char method.
     */
    private var cipherChars: CharArray? = null
    /**
     * Table that decodeName reads its per-char deltas from; its size also feeds the step-method
     * name in decrypt.
     */
    private var nameBytes: ByteArray? = null
    private var byteKey: Int = 0
    /**
     * Stepped mod 128 inside decrypt; decrypt never reads them to choose a path.
     */
    private var decodeEven: Int = 0
    private var decodeOdd: Int = 0
    private var initEven: Int = 0
    private var initOdd: Int = 0
    /**
     * Stepped by buildPair, applyFlag and enableFlag; their parity picks applyFlag's flag and
     * decides buildPair's throw.
     */
    private var buildEven: Int = 0
    private var buildOdd: Int = 0

    /**
     * Each buildPair call builds from this same instance, so anything set on it by the flag
     * methods stays for later pairs.
     */
    @JvmField
    val builder: BooleanPair.Builder

    init {
        // Both tables are filled before the builder is created.
        initNameBytes()
        decodeEven = 0
        decodeOdd = 1
        initEven = 0
        initOdd = 1
        buildEven = 0
        buildOdd = 1
        initCipherChars()
        builder = BooleanPair.Builder()
        // With initOdd at 1, state is 122, which is even, so initialization finishes without
        // throwing.
        val state = initOdd + 121
        initEven = state % 128
        if (state % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Builds a method name from the byte table, one char per byte offset.
    private fun decodeName(start: Short, lengthKey: Byte, offset: Short): String {
        // The first char is start + 117 and the name has 1 - 2 * lengthKey chars. With lengthKey
        // 0, as in two of decrypt's calls, index 0 equals last, so one char is returned before the
        // table is read.
        var position = offset + 4
        var value = start + 117
        val doubled = lengthKey * 2
        val bytes = nameBytes
        val result = ByteArray(1 - doubled)
        val last = 0 - doubled
        var index = -1
        if (bytes == null) {
            value += position
            index = -1
        }
        while (true) {
            index++
            result[index] = value.toByte()
            if (index == last) {
                // Masking with 0xff maps negative bytes to 128..255 instead of sign-extending
                // them.
                return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
            }
            position++
            value += bytes!![position]
        }
    }

    private fun applyFlag() {
        // The flag comes from parity: with buildOdd at 1, state is 40, so flag is true, buildEven
        // becomes 40 and buildOdd becomes (40 + 121) % 128 = 33.
        val state = buildOdd + 39
        var next = state % 128
        buildEven = next
        val target: BooleanPair.Builder
        val flag: Boolean
        if (state % 2 != 0) {
            target = builder
            flag = false
        } else {
            target = builder
            flag = true
        }
        next += 121
        buildOdd = next % 128
        try {
            val builderArgs = arrayOfNulls<Any>(1)
            val flagArgs = arrayOf<Any?>(flag)
            val key = intArrayOf()
            val decoded = arrayOfNulls<Any>(1)
            // decrypt stores its output in decoded[0], which is read back as the method name.
            decrypt(key, false, "", decoded)
            val methodName = decoded[0] as String
            // A static method on java.lang.Boolean taking a primitive boolean is looked up and
            // invoked with the boxed flag; its return value becomes the single builder argument.
            val flagMethod: Method = Boolean::class.javaObjectType.getMethod(methodName, Boolean::class.javaPrimitiveType)
            flagMethod.isAccessible = true
            builderArgs[0] = flagMethod.invoke(null, *flagArgs)
            // The Builder method takes a boxed Boolean and is invoked on the chosen builder.
            val builderMethod: Method = BooleanPair.Builder::class.java.getMethod("", Boolean::class.javaObjectType)
            builderMethod.isAccessible = true
            builderMethod.invoke(target, *builderArgs)
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions from the target in InvocationTargetException;
            // rethrowing the cause surfaces the original exception.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    internal fun initCipherChars() {
        cipherChars = charArrayOf()
    }

    fun buildPair(): BooleanPair {
        // From buildEven 0: buildOdd is 77 and state is 122, which is even, so the pair is
        // returned and buildEven becomes 122.
        buildOdd = (buildEven + 77) % 128
        val pair: BooleanPair = builder.build()
        val state = buildOdd + 45
        buildEven = state % 128
        if (state % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return pair
    }

    /**
     * Same reflective path as applyFlag, but the flag passed is always true and only buildOdd is
     * stepped beforehand.
     */
    private fun enableFlag() {
        val even = buildEven
        val target = builder
        buildOdd = (even + 23) % 128
        try {
            val builderArgs = arrayOfNulls<Any>(1)
            val flagArgs = arrayOf<Any?>(true)
            val key = intArrayOf()
            val decoded = arrayOfNulls<Any>(1)
            decrypt(key, false, "", decoded)
            val methodName = decoded[0] as String
            val flagMethod: Method = Boolean::class.javaObjectType.getMethod(methodName, Boolean::class.javaPrimitiveType)
            flagMethod.isAccessible = true
            builderArgs[0] = flagMethod.invoke(null, *flagArgs)
            val builderMethod: Method = BooleanPair.Builder::class.java.getMethod("", Boolean::class.javaObjectType)
            builderMethod.isAccessible = true
            builderMethod.invoke(target, *builderArgs)
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    internal fun initNameBytes() {
        nameBytes = byteArrayOf()
        byteKey = 224
    }

    // Decodes a slice of the cipher table into result[0], using methods looked up by reflection.
    private fun decrypt(key: IntArray, reverse: Boolean, mask: String?, result: Array<Any?>) {
        try {
            val maskBytes: ByteArray? = if (mask != null) (mask as java.lang.String).getBytes("") else null
            val holder = IndexHolder()
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var chars: CharArray? = cipherChars
            val intType = Int::class.javaPrimitiveType
            // Each char method is first looked up by its id and is loaded with
            // ReflectionCache.load only when lookup returns null.
            if (chars != null) {
                val count = chars.size
                val converted = CharArray(count)
                for (index in 0 until count) {
                    val original = chars[index]
                    var charMethod: Any? = ReflectionCache.lookup(-21986577)
                    if (charMethod == null) {
                        val nameOffset = MotionEvent.axisFromString("") + 32
                        val nameLength = AndroidCharacter.getMirror('0').code + 2300
                        val seed = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                        val first: Byte = 2
                        val second = (first - 2).toByte()
                        charMethod = ReflectionCache.load(
                            nameOffset, nameLength, seed, -1323704317, false,
                            decodeName(first.toShort(), second, (second - 1).toByte().toShort()),
                            arrayOf<Class<*>?>(intType)
                        )
                    }
                    converted[index] = (charMethod as Method).invoke(null, original.code) as Char
                }
                chars = converted
            }
            var output = CharArray(length)
            // Copies chars[start, start + length) as the working buffer.
            System.arraycopy(chars, start, output, 0, length)
            // Where the mask byte is 1 the keyed method is used, otherwise the plain one. Both
            // receive the current char and the previously decoded char, so each output char
            // depends on the one before it.
            if (maskBytes != null) {
                val decoded = CharArray(length)
                holder.index = 0
                decodeEven = (decodeOdd + 25) % 128
                var previous = '\u0000'
                // The loop exits only when holder.index reaches length; inside the loop, only the
                // step method call, which receives the holder, can change it.
                while (true) {
                    val position = holder.index
                    if (position >= length) {
                        output = decoded
                        break
                    }
                    var state = (decodeEven + 43) % 128
                    decodeOdd = state
                    if (maskBytes[position].toInt() == 1) {
                        state += 33
                        decodeEven = state % 128
                        val current = output[position]
                        var keyedMethod: Any? = ReflectionCache.lookup(1814404832)
                        if (keyedMethod == null) {
                            val nameOffset = 31 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                            val nameLength = Drawable.resolveOpacity(0, 0) + 2256
                            val seed = (39562 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            keyedMethod = ReflectionCache.load(
                                nameOffset, nameLength, seed, 596442124, false,
                                decodeName(first.toShort(), second, (second - 1).toByte().toShort()),
                                arrayOf<Class<*>?>(intType, intType)
                            )
                        }
                        decoded[position] = (keyedMethod as Method).invoke(null, current.code, previous.code) as Char
                    } else {
                        val current = output[position]
                        var plainMethod: Any? = ReflectionCache.lookup(-1158468264)
                        if (plainMethod == null) {
                            val nameOffset = 39 - TextUtils.getCapsMode("", 0, 0)
                            val nameLength = Color.rgb(0, 0, 0) + 16778442
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val seed = (28743
                                    - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
                            val first: Byte = 0
                            val second: Byte = first
                            plainMethod = ReflectionCache.load(
                                nameOffset, nameLength, seed, -178630732, false,
                                decodeName(first.toShort(), second, (second - 1).toByte().toShort()),
                                arrayOf<Class<*>?>(intType, intType)
                            )
                        }
                        decoded[position] = (plainMethod as Method).invoke(null, current.code, previous.code) as Char
                    }
                    previous = decoded[holder.index]
                    var stepMethod: Any? = ReflectionCache.lookup(-1738531853)
                    if (stepMethod == null) {
                        val nameOffset = 31 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val nameLength = 1575 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val seed = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 34158).toChar()
                        val first = nameBytes!!.size.toByte()
                        val second = (first - 4).toByte()
                        stepMethod = ReflectionCache.load(
                            nameOffset, nameLength, seed, -674662113, false,
                            decodeName(first.toShort(), second, (second - 1).toByte().toShort()),
                            arrayOf<Class<*>?>(Any::class.java, Any::class.java)
                        )
                    }
                    (stepMethod as Method).invoke(null, holder, holder)
                }
            }
            // Rotates left by rotation: with length 5 and rotation 2, "abcde" gives split 3 and
            // becomes "cdeab".
            if (rotation > 0) {
                decodeEven = (decodeOdd + 83) % 128
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, output, split, rotation)
                System.arraycopy(copy, rotation, output, 0, split)
            }
            // Writes the chars in reverse order into a new buffer, which replaces output.
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (true) {
                    var position = holder.index
                    if (position >= length) {
                        break
                    }
                    reversed[position] = output[length - position - 1]
                    position++
                    holder.index = position
                    decodeOdd = (decodeEven + 109) % 128
                }
                decodeEven = (decodeOdd + 115) % 128
                output = reversed
            }
            // Each char is lowered by key[2]; a shift of 3 turns 'd' into 'a'.
            if (shift > 0) {
                holder.index = 0
                decodeEven = (decodeOdd + 39) % 128
                while (true) {
                    var position = holder.index
                    if (position >= length) {
                        break
                    }
                    output[position] = output[position] - key[2]
                    position++
                    holder.index = position
                }
            }
            result[0] = String(output)
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }
}
