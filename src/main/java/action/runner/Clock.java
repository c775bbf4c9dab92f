/*
 * Abstracts reading the current time in milliseconds so callers can inject a clock. The
 * companion's getClock supplies one backed by System.currentTimeMillis.
 */
package action.runner;

import org.jetbrains.annotations.NotNull;

public interface Clock {
    @NotNull
    public static final ClockCompanion Companion = ClockCompanion.INSTANCE;

    long now();

    public static final class ClockCompanion {
        static final ClockCompanion INSTANCE = new ClockCompanion();

        private ClockCompanion() {
        }

        private static final long systemMillis() {
            return System.currentTimeMillis();
        }

        public final Clock getClock() {
            // Reads the system time anew on every now() call rather than capturing it once.
            return () -> {
                return systemMillis();
            };
        }
    }
}
