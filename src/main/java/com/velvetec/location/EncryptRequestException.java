/*
 * Holds a label, latitude, longitude and count. parse builds one from four-field delimited text,
 * and toString renders it back as text. Label writes and equals both pass through dispatch, which
 * picks assignLabel or a label comparison from the sum of its first two int arguments. Separators
 * and the parse error prefix come from decode, which expands an input with a seed through
 * SeedDecodeState and then XORs the remaining chars with a repeating four-char key. The accessors
 * also advance static counters shared by every instance.
 */
package com.velvetec.location;

import android.media.AudioTrack;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.SeedDecodeState;

public final class EncryptRequestException {
    // Counters that only drive the obfuscated control flow.
    private static int decodeCounter;
    private static int decodeShadow = 1;
    private static long decodeKey = 5625121527884768517L;
    private static int flowShadow = 1;
    private static int flowCounter;
    /**
     * equals reads only this field. setLabel writes it through dispatch and assignLabel rather
     * than directly.
     */
    private String label;
    private int count;
    private double latitude;
    private double longitude;

    public EncryptRequestException() {
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(String input, int seed, Object[] out) {
        Object source = input;
        int counter = decodeCounter + 37;
        decodeShadow = counter % 128;
        if (counter % 2 == 0) {
            int trap = 87 / 0;
            if (input != null) {
                source = input.toCharArray();
            }
        } else if (input != null) {
            source = input.toCharArray();
        }
        char[] chars = (char[]) source;
        SeedDecodeState state = new SeedDecodeState();
        // expand receives a fixed key derived from decodeKey, the chars and the seed. Its first
        // four output chars act as the repeating key and are dropped from the result.
        char[] decoded = SeedDecodeState.expand(decodeKey ^ 0x3646c9e50008340bL, chars, seed);
        state.index = 4;
        while (true) {
            int index = state.index;
            if (index >= decoded.length) {
                break;
            }
            decodeCounter = (decodeShadow + 81) % 128;
            // Each char from index 4 on is XORed with decoded[i % 4] and with (i - 4) times the
            // same derived key, narrowed to char. At i = 4 the second term is zero, so only
            // decoded[0] applies.
            int position = state.offset = index - 4;
            decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4]
                    ^ position * (decodeKey ^ 0x3646c9e50008340bL));
            index++;
            state.index = index;
        }
        // If expand returns fewer than four chars, the count is negative and the String
        // constructor throws.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    public static EncryptRequestException parse(@NonNull String text) throws Exception {
        // The seed is the pressed-state duration shifted right by 16 bits.
        int seed = ViewConfiguration.getPressedStateDuration() >> 16;
        Object[] out = new Object[1];
        decode("", seed, out);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty strings, so empty trailing fields lower the part count.
        String[] parts = text.split(((String) out[0]).intern());
        EncryptRequestException request = new EncryptRequestException();
        // Exactly four fields are accepted, in the order label, latitude, longitude, count. For
        // example, the fields a, 1.5, 2.5 and 3 give label a, latitude 1.5, longitude 2.5 and
        // count 3. A malformed number throws NumberFormatException from the parse calls.
        if (parts.length == 4) {
            flowShadow = (flowCounter + 29) % 128;
            // This key pair sums to 0, so dispatch stores parts[0] as the label.
            dispatch(new Object[]{request, parts[0]}, 192637540, -192637540, System.identityHashCode(request));
            request.setLatitude(Double.parseDouble(parts[1]));
            request.setLongitude(Double.parseDouble(parts[2]));
            request.setCount(Integer.parseInt(parts[3]));
            flowCounter = (flowShadow + 21) % 128;
            return request;
        }
        // Any other field count throws an Exception whose message is a decoded prefix followed by
        // the whole input.
        StringBuilder builder = new StringBuilder();
        int size = View.MeasureSpec.getSize(0);
        Object[] messageOut = new Object[1];
        decode("",
                size, messageOut);
        String message = builder.append(((String) messageOut[0]).intern()).append(text).toString();
        throw new Exception(message);
    }

    // Routes to assignLabel or to the equality check, depending on the key arguments.
    public static Object dispatch(Object[] args, int key, int check, int identity) {
        // Checked bit by bit, the test expression reduces to key + check whatever identity is: a
        // bit set in both adds 2, a bit set in one adds 1, and a bit set in neither adds 0. A sum
        // of 1, as equals passes (1447673998 + -1447673997), picks the comparison. setLabel and
        // parse pass pairs summing to 0 and so reach assignLabel.
        int notKey = ~key;
        int notCheck = ~check;
        int eitherNot = notKey | notCheck;
        int notIdentity = ~identity;
        if (key * -1529 + check * -764 + (~(check | notKey | identity) | ~(eitherNot | notIdentity) | ~(notCheck | key | identity)) * 765 + (~eitherNot | ~(notKey | notIdentity)) * 1530
                + (~(key | (notCheck | notIdentity)) | ~(notKey | identity)) * 765 != 1) {
            return assignLabel(args);
        }
        EncryptRequestException request = (EncryptRequestException) args[0];
        Object other = args[1];
        int counter = flowShadow;
        flowCounter = (counter + 109) % 128;
        // Any other type, null included, gives FALSE. Otherwise the labels are compared with
        // String.equals, so a null label on this object throws NullPointerException.
        if (!(other instanceof EncryptRequestException)) {
            counter += 39;
            flowCounter = counter % 128;
            return Boolean.FALSE;
        }
        EncryptRequestException otherRequest = (EncryptRequestException) other;
        return request.label.equals(otherRequest.getLabel());
    }

    public final int getCount() {
        int counter = flowCounter + 55;
        int next = counter % 128;
        flowShadow = next;
        if (counter % 2 == 0) {
            throw null;
        }
        int count = this.count;
        next += 17;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return count;
    }

    public final double getLatitude() {
        int current = EncryptRequestException.flowCounter;
        int counter = current + 5;
        flowShadow = counter % 128;
        double latitude;
        if (counter % 2 == 0) {
            latitude = this.latitude;
            int trap = 66 / 0;
        } else {
            latitude = this.latitude;
        }
        current += 15;
        flowShadow = current % 128;
        if (current % 2 == 0) {
            throw null;
        }
        return latitude;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // The result depends only on the labels, so two requests with equal labels but different
        // coordinates or counts compare equal.
        return (Boolean) dispatch(new Object[]{this, o}, 1447673998, -1447673997, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // The output is the label, a separator, the latitude, a separator, the longitude, a
        // separator, the count and then a closing parenthesis. Each separator is decoded with its
        // own seed.
        StringBuilder builder = new StringBuilder().append(label);
        float maxVolume = AudioTrack.getMaxVolume();
        // The seed is 1 minus the sign of the maximum volume: 0 for a positive maximum, 1 for zero
        // and 2 for a negative one.
        int labelSeed = 1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        Object[] labelSeparator = new Object[1];
        decode("", labelSeed, labelSeparator);
        StringBuilder withLatitude = builder.append(((String) labelSeparator[0]).intern()).append(latitude);
        // This seed is the current thread id shifted right 22 bits, and the next one is the
        // double-tap timeout shifted right 16 bits.
        int latitudeSeed = android.os.Process.myTid() >> 22;
        Object[] latitudeSeparator = new Object[1];
        decode("", latitudeSeed, latitudeSeparator);
        StringBuilder withLongitude = withLatitude.append(((String) latitudeSeparator[0]).intern()).append(longitude);
        int longitudeSeed = ViewConfiguration.getDoubleTapTimeout() >> 16;
        Object[] longitudeSeparator = new Object[1];
        decode("", longitudeSeed, longitudeSeparator);
        String text = withLongitude.append(((String) longitudeSeparator[0]).intern()).append(count).append(')').toString();
        flowCounter = (flowShadow + 31) % 128;
        return text;
    }

    public final double getLongitude() {
        int counter = flowShadow + 111;
        int next = counter % 128;
        flowCounter = next;
        int parity = counter % 2;
        double longitude = this.longitude;
        if (parity != 0) {
            int trap = 31 / 0;
        }
        next += 5;
        flowShadow = next % 128;
        return longitude;
    }

    public final void setCount(int count) {
        int counter = flowShadow = (flowCounter + 121) % 128;
        this.count = count;
        int next = counter + 97;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public final void setLongitude(double longitude) {
        int counter = flowCounter + 67;
        flowShadow = counter % 128;
        if (counter % 2 == 0) {
            this.longitude = longitude;
            throw null;
        }
        this.longitude = longitude;
    }

    public final void setLabel(String label) {
        // The key pair sums to 0, so dispatch routes this call to assignLabel.
        dispatch(new Object[]{this, label}, 192637540, -192637540, System.identityHashCode(this));
    }

    public final String getLabel() {
        int counter = flowShadow + 3;
        int next = counter % 128;
        flowCounter = next;
        String label;
        if (counter % 2 != 0) {
            label = this.label;
            int trap = 36 / 0;
        } else {
            label = this.label;
        }
        next += 65;
        flowShadow = next % 128;
        return label;
    }

    /**
     * Stores the label without a null check and returns null to fit dispatch's Object result.
     */
    private static Object assignLabel(Object[] args) {
        EncryptRequestException request = (EncryptRequestException) args[0];
        String label = (String) args[1];
        int counter = flowShadow;
        flowCounter = (counter + 91) % 128;
        request.label = label;
        int next = counter + 115;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 76 / 0;
        }
        return null;
    }

    public final void setLatitude(double latitude) {
        int counter = flowCounter = (flowShadow + 39) % 128;
        this.latitude = latitude;
        flowShadow = (counter + 85) % 128;
    }
}
