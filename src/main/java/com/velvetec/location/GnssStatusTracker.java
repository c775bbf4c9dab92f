/*
 * Adapts GnssStatus.Callback and NMEA messages to SatelliteTracker by forwarding each callback to
 * one SatelliteStatusHandler built in the constructor. On a satellite status change, a
 * LocationManager is looked up by a decoded service name, and the handler's override copies the
 * satellites' svid, position, signal and fix flags into its satellites map. First fixes and NMEA
 * sentences are passed on, and getSatellites, getResult and stopTracking read or stop that same
 * handler. onStarted goes through a static dispatcher into startInternal, which then calls the
 * superclass. The static counters are shared by all instances.
 */
package com.velvetec.location;

import android.location.GnssStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvetec.internal.SystemServices;
import com.velvetec.internal.XorDecodeState;

import java.util.Map;

public final class GnssStatusTracker extends GnssStatus.Callback implements OnNmeaMessageListener, SatelliteTracker {
    // Control-flow counters used by the string decoder.
    private static int decodeCounter;
    /**
     * These counters are rewritten modulo 128 on most calls, and their parity picks the branch
     * taken in several methods below.
     */
    private static int decodeStep = 1;
    // Control-flow counters used by the public methods.
    private static int callStep = 1;
    private static int callCounter;
    private static char[] keyTable = {};
    private static long longKey = 6499169696547643746L;
    /**
     * The single handler owns the satellite map, flags and result, and every SatelliteTracker
     * method here delegates to it.
     */
    private SatelliteStatusHandler handler;

