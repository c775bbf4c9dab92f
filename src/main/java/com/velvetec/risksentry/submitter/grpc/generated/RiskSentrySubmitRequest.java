/*
 * Message classes for the risk submit request, grouped as static nested classes under two holder
 * classes that cannot be instantiated. Each message has private fields, a shared default instance
 * and a builder that mutates one private message. Each build clones that message, so messages
 * already built do not change when setters are called later. The clone is shallow: a nested
 * CommonFields reference is shared between copies. HttpMetrics replaces its list at build time
 * with an unmodifiable copy.
 */
package com.velvetec.risksentry.submitter.grpc.generated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The messages of the risk submit request that the SDK's serializers fill (the fields they set), written by hand
 * in the form of generated message classes: immutable messages, a builder each (it fills its own message and build
 * hands out a copy), a default instance, and string and message setters that refuse null.
 */
public final class RiskSentrySubmitRequest {
    /**
     * The constructor is private because the class only serves as a namespace for the nested
     * messages.
     */
    private RiskSentrySubmitRequest() {
    }

    public static final class RiskSentryInnerRequest {
        private RiskSentryInnerRequest() {
        }

        /** Start, end and duration of a timed operation (milliseconds). */
        public static final class CommonFields implements Cloneable {
            /**
             * Returned by getDefaultInstance with every field zero. Builders never touch it
             * because each builder makes its own message.
             */
            private static final CommonFields DEFAULT_INSTANCE = new CommonFields();
            private long start;
            private long end;
            /**
             * Unlike start and end, duration is an int, so a span over Integer.MAX_VALUE ms (about
             * 24.8 days) cannot be stored. setDuration takes whatever int it is given.
             */
            private int duration;

            public static Builder newBuilder() {
                return new Builder();
            }

