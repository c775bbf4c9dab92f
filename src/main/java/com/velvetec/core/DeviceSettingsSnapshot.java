/*
 * Builds a snapshot of five device settings strings through readSettings: three from
 * Settings.Global, one from Settings.System and one from Settings.Secure. Along the way it calls
 * out by reflection to methods looked up through MethodResolver. Each settings key and tag is
 * produced at run time by decodeString from packed int arrays. The getters and dispatch step the
 * shared static counters state and altState modulo 128 as they read fields. A snapshot is returned
 * only when a context is given, the first reflective call completes and FeatureGate reports
 * enabled; every other path returns null or rethrows.
 */
package com.velvetec.core;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.CipherState;
import com.velvetec.internal.FeatureGate;
import com.velvetec.internal.MethodResolver;

import java.lang.reflect.Method;

public final class DeviceSettingsSnapshot {
    private static int scratchIndex = 0;
    private static int stepCounter = 1;
    private static int altState = 0;
    private static int state = 1;
    /**
     * Base key material: decodeString XORs each of the 18 entries with a constant, giving 16 round
     * keys plus two final keys.
     */
    private static int[] keyTable = {-1179137941, 1707313671, 289602425, -1546825439, -1527098597, -1574956056, 2131095003, 1246489990, -1878646984, -12536140, 768255178, -1819242491, -268983899, -997521069, -1099012169, 1236726807, 1940519043, 480447073};
    /**
     * The five value fields are filled only by readSettings; each stays null if its setting is
     * absent.
     */
    private String globalValue1;
    private String globalValue2;
    private String globalValue3;
    private String secureValue;
    private String systemValue;

    /**
     * Block-decrypts the packed int pairs with the key table and writes the first
     * {@code length} chars as a string into {@code output[0]}.
     */
    private static void decodeString(int[] data, int length, Object[] output) {
        CipherState cipher = new CipherState();
        char[] buffer = new char[4];
        // Each int pair yields four chars, so the buffer holds twice data.length chars; data must
        // have even length because every block also reads index + 1.
        char[] result = new char[(data.length * 2)];
        int[] baseKey = keyTable;
        if (baseKey != null) {
            int[] newKey = new int[baseKey.length];
            for (int i = 0; i < newKey.length; i++) {
                // Casting the long XOR result to int keeps only its low 32 bits, so each entry is
                // in effect XORed with 0x67614c6a.
                newKey[i] = (int) (baseKey[i] ^ 0xe5b0816d67614c6aL);
            }
            baseKey = newKey;
        }
        // The schedule is rebuilt into a fresh array, so the transforms below change only this
        // copy and keyTable itself is never modified.
        int[] key = new int[baseKey.length];
        int[] baseKey2 = keyTable;
        if (baseKey2 != null) {
            int[] newKey2 = new int[baseKey2.length];
            for (int i2 = 0; i2 < newKey2.length; i2++) {
                newKey2[i2] = (int) (baseKey2[i2] ^ 0xe5b0816d67614c6aL);
            }
            baseKey2 = newKey2;
        }
        System.arraycopy(baseKey2, 0, key, 0, baseKey.length);
        cipher.index = 0;
        while (cipher.index < data.length) {
            scratchIndex = (stepCounter + 103) % 128;
            // The two ints are split into four 16-bit halves and rejoined; chars are unsigned, so
            // this rebuilds the same two 32-bit words.
            buffer[0] = (char) (data[cipher.index] >> 16);
            buffer[1] = (char) data[cipher.index];
            buffer[2] = (char) (data[cipher.index + 1] >> 16);
            buffer[3] = (char) data[cipher.index + 1];
            cipher.left = ((buffer[0] << 16) + buffer[1]);
            cipher.right = ((buffer[2] << 16) + buffer[3]);
            // transformKey runs on the key array before and after every block, so each block uses
            // a schedule changed by the blocks before it; this order must be kept.
            CipherState.transformKey(key);
            int round = 0;
            // Sixteen rounds: XOR the left word with the round key, pass it through roundFunction,
            // XOR with the right word, then swap the halves.
            while (round < 16) {
                scratchIndex = (stepCounter + 37) % 128;
                cipher.left ^= key[round];
                int mixed = CipherState.roundFunction(cipher.left) ^ cipher.right;
                cipher.right = cipher.left;
                cipher.left = mixed;
                round++;
            }
            // Undoes the last swap, then applies the two remaining keys: key[16] to the right word
            // and key[17] to the left.
            int map = cipher.left;
            cipher.left = cipher.right;
            cipher.right = map;
            cipher.right ^= key[16];
            cipher.left ^= key[17];
            // Unsigned shifts take the top 16 bits of each word as the first char of its pair.
            buffer[0] = (char) (cipher.left >>> 16);
            buffer[1] = (char) cipher.left;
            buffer[2] = (char) (cipher.right >>> 16);
            buffer[3] = (char) cipher.right;
            CipherState.transformKey(key);
            int pos = cipher.index;
            result[pos * 2] = buffer[0];
            result[(pos * 2) + 1] = buffer[1];
            result[(pos * 2) + 2] = buffer[2];
            result[(pos * 2) + 3] = buffer[3];
            cipher.index = pos + 2;
        }
        // Trims the padding: length must not exceed data.length * 2, or the String constructor
        // throws; a 20-int input offers at most 40 chars.
        output[0] = new String(result, 0, length);
    }

