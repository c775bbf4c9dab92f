/*
 * Collects SuggestionMessage items into a list element and writes three integer values onto it as
 * attributes. createElement converts each message with its own toElement. appendAttributes goes
 * through invokeByFlags to writeAttributes, which names the three attributes with strings produced
 * by decode. getFirstCodeValue reports the first message's timestamp. Static counters, shared by
 * every instance and advanced on most calls, decide some branches, such as which decode parameters
 * getTagName uses.
 */
package com.velvetec.internal;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.common.util.CollectionUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RequiresApi(api = Build.VERSION_CODES.R)
public final class VelveTecClientIntegrationSuggestion extends ListElementBuilder {
    /**
     * Static counters reduced modulo 128 on each update, so they stay in 0..127; they are shared
     * across all instances and all threads.
     */
    private static int decodeCallCounter;
    private static int decodeBranchCounter = 1;
    private static int callCounter = 1;
    private static int cipherKey = 1427769714;
    private static int branchCounter;
    /**
     * Three values stored as set, written out by writeAttributes as decimal attribute values.
     */
    private int primaryValue = 0;
    private int secondaryValue = 0;
    private int tertiaryValue = 0;

    /**
     * The arithmetic test reduces to selector + mask for every hash, checked bit by bit over all
     * eight input combinations. A sum of 1 reads tertiaryValue; any other sum writes attributes.
     * getTertiaryValue passes 1312343571 and -1312343570, whose sum is 1; appendAttributes passes
     * -859672256 and 859672256, whose sum is 0.
     */
    public static Object invokeByFlags(Object[] args, int selector, int mask, int hash) {
        int notSelector = ~selector;
        int notHash = ~hash;
        int term = ~(notSelector | mask);
        if (selector * 398 + mask * -396 + (~(notHash | mask) | (~(notSelector | notHash) | term)) * -397 + term * -397
                + (~(selector | ~mask) | (hash | term)) * 397 != 1) {
            return writeAttributes(args);
        }
        return readTertiaryValue(args);
    }

