/*
 * Runs a key handshake for one session over OkHttp, then encrypts request bodies and decrypts
 * reply bodies for that session. When the path carries a particular decoded segment, intercept
 * sends the handshake and keeps the generated secret key and the returned session token in
 * instance fields. It then either returns the handshake body or posts the server-wrapped key
 * through proceedWithPayload. After handshakeSucceeded is set, calls whose URL holds the trimmed
 * base URL get the token header, a body from encryptRequestBody (reached through dispatch), a
 * rewritten host, and a reply passed through decryptResponse. All other calls pass through, and
 * every literal name is built at run time by decodeChars, decodeIndexed or decodeBytes from
 * companion tables.
 */
package com.telrofen.welcome_obf

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.commons.httpinterceptors.E2EEHandshakeException
import com.telrofen.welcome_sdk.ui.camera.ListEmptyCheck
import com.telrofen.welcome_sdk.ui.name.NameContract
import com.telrofen.welcome_sdk.ui.phone_number_v2.EmptyListValidator
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.PublicKey
import java.util.ArrayList
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject

/**
 * One instance carries one session at a time: each handshake overwrites the key, the token and the
 * success flag, so every later call through a shared instance uses whichever handshake last
 * completed.
 */
class EncryptionInterceptor : Interceptor {

    private var welcome: IncodeWelcome? = null
    /**
     * Assigned from a freshly generated key on each handshake. Because it is lateinit, any encrypt
     * or decrypt that runs before the first handshake throws UninitializedPropertyAccessException
     * rather than using some default key.
     */
    private lateinit var secretKey: SecretKey
    /**
     * Base64 text of the wrapped key. It is set only on the early-return handshake branch of
     * intercept, where the first checked header is present and the second is absent or empty.
     * encryptRequestBody adds it to the JSON it builds for one endpoint name.
     */
    private lateinit var encodedKey: String
    /**
     * Session id read from the handshake response. proceedWithPayload sends it as a header, and
     * every later encrypted call sets it under the header name decoded in intercept.
     */
    private lateinit var handshakeToken: String
    /**
     * Gate for the encrypted branch of intercept. It starts false and is set from the early
     * handshake return or from the payload response. It is set again from the reply of one named
     * endpoint, so a failed reply there sends the following calls down the plain path.
     */
    private var handshakeSucceeded: Boolean = false
    /**
     * Filled lazily by getEncryptionAlgorithm. While the SDK config yields null it stays null, so
     * the lookup is repeated on every call.
     */
    private var encryptionAlgorithm: SessionConfig.E2eEncryptionAlgorithm? = null
    /**
     * Used only by decryptResponse, which re-initialises it for each reply. encryptRequestBody
     * builds its own Cipher, so the two directions never share cipher state.
     */
    private val cipher: Cipher

    init {
        if (EmptyListValidator.validate(ArrayList<Any>()) != 0) {
            throw RuntimeException("")
        }
        // getLongPressTimeout is in milliseconds, so for any timeout under 65536 the shift gives 0
        // and the decode seed is 1. Many seeds below follow the same pattern: a platform value
        // shifted far enough right to be 0, added to a constant.
        val nameOffset = 1 - (ViewConfiguration.getLongPressTimeout() shr 16)
        val cipherName = arrayOfNulls<Any>(1)
        decodeChars("", nameOffset, cipherName)
        // The transformation name is decoded once per instance. Cipher.getInstance throws
        // NoSuchAlgorithmException or NoSuchPaddingException when the platform lacks it, so in
        // that case constructing the interceptor itself fails.
        cipher = Cipher.getInstance((cipherName[0] as String).intern())
    }

    /**
     * Pairs the server public key with the session id parsed from the handshake body. Both getters
     * and the Any overrides only read these two constructor values. Their extra arithmetic
     * advances the stateLow and stateHigh counters of this class's own companion, which every
     * instance shares.
     */
    class HandshakeResult(
        private val publicKey: PublicKey,
        private val sessionId: String
    ) {
        /**
         * Returns the stored session id. It reads stateHigh and writes stateLow, while
         * getPublicKey reads stateLow, so each getter's counter update feeds the other; intercept
         * calls this one first.
         */
        fun getSessionId(): String {
            val high = stateHigh
            val value = sessionId
            val step = high + 115
            stateLow = step % 128
            if (step % 2 != 0) {
                val unreachable = 21 / 0
            }
            return value
        }

        /**
         * Returns the stored key and moves both counters by fixed steps mod 128. For example, from
         * stateLow 0 the step is 87, so stateHigh becomes 87 and stateLow becomes (87 + 45) % 128
         * = 4.
         */
        fun getPublicKey(): PublicKey {
            val step = stateLow + 87
            var next = step % 128
            stateHigh = next
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val value = publicKey
            next += 45
            stateLow = next % 128
            return value
        }

        /**
         * Identity returns true straight away. Otherwise the other object must be a
         * HandshakeResult with an equal public key, and the session ids are compared last.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                stateLow = (stateHigh + 35) % 128
                return true
            }
            if (other !is HandshakeResult) return false
            if (publicKey != other.publicKey) return false
            if (sessionId != other.sessionId) {
                val step = stateHigh + 3
                stateLow = step % 128
                return step % 2 != 0
            }
            return true
        }

        /**
         * Mixes the two hashes as key hash * 31 + id hash in Int arithmetic, which wraps on
         * overflow instead of failing.
         */
        override fun hashCode(): Int {
            stateHigh = (stateLow + 77) % 128
            val result = publicKey.hashCode() * 31 + sessionId.hashCode()
            stateHigh = (stateLow + 71) % 128
            return result
        }

        /**
         * Builds the text from the key's own toString followed by the session id, so the output
         * shows whatever format the PublicKey implementation prints.
         */
        override fun toString(): String {
            stateHigh = (stateLow + 113) % 128
            val text = "" + publicKey + "" + sessionId + ""
            stateLow = (stateHigh + 85) % 128
            return text
        }

        companion object {
            /**
             * Counters shared by all HandshakeResult instances. Every update is a non-negative sum
             * taken mod 128, so both stay within 0..127.
             */
            private var stateLow: Int = 0
            private var stateHigh: Int = 1
        }
    }

    /**
     * Shared decode tables and parity counters. The companion init fills the tables before any
     * instance exists. Every decode helper and counter-driven branch reads and writes these fields
     * without any locking.
     */
    companion object {
        /**
         * key is XORed with a fixed mask to seed decodeChars and is also passed to its
         * per-character routine. alphabet, offset and the two use flags steer decodeIndexed.
         */
        private var key: Long = 0
        private var alphabet: CharArray? = null
        private var offset: Int = 0
        private var useForwardDecode: Boolean = false
        private var useReverseDecode: Boolean = false
        /**
         * keyBytes feeds decodeBytes and seedBytes feeds decodeString. Each is set together with
         * an offset field during the companion init.
         */
        private var keyBytes: ByteArray? = null
        private var keyOffset: Int = 0
        private var seedBytes: ByteArray? = null
        private var seedOffset: Int = 0
        /**
         * Parity counters advanced by the decode helpers (the Counter pair), the companion init
         * (the Seed pair) and most request-path methods (the Index pair). Every update is taken
         * mod 128, so each value stays within 0..127.
         */
        private var stateCounterB: Int = 0
        private var stateCounterA: Int = 0
        private var stateSeedB: Int = 0
        private var stateSeedA: Int = 0
        private var stateIndexB: Int = 0
        private var stateIndexA: Int = 0

        /**
         * The order matters. The tables must be filled before anything decodes, because the first
         * EncryptionInterceptor constructor already calls decodeChars.
         */
        init {
            initSeedBytes()
            stateCounterB = 0
            stateCounterA = 1
            initKeyBytes()
            stateSeedB = 0
            stateSeedA = 1
            stateIndexB = 0
            stateIndexA = 1
            initStaticValues()
            // stateSeedB was just reset to 0, so step is 27, which is odd, and stateSeedA becomes
            // 27.
            val step = stateSeedB + 27
            stateSeedA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Resets the seed table and its offset. In the shown code it is called only from the
         * companion init.
         */
        internal fun initSeedBytes() {
            seedBytes = byteArrayOf()
            seedOffset = 139
        }

        /**
         * Resets the key table read by decodeBytes and its offset. Like initSeedBytes, it runs
         * from the companion init.
         */
        internal fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keyOffset = 240
        }

        /**
         * Sets the decode key, the alphabet, the decodeIndexed offset and both mode flags. Because
         * useReverseDecode is set true here and not changed anywhere else in this class,
         * decodeIndexed takes its reversed-bytes path.
         */
        internal fun initStaticValues() {
            key = 2353647740785267171L
            alphabet = charArrayOf()
            offset = -157955256
            useForwardDecode = true
            useReverseDecode = true
        }

        /**
         * Decodes a string from the seed table.
         */
        private fun decodeString(start: Byte, length: Short, base: Byte): String {
            // Builds 1 - 2 * start bytes. The first is 122 - 6 * base, and each next one adds the
            // following seedBytes entry, read from index 4 - 2 * length onward. For example, start
            // -1 gives a 3-byte array, and the loop returns once position reaches 2.
            var index = 3 - length * 2
            val span = start * 2
            val table = seedBytes
            var value = 122 - base * 6
            val bytes = ByteArray(1 - span)
            val last = 0 - span
            var position = -1
            if (table == null) {
                value = index + value
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // The hibyte constructor makes each byte a char with a zero high byte, so a
                    // byte of -1 becomes char 255 and every char falls within 0..255.
                    return java.lang.String(bytes, 0).toString()
                }
                index++
                value = table!![index] + value
            }
        }

