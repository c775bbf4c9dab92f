/*
 * Records the state of one GPS satellite: PRN, signal-to-noise ratio, azimuth, elevation and the
 * fix, almanac and ephemeris flags, copied from a GpsSatellite. It can also be built from an
 * explicit index, angles, flags, weight and auxiliary index. Every accessor advances the two
 * static counters flowCounter and flowSeed modulo 128, and these counters are shared by all
 * instances and by dispatch. getWeight and dispatchKey read their field through dispatch, which
 * picks weight or auxIndex from its integer arguments. getLabel switches on that same integer and
 * builds its string with the keystream in decode.
 */
package com.velvetec.location;

import android.graphics.drawable.Drawable;
import android.location.GpsSatellite;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecoderState;
import com.velvetec.internal.LabelGate;

public final class CancelReason {
    // Counters that drive the decoder's control flow.
    private static int decodeCounter;
    private static int decodeSeed = 1;
    // Keys mixed into every decoded character.
    private static char charKey = '\u3e5e';
    private static int intKey = -318533599;
    private static long longKey = 8845457718132314145L;
    // Counters that drive the accessors' control flow.
    private static int flowCounter;
    private static int flowSeed = 1;
    private float azimuth;
    private int auxIndex;
    private float elevation;
    private boolean hasAlmanac;
    private boolean hasEphemeris;
    private int index;
    private int prn;
    private float snr;
    private boolean usedInFix;
    private float weight;

    /**
     * Every field is first set to -1, -1.0f or false, and then the satellite's values replace most
     * of them. index, weight and auxIndex keep -1 and -1.0f because GpsSatellite supplies none of
     * them.
     */
    public CancelReason(GpsSatellite gpsSatellite) {
        this.index = -1;
        this.prn = -1;
        this.weight = -1.0f;
        this.auxIndex = -1;
        this.snr = -1.0f;
        this.azimuth = -1.0f;
        this.elevation = -1.0f;
        this.usedInFix = false;
        this.hasAlmanac = false;
        this.hasEphemeris = false;
        this.prn = gpsSatellite.getPrn();
        this.snr = gpsSatellite.getSnr();
        this.azimuth = gpsSatellite.getAzimuth();
        this.elevation = gpsSatellite.getElevation();
        this.usedInFix = gpsSatellite.usedInFix();
        this.hasAlmanac = gpsSatellite.hasAlmanac();
        this.hasEphemeris = gpsSatellite.hasEphemeris();
    }

    public final float getWeight() {
        // This passes the object itself and its identity hash to dispatch, then unboxes the result
        // as a Float. It therefore depends on these two constants steering dispatch to its weight
        // branch.
        return ((Float) dispatch(new Object[]{this}, -321116353, 321116353, System.identityHashCode(this))).floatValue();
    }

    public final int getPrn() {
        // Each accessor moves the shared counters by its own fixed offset modulo 128, so their
        // values depend on the order of accessor calls across all instances.
        int step = flowCounter + 55;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.prn;
    }

    public final boolean hasEphemeris() {
        int seed = flowSeed;
        boolean hasEphemeris = this.hasEphemeris;
        int step = seed + 59;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return hasEphemeris;
    }

    public final float getElevation() {
        // flowSeed becomes (flowCounter + 19) % 128, and flowCounter becomes that value plus 31.
        // For example, flowCounter 100 gives flowSeed 119 and then flowCounter 150 % 128 = 22.
        int next = flowSeed = (flowCounter + 19) % 128;
        float elevation = this.elevation;
        flowCounter = (next + 31) % 128;
        return elevation;
    }

    public final int getIndex() {
        int seed = flowSeed;
        int index = this.index;
        flowCounter = (seed + 37) % 128;
        return index;
    }

    public final float getAzimuth() {
        int counter = flowCounter;
        int step = counter + 47;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        float azimuth = this.azimuth;
        // counter still holds the flowCounter read on entry. flowSeed therefore ends as (old
        // flowCounter + 83) % 128, replacing the +47 value written above.
        counter += 83;
        flowSeed = counter % 128;
        return azimuth;
    }

    public final boolean hasAlmanac() {
        int step = flowCounter + 81;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return this.hasAlmanac;
    }

    public final boolean usedInFix() {
        int step = flowCounter + 101;
        int next = step % 128;
        flowSeed = next;
        boolean usedInFix;
        if (step % 2 == 0) {
            usedInFix = this.usedInFix;
            int trap = 51 / 0;
        } else {
            usedInFix = this.usedInFix;
        }
        // next is flowSeed after the first update. Starting from flowCounter 0, flowSeed becomes
        // 101 and flowCounter becomes 206 % 128 = 78.
        next += 105;
        flowCounter = next % 128;
        return usedInFix;
    }