    // Decodes an obfuscated string literal into out[0]
    private static void decode(String encoded, int length, int shift, int rotation, boolean reverse, Object[] out) {
        Object source = encoded;
        if (encoded != null) {
            source = encoded.toCharArray();
            decodeBranchCounter = (decodeCallCounter + 113) % 128;
        }
        char[] chars = (char[]) source;
        DecodeState state = new DecodeState();
        char[] decoded = new char[length];
        state.index = 0;
        while (true) {
            int index = state.index;
            if (index >= length) {
                break;
            }
            state.current = chars[index];
            decoded[index] = (char) (state.current + shift);
            // The key is the low 32 bits of cipherKey XOR the long constant, truncated again when
            // subtracted from the char.
            decoded[index] = (char) (decoded[index] - (int) (cipherKey ^ 0x86d9880a551a0932L));
            index++;
            state.index = index;
        }
        if (rotation > 0) {
            state.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.rotation, state.rotation);
            System.arraycopy(copy, state.rotation, decoded, 0, length - state.rotation);
        }
        if (reverse) {
            decodeCallCounter = (decodeBranchCounter + 69) % 128;
            char[] reversed = new char[length];
            state.index = 0;
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                decodeCallCounter = (decodeBranchCounter + 21) % 128;
                reversed[index] = decoded[length - index - 1];
                index++;
                state.index = index;
            }
            decodeCallCounter = (decodeBranchCounter + 81) % 128;
            decoded = reversed;
        }
        // Returns through out[0] because the method itself is void; callers read and intern that
        // string.
        out[0] = new String(decoded);
    }

    /**
     * Expects args[0] to be the instance whose tertiaryValue is boxed and returned.
     */
    private static Object readTertiaryValue(Object[] args) {
        VelveTecClientIntegrationSuggestion suggestion = (VelveTecClientIntegrationSuggestion) args[0];
        int counter = callCounter = (branchCounter + 81) % 128;
        int value = suggestion.tertiaryValue;
        int next = counter + 11;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Expects args[0] to be the instance and args[1] the target Element. Each of the three
     * attribute names comes from decode, and each value is a field rendered with Integer.toString.
     */
    private static Object writeAttributes(Object[] args) {
        VelveTecClientIntegrationSuggestion suggestion = (VelveTecClientIntegrationSuggestion) args[0];
        Element element = (Element) args[1];
        branchCounter = (callCounter + 7) % 128;
        long uptimeMillis = SystemClock.uptimeMillis();
        int firstLength = 10 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        int firstShift = 218 - AndroidCharacter.getMirror('0');
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int firstRotation = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2;
        Object[] firstName = new Object[1];
        decode("", firstLength, firstShift, firstRotation, false, firstName);
        // Interned names let equal decoded strings share one instance across calls.
        element.setAttribute(((String) firstName[0]).intern(), Integer.toString(suggestion.primaryValue));
        int secondLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 16;
        int secondShift = 170 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int secondRotation = View.getDefaultSize(0, 0) + 16;
        Object[] secondName = new Object[1];
        decode("", secondLength, secondShift, secondRotation, true, secondName);
        element.setAttribute(((String) secondName[0]).intern(), Integer.toString(suggestion.secondaryValue));
        int thirdLength = 7 - View.resolveSize(0, 0);
        int thirdShift = AndroidCharacter.getMirror('0') + 122;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int thirdRotation = 1 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] thirdName = new Object[1];
        decode("", thirdLength, thirdShift, thirdRotation, false, thirdName);
        element.setAttribute(((String) thirdName[0]).intern(), Integer.toString(suggestion.tertiaryValue));
        int next = branchCounter + 115;
        callCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * The tag name depends on the parity of branchCounter + 21, so the shared counter state
     * decides which of two decode parameter sets is used.
     */
    @Override // com.velvetec.internal.ListElementBuilder
    protected final String getTagName() {
        int counter = branchCounter + 21;
        callCounter = counter % 128;
        int parity = counter % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object name;
        if (parity == 0) {
            float minVolume = AudioTrack.getMinVolume();
            int shift = 16429 << (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int rotation = 111 >>> MotionEvent.axisFromString("");
            Object[] out = new Object[1];
            decode("",
                    108 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), shift, rotation, false, out);
            name = out[0];
        } else {
            float minVolume = AudioTrack.getMinVolume();
            int shift = 172 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int rotation = 7 - MotionEvent.axisFromString("");
            Object[] out = new Object[1];
            decode("",
                    13 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), shift, rotation, true, out);
            name = out[0];
        }
        return ((String) name).intern();
    }

    public final int getPrimaryValue() {
        int counter = branchCounter + 65;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return primaryValue;
    }

    public final void setPrimaryValue(int value) {
        int counter = branchCounter + 113;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            primaryValue = value;
            throw null;
        }
        primaryValue = value;
    }

    public final void setSecondaryValue(int value) {
        int counter = callCounter = (branchCounter + 35) % 128;
        this.secondaryValue = value;
        branchCounter = (counter + 125) % 128;
    }

    public final int getSecondaryValue() {
        int counter = callCounter = (branchCounter + 47) % 128;
        int value = this.secondaryValue;
        branchCounter = (counter + 95) % 128;
        return value;
    }

    /**
     * tertiaryValue is stored before the counter check on both paths.
     */
    public final void setTertiaryValue(int value) {
        int counter = callCounter + 21;
        int next = counter % 128;
        branchCounter = next;
        if (counter % 2 != 0) {
            tertiaryValue = value;
            throw null;
        }
        tertiaryValue = value;
        next += 125;
        callCounter = next % 128;
    }

    /**
     * Goes through invokeByFlags with a selector sum of 1, which routes to readTertiaryValue and
     * unboxes its Integer.
     */
    public final int getTertiaryValue() {
        return ((Integer) invokeByFlags(new Object[]{this}, 1312343571, -1312343570, System.identityHashCode(this))).intValue();
    }

    @Override // com.velvetec.internal.ListElementBuilder
    protected final Element createElement(Document document, Object obj) {
        callCounter = (branchCounter + 61) % 128;
        Element element = buildMessageElement(document, (SuggestionMessage) obj);
        int counter = branchCounter + 7;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return element;
    }

    private static Element buildMessageElement(Document document, SuggestionMessage message) {
        branchCounter = (callCounter + 79) % 128;
        Element element = message.toElement(document);
        int counter = branchCounter + 103;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            int trap = 12 / 0;
        }
        return element;
    }

    @Override // com.velvetec.internal.ListElementBuilder
    protected final void appendAttributes(Element element) {
        // Selector and mask sum to 0, so invokeByFlags routes to writeAttributes with this
        // instance and the element.
        invokeByFlags(new Object[]{this, element}, -859672256, 859672256, System.identityHashCode(this));
    }

    /**
     * Returns 0 when the item list is null or empty; otherwise it returns the timestamp of the
     * first item, which must be a SuggestionMessage.
     */
    public final long getFirstCodeValue() {
        int counter = branchCounter + 39;
        callCounter = counter % 128;
        if (counter % 2 == 0) {
            boolean empty = CollectionUtils.isEmpty(getItems());
            int trap = 65 / 0;
            if (empty) {
                return 0L;
            }
        } else if (CollectionUtils.isEmpty(getItems())) {
            return 0L;
        }
        branchCounter = (callCounter + 49) % 128;
        return ((SuggestionMessage) getItems().get(0)).getTimestamp();
    }
}
