package com.velvetec.internal;

import android.text.TextUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class RiskSentry<Params> implements Runnable {
    private static int decodeStep;
    private static int decodeRound = 1;
    private static char[] table;
    private static int callRound = 1;
    private static int callStep;
    private Callable<Outcome> callable;
    private ExecutorService executor;
    private String name;
    public Params[] params;
    private int timeout;

    static void initTable() {
        table = new char[]{};
    }

    // Decodes an obfuscated string from the lookup table into out[0].
    private static void decode(String source, int[] spec, boolean reverse, Object[] out) {
        try {
            byte[] bytes = (byte[]) (source != null ? source.getBytes("") : source);
            CharCursor cursor = new CharCursor();
            int start = spec[0];
            int count = spec[1];
            int delta = spec[2];
            int shift = spec[3];
            char[] chars = table;
            if (chars != null) {
                int length = chars.length;
                char[] unmasked = new char[length];
                for (int index = 0; index < length; index++) {
                    unmasked[index] = (char) (int) (chars[index] ^ 0x5b4e4f5407d5a9eL);
                }
                chars = unmasked;
            }
            char[] result = new char[count];
            System.arraycopy(chars, start, result, 0, count);
            if (bytes != null) {
                char[] expanded = new char[count];
                cursor.position = 0;
                char previous = '\u0000';
                while (true) {
                    int index = cursor.position;
                    if (index >= count) {
                        break;
                    }
                    if (bytes[index] == 1) {
                        decodeStep = (decodeRound + 73) % 128;
                        expanded[index] = (char) (result[index] * 2 + 1 - previous);
                    } else {
                        expanded[index] = (char) (result[index] * 2 - previous);
                    }
                    previous = expanded[index];
                    index++;
                    cursor.position = index;
                }
                result = expanded;
            }
            if (shift > 0) {
                char[] copy = new char[count];
                System.arraycopy(result, 0, copy, 0, count);
                int split = count - shift;
                System.arraycopy(copy, 0, result, split, shift);
                System.arraycopy(copy, shift, result, 0, split);
                decodeRound = (decodeStep + 27) % 128;
            }
            if (reverse) {
                char[] reversed = new char[count];
                cursor.position = 0;
                decodeRound = (decodeStep + 61) % 128;
                while (true) {
                    int index = cursor.position;
                    if (index >= count) {
                        break;
                    }
                    reversed[index] = result[count - index - 1];
                    index++;
                    cursor.position = index;
                }
                result = reversed;
            }
            if (delta > 0) {
                int step = decodeRound + 81;
                decodeStep = step % 128;
                int parity = step % 2;
                cursor.position = 0;
                while (true) {
                    int index = cursor.position;
                    if (index >= count) {
                        break;
                    }
                    int innerStep = decodeRound + 27;
                    decodeStep = innerStep % 128;
                    if (innerStep % 2 != 0) {
                        result[index] *= spec[2];
                        index--;
                    } else {
                        result[index] -= spec[2];
                        index++;
                    }
                    cursor.position = index;
                }
            }
            String decoded = new String(result);
            int step = decodeRound + 83;
            decodeStep = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            out[0] = decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Appends the hash code while the default name is still set.
    private String displayName() {
        callStep = (callRound + 45) % 128;
        String current = name;
        int[] spec = {};
        Object[] out = new Object[1];
        decode(null, spec, true, out);
        if (current.equalsIgnoreCase(((String) out[0]).intern())) {
            StringBuilder builder = new StringBuilder().append(name);
            int[] suffixSpec = {};
            Object[] suffixOut = new Object[1];
            decode("", suffixSpec, true, suffixOut);
            String result = builder.append(((String) suffixOut[0]).intern()).append(hashCode()).toString();
            int step = callStep + 85;
            callRound = step % 128;
            if (step % 2 == 0) {
                int failure = 88 / 0;
            }
            return result;
        }
        return name;
    }

    public abstract Outcome execute();

    static {
        initTable();
        int[] spec = {};
        Object[] out = new Object[1];
        decode("", spec, false, out);
        String label = (String) out[0];
        int step = callRound + 39;
        callStep = step % 128;
        if (step % 2 != 0) {
            int failure = 4 / 0;
        }
    }

    public static final class Outcome {
        private boolean isSuccess = false;
    }

    private int timeoutMillis() {
        return ((Integer) dispatch(new Object[]{this}, -598458725, 598458725, System.identityHashCode(this))).intValue();
    }

    private static Object timeoutOf(Object[] args) {
        RiskSentry sentry = (RiskSentry) args[0];
        int step = callStep + 61;
        callRound = step % 128;
        int parity = step % 2;
        int timeout = sentry.timeout;
        if (parity == 0) {
            int failure = 49 / 0;
        }
        return timeout;
    }

    public static Object dispatch(Object[] args, int id, int check, int hash) {
        return timeoutOf(args);
    }

    public final RiskSentry<Params> setName(String name) {
        int step = callRound + 17;
        callStep = step % 128;
        if (step % 2 != 0) {
            boolean empty = TextUtils.isEmpty(name);
            int failure = 3 / 0;
            if (!empty) {
                this.name = name;
                callStep = (callRound + 29) % 128;
                return this;
            }
        } else if (!TextUtils.isEmpty(name)) {
            this.name = name;
            callStep = (callRound + 29) % 128;
            return this;
        }
        int[] spec = {};
        Object[] out = new Object[1];
        decode(null, spec, true, out);
        String intern = ((String) out[0]).intern();
        throw new IllegalArgumentException(intern);
    }

    @SafeVarargs
    public RiskSentry(Params... paramsArr) {
        int[] spec = {};
        Object[] objArr = new Object[1];
        decode(null, spec, true, objArr);
        this.name = ((String) objArr[0]).intern();
        this.timeout = 30000;
        setParams(paramsArr);
    }

    public final RiskSentry setParams(Params... params) {
        int round = callRound;
        this.params = params;
        int step = round + 61;
        callStep = step % 128;
        if (step % 2 != 0) {
            int failure = 13 / 0;
        }
        return this;
    }

    final void setExecutor(ExecutorService executorService) {
        int round = callRound;
        this.executor = executorService;
        callStep = (round + 69) % 128;
    }

    public final RiskSentry<Params> setTimeout(int timeout) {
        int step = (callStep + 111) % 128;
        callRound = step;
        if (timeout > 0) {
            this.timeout = timeout;
            step += 79;
            callStep = step % 128;
            return this;
        }
        int[] spec = {};
        Object[] objArr = new Object[1];
        decode("", spec, false, objArr);
        String intern = ((String) objArr[0]).intern();
        throw new IllegalArgumentException(intern);
    }

    private Callable<Outcome> getCallable() {
        callStep = (callRound + 27) % 128;
        if (this.callable == null) {
            this.callable = new Callable<Outcome>() {
                @Override
                public final Outcome call() {
                    return RiskSentry.this.execute();
                }
            };
        }
        Callable<Outcome> callable = this.callable;
        callStep = (callRound + 21) % 128;
        return callable;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        int[] spec = {};
        Object[] objArr = new Object[1];
        decode("", spec, false, objArr);
        String str = builder.append(((String) objArr[0]).intern()).append(displayName()).toString();
        int step = callRound + 99;
        callStep = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return str;
    }

    @Override
    public final synchronized void run() {
        callRound = (callStep + 89) % 128;
        try {
            Future<Outcome> submit = this.executor.submit(getCallable());
            try {
                Object[] objArr = {this};
                submit.get(((Integer) dispatch(objArr, -598458725, 598458725, System.identityHashCode(this))).intValue(), TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                return;
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        } catch (Exception e) {
            return;
        }
        callStep = (callRound + 79) % 128;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
