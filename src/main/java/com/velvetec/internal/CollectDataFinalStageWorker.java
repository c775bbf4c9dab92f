package com.velvetec.internal;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.HashSet;

public final class CollectDataFinalStageWorker extends HashSet<String> {


    private final String source;
    private static long key;
    private static char[] encodedChars;
    private static int stateA, stateB, stateC = 1, stateD = 0;

    // Decodes an obfuscated string and stores the result in out[0]
    private static void decodeString(String encoded, boolean reverse, int[] params, Object[] out) {
        try {
            Object safeEncoded = encoded;
            stateA = (stateB + 31) % 128;
            if (encoded != null) {
                stateA = (stateB + 115) % 128;
                if (stateA % 2 != 0) {
                    encoded.getBytes("ISO-8859-1");
                    throw null;
                }
                safeEncoded = encoded.getBytes("ISO-8859-1");
            }

            byte[] swapLookup = (byte[]) safeEncoded;
            DecodeCursor iter = new DecodeCursor();
            int start = params[0];
            int len = params[1];
            int delta = params[2];
            int skipMask = params[3];

            char[] base = encodedChars;

            char[] decoded;
            int i;

            if (base != null) {
                int total = base.length;
                decoded = new char[total];
                for (i = 0; i < total; i++) {
                    decoded[i] = (char)( ((long)base[i] ) ^ 0x5b4e4f5407d5a9eL);
                }
                stateA = (stateB + 5) % 128;
            } else {
                decoded = base;
            }

            char[] segment = new char[len];
            System.arraycopy(decoded, start, segment,  0, len);
            decoded = segment;

            if (swapLookup != null) {
                stateB = (stateA + 29) % 128;
                char[] buf;
                if (stateB % 2 == 0) {
                    buf = new char[len];
                    int idx = 1;
                    iter.index = idx;
                } else {
                    buf = new char[len];

                    iter.index = 0;
                }

                char prev = 0;
                while (iter.index < len) {
                    int idx = iter.index;
                    stateB = (stateA + 61) % 128;
                    if (swapLookup[idx] == 1) {
                        buf[idx] = (char)((decoded[idx] * 2 + 1) - prev);
                    } else {
                        buf[idx] = (char)((decoded[idx] * 2) - prev);
                    }
                    prev = buf[idx];
                    iter.index++;
                }
                decoded = buf;
            }

            if (skipMask > 0) {
                char[] buffer = new char[len];
                System.arraycopy(decoded,  0, buffer, 0, len);

                int rightLen = len - skipMask;

                System.arraycopy(buffer,  0, decoded, rightLen, skipMask);
                System.arraycopy(buffer, skipMask, decoded,  0, rightLen);
                stateB = (stateA + 65) % 128;
            }


            if (reverse) {
                char[] reversed = new char[len];
                iter.index = 0;
                while (iter.index < len) {
                    int idx = iter.index;
                    reversed[idx] = decoded[len - idx - 1];
                    iter.index++;
                    stateB = (stateA + 25) % 128;
                }
                decoded = reversed;
            }


            if (delta > 0) {
                iter.index = 0;
                while (iter.index < len) {
                    int idx = iter.index;
                    decoded[idx] = (char)(decoded[idx] - params[2]);
                    iter.index++;

                }

            }
            String res = new String(decoded);
            stateA = (stateB + 3) % 128;
            if (stateA % 2 != 0) {
                throw null;
            }
            out[0] = res;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    // Decodes an obfuscated string segment and stores the result in out[0]
    private static void decodeSegment(String safe, int shift, Object[] out) {
        Object safeSafe = safe;


        if (safe != null) {
            stateA = (stateB + 25) % 128;
            safeSafe = safe.toCharArray();
            stateA = (stateB + 41) % 128;
        }



        char[] base = (char[]) safeSafe;
        SegmentCursor j = new SegmentCursor();


        char[] decoded;

        decoded = SegmentCursor.decode(key ^ 0x3646c9e50008340bL, base, shift);
        j.index = 4;
        while (j.index < decoded.length) {
            j.offset = j.index - 4;
            decoded[j.index] = (char) (decoded[j.index] ^ decoded[j.index % 4] ^ j.offset * (key ^ 0x3646c9e50008340bL));

            j.index++;

        }
        String res = new String(decoded, 4, decoded.length - 4);
        out[0] = res;

    }

    public static Object dispatch(Object[] arr, int x, int y, int z) {
        final int NOT_x = ~x;
        final int NOT_y = ~y;
        final int NOT_z = ~z;
        final int NOT_xy = ~(x | y);

        int sentinel = x * 371;           // 371 * x
        sentinel += y * 371;               // + 371 * y
        sentinel += (~(NOT_y | NOT_z)
                | ~(NOT_x | z)) * -370;   // + (~(NOT_y | NOT_z) | ~(NOT_x | z)) * -370
        sentinel += (~(z | NOT_y)
                | ~(NOT_z | NOT_x)
                | NOT_xy) * -370;
        sentinel += NOT_xy * 370;

        // sentinel always equals x + y
        switch (sentinel) {
            case 1:
                return hasCpuImpl(arr);
            case 2:
                return hasFeatureBImpl(arr);
            default:
                return hasFeatureJImpl(arr);
        }
    }

    private static Object hasCpuImpl(Object[] arr) {
        CollectDataFinalStageWorker set = (CollectDataFinalStageWorker) arr[0];
        stateC = (stateD + 21) % 128;
        boolean res = set.contains("cpu");
        stateD = (stateC + 11) % 128;
        return res;
    }

    private static Object hasFeatureBImpl(Object[] arr) {
        CollectDataFinalStageWorker set = (CollectDataFinalStageWorker) arr[0];
        stateC = (stateD + 45) % 128;

        String feature = "";

        // decodeString mutates its Object[] output parameter
        Object[] outToDecodeFeatureAValue = new Object[1];
        int[] params = new int[]{};
        decodeString(feature, true, params, outToDecodeFeatureAValue);
        String featureDecodedVal = (String) outToDecodeFeatureAValue[0];

        boolean res = set.contains(String.valueOf(featureDecodedVal).intern());

        stateD = (stateC + 57) % 128;
        if (stateD % 2 != 0) {
            throw null;
        }
        return res;
    }

    private static Object hasFeatureJImpl(Object[] arr) {
        CollectDataFinalStageWorker set = (CollectDataFinalStageWorker) arr[0];
        stateC = (stateD + 79) % 128;

        String feature = "";

        // decodeSegment mutates its Object[] output parameter
        Object[] outToDecodeFeatureAValue = new Object[1];
        int shiftFeatureA = 1 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        decodeSegment(feature, shiftFeatureA, outToDecodeFeatureAValue);
        String featureDecodedVal = (String) outToDecodeFeatureAValue[0];

        boolean res = set.contains(String.valueOf(featureDecodedVal).intern());

        stateD = (stateC + 29) % 128;
        if (stateD % 2 != 0) {
            throw null;
        }
        return res;
    }

    static {
        key = 6867707076396781274L;
        encodedChars = new char[]{};
        stateC = 1;
        stateD = 0;
        stateB = 1;
    }

    private CollectDataFinalStageWorker(String source) {
        super();
        this.source = source;
    }

    public static CollectDataFinalStageWorker of(String source) {
        stateC = (stateD + 1) % 128;
        if (stateC % 2 == 0) {
            int dead = 93 / 0;
            if (source == null)
                return null;
        } else if (source == null)
            return null;

        if (!source.isEmpty()) {
            CollectDataFinalStageWorker result = new CollectDataFinalStageWorker(source);

            String sanitized = source.toLowerCase();
            String delimsFeatureA = "";

            // decodeString mutates its Object[] output parameter
            Object[] outToDecodeFeatureAValue = new Object[1];
            int[] params = new int[]{};
            decodeString(delimsFeatureA, false, params, outToDecodeFeatureAValue);
            String delimsFeatureADecodedVal = (String) outToDecodeFeatureAValue[0];

            sanitized = sanitized.replaceAll(String.valueOf(delimsFeatureADecodedVal).intern(), "");


            String delimsFeatureB = "";

            // decodeSegment mutates its Object[] output parameter
            Object[] outToDecodeFeatureBValue = new Object[1];
            int shiftFeatureB = View.MeasureSpec.makeMeasureSpec(0, 0) + 1;
            decodeSegment(delimsFeatureB, shiftFeatureB, outToDecodeFeatureBValue);
            String delimsFeatureBDecodedVal = (String) outToDecodeFeatureBValue[0];
            String[] featuresArray = sanitized.split(String.valueOf(delimsFeatureBDecodedVal).intern());

            result.addAll(Arrays.asList(featuresArray));

            stateD = (stateC + 21) % 128;
            if (stateD % 2 != 0) {
                throw null;
            }

            return result;
        }
        return null;
    }

    public final boolean hasFeatureA() {
        stateC = (stateD + 83) % 128;
        if (stateC % 2 == 0) {
            contains("");
            throw null;
        }
        return contains("");
    }

    public final boolean hasFeatureB() {
        return (Boolean) dispatch(new Object[]{this}, -1604662942, 1604662944, System.identityHashCode(this));
    }

    public final boolean hasFeatureC() {
        String feature;
        stateC = (stateD + 39) % 128;

        if (stateC % 2 == 0) {
            // decodeString mutates its Object[] output parameter
            Object[] outFeatureC = new Object[1];
            int[] params = new int[]{};
            decodeString("", false, params, outFeatureC);
            feature = (String) outFeatureC[0];
        } else {
            // decodeString mutates its Object[] output parameter
            Object[] outFeatureC = new Object[1];
            int[] params = new int[]{};
            decodeString("", true, params, outFeatureC);
            feature = (String) outFeatureC[0];
        }

        String internedFeature = String.valueOf(feature).intern();
        boolean res = contains(internedFeature);
        stateC = (stateD + 13) % 128;
        if (stateC % 2 == 0) {
            int dead = 36 / 0;
        }

        return res;
    }

    public final boolean hasFeatureD() {
        stateC = (stateD + 29) % 128;
        boolean res = contains("");
        stateC = (stateD + 115) % 128;
        return res;
    }

    public final boolean hasFeatureE() {
        stateC = (stateD + 101) % 128;
        String feature = "";

        // decodeSegment mutates its Object[] output parameter
        Object[] outFeatureE = new Object[1];
        int shift = 1 - Color.blue(0);
        decodeSegment(feature, shift, outFeatureE);
        String decodedFeature = (String) outFeatureE[0];

        String interned = String.valueOf(decodedFeature).intern();

        boolean res = contains(interned);
        stateD = (stateC + 1) % 128;
        return res;
    }

    public final boolean hasFeatureF() {
        stateD = (stateC + 77) % 128;
        String feature = "";

        // decodeString mutates its Object[] output parameter
        Object[] outFeatureF = new Object[1];
        int[] params = new int[]{};
        decodeString(feature, false, params, outFeatureF);
        String decodedFeature = (String) outFeatureF[0];

        String interned = String.valueOf(decodedFeature).intern();

        boolean res = contains(interned);
        stateC = (stateD + 53) % 128;
        if (stateC % 2 == 0) {
            throw null;
        }
        return res;
    }

    public final boolean hasCamera() {
        stateC = (stateD + 103) % 128;
        String feature = "camera";

        boolean res = contains(feature);
        stateC = (stateD + 3) % 128;
        if (stateC % 2 == 0) {
            int dead = 20 / 0;
        }

        return res;
    }

    public final boolean hasAudioOutput() {
        stateC = (stateD + 29) % 128;
        boolean res = contains("audio_output");
        stateC = (stateD + 105) % 128;
        return res;
    }

    public final boolean hasFeatureG() {
        String featureA = "";

        stateC = (stateD + 63) % 128;
        if (stateC % 2 == 0) {
            int shiftA = ViewConfiguration.getTouchSlop() - 80;
            // decodeSegment mutates its Object[] output parameter
            Object[] outA = new Object[1];
            decodeSegment(featureA, shiftA, outA);
            featureA = (String) outA[0];
        } else {
            int shiftB = 1 - (ViewConfiguration.getTouchSlop() >> 8);
            // decodeSegment mutates its Object[] output parameter
            Object[] outB = new Object[1];
            decodeSegment(featureA, shiftB, outB);
            featureA = (String) outB[0];
        }

        String internedFeature = String.valueOf(featureA).intern();

        boolean res = contains(internedFeature);
        stateC = (stateD + 49) % 128;
        return res;
    }

    public final boolean hasSignaturePi() {
        stateC = (stateD + 87) % 128;
        if (stateC % 2 == 0) {
            contains("signature_pi");
            throw null;
        }
        boolean res = contains("signature_pi");
        stateC = (stateD + 125) % 128;
        return res;
    }

    public final boolean hasCpu() {
        return (Boolean) dispatch(new Object[]{this}, -1622613691, 1622613692, System.identityHashCode(this));
    }

    public final boolean hasManufactureDisplay() {
        String feature = "manufacture_display";

        stateC = (stateD + 7) % 128;

        boolean res;
        if (stateC % 2 == 0) {
            res = contains(feature);
            int dead = 20 / 0;
        } else {
            res = contains(feature);
        }
        stateD = (stateC + 115) % 128;

        return res;
    }

    public final boolean hasFeatureI() {
        stateC = (stateD + 45) % 128;
        int shift = 1 - (ViewConfiguration.getTouchSlop() >> 8);

        // decodeSegment mutates its Object[] output parameter
        Object[] outI = new Object[1];
        decodeSegment("", shift, outI);
        Object decodedFeatureI = outI[0];

        String feature = String.valueOf(decodedFeatureI).intern();

        boolean res = contains(feature);
        stateC = (stateD + 39) % 128;
        if (stateC % 2 == 0) {
            throw null;
        }
        return res;
    }

    public final boolean hasFeatureJ() {
        return (Boolean) dispatch(new Object[]{this}, -1935971755, 1935971755, System.identityHashCode(this));
    }

    public final boolean hasEntry(String entry) {
        stateD = (stateC + 53) % 128;
        boolean res = contains(entry);
        stateC = (stateD + 73) % 128;
        return res;
    }

    public final boolean hasFeatureK() {
        stateC = (stateD + 109) % 128;
        String keyDecoded;

        if (stateC % 2 == 0) {
            int shift = (1 >>> ViewConfiguration.getJumpTapTimeout() / 80);
            Object[] out = new Object[1];
            decodeSegment("", shift, out);
            keyDecoded = (String) out[0];
        } else {
            int shift = 1 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] out = new Object[1];
            decodeSegment("", shift, out);
            keyDecoded = (String) out[0];
        }

        String interned = String.valueOf(keyDecoded).intern();
        return contains(interned);
    }

    public final String getSource() {
        stateC = (stateD + 41) % 128;
        if (stateC % 2 == 0) {
            throw null;
        }
        return source;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
