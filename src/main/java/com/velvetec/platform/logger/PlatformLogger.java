/*
 * Static front end that routes logging calls to one shared ICoreLogger. It creates an encrypted
 * CoreLogger on first use, unless useLogger has installed an unencrypted one with a caller-chosen
 * suffix. info, log, trace and the exception helpers all write under the category "CORE", and
 * pattern-based calls are formatted through MessageFormat before they reach the core logger.
 * dispatch is a single entry point that either logs a formatted info message or fetches the logger
 * handle, chosen by the sum of two of its integer arguments. logException emits EXCEPTION entries
 * in a fixed order: the caller's formatted message, then the exception's class and message, then a
 * trimmed stack trace.
 */
package com.velvetec.platform.logger;

import android.text.TextUtils;

import com.velvetec.internal.LogHandle;
import com.velvetec.internal.XorDecodeState;

import java.text.MessageFormat;

public final class PlatformLogger {
    private static int decodeCounter;
    private static int decodeIncrement = 1;
    private static long decodeKey = -1272455285361268070L;
    private static int branchCounter;
    /**
     * Kept volatile so a logger installed by useLogger, or created lazily, is visible to other
     * threads; every public method reads it through getCoreLogger.
     */
    private static volatile ICoreLogger coreLogger;
    private static int branchIncrement = 1;

