/*
 * Wraps a RecogKit recognizer as a ModelDescriptor. Fixed getters supply a raw resource id and a
 * preference key. loadModel and regressorModelNames both call the static dispatch, which either
 * builds the recognizer and its three template sets or returns a fixed list of model file names.
 * The recogKit field is lateinit and is assigned only in initRecogKit, so loadModel has to run
 * before setNumThreads or qualityKit reads it. Template set names come from decrypt, which relies
 * on the keys and data that the companion init sets up when the class first loads.
 */
package com.telrofen.welcome_obf

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.telrofen.model_face_recognition.R
import com.telrofen.recogkit.RecogKit
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivityTokens
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * useFlag goes unchanged to the RecogKit constructor; the public no-argument constructor fixes it
 * to false.
 */
class RecogKitModelLoader private constructor(private val useFlag: Boolean) : ModelDescriptor {

    constructor() : this(false)

    /**
     * Assigned only in initRecogKit; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recogKit: RecogKit

    /**
     * Resolves to a compile-time raw resource id from the model module's R class.
     */
    override val modelResId: Int get() {
        branchCounterMirror = (branchCounter + 55) % 128
        val resId = R.raw.incode_fr_v2
        val next = branchCounter + 29
        branchCounterMirror = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return resId
    }

    @Suppress("UNCHECKED_CAST")
    override val regressorModelNames: List<String> get() {
        val first = IdCaptureActivityTokens.threadToken()
        val second = IdCaptureActivityTokens.threadToken()
        return dispatch(
            -219806989, 219806990, IdCaptureActivityTokens.threadToken(), second,
            arrayOf(this), IdCaptureActivityTokens.threadToken(), first
        ) as List<String>
    }

    /**
     * Forwards the count to RecogKit with a fixed second argument of 0 and returns this loader, so
     * loadModel must already have run.
     */
    override fun setNumThreads(threads: Int): ModelDescriptor {
        branchCounterMirror = (branchCounter + 77) % 128
        val loader = applyThreadCount(threads, 0)
        branchCounter = (branchCounterMirror + 121) % 128
        return loader
    }

    override val modelFileName: String get() {
        val next = branchCounterMirror + 13
        branchCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return ""
    }

    override val modelHash: String get() {
        val next = branchCounterMirror + 37
        branchCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return ""
    }

    /**
     * Hands out the RecogKit instance itself, typed as Any?, through requireRecogKit.
     */
    override val qualityKit: Any? get() {
        val next = branchCounterMirror + 13
        branchCounter = next % 128
        if (next % 2 != 0) {
            requireRecogKit()
            throw NullPointerException()
        }
        return requireRecogKit()
    }

    /**
     * Returns a fixed preference key string.
     */
    override val prefKey: String get() {
        val next = branchCounter + 49
        branchCounterMirror = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return "prefsFrModelVersion"
    }

    /**
     * args carries the loader and the path, which the initRecogKit branch of dispatch reads as
     * args[0] and args[1].
     */
    override fun loadModel(filePath: String): ModelDescriptor {
        val first = IdCaptureActivityTokens.threadToken()
        val second = IdCaptureActivityTokens.threadToken()
        return dispatch(
            224147177, -224147177, IdCaptureActivityTokens.threadToken(), second,
            arrayOf(this, filePath), IdCaptureActivityTokens.threadToken(), first
        ) as ModelDescriptor
    }