            public static CommonFields getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Object.clone makes a field-by-field shallow copy. The class implements Cloneable, so
             * CloneNotSupportedException cannot occur and the catch only satisfies the checked
             * signature.
             */
            private CommonFields copy() {
                try {
                    return (CommonFields) clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            public static final class Builder {
                /**
                 * One message per builder, mutated in place by each setter. The builder stays
                 * usable after build, and every build returns a new copy of its current state.
                 */
                private final CommonFields message = new CommonFields();

                public Builder setStart(long value) { message.start = value; return this; }
                public Builder setEnd(long value) { message.end = value; return this; }
                public Builder setDuration(int value) { message.duration = value; return this; }

                public CommonFields build() {
                    return message.copy();
                }
            }
        }

        /** The SDK's HTTP requests: when they were reported and one entry per request. */
        public static final class HttpMetrics implements Cloneable {
            private static final HttpMetrics DEFAULT_INSTANCE = new HttpMetrics();
            private long timestamp;
            /**
             * Defaults to an empty immutable list, so the default instance and a build with no
             * data both carry an empty list rather than null.
             */
            private List<Data> data = Collections.emptyList();

            public static Builder newBuilder() {
                return new Builder();
            }

            public static HttpMetrics getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private HttpMetrics copy() {
                try {
                    return (HttpMetrics) clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            public static final class Builder {
                private final HttpMetrics message = new HttpMetrics();
                /**
                 * Entries collect here rather than on the message, so that each build takes its
                 * own snapshot of them.
                 */
                private final List<Data> data = new ArrayList<>();

                public Builder setTimestamp(long value) { message.timestamp = value; return this; }

                /**
                 * Appends in iteration order and keeps duplicates. A null element throws
                 * NullPointerException, but the elements before it have already been added.
                 */
                public Builder addAllData(Iterable<? extends Data> values) {
                    for (Data value : values) {
                        data.add(Objects.requireNonNull(value));
                    }
                    return this;
                }

                public HttpMetrics build() {
                    // The clone shares the message's list reference until the next line replaces
                    // it with an unmodifiable copy of the builder's list. For example, adding two
                    // entries and building, then adding one more and building again, yields
                    // messages with 2 and 3 entries.
                    HttpMetrics built = message.copy();
                    built.data = Collections.unmodifiableList(new ArrayList<>(data));
                    return built;
                }
            }

            /** One request: where it went, how it was answered and how long each phase took. */
            public static final class Data implements Cloneable {
                private static final Data DEFAULT_INSTANCE = new Data();
                /**
                 * String fields start as empty strings and their setters refuse null, so a Data
                 * message never holds a null string.
                 */
                private String url = "";
                private int responseCode;
                private String httpVersion = "";
                private String tlsVersion = "";
                private String remoteAddress = "";
                private int remotePort;
                private int localPort;
                private boolean isProxy;
                /**
                 * metrics is the only field here with no non-null default: it stays null until
                 * setMetrics is called, and setMetrics refuses null.
                 */
                private CommonFields metrics;
                private int connectDuration;
                private int proxySelectDuration;
                private int dnsDuration;
                private int sslDuration;
                private long requestDuration;
                private long responseDuration;

                public static Builder newBuilder() {
                    return new Builder();
                }

                public static Data getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                private Data copy() {
                    try {
                        return (Data) clone();
                    } catch (CloneNotSupportedException e) {
                        throw new AssertionError(e);
                    }
                }

                public static final class Builder {
                    private final Data message = new Data();

                    public Builder setUrl(String value) { message.url = Objects.requireNonNull(value); return this; }
                    public Builder setResponseCode(int value) { message.responseCode = value; return this; }
                    public Builder setHttpVersion(String value) { message.httpVersion = Objects.requireNonNull(value); return this; }
                    public Builder setTlsVersion(String value) { message.tlsVersion = Objects.requireNonNull(value); return this; }
                    public Builder setRemoteAddress(String value) { message.remoteAddress = Objects.requireNonNull(value); return this; }
                    public Builder setRemotePort(int value) { message.remotePort = value; return this; }
                    public Builder setLocalPort(int value) { message.localPort = value; return this; }
                    public Builder setIsProxy(boolean value) { message.isProxy = value; return this; }
                    /**
                     * Stores the given reference, not a copy. CommonFields has no public mutators,
                     * so the message built from it stays fixed.
                     */
                    public Builder setMetrics(CommonFields value) { message.metrics = Objects.requireNonNull(value); return this; }
                    public Builder setConnectDuration(int value) { message.connectDuration = value; return this; }
                    public Builder setProxySelectDuration(int value) { message.proxySelectDuration = value; return this; }
                    public Builder setDnsDuration(int value) { message.dnsDuration = value; return this; }
                    public Builder setSslDuration(int value) { message.sslDuration = value; return this; }
                    public Builder setRequestDuration(long value) { message.requestDuration = value; return this; }
                    public Builder setResponseDuration(long value) { message.responseDuration = value; return this; }

                    public Data build() {
                        return message.copy();
                    }
                }
            }
        }

        /** One location fix as the device reported it. */
        public static final class LocationData implements Cloneable {
            private static final LocationData DEFAULT_INSTANCE = new LocationData();
            private double lat;
            private double lon;
            private float acc;
            private float verticalAcc;
            private double alt;
            private float speed;
            private float speedAccuracy;
            private long timestamp;
            private float bearing;
            private float bearingAcc;
            private double mslAlt;
            private float mslAltAcc;
            private boolean isSimulatedBySoftware;
            /**
             * provider defaults to an empty string and every other field to zero or false. An
             * unset field therefore cannot be told apart from a real zero reading.
             */
            private String provider = "";

            public static Builder newBuilder() {
                return new Builder();
            }

            public static LocationData getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private LocationData copy() {
                try {
                    return (LocationData) clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
            }

            public static final class Builder {
                private final LocationData message = new LocationData();

                public Builder setLat(double value) { message.lat = value; return this; }
                public Builder setLon(double value) { message.lon = value; return this; }
                public Builder setAcc(float value) { message.acc = value; return this; }
                public Builder setVerticalAcc(float value) { message.verticalAcc = value; return this; }
                public Builder setAlt(double value) { message.alt = value; return this; }
                public Builder setSpeed(float value) { message.speed = value; return this; }
                public Builder setSpeedAccuracy(float value) { message.speedAccuracy = value; return this; }
                public Builder setTimestamp(long value) { message.timestamp = value; return this; }
                public Builder setBearing(float value) { message.bearing = value; return this; }
                public Builder setBearingAcc(float value) { message.bearingAcc = value; return this; }
                public Builder setMslAlt(double value) { message.mslAlt = value; return this; }
                public Builder setMslAltAcc(float value) { message.mslAltAcc = value; return this; }
                public Builder setIsSimulatedBySoftware(boolean value) { message.isSimulatedBySoftware = value; return this; }
                public Builder setProvider(String value) { message.provider = Objects.requireNonNull(value); return this; }

                /**
                 * The only getter on any of these builders. It reads the speed set so far on the
                 * builder's message, or 0 if none was set.
                 */
                public float getSpeed() {
                    return message.speed;
                }

                public LocationData build() {
                    return message.copy();
                }
            }
        }
    }
}
