/*
 * Records one-time startup timestamps from the monotonic elapsedRealtime clock and reports the
 * gaps between them. Each mark method stores its timestamp at most once through recordMark, which
 * also logs the time since the application mark. getMetrics then turns pairs of marks into
 * millisecond durations, leaving out any pair whose start is unset or whose finish comes before
 * it. Timestamps live in static fields, so every caller in the process shares them.
 */
package com.cylanix.skillgames.rn;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StartupMetrics {
    /**
     * The only instance the class creates; the constructor is private and all state is static.
     */
    public static final StartupMetrics instance = new StartupMetrics();
    private static final String tag = "StartupMetrics";

    private static long applicationStart;
    private static long activityStart;
    private static long unityHostStart;
    private static long unityHostFinish;
    private static long reactLoadStart;
    private static long reactLoadFinish;
    private static long reactRootAttached;

    private StartupMetrics() {
    }

    public void markApplicationStart() {
        applicationStart = recordMark("application-start", applicationStart);
    }

    public void markActivityStart() {
        activityStart = recordMark("activity-start", activityStart);
    }

    public void markUnityHostStart() {
        unityHostStart = recordMark("unity-host-start", unityHostStart);
    }

    public void markUnityHostFinish() {
        unityHostFinish = recordMark("unity-host-finish", unityHostFinish);
    }

    public void markReactLoadStart() {
        reactLoadStart = recordMark("react-load-start", reactLoadStart);
    }

    public void markReactLoadFinish() {
        reactLoadFinish = recordMark("react-load-finish", reactLoadFinish);
    }

    public void markReactRootAttached() {
        reactRootAttached = recordMark("react-root-attached", reactRootAttached);
    }

    public Map<String, Object> getMetrics() {
        Map<String, Object> metrics = new LinkedHashMap<>();
        metrics.put("supported", true);
        addDurationMetric(metrics, "applicationToActivityMs", durationMs(applicationStart, activityStart));
        addDurationMetric(metrics, "unityHostMs", durationMs(unityHostStart, unityHostFinish));
        addDurationMetric(metrics, "reactLoadMs", durationMs(reactLoadStart, reactLoadFinish));
        // Measured from the React load start, not its finish, so this span overlaps reactLoadMs.
        addDurationMetric(metrics, "reactRootAttachMs", durationMs(reactLoadStart, reactRootAttached));
        addDurationMetric(metrics, "applicationToReactRootMs", durationMs(applicationStart, reactRootAttached));
        return metrics;
    }

    // Records a marker only once; an already set value is returned unchanged.
    private long recordMark(String marker, long fallback) {
        if (fallback != 0L) return fallback;
        long now = nowMs();
        // Logs the time since the application mark, or 0 if that mark has not been recorded yet.
        Log.i(
                tag,
                "marker=" + marker
                        + " elapsedFromApplicationMs="
                        + (applicationStart != 0L ? now - applicationStart : 0L)
        );
        return now;
    }

    private Double durationMs(long start, long finish) {
        // Example: start 1200 and finish 1450 give 250.0. A start of 0 (never marked), or a finish
        // of 0 with the start set, gives null, so that key is left out of the map.
        if (start <= 0L || finish < start) return null;
        return (double) (finish - start);
    }

    private void addDurationMetric(Map<String, Object> metrics, String key, Double value) {
        if (value != null) metrics.put(key, value.doubleValue());
    }

    private long nowMs() {
        return SystemClock.elapsedRealtime();
    }
}
