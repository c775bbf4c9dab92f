/*
 * Runs as a WorkManager job that hands its work to a target object. The constructor passes the
 * worker to WorkerInjector. doWork calls a no-argument method on the target through a Method
 * obtained from MethodCache and returns success. It returns failure when the target is null or
 * that call throws an Exception. Failures go to a static (Throwable, String, Object[]) method
 * found the same way. Static counters roll modulo 128 on most calls and gate branches that throw,
 * and their parity keeps those branches idle.
 */
package com.velvetec.boundary.worker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeState;
import com.velvetec.internal.MethodCache;
import com.velvetec.internal.WorkerInjector;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.lang.reflect.Method;

public class BoundaryPreloadWorker extends Worker
{

    /**
     * Starts at 1, but the static block sets it to 3. Every later write keeps it odd (an even
     * value plus 79 or plus 71, modulo 128), which keeps the parity checks away from their
     * throwing branches.
     */
    private static int stepCounter = 1;
    /**
     * decodeText reads this to build its mask, so initXorKey must run before any decode; the
     * static block calls it first.
     */
    private static long xorKey;
    private static int cursorA = 0;
    private static int cursorB = 1;
    private static int lastState = 0;

    private static final String TAG;

    /**
     * Null until setTarget runs; doWork succeeds only when this is non-null and its reflective
     * call returns normally.
     */
    private Object target;

    static void initXorKey() {
        xorKey = 3516014189192824845L;
    }

    // XOR-decodes an obfuscated string into output[0].
    private static void decodeText(final String input, int state, final Object[] output) {
        // Each character is XORed with its index times the key and with a mask derived from
        // xorKey, then narrowed back to char; the output has the same length as the input.
        char[] chars = null;
        if (input != null) {
            chars = input.toCharArray();
            cursorA = (cursorB + 95) % 128;
        }

        DecodeState decodeState = new DecodeState();
        decodeState.key = state;

        long[] buffer = new long[chars.length];
        int index = 0;
        for (decodeState.index = 0; decodeState.index < chars.length; ++decodeState.index) {
            long mask = (xorKey ^ 0x16E5FEF85B9B86A2L);
            buffer[index++] = ((long)chars[decodeState.index] ^ (long) decodeState.index * decodeState.key) ^ mask;
            cursorB = (cursorA + 65) % 128;
        }

        chars = new char[buffer.length];
        index = 0;
        for (decodeState.index = 0; decodeState.index < buffer.length; ++decodeState.index) {
            chars[index++] = (char)buffer[decodeState.index];
        }

        output[0] = new String(chars);
    }
    static {
        initXorKey();

        TAG = BoundaryPreloadWorker.class.getSimpleName();

        // With lastState at 0 this is 3, so stepCounter becomes 3 and the odd value skips the
        // throw.
        int state = lastState + 3;
        stepCounter = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    public BoundaryPreloadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        // Runs during construction, so injection happens before WorkManager can call doWork.
        dispatchToHost(appContext);
    }

