package app.utils2;

public abstract class FloatUtils {

    /**
     * Inclusive: a difference equal to the tolerance counts as near.
     */
    public static final boolean isNear(float f, float f2, float f3) {
        return Math.abs(f - f2) <= f3;
    }

    /**
     * Only mask bit 2 applies, setting the tolerance to 1.0E-4f. obj is ignored.
     */
    public static boolean isNearDefault(float f, float f2, float f3, int mask, Object obj) {
        if ((mask & 2) != 0) {
            f3 = 1.0E-4f;
        }
        return isNear(f, f2, f3);
    }
}