    public final float getSnr() {
        // flowCounter is derived from flowSeed first, and flowSeed is then derived from the new
        // flowCounter. Starting from flowSeed 10, flowCounter becomes 51 and flowSeed becomes 140
        // % 128 = 12.
        int counter = flowCounter = (flowSeed + 41) % 128;
        float snr = this.snr;
        int step = counter + 89;
        flowSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return snr;
    }

    /**
     * prn and snr stay at -1 and -1.0f here, because this constructor reads no GpsSatellite
     * values.
     */
    public CancelReason(int index, float azimuth, float elevation, boolean usedInFix, boolean hasAlmanac, boolean hasEphemeris, float weight, int auxIndex) {
        this.prn = -1;
        this.snr = -1.0f;
        this.index = index;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.usedInFix = usedInFix;
        this.hasAlmanac = hasAlmanac;
        this.hasEphemeris = hasEphemeris;
        this.weight = weight;
        this.auxIndex = auxIndex;
    }

    // Decodes data with a keystream built from stateSeed and carrySeed; the result is stored in out[0].
    private static void decode(String data, char mask, String stateSeed, int carryOffset, String carrySeed, Object[] out) {
        Object carryObject;
        if (carrySeed != null) {
            int next = decodeSeed + 79;
            decodeCounter = next % 128;
            if (next % 2 != 0) {
                carryObject = carrySeed.toCharArray();
                int i2 = 61 / 0;
            } else {
                carryObject = carrySeed.toCharArray();
            }
        } else {
            carryObject = carrySeed;
        }
        char[] carryChars = (char[]) carryObject;
        char[] stateChars = (char[]) (stateSeed != null ? stateSeed.toCharArray() : stateSeed);
        Object dataObject;
        if (data != null) {
            int next = decodeCounter + 5;
            decodeSeed = next % 128;
            if (next % 2 == 0) {
                data.toCharArray();
                throw null;
            }
            dataObject = data.toCharArray();
        } else {
            dataObject = data;
        }
        char[] dataChars = (char[]) dataObject;
        // Each character needs its own position, so the index is kept in a DecoderState object
        // that also records the last key produced.
        DecoderState decoderState = new DecoderState();
        int stateLength = stateChars.length;
        char[] state = new char[stateLength];
        int carryLength = carryChars.length;
        char[] carry = new char[carryLength];
        // The seed characters are copied into working arrays, and only those copies are changed as
        // keys are generated. state must hold at least one char and carry at least three for the
        // two adjustments that follow.
        System.arraycopy(stateChars, 0, state, 0, stateLength);
        System.arraycopy(carryChars, 0, carry, 0, carryLength);
        state[0] ^= mask;
        carry[2] += (char) carryOffset;
        int dataLength = dataChars.length;
        char[] result = new char[dataLength];
        decoderState.position = 0;
        while (true) {
            int position = decoderState.position;
            if (position >= dataLength) {
                break;
            }
            // state and carry act as four-slot rings. The key is (state[pos % 4] * 32718 +
            // carry[(pos + 2) % 4]) % 65535, and the quotient of state[(pos + 3) % 4] * 32718 +
            // carry over 65535 becomes the next carry. For example, with state 2 and carry 5 the
            // sum is 65441, so the key is 65441 and the carry is 0.
            int carryIndex = (position + 2) % 4;
            int stateIndex = (position + 3) % 4;
            int product = state[position % 4] * 32718;
            char carryChar = carry[carryIndex];
            char keyChar = (char) ((product + carryChar) % 65535);
            decoderState.lastKey = keyChar;
            carry[stateIndex] = (char) ((state[stateIndex] * 32718 + carryChar) / 65535);
            // The fresh key is stored back into the state ring, so every later character depends
            // on all the keys before it.
            state[stateIndex] = keyChar;
            // The data char is XORed with the key and with the three static keys, each first XORed
            // with the same 64-bit constant. The combined value is then cut to 16 bits.
            result[position] = (char) (int) (dataChars[position] ^ keyChar ^ (longKey ^ 0x7ac160eded039021L)
                    ^ (int) (intKey ^ 0x7ac160eded039021L)
                    ^ (char) (int) (charKey ^ 0x7ac160eded039021L));
            position++;
            decoderState.position = position;
        }
        // The caller supplies a one-element array and receives the decoded string in out[0].
        out[0] = new String(result);
    }