    public GnssStatusTracker() {
        handler = new SatelliteStatusHandler() {
            @Override
            final void handleSatelliteStatus(LocationManager manager, @Nullable GnssStatus status) {
                // Updates that arrive after the handler is stopped are dropped. Otherwise each
                // call clears pending and resets timeoutMillis to 10000, even when status is null.
                if (!stopped) {
                    int i = 0;
                    pending = false;
                    timeoutMillis = 10000L;
                    if (status != null) {
                        int satelliteCount = status.getSatelliteCount();
                        for (; i < satelliteCount; i++) {
                            // A failure while reading one index skips only that satellite, and the
                            // loop carries on with the next one.
                            try {
                                SatelliteInfo satellite = new SatelliteInfo(status.getSvid(i),
                                        status.getAzimuthDegrees(i), status.getElevationDegrees(i),
                                        status.usedInFix(i), status.hasAlmanacData(i),
                                        status.hasEphemerisData(i), status.getCn0DbHz(i),
                                        status.getConstellationType(i));
                                // Entries are keyed by svid, so a later report for the same
                                // satellite replaces its entry. The map is not cleared here, so
                                // satellites missing from a later status stay in it.
                                satellites.put(status.getSvid(i), satellite);
                            } catch (Exception e) {}
                        }
                    }
                }
            }
        };
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(char keyChar, int length, int offset, Object[] out) {
        XorDecodeState access = new XorDecodeState();
        long[] ls = new long[length];
        access.index = 0;
        while (true) {
            int index = access.index;
            if (index >= length) {
                break;
            }
            decodeStep = (decodeCounter + 21) % 128;
            // Each value mixes the table entry at offset + index with a fixed constant, the index
            // times a second key, and keyChar. The second loop then narrows each value to a char
            // to build the string.
            ls[index] = (char) (int) (keyTable[offset + index] ^ 0xf87b2a255291dda1L)
                    ^ index * (0xf87b2a255291dda1L ^ longKey) ^ keyChar;
            index++;
            access.index = index;
        }
        char[] cs = new char[length];
        access.index = 0;
        while (true) {
            int index = access.index;
            if (index >= length) {
                break;
            }
            int i2 = decodeStep + 37;
            decodeCounter = i2 % 128;
            if (i2 % 2 != 0) {
                cs[index] = (char) (int) ls[index];
            } else {
                cs[index] = (char) (int) ls[index];
                index++;
            }
            access.index = index;
        }
        out[0] = new String(cs);
    }

    /**
     * The three int arguments are ignored; args[0] must be a GnssStatusTracker because
     * startInternal casts it.
     */
    public static Object dispatchStart(Object[] args, int first, int second, int hash) {
        return startInternal(args);
    }

    @Override
    public final Map<Integer, SatelliteInfo> getSatellites() {
        callCounter = (callStep + 49) % 128;
        Map<Integer, SatelliteInfo> map = handler.getSatellites();
        callCounter = (callStep + 47) % 128;
        return map;
    }

    @Override
    public final void stopTracking() {
        callCounter = (callStep + 65) % 128;
        // Only the handler is told to stop; nothing is unregistered from LocationManager here.
        handler.stop();
        int step = callStep + 125;
        callCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onFirstFix(int ttffMillis) {
        // Counter parity picks the event code forwarded to the handler: 3 when step is even, 5
        // when it is odd. With callStep at its initial 1, step is 74, so event 3 is sent. The
        // manager passed is null on both paths.
        int step = callStep + 73;
        callCounter = step % 128;
        SatelliteStatusHandler statusHandler;
        int event;
        if (step % 2 != 0) {
            super.onFirstFix(ttffMillis);
            statusHandler = handler;
            event = 5;
        } else {
            super.onFirstFix(ttffMillis);
            statusHandler = handler;
            event = 3;
        }
        statusHandler.handleFirstFix(null, event, ttffMillis);
    }

    @Override
    public final void onNmeaMessage(String message, long timestamp) {
        int step = callCounter + 21;
        callStep = step % 128;
        if (step % 2 == 0) {
            handler.handleNmea(message);
            throw null;
        }
        // The sentence is forwarded unchanged, and the timestamp is not used.
        handler.handleNmea(message);
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus status) {
        callCounter = (callStep + 101) % 128;
        super.onSatelliteStatusChanged(status);
        SatelliteStatusHandler statusHandler = handler;
        // The decode arguments come from runtime calls. c is the sign of elapsedRealtimeNanos
        // minus 1, so it is 0 for a positive clock. View.getDefaultSize(0, 0) returns 0, giving
        // length 8. The scroll bar size shifted right by 8 gives offset 0 for any size below 256.
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char c = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int i = 8 - View.getDefaultSize(0, 0);
        int i1 = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] os = new Object[1];
        decode(c, i, i1, os);
        // The looked-up service is cast to LocationManager and handed to the handler with the
        // status, although this handler's override does not read the manager.
        statusHandler.handleSatelliteStatus((LocationManager) SystemServices.get(((String) os[0]).intern()), status);
        callStep = (callCounter + 107) % 128;
    }

    @Override
    public final void onStarted() {
        // Routed through the static dispatcher; the constants and the identity hash are passed,
        // but dispatchStart ignores them.
        dispatchStart(new Object[]{this}, -779599954, 779599954, System.identityHashCode(this));
    }

    @Override
    public final void onStopped() {
        int step = callStep + 59;
        callCounter = step % 128;
        if (step % 2 != 0) {
            super.onStopped();
            int trap = 34 / 0;
            return;
        }
        super.onStopped();
    }

    @Override
    public final GnssStatusResult getResult() {
        int step = callStep + 11;
        callCounter = step % 128;
        if (step % 2 != 0) {
            handler.getResult();
            throw null;
        }
        GnssStatusResult result = handler.getResult();
        int nextStep = callStep + 81;
        callCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object startInternal(Object[] args) {
        // args[0] must be the tracker being started; any other type fails the cast.
        GnssStatusTracker tracker = (GnssStatusTracker) args[0];
        int step = callCounter + 125;
        callStep = step % 128;
        if (step % 2 == 0) {
            tracker.callSuperOnStarted();
            throw null;
        }
        tracker.callSuperOnStarted();
        return null;
    }

    /**
     * A static method cannot call super, so this private instance method lets startInternal reach
     * GnssStatus.Callback.onStarted.
     */
    private void callSuperOnStarted() {
        super.onStarted();
    }
}
