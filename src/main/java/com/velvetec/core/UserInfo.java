/*
 * Holds a user's id, timestamp and level and converts them to and from an org.json JSONObject.
 * toJsonObject passes the instance through dispatchToJson to toJson, which builds the object,
 * while fromJson copies only the entries present in its input into a new instance. Every JSON name
 * is produced at run time by decryptString, whose arithmetic depends on xorKey, so the static
 * initializer must call initXorKey before any conversion. Members also advance the static counters
 * stepA and stepB, and a failure inside a conversion is handed to a method found through
 * ReflectionHelper, then rethrown unchecked.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeState;
import com.velvetec.internal.ReflectionHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 用户信息类
 * 
 * 保存用户ID、时间戳和级别，并可与JSON对象互相转换。
 */
public final class UserInfo {
    // 字符串解码使用的控制流计数器
    private static int decodeStepA;
    /**
     * Written only inside decryptString, always reduced modulo 128.
     */
    private static int decodeStepB = 1;
    // 其余方法使用的控制流计数器
    private static int stepA;
    /**
     * Zero until initXorKey runs; decryptString XORs it with a 64-bit constant and subtracts the
     * low 32 bits from every character.
     */
    private static int xorKey;
    /**
     * These counters are static, so every instance shares and advances the same pair; each write
     * is reduced modulo 128, keeping both in 0..127.
     */
    private static int stepB;
    /**
     * Until set, userId is null and timestamp and level are 0, which is what toJson sees for a
     * fresh instance.
     */
    private String userId;
    private long timestamp;
    private int level;