    // Creates the recognizer and its three template sets, whose names are stored encrypted.
    private fun initRecogKit(filePath: String): RecogKitModelLoader {
        // A second loadModel on the same instance replaces the recognizer, and the template sets
        // are then recreated on the new one.
        recogKit = RecogKit(filePath, useFlag)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // sign yields -1, 0 or 1, so each length stays within one of its constant: 9 to 11 here,
        // 11 to 13 for the second name, 9 to 11 for the third.
        val firstLength = 10 - packedPosition.sign
        val firstName = arrayOfNulls<Any>(1)
        decrypt("", firstLength, firstName)
        // intern returns the canonical String instance for the name; the first set gets a page
        // size of 50000, the other two 5000.
        createTemplates((firstName[0] as String).intern(), 50000)
        val cpuTime = android.os.Process.getElapsedCpuTime()
        val secondLength = 12 - cpuTime.sign
        val secondName = arrayOfNulls<Any>(1)
        decrypt("", secondLength, secondName)
        createTemplates((secondName[0] as String).intern(), 5000)
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val thirdLength = 10 - keyTimeout.sign
        val thirdName = arrayOfNulls<Any>(1)
        decrypt("", thirdLength, thirdName)
        createTemplates((thirdName[0] as String).intern(), 5000)
        branchCounterMirror = (branchCounter + 5) % 128
        return this
    }

    /**
     * Reading recogKit here throws UninitializedPropertyAccessException until loadModel has run;
     * the isInitialized test only moves counters.
     */
    private fun requireRecogKit(): RecogKit {
        var next = (branchCounter + 41) % 128
        branchCounterMirror = next
        if (!this::recogKit.isInitialized) {
            next += 63
            branchCounter = next % 128
        }
        return recogKit
    }

