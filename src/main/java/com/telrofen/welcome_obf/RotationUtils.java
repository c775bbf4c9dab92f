/*
 * Integer helpers for angles in degrees: resolveAngle keeps a nearby target or snaps the base, and
 * offsetAngle shifts an angle by a delta and wraps it with % 360.
 */
package com.telrofen.welcome_obf;

public final class RotationUtils {
    private static int scratchIndex;
    private static int sequenceState = 1;

    // Keeps the target angle when it lies within 50 degrees of the base angle, otherwise snaps the base angle to the nearest multiple of 90.
    public static int resolveAngle(int baseAngle, int targetAngle) {
        scratchIndex = (sequenceState + 113) % 128;
        // A target of -1 means there is no target, so control falls through to snapping the base
        // angle.
        if (targetAngle == -1) {
            scratchIndex = (sequenceState + 117) % 128;
        } else if (Math.min(Math.abs(baseAngle - targetAngle), 360 - Math.abs(baseAngle - targetAngle)) < 50) {
            scratchIndex = (sequenceState + 115) % 128;
            sequenceState = (scratchIndex + 73) % 128;
            if ((scratchIndex + 73) % 2 == 0) {
                throw null;
            }
            return targetAngle;
        }
        scratchIndex = (sequenceState + 101) % 128;
        // Rounds to the nearest quarter turn for non-negative input: 100 gives 145/90*90 = 90, and
        // 315 gives 360, which wraps to 0.
        return ((baseAngle + 45) / 90 * 90) % 360;
    }

    public static int offsetAngle(int baseAngle, int mode, int delta) {
        sequenceState = (scratchIndex + 73) % 128;
        int result;
        if (mode == 1) {
            scratchIndex = (sequenceState + 99) % 128;
            if ((sequenceState + 99) % 2 != 0) {
                result = (baseAngle % delta) >>> 4;
            } else {
                // Mode 1 subtracts; adding 360 first turns 30 - 90 into 300 instead of -60, which
                // holds while delta is at most baseAngle + 360.
                result = (baseAngle - delta + 360) % 360;
            }
        } else {
            // Any other mode adds: 300 + 90 wraps to 30.
            result = (baseAngle + delta) % 360;
        }
        scratchIndex = (sequenceState + 107) % 128;
        if ((sequenceState + 107) % 2 != 0) {
            int trap = 48 / 0;
        }
        return result;
    }
}