        /**
         * Routes the call to one of two handlers, chosen by a value computed from the numeric arguments.
         */
        @JvmStatic
        fun dispatch(
            seed: Int,
            magnitude: Int,
            vector: Int,
            params: Array<Any?>,
            phase: Int,
            symmetryFactor: Int,
            highBits: Int
        ): Any? {
            // Every term is Int arithmetic that wraps on overflow, so the selector is a fixed
            // function of all seven arguments. Each caller supplies four values from
            // NameContract.nextSeed plus two constants of its own.
            val updatedHighBits = highBits or phase
            val complement = highBits.inv()
            val transformedA = (phase.inv() or highBits).inv() or (complement or symmetryFactor or phase).inv()
            val transformedB = (phase or complement).inv() or symmetryFactor
            val linear = highBits + symmetryFactor + vector + 2127773517 * magnitude + 1026174006 * seed
            val linearSquared = linear * linear
            val stepA = highBits * 21308160 + 1622758390 + symmetryFactor * 21308160 + updatedHighBits * 947 +
                transformedA * -947 + transformedB * 947 + vector * 21309107 + magnitude * 1708896471 +
                seed * 664464834 + linearSquared * 287244288
            val selector = highBits * -484454144 + 743702528 + -484454144 * symmetryFactor +
                updatedHighBits * -1605095679 + 1605095679 * transformedA + -1605095679 * transformedB +
                -2089549824 * vector + 367263744 * magnitude + -1434976256 * seed +
                1105526784 * linearSquared + stepA * stepA * 966983680
            // Only a selector of exactly 1 reaches getWelcome. The callers cast the result to
            // RequestBody or IncodeWelcome, so a call that lands on the other handler fails with
            // ClassCastException.
            if (selector != 1) {
                return encryptRequestBody(params)
            }
            return getWelcome(params)
        }

        /**
         * Returns the SDK singleton from IncodeWelcome.Companion.getInstance. params[0] must be an
         * EncryptionInterceptor, or the cast throws ClassCastException before anything else runs.
         */
        private fun getWelcome(params: Array<Any?>): Any? {
            val interceptor = params[0] as EncryptionInterceptor
            val step = stateIndexA + 71
            stateIndexB = step % 128
            val parity = step % 2
            val current = interceptor.welcome
            val companion = IncodeWelcome.Companion
            if (parity != 0) {
                companion.getInstance()
                throw NullPointerException()
            }
            return companion.getInstance()
        }

