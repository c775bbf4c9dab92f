package app.utils2;

public abstract class FloatUtils {

    /**
     * Inclusive: a difference equal to the tolerance counts as near.
     */
    public static final boolean isNear(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    /**
     * Only mask bit 2 applies, setting the tolerance to 1.0E-4f. ignored is not read.
     */
    public static boolean isNearDefault(float a, float b, float tolerance, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            tolerance = 1.0E-4f;
        }
        return isNear(a, b, tolerance);
    }
}
