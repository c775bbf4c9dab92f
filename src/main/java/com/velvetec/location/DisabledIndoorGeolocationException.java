/*
 * Extends android.location.Location with a stored level, a pulse count and a flag saying whether
 * the timestamp has been refreshed. Construction zeroes every position, motion and time field,
 * attaches an empty Bundle and takes its provider name from decode. refreshTime goes through
 * dispatchRefreshTime to applyRefreshTime. When pulses are positive and the flag is clear, that
 * method stamps the current wall-clock time and, where supported, the elapsed realtime nanos, then
 * sets the flag; a pulse count of zero or less clears the flag instead. Many accessors also
 * advance static counters shared by all instances.
 */
package com.velvetec.location;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.velvetec.internal.CharDecodeState;
import com.velvetec.internal.PlatformSupport;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DisabledIndoorGeolocationException extends Location {
    // Counters that only drive the obfuscated control flow.
    private static int decodeCounter;
    private static int decodeShadow = 1;
    private static int intKey = -318533599;
    private static int flowCounter;
    private static char charKey = '\u9021';
    private static long longKey = -1317439626906016100L;
    private static int flowShadow = 1;
    /**
     * applyRefreshTime stamps the time only while this count is above zero.
     */
    private int pulses = 0;
    private float level = 0.0F;
    /**
     * Set once applyRefreshTime runs with positive pulses, and cleared when pulses are zero or
     * negative. While it is set, later refreshes skip restamping.
     */
    private boolean timeRefreshed = false;
    private Map<Integer, CancelReason> cancelReasons = new LinkedHashMap<>();

    /**
     * The byte parameter only separates this constructor from the public no-argument one, which
     * delegates here.
     */
    private DisabledIndoorGeolocationException(byte b) {
        super(providerName());
        setLatitude(0.0);
        setLongitude(0.0);
        setAltitude(0.0);
        setAccuracy(0.0F);
        setBearing(0.0F);
        setSpeed(0.0F);
        setTime(0L);
        // setElapsedRealtimeNanos is only called when PlatformSupport reports support for it.
        if (PlatformSupport.hasElapsedRealtimeNanos()) {
            setElapsedRealtimeNanos(0L);
        }
        level = 0.0F;
        pulses = 0;
        timeRefreshed = false;
        setExtras(new Bundle());
    }

    // Decodes the provider name handed to Location.
    private static String providerName() {
        // TextUtils.getOffsetBefore("", 0) and makeMeasureSpec(0, 0) both return 0, so seed is
        // 10218 and offset is 1800745768 on every call.
        char seed = (char) (TextUtils.getOffsetBefore("", 0) + 10218);
        int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1800745768;
        Object[] out = new Object[1];
        decode("", seed, "", offset, "", out);
        return ((String) out[0]).intern();
    }

    /**
     * key, check and identity are ignored, and every call goes straight to applyRefreshTime.
     */
    public static Object dispatchRefreshTime(Object[] args, int key, int check, int identity) {
        return applyRefreshTime(args);
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(String input, char seed, String keyText, int offset, String stateText, Object[] out) {
        // A null stateText, keyText or input leaves its array null, and the later length reads
        // then throw NullPointerException.
        char[] stateSource = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        Object keyObject;
        if (keyText != null) {
            int counter = decodeShadow + 71;
            decodeCounter = counter % 128;
            if (counter % 2 != 0) {
                keyText.toCharArray();
                throw null;
            }
            keyObject = keyText.toCharArray();
        } else {
            keyObject = keyText;
        }
        char[] keySource = (char[]) keyObject;
        Object inputObject;
        if (input != null) {
            decodeCounter = (decodeShadow + 13) % 128;
            inputObject = input.toCharArray();
        } else {
            inputObject = input;
        }
        char[] inputChars = (char[]) inputObject;
        CharDecodeState state = new CharDecodeState();
        int keyLength = keySource.length;
        char[] key = new char[keyLength];
        int stateLength = stateSource.length;
        char[] mix = new char[stateLength];
        // Working copies are needed because key and mix are rewritten on every pass of the loop.
        System.arraycopy(keySource, 0, key, 0, keyLength);
        System.arraycopy(stateSource, 0, mix, 0, stateLength);
        // The seed is folded into the first key char, and the offset is added to the third mix
        // char, before any output is produced.
        key[0] ^= seed;
        mix[2] += (char) offset;
        int length = inputChars.length;
        char[] result = new char[length];
        state.index = 0;
        while (true) {
            int index = state.index;
            if (index >= length) {
                break;
            }
            decodeShadow = (decodeCounter + 97) % 128;
            // For each index i, keyChar = (key[i % 4] * 32718 + mix[(i + 2) % 4]) % 65535. The
            // quotient of key[(i + 3) % 4] * 32718 plus the same carry, divided by 65535, goes to
            // mix[(i + 3) % 4], and keyChar replaces key[(i + 3) % 4]. At i = 0 the factor comes
            // from key[0] and the carry from mix[2], the two entries altered above.
            int next = (index + 2) % 4;
            int slot = (index + 3) % 4;
            int product = key[index % 4] * 32718;
            char carry = mix[next];
            char keyChar = (char) ((product + carry) % 65535);
            state.key = keyChar;
            mix[slot] = (char) ((key[slot] * 32718 + carry) / 65535);
            key[slot] = keyChar;
            // Besides the keystream char, each input char is XORed with three values derived from
            // the static keys. These stay the same between calls, and the result is narrowed to
            // char.
            result[index] = (char) (int) (inputChars[index] ^ keyChar ^ (longKey ^ 0x7ac160eded039021L)
                    ^ (int) (intKey ^ 0x7ac160eded039021L)
                    ^ (char) (int) (charKey ^ 0x7ac160eded039021L));
            index++;
            state.index = index;
        }
        out[0] = new String(result);
    }

    private static Object applyRefreshTime(Object[] args) {
        DisabledIndoorGeolocationException location = (DisabledIndoorGeolocationException) args[0];
        int counter = flowShadow + 85;
        flowCounter = counter % 128;
        if (counter % 2 != 0) {
            int pulses = location.pulses;
            int trap = 76 / 0;
            if (pulses <= 0) {
                location.timeRefreshed = false;
                return null;
            }
        } else if (location.pulses <= 0) {
            location.timeRefreshed = false;
            return null;
        }
        // Stamping happens only on the first refresh after pulses turn positive. Once
        // timeRefreshed is set, later calls just keep it true.
        if (!location.timeRefreshed) {
            try {
                // A failure to set the wall-clock time is ignored, and the nanos step still runs.
                location.setTime(System.currentTimeMillis());
            } catch (Exception e) {
            }
            try {
                if (PlatformSupport.hasElapsedRealtimeNanos()) {
                    flowCounter = (flowShadow + 45) % 128;
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                }
            } catch (Exception e) {
                // If the nanos step fails the flag is still set, so that refresh is not retried.
                location.timeRefreshed = true;
                return null;
            }
            flowCounter = (flowShadow + 67) % 128;
        }
        location.timeRefreshed = true;
        return null;
    }

    public final boolean isTimeRefreshed() {
        int counter = flowCounter = (flowShadow + 31) % 128;
        boolean refreshed = timeRefreshed;
        flowShadow = (counter + 41) % 128;
        return refreshed;
    }

    /**
     * Pulses only affect later refreshTime calls, so set them first: a count of zero or less makes
     * refreshTime clear the flag without stamping.
     */
    public final void setPulses(int pulses) {
        int counter = flowCounter + 37;
        flowShadow = counter % 128;
        if (counter % 2 == 0) {
            this.pulses = pulses;
            int trap = 85 / 0;
            return;
        }
        this.pulses = pulses;
    }

    /**
     * The key pair and identity hash passed here are ignored by dispatchRefreshTime.
     */
    public final void refreshTime() {
        dispatchRefreshTime(new Object[]{this}, -1642064708, 1642064708, System.identityHashCode(this));
    }

    /**
     * The level is stored as given, with no range check; the constructor starts it at 0.
     */
    public final void setLevel(float level) {
        int counter = flowCounter = (flowShadow + 87) % 128;
        this.level = level;
        flowShadow = (counter + 77) % 128;
    }

    public final float getLevel() {
        int counter = flowShadow = (flowCounter + 3) % 128;
        float level = this.level;
        flowCounter = (counter + 3) % 128;
        return level;
    }

    public DisabledIndoorGeolocationException() {
        this((byte) 0);
    }
}