    static {
        stepB = 1;
        initXorKey();
        ViewConfiguration.getMaximumFlingVelocity();
        ViewConfiguration.getGlobalActionKeyTimeout();
        ViewConfiguration.getTouchSlop();
        android.os.Process.getThreadPriority(0);
        ViewConfiguration.getGlobalActionKeyTimeout();
        SystemClock.elapsedRealtime();
        KeyEvent.getDeadChar(0, 0);
        Color.red(0);
        ExpandableListView.getPackedPositionType(0L);
        int step = stepA + 59;
        stepB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    /**
     * 获取用户ID
     * 
     * @return 用户ID字符串
     */
    public final String getUserId() {
        int step = stepA + 125;
        stepB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.userId;
    }

    /**
     * 设置用户ID
     * 
     * @param userId 要设置的用户ID字符串
     */
    public final void setUserId(String userId) {
        // stepB is derived from stepA, then stepA from the new stepB; the field write sits between
        // them and depends on neither.
        int step = stepB = (stepA + 125) % 128;
        this.userId = userId;
        stepA = (step + 57) % 128;
    }

    /**
     * 获取时间戳
     * 
     * @return 时间戳值
     */
    public final long getTimestamp() {
        int current = stepA;
        long j = this.timestamp;
        int step = current + 31;
        stepB = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return j;
    }

    /**
     * 设置时间戳
     * 
     * @param timestamp 要设置的时间戳值
     */
    public final void setTimestamp(long timestamp) {
        int step = stepB = (stepA + 33) % 128;
        this.timestamp = timestamp;
        int next = step + 69;
        stepA = next % 128;
        if (next % 2 != 0) {
            int unused = 99 / 0;
        }
    }

    /**
     * 获取级别
     * 
     * @return 级别整数值
     */
    public final int getLevel() {
        // Runs in the reverse direction of most members: stepB 120 gives stepA (120+19)%128 = 11,
        // then stepB (11+7)%128 = 18.
        int step = stepA = (stepB + 19) % 128;
        int i = this.level;
        stepB = (step + 7) % 128;
        return i;
    }

    /**
     * 设置级别
     * 
     * @param level 要设置的级别整数值
     */
    public final void setLevel(int level) {
        int step = stepA + 73;
        stepB = step % 128;
        if (step % 2 == 0) {
            this.level = level;
            int unused = 0 / 0;
            return;
        }
        this.level = level;
    }

    /**
     * 解码混淆字符串：逐字符偏移，可选循环移位和反转
     */
    private static char[] decryptString(String s, int length, int offset, int rotation, boolean reverse) {
        // When s is null, source stays null; otherwise only the first length characters of s are
        // read.
        char[] source = null;
        if (s != null) {
            int step = decodeStepA + 95;
            decodeStepB = step % 128;
            if (step % 2 == 0) {
                s.toCharArray();
                throw null;
            }
            source = s.toCharArray();
        }
        DecodeState state = new DecodeState();
        char[] result = new char[length];
        state.index = 0;
        decodeStepA = (decodeStepB + 63) % 128;
        while (true) {
            int idx = state.index;
            if (idx >= length) {
                break;
            }
            decodeStepB = (decodeStepA + 91) % 128;
            // Each output character is the input plus offset minus the int derived from xorKey;
            // the char casts wrap the sum to 16 bits instead of failing.
            result[idx] = (char) ((result[idx] = (char) ((state.current = source[idx]) + offset))
                    - (int) (xorKey ^ 0x86d9880a551a0932L));
            idx++;
            state.index = idx;
        }
        // Rotates left: length 5, rotation 2 and a,b,c,d,e put a,b at positions 3 and 4 and c,d,e
        // at 0..2, giving c,d,e,a,b. A rotation above length makes length - shift negative and
        // arraycopy throws IndexOutOfBoundsException.
        if (rotation > 0) {
            decodeStepA = (decodeStepB + 91) % 128;
            state.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int shift = state.shift;
            System.arraycopy(copy, 0, result, length - shift, shift);
            int shiftAgain = state.shift;
            System.arraycopy(copy, shiftAgain, result, 0, length - shiftAgain);
        }
        // Reversal runs after rotation, so with both options the rotated array is reversed,
        // reversed[i] taking result[length - 1 - i].
        if (reverse) {
            int step = decodeStepB;
            decodeStepA = (step + 73) % 128;
            char[] reversed = new char[length];
            state.index = 0;
            decodeStepA = (step + 15) % 128;
            while (true) {
                int idx = state.index;
                if (idx >= length) {
                    break;
                }
                reversed[idx] = result[length - idx - 1];
                idx++;
                state.index = idx;
            }
            decodeStepA = (decodeStepB + 23) % 128;
            result = reversed;
        }
        return result;
    }

    /**
     * 转换入口，其余参数不参与计算
     */
    public static Object dispatchToJson(Object[] args, int key, int negatedKey, int identity) {
        // key, negatedKey and identity are ignored; args[0] must be a UserInfo, or the cast fails
        // and the ClassCastException leaves unchecked.
        return toJson(args);
    }

    /**
     * 将用户信息对象转换为JSON对象
     * 
     * @param args 对象实例
     * @return JSON对象表示
     */
    private static Object toJson(Object[] args) {
        try {
            JSONObject jsonObj;
            // 将输入对象转换为UserInfo类型
            UserInfo obj = (UserInfo) args[0];
            jsonObj = new JSONObject();
            try {
                // 解密并设置userId字段
                int userIdKey = 9 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int userIdOffset = View.MeasureSpec.getSize(0) + 115;
                int userIdSeed = 2 - Color.alpha(0);
                String userIdField = new String(decryptString("", userIdKey, userIdOffset, userIdSeed, true)).intern();
                // org.json's put removes the entry for a null value, so an unset userId is left
                // out, while the primitive timestamp and level are always written.
                jsonObj.put(userIdField, obj.userId);

                // 解密并设置timestamp字段
                int timestampKey = ExpandableListView.getPackedPositionGroup(0L) + 19;
                int timestampOffset = 111 - ExpandableListView.getPackedPositionGroup(0L);
                int timestampSeed = 7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                String timestampField = new String(decryptString("", timestampKey, timestampOffset, timestampSeed, false)).intern();
                jsonObj.put(timestampField, obj.timestamp);

                // 解密并设置level字段
                int levelKey = KeyEvent.keyCodeFromString("") + 30;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // The sign test yields -1, 0 or 1, giving levelOffset 116, 115 or 114 for
                // negative, zero or positive CPU time.
                int levelOffset = 115 - (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1));
                int levelSeed = 29 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                String levelField = new String(decryptString("", levelKey, levelOffset, levelSeed, false)).intern();
                jsonObj.put(levelField, obj.level);
            } catch (Exception e) {
                // 异常处理：解密异常消息键，并通过反射交给外部方法处理
                int exceptionKey = ExpandableListView.getPackedPositionGroup(0L) + 79;
                int exceptionOffset = 101 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                int exceptionSeed = Color.red(0) + 40;
                String exceptionKeyField = new String(decryptString("", exceptionKey, exceptionOffset, exceptionSeed, true)).intern();
                // The handler receives the caught exception, the decoded name and a one-element
                // array holding the exception's message.
                Class<?>[] paramsClasses = new Class[] { Throwable.class, String.class, Object[].class };
                Object[] args0 = new Object[] { e, exceptionKeyField, new Object[] { e.getMessage() } };
                try {
                    int logAnnotation = 900176295;
                    // A cached Method is used when present; only a null result triggers
                    // resolveMethod with the three parameter types above.
                    Object cachedMethod = ReflectionHelper.getCachedMethod(logAnnotation);
                    Method logMethod = (Method) (cachedMethod == null
                            ? ReflectionHelper.resolveMethod((char) TextUtils.getOffsetBefore("", 0), 12989 - (android.os.Process.myTid() >> 22), 
                            50 - TextUtils.lastIndexOf("", '0', 0), 1954665413, false, "", paramsClasses)
                            : cachedMethod);
                    // The target is null, so the resolved method must be static.
                    logMethod.invoke(null, args0);
                } catch (Throwable th) {
                    // invoke wraps the handler's own exceptions in InvocationTargetException, so
                    // the cause is rethrown when present; other failures pass through unchanged.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // Reached when the handler returns normally, so the original exception still
                // propagates and no partly built object is returned.
                throw e;
            }
            // 更新状态
            int step = (stepB = (stepA + 17) % 128) + 11;
            stepA = step % 128;
            if (step % 2 != 0) {
                int unused = 26 / 0;
            }
            return jsonObj;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through sneakyThrow, which never returns
            // normally.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 将当前对象转换为JSON对象
     * 
     * @return 当前对象的JSON表示
     */
    public final JSONObject toJsonObject() {
        // The int arguments do not affect the result; the cast holds because toJson returns a
        // JSONObject.
        return (JSONObject) dispatchToJson(new Object[] { this }, 517227985, -517227985, System.identityHashCode(this));
    }

    /**
     * 从JSON对象创建用户信息对象
     * 
     * @param jsonObject 包含用户信息的JSON对象
     * @return 从JSON对象创建的用户信息对象
     */
    public static UserInfo fromJson(@NonNull JSONObject jsonObject) {
        try {
            // Any entry absent from the input leaves its default: null userId, zero timestamp,
            // zero level.
            UserInfo result = new UserInfo();
            try {
                // 检查并读取userId字段
                int userIdKey = TextUtils.indexOf("", '0', 0, 0) + 10;
                int userIdOffset = MotionEvent.axisFromString("") + 116;
                long uptimeMillis = SystemClock.uptimeMillis();
                int userIdSeed = 3 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1));
                // Presence is tested with one decoded name and the value read with a second,
                // separately decoded name, so both must decode to the same text for the read to
                // succeed.
                if (jsonObject.has(new String(decryptString("", userIdKey, userIdOffset, userIdSeed, true)).intern())) {
                    int step = stepA + 93;
                    stepB = step % 128;
                    String userIdField;
                    if (step % 2 == 0) {
                        int fieldKey = 29 << TextUtils.indexOf("", 'p', 1, 0);
                        int fieldOffset = Color.blue(1) + 97;
                        int fieldSeed = 4 / Color.red(0);
                        userIdField = new String(decryptString("", fieldKey, fieldOffset, fieldSeed, false)).intern();
                    } else {
                        int fieldKey = TextUtils.indexOf("", '0', 0, 0) + 10;
                        int fieldOffset = Color.blue(0) + 115;
                        int fieldSeed = 2 - Color.red(0);
                        userIdField = new String(decryptString("", fieldKey, fieldOffset, fieldSeed, true)).intern();
                    }
                    // A JSONException here sends control to the catch below and discards the
                    // partly filled result.
                    result.setUserId(jsonObject.getString(userIdField));
                    stepB = (stepA + 75) % 128;
                }

                // 检查并读取timestamp字段
                int timestampKey = Color.blue(0) + 19;
                int timestampOffset = KeyEvent.getDeadChar(0, 0) + 111;
                int timestampSeed = View.getDefaultSize(0, 0) + 7;
                if (jsonObject.has(new String(decryptString("", timestampKey, timestampOffset, timestampSeed, false)).intern())) {
                    stepA = (stepB + 77) % 128;
                    int fieldKey = Drawable.resolveOpacity(0, 0) + 19;
                    int fieldOffset = TextUtils.getOffsetAfter("", 0) + 111;
                    float minVolume = AudioTrack.getMinVolume();
                    int fieldSeed = 7 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1));
                    result.setTimestamp(jsonObject.getLong(new String(decryptString("", fieldKey, fieldOffset, fieldSeed, false)).intern()));
                }

                // 检查并读取level字段
                int levelKey = ExpandableListView.getPackedPositionGroup(0L) + 30;
                float complexToFloat = TypedValue.complexToFloat(0);
                int levelOffset = (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)) + 114;
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int levelSeed = 30 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1));
                if (jsonObject.has(new String(decryptString("", levelKey, levelOffset, levelSeed, false)).intern())) {
                    int fieldKey = TextUtils.indexOf("", '0') + 31;
                    int fieldOffset = Color.red(0) + 114;
                    int fieldSeed = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 29;
                    // As with getLong above, a value that cannot be converted ends the whole call
                    // through the catch rather than leaving the field at 0.
                    result.setLevel(jsonObject.getInt(new String(decryptString("", fieldKey, fieldOffset, fieldSeed, false)).intern()));
                }
                return result;
            } catch (Exception e) {
                // 异常处理：解密异常消息键，并通过反射交给外部方法处理
                int exceptionKey = Gravity.getAbsoluteGravity(0, 0) + 79;
                int exceptionOffset = Drawable.resolveOpacity(0, 0) + 101;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Compared with -1 rather than 0: thread time above -1 gives seed 74, exactly -1
                // gives 75, below gives 76.
                int exceptionSeed = 75 - (currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1));
                String exceptionKeyField = new String(decryptString("", exceptionKey, exceptionOffset, exceptionSeed, false)).intern();
                Object[] args0 = new Object[] { e, exceptionKeyField, new Object[] { e.getMessage() } };
                try {
                    int logAnnotation = 900176295;
                    Object cachedMethod = ReflectionHelper.getCachedMethod(logAnnotation);
                    Method logMethod = (Method) (cachedMethod == null
                            ? ReflectionHelper.resolveMethod((char) Drawable.resolveOpacity(0, 0),
                            12989 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", '0') + 52, 1954665413, false,
                            "", new Class[] { Throwable.class, String.class, Object[].class })
                            : cachedMethod);
                    logMethod.invoke(null, args0);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // As in toJson, the original exception is rethrown after the handler runs.
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 初始化解码使用的异或密钥
     */
    static void initXorKey() {
        // Called from the static initializer; before that, every character decryptString produces
        // would differ.
        xorKey = 1427769656;
    }

    /**
     * 在不声明受检异常的情况下重新抛出
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the throwable is rethrown unchanged whatever its type, and
        // the declared RuntimeException is never returned.
        throw (T) thrown;
    }
}
