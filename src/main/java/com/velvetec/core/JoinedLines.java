package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.MethodCache;
import com.velvetec.internal.StreamCipherState;

import java.lang.reflect.Method;
import java.util.List;

public final class JoinedLines {
    // Control-flow counters.
    private static int sequenceA;
    private static int sequenceB = 1;
    private static int index;
    private static int tempIndex = 1;
    private static long keyLong = 8845457718132314145L;
    private static char keyChar = '\u9021';
    private static int keyInt = -895207636;
    private String message;

    public static JoinedLines create(String text) {
        try {
            try {
                float complexToFloat = TypedValue.complexToFloat(0);
                char c = (char) (7089 + (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1)));
                int i2 = 252910040 - Drawable.resolveOpacity(0, 0);
                Object[] objArr = new Object[1];

                decryptString("", c, "", i2, "\u0000\u0000\u0000\u0000", objArr);
                String delimiter = ((String) objArr[0]).intern();
                Object parts;
                try {
                    Object[] splitArgs = new Object[2];
                    splitArgs[1] = delimiter;
                    splitArgs[0] = text;
                    Object split = MethodCache.get(1926398007);
                    if (split == null) {
                        split = MethodCache.resolve(
                                (char) TextUtils.indexOf("", ""),
                                13564 + (ImageFormat.getBitsPerPixel(0)),
                                41 + (TextUtils.lastIndexOf("", '0', 0, 0)),
                                871680597,
                                false,
                                "",
                                new Class[]{String.class, String.class}
                        );
                    }
                    parts = ((Method) split).invoke(null, splitArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }

                List<String> list;
                try {
                    Object[] toListArgs = new Object[1];
                    toListArgs[0] = parts;

                    Object toList = MethodCache.get(1745949118);
                    if (toList == null) {
                        toList = MethodCache.resolve(
                                (char) (KeyEvent.normalizeMetaState(0)),
                                13563 + (ViewConfiguration.getTouchSlop() >> 8),
                                40 - (ViewConfiguration.getEdgeSlop() >> 16),
                                691493852,
                                false,
                                "",
                                new Class[]{String[].class}
                        );
                    }
                    list = (List<String>) ((Method) toList).invoke(null, toListArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }

                if (!list.isEmpty()) {
                    StringBuilder sb = new StringBuilder();

                    // Non-blank lines are appended, each preceded by the decoded separator.
                    for (String line : list) {
                        if (!line.trim().isEmpty()) {
                            int step = index + 105;
                            tempIndex = step % 128;
                            String separator;
                            if (step % 2 == 0) {
                                char c2 = (char) (20984 - AndroidCharacter.getMirror('O'));
                                int key = Drawable.resolveOpacity(1, 0) * 252910040;
                                Object[] objArr3 = new Object[1];

                                decryptString("", c2, "", key, "\u0000\u0000\u0000\u0000", objArr3);
                                separator = ((String) objArr3[0]).intern();
                            } else {
                                char c2 = (char) (7137 - AndroidCharacter.getMirror('0'));
                                int key = Drawable.resolveOpacity(0, 0) + 252910040;
                                Object[] objArr3 = new Object[1];

                                decryptString("", c2, "", key, "\u0000\u0000\u0000\u0000", objArr3);
                                separator = ((String) objArr3[0]).intern();
                            }

                            sb.append(separator);
                            sb.append(line);
                        }

                        index = (tempIndex + 97) % 128;
                    }

                    String joined = sb.toString();
                    char c3 = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 7089);
                    int i3 = 252910040 - ExpandableListView.getPackedPositionType(0L);
                    Object[] objArr2 = new Object[1];

                    decryptString("", c3, "", i3, "\u0000\u0000\u0000\u0000", objArr2);
                    String replaced = joined.replaceFirst(((String) objArr2[0]).intern(), "");

                    if (!TextUtils.isEmpty(replaced.trim())) {
                        JoinedLines result = new JoinedLines();
                        result.message = replaced;

                        return result;
                    }
                }
            } catch (Exception e) {
                Object[] formatArgs = new Object[1];
                char c = (char) (64734 + (KeyEvent.getMaxKeyCode() >> 16));
                int i = 1151881135 - (Color.red(0));
                Object[] decrypted = new Object[1];

                decryptString("", c, "", i, "\u0000\u0000\u0000\u0000", decrypted);
                String logFormat = ((String) decrypted[0]).intern();

                formatArgs[0] = e.getMessage();
                try {
                    Object[] callerSpecificLogData = new Object[4];
                    callerSpecificLogData[3] = formatArgs;
                    callerSpecificLogData[2] = logFormat;
                    callerSpecificLogData[1] = false;
                    callerSpecificLogData[0] = e;

                    Object logData = MethodCache.get(-1181725116);
                    if (logData == null) {
                        logData = MethodCache.resolve(
                                (char) (ExpandableListView.getPackedPositionGroup(0L)),
                                12989 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                51 - (TextUtils.indexOf("", "")),
                                -122289114,
                                false,
                                "",
                                new Class[]{Throwable.class, Boolean.TYPE, String.class, Object[].class}
                        );
                    }
                    ((Method) logData).invoke(null, callerSpecificLogData);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }

            int step = tempIndex + 121;
            index = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes an obfuscated string into out[0] using a key stream built from key and state.
    private static void decryptString(String data, char seed, String key, int offset, String state, Object[] out) {
        char[] stateChars = null;
        if (state != null) {
            sequenceA = (sequenceB + 35) % 128;
            stateChars = state.toCharArray();
        }
        char[] keyChars = null;
        if (key != null) {
            keyChars = key.toCharArray();
            sequenceB = (sequenceA + 27) % 128;
        }
        char[] dataChars = null;
        if (data != null) {
            int i1 = sequenceA + 51;
            sequenceB = i1 % 128;
            if (i1 % 2 == 0) {
                dataChars = data.toCharArray();
                int trap = 21 / 0;
            } else {
                dataChars = data.toCharArray();
            }
        }
        StreamCipherState cipher = new StreamCipherState();
        int keyLength = keyChars.length;
        char[] keyStream = new char[keyLength];
        int stateLength = stateChars.length;
        char[] stateStream = new char[stateLength];
        System.arraycopy(keyChars, 0, keyStream, 0, keyLength);
        System.arraycopy(stateChars, 0, stateStream, 0, stateLength);
        keyStream[0] ^= seed;
        stateStream[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        cipher.index = 0;
        while (true) {
            int position = cipher.index;
            if (position >= length) {
                break;
            }
            int next = (position + 2) % 4;
            int previous = (position + 3) % 4;
            int mixed = keyStream[position % 4] * 32718;
            char carry = stateStream[next];
            char value = (char) ((mixed + carry) % 65535);
            cipher.current = value;
            stateStream[previous] = (char) ((keyStream[previous] * 32718 + carry) / 65535);
            keyStream[previous] = value;
            result[position] = (char) (int) (dataChars[position] ^ value ^ (keyLong ^ 0x7ac160eded039021L)
                    ^ (int) (keyInt ^ 0x7ac160eded039021L)
                    ^ (char) (int) (keyChar ^ 0x7ac160eded039021L));
            position++;
            cipher.index = position;
        }
        String decrypted = new String(result);
        int i3 = sequenceB + 51;
        sequenceA = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        out[0] = decrypted;
    }

    public final String getMessage() {
        int step = index + 55;
        tempIndex = step % 128;
        if (step % 2 == 0) {
            String message = this.message;
            int trap = 83 / 0;
            return message;
        }
        return this.message;
    }
}
