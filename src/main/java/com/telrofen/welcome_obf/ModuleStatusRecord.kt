/*
 * Makes a record of a module name and its CustomModuleStatus serializable with
 * kotlinx.serialization, through a hand-written GeneratedSerializer. Encoding runs encodeWith,
 * then Json.encodeToString with the companion's serializer(), then
 * ModuleStatusRecordSerializer.serialize and writeSelf, and finally the companion's write, which
 * emits element 0 (the name) and then element 1 (the status). Decoding runs deserialize into
 * readSelf. readSelf first rebuilds or reuses a four-slot state array through reflectively
 * resolved fields and methods, gated by a stored timestamp. It decodes elements only when two
 * integers in that state agree, then passes the resulting seen mask to the four-argument
 * constructor. The companion and the serializer object each keep mutable counters, kept modulo
 * 128, whose parity chooses the branch taken in many methods.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.telrofen.welcome_sdk.results.CustomModuleStatus
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Random
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Both fields are non-null once a record exists. equals compares the name by value but the status
 * by reference, so records built with distinct but equal status objects are not equal.
 */
@Serializable
class ModuleStatusRecord {
    /**
     * Serial element 0, written by the companion's write and read back as decodedName in readSelf.
     */
    private val name: String
    /**
     * Serial element 1, encoded and decoded through the child serializer held in
     * cachedSerializers[1].
     */
    private val status: CustomModuleStatus

