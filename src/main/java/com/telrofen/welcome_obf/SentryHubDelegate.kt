/*
 * Implements Sentry's IHub by forwarding nearly every call to the hub returned by
 * HubProvider.hub(), or straight to HubProvider for close, check-ins, crash state and full-display
 * reports. bindClient is the exception: it gates the forward behind a state check whose result is
 * cached in static fields found through ReflectionRegistry. Those fields hold a four-slot state
 * array, a clock reading and a stamp derived from that reading. A fresh state is produced by a
 * reflectively resolved method only when the stamp no longer matches the current elapsedRealtime.
 * Member names for the reflective lookups come from decodeString, which reads the companion's byte
 * table set up in its init block.
 */
package com.telrofen.welcome_obf

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import io.sentry.BaggageHeader
import io.sentry.Breadcrumb
import io.sentry.CheckIn
import io.sentry.Hint
import io.sentry.IHub
import io.sentry.ISentryClient
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.ProfilingTraceData
import io.sentry.ScopeCallback
import io.sentry.SentryEnvelope
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryReplayEvent
import io.sentry.SentryTraceHeader
import io.sentry.TraceContext
import io.sentry.TransactionContext
import io.sentry.TransactionOptions
import io.sentry.UserFeedback
import io.sentry.protocol.SentryId
import io.sentry.protocol.SentryTransaction
import io.sentry.protocol.User
import io.sentry.transport.RateLimiter

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * Instances come only from the companion's INSTANCE via getInstance(), so every caller shares one
 * delegate.
 */
public class SentryHubDelegate private constructor() : IHub {

    override fun close() {
        HubProvider.close()
    }

    /**
     * Routes to the no-argument close, so both overloads end in HubProvider.close().
     */
    override fun close(isForced: Boolean) {
        close()
    }