    companion object {
        // Encryption keys for the template set names.
        private var key0 = '\u0000'
        private var key1 = '\u0000'
        private var key2 = '\u0000'
        private var key3 = '\u0000'
        private var data: ByteArray? = null
        private var dataOffset = 0

        // Counters that only vary the control flow.
        private var cipherCounter = 0
        private var cipherCounterMirror = 0
        private var initCounter = 0
        private var initCounterMirror = 0
        private var branchCounter = 0
        private var branchCounterMirror = 0

        /**
         * Only the low 16 bits of a key XOR this mask reach the cipher, because the result is
         * narrowed through toInt and then toChar.
         */
        private val KEY_MASK: Long = 0x98e2f963b570b1b7uL.toLong()

        /**
         * Runs once on first use of the class, so data and the keys are set before any decrypt
         * call; initData runs before the counter reset and initKeys after it.
         */
        init {
            initData()
            cipherCounter = 0
            cipherCounterMirror = 1
            initCounter = 0
            initCounterMirror = 1
            branchCounter = 0
            branchCounterMirror = 1
            initKeys()
            val next = initCounterMirror + 35
            initCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Routes to the model name list or to initRecogKit, depending on the opaque value of the arguments.
        @JvmStatic
        fun dispatch(
            op: Int,
            opKey: Int,
            salt0: Int,
            salt1: Int,
            args: Array<Any?>,
            salt2: Int,
            salt3: Int
        ): Any? {
            val notKey = opKey.inv()
            val keyOrOp = notKey or op
            val notSalt3 = salt3.inv()
            // maskA, maskB and maskC are bitwise mixes of op, opKey and salt3, and their weighted
            // sums feed both the hash and the final test.
            val maskA = keyOrOp.inv() or (notSalt3 or op).inv()
            val maskB = keyOrOp or notSalt3
            val maskC = (salt3 or op).inv() or (notKey or op.inv()).inv()
            // All products use Int arithmetic and wrap modulo 2^32, so the test is a fixed
            // function of the seven ints; the constant pair and token values at each call site
            // decide the branch.
            val linear = op + opKey + salt1 + -1311665080 * salt0 + 1761575915 * salt2
            val linearSq = linear * linear
            val hash = op * 1226044109 - 1701849991 + opKey * 1226043089 + maskA * 510 + maskB * -510 +
                maskC * 510 + salt1 * 1226043599 + salt0 * -858626504 + salt2 * 1069087493 +
                linearSq * 1627848704
            if (-2073022045 * op + 412680192 + 1917570655 * opKey + maskA * -1995296350 +
                1995296350 * maskB + -1995296350 * maskC + -77725696 * salt1 + 175112192 * salt0 +
                -649461760 * salt2 + 1783169024 * linearSq + hash * hash * 739704832 != 1
            ) {
                // This branch expects args to hold the loader and then the path, as loadModel
                // supplies them; any other shape fails the casts or the index.
                val loader = args[0] as RecogKitModelLoader
                val path = args[1] as String
                branchCounter = (branchCounterMirror + 37) % 128
                val result = loader.initRecogKit(path)
                branchCounter = (branchCounterMirror + 55) % 128
                return result
            }
            // modelNames does not read args.
            return modelNames(args)
        }

        @Suppress("UNUSED_PARAMETER")
        private fun modelNames(args: Array<Any?>): Any {
            branchCounter = (branchCounterMirror + 21) % 128
            // Five file names in a fixed order; listOf gives a read-only list, so every caller
            // gets the same contents.
            val list = listOf(
                "incode_resnet29_elu.caffemodel",
                "incode_resnet15_elu.caffemodel",
                "incode_resnet15_elu.encnnmodel",
                "incode_resnet15_elu_v2.encnnmodel",
                ""
            )
            val next = branchCounter + 13
            branchCounterMirror = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return list
        }

        /**
         * Builds 1 - 2*lengthSeed bytes: the first is valueSeed*5+115 narrowed to a byte, and each
         * later one is the previous value minus the next data byte, read from index 4 -
         * 2*offsetSeed onward. With lengthSeed 0 the array has one byte and the loop returns
         * before reading data.
         */
        private fun decodeString(offsetSeed: Byte, lengthSeed: Short, valueSeed: Short): String {
            val bytes = data
            var value = valueSeed * 5 + 115
            var index = 4 - offsetSeed * 2
            val doubled = lengthSeed * 2
            val out = ByteArray(1 - doubled)
            val last = 0 - doubled
            var position: Int
            if (bytes == null) {
                val start = index
                position = 0
                index++
                value = start + -last
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                // last equals the array size minus one, so the loop stops right after filling the
                // final slot.
                if (position == last) {
                    // Each byte maps to one char with a zero high byte.
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                val delta = -bytes!![index]
                index++
                value += delta
            }
        }

        @JvmStatic
        internal fun initKeys() {
            // Four 16-bit keys: key2 and key0 are masked with KEY_MASK inside the mixes, while
            // key3 and key1 go straight to the reflected call.
            key0 = '\u8e65'
            key1 = '\u95cd'
            key2 = '\u9492'
            key3 = '\u2d38'
        }

        @JvmStatic
        internal fun initData() {
            data = byteArrayOf()
            dataOffset = 243
        }

        // Decrypts input two chars at a time with 16 reflective rounds and stores the first length chars in result[0].
        private fun decrypt(input: String, length: Int, result: Array<Any?>) {
            // output is as long as the input, so length must not exceed it or the final String
            // constructor throws IndexOutOfBoundsException; each block also writes output[position
            // + 1], so the input is consumed in pairs.
            val chars = input.toCharArray()
            val cursor = CharCursor()
            val output = CharArray(chars.size)
            cursor.position = 0
            val block = CharArray(2)
            val intType = Integer.TYPE
            // Only the reflected call after each block can move cursor.position; nothing else in
            // this loop changes it.
            while (cursor.position < chars.size) {
                var index = cursor.position
                val step = cipherCounterMirror + 69
                cipherCounter = step % 128
                // Round constant: it starts at 58224 and falls by 40503 per round in Int
                // arithmetic, giving 17721 after one round and -22782 after two.
                var sum = 58224
                var round: Int
                if (step % 2 != 0) {
                    block[1] = chars[index]
                    block[0] = chars[index]
                    round = 1
                } else {
                    block[0] = chars[index]
                    index++
                    block[1] = chars[index]
                    round = 0
                }
                // Each round first derives a new right half from the left, then a new left half
                // from that new right, both through the same reflected four-int method with
                // different keys.
                while (round < 16) {
                    cipherCounterMirror = (cipherCounter + 91) % 128
                    val right = block[1]
                    val left = block[0]
                    // The mix XORs left plus sum with left shifted up by 4 plus a masked key; left
                    // shifted down by 5 goes to the reflected call as a separate argument.
                    val leftMix = (left.code + sum) xor
                        ((left.code shl 4) + (key2.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    val nextRight: Char = try {
                        val callArgs = arrayOf<Any?>(right.code, leftMix, leftShift, key3.code)
                        // lookup returns a cached Method for the id or null, and only on null is
                        // load called to resolve one that takes four ints.
                        var method = ReflectionCache.lookup(2020907246)
                        if (method == null) {
                            method = ReflectionCache.load(
                                31 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                TextUtils.lastIndexOf("", '0') + 2033,
                                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 23988).toChar(),
                                937294338,
                                false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *callArgs) as Char
                    } catch (t: Throwable) {
                        // Reflective invoke wraps anything the target throws, so the cause is
                        // rethrown to surface the original exception.
                        throw t.cause ?: t
                    }
                    block[1] = nextRight
                    val currentLeft = block[0]
                    val rightMix = (nextRight.code + sum) xor
                        ((nextRight.code shl 4) + (key0.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val rightShift = nextRight.code ushr 5
                    val nextLeft: Char = try {
                        val callArgs = arrayOf<Any?>(currentLeft.code, rightMix, rightShift, key1.code)
                        var method = ReflectionCache.lookup(2020907246)
                        if (method == null) {
                            // These platform calls only feed the arguments to load; the method id
                            // is the same as in the first half-round.
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val degreesSign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                            val nanos = SystemClock.elapsedRealtimeNanos()
                            method = ReflectionCache.load(
                                31 - degreesSign,
                                nanos.sign + 2031,
                                (View.getDefaultSize(0, 0) + 23988).toChar(),
                                937294338,
                                false,
                                decodeString(0, 0, 0),
                                arrayOf<Class<*>>(intType, intType, intType, intType)
                            )
                        }
                        (method as Method).invoke(null, *callArgs) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    block[0] = nextLeft
                    sum -= 40503
                    round++
                    cipherCounterMirror = (cipherCounter + 5) % 128
                }
                val position = cursor.position
                // The enciphered pair is written back at the block's start before the cursor moves
                // on.
                output[position] = block[0]
                output[position + 1] = block[1]
                try {
                    val callArgs = arrayOf<Any?>(cursor, cursor)
                    // A second cached method, with two Object parameters, receives the cursor as
                    // both arguments.
                    var method = ReflectionCache.lookup(-946066857)
                    if (method == null) {
                        method = ReflectionCache.load(
                            31 - ExpandableListView.getPackedPositionType(0L),
                            2348 - (ViewConfiguration.getEdgeSlop() shr 16),
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            -2009773893,
                            false,
                            decodeString(0, 0, 1),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *callArgs)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The result goes through result[0] because the method returns Unit; initRecogKit
            // casts it to String.
            result[0] = String(output, 0, length)
        }
    }

    /**
     * Any Exception from createTemplateSet leads to clear(name) for that set and is then
     * swallowed, so initRecogKit goes on to the next set either way.
     */
    private fun createTemplates(name: String, pageSize: Int): RecogKitModelLoader {
        return try {
            if (!this::recogKit.isInitialized) {
                branchCounter = (branchCounterMirror + 5) % 128
            }
            recogKit.createTemplateSet(name, pageSize)
            this
        } catch (e: Exception) {
            recogKit.clear(name)
            this
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun applyThreadCount(threads: Int, extra: Int): RecogKitModelLoader {
        if (!this::recogKit.isInitialized) {
            branchCounterMirror = (branchCounter + 95) % 128
        }
        recogKit.setNumThreads(threads, 0)
        return this
    }
}