    /**
     * Used by readSelf after decoding. In seen, bit value 1 marks the name as read and bit value 2
     * marks the status as read. For example, seen = 1 gives (1 and 3) = 1, which is not 3, so
     * throwMissingFieldException reports the missing status against the serializer's descriptor.
     */
    constructor(seen: Int, name: String?, status: CustomModuleStatus?) {
        // Both fields must have been decoded.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, ModuleStatusRecordSerializer.getDescriptor())
        }
        // A full mask does not rule out nulls, because the status is read through a nullable
        // strategy; a null value here throws NullPointerException from the non-null assertion.
        this.name = name!!
        this.status = status!!
    }

    /**
     * Constructor for building records directly in code, with no decode mask to check.
     */
    constructor(name: String, status: CustomModuleStatus) {
        this.name = name
        this.status = status
    }

    /**
     * Returns the JSON text of this record, produced by format.encodeToString with the companion's
     * serializer. format.a() is called first on both branches.
     */
    fun encodeWith(format: Json): String {
        // The parity of flowCounter + 53 selects the path. With flowCounter still 0 the sum is 53,
        // which is odd, so the returning path below runs and flowStep becomes 53.
        val next = flowCounter + 53
        flowStep = next % 128
        if (next % 2 == 0) {
            format.a()
            format.encodeToString(serializer() as SerializationStrategy<ModuleStatusRecord>, this)
            throw NullPointerException()
        }
        format.a()
        val encoded: String = format.encodeToString(serializer() as SerializationStrategy<ModuleStatusRecord>, this)
        // A second parity test on flowCounter + 65 runs after encoding. The encoded string has
        // already been computed by then, whichever branch is taken.
        val after = flowCounter + 65
        flowStep = after % 128
        if (after % 2 == 0) {
            val unused = 20 / 0
        }
        return encoded
    }

    /**
     * Identity returns true at once. Otherwise the other object must be a ModuleStatusRecord with
     * an equal name string and the very same status instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            flowCounter = (flowStep + 73) % 128
            return true
        }
        if (other !is ModuleStatusRecord) return false
        if (name != other.name) return false
        // Status is compared by reference, not with equals. This counter update runs only on the
        // unequal-status path.
        if (status !== other.status) {
            val next = flowStep + 41
            flowCounter = next % 128
            if (next % 2 != 0) {
                val unused = 63 / 0
            }
            return false
        }
        return true
    }

    /**
     * Uses the usual 31-multiplier combination of the name hash and the status hash. Records that
     * equals accepts share both the name value and the status instance, so they always hash alike.
     */
    override fun hashCode(): Int {
        flowStep = (flowCounter + 109) % 128
        var result = name.hashCode()
        result = 31 * result + status.hashCode()
        flowCounter = (flowStep + 13) % 128
        return result
    }

    /**
     * Joins the name and the status's own toString with empty separators. A record named x with a
     * status whose text is y yields xy.
     */
    override fun toString(): String {
        // The counters advance as a side effect, so even toString changes the shared parity state.
        flowStep = (flowCounter + 119) % 128
        val text = "" + name + "" + status + ""
        val next = flowCounter + 69
        flowStep = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Static state shared by every instance: counter pairs that the parity checks read and write,
     * and the cached child serializers.
     */
    companion object {
        /**
         * flowCounter and flowStep are read and written by encodeWith, equals, hashCode, toString,
         * childSerializerArray and write, so calls made in a different order take different
         * branches.
         */
        private var flowCounter = 0
        private var flowStep = 1
        private var initCounter = 0
        private var initStep = 1
        private var lookupCounter = 0
        private var lookupStep = 1
        /**
         * Index 0 is null because write emits the name through output.w rather than through a
         * child serializer. Index 1 holds the status serializer that write, readSelf and
         * childSerializers use.
         */
        private val cachedSerializers: Array<KSerializer<*>?> = arrayOf(null, CustomModuleStatus.Companion.serializer())

        /**
         * Runs once when the companion is first used. initCounter starts at 0, so next is 35
         * (odd), and initStep becomes 35.
         */
        init {
            val next = initCounter + 35
            initStep = next % 128
            if (next % 2 == 0) {
                val unused = 64 / 0
            }
        }

        /**
         * Returns the cached array itself, not a copy, so any caller that writes into it changes
         * what write and readSelf use.
         */
        @JvmStatic
        fun childSerializerArray(): Array<KSerializer<*>?> {
            val next = flowCounter + 115
            flowStep = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return cachedSerializers
        }

        /**
         * Writes the elements in descriptor order, index 0 then index 1. readSelf's sequential
         * path depends on this same order.
         */
        @JvmStatic
        fun write(self: ModuleStatusRecord, output: CompositeEncoder, descriptor: SerialDescriptor) {
            flowCounter = (flowStep + 97) % 128
            val serializers = cachedSerializers
            output.w(descriptor, 0, self.name)
            // The status goes through the cached serializer at index 1, cast to a strategy for
            // CustomModuleStatus.
            output.encodeSerializableElement(descriptor, 1, serializers[1] as SerializationStrategy<CustomModuleStatus>, self.status)
            flowCounter = (flowStep + 31) % 128
        }

        /**
         * Both branches return the same ModuleStatusRecordSerializer singleton. Starting from
         * lookupCounter 0, next is 33 (odd), so the else branch is taken and lookupCounter becomes
         * (33 + 69) % 128 = 102.
         */
        fun serializer(): KSerializer<*> {
            val next = lookupCounter + 33
            lookupStep = next % 128
            val instance: ModuleStatusRecordSerializer
            if (next % 2 == 0) {
                instance = ModuleStatusRecordSerializer
                val unused = 5 / 0
            } else {
                instance = ModuleStatusRecordSerializer
            }
            lookupCounter = (lookupStep + 69) % 128
            return instance
        }
    }

    /**
     * Singleton serializer for ModuleStatusRecord. Its init fills the byte tables and seeds that
     * the name-building helpers read, then builds the two-element descriptor.
     */
    @Deprecated("This synthesized declaration should not be used directly")
    object ModuleStatusRecordSerializer : GeneratedSerializer<ModuleStatusRecord> {
        /**
         * Set in initSeeds and folded into every output character of decryptChars through XOR with
         * a fixed 64-bit constant.
         */
        private var seedSame: Long = 0L
        private var seedInt: Int = 0
        private var seedChar: Char = '\u0000'
        /**
         * Each table has a single reader: fieldNameBytes is read by decodeIntoArray,
         * classNameBytes by decodeSecondArray, and methodNameBytes by decodeString.
         */
        private var fieldNameBytes: ByteArray? = null
        private var fieldNameLimit = 0
        private var classNameBytes: ByteArray? = null
        private var classNameLimit = 0
        private var methodNameBytes: ByteArray? = null
        private var methodNameLimit = 0
        /**
         * Counter pairs, each reset to 0 and 1 in init. cipher* belongs to decryptChars, setup* to
         * init, and call* to the serializer overrides and readSelf.
         */
        private var cipherCounter = 0
        private var cipherStep = 0
        private var setupCounter = 0
        private var setupStep = 0
        private var callCounter = 0
        private var callStep = 0
        /**
         * Built once in init and handed out by getDescriptor, so every encode and decode shares
         * one descriptor instance.
         */
        private val descriptorValue: PluginGeneratedSerialDescriptor

        /**
         * The tables and seeds are assigned before anything that reads them can run. With
         * setupCounter 0, next is 31 (odd), so init completes and setupStep is 31.
         */
        init {
            initMethodNameBytes()
            cipherCounter = 0
            cipherStep = 1
            initClassNameBytes()
            initFieldNameBytes()
            setupCounter = 0
            setupStep = 1
            callCounter = 0
            callStep = 1
            initSeeds()
            // Declares two elements, matching the name and status that write emits and readSelf
            // expects at indices 0 and 1.
            val serialDescriptor = PluginGeneratedSerialDescriptor("", this, 2)
            serialDescriptor.n("", false)
            serialDescriptor.n("", false)
            descriptorValue = serialDescriptor
            val next = setupCounter + 31
            setupStep = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Builds a string of len * 3 + 1 bytes as a running difference. The first byte is 72 -
         * baseKey * 7. Each later byte subtracts the next methodNameBytes entry, starting at index
         * seedIndex * 2 + 4. For example, len 1 and baseKey 2 give 4 bytes starting from 58,
         * followed by 58 - t0, then 58 - t0 - t1, and so on.
         */
        private fun decodeString(seedIndex: Short, baseKey: Byte, len: Int): String {
            val length = len * 3 + 1
            var cursor = seedIndex * 2 + 4
            val table = methodNameBytes
            var accumulator = 72 - baseKey * 7
            val output = ByteArray(length)
            var step: Int
            var outIdx: Int
            // The null-table branch seeds the accumulator with the cursor and the step with the
            // length, and starts writing at index 0 instead of 1.
            if (table == null) {
                accumulator = cursor
                step = length
                outIdx = 0
            } else {
                outIdx = 1
                output[0] = accumulator.toByte()
                if (outIdx == length) {
                    // java.lang.String(bytes, 0) sets the high byte of each char to 0, so every
                    // byte maps to one char in the range 0 to 255.
                    return java.lang.String(output, 0).toString()
                }
                step = table[cursor].toInt()
            }
            while (true) {
                cursor++
                accumulator += -step
                output[outIdx++] = accumulator.toByte()
                if (outIdx == length) {
                    break
                }
                // The step for the next byte is read only after the length check, so the table is
                // read length - 1 times on the non-null path.
                step = table!![cursor].toInt()
            }
            return java.lang.String(output, 0).toString()
        }

        /**
         * Fixed values. decryptChars combines each one with the same 64-bit constant, and since
         * the result is cut to a char, only its low 16 bits affect the output.
         */
        internal fun initSeeds() {
            seedSame = 4994434145073645478L
            seedInt = -1431346885
            seedChar = '\u613b'
        }

        /**
         * Opens a composite output through encoder.c, lets the companion's write emit both
         * elements, then passes the descriptor to output.b. With callStep 1, next is 8 (even), so
         * the method returns normally.
         */
        private fun writeSelf(encoder: Encoder, value: ModuleStatusRecord) {
            callCounter = (callStep + 23) % 128
            val serialDesc = getDescriptor()
            val output = encoder.c(serialDesc)
            ModuleStatusRecord.write(value, output, serialDesc)
            output.b(serialDesc)
            val next = callStep + 7
            callCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Decodes only when the stored timestamp and check values match; otherwise they are refreshed first.
        private fun readSelf(decoder: Decoder): ModuleStatusRecord {
            // Each handle comes from ReflectionCache.lookup under a fixed integer key. On a miss
            // it is resolved from computed arguments. Here TextUtils.indexOf("", '0') is -1, so
            // offset is 31, PointF.length(0, 0) is 0 so kind is 1606, and the name comes from
            // decodeIntoArray over the full fieldNameBytes length.
            var stampHandle = ReflectionCache.lookup(2083157982)
            var index = 0
            if (stampHandle == null) {
                val offset = 30 - TextUtils.indexOf("", '0')
                val length = PointF.length(0.0f, 0.0f)
                val kind = 1606 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                val flag = TextUtils.indexOf("", "").toChar()
                val start: Byte = 0
                val end = fieldNameBytes!!.size.toByte()
                val out = arrayOfNulls<Any>(1)
                decodeIntoArray(start.toInt(), start.toShort(), end.toShort(), out)
                stampHandle = ReflectionCache.resolve(offset, kind, flag, 864228658, false, out[0] as String, null)
            }
            val field = stampHandle as Field
            var decodedName: String? = null
            // Read from a static field: the stamp saved by the last refresh, already shifted right
            // by 12.
            val storedStamp = field.getLong(null)
            val clockPhase = ViewConfiguration.getScrollDefaultDelay() shr 16
            val uptimeMillis = SystemClock.uptimeMillis()
            // uptimeMillis is positive on a running device, so the sign term is 1 and clockMask is
            // char 0.
            val clockMask = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
            val clockClassName = arrayOfNulls<Any>(1)
            decryptChars("", clockPhase, "", "", clockMask, clockClassName)
            val clockClass = Class.forName(clockClassName[0] as String)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val readPhase = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1293502952
            val readMask = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 19547).toChar()
            val readMethodName = arrayOfNulls<Any>(1)
            decryptChars("", readPhase, "", "", readMask, readMethodName)
            // A class and a no-argument static method, both named by decryptChars output, are
            // invoked to produce the current stamp as a Long.
            val currentStamp = clockClass.getDeclaredMethod(readMethodName[0] as String).invoke(null) as Long
            var baseHandle = ReflectionCache.lookup(2085928545)
            if (baseHandle == null) {
                val offset = TextUtils.indexOf("", '0', 0) + 32
                val kind = 1606 - TextUtils.getOffsetBefore("", 0)
                val flag = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                val start: Byte = 0
                val end: Byte = start
                val out = arrayOfNulls<Any>(1)
                decodeIntoArray(start.toInt(), end.toShort(), (end + 1).toByte().toShort(), out)
                baseHandle = ReflectionCache.resolve(offset, kind, flag, 872275085, false, out[0] as String, null)
            }
            val state: Array<Any?>
            // ((base shl 52) ushr 52) keeps the low 12 bits of the saved base. For example, a
            // refresh at 10000 stores base 10000 (low bits 1808) and stamp 2. At 12000, (12000 -
            // 1808) shr 12 = 2, so the stamps match. At 14100, (14100 - 1808) shr 12 = 3, so the
            // stamps differ and the state is rebuilt.
            if (storedStamp == ((currentStamp - (((baseHandle as Field).getLong(null) shl 52) ushr 52)) shr 12)) {
                var stateHandle = ReflectionCache.lookup(2086852066)
                if (stateHandle == null) {
                    val offset = 30 - KeyEvent.getModifierMetaStateMask().toByte()
                    val kind = 1606 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val flag = View.combineMeasuredStates(0, 0).toChar()
                    val start: Byte = 0
                    val end: Byte = start
                    val out = arrayOfNulls<Any>(1)
                    decodeIntoArray(start.toInt(), end.toShort(), end.toShort(), out)
                    stateHandle = ReflectionCache.resolve(offset, kind, flag, 868988686, false, out[0] as String, null)
                }
                // Reuses the state cached in a static field. Fresh IntArrays hold copies of the
                // saved check (slot 1) and expected (slot 2) values, the names array in slot 3 is
                // shared rather than copied, and slot 0 receives a new token.
                val saved = (stateHandle as Field).get(null) as Array<*>
                state = arrayOfNulls<Any>(4)
                state[0] = IntArray(1)
                val checkValue = IntArray(1)
                state[1] = checkValue
                val expectedValue = IntArray(1)
                state[2] = expectedValue
                val savedExpected = (saved[2] as IntArray)[0]
                val savedCheck = (saved[1] as IntArray)[0]
                val savedNames = saved[3] as Array<String?>?
                expectedValue[0] = savedExpected
                checkValue[0] = savedCheck
                state[3] = savedNames
                // The token is derived from this object's identity hash, through a bitwise mix and
                // then a 32-bit xorshift with shifts 13, 17 and 5.
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = ((0xcb6d2ae6.toInt() or inverted).inv() or (0xf0f610fc.toInt() or identityHashCode).inv() or
                    (inverted or 0xf09ef03).inv()) * 959 +
                    1153091868 + ((identityHashCode or 0xf09ef03).inv() or
                    ((inverted or 0xf0f610fc.toInt()).inv() or (0xcb6d2ae6.toInt() or identityHashCode).inv())) * 959 -
                    257458594
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (state[0] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                // The stamps differ or were never set, so a Context is obtained from a static
                // getter on a class, both named by decryptChars output.
                val contextPhase = Drawable.resolveOpacity(0, 0)
                val contextMask = (43548 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                val holderClassName = arrayOfNulls<Any>(1)
                decryptChars("", contextPhase, "", "", contextMask, holderClassName)
                val holderClass = Class.forName(holderClassName[0] as String)
                val alpha = Color.alpha(0)
                val getterMask = (Color.rgb(0, 0, 0) + 16813956).toChar()
                val getterName = arrayOfNulls<Any>(1)
                decryptChars("", alpha, "", "", getterMask, getterName)
                var context = holderClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    val next = callStep + 113
                    callCounter = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    context = if (context is ContextWrapper && context.baseContext == null) {
                        null
                    } else {
                        context.applicationContext
                    }
                }
                // A static method that takes Any, found by name on a class named by decryptChars,
                // is applied to this serializer to give the hash argument.
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val hashPhase = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1
                val hashMask = ((ViewConfiguration.getScrollBarSize() shr 8) + 48983).toChar()
                val hashClassName = arrayOfNulls<Any>(1)
                decryptChars("", hashPhase, "", "", hashMask, hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val hashMethodPhase = -1 - ImageFormat.getBitsPerPixel(0)
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val hashMethodMask =
                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 43579).toChar()
                val hashMethodName = arrayOfNulls<Any>(1)
                decryptChars("", hashMethodPhase, "", "", hashMethodMask, hashMethodName)
                val hash = hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The state is built by a static method taking (Context, int, int, int), called
                // with the context, the hash, 0 and -257458594. Both its class name and its method
                // name come from decodeSecondArray, keyed on classNameBytes[5].
                state = try {
                    val arguments = arrayOfNulls<Any>(4)
                    arguments[3] = -257458594
                    arguments[2] = 0
                    arguments[1] = hash
                    arguments[0] = context
                    val table = classNameBytes!!
                    val tableByte = table[5]
                    val shiftedByte = (tableByte - 1).toByte()
                    val stateClassName = arrayOfNulls<Any>(1)
                    decodeSecondArray(shiftedByte.toShort(), shiftedByte, (-tableByte).toByte().toShort(), stateClassName)
                    val stateClass = Class.forName(stateClassName[0] as String)
                    val nameByte = table[5]
                    val sameByte = nameByte
                    val stateMethodName = arrayOfNulls<Any>(1)
                    decodeSecondArray(nameByte.toShort(), sameByte, (sameByte.toInt() or 0x18).toByte().toShort(), stateMethodName)
                    val methodName = stateMethodName[0] as String
                    val parameterTypes = arrayOfNulls<Class<*>>(4)
                    parameterTypes[0] = Context::class.java
                    val intType = Int::class.javaPrimitiveType
                    parameterTypes[1] = intType
                    parameterTypes[2] = intType
                    parameterTypes[3] = intType
                    stateClass.getMethod(methodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    // Reflective calls wrap failures in InvocationTargetException. Throwing the
                    // cause, when there is one, surfaces the callee's own exception.
                    throw e.cause ?: e
                }
                // The state and stamps are cached only when a context was found. With a null
                // context this state serves a single call, and the next call rebuilds it.
                if (context != null) {
                    var stateHandle = ReflectionCache.lookup(2086852066)
                    if (stateHandle == null) {
                        val offset = 31 - TextUtils.indexOf("", "", 0)
                        val kind = android.os.Process.getGidForName("") + 1607
                        val flag = TextUtils.getOffsetBefore("", 0).toChar()
                        val start: Byte = 0
                        val end: Byte = start
                        val out = arrayOfNulls<Any>(1)
                        decodeIntoArray(start.toInt(), end.toShort(), end.toShort(), out)
                        stateHandle = ReflectionCache.resolve(offset, kind, flag, 868988686, false, out[0] as String, null)
                    }
                    (stateHandle as Field).set(null, state)
                    // The same clock-style static method is resolved again to take a fresh stamp.
                    // Any Exception from the lookup or the call becomes a bare RuntimeException
                    // with no message or cause.
                    val refreshedStamp: Long = try {
                        val capsMode = TextUtils.getCapsMode("", 0, 0)
                        val pidMask = (android.os.Process.myPid() shr 22).toChar()
                        val refreshClassName = arrayOfNulls<Any>(1)
                        decryptChars("", capsMode, "", "", pidMask, refreshClassName)
                        val refreshClass = Class.forName(refreshClassName[0] as String)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val refreshPhase = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) -
                            1293502952
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val refreshMask =
                            (19548 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                        val refreshMethodName = arrayOfNulls<Any>(1)
                        decryptChars("", refreshPhase, "", "", refreshMask, refreshMethodName)
                        refreshClass.getDeclaredMethod(refreshMethodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    var refreshBaseHandle = ReflectionCache.lookup(2085928545)
                    if (refreshBaseHandle == null) {
                        val offset = 31 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val kind = 1605 - TextUtils.lastIndexOf("", '0')
                        val flag = View.resolveSizeAndState(0, 0, 0).toChar()
                        val start: Byte = 0
                        val end: Byte = start
                        val out = arrayOfNulls<Any>(1)
                        decodeIntoArray(start.toInt(), end.toShort(), (end + 1).toByte().toShort(), out)
                        refreshBaseHandle = ReflectionCache.resolve(offset, kind, flag, 872275085, false, out[0] as String, null)
                    }
                    (refreshBaseHandle as Field).set(null, refreshedStamp)
                    val shiftedStamp = refreshedStamp shr 12
                    var refreshStampHandle = ReflectionCache.lookup(2083157982)
                    if (refreshStampHandle == null) {
                        val offset = TextUtils.lastIndexOf("", '0', 0) + 32
                        val kind = 1606 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val flag = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                        val start: Byte = 0
                        val end = fieldNameBytes!!.size.toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodeIntoArray(start.toInt(), start.toShort(), end.toShort(), out)
                        refreshStampHandle = ReflectionCache.resolve(offset, kind, flag, 864228658, false, out[0] as String, null)
                    }
                    (refreshStampHandle as Field).set(null, shiftedStamp)
                }
            }
            // Decoding happens only when slot 2 (expected) equals slot 1 (check). Otherwise
            // control falls to the code after this block.
            val check = (state[1] as IntArray)[0]
            if ((state[2] as IntArray)[0] == check) {
                // Builds a copy of the state with a new token: the old token plus a term from
                // Random().nextInt(567362169), which lies in 0 to 567362168, put through the same
                // xorshift.
                val verified = arrayOfNulls<Any>(4)
                verified[0] = IntArray(1)
                val verifiedCheck = IntArray(1)
                verified[1] = verifiedCheck
                val verifiedExpected = IntArray(1)
                verified[2] = verifiedExpected
                val token = (state[0] as IntArray)[0]
                val expected = (state[2] as IntArray)[0]
                val current = (state[1] as IntArray)[0]
                val names = state[3] as Array<String?>?
                verifiedExpected[0] = expected
                verifiedCheck[0] = current
                verified[3] = names
                val nextInt = Random().nextInt(567362169)
                val salted = token + (1424817245 + ((nextInt or 0x508e58d).inv() or 0x3e93de8f) * 191 +
                    ((nextInt.inv() or 0x508e58d).inv() or 0x3a931a02) * 191)
                val shifted = (salted shl 13) xor salted
                val folded = shifted xor (shifted ushr 17)
                (verified[0] as IntArray)[0] = folded xor (folded shl 5)
                val serialDesc = getDescriptor()
                // The key drives a chain of arithmetic that ends as the divisor for seen's initial
                // value. A nonzero divisor leaves seen at 0, while a zero divisor throws
                // ArithmeticException before any element is read.
                val key = (verified[0] as IntArray)[0]
                val square = key * key
                val scaledA = -(1057765092 * key)
                val sumA = (square and scaledA) + (square or scaledA)
                val scaledB = -(key * -1482540008)
                val sumB = ((sumA or scaledB) shl 1) - (scaledB xor sumA) - -1418549764
                val highA = sumB shr 17
                val partA = ((0xffff0001.toInt() xor highA) + ((highA and 0xfffe.inv()) shl 1)) / 32768
                val partB = (partA and 1) + (partA or 1)
                val highB = sumB shr 21
                val negated = -((((sumB or partB) shl 1) - (partB xor sumB)) xor
                    ((((highB or 0xfffff001.toInt()) shl 1) - (highB xor 0xfffff001.toInt())) / 2048 + 1))
                val adjusted = (negated xor 6) + ((negated and 6) shl 1)
                val highC = adjusted shr 15
                var seen = 0 / ((-((((0xfffc0001.toInt() or highC) shl 1) - (highC xor 0xfffc0001.toInt())) / 131072 + 2) and
                    adjusted) * 426)
                val input = decoder.c(serialDesc)
                val serializers = ModuleStatusRecord.childSerializerArray()
                var decodedStatus: CustomModuleStatus?
                if (input.h()) {
                    decodedName = input.q(serialDesc, 0)
                    decodedStatus = input.decodeSerializableElement(serialDesc, 1, serializers[1] as DeserializationStrategy<CustomModuleStatus?>, null) as CustomModuleStatus?
                    seen = seen or 3
                } else {
                    // Otherwise elements are read by the index that input.D returns, until it
                    // returns -1. Index 0 sets bit 1 and index 1 sets bit 2. Any other index
                    // throws UnknownFieldException. A repeated index overwrites the earlier value,
                    // and the status read receives the previous value as its old value.
                    var reading = 1
                    decodedStatus = null
                    while (reading != 0) {
                        callStep = (callCounter + 39) % 128
                        val elementIndex = input.D(serialDesc)
                        if (elementIndex != -1) {
                            if (elementIndex != 0) {
                                if (elementIndex != 1) {
                                    throw UnknownFieldException(elementIndex)
                                }
                                decodedStatus =
                                    input.decodeSerializableElement(serialDesc, 1, serializers[1] as DeserializationStrategy<CustomModuleStatus?>, decodedStatus) as CustomModuleStatus?
                                seen = seen or 2
                                continue
                            }
                            decodedName = input.q(serialDesc, 0)
                            seen = seen or 1
                            continue
                        }
                        reading = 0
                    }
                }
                // The structure is closed before construction. The constructor then rejects any
                // mask missing a field.
                input.b(serialDesc)
                return ModuleStatusRecord(seen, decodedName, decodedStatus)
            }
            // With check and expected unequal, nothing is decoded. The names from slot 3 are
            // copied into a local list and the method ends by throwing NullPointerException.
            val list = ArrayList<String?>()
            val names = state[3] as Array<String?>?
            if (names != null) {
                callStep = (callCounter + 43) % 128
                while (index < names.size) {
                    val next = callCounter + 27
                    callStep = next % 128
                    if (next % 2 == 0) {
                        list.add(names[index])
                        index += 106
                        continue
                    }
                    list.add(names[index])
                    index++
                }
            }
            throw NullPointerException()
        }

        /**
         * Called from the serializer's init before any decode, so decodeIntoArray finds the table
         * set. The limit is assigned alongside it.
         */
        internal fun initFieldNameBytes() {
            fieldNameBytes = byteArrayOf()
            fieldNameLimit = 189
        }

        /**
         * Supplies the table that decodeSecondArray reads when naming the state-building class and
         * method in readSelf.
         */
        internal fun initClassNameBytes() {
            classNameBytes = byteArrayOf()
            classNameLimit = 229
        }

        /**
         * Supplies the table that decodeString reads when naming the cursor methods in
         * decryptChars.
         */
        internal fun initMethodNameBytes() {
            methodNameBytes = byteArrayOf()
            methodNameLimit = 81
        }

        /**
         * Writes 1 - pass * 4 bytes, starting from 101 - scanLimit and adding successive
         * fieldNameBytes entries from index seedParam * 3 + 4. pass must be 0 or negative: pass 0
         * yields one byte and returns without reading the table, while pass -1 yields 5 bytes,
         * ending at index 4.
         */
        private fun decodeIntoArray(
            seedParam: Int,
            pass: Short,
            scanLimit: Short,
            results: Array<Any?>
        ) {
            var cursor = seedParam * 3 + 4
            val table = fieldNameBytes
            val stride = pass * 4
            var value = 101 - scanLimit
            val output = ByteArray(1 - stride)
            val last = 0 - stride
            var outIdx: Int
            if (table == null) {
                val previous = cursor
                outIdx = 0
                cursor++
                value += previous
            } else {
                outIdx = 0
            }
            while (true) {
                // The write comes before the end check, so the last byte written is always
                // output[last], and the table is read last times.
                output[outIdx] = value.toByte()
                if (outIdx == last) {
                    // Decoded through the same high-byte-zero String constructor as decodeString,
                    // so each byte becomes one char.
                    results[0] = java.lang.String(output, 0).toString()
                    return
                }
                outIdx++
                val step = table!![cursor]
                cursor++
                value += step
            }
        }

        // Runs the character cipher; key steps are reached through reflectively resolved methods.
        private fun decryptChars(
            cipherText: String?,
            phase: Int,
            keySource: String?,
            scheduleSource: String?,
            scheduleMask: Char,
            results: Array<Any?>
        ) {
            // With cipherCounter 0, next is 47 (odd), so the cipher runs. The same condition holds
            // on every later call, because cipherCounter is never written here.
            val next = cipherCounter + 47
            cipherStep = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            // The schedule must have at least one char, for the mask XOR at index 0, and in
            // practice four, for the index iteration % 4. The key needs at least three chars, for
            // the phase added at index 2. Null inputs fail at the non-null assertions.
            val scheduleChars = scheduleSource?.toCharArray()
            val keyChars = keySource?.toCharArray()
            val inputChars = cipherText?.toCharArray()
            val cursor = XorCursor()
            val scheduleLength = scheduleChars!!.size
            val keySchedule = CharArray(scheduleLength)
            val keyLength = keyChars!!.size
            val substitutionTable = CharArray(keyLength)
            System.arraycopy(scheduleChars, 0, keySchedule, 0, scheduleLength)
            System.arraycopy(keyChars, 0, substitutionTable, 0, keyLength)
            // Only the working copies change; the caller's strings are left untouched.
            keySchedule[0] = (keySchedule[0].code xor scheduleMask.code).toChar()
            substitutionTable[2] = substitutionTable[2] + phase.toChar().code
            val inputLength = inputChars!!.size
            val processedText = CharArray(inputLength)
            cursor.iteration = 0
            cipherStep = (cipherCounter + 17) % 128
            // For each input char, two index methods, an update method and a mix method are called
            // with the cursor. Their handles are cached through ReflectionCache, with names built
            // by decodeString from methodNameBytes[0].
            while (cursor.iteration < inputLength) {
                cipherStep = (cipherCounter + 69) % 128
                val substitutionIndex: Int = try {
                    var indexHandle = ReflectionCache.lookup(1643874841)
                    if (indexHandle == null) {
                        val offset = 39 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val kind = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 1341
                        val length = PointF.length(0.0f, 0.0f)
                        val flag = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                        val first = methodNameBytes!![0]
                        val same = first
                        indexHandle = ReflectionCache.resolve(
                            offset, kind, flag, 777185525, false,
                            decodeString((first - 1).toByte().toShort(), same, (same - 1).toByte().toInt()),
                            arrayOf<Class<*>?>(Any::class.java)
                        )
                    }
                    (indexHandle as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val scheduleIndex: Int = try {
                    var stepHandle = ReflectionCache.lookup(-1769760637)
                    if (stepHandle == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        stepHandle = ReflectionCache.resolve(
                            32 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 183,
                            (64274 - TextUtils.getOffsetBefore("", 0)).toChar(), -651494801, false, "",
                            arrayOf<Class<*>?>(Any::class.java)
                        )
                    }
                    (stepHandle as Method).invoke(null, cursor) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Schedule chars are scaled by 32718 before the update call. The update receives
                // the cursor, this value and the substituted char's code.
                val scheduleValue = keySchedule[cursor.iteration % 4].code * 32718
                val substituted = substitutionTable[substitutionIndex]
                val intType = Int::class.javaPrimitiveType
                try {
                    val arguments = arrayOf<Any?>(cursor, scheduleValue, substituted.code)
                    var updateHandle = ReflectionCache.lookup(630603350)
                    if (updateHandle == null) {
                        val offset = TextUtils.indexOf("", '0', 0, 0) + 32
                        val kind = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2565
                        val flag = ExpandableListView.getPackedPositionType(0L).toChar()
                        val first = (methodNameBytes!![0] - 1).toByte()
                        val same = first
                        updateHandle = ReflectionCache.resolve(
                            offset, kind, flag, 1782537402, false,
                            decodeString(first.toShort(), same, same.toInt()),
                            arrayOf<Class<*>?>(Any::class.java, intType, intType)
                        )
                    }
                    (updateHandle as Method).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyValue = keySchedule[scheduleIndex].code * 32718
                val keyChar = substitutionTable[substitutionIndex]
                val replacement: Char = try {
                    val arguments = arrayOf<Any?>(keyValue, keyChar.code)
                    var mixHandle = ReflectionCache.lookup(87796597)
                    if (mixHandle == null) {
                        mixHandle = ReflectionCache.resolve(
                            TextUtils.getCapsMode("", 0, 0) + 29,
                            214 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (TextUtils.indexOf("", "", 0) + 42259).toChar(), 1251133849, false, "",
                            arrayOf<Class<*>?>(intType, intType)
                        )
                    }
                    (mixHandle as Method).invoke(null, *arguments) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mixed char replaces the substitution entry at scheduleIndex, and the
                // cursor's currentFactor replaces the schedule entry at that same index. This
                // feeds later iterations.
                substitutionTable[scheduleIndex] = replacement
                val factor = cursor.currentFactor
                keySchedule[scheduleIndex] = factor
                val position = cursor.iteration
                // The output char is the factor XOR the input char XOR three seed-derived terms.
                // The terms are constant within a call, and the final toInt().toChar() keeps only
                // the low 16 bits.
                processedText[position] = ((factor.code xor inputChars[position].code).toLong() xor
                    (seedSame xor 0xa1e08580aaaf613buL.toLong()) xor
                    (seedInt.toLong() xor 0xa1e08580aaaf613buL.toLong()).toInt().toLong() xor
                    (seedChar.code.toLong() xor 0xa1e08580aaaf613buL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                cursor.iteration = position + 1
            }
            // The result goes into slot 0 of the caller's one-element array, like the other
            // name-building helpers.
            results[0] = String(processedText)
        }

        /**
         * Writes 27 - length * 26 bytes. length 1 gives 1 byte and length 0 gives 27, so length
         * must not exceed 1. The first byte is seedIndex * 2 + 99, and each later byte subtracts
         * the next classNameBytes entry plus 1, starting at index startOffset + 5.
         */
        private fun decodeSecondArray(
            seedIndex: Short,
            length: Byte,
            startOffset: Short,
            results: Array<Any?>
        ) {
            val table = classNameBytes
            val span = length * 26
            var cursor = startOffset + 4
            var value = seedIndex * 2 + 99
            val output = ByteArray(27 - span)
            val last = 26 - span
            var outIdx: Int
            if (table == null) {
                outIdx = -1
                // The null-table branch applies one extra offset of -last - 1 before the loop. The
                // loop still reads the table for every byte after the first.
                value = value + -last - 1
            } else {
                outIdx = -1
            }
            while (true) {
                outIdx++
                cursor++
                output[outIdx] = value.toByte()
                if (outIdx == last) {
                    results[0] = java.lang.String(output, 0).toString()
                    return
                }
                value = value + -table!![cursor] - 1
            }
        }

        /**
         * Either parity returns the same two entries: the built-in String serializer for the name
         * and the cached status serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>?> {
            val next = callCounter + 93
            callStep = next % 128
            if (next % 2 == 0) {
                val serializers = ModuleStatusRecord.childSerializerArray()
                val result = arrayOfNulls<KSerializer<*>>(2)
                result[0] = String.serializer()
                result[1] = serializers[1]
                return result
            }
            val serializers = ModuleStatusRecord.childSerializerArray()
            return arrayOf<KSerializer<*>?>(String.serializer(), serializers[1])
        }

        /**
         * Parity on callStep + 7 picks the path. Both paths call readSelf, so its side effects on
         * the cached state and stamps occur in either case.
         */
        override fun deserialize(decoder: Decoder): Any {
            val next = callStep + 7
            callCounter = next % 128
            if (next % 2 != 0) {
                readSelf(decoder)
                throw NullPointerException()
            }
            return readSelf(decoder)
        }

        /**
         * Returns the shared descriptor only when both parity tests pass. For example, callCounter
         * 0 gives next 1 (odd) and step 1, then step becomes 120 (even), so the descriptor is
         * returned and callCounter is set to 120.
         */
        override fun getDescriptor(): SerialDescriptor {
            val next = callCounter + 1
            var step = next % 128
            callStep = step
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val serialDescriptor = descriptorValue
            step += 119
            callCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return serialDescriptor
        }

        /**
         * writeSelf runs before the parity check, so the record is already written to the encoder
         * even on the throwing path.
         */
        override fun serialize(encoder: Encoder, value: Any?) {
            val next = callStep + 81
            callCounter = next % 128
            val parity = next % 2
            writeSelf(encoder, value as ModuleStatusRecord)
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Delegates to the GeneratedSerializer default on both paths, since ModuleStatusRecord has
         * no type parameters.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>?> {
            val next = callStep + 31
            callCounter = next % 128
            if (next % 2 != 0) {
                val serializers = super.typeParametersSerializers()
                val unused = 93 / 0
                return serializers
            }
            return super.typeParametersSerializers()
        }
    }
}