    private int dispatchKey() {
        // This uses the same constants as the switch in getLabel and reads the result as an
        // Integer, the boxed int from the auxIndex branch of dispatch.
        return ((Integer) dispatch(new Object[]{this}, -424742774, 424742775, System.identityHashCode(this))).intValue();
    }

    public final String getLabel() {
        // When LabelGate reports disabled, the switch is skipped and only the fallback decode at
        // the end runs.
        if (LabelGate.isEnabled()) {
            // Cases 1 to 6 and the default each build a mask char and a carry offset from a
            // constant combined with a platform helper called with zero or empty arguments. They
            // then decode and intern the result.
            switch (((Integer) dispatch(new Object[]{this}, -424742774, 424742775, System.identityHashCode(this)))
                    .intValue()) {
                case 1:
                    {
                        char c = (char) (35088 - View.resolveSize(0, 0));
                        int i = 1183014592 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        // Interning returns the canonical String instance, so equal labels from
                        // repeated calls are the same object.
                        String s = ((String) obj[0]).intern();
                        // Some branches also advance the shared counters before returning, in the
                        // same way the accessors do.
                        flowCounter = (flowSeed + 29) % 128;
                        return s;
                    }
                case 2:
                    {
                        char c = (char) (60787 - TextUtils.indexOf("", '0'));
                        int resolveOpacity = Drawable.resolveOpacity(0, 0);
                        Object[] obj = new Object[1];
                        decode("", c, "", resolveOpacity, "\0\0\0\0", obj);
                        String s = ((String) obj[0]).intern();
                        flowSeed = (flowCounter + 53) % 128;
                        return s;
                    }
                case 3:
                    {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                        char c = (char) (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1);
                        int i = -1871524515 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        return ((String) obj[0]).intern();
                    }
                case 4:
                    {
                        char c = (char) (40550 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        int i = MotionEvent.axisFromString("") + 1;
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        return ((String) obj[0]).intern();
                    }
                case 5:
                    {
                        char c = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 53372);
                        int i = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        return ((String) obj[0]).intern();
                    }
                case 6:
                    {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char c = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                        int i = -302047230 - (ViewConfiguration.getTouchSlop() >> 8);
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        String s = ((String) obj[0]).intern();
                        // Only this branch advances the counters with a +11 step before returning.
                        int next = flowSeed + 11;
                        flowCounter = next % 128;
                        if (next % 2 != 0) {
                            int trap = 83 / 0;
                        }
                        return s;
                    }
                default:
                    {
                        char c = (char) View.combineMeasuredStates(0, 0);
                        int i = (ViewConfiguration.getLongPressTimeout() >> 16) + 1186028859;
                        Object[] obj = new Object[1];
                        decode("", c, "", i, "\0\0\0\0", obj);
                        return ((String) obj[0]).intern();
                    }
            }
        }
        // This is the fallback path, and it follows the same decode-and-intern pattern with its
        // own mask and offset.
        char c = (char) ExpandableListView.getPackedPositionType(0L);
        int i = -1380453041 - (byte) KeyEvent.getModifierMetaStateMask();
        Object[] obj = new Object[1];
        decode("", c, "", i, "\0\0\0\0", obj);
        return ((String) obj[0]).intern();
    }

    // Returns the weight or the auxiliary index of args[0], chosen by the selector arguments.
    public static Object dispatch(Object[] args, int selector, int mix, int hash) {
        // The complements of hash and selector feed the bitwise terms of the condition below.
        int notHash = ~hash;
        int notSelector = ~selector;
        // A mixed arithmetic and bitwise expression of selector, mix and hash is compared with 1.
        // A result other than 1 returns the weight as a boxed Float, and a result equal to 1
        // returns auxIndex as a boxed Integer.
        if (selector * 522 + mix * -520 + (~(notHash | mix) | selector) * -1042 + (mix | hash) * 521
                + (~(selector | notHash | mix) | (~(hash | notSelector) | ~(~mix | notSelector))) * 521 != 1) {
            // Both branches cast args[0] to CancelReason, so callers must place an instance at
            // index 0.
            CancelReason cancelReason = (CancelReason) args[0];
            int next = flowSeed = (flowCounter + 13) % 128;
            float weight = cancelReason.weight;
            flowCounter = (next + 83) % 128;
            return weight;
        }
        CancelReason cancelReason = (CancelReason) args[0];
        int counter = flowCounter;
        // Both writes to flowSeed start from the same saved counter, so only the +113 value
        // remains when the method returns.
        flowSeed = (counter + 71) % 128;
        int auxIndex = cancelReason.auxIndex;
        flowSeed = (counter + 113) % 128;
        return auxIndex;
    }
}