    public static OneTimeWorkRequest buildRequest() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BoundaryPreloadWorker.class);
        builder.addTag(BoundaryPreloadWorker.class.getSimpleName());
        OneTimeWorkRequest request = builder.build();
        lastState = (stepCounter + 25) % 128;
        return request;
    }

    private void dispatchToHost(final Context context) {
        try {
            // Because stepCounter is odd, state is even, so the first branch injects and returns.
            // For example, stepCounter 3 gives state 22, and stepCounter becomes (22+79)%128 =
            // 101.
            int state = stepCounter + 19;
            lastState = state % 128;
            Throwable failure;
            try {
                if (state % 2 == 0) {
                    WorkerInjector.from(context).inject(this);
                    stepCounter = (lastState + 79) % 128;
                    return;
                }
                WorkerInjector.from(context).inject(this);
                throw null;
            } catch (Exception ex) {
                // An Exception from injection lands here and is reported below. The constructor
                // then finishes normally unless the report itself throws.
                failure = ex;
            }

            // Reports the failure through a reflectively resolved method.
            Object[] hostParams = new Object[1];
            int decodeKey = View.combineMeasuredStates(0, 0) + 44683;
            Object[] decodeOut = new Object[1];
            decodeText("", decodeKey, decodeOut);
            String logTag = ((String) decodeOut[0]).intern();
            hostParams[0] = failure.getMessage();
            try {
                Object[] params = new Object[] { failure, logTag, hostParams };
                // Uses the cached Method when MethodCache.get returns one, otherwise the result of
                // resolve; the call passes null as the receiver, so the method is static.
                Object cachedMethod = MethodCache.get(900176295);
                ((Method) ((cachedMethod == null)
                        ? MethodCache.resolve(
                        (char) TextUtils.getOffsetAfter("", 0),
                        12989 - KeyEvent.keyCodeFromString(""),
                        51 - Color.argb(0, 0, 0, 0),
                        1954665413, false, "", new Class[] { Throwable.class, String.class, Object[].class })
                        : cachedMethod)).invoke(null, params);
            } catch (Throwable t) {
                // Unwraps the reflection wrapper so that the reported method's own exception
                // propagates.
                Throwable cause = t.getCause();
                throw (cause != null ? cause : t);
            }
        } catch (Throwable thrown) {
            // rethrow throws checked exceptions unchanged without declaring them, so the
            // constructor needs no throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public Worker.Result doWork() {
        try {
            // Both branches make the same calls; with an odd stepCounter the state is even and the
            // else branch runs.
            int state = stepCounter + 65;
            lastState = state % 128;
            if (state % 2 != 0) {
                ViewConfiguration.getMaximumFlingVelocity();
                ImageFormat.getBitsPerPixel(0);
            } else {
                ViewConfiguration.getMaximumFlingVelocity();
                ImageFormat.getBitsPerPixel(0);
            }

            Worker.Result result;
            boolean hostBound;
            try {
                // Decides whether work is handed on; without a target the result is failure and
                // nothing is reported.
                hostBound = (this.target != null);
                if (hostBound) {
                    Object intercept = this.target;
                    try {
                        Object cachedMethod = MethodCache.get(-810899508);
                        ((Method) ((cachedMethod == null)
                                ? MethodCache.resolve(
                                (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 13274),
                                TextUtils.indexOf("", '0', 0, 0) + 936,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 32,
                                -1903366738, false, "", new Class[0])
                                : cachedMethod)).invoke(intercept, (Object[]) null);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        throw (cause != null ? cause : t);
                    }
                    result = Worker.Result.success();
                } else {
                    result = Worker.Result.failure();
                }
            } catch (Exception ex) {
                try {
                    // An Exception from the target's method, unwrapped above, is reported with TAG
                    // plus a decoded suffix as its tag, and the work then returns failure.
                    Object[] hostParams1 = new Object[1];
                    ViewConfiguration.getTapTimeout();
                    ex.getMessage();
                    StringBuilder logTagBuilder = new StringBuilder().append(TAG);
                    float length = PointF.length(0.0F, 0.0F);
                    int decodeKey = 28927 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    Object[] decodeOut = new Object[1];
                    decodeText("", decodeKey, decodeOut);
                    String logTag = logTagBuilder.append(((String) decodeOut[0]).intern()).toString();
                    hostParams1[0] = ex.getMessage();
                    try {
                        Object[] params = new Object[] { ex, logTag, hostParams1 };
                        Object cachedMethod = MethodCache.get(900176295);
                        ((Method) ((cachedMethod == null)
                                ? MethodCache.resolve(
                                (char) View.MeasureSpec.getSize(0),
                                TextUtils.getCapsMode("", 0, 0) + 12989,
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 51,
                                1954665413, false, "", new Class[] { Throwable.class, String.class, Object[].class })
                                : cachedMethod)).invoke(null, params);
                    } catch (Throwable invokeError) {
                        Throwable cause = invokeError.getCause();
                        throw (cause != null ? cause : invokeError);
                    }
                    result = Worker.Result.failure();
                } catch (Throwable reportError) {
                    TextUtils.getTrimmedLength("");
                    // Errors from reporting escape, so a failing report method fails the work
                    // instead of returning failure.
                    throw reportError;
                }
                android.os.Process.myPid();
                return result;
            } catch (Throwable t) {
                TextUtils.getTrimmedLength("");
                // Catches Error subclasses, which the Exception handler above misses, and rethrows
                // them unchanged.
                throw t;
            }

            if (!hostBound) {
                ExpandableListView.getPackedPositionType(0L);
                lastState = (stepCounter + 117) % 128;
                return result;
            }

            View.resolveSize(0, 0);
            // An odd stepCounter makes exitState even, so the success result is returned without
            // throwing.
            int exitState = stepCounter + 61;
            lastState = exitState % 128;
            if (exitState % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void setTarget(Object target) {
        // lastState gets (stepCounter+77)%128, which is even for an odd stepCounter. Adding 71
        // makes nextState odd, so stepCounter stays odd and the division branch is skipped. For
        // example, stepCounter 101 gives state 50 and nextState 121.
        int state = lastState = (stepCounter + 77) % 128;
        this.target = target;
        int nextState = state + 71;
        stepCounter = nextState % 128;
        if (nextState % 2 == 0) {
            int trap = 23 / 0;
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }

}
