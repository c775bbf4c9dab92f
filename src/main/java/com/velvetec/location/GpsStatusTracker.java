/*
 * Adapts the older GpsStatus listener and NMEA listener callbacks to SatelliteTracker by
 * forwarding them to one SatelliteStatusHandler built in the constructor. onGpsStatusChanged
 * resolves a LocationManager from a decoded service name and routes first-fix and satellite-status
 * events to the handler. The handler's overrides read satellites and time to first fix from
 * LocationManager.getGpsStatus into one reused GpsStatus field. Before doing so, both overrides
 * invoke a cached static method reflectively with a decoded string and their arguments.
 * stopTracking goes through a static dispatcher to stop the handler, and getSatellites and
 * getResult read its state.
 */
package com.velvetec.location;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.MixDecodeState;
import com.velvetec.internal.ReflectionCache;
import com.velvetec.internal.ShiftDecodeState;
import com.velvetec.internal.SystemServices;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public final class GpsStatusTracker implements GpsStatus.Listener, GpsStatus.NmeaListener,
        SatelliteTracker {
    // Control-flow counters used by the string decoder.
    private static int decodeCounter;
    /**
     * These decode counters and decodeKey are separate from the identically named fields of the
     * anonymous handler, which declares its own.
     */
    private static int decodeStep = 1;
    private static int decodeKey = 1427769643;
    // Control-flow counters used by the public methods.
    private static int callCounter;
    private static int callStep = 1;
    private SatelliteStatusHandler handler;

    public GpsStatusTracker() {
        handler = new SatelliteStatusHandler() {
            private static int decodeCounter;
            private static int decodeStep = 1;
            private static long longKey = 8845457718132314145L;
            private static char charKey = '\uaf56';
            private static int callStep = 1;
            private static int intKey = -318533599;
            private static int callCounter;

            // Decodes an obfuscated string into out[0].
            private static void decode(String encoded, char keyChar, String seed, int shift, String state,
                    Object[] out) {
                Object source = encoded;
                // The state string feeds the carry array and the seed string feeds the mix array.
                // Both are copied, then the first mix char is XORed with keyChar and the third
                // carry char is raised by shift.
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                Object seedSource;
                if (seed != null) {
                    decodeCounter = (decodeStep + 113) % 128;
                    seedSource = seed.toCharArray();
                    decodeCounter = (decodeStep + 17) % 128;
                } else {
                    seedSource = seed;
                }
                char[] seedChars = (char[]) seedSource;
                if (encoded != null) {
                    decodeStep = (decodeCounter + 1) % 128;
                    source = encoded.toCharArray();
                }
                char[] encodedChars = (char[]) source;
                MixDecodeState access = new MixDecodeState();
                int length = seedChars.length;
                char[] mix = new char[length];
                int length1 = stateChars.length;
                char[] carry = new char[length1];
                System.arraycopy(seedChars, 0, mix, 0, length);
                System.arraycopy(stateChars, 0, carry, 0, length1);
                mix[0] ^= keyChar;
                carry[2] += (char) shift;
                int length2 = encodedChars.length;
                char[] decoded = new char[length2];
                access.index = 0;
                while (true) {
                    int index = access.index;
                    if (index >= length2) {
                        break;
                    }
                    // Each step reads mix[index % 4] and carry[(index + 2) % 4] and writes slot
                    // (index + 3) % 4. At index 0 it reads mix[0] and carry[2] and writes carry[3]
                    // and mix[3], so each key depends on the earlier ones.
                    int i1 = (index + 2) % 4;
                    int i2 = (index + 3) % 4;
                    int i3 = mix[index % 4] * 32718;
                    char c1 = carry[i1];
                    // The product is at most 65535 * 32718 = 2144174130, and adding a carry below
                    // 65536 stays under Integer.MAX_VALUE, so the int sum does not overflow. The
                    // remainder becomes the key and the quotient the next carry.
                    char c2 = (char) ((i3 + c1) % 65535);
                    access.key = c2;
                    carry[i2] = (char) ((mix[i2] * 32718 + c1) / 65535);
                    mix[i2] = c2;
                    // Each output char is the input XORed with the running key and three fixed
                    // values built from the stored keys, so the key changes from position to
                    // position.
                    decoded[index] = (char) (int) (encodedChars[index] ^ c2 ^ (longKey ^ 0x7ac160eded039021L)
                            ^ (int) (intKey ^ 0x7ac160eded039021L) ^ (char) (int) (charKey ^ 0x7ac160eded039021L));
                    index++;
                    access.index = index;
                    decodeCounter = (decodeStep + 115) % 128;
                }
                out[0] = new String(decoded);
            }

            @Override
            final void handleSatelliteStatus(LocationManager manager, GnssStatus status) {
                try {
                    callCounter = (callStep + 101) % 128;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // c is the sign of the global action key timeout minus 1, so 0 for a positive
                    // timeout, and Drawable.resolveOpacity(0, 0) returns 0, so shift is 0.
                    char c = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
                    int resolveOpacity = Drawable.resolveOpacity(0, 0);
                    Object[] os = new Object[1];
                    decode("",
                            c, "", resolveOpacity, "", os);
                    String s = ((String) os[0]).intern();
                    Object[] os1 = {manager};
                    // Reflectively invokes a cached method with the decoded string and the arguments.
                    try {
                        Object[] os2 = new Object[2];
                        os2[1] = os1;
                        os2[0] = s;
                        // The Method is looked up by id and loaded on a miss with a (String,
                        // Object[]) signature. It is invoked with a null receiver, so it must be
                        // static, and the manager travels inside the Object[] argument.
                        Object o = ReflectionCache.get(-502942470);
                        ((Method) (o == null
                                ? ReflectionCache.load((char) (ViewConfiguration.getEdgeSlop() >> 16),
                                12989 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 51, -1557922152, false, "",
                                new Class[]{String.class, Object[].class}) : o)).invoke(null, os2);
                    } catch (Throwable e) {
                        // Method.invoke wraps the target's exception in an
                        // InvocationTargetException, so its cause is rethrown to surface the
                        // original; throwables with no cause are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The reflective call runs before this check, so it happens even after the
                    // handler has been stopped.
                    if (!stopped) {
                        int step = callCounter + 93;
                        callStep = step % 128;
                        if (step % 2 == 0) {
                            pending = false;
                            timeoutMillis = 10000L;
                            // A null manager leaves pending cleared and the timeout reset, but it
                            // records no satellites and no time to first fix.
                            if (manager == null) {
                                return;
                            }
                        } else {
                            pending = false;
                            timeoutMillis = 10000L;
                            if (manager == null) {
                                return;
                            }
                        }
                        // Passing the previous GpsStatus lets LocationManager.getGpsStatus fill
                        // that object instead of allocating one; a null argument gets a fresh
                        // object.
                        timeToFirstFix = (gpsStatus = manager.getGpsStatus(gpsStatus)).getTimeToFirstFix();
                        Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                        callStep = (callCounter + 53) % 128;
                        while (iterator.hasNext()) {
                            GpsSatellite satellite = iterator.next();
                            if (satellite != null) {
                                // Entries are keyed by PRN, so a repeated satellite replaces its
                                // entry. Null satellites are skipped, and the map is not cleared,
                                // so satellites no longer reported remain.
                                satellites.put(satellite.getPrn(), new SatelliteInfo(satellite));
                                callCounter = (callStep + 109) % 128;
                            }
                        }
                    }
                } catch (Throwable thrown) {
                    // Checked exceptions from the reflective call or the platform leave this
                    // method unchanged, even though it declares none.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            final void handleFirstFix(LocationManager manager, int event, int firstFixTime) {
                try {
                    int counter = callCounter;
                    callStep = (counter + 55) % 128;
                    // With a manager, the stored GpsStatus is refreshed first so the time to first
                    // fix read below is current. Without one, the last stored object, possibly
                    // null, is used.
                    if (manager != null) {
                        callStep = (counter + 1) % 128;
                        this.gpsStatus = manager.getGpsStatus(this.gpsStatus);
                    }
                    char c = (char) (TextUtils.getOffsetAfter("", 0) + 42554);
                    // View.combineMeasuredStates(0, 0) is 0, so no shift is added to the carry
                    // state.
                    int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                    Object[] os = new Object[1];
                    decode("",
                            c, "", combineMeasuredStates, "", os);
                    String s = ((String) os[0]).intern();
                    // Here the reflective target receives both the manager and the GpsStatus,
                    // after the refresh above.
                    Object[] os1 = {manager, this.gpsStatus};
                    // Reflectively invokes a cached method with the decoded string and the arguments.
                    try {
                        Object[] os2 = new Object[2];
                        os2[1] = os1;
                        os2[0] = s;
                        Object o = ReflectionCache.get(-502942470);
                        ((Method) (o == null
                                ? ReflectionCache.load((char) Drawable.resolveOpacity(0, 0),
                                TextUtils.indexOf("", "", 0) + 12989,
                                51 - (ViewConfiguration.getScrollDefaultDelay() >> 16), -1557922152, false, "",
                                new Class[]{String.class, Object[].class}) : o)).invoke(null, os2);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    GpsStatus status = this.gpsStatus;
                    // The platform's time to first fix takes precedence. The argument, -1 when
                    // called from onGpsStatusChanged, is used only when no GpsStatus has been
                    // obtained.
                    if (status != null) {
                        super.handleFirstFix(manager, event, status.getTimeToFirstFix());
                        return;
                    }
                    super.handleFirstFix(manager, event, firstFixTime);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is unchecked and erased, so a checked exception can be thrown
                // here; the RuntimeException return type lets callers write throw
                // sneakyThrow(...).
                throw (T) thrown;
            }
        };
    }

    /**
     * The three int arguments are ignored; args[0] must be a GpsStatusTracker.
     */
    public static Object dispatchStop(Object[] args, int first, int second, int hash) {
        return stopInternal(args);
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(String encoded, int length, int offset, int rotation, boolean reverse, Object[] out) {
        // The source must hold at least length chars. Each output char is the source char plus
        // offset, minus a fixed key.
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        ShiftDecodeState access = new ShiftDecodeState();
        char[] decoded = new char[length];
        access.index = 0;
        while (true) {
            int index = access.index;
            if (index >= length) {
                break;
            }
            decodeCounter = (decodeStep + 25) % 128;
            decoded[index] = (char) ((decoded[index] = (char) ((access.current = source[index]) + offset))
                    - (int) (decodeKey ^ 0x86d9880a551a0932L));
            index++;
            access.index = index;
        }
        // A positive rotation turns the result left by that many places: with length 5 and
        // rotation 2, abcde becomes cdeab. The rotation must not exceed length, or arraycopy gets
        // a negative count.
        if (rotation > 0) {
            access.rotation = rotation;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            int tail = access.rotation;
            System.arraycopy(copy, 0, decoded, length - tail, tail);
            int head = access.rotation;
            System.arraycopy(copy, head, decoded, 0, length - head);
        }
        // When reverse is set, the chars are copied into a new array in reverse order after the
        // rotation.
        if (reverse) {
            int i2 = decodeStep + 35;
            decodeCounter = i2 % 128;
            char[] reversed;
            if (i2 % 2 != 0) {
                reversed = new char[length];
                access.index = 1;
            } else {
                reversed = new char[length];
                access.index = 0;
            }
            while (true) {
                int i3 = access.index;
                if (i3 >= length) {
                    break;
                }
                int i4 = decodeStep = (decodeCounter + 37) % 128;
                reversed[i3] = decoded[length - i3 - 1];
                i3++;
                access.index = i3;
                decodeCounter = (i4 + 59) % 128;
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

    private static Object stopInternal(Object[] args) {
        // args[0] must be the tracker being stopped. Only its handler is told to stop; no listener
        // is removed from LocationManager here.
        GpsStatusTracker listener = (GpsStatusTracker) args[0];
        int step = callStep + 1;
        callCounter = step % 128;
        if (step % 2 != 0) {
            listener.handler.stop();
            throw null;
        }
        listener.handler.stop();
        return null;
    }

    @Override
    public final Map<Integer, SatelliteInfo> getSatellites() {
        callStep = (callCounter + 57) % 128;
        // The handler's map is returned as given, with no copy made here.
        Map<Integer, SatelliteInfo> map = handler.getSatellites();
        int step = callCounter + 125;
        callStep = step % 128;
        if (step % 2 == 0) {
            int trap = 7 / 0;
        }
        return map;
    }

    @Override
    public final void stopTracking() {
        // Routed through the static dispatcher, with constants and an identity hash that
        // dispatchStop ignores.
        dispatchStop(new Object[]{this}, 2109981109, -2109981109, System.identityHashCode(this));
    }

    @Override
    public final void onGpsStatusChanged(int event) {
        // Counter parity chooses one of two argument sets for decoding the service name; both
        // branches then route events the same way.
        int step = callStep + 53;
        callCounter = step % 128;
        LocationManager manager;
        if (step % 2 != 0) {
            int i2 = TextUtils.lastIndexOf("", 'i') + 106;
            int i3 = 6735 % Color.alpha(1);
            int i4 = 2 % KeyEvent.getDeadChar(0, 1);
            Object[] os = new Object[1];
            decode("", i2, i3, i4, true, os);
            manager = (LocationManager) SystemServices.get(((String) os[0]).intern());
            if (event != 1) {
                if (event != 3) {
                    if (event != 4) {
                        return;
                    }
                    handler.handleSatelliteStatus(manager, null);
                    return;
                }
                handler.handleFirstFix(manager, event, -1);
                return;
            }
        } else {
            // In this branch, length is -1 + 9 = 8 and offset is 0 + 132 = 132, with no reversal.
            int i2 = TextUtils.lastIndexOf("", '0') + 9;
            int i3 = Color.alpha(0) + 132;
            int i4 = KeyEvent.getDeadChar(0, 0) + 4;
            Object[] os = new Object[1];
            decode("", i2, i3, i4, false, os);
            manager = (LocationManager) SystemServices.get(((String) os[0]).intern());
            // Event 4 refreshes satellites with a null GnssStatus, since this handler reads them
            // from the manager. Event 3 reports a first fix with -1 as the fallback time, event 1
            // falls through to the counter update, and any other event returns.
            if (event != 1) {
                if (event != 3) {
                    if (event != 4) {
                        return;
                    }
                    handler.handleSatelliteStatus(manager, null);
                    return;
                }
                handler.handleFirstFix(manager, event, -1);
                return;
            }
        }
        int nextStep = callStep + 67;
        callCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onNmeaReceived(long timestamp, String nmea) {
        // The sentence goes to the handler unchanged, and the timestamp is unused.
        callCounter = (callStep + 105) % 128;
        handler.handleNmea(nmea);
        callStep = (callCounter + 61) % 128;
    }

    @Override
    public final GnssStatusResult getResult() {
        int step = callCounter + 107;
        callStep = step % 128;
        if (step % 2 == 0) {
            handler.getResult();
            throw null;
        }
        return handler.getResult();
    }
}