        /**
         * Returns true when one of the URL's path segments equals the decoded name. The parity of
         * stateIndexA + 13 picks which seed the name is decoded from, so the name searched for
         * depends on that counter.
         */
        private fun hasPathSegment(request: Request): Boolean {
            val step = stateIndexA + 13
            stateIndexB = step % 128
            val parity = step % 2
            val segments = request.url.pathSegments
            val segment: Any?
            if (parity != 0) {
                val segmentOffset = TextUtils.indexOf("", "") * 125
                val segmentName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, segmentOffset, segmentName)
                segment = segmentName[0]
            } else {
                val segmentOffset = TextUtils.indexOf("", "") + 127
                val segmentName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, segmentOffset, segmentName)
                segment = segmentName[0]
            }
            // HttpUrl.pathSegments holds already percent-decoded segments. contains uses String
            // equality, so the match is exact and case-sensitive.
            return segments.contains((segment as String).intern())
        }

        /**
         * Encrypts the body of the request in params[1] with the key of the interceptor in params[0].
         */
        private fun encryptRequestBody(params: Array<Any?>): Any? {
            // Holds the interceptor as the single argument of the reflective static call resolved
            // just below.
            val selfArgs = arrayOfNulls<Any>(1)
            val interceptor = params[0] as EncryptionInterceptor
            selfArgs[0] = interceptor
            val request = params[1] as Request
            val buffer = Buffer()
            val complexValue = TypedValue.complexToFloat(0)
            // complexToFloat(0) is 0.0, so the sign test yields 0 and the seed is 127.
            val classOffset = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 127
            val className = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, classOffset, className)
            // Class.forName and getMethod throw ClassNotFoundException or NoSuchMethodException
            // when a decoded name does not resolve. The exception leaves dispatch and reaches the
            // OkHttp caller of intercept.
            val hashClass = Class.forName((className[0] as String).intern())
            // MeasureSpec.getSize(0) is 0, so this seed is also 127.
            val methodOffset = 127 - View.MeasureSpec.getSize(0)
            val methodName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, methodOffset, methodName)
            val hashValue = hashClass.getMethod((methodName[0] as String).intern(), Any::class.java)
                .invoke(null, *selfArgs) as Int?
            if (ListEmptyCheck.check(ArrayList<Any>()) != 0) {
                throw NullPointerException()
            }
            // A null body leaves the buffer empty, so the payload is built from zero bytes instead
            // of failing.
            val body = request.body
            if (body != null) {
                val step = stateIndexB + 25
                stateIndexA = step % 128
                if (step % 2 == 0) {
                    body.writeTo(buffer)
                    val unreachable = 43 / 0
                } else {
                    body.writeTo(buffer)
                }
            }
            // use closes the buffer once the payload string is built. Each branch reads it once,
            // and that read consumes its bytes.
            val payload: String = buffer.use {
                // Bodies that hasSupportedContentType rejects are sent as their raw UTF-8 text.
                // Supported ones are first wrapped as Base64 inside a JSON object.
                if (!hasSupportedContentType(request)) {
                    val charset = StandardCharsets.UTF_8
                    buffer.readString(charset)
                } else {
                    val step = stateIndexA + 111
                    stateIndexB = step % 128
                    val type: MediaType?
                    if (step % 2 != 0) {
                        val requestBody = request.body
                        val unreachable = 29 / 0
                        type = requestBody?.contentType()
                    } else {
                        type = request.body?.contentType()
                    }
                    // mainType is null when the body or its content type is missing. null compares
                    // unequal to the decoded name, so the code goes on to the subtype test.
                    val mainType = type?.type
                    val friction = ViewConfiguration.getScrollFriction()
                    val typeOffset = if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1
                    val typeName = arrayOfNulls<Any>(1)
                    decodeChars("", typeOffset, typeName)
                    // Picks the JSON field name. A body that matches neither the decoded main type
                    // nor the decoded subtype gets the first name, and a match on either gets the
                    // second. For example, a matching main type skips the inner block and falls to
                    // the final decode.
                    val keyName: Any? = run pick@{
                        if (mainType != (typeName[0] as String).intern()) {
                            val subtype = type?.subtype
                            val subtypeOffset = 127 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val subtypeName = arrayOfNulls<Any>(1)
                            decodeIndexed("", null, null, subtypeOffset, subtypeName)
                            if (subtype != (subtypeName[0] as String).intern()) {
                                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val nameOffset = zoomTimeout.compareTo(0L)
                                val decodedName = arrayOfNulls<Any>(1)
                                decodeChars("", nameOffset, decodedName)
                                return@pick decodedName[0]
                            }
                        }
                        // Color.green(0) is 0, so the seed is 127.
                        val nameOffset = Color.green(0) + 127
                        val decodedName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, nameOffset, decodedName)
                        decodedName[0]
                    }
                    val fieldName = (keyName as String).intern()
                    // Flag 2 is Base64.NO_WRAP, so the encoded body is a single line with no line
                    // breaks inside the JSON string.
                    val encodedBody = Base64.encodeToString(buffer.readByteArray(), 2)
                    val url = request.url
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // currentThreadTimeMillis is never negative, so compareTo(-1L) is 1 and the
                    // seed is 127.
                    val queryOffset = threadTime.compareTo(-1L) + 126
                    val queryName = arrayOfNulls<Any>(1)
                    decodeIndexed("", null, null, queryOffset, queryName)
                    // queryParameter returns the first value of that name. It returns null when
                    // the name is absent and also when the name appears without a value.
                    val queryValue = url.queryParameter((queryName[0] as String).intern())
                    val flag: Boolean
                    if (queryValue != null) {
                        // toBooleanStrict accepts only the exact strings true and false. Anything
                        // else, such as TRUE or 1, throws IllegalArgumentException and fails the
                        // call.
                        flag = queryValue.toBooleanStrict()
                        stateIndexA = (stateIndexB + 27) % 128
                    } else {
                        stateIndexA = (stateIndexB + 55) % 128
                        flag = false
                    }
                    // The chosen field maps to the Base64 body. The extra boolean entry is added
                    // only when the query parameter read exactly true.
                    val json = JSONObject()
                    json.put(fieldName, encodedBody)
                    if (flag) {
                        val flagOffset = 127 - Color.argb(0, 0, 0, 0)
                        val flagName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, flagOffset, flagName)
                        json.put((flagName[0] as String).intern(), true)
                    }
                    // The JSON text becomes the payload that is encrypted below, so the receiver
                    // sees this object only after decrypting.
                    json.toString()
                }
            }
            val results = ArrayList<String?>()
            val checkClassOffset = TextUtils.indexOf("", "", 0, 0) + 127
            val checkClassName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, checkClassOffset, checkClassName)
            val checkClass = Class.forName((checkClassName[0] as String).intern())
            val checkMethodOffset = TextUtils.getTrimmedLength("") + 127
            val checkMethodName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, checkMethodOffset, checkMethodName)
            val checkValue = checkClass.getMethod((checkMethodName[0] as String).intern(), Any::class.java)
                .invoke(null, interceptor) as Int
            val targetClassOffset = (ViewConfiguration.getPressedStateDuration() shr 16) + 127
            val methods = arrayOfNulls<Method>(1)
            val targetClassName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, targetClassOffset, targetClassName)
            val targetClass = Class.forName((targetClassName[0] as String).intern())
            // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the seed is
            // -16777215 + 16777216 = 1.
            val targetMethodOffset = -16777215 - Color.rgb(0, 0, 0)
            val targetMethodName = arrayOfNulls<Any>(1)
            decodeChars("", targetMethodOffset, targetMethodName)
            methods[0] = targetClass.getMethod((targetMethodName[0] as String).intern(), ByteArray::class.java)
            // When lookup yields null, the entry is resolved from a name built by decodeBytes. The
            // same key 775075566 is used here for the read, for the write inside the scan, and for
            // the reads that follow it.
            var fieldEntry = ReflectionCache.lookup(775075566)
            if (fieldEntry == null) {
                val first = 31 - (ViewConfiguration.getEdgeSlop() shr 16)
                val second = Process.getGidForName("") + 456
                val marker = View.combineMeasuredStates(0, 0).toChar()
                val low = 0.toByte()
                val high = low
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(low, high, high.toShort(), fieldName)
                fieldEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
            }
            // A null value in that static field starts a scan over the declared methods of the
            // class returned by ReflectionCache.loadClass.
            val cachedMethod = (fieldEntry as Field).get(null)
            val intType = java.lang.Integer.TYPE
            if (cachedMethod == null) {
                val classSeed = View.combineMeasuredStates(0, 0) + 31
                val classIndex = 455 - View.getDefaultSize(0, 0)
                val friction = ViewConfiguration.getScrollFriction()
                val declaredMethods = (ReflectionCache.loadClass(
                    classSeed,
                    classIndex,
                    ((if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) - 1).toChar()
                ) as Class<*>).declaredMethods
                // For each declared method, its modifiers are read reflectively and passed to a
                // static test. A method that passes, returns long, and takes exactly two
                // parameters (long first, then a class named by decode) is stored and registered.
                for (method in declaredMethods) {
                    val matches = try {
                        val modifiersClassOffset = View.MeasureSpec.getMode(0) + 127
                        val modifiersClassName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, modifiersClassOffset, modifiersClassName)
                        val modifiersClass = Class.forName((modifiersClassName[0] as String).intern())
                        val mask = KeyEvent.getModifierMetaStateMask().toByte()
                        val modifiersMethodName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, mask + 128, modifiersMethodName)
                        val modifierArgs = arrayOf<Any?>(
                            modifiersClass.getMethod((modifiersMethodName[0] as String).intern())
                                .invoke(method) as Int
                        )
                        val testClassOffset = 1 - View.combineMeasuredStates(0, 0)
                        val testClassName = arrayOfNulls<Any>(1)
                        decodeChars("", testClassOffset, testClassName)
                        val testClass = Class.forName((testClassName[0] as String).intern())
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        // elapsedRealtimeNanos counts up from boot and is positive, so
                        // compareTo(0L) is 1 and the seed is 127.
                        val testMethodOffset = nanos.compareTo(0L) + 126
                        val testMethodName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, testMethodOffset, testMethodName)
                        testClass.getMethod((testMethodName[0] as String).intern(), intType)
                            .invoke(null, *modifierArgs) as Boolean
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException.
                        // Rethrowing the cause passes the original exception up, or the wrapper
                        // itself when it has no cause.
                        throw e.cause ?: e
                    }
                    if (matches) {
                        stateIndexB = (stateIndexA + 31) % 128
                        val returnType = try {
                            val returnClassOffset = 127 - (ViewConfiguration.getTouchSlop() shr 8)
                            val returnClassName = arrayOfNulls<Any>(1)
                            decodeIndexed("", null, null, returnClassOffset, returnClassName)
                            val returnClass = Class.forName((returnClassName[0] as String).intern())
                            // Same opaque-black identity as above: -16777089 + 16777216 gives a
                            // seed of 127.
                            val returnMethodOffset = -16777089 - Color.rgb(0, 0, 0)
                            val returnMethodName = arrayOfNulls<Any>(1)
                            decodeIndexed("", null, null, returnMethodOffset, returnMethodName)
                            returnClass.getMethod((returnMethodName[0] as String).intern()).invoke(method)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val longType = java.lang.Long.TYPE
                        if (longType == returnType) {
                            stateIndexA = (stateIndexB + 17) % 128
                            val parameterTypes = try {
                                val parametersClassOffset = Color.blue(0) + 127
                                val parametersClassName = arrayOfNulls<Any>(1)
                                decodeIndexed("", null, null, parametersClassOffset, parametersClassName)
                                val parametersClass = Class.forName((parametersClassName[0] as String).intern())
                                val parametersMethodOffset = 1 - TextUtils.getCapsMode("", 0, 0)
                                val parametersMethodName = arrayOfNulls<Any>(1)
                                decodeChars("", parametersMethodOffset, parametersMethodName)
                                parametersClass.getMethod((parametersMethodName[0] as String).intern())
                                    .invoke(method) as Array<*>
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            if (parameterTypes.size == 2 && longType == parameterTypes[0]) {
                                // indexOf finds no '0' in an empty string and returns -1, so the
                                // seed is 128 - 1 = 127.
                                val secondTypeOffset = TextUtils.indexOf("", '0', 0) + 128
                                val secondTypeName = arrayOfNulls<Any>(1)
                                decodeIndexed("", null, null, secondTypeOffset, secondTypeName)
                                if (Class.forName((secondTypeName[0] as String).intern()) == parameterTypes[1]) {
                                    var storeEntry = ReflectionCache.lookup(775075566)
                                    if (storeEntry == null) {
                                        val first = KeyEvent.keyCodeFromString("") + 31
                                        val second = 455 - (Process.myTid() shr 22)
                                        val uptime = SystemClock.uptimeMillis()
                                        val marker = (uptime.compareTo(0L) - 1).toChar()
                                        val low = 0.toByte()
                                        val high = low
                                        val fieldName = arrayOfNulls<Any>(1)
                                        decodeBytes(low, high, high.toShort(), fieldName)
                                        storeEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
                                    }
                                    (storeEntry as Field).set(null, method)
                                    var readEntry = ReflectionCache.lookup(775075566)
                                    if (readEntry == null) {
                                        val first = 31 - (ViewConfiguration.getScrollBarSize() shr 8)
                                        val second = Color.green(0) + 455
                                        val uptime = SystemClock.uptimeMillis()
                                        val marker = (1 - uptime.compareTo(0L)).toChar()
                                        val low = 0.toByte()
                                        val high = low
                                        val fieldName = arrayOfNulls<Any>(1)
                                        decodeBytes(low, high, high.toShort(), fieldName)
                                        readEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
                                    }
                                    val storedMethod = (readEntry as Field).get(null)
                                    try {
                                        val registerArgs = arrayOfNulls<Any>(2)
                                        registerArgs[1] = storedMethod
                                        // The registrar receives 0L and the stored method, and its
                                        // long result is discarded.
                                        registerArgs[0] = 0L
                                        var registrar = ReflectionCache.lookup(553043436)
                                        if (registrar == null) {
                                            val scrollFriction = ViewConfiguration.getScrollFriction()
                                            val first = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 30
                                            val second = Color.blue(0) + 455
                                            val uptime = SystemClock.uptimeMillis()
                                            val marker = (uptime.compareTo(0L) - 1).toChar()
                                            val low = 0.toByte()
                                            val high = low
                                            val registrarName = arrayOfNulls<Any>(1)
                                            decodeBytes(low, high, (high + 1).toByte().toShort(), registrarName)
                                            registrar = ReflectionCache.resolve(
                                                first, second, marker, 1868539648, false, registrarName[0] as String,
                                                arrayOf<Class<*>>(longType, Method::class.java)
                                            )
                                        }
                                        (registrar as Method).invoke(null, *registerArgs) as Long
                                        // break leaves the for loop after the first registration,
                                        // so at most one method is stored per scan.
                                        break
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                }
                            }
                        }
                    }
                }
            }
            var storedEntry = ReflectionCache.lookup(775075566)
            if (storedEntry == null) {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val first = 31 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val maxVolume = AudioTrack.getMaxVolume()
                val second = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 454
                val marker = TextUtils.getOffsetAfter("", 0).toChar()
                val low = 0.toByte()
                val high = low
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(low, high, high.toShort(), fieldName)
                storedEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
            }
            // Read again after the scan, so this is the method just stored, or null if no method
            // matched.
            val storedMethod = (storedEntry as Field).get(null)
            val checkResult: Long = try {
                val prepareArgs = arrayOf<Any?>(storedMethod)
                var preparer = ReflectionCache.lookup(-2078193815)
                if (preparer == null) {
                    val first = KeyEvent.normalizeMetaState(0) + 31
                    val second = (ViewConfiguration.getTouchSlop() shr 8) + 455
                    val marker = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                    val low = 0.toByte()
                    val count = keyBytes!!.size.toByte()
                    val preparerName = arrayOfNulls<Any>(1)
                    decodeBytes(low, low, count.toShort(), preparerName)
                    preparer = ReflectionCache.resolve(
                        first, second, marker, -880269947, false, preparerName[0] as String,
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (preparer as Method).invoke(null, *prepareArgs)
                // The evaluator receives 0, the one-element methods array and a null list. Its
                // long result seeds the mixing below.
                val evaluateArgs = arrayOfNulls<Any>(3)
                evaluateArgs[2] = null
                evaluateArgs[1] = methods
                evaluateArgs[0] = 0
                var evaluator = ReflectionCache.lookup(-1881970373)
                if (evaluator == null) {
                    val first = 31 - TextUtils.indexOf("", "", 0, 0)
                    val second = Gravity.getAbsoluteGravity(0, 0) + 363
                    val complexValue1 = TypedValue.complexToFloat(0)
                    val marker = (if (complexValue1 > 0.0f) 1 else if (complexValue1 == 0.0f) 0 else -1).toChar()
                    val low = 0.toByte()
                    val count = keyBytes!!.size.toByte()
                    val evaluatorName = arrayOfNulls<Any>(1)
                    decodeBytes(low, low, count.toShort(), evaluatorName)
                    evaluator = ReflectionCache.resolve(
                        first, second, marker, -1065743401, false, evaluatorName[0] as String,
                        arrayOf<Class<*>>(intType, Array<Method>::class.java, List::class.java)
                    )
                }
                (evaluator as Method).invoke(null, *evaluateArgs) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // checkResult, elapsed realtime, one random Int and maxMemory are combined with
            // wrapping Long and Int arithmetic. The top byte of the final Int sets active, and its
            // low 24 bits index methods.
            val constant = -298096014L
            val realtime = SystemClock.elapsedRealtime().toInt()
            val factorA = -575L
            val factorB = 576L
            val allOnes = -1L
            val invertedConstant = constant xor allOnes
            val invertedResult = checkResult xor allOnes
            val masked = (invertedConstant or invertedResult) xor allOnes
            val realtimeLong = realtime.toLong()
            val mixed = factorA * constant + factorA * checkResult + (masked or ((invertedResult or realtimeLong) xor allOnes)) * factorB +
                (((invertedConstant or checkResult) xor allOnes) or ((invertedResult or (realtimeLong xor allOnes) or constant) xor allOnes)) * factorB +
                factorB * masked + -357727516
            val nextInt = Random().nextInt()
            val maxMemory = Runtime.getRuntime().maxMemory().toInt()
            val combined = ((mixed shr 32).toInt() and (-2012605858 +
                ((nextInt.inv() or 0x76b777ff).inv() or (0xff79effa.toInt() or nextInt).inv()) * -302 +
                (0x76b777ff or nextInt).inv() * -604 +
                ((nextInt or 0x763167fa).inv() or 0x2001024a) * 302)) or
                (mixed.toInt() and (((0x7e6a7bef or maxMemory).inv() or 0x4002141) * 449 + 1520723011 +
                    ((maxMemory.inv() or 0x7e6a7bef).inv() or 0x4002141) * 449))
            // ushr leaves the top 8 bits as a value from 0 to 255, and the 0xffffff mask keeps 24
            // bits. So index is never negative, and only index 0 passes the index < 1 test.
            var shifted = combined ushr 24
            val index = combined and 0xffffff
            val active: Int
            if (shifted != 0) {
                active = 1
            } else {
                active = 0
            }
            val description: String?
            if (active != 0 && index < 1) {
                val method = methods[index]
                if (method != null) {
                    val descriptionStep = stateIndexB + 23
                    stateIndexA = descriptionStep % 128
                    if (descriptionStep % 2 == 0) {
                        method.toString()
                        throw NullPointerException()
                    }
                    description = method.toString()
                } else {
                    description = null
                }
            } else {
                description = null
            }
            results.add(description)
            shifted += 6
            if (shifted * active != 0) {
                val toastStep = stateIndexB + 101
                stateIndexA = toastStep % 128
                Toast.makeText(
                    null,
                    if (toastStep % 2 == 0) checkValue + ((checkValue * (checkValue shl 1)) shl 5)
                    else checkValue / ((checkValue - 1) * checkValue % 2),
                    0
                ).show()
            }
            // getInstance returns a new Cipher each time, so encrypting never disturbs the
            // decrypting cipher field. The transformation name is decoded here again.
            val cipherOffset = (ViewConfiguration.getPressedStateDuration() shr 16) + 1
            val cipherName = arrayOfNulls<Any>(1)
            decodeChars("", cipherOffset, cipherName)
            val instance = Cipher.getInstance((cipherName[0] as String).intern())
            // A fresh random 12-byte nonce for every body. Using one nonce twice under the same
            // GCM key would reuse the keystream, so it must never come from a constant.
            val nonce = EncryptionUtils.randomBytes(12)
            // Mode 1 is Cipher.ENCRYPT_MODE, and 128 is the tag length in bits. doFinal appends
            // that 16-byte tag to the ciphertext.
            instance.init(1, interceptor.secretKey, GCMParameterSpec(128, nonce))
            val bytes = payload.toByteArray(Charsets.UTF_8)
            val encrypted = instance.doFinal(bytes)
            // iv returns the nonce given to init, so the receiver gets the exact bytes it needs to
            // decrypt.
            val iv = instance.iv
            val json = JSONObject()
            val dataOffset = TextUtils.indexOf("", "", 0) + 1
            val dataName = arrayOfNulls<Any>(1)
            decodeChars("", dataOffset, dataName)
            val dataKey = (dataName[0] as String).intern()
            // Ciphertext and IV travel as two Base64 fields of a new JSON object. decryptResponse
            // reads replies laid out the same way, with one IV field and one data field.
            json.put(dataKey, Base64Encoder.encode(encrypted))
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val ivOffset = keyTimeout.compareTo(0L)
            val ivName = arrayOfNulls<Any>(1)
            decodeChars("", ivOffset, ivName)
            val ivKey = (ivName[0] as String).intern()
            json.put(ivKey, Base64Encoder.encode(iv))
            // Only the final segment is compared. For a URL ending in a slash, that segment is the
            // empty string.
            val lastSegment = request.url.pathSegments.last()
            val endpointOffset = 1 - TextUtils.getOffsetAfter("", 0)
            val endpointName = arrayOfNulls<Any>(1)
            decodeChars("", endpointOffset, endpointName)
            if (lastSegment == (endpointName[0] as String).intern()) {
                // '0' has no mirror character, so getMirror returns it unchanged (code 48), and 48
                // + 79 gives a seed of 127.
                val keyFieldOffset = AndroidCharacter.getMirror('0').code + 79
                val keyFieldName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, keyFieldOffset, keyFieldName)
                val keyField = (keyFieldName[0] as String).intern()
                // encodedKey is lateinit and is set only on the early-return handshake branch, so
                // this line throws UninitializedPropertyAccessException if that branch never ran.
                json.put(keyField, interceptor.encodedKey)
                stateIndexB = (stateIndexA + 33) % 128
            }
            // toRequestBody is an extension from JsonArrayUtil, brought into scope by with. In
            // intercept the returned body replaces the original through Request.Builder.method.
            return with(JsonArrayUtil) { json.toRequestBody() }
        }

        private fun proceedWithPayload(
            chain: Interceptor.Chain,
            request: Request,
            cipherPair: CipherPair,
            sessionToken: String
        ): Response {
            // Removes the last path segment, so a handshake URL with segments a/b/c posts the key
            // to a/b. It also drops one decoded header and sets another to the session token.
            stateIndexA = (stateIndexB + 77) % 128
            val url = request.url.newBuilder().removePathSegment(request.url.pathSegments.size - 1).build()
            val builder = request.newBuilder()
            val removedOffset = 127 - ExpandableListView.getPackedPositionType(0L)
            val removedName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, removedOffset, removedName)
            val strippedBuilder = builder.removeHeader((removedName[0] as String).intern())
            val headerOffset = 1 - View.resolveSizeAndState(0, 0, 0)
            val headerName = arrayOfNulls<Any>(1)
            decodeChars("", headerOffset, headerName)
            // post replaces the method and body with the JSON that EncryptionUtils.toJson builds
            // from the wrapped key pair. Headers already on the handshake request, such as the
            // session header, are carried over.
            val response = chain.proceed(
                strippedBuilder.header((headerName[0] as String).intern(), sessionToken)
                    .url(url)
                    .post(with(JsonArrayUtil) { EncryptionUtils.toJson(cipherPair).toRequestBody() })
                    .build()
            )
            val step = stateIndexB + 87
            stateIndexA = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return response
        }

        private fun urlContainsPrefix(request: Request): Boolean {
            // Strips a decoded prefix from ApiEndpoints.baseUrl and checks whether what remains
            // appears anywhere in the full URL string.
            stateIndexB = (stateIndexA + 31) % 128
            val url = request.url.toString()
            val baseUrl = ApiEndpoints.baseUrl
            val prefixOffset = Color.red(0) + 127
            val prefixName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, prefixOffset, prefixName)
            // removePrefix returns the base URL unchanged when it does not start with that prefix,
            // so then the whole base URL must appear in the request URL.
            val contains = url.contains(baseUrl.removePrefix((prefixName[0] as String).intern()))
            val step = stateIndexB + 19
            stateIndexA = step % 128
            if (step % 2 == 0) {
                val unreachable = 18 / 0
            }
            return contains
        }

        private fun rebuildHost(url: HttpUrl): HttpUrl.Builder {
            // Prefers ApiEndpoints.sdkUrl and falls back to baseUrl when sdkUrl is blank, meaning
            // empty or whitespace only.
            val step = stateIndexB + 35
            stateIndexA = step % 128
            var host: String
            if (step % 2 == 0) {
                host = ApiEndpoints.sdkUrl
                val blank = host.isBlank()
                val unreachable = 17 / 0
                if (blank) {
                    host = ApiEndpoints.baseUrl
                }
            } else {
                host = ApiEndpoints.sdkUrl
                if (host.isBlank()) {
                    host = ApiEndpoints.baseUrl
                }
            }
            val prefixOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 127
            val prefixName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, prefixOffset, prefixName)
            // Stripping a decoded prefix and suffix leaves the text used as the host.
            // HttpUrl.Builder.host throws IllegalArgumentException when that text is not a valid
            // host name.
            val withoutPrefix = host.removePrefix((prefixName[0] as String).intern())
            val suffixOffset = 126 - TextUtils.lastIndexOf("", '0')
            val suffixName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, suffixOffset, suffixName)
            val bareHost = withoutPrefix.removeSuffix((suffixName[0] as String).intern())
            // Only the host changes. Scheme, port, path and query come from the incoming URL.
            val builder = url.newBuilder().host(bareHost)
            stateIndexA = (stateIndexB + 123) % 128
            return builder
        }

        private fun addSessionHeader(builder: Request.Builder): Request.Builder {
            // Adds one decoded header name and value. The parity of stateIndexB + 29 picks the
            // seeds they are decoded from.
            val step = stateIndexB + 29
            stateIndexA = step % 128
            val header: String
            val value: Any?
            if (step % 2 == 0) {
                val headerOffset = 0 - View.MeasureSpec.makeMeasureSpec(1, 0)
                val headerName = arrayOfNulls<Any>(1)
                decodeChars("", headerOffset, headerName)
                header = (headerName[0] as String).intern()
                val valueOffset = 94 shr (ViewConfiguration.getMaximumDrawingCacheSize() - 122)
                val valueName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, valueOffset, valueName)
                value = valueName[0]
            } else {
                val headerOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1
                val headerName = arrayOfNulls<Any>(1)
                decodeChars("", headerOffset, headerName)
                header = (headerName[0] as String).intern()
                val valueOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127
                val valueName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, valueOffset, valueName)
                value = valueName[0]
            }
            // addHeader appends, so a request that already carries this header ends up with two
            // values. intercept can call this on both the handshake and every encrypted call.
            return builder.addHeader(header, (value as String).intern())
        }

        /**
         * A missing body gives a null type. null is in neither list, so the method returns false
         * for a request without a body.
         */
        private fun hasSupportedContentType(request: Request): Boolean {
            val body = request.body
            val type: MediaType? = if (body != null) {
                body.contentType()
            } else {
                null
            }
            val lastSegment = request.url.pathSegments.last()
            val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val segmentOffset = 128 - keyTimeout.compareTo(0L)
            val segmentName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, segmentOffset, segmentName)
            // A final path segment equal to the decoded name returns false straight away, whatever
            // the content type.
            if (lastSegment != (segmentName[0] as String).intern()) {
                stateIndexA = (stateIndexB + 99) % 128
                val length = PointF.length(0.0f, 0.0f)
                val firstOffset = 1 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                // Three main types are accepted. If none matches, one subtype can still qualify
                // the body, and any other combination returns false.
                val types = arrayOfNulls<String>(3)
                val firstName = arrayOfNulls<Any>(1)
                decodeChars("", firstOffset, firstName)
                types[0] = (firstName[0] as String).intern()
                val secondOffset = Gravity.getAbsoluteGravity(0, 0) + 127
                val secondName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, secondOffset, secondName)
                types[1] = (secondName[0] as String).intern()
                val thirdOffset = 1 - TextUtils.indexOf("", "", 0, 0)
                val thirdName = arrayOfNulls<Any>(1)
                decodeChars("", thirdOffset, thirdName)
                types[2] = (thirdName[0] as String).intern()
                val mainType: String?
                if (type != null) {
                    val step = stateIndexB + 67
                    stateIndexA = step % 128
                    if (step % 2 == 0) {
                        type.type
                        throw NullPointerException()
                    }
                    mainType = type.type
                } else {
                    mainType = null
                }
                // Array.contains uses equals, so the comparison is case-sensitive. OkHttp
                // MediaType lower-cases type and subtype when parsing, so only lower-case decoded
                // names can match.
                if (!types.contains(mainType)) {
                    val length1 = PointF.length(0.0f, 0.0f)
                    val subtypeOffset = 127 - (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1)
                    val subtypes = arrayOfNulls<String>(1)
                    val subtypeName = arrayOfNulls<Any>(1)
                    decodeIndexed("", null, null, subtypeOffset, subtypeName)
                    subtypes[0] = (subtypeName[0] as String).intern()
                    if (!subtypes.contains(type?.subtype)) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Decodes an obfuscated string with the key and stores it in out[0].
         */
        private fun decodeChars(source: String?, seed: Int, out: Array<Any?>) {
            val chars: Any?
            if (source != null) {
                stateCounterA = (stateCounterB + 117) % 128
                chars = source.toCharArray()
            } else {
                chars = source
            }
            val sourceChars = chars as CharArray?
            val state = CharDecodeState()
            // decode receives the key XORed with a fixed mask, together with the chars and the
            // seed. The first four entries of its result act as a repeating mask for the rest.
            val decoded = CharDecodeState.decode(key xor 0x20ec6910889f6aaL, sourceChars, seed)
            // Starting at index 4 skips the four mask chars, which the final string also leaves
            // out.
            state.index = 4
            while (true) {
                val position = state.index
                if (position >= decoded.size) {
                    break
                }
                stateCounterA = (stateCounterB + 49) % 128
                val shifted = position - 4
                state.offset = shifted
                // Each char is XORed with the mask entry at position % 4, so positions 4, 5, 6, 7
                // and 8 use mask entries 0, 1, 2, 3 and 0.
                val mixed = (decoded[position].code xor decoded[position % 4].code).toLong()
                val shiftedLong = shifted.toLong()
                val currentKey = key
                val charValue = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = currentKey
                    args[1] = shiftedLong
                    args[0] = mixed
                    // The per-character routine is resolved once and then reused from
                    // ReflectionCache. It takes the XORed value, the output position and the key,
                    // all as long, and returns the final char.
                    var target = ReflectionCache.lookup(-1516900695)
                    if (target == null) {
                        val first = 29 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        val second = TextUtils.lastIndexOf("", '0', 0, 0) + 215
                        val marker = (ExpandableListView.getPackedPositionChild(0L) + 42260).toChar()
                        val longType = java.lang.Long.TYPE
                        val types = arrayOf<Class<*>>(longType, longType, longType)
                        target = ReflectionCache.resolve(first, second, marker, -365130683, false, "", types)
                    }
                    (target as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = charValue
                // The loop never moves state.index itself. This second reflective call, which
                // receives the state object twice, has to advance it, or the loop does not end.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var target = ReflectionCache.lookup(-2134911090)
                    if (target == null) {
                        val first = 31 - Drawable.resolveOpacity(0, 0)
                        val second = 1698 - TextUtils.indexOf("", "", 0, 0)
                        val marker = View.MeasureSpec.getMode(0).toChar()
                        val low = (seedBytes!![0] - 1).toByte()
                        val high = low
                        target = ReflectionCache.resolve(
                            first, second, marker, -820595358, false,
                            decodeString(low, high.toShort(), (high + 2).toByte()),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (target as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four mask chars, so a decoded array of exactly four chars yields an empty
            // string.
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * Decodes an obfuscated string through the alphabet table and stores it in out[0].
         */
        private fun decodeIndexed(source: String?, chars: String?, indices: IntArray?, shift: Int, out: Array<Any?>) {
            // source is read as bytes for the reversed path, chars as characters for the forward
            // path, and indices feeds the third path.
            var raw: Any? = source
            val sourceChars = chars?.toCharArray()
            if (source != null) {
                stateCounterB = (stateCounterA + 69) % 128
                raw = (source as java.lang.String).getBytes("")
                stateCounterA = (stateCounterB + 71) % 128
            }
            val sourceBytes = raw as ByteArray?
            val state = TableDecodeState()
            var table = alphabet
            val intType = java.lang.Integer.TYPE
            // When alphabet is set, each entry is first passed through a reflectively resolved
            // int-to-char routine. The three paths then index into that mapped copy instead of the
            // raw table.
            if (table != null) {
                stateCounterB = (stateCounterA + 89) % 128
                val length = table.size
                val mapped = CharArray(length)
                var index = 0
                while (index < length) {
                    val step = stateCounterA + 73
                    stateCounterB = step % 128
                    if (step % 2 != 0) {
                        val current = table[index]
                        val charValue = try {
                            val args = arrayOf<Any?>(current.code)
                            var target = ReflectionCache.lookup(-751273839)
                            if (target == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val first = 31 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                                val second = 1575 - Gravity.getAbsoluteGravity(0, 0)
                                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val marker = (keyTimeout.compareTo(0L) + 34157).toChar()
                                val low = (seedBytes!![0] - 1).toByte()
                                val high = low
                                target = ReflectionCache.resolve(
                                    first, second, marker, -1668212099, false,
                                    decodeString(low, high.toShort(), high), arrayOf<Class<*>>(intType)
                                )
                            }
                            (target as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = charValue
                        continue
                    }
                    val current = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(current.code)
                        var target = ReflectionCache.lookup(-751273839)
                        if (target == null) {
                            val first = TextUtils.indexOf("", '0', 0, 0) + 32
                            val cpuTime = Process.getElapsedCpuTime()
                            val second = 1576 - cpuTime.compareTo(0L)
                            val marker = (TextUtils.indexOf("", "") + 34158).toChar()
                            val low = (seedBytes!![0] - 1).toByte()
                            val high = low
                            target = ReflectionCache.resolve(
                                first, second, marker, -1668212099, false,
                                decodeString(low, high.toShort(), high), arrayOf<Class<*>>(intType)
                            )
                        }
                        (target as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = charValue
                    index++
                }
                table = mapped
            }
            val tableShift = offset
            // adjustment comes from a routine that is resolved with the companion offset as its
            // argument. It is subtracted from every output char on all three paths.
            val adjustment = try {
                val args = arrayOf<Any?>(tableShift)
                val cached = ReflectionCache.lookup(1892167707)
                ((cached ?: ReflectionCache.resolve(
                    30 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    243 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    (46959 - (Process.myTid() shr 22)).toChar(), 1063342839, false, "", arrayOf<Class<*>>(intType)
                )) as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // useReverseDecode is checked first, and both flags are set true at init, so the
            // reversed byte path is the one taken. Its bytes come from source, which must then be
            // non-null.
            if (useReverseDecode) {
                val step = stateCounterB + 65
                stateCounterA = step % 128
                val mapped: CharArray
                if (step % 2 == 0) {
                    state.length = sourceBytes!!.size
                    mapped = CharArray(state.length)
                } else {
                    state.length = sourceBytes!!.size
                    mapped = CharArray(state.length)
                }
                state.index = 0
                while (true) {
                    val position = state.index
                    var last = state.length
                    if (position >= last) {
                        break
                    }
                    // Reads the source from its end, so for three bytes the positions 0, 1, 2 take
                    // bytes 2, 1, 0. Each byte plus shift indexes the table, and adjustment is
                    // then subtracted.
                    last--
                    mapped[position] = (table!![sourceBytes[last - position] + shift].code - adjustment).toChar()
                    // As in decodeChars, this reflective call receives the state and must advance
                    // state.index for the loop to end.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var target = ReflectionCache.lookup(-67690880)
                        if (target == null) {
                            val first = 31 - (Process.myTid() shr 22)
                            val second = (ViewConfiguration.getFadingEdgeLength() shr 16) + 940
                            val marker = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 61140).toChar()
                            val seeds = seedBytes
                            val low = (seeds!![0] - 1).toByte()
                            target = ReflectionCache.resolve(
                                first, second, marker, -1268876180, false,
                                decodeString(low, low.toShort(), (-seeds[1]).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (target as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    stateCounterB = (stateCounterA + 123) % 128
                }
                out[0] = String(mapped)
                return
            }
            // The forward path works on chars instead of bytes and is reached only when
            // useReverseDecode is false.
            if (useForwardDecode) {
                state.length = sourceChars!!.size
                val mapped = CharArray(state.length)
                state.index = 0
                while (true) {
                    val position = state.index
                    var last = state.length
                    if (position >= last) {
                        out[0] = String(mapped)
                        return
                    }
                    // Reads chars from the end like the byte path, but subtracts shift from each
                    // code before the table lookup instead of adding it.
                    last--
                    mapped[position] = (table!![sourceChars[last - position].code - shift].code - adjustment).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        var target = ReflectionCache.lookup(-67690880)
                        if (target == null) {
                            val first = 31 - TextUtils.getTrimmedLength("")
                            val second = Color.blue(0) + 940
                            val marker = (61140 - Color.alpha(0)).toChar()
                            val seeds = seedBytes
                            val low = (seeds!![0] - 1).toByte()
                            target = ReflectionCache.resolve(
                                first, second, marker, -1268876180, false,
                                decodeString(low, low.toShort(), (-seeds[1]).toByte()),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (target as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // The index path keeps its own position counter, so it does not depend on a reflective
            // call to advance. indices must be non-null here or !! throws.
            var position = 0
            state.length = indices!!.size
            val mapped = CharArray(state.length)
            while (true) {
                state.index = position
                position = state.index
                var last = state.length
                if (position >= last) {
                    break
                }
                stateCounterB = (stateCounterA + 97) % 128
                // Index values are reduced by shift before the table lookup and are again read
                // from last to first.
                last--
                mapped[position] = (table!![indices[last - position] - shift].code - adjustment).toChar()
                position++
            }
            out[0] = String(mapped)
        }

        /**
         * Decodes a string from the key table and stores it in out[0].
         */
        private fun decodeBytes(start: Byte, count: Byte, base: Short, out: Array<Any?>) {
            // The output has 2 * count + 1 bytes. The first is 101 - base, and each next one
            // subtracts the following keyBytes entry, read from index start * 3 + 4 onward. With
            // count 0 the single byte is returned before the table is touched.
            val table = keyBytes
            var index = start * 3 + 4
            var value = 101 - base
            val last = count * 2
            val bytes = ByteArray(last + 1)
            var position: Int
            if (table == null) {
                position = 0
                index++
                value += -last
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // Uses the same hibyte constructor as decodeString, so each byte becomes a
                    // char from 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                position++
                val delta = table!![index]
                index++
                value += -delta
            }
        }
    }

    /**
     * OkHttp calls this for every request. Exactly one of three paths runs: the handshake, the
     * encrypted call, or a plain pass-through.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val step = stateIndexB + 1
        stateIndexA = step % 128
        if (step % 2 == 0) {
            hasPathSegment(chain.request())
            throw NullPointerException()
        }
        val request = chain.request()
        // A handshake is recognised by a path segment, not by the stored state. So each matching
        // request runs a new handshake and replaces the key and the token.
        if (hasPathSegment(request)) {
            // The handshake goes to the host from rebuildHost and keeps the original path and
            // query.
            val url = rebuildHost(request.url).build()
            val builder = request.newBuilder().url(url)
            // The key and nonce are created before the network call, but secretKey is assigned
            // only after the reply parses. A failed handshake therefore leaves any earlier key in
            // place.
            val newKey = EncryptionUtils.generateSecretKey()
            val nonce = EncryptionUtils.generateNonce()
            if (getEncryptionAlgorithm() == SessionConfig.E2eEncryptionAlgorithm.SHA256) {
                addSessionHeader(builder)
            }
            val handshakeRequest = builder.build()
            val response = chain.proceed(handshakeRequest)
            // isSuccessful covers codes 200 to 299. Any other status ends the call here with a
            // message built from the response, before any handshake field has changed.
            if (!response.isSuccessful) {
                throw E2EEHandshakeException(KeysHandshakeErrors.getErrorMessage(response))
            }
            // Handshake response carries the server public key and the session token.
            val handshakeBody = response.body?.string() ?: ""
            // string() consumed and closed the reply body, so handshakeBody is the only copy. The
            // early return below reuses it to build a replacement body.
            val parsed = HandshakeMessageParser.parse(handshakeBody)
            val handshakeResult = HandshakeResult(parsed.publicKey, parsed.sessionId)
            secretKey = newKey
            handshakeToken = handshakeResult.getSessionId()
            // The new key and the nonce are wrapped with the server public key. proceedWithPayload
            // posts cipherPair, or its key field is kept as encodedKey.
            val cipherPair = EncryptionUtils.encryptKey(secretKey, nonce, handshakeResult.getPublicKey())
            val threadTime = SystemClock.currentThreadTimeMillis()
            val headerOffset = threadTime.compareTo(-1L) + 126
            val headerName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, headerOffset, headerName)
            // Two request headers decide the rest. If the first is non-empty and the second is
            // absent or empty, the handshake ends here; in every other case the wrapped key is
            // posted.
            val header: CharSequence? = request.header((headerName[0] as String).intern())
            if (header != null) {
                val headerStep = stateIndexA + 47
                stateIndexB = headerStep % 128
                if (headerStep % 2 != 0) {
                    header.length
                    throw NullPointerException()
                }
                if (header.length != 0) {
                    val checkStep = stateIndexB + 99
                    stateIndexA = checkStep % 128
                    val second: CharSequence?
                    if (checkStep % 2 == 0) {
                        // combineMeasuredStates(0, 0) is 0, so the two parity branches decode with
                        // seeds 6 and 127 and may read different headers.
                        val secondOffset = 6 - View.combineMeasuredStates(0, 0)
                        val secondName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, secondOffset, secondName)
                        second = request.header((secondName[0] as String).intern())
                    } else {
                        val secondOffset = 127 - View.combineMeasuredStates(0, 0)
                        val secondName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, secondOffset, secondName)
                        second = request.header((secondName[0] as String).intern())
                    }
                    if (second != null && second.length > 0) {
                        stateIndexA = (stateIndexB + 95) % 128
                    } else {
                        // This branch keeps the Base64 wrapped key for encryptRequestBody to send
                        // later and marks the handshake done without a second network call.
                        encodedKey = Base64Encoder.encode(cipherPair.key)
                        handshakeSucceeded = response.isSuccessful
                        val responseBuilder = response.newBuilder()
                        val mediaOffset = 127 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val mediaName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, mediaOffset, mediaName)
                        // The original body was consumed, so a new one is built from the saved
                        // text with a decoded media type. toMediaTypeOrNull gives null when that
                        // text does not parse.
                        return responseBuilder.body(
                            handshakeBody.toResponseBody((mediaName[0] as String).intern().toMediaTypeOrNull())
                        ).build()
                    }
                }
            }
            val token = handshakeToken
            // The post reuses the rewritten handshake request, so it goes to the rebuilt host, and
            // proceedWithPayload removes the last path segment.
            val payloadResponse = proceedWithPayload(chain, handshakeRequest, cipherPair, token)
            // The result of this post, not of the handshake, decides whether later calls are
            // encrypted.
            handshakeSucceeded = payloadResponse.isSuccessful
            return payloadResponse
        }
        // Encrypted calls need a completed handshake and a URL that contains the trimmed base URL.
        // Anything else goes to the plain proceed at the end.
        if (handshakeSucceeded && urlContainsPrefix(request)) {
            val builder = request.newBuilder()
            val headerOffset = -TextUtils.indexOf("", '0', 0)
            val headerName = arrayOfNulls<Any>(1)
            decodeChars("", headerOffset, headerName)
            val tokenHeader = (headerName[0] as String).intern()
            val token = handshakeToken
            // header() replaces any existing value, so an old token on the incoming request is
            // overwritten.
            val tokenBuilder = builder.header(tokenHeader, token)
            val requestMethod = request.method
            val methodOffset = 1 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars("", methodOffset, methodName)
            // Requests whose method equals the decoded name keep their original body.
            if (requestMethod != (methodName[0] as String).intern()) {
                val body = request.body
                // A contentLength of 0 skips encryption. An unknown length of -1, or a null body,
                // counts as non-empty and still goes through dispatch.
                val emptyBody = if (body != null) {
                    val bodyStep = stateIndexA + 125
                    stateIndexB = bodyStep % 128
                    body.contentLength() == 0L
                } else {
                    false
                }
                if (!emptyBody) {
                    val encryptStep = stateIndexA + 47
                    stateIndexB = encryptStep % 128
                    if (encryptStep % 2 != 0) {
                        val currentMethod = request.method
                        val args = arrayOf<Any?>(this, request)
                        val first = NameContract.nextSeed()
                        val second = NameContract.nextSeed()
                        val third = NameContract.nextSeed()
                        tokenBuilder.method(
                            currentMethod,
                            dispatch(NameContract.nextSeed(), third, second, args, first, -2143039124, 2143039124) as RequestBody?
                        )
                        throw NullPointerException()
                    }
                    // The cast to RequestBody shows that this pair of constants must route
                    // dispatch to encryptRequestBody. The returned body replaces the original
                    // under the same method.
                    val currentMethod = request.method
                    val args = arrayOf<Any?>(this, request)
                    val first = NameContract.nextSeed()
                    val second = NameContract.nextSeed()
                    val third = NameContract.nextSeed()
                    tokenBuilder.method(
                        currentMethod,
                        dispatch(NameContract.nextSeed(), third, second, args, first, -2143039124, 2143039124) as RequestBody?
                    )
                }
            }
            // The session header is added after the token on every encrypted call, not only during
            // the handshake.
            if (getEncryptionAlgorithm() == SessionConfig.E2eEncryptionAlgorithm.SHA256) {
                addSessionHeader(tokenBuilder)
            }
            val urlBuilder = rebuildHost(request.url)
            // Tested on the original request, before its body was replaced. Supported content
            // types get one extra decoded path segment on the rewritten URL.
            if (hasSupportedContentType(request)) {
                val segmentOffset = 127 - (KeyEvent.getMaxKeyCode() shr 16)
                val segmentName = arrayOfNulls<Any>(1)
                decodeIndexed("", null, null, segmentOffset, segmentName)
                urlBuilder.addPathSegment((segmentName[0] as String).intern())
            }
            // Apart from that optional segment, the path stays the same; only the host, headers
            // and body differ from the incoming request.
            val response = chain.proceed(tokenBuilder.url(urlBuilder.build()).build())
            val lastSegment = request.url.pathSegments.last()
            val endpointOffset = 1 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val endpointName = arrayOfNulls<Any>(1)
            decodeChars("", endpointOffset, endpointName)
            // Only for this endpoint does the reply status reset handshakeSucceeded. A failed
            // reply here turns later calls into plain pass-through until a new handshake succeeds.
            if (lastSegment == (endpointName[0] as String).intern()) {
                val statusStep = stateIndexB + 29
                stateIndexA = statusStep % 128
                if (statusStep % 2 == 0) {
                    handshakeSucceeded = response.isSuccessful
                    val unreachable = 27 / 0
                } else {
                    handshakeSucceeded = response.isSuccessful
                }
            }
            // Every encrypted call's reply goes through decryptResponse, which returns blank and
            // non-200 replies unchanged.
            return decryptResponse(response)
        }
        // Plain pass-through, with no header, body or host change.
        return chain.proceed(request)
    }

    /**
     * Returns the cached algorithm, or reads it from the SDK config through dispatch. intercept
     * compares the result with SHA256 to decide on the session header.
     */
    private fun getEncryptionAlgorithm(): SessionConfig.E2eEncryptionAlgorithm? {
        val step = stateIndexA + 115
        stateIndexB = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        var algorithm = encryptionAlgorithm
        if (algorithm == null) {
            val args = arrayOf<Any?>(this)
            val first = NameContract.nextSeed()
            val second = NameContract.nextSeed()
            val third = NameContract.nextSeed()
            // The cast to IncodeWelcome shows that these constants must route dispatch to
            // getWelcome. internalConfig is then read from the returned singleton.
            algorithm = (dispatch(NameContract.nextSeed(), third, second, args, first, -1305353408, 1305353409) as IncodeWelcome)
                .internalConfig.e2eEncryptionAlgorithm
            encryptionAlgorithm = algorithm
        }
        stateIndexA = (stateIndexB + 29) % 128
        return algorithm
    }

    // The one cipher is re-initialised for each response, so responses decrypt one at a time.
    @Synchronized
    private fun decryptResponse(response: Response): Response {
        val step = stateIndexA + 51
        stateIndexB = step % 128
        if (step % 2 != 0) {
            val peeked = response.peekBody(Long.MAX_VALUE).string()
            response.newBuilder()
            peeked.isBlank()
            throw NullPointerException()
        }
        // peekBody copies up to Long.MAX_VALUE bytes without consuming the original. The unchanged
        // response returned at the end therefore still has a readable body.
        val bodyText = response.peekBody(Long.MAX_VALUE).string()
        val builder = response.newBuilder()
        // Only a 200 with non-blank text is decrypted. Other success codes such as 201, and every
        // error, pass through as they are.
        if (!bodyText.isBlank() && response.code == 200) {
            // JSONObject throws JSONException on text that is not a JSON object, so a plain 200
            // body on an encrypted route fails the call.
            val json = JSONObject(bodyText)
            val ivOffset = 1 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val ivName = arrayOfNulls<Any>(1)
            decodeChars("", ivOffset, ivName)
            val encodedIv = json.optString((ivName[0] as String).intern()) ?: ""
            val results = ArrayList<String?>()
            val checkClassOffset = 127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val checkClassName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, checkClassOffset, checkClassName)
            val checkClass = Class.forName((checkClassName[0] as String).intern())
            val checkMethodOffset = 127 - (Process.myPid() shr 22)
            val checkMethodName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, checkMethodOffset, checkMethodName)
            val checkValue = checkClass.getMethod((checkMethodName[0] as String).intern(), Any::class.java)
                .invoke(null, this) as Int?
            val targetClassOffset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 127
            val methods = arrayOfNulls<Method>(1)
            val targetClassName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, targetClassOffset, targetClassName)
            val targetClass = Class.forName((targetClassName[0] as String).intern())
            // myPid shifted right by 22 is 0 for any pid below 4194304, so the seed is 1.
            val targetMethodOffset = (Process.myPid() shr 22) + 1
            val targetMethodName = arrayOfNulls<Any>(1)
            decodeChars("", targetMethodOffset, targetMethodName)
            methods[0] = targetClass.getMethod((targetMethodName[0] as String).intern(), ByteArray::class.java)
            // Runs the same registration scan as encryptRequestBody, and only while the static
            // field read back is null.
            var fieldEntry = ReflectionCache.lookup(775075566)
            if (fieldEntry == null) {
                val first = 30 - TextUtils.indexOf("", '0', 0, 0)
                val second = 455 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val marker = KeyEvent.getDeadChar(0, 0).toChar()
                val low = 0.toByte()
                val high = low
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(low, high, high.toShort(), fieldName)
                fieldEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
            }
            val cachedMethod = (fieldEntry as Field).get(null)
            val intType = java.lang.Integer.TYPE
            if (cachedMethod == null) {
                val minVolume = AudioTrack.getMinVolume()
                val classSeed = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 31
                val classIndex = TextUtils.indexOf("", '0', 0) + 456
                val friction = ViewConfiguration.getScrollFriction()
                val declaredMethods = (ReflectionCache.loadClass(
                    classSeed,
                    classIndex,
                    (1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)).toChar()
                ) as Class<*>).declaredMethods
                for (index in declaredMethods.indices) {
                    val loopStep = stateIndexB + 73
                    stateIndexA = loopStep % 128
                    val method: Method
                    if (loopStep % 2 == 0) {
                        method = declaredMethods[index]
                        val unreachable = 57 / 0
                    } else {
                        method = declaredMethods[index]
                    }
                    val matches = try {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val modifiersClassOffset = 128 - nanos.compareTo(0L)
                        val modifierArgs = arrayOfNulls<Any>(1)
                        val modifiersClassName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, modifiersClassOffset, modifiersClassName)
                        val modifiersClass = Class.forName((modifiersClassName[0] as String).intern())
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val modifiersMethodOffset = 127 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                        val modifiersMethodName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, modifiersMethodOffset, modifiersMethodName)
                        modifierArgs[0] = modifiersClass.getMethod((modifiersMethodName[0] as String).intern())
                            .invoke(method) as Int
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val testClassOffset = threadTime.compareTo(-1L)
                        val testClassName = arrayOfNulls<Any>(1)
                        decodeChars("", testClassOffset, testClassName)
                        val testClass = Class.forName((testClassName[0] as String).intern())
                        val testMethodOffset = 127 - TextUtils.getOffsetAfter("", 0)
                        val testMethodName = arrayOfNulls<Any>(1)
                        decodeIndexed("", null, null, testMethodOffset, testMethodName)
                        testClass.getMethod((testMethodName[0] as String).intern(), intType)
                            .invoke(null, *modifierArgs) as Boolean
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    if (matches) {
                        stateIndexB = (stateIndexA + 87) % 128
                        val returnType = try {
                            val returnClassOffset = View.getDefaultSize(0, 0) + 127
                            val returnClassName = arrayOfNulls<Any>(1)
                            decodeIndexed("", null, null, returnClassOffset, returnClassName)
                            val returnClass = Class.forName((returnClassName[0] as String).intern())
                            val returnMethodOffset = Drawable.resolveOpacity(0, 0) + 127
                            val returnMethodName = arrayOfNulls<Any>(1)
                            decodeIndexed("", null, null, returnMethodOffset, returnMethodName)
                            returnClass.getMethod((returnMethodName[0] as String).intern()).invoke(method)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val longType = java.lang.Long.TYPE
                        if (longType == returnType) {
                            val parameterTypes = try {
                                val parametersClassOffset = 126 - TextUtils.lastIndexOf("", '0')
                                val parametersClassName = arrayOfNulls<Any>(1)
                                decodeIndexed("", null, null, parametersClassOffset, parametersClassName)
                                val parametersClass = Class.forName((parametersClassName[0] as String).intern())
                                val parametersMethodOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 1
                                val parametersMethodName = arrayOfNulls<Any>(1)
                                decodeChars("", parametersMethodOffset, parametersMethodName)
                                parametersClass.getMethod((parametersMethodName[0] as String).intern())
                                    .invoke(method) as Array<*>
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            if (parameterTypes.size == 2) {
                                val typeStep = stateIndexA + 15
                                stateIndexB = typeStep % 128
                                if (if (typeStep % 2 != 0) longType == parameterTypes[1] else longType == parameterTypes[0]) {
                                    val secondTypeOffset = 127 - TextUtils.indexOf("", "")
                                    val secondTypeName = arrayOfNulls<Any>(1)
                                    decodeIndexed("", null, null, secondTypeOffset, secondTypeName)
                                    if (Class.forName((secondTypeName[0] as String).intern()) == parameterTypes[1]) {
                                        var storeEntry = ReflectionCache.lookup(775075566)
                                        if (storeEntry == null) {
                                            val first = TextUtils.indexOf("", "", 0) + 31
                                            val realtime = SystemClock.elapsedRealtime()
                                            val second = realtime.compareTo(0L) + 454
                                            val marker = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                                            val low = 0.toByte()
                                            val high = low
                                            val fieldName = arrayOfNulls<Any>(1)
                                            decodeBytes(low, high, high.toShort(), fieldName)
                                            storeEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
                                        }
                                        (storeEntry as Field).set(null, method)
                                        var readEntry = ReflectionCache.lookup(775075566)
                                        if (readEntry == null) {
                                            val first = TextUtils.indexOf("", "", 0, 0) + 31
                                            val second = Color.argb(0, 0, 0, 0) + 455
                                            val marker = Color.red(0).toChar()
                                            val low = 0.toByte()
                                            val high = low
                                            val fieldName = arrayOfNulls<Any>(1)
                                            decodeBytes(low, high, high.toShort(), fieldName)
                                            readEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
                                        }
                                        val storedMethod = (readEntry as Field).get(null)
                                        try {
                                            val registerArgs = arrayOfNulls<Any>(2)
                                            registerArgs[1] = storedMethod
                                            registerArgs[0] = 0L
                                            var registrar = ReflectionCache.lookup(553043436)
                                            if (registrar == null) {
                                                val first = 31 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                                                val second = (ViewConfiguration.getJumpTapTimeout() shr 16) + 455
                                                val marker = View.resolveSizeAndState(0, 0, 0).toChar()
                                                val low = 0.toByte()
                                                val high = low
                                                val registrarName = arrayOfNulls<Any>(1)
                                                decodeBytes(low, high, (high + 1).toByte().toShort(), registrarName)
                                                registrar = ReflectionCache.resolve(
                                                    first, second, marker, 1868539648, false, registrarName[0] as String,
                                                    arrayOf<Class<*>>(longType, Method::class.java)
                                                )
                                            }
                                            (registrar as Method).invoke(null, *registerArgs) as Long
                                            break
                                        } catch (e: Throwable) {
                                            throw e.cause ?: e
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            var storedEntry = ReflectionCache.lookup(775075566)
            if (storedEntry == null) {
                val first = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 31
                val second = 455 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val marker = (1 - threadTime.compareTo(-1L)).toChar()
                val low = 0.toByte()
                val high = low
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(low, high, high.toShort(), fieldName)
                storedEntry = ReflectionCache.resolve(first, second, marker, 1637602306, false, fieldName[0] as String, null)
            }
            val storedMethod = (storedEntry as Field).get(null)
            val checkResult: Long = try {
                val prepareArgs = arrayOf<Any?>(storedMethod)
                var preparer = ReflectionCache.lookup(-2078193815)
                if (preparer == null) {
                    val first = 30 - TextUtils.indexOf("", '0', 0)
                    val second = View.MeasureSpec.makeMeasureSpec(0, 0) + 455
                    val marker = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    val low = 0.toByte()
                    val count = keyBytes!!.size.toByte()
                    val preparerName = arrayOfNulls<Any>(1)
                    decodeBytes(low, low, count.toShort(), preparerName)
                    preparer = ReflectionCache.resolve(
                        first, second, marker, -880269947, false, preparerName[0] as String,
                        arrayOf<Class<*>>(Any::class.java)
                    )
                }
                (preparer as Method).invoke(null, *prepareArgs)
                val evaluateArgs = arrayOfNulls<Any>(3)
                evaluateArgs[2] = null
                evaluateArgs[1] = methods
                evaluateArgs[0] = 0
                var evaluator = ReflectionCache.lookup(-1881970373)
                if (evaluator == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val first = threadTime.compareTo(-1L) + 30
                    val second = 363 - View.resolveSize(0, 0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val marker = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                    val low = 0.toByte()
                    val count = keyBytes!!.size.toByte()
                    val evaluatorName = arrayOfNulls<Any>(1)
                    decodeBytes(low, low, count.toShort(), evaluatorName)
                    evaluator = ReflectionCache.resolve(
                        first, second, marker, -1065743401, false, evaluatorName[0] as String,
                        arrayOf<Class<*>>(intType, Array<Method>::class.java, List::class.java)
                    )
                }
                (evaluator as Method).invoke(null, *evaluateArgs) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Mixes the identity hash of this interceptor and a random value below 1960749939
            // instead of realtime and maxMemory. The top byte of the result again sets active.
            val constant = 469946593L
            val identityHashCode = System.identityHashCode(this)
            val factor = 521L
            val allOnes = -1L
            val invertedConstant = constant xor allOnes
            val identityLong = identityHashCode.toLong()
            val masked = ((checkResult xor allOnes) or constant) xor allOnes
            val mixed = -520 * constant + 522 * checkResult + ((invertedConstant or checkResult or identityLong) xor allOnes) * factor +
                -1042 * masked + factor * (((invertedConstant or (identityLong xor allOnes) or checkResult) xor allOnes) or masked) +
                -1125770123
            val nextInt = Random().nextInt(1960749939)
            val randomMask = (0xf7baedfd.toInt() or nextInt).inv()
            val identityHashCode1 = System.identityHashCode(this)
            val invertedIdentity = identityHashCode1.inv()
            val combined = ((mixed shr 32).toInt() and (-784541198 + (0x1000000 or randomMask) * -476 + randomMask * 952 +
                (nextInt.inv() or 0xf7baedfd.toInt()).inv() * 476)) or
                (mixed.toInt() and (-1871736089 +
                    ((0x21625765 or invertedIdentity).inv() or (0x3447fe44 or identityHashCode1).inv()) * 1900 +
                    ((invertedIdentity or 0xcbb801bb.toInt()).inv() or (0xde9da89a.toInt() or identityHashCode1).inv()) * -950 +
                    ((identityHashCode1 or 0xcbb801bb.toInt()).inv() or (invertedIdentity or 0xde9da89a.toInt()).inv()) * 950))
            // As in encryptRequestBody, shifted is the top byte (0 to 255) and index the low 24
            // bits, so only index 0 reads methods.
            var shifted = combined ushr 24
            val index = combined and 0xffffff
            val active: Int
            if (shifted != 0) {
                stateIndexB = (stateIndexA + 63) % 128
                active = 1
            } else {
                active = 0
            }
            val armed: Int
            if (active != 0) {
                stateIndexB = (stateIndexA + 15) % 128
                armed = 1
            } else {
                armed = 0
            }
            val description: String?
            if (active != 0 && index < 1) {
                val method = methods[index]
                if (method != null) {
                    val descriptionStep = stateIndexB + 47
                    stateIndexA = descriptionStep % 128
                    if (descriptionStep % 2 == 0) {
                        method.toString()
                        throw NullPointerException()
                    }
                    description = method.toString()
                } else {
                    description = null
                }
            } else {
                description = null
            }
            results.add(description)
            shifted += 6
            // shifted is at most 255 before the + 6, so the sum is at least 6. The product is
            // therefore non-zero exactly when armed is 1, and then the method throws before
            // decrypting.
            if (shifted * armed != 0) {
                throw NullPointerException()
            }
            // The IV and ciphertext come from two Base64 fields. doFinal checks the 128-bit tag
            // and throws AEADBadTagException when the key, IV or data do not match.
            val iv = Base64Decoder.decode(encodedIv)
            // Mode 2 is Cipher.DECRYPT_MODE. It uses the key from the latest handshake, so a reply
            // encrypted under an earlier key fails the tag check.
            cipher.init(2, secretKey, GCMParameterSpec(128, iv))
            val dataOffset = (KeyEvent.getMaxKeyCode() shr 16) + 1
            val dataName = arrayOfNulls<Any>(1)
            decodeChars("", dataOffset, dataName)
            val encrypted = json.optString((dataName[0] as String).intern())
            val plain = cipher.doFinal(Base64Decoder.decode(encrypted))
            // The clear bytes are read with the platform default charset, while request payloads
            // are encoded as UTF-8. On Android the default is UTF-8, so the two agree there.
            val charset = Charset.defaultCharset()
            val clearText = String(plain, charset)
            val mediaOffset = 127 - (KeyEvent.getMaxKeyCode() shr 16)
            val mediaName = arrayOfNulls<Any>(1)
            decodeIndexed("", null, null, mediaOffset, mediaName)
            // The clear text replaces the network body, which is closed here.
            response.close()
            // Status, headers and the rest of the response are kept. Only the body is swapped for
            // the clear text, under a decoded media type.
            return builder.body(clearText.toResponseBody((mediaName[0] as String).intern().toMediaTypeOrNull())).build()
        }
        // Replies that are not decrypted are rebuilt unchanged, and the peek left their body
        // unread.
        return builder.build()
    }
}