    // Checks the stored integrity state before binding the client; a mismatch crashes.
    override fun bindClient(client: ISentryClient) {
        // Each reflective member is first fetched by its numeric key; only on a miss are the name
        // and resolve arguments computed.
        var stampField = ReflectionRegistry.lookup(-15571312)
        if (stampField == null) {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // compareTo yields 1 for a positive timeout, giving 31. With the 517 and the character
            // built the same way, this matches the arguments the stamp lookup at the end of the
            // refresh branch computes from other platform calls.
            val first = 32 - zoomControlsTimeout.compareTo(0L)
            val second = View.getDefaultSize(0, 0) + 517
            val third = ((ViewConfiguration.getTapTimeout() shr 16) + 20942).toChar()
            val seed: Byte = 1
            val lengthSeed = (seed - 1).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
            stampField = ReflectionRegistry.resolve(first, second, third, -1329920900, false, decoded[0] as String, null)
        }
        // Static field, hence the null receiver; it holds the stamp written by the refresh branch,
        // which is the clock reading shifted right by 12.
        val storedStamp = (stampField as Field).getLong(null)
        val now = Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
            .invoke(null) as Long
        var clockField = ReflectionRegistry.lookup(-16494833)
        if (clockField == null) {
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val first = 32 - elapsedCpuTime.compareTo(0L)
            val second = 517 - View.MeasureSpec.getSize(0)
            val third = (Color.alpha(0) + 20942).toChar()
            val seed: Byte = 0
            val lengthSeed = seed
            val decoded = arrayOfNulls<Any>(1)
            decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
            clockField = ReflectionRegistry.resolve(first, second, third, -1330827805, false, decoded[0] as String, null)
        }
        val state: Array<Any?>
        // The stored clock is shifted left then right by 52 to keep its low 12 bits, so the test
        // holds while now stays within 4096 ms after the clock value. Example: clock 5000 has low
        // bits 904 and stamp 5000 shr 12 = 1. At now 9000, (9000 - 904) shr 12 = 1, so the cached
        // state is reused; from now 9096 the result is 2 and the state is rebuilt.
        if (storedStamp != ((now - (((clockField as Field).getLong(null) shl 52) ushr 52)) shr 12)) {
            // The provider's identity hash becomes the first argument of the state-producing call
            // below.
            val providerHash = System::class.java.getMethod("identityHashCode", Any::class.java)
                .invoke(null, HubProvider) as Int
            val checkResult: Array<Any?>
            try {
                val ctorArgs = arrayOf<Any?>(-565447357)
                val ctor = ReflectionRegistry.lookup(762436491)
                val intType: Class<*> = Int::class.java
                // Builds the token argument by invoking a single-int constructor fetched by key,
                // or resolved with an int parameter list on a miss.
                val token = ((ctor ?: ReflectionRegistry.resolve(
                    TextUtils.lastIndexOf("", '0') + 31,
                    663 - TextUtils.lastIndexOf("", '0', 0),
                    (35523 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(), 1658370407, false,
                    null, arrayOf<Class<*>?>(intType)
                )) as Constructor<*>).newInstance(*ctorArgs)
                // Argument order must match the five parameter types given at resolve: three ints,
                // the resolved type, then a boolean.
                val callArgs = arrayOf<Any?>(providerHash, 0, 1314181419, token, false)
                var method = ReflectionRegistry.lookup(791456024)
                if (method == null) {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val first = 32 - uptimeMillis.compareTo(0L)
                    val second = 517 - TextUtils.indexOf("", "", 0, 0)
                    val third = (20942 - (android.os.Process.myTid() shr 22)).toChar()
                    // The seed depends on the companion's index field, so initUglinessNotice must
                    // have run before this path.
                    val seed = (uglinessNoticeIndex and 0xf).toByte()
                    val lengthSeed = (seed - 2).toByte()
                    val decoded = arrayOfNulls<Any>(1)
                    decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
                    method = ReflectionRegistry.resolve(
                        first, second, third, 1619381236, false, decoded[0] as String,
                        arrayOf<Class<*>?>(
                            intType, intType, intType,
                            ReflectionRegistry.resolveType(
                                (ViewConfiguration.getTouchSlop() shr 8) + 39,
                                625 - Drawable.resolveOpacity(0, 0),
                                (25117 - (android.os.Process.myTid() shr 22)).toChar()
                            ) as Class<*>,
                            Boolean::class.java
                        )
                    )
                }
                @Suppress("UNCHECKED_CAST")
                checkResult = (method as Method).invoke(null, *callArgs) as Array<Any?>
            } catch (e: Throwable) {
                // Reflection wraps a thrown exception in InvocationTargetException; rethrowing its
                // cause surfaces the original error, and anything else is rethrown unchanged.
                throw e.cause ?: e
            }
            var stateField = ReflectionRegistry.lookup(-13724270)
            if (stateField == null) {
                val first = 31 - (ViewConfiguration.getTouchSlop() shr 8)
                val second = TextUtils.getTrimmedLength("") + 517
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val third = (packedPositionForGroup.compareTo(0L) + 20942).toChar()
                val seed: Byte = 3
                val lengthSeed = (seed - 3).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
                stateField = ReflectionRegistry.resolve(first, second, third, -1333266562, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, checkResult)
            // Any reflection failure here is replaced by a bare RuntimeException, which drops the
            // original cause.
            val refreshedNow: Long = try {
                Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                    .invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var refreshedClockField = ReflectionRegistry.lookup(-16494833)
            if (refreshedClockField == null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val first = elapsedRealtime.compareTo(0L) + 30
                val second = 516 - TextUtils.indexOf("", '0', 0, 0)
                val third = ((ViewConfiguration.getEdgeSlop() shr 16) + 20942).toChar()
                val seed: Byte = 0
                val lengthSeed = seed
                val decoded = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
                refreshedClockField = ReflectionRegistry.resolve(first, second, third, -1330827805, false, decoded[0] as String, null)
            }
            (refreshedClockField as Field).set(null, refreshedNow)
            // Stamp and clock come from the same reading, which makes the test at the top of the
            // method pass for the next 4096 ms or so.
            val refreshedStamp = refreshedNow shr 12
            var refreshedStampField = ReflectionRegistry.lookup(-15571312)
            if (refreshedStampField == null) {
                val maxVolume = AudioTrack.getMaxVolume()
                val first = 32 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                val second = 516 - TextUtils.lastIndexOf("", '0', 0, 0)
                val third = (TextUtils.lastIndexOf("", '0', 0) + 20943).toChar()
                val seed: Byte = 1
                val lengthSeed = (seed - 1).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
                refreshedStampField = ReflectionRegistry.resolve(first, second, third, -1329920900, false, decoded[0] as String, null)
            }
            (refreshedStampField as Field).set(null, refreshedStamp)
            // The refreshed path hands on the exact array it stored; the cached path below builds
            // a new array instead.
            state = checkResult
        } else {
            // Cached path: the stored state is copied rather than changed, so the array in the
            // static field keeps its values.
            var stateField = ReflectionRegistry.lookup(-13724270)
            if (stateField == null) {
                val first = 31 - (KeyEvent.getMaxKeyCode() shr 16)
                val second = 517 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val third = (20942 - ExpandableListView.getPackedPositionType(0L)).toChar()
                val seed: Byte = 3
                val lengthSeed = (seed - 3).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(seed.toInt(), lengthSeed.toInt(), (lengthSeed - 1).toByte().toInt(), decoded)
                stateField = ReflectionRegistry.resolve(first, second, third, -1333266562, false, decoded[0] as String, null)
            }
            @Suppress("UNCHECKED_CAST")
            val stored = (stateField as Field).get(null) as Array<Any?>
            // Layout shared by both branches: slot 0 holds a nullable name array, and slots 1 to 3
            // each hold a one-element IntArray.
            state = arrayOfNulls(4)
            state[1] = IntArray(1)
            val secondSlot = IntArray(1)
            state[2] = secondSlot
            val thirdSlot = IntArray(1)
            state[3] = thirdSlot
            val storedThird = (stored[3] as IntArray)[0]
            val storedSecond = (stored[2] as IntArray)[0]
            @Suppress("UNCHECKED_CAST")
            val names = stored[0] as Array<String>?
            thirdSlot[0] = storedThird
            secondSlot[0] = storedSecond
            state[0] = names
            // Slot 1 is recomputed from this delegate's identity hash rather than copied. The mix
            // is then passed through one xorshift step with shifts 13, 17 and 5.
            val inverted = System.identityHashCode(this).inv()
            val mixed = 813340174 + (0xffefbbef.toInt() or inverted).inv() * -783 +
                ((inverted or 0xf5efa8af.toInt()).inv() or 0xef45b34a.toInt()) * 783 + 1314181419
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (state[1] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The gate compares only slots 2 and 3; slot 1 and the names take no part in the decision.
        val expected = (state[2] as IntArray)[0]
        if ((state[3] as IntArray)[0] == expected) {
            // Derives a follow-up state with the same layout, mixing slot 1 with the process uid
            // through the same xorshift step.
            val next = arrayOfNulls<Any>(4)
            next[1] = IntArray(1)
            val nextSecond = IntArray(1)
            next[2] = nextSecond
            val nextThird = IntArray(1)
            next[3] = nextThird
            val seedValue = (state[1] as IntArray)[0]
            val thirdValue = (state[3] as IntArray)[0]
            val secondValue = (state[2] as IntArray)[0]
            @Suppress("UNCHECKED_CAST")
            val names = state[0] as Array<String>?
            nextThird[0] = thirdValue
            nextSecond[0] = secondValue
            next[0] = names
            val uid = android.os.Process.myUid()
            val mixed = seedValue + (51670356 + ((0xfe97f4dc.toInt() or uid).inv() or 0x8120088) * -756 +
                (uid.inv() or 0xfe97f4dc.toInt()) * 756)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (next[1] as IntArray)[0] = folded xor (folded shl 5)
            // The client reaches the hub only once the gate holds, and this method returns right
            // after.
            HubProvider.hub().bindClient(client)
            return
        }
        // Mismatch path: any names are copied into a local list, but the method ends in a
        // NullPointerException whether or not names is null.
        val list = ArrayList<String>()
        @Suppress("UNCHECKED_CAST")
        val names = state[0] as Array<String>?
        if (names != null) {
            for (index in names.indices) {
                list.add(names[index])
            }
        }
        throw NullPointerException()
    }

    /**
     * Goes to HubProvider directly rather than through hub(), as do reportFullyDisplayed, close
     * and captureCheckIn.
     */
    override fun isCrashedLastRun(): Boolean? = HubProvider.isCrashedLastRun()

    override fun reportFullyDisplayed() {
        HubProvider.reportFullyDisplayed()
    }

    @Override
    override fun clone(): IHub = HubProvider.hub().clone()

    @Override
    override fun isEnabled(): Boolean = HubProvider.hub().isEnabled

    @Override
    override fun getTransaction(): ITransaction? = HubProvider.hub().transaction

    @Override
    override fun startTransaction(
        transactionContext: TransactionContext,
        transactionOptions: TransactionOptions
    ): ITransaction {
        // From here on, each method calls HubProvider.hub() anew, so no hub reference is kept in
        // this class.
        val hub = HubProvider.hub()
        return hub.startTransaction(transactionContext, transactionOptions)
    }

    @Override
    override fun captureTransaction(
        transaction: SentryTransaction,
        traceContext: TraceContext?,
        hint: Hint?,
        profilingTraceData: ProfilingTraceData?
    ): SentryId {
        return HubProvider.hub().captureTransaction(transaction, traceContext, hint, profilingTraceData)
    }

    @Override
    override fun getTraceparent(): SentryTraceHeader? = HubProvider.hub().traceparent

    @Override
    override fun getSpan(): ISpan? = HubProvider.hub().span

    @Override
    override fun setSpanContext(
        throwable: Throwable,
        span: ISpan,
        transactionName: String
    ) {
        return HubProvider.hub().setSpanContext(throwable, span, transactionName)
    }

    @Override
    override fun startSession() {
        HubProvider.hub().startSession()
    }

    @Override
    override fun endSession() {
        HubProvider.hub().endSession()
    }

    @Override
    override fun isHealthy(): Boolean = HubProvider.hub().isHealthy

    @Override
    override fun flush(execKey: Long) {
        HubProvider.hub().flush(execKey)
    }

    @Override
    override fun getRateLimiter(): RateLimiter? = HubProvider.hub().rateLimiter

    @Override
    override fun captureEnvelope(envelope: SentryEnvelope, hint: Hint?): SentryId =
        HubProvider.hub().captureEnvelope(envelope, hint)

    @Override
    override fun continueTrace(
        traceHeader: String?,
        baggageHeaders: MutableList<String>?
    ): TransactionContext? {
        return HubProvider.hub().continueTrace(traceHeader, baggageHeaders)
    }

    @Override
    override fun getBaggage(): BaggageHeader? = HubProvider.hub().baggage

    @Override
    override fun captureCheckIn(checkIn: CheckIn): SentryId {
        return HubProvider.captureCheckIn(checkIn)
    }

    @Override
    override fun getOptions(): SentryOptions = HubProvider.hub().options

    @Override
    override fun getLastEventId(): SentryId = HubProvider.hub().lastEventId

    @Override
    override fun popScope() {
        // Nothing is popped while HubProvider's popScopeDisabled flag is set; the call then
        // returns silently.
        if (!HubProvider.popScopeDisabled) {
            HubProvider.hub().popScope()
        }
    }

    @Override
    override fun withScope(callback: ScopeCallback) {
        HubProvider.hub().withScope(callback)
    }

    @Override
    override fun configureScope(callback: ScopeCallback) {
        HubProvider.hub().configureScope(callback)
    }

    @Override
    override fun captureEvent(event: SentryEvent, hint: Hint?): SentryId {
        return HubProvider.hub().captureEvent(event, hint)
    }

    @Override
    override fun captureEvent(
        event: SentryEvent,
        hint: Hint?,
        callback: ScopeCallback
    ): SentryId {
        return HubProvider.hub().captureEvent(event, hint, callback)
    }

    @Override
    override fun captureReplay(
        replay: SentryReplayEvent,
        hint: Hint?
    ): SentryId = HubProvider.hub().captureReplay(replay, hint)

    @Override
    override fun captureException(throwable: Throwable, hint: Hint?): SentryId {
        return HubProvider.hub().captureException(throwable, hint)
    }

    @Override
    override fun captureException(
        throwable: Throwable,
        hint: Hint?,
        callback: ScopeCallback
    ): SentryId {
        return HubProvider.hub().captureException(throwable, hint, callback)
    }

    @Override
    override fun captureMessage(message: String, level: SentryLevel): SentryId {
        return HubProvider.hub().captureMessage(message, level)
    }

    @Override
    override fun captureMessage(
        message: String,
        level: SentryLevel,
        callback: ScopeCallback
    ): SentryId {
        return HubProvider.hub().captureMessage(message, level, callback)
    }

    @Override
    override fun addBreadcrumb(breadcrumb: Breadcrumb) {
        // The one-argument form supplies a new empty Hint instead of null before delegating to the
        // two-argument overload.
        addBreadcrumb(breadcrumb, Hint())
    }

    @Override
    override fun addBreadcrumb(breadcrumb: Breadcrumb, hint: Hint?) {
        HubProvider.hub().addBreadcrumb(breadcrumb, hint)
    }

    @Override
    override fun setLevel(level: SentryLevel?) {
        HubProvider.hub().setLevel(level)
    }

    @Override
    override fun setTransaction(transaction: String?) {
        HubProvider.hub().setTransaction(transaction)
    }

    @Override
    override fun setUser(user: User?) {
        HubProvider.hub().setUser(user)
    }

    @Override
    override fun setFingerprint(fingerprint: MutableList<String>) {
        HubProvider.hub().setFingerprint(fingerprint)
    }

    @Override
    override fun clearBreadcrumbs() {
        HubProvider.hub().clearBreadcrumbs()
    }

    @Override
    override fun setTag(key: String, value: String) {
        HubProvider.hub().setTag(key, value)
    }

    @Override
    override fun removeTag(key: String) {
        HubProvider.hub().removeTag(key)
    }

    @Override
    override fun setExtra(key: String, value: String) {
        HubProvider.hub().setExtra(key, value)
    }

    @Override
    override fun removeExtra(key: String) {
        HubProvider.hub().removeExtra(key)
    }

    @Override
    override fun captureUserFeedback(userFeedback: UserFeedback) {
        HubProvider.hub().captureUserFeedback(userFeedback)
    }

    companion object {
        /**
         * Byte table read by decodeString; it stays null until the init block below fills it.
         */
        private var uglinessNotice: ByteArray? = null
        /**
         * Only its low four bits are used, as a decode seed in bindClient.
         */
        private var uglinessNoticeIndex: Int = 0

        /**
         * Kotlin runs companion initializers in textual order, so this block must stay after the
         * two declarations above. Placed before them, their null and 0 initializers would
         * overwrite the values it sets.
         */
        init {
            initUglinessNotice()
        }

        /**
         * Created after the init block, so the table is already populated by the time the single
         * instance exists.
         */
        private val INSTANCE: SentryHubDelegate = SentryHubDelegate()

        @JvmStatic
        fun getInstance(): SentryHubDelegate {
            return INSTANCE
        }

        // Decodes an obfuscated member name from the lookup table into out[0].
        private fun decodeString(valueSeed: Int, lengthSeed: Int, indexSeed: Int, out: Array<Any?>) {
            // Name bytes are built by a running subtraction. The first byte is valueSeed + 98, and
            // each later byte subtracts the table entry at the next index, starting just past
            // indexSeed + 4.
            val table = uglinessNotice
            var index = indexSeed + 4
            var value = valueSeed + 98
            // Output length is lengthSeed * 3 + 1, for example 7 bytes for lengthSeed 2.
            val length = lengthSeed * 3 + 1
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                value = index + -length
                position = 0
            } else {
                position = 0
            }
            // The loop writes a byte before testing length, so at least one byte is always
            // produced.
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    // ISO-8859-1 maps each byte to one char, so the string length equals the byte
                    // count.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += -table!![index]
                position = next
            }
        }

        private fun initUglinessNotice() {
            // Sets the table and the index together; bindClient reads both, so neither may be
            // changed alone.
            uglinessNotice = byteArrayOf(114, 69, -115, -114)
            uglinessNoticeIndex = 130
        }
    }
}
