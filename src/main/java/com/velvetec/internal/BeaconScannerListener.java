package com.velvetec.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BeaconScannerListener {
    private Map<BeaconId, TimeRange> beacons = new ConcurrentHashMap<>();

    private TimeRange range = new TimeRange();

    private String label;

    public final Map<BeaconId, TimeRange> getBeacons() {
        return this.beacons;
    }

    public final String getLabel() {
        return this.label;
    }

    public final TimeRange getRange() {
        return this.range;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public static final class TimeRange {
        private long start = 0L;

        private long end = 0L;

        public final long getStart() {
            return this.start;
        }

        public final long getEnd() {
            return this.end;
        }

        public final long getDuration() {
            return this.end - this.start;
        }

        public final void setStart(long start) {
            this.start = start;
        }

        public final void setEnd(long end) {
            this.end = end;
        }

        public TimeRange() {}

        public TimeRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