    /**
     * Routes through dispatch, which ignores its three int arguments and reads systemValue from
     * the instance passed in.
     */
    public final String toDisplayString() {
        return (String) dispatch(new Object[]{this}, -424565466, 424565466, System.identityHashCode(this));
    }

    /**
     * Returns a filled snapshot only on the success path; returns null when context is null, the
     * gate is off or an Exception is caught, and rethrows anything else unchecked.
     */
    @Nullable
    public static DeviceSettingsSnapshot readSettings(Context context) {
        try {
            if (context != null) {
                try {
                    float maxVolume = AudioTrack.getMaxVolume();
                    Object[] tagOutput = new Object[1];
                    // The length is 38 minus the sign of the maximum AudioTrack volume, for
                    // example 37 when that volume is positive.
                    decodeString(new int[]{1983576097, 2132015457, 1821230141, -1219522842, -2036420938, -1749536768, 463411663, -1318926849, 158950606, -2058652777, 530327466, -575139516, 278198487, -1294513125, 1011038834, 1267680557, -424118568, 1950247671, -1510947886, -1205485572}, 38 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)), tagOutput);
                    String tag = ((String) tagOutput[0]).intern();
                    try {
                        Object[] args = new Object[2];
                        // The resolved target takes (boolean, String), so the slots hold false and
                        // then the decoded tag.
                        args[1] = tag;
                        args[0] = false;
                        // Uses a Method cached under this id; only when that is null is
                        // MethodResolver.resolve asked, with a name and the parameter types.
                        Object cachedMethod = MethodResolver.cached(150003571);
                        Object method = cachedMethod == null ? MethodResolver.resolve((char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), 12989 - TextUtils.getCapsMode("", 0, 0), 50 - TextUtils.lastIndexOf("", '0'), 1238799633, false, "BuildConfig", new Class[]{Boolean.TYPE, String.class}) : cachedMethod;
                        ((Method) method).invoke((Object) null, args);
                    } catch (Throwable th) {
                        // Method.invoke wraps the target's exceptions in
                        // InvocationTargetException, so the cause is thrown instead; if it is an
                        // Exception, the catch below handles it.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    // The five settings are read only when FeatureGate allows it; otherwise
                    // control falls through to the null return.
                    if (FeatureGate.isEnabled()) {
                        ContentResolver contentResolver = context.getContentResolver();
                        DeviceSettingsSnapshot result = new DeviceSettingsSnapshot();
                        Object[] output1 = new Object[1];
                        // The key length is 21 minus the bits per pixel that ImageFormat reports
                        // for format 0.
                        decodeString(new int[]{-323522206, 1059110374, 296559080, 332614894, 1952566632, 1505833575, -1406320285, -878708128, -1336698731, 1021760197, 806071030, 661792036}, 21 - ImageFormat.getBitsPerPixel(0), output1);
                        // Settings.Global.getString returns null for an absent key, so a missing
                        // setting leaves the field null rather than failing.
                        result.globalValue1 = Settings.Global.getString(contentResolver, ((String) output1[0]).intern());
                        Object[] output2 = new Object[1];
                        decodeString(new int[]{1097212473, -200863907, 981775199, -389702499, -1852359288, -1023135695, 1952566632, 1505833575, -1406320285, -878708128, -1336698731, 1021760197, 806071030, 661792036}, KeyEvent.getDeadChar(0, 0) + 26, output2);
                        result.globalValue2 = Settings.Global.getString(contentResolver, ((String) output2[0]).intern());
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Object[] output3 = new Object[1];
                        // The sign of the uptime is added to 22; uptime is normally positive on a
                        // running device, which gives 23.
                        decodeString(new int[]{-976781783, 134198034, 1324653604, 1304966183, -1783557434, -1235571533, -1866119058, -1654506981, 1452259469, 1441610721, 808680481, 1872341667}, (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) + 22, output3);
                        result.globalValue3 = Settings.Global.getString(contentResolver, ((String) output3[0]).intern());
                        Object[] output4 = new Object[1];
                        decodeString(new int[]{-1319072598, -520164899, -1336698731, 1021760197, 806071030, 661792036}, 9 - TextUtils.lastIndexOf("", '0', 0, 0), output4);
                        // This value comes from Settings.System, unlike the three Global reads
                        // above.
                        result.systemValue = Settings.System.getString(contentResolver, ((String) output4[0]).intern());
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Object[] output5 = new Object[1];
                        // The length is 26 plus the sign of the packed child position for group 0,
                        // child 0.
                        decodeString(new int[]{496018613, 651989443, 1436710638, 837462168, 1036817414, -1369644169, -1866119058, -1654506981, 1130520564, 636260767, -961753114, 58144385, -972317132, 1738597112}, (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 26, output5);
                        // This last value comes from Settings.Secure, after which the snapshot is
                        // returned with all five fields set, each possibly null.
                        result.secureValue = Settings.Secure.getString(contentResolver, ((String) output5[0]).intern());
                        return result;
                    }
                } catch (Exception e) {
                    // Any Exception from the block above, including one rethrown by the first
                    // reflective call, is handed with its message to a second resolved method, and
                    // then null is returned.
                    Object[] messageArgs = new Object[1];
                    Object[] tagOutput = new Object[1];
                    decodeString(new int[]{-792562046, -33102411, -2096005300, 1694028612, -584835165, -754409760, -872873769, -1537417734, -334350113, -1859597715, -1931140574, -1554496777, 1488383382, -1815626043, 717603862, 1988394521, 120126310, 1668653319, -1022606829, -1808866962, 1955633406, -1733964144, -276031335, 2067464965}, 47 - android.os.Process.getGidForName(""), tagOutput);
                    String tag = ((String) tagOutput[0]).intern();
                    messageArgs[0] = e.getMessage();
                    try {
                        // The slot order matches the resolved signature (Throwable, boolean,
                        // String, Object[]), so it must stay as it is.
                        Object[] args = new Object[4];
                        args[3] = messageArgs;
                        args[2] = tag;
                        args[1] = false;
                        args[0] = e;
                        Object method = MethodResolver.cached(-1181725116);
                        if (method == null) {
                            method = MethodResolver.resolve((char) (-1 - TextUtils.indexOf("", '0', 0)), ImageFormat.getBitsPerPixel(0) + 12990, 51 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -122289114, false, "BoundaryCalculationWorker", new Class[]{Throwable.class, Boolean.TYPE, String.class, Object[].class});
                        }
                        ((Method) method).invoke((Object) null, args);
                        return null;
                    } catch (Throwable th) {
                        // A failure inside this handler is not caught by the inner catch again; it
                        // reaches the outer catch and is rethrown.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                // Reached when the gate is off: altState is stepped from state before null is
                // returned.
                altState = (state + 41) % 128;
                return null;
            }
            // With no context, state is stepped from altState, the decoded tag is passed to a
            // one-argument resolved method, and null is returned.
            state = (altState + 15) % 128;
            Object[] tagOutput = new Object[1];
            decodeString(new int[]{-21804109, 1781182109, -1122576231, 1359598720, 1333856344, -1216813024, 373287320, -1355268841, -537310569, -827749604, -1692350219, -782896024, 318765743, -1794541674, -1629686311, 1274548346, 1488383382, -1815626043, 717603862, 1988394521, 120126310, 1668653319, -1022606829, -1808866962, -1705702504, -519754477}, 51 - (ViewConfiguration.getScrollDefaultDelay() >> 16), tagOutput);
            String tag = ((String) tagOutput[0]).intern();
            try {
                Object[] args = new Object[1];
                args[0] = tag;
                Object cachedMethod = MethodResolver.cached(-1809525891);
                Object method = cachedMethod == null ? MethodResolver.resolve((char) (ViewConfiguration.getWindowTouchSlop() >> 8), ExpandableListView.getPackedPositionChild(0L) + 12990, 51 - KeyEvent.getDeadChar(0, 0), -721250017, false, "values", new Class[]{String.class}) : cachedMethod;
                ((Method) method).invoke((Object) null, args);
                return null;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable th2) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw rethrow$(th2);
        }
    }

    /**
     * T is erased, so the cast has no effect at run time and the original Throwable is thrown; the
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Sets state from altState twice, adding 81 and then 99 modulo 128, around the read of
     * secureValue.
     */
    public final String getSecureValue() {
        int current = altState;
        int next = current + 81;
        state = next % 128;
        String value;
        if (next % 2 == 0) {
            value = this.secureValue;
            int i = 73 / 0;
        } else {
            value = this.secureValue;
        }
        current += 99;
        state = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sets altState to (state + 65) mod 128 and then state to that value plus 9 mod 128; with
     * state at 1 this gives altState 66 and state 75.
     */
    public final String getGlobalValue2() {
        int next = state + 65;
        int reduced = next % 128;
        altState = reduced;
        String value;
        if (next % 2 != 0) {
            value = this.globalValue2;
            int i = 31 / 0;
        } else {
            value = this.globalValue2;
        }
        reduced += 9;
        state = reduced % 128;
        if (reduced % 2 == 0) {
            int i = 34 / 0;
        }
        return value;
    }

    /**
     * Both counter updates go to altState, from state plus 11 and then plus 87, modulo 128; state
     * itself is left unchanged.
     */
    public final String getGlobalValue3() {
        int current = state;
        int next = current + 11;
        altState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        String value = this.globalValue3;
        current += 87;
        altState = current % 128;
        if (current % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Sets altState to (state + 11) mod 128 before returning globalValue1.
     */
    public final String getGlobalValue1() {
        int next = state + 11;
        altState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.globalValue1;
    }

    /**
     * Takes the instance from input[0] and sets state to (altState + 39) and then (altState + 43),
     * modulo 128, around the read of systemValue.
     */
    private static Object extractSystemValue(Object[] input) {
        DeviceSettingsSnapshot instance = (DeviceSettingsSnapshot) input[0];
        int current = altState;
        state = (current + 39) % 128;
        String value = instance.systemValue;
        int next = current + 43;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    /**
     * Ignores callId, phase and salt and always goes to extractSystemValue, so input[0] must be a
     * DeviceSettingsSnapshot or a ClassCastException follows.
     */
    public static Object dispatch(Object[] input, int callId, int phase, int salt) {
        return extractSystemValue(input);
    }
}