    /**
     * Clears the core logger's listener and handle references. The cast holds for both loggers
     * this class creates, since each is a CoreLogger.
     */
    public static synchronized void resetLogger() {
        branchIncrement = (branchCounter + 5) % 128;
        ((CoreLogger) getCoreLogger()).reset();
        int counter = branchCounter + 19;
        branchIncrement = counter % 128;
        if (counter % 2 != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Deletes the core logger's current log file; with the default logger that is the encrypted
     * file's name.
     */
    public static void flush() {
        int counter = branchCounter + 7;
        branchIncrement = counter % 128;
        if (counter % 2 == 0) {
            getCoreLogger().flush();
            throw null;
        }
        getCoreLogger().flush();
        branchCounter = (branchIncrement + 3) % 128;
    }

    /**
     * Decodes an obfuscated string: the first four chars are a key, the rest is XOR-encoded.
     */
    private static void decodeString(String encoded, int length, Object[] out) {
        Object source = encoded;
        int counter = decodeIncrement;
        decodeCounter = (counter + 91) % 128;
        if (encoded != null) {
            counter += 107;
            decodeCounter = counter % 128;
            if (counter % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            source = encoded.toCharArray();
            decodeIncrement = (decodeCounter + 123) % 128;
        }
        char[] chars = (char[]) source;
        XorDecodeState state = new XorDecodeState();
        // The key is decodeKey combined with a fixed mask, and that same derived value also scales
        // the per-position term in the loop below.
        char[] result = XorDecodeState.decode(decodeKey ^ 0x3646c9e50008340bL, chars, length);
        state.index = 4;

        // Starting at index 4, each char is XORed with one of the first four chars, cycling by
        // index % 4, and with its position past the header times the derived key; for example, the
        // char at index 6 uses result[2] and position 2.
        while (state.index < result.length) {
            int position = state.position = state.index - 4;
            result[state.index] = (char) (int) (result[state.index] ^ result[state.index % 4]
                    ^ position * (decodeKey ^ 0x3646c9e50008340bL));
            state.index++;
        }
        out[0] = new String(result, 4, result.length - 4);
    }

    /**
     * The expression below equals first + second: a sum of 1 logs a formatted info message,
     * any other value returns the logger handle.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The third argument only feeds bitwise terms that cancel out, so the time value callers
        // pass never changes which branch is taken.
        int notSecond = ~second;
        int notThird = ~third;
        if (first * 980 + second * -978 + ~(notSecond | notThird) * 979 + (first | third) * -979
                + (~(first | notThird) | ~(notSecond | third)) * 979 != 1) {
            // getHandle and CoreLogger.log pass -243435387 and 243435387, which sum to 0 and land
            // here. trace passes 122240804 and -122240803, which sum to 1 and reach infoFromArgs
            // instead.
            return fetchHandle(args);
        }
        return infoFromArgs(args);
    }

    /**
     * Replaces any current logger, including the lazily created encrypted one, with an unencrypted
     * CoreLogger whose file name is built from suffix. A listener set on the old instance is not
     * carried over.
     */
    private static void openLogger(final String suffix) {
        coreLogger = new CoreLogger(suffix, false, false);
        branchCounter = (branchIncrement + 83) % 128;
    }

    public static void useLogger(String suffix) {
        branchIncrement = (branchCounter + 55) % 128;
        openLogger(suffix);
        int counter = branchCounter + 25;
        branchIncrement = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    public static void logFormatted(String pattern, Object... arguments) {
        int counter = branchIncrement + 49;
        branchCounter = counter % 128;
        if (counter % 2 != 0) {
            exception(MessageFormat.format(pattern, arguments));
            throw null;
        }
        exception(MessageFormat.format(pattern, arguments));
        int next = branchIncrement + 71;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int crash = 94 / 0;
        }
    }

    /**
     * CoreLogger.getHandle returns null, so callers of this method get null.
     */
    public static LogHandle getHandle() {
        return (LogHandle) dispatch(new Object[0], -243435387, 243435387, (int) System.currentTimeMillis());
    }

    /**
     * args must be laid out as {String pattern, Object[] arguments}, as trace builds it; any other
     * shape fails the casts.
     */
    private static Object infoFromArgs(Object[] args) {
        String pattern = (String) args[0];
        Object[] arguments = (Object[]) args[1];
        int counter = branchIncrement + 101;
        branchCounter = counter % 128;
        if (counter % 2 != 0) {
            info(MessageFormat.format(pattern, arguments));
            int crash = 52 / 0;
        } else {
            info(MessageFormat.format(pattern, arguments));
        }
        return null;
    }

    /**
     * Creates the encrypted default logger, with suffix "platform_file", only when no logger has
     * been installed yet.
     */
    private static ICoreLogger getCoreLogger() {
        branchIncrement = (branchCounter + 53) % 128;
        if (coreLogger == null) {
            coreLogger = new CoreLogger("platform_file", true, false);
            branchCounter = (branchIncrement + 55) % 128;
        }
        return coreLogger;
    }

    /**
     * A null message is logged as an empty string, because CoreLogger.log substitutes it.
     */
    public static void info(String message) {
        int counter = branchCounter + 53;
        branchIncrement = counter % 128;
        if (counter % 2 == 0) {
            getCoreLogger().log("CORE", "", ICoreLogger.LogType.INFO, message);
            int crash = 70 / 0;
            return;
        }
        getCoreLogger().log("CORE", "", ICoreLogger.LogType.INFO, message);
    }

    private static void exception(String message) {
        branchIncrement = (branchCounter + 35) % 128;
        getCoreLogger().log("CORE", "", ICoreLogger.LogType.EXCEPTION, message);
        int counter = branchCounter + 15;
        branchIncrement = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * A null listener returns early and leaves any existing listener in place; only resetLogger
     * clears it. CoreLogger holds the listener through a weak reference, so the caller must keep a
     * strong reference or entries may stop arriving.
     */
    public static synchronized void setListener(final LogListener listener) {
        int counter = branchCounter;
        int next = counter + 55;
        branchIncrement = next % 128;
        if (next % 2 == 0) {
            try {
                int crash = 98 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (listener == null) {
                return;
            }
        } else if (listener == null) {
            return;
        }
        counter += 53;
        branchIncrement = counter % 128;
        ((CoreLogger) getCoreLogger()).setListener(listener);
    }

    /**
     * Unlike info and trace, this lets the caller choose the level and sub category, while the
     * category stays "CORE".
     */
    public static void log(String subCategory, ICoreLogger.LogType type, String message) {
        int counter = branchIncrement + 35;
        branchCounter = counter % 128;
        if (counter % 2 != 0) {
            getCoreLogger().log("CORE", subCategory, type, message);
            throw null;
        }
        getCoreLogger().log("CORE", subCategory, type, message);
        int next = branchIncrement + 59;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    private static Object fetchHandle(Object[] args) {
        int counter = branchCounter + 111;
        branchIncrement = counter % 128;
        if (counter % 2 == 0) {
            ((CoreLogger) getCoreLogger()).getHandle();
            throw null;
        }
        LogHandle handle = ((CoreLogger) getCoreLogger()).getHandle();
        branchCounter = (branchIncrement + 43) % 128;
        return handle;
    }

    /**
     * error must be non-null, since its class and message are read. The pattern uses MessageFormat
     * syntax, so a literal single quote in it must be doubled.
     */
    public static void logException(Throwable error, String pattern, Object... arguments) {
        int counter = branchCounter + 49;
        branchIncrement = counter % 128;
        String details;
        if (counter % 2 == 0) {
            exception(MessageFormat.format(pattern, arguments));
            Object[] detailArgs = new Object[5];
            detailArgs[1] = error.getClass().getName();
            detailArgs[1] = error.getMessage();
            details = MessageFormat.format("Exception: {0} - {1}", detailArgs);
        } else {
            exception(MessageFormat.format(pattern, arguments));
            details = MessageFormat.format("Exception: {0} - {1}", error.getClass().getName(), error.getMessage());
        }
        exception(details);
        logStackTrace(error);
    }

    public static void trace(String pattern, Object... arguments) {
        dispatch(new Object[]{pattern, arguments}, 122240804, -122240803, (int) System.currentTimeMillis());
    }

    private static void logStackTrace(Throwable error) {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTrace = error.getStackTrace();
        int length = stackTrace.length;
        branchCounter = (branchIncrement + 59) % 128;
        // line starts at 1 and the loop breaks once it exceeds 10, so at most the top ten frames
        // are included. Each frame is followed by the fixed string returned from decodeString.
        int line = 1;
        int index = 0;
        while (index < length) {
            StackTraceElement element = stackTrace[index];
            if (line > 10) {
                break;
            }
            builder.append(element);
            int decodeLength = TextUtils.getCapsMode("", 0, 0) + 1;
            Object[] decoded = new Object[1];
            decodeString("\u655a\u6550\u9867\u0184\u3c69", decodeLength, decoded);
            builder.append(((String) decoded[0]).intern());
            line++;
            index++;
            branchCounter = (branchIncrement + 39) % 128;
        }
        // All collected frames go into a single EXCEPTION entry rather than one entry per frame.
        exception(MessageFormat.format("StackTrace: {0}", builder.toString()));
        int counter = branchIncrement + 93;
        branchCounter = counter % 128;
        if (counter % 2 != 0) {
            int crash = 49 / 0;
        }
    }
}
