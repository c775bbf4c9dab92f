package com.cylanix.skillgames.rn.push;

import expo.modules.interfaces.permissions.PermissionsResponse;
import expo.modules.interfaces.permissions.PermissionsStatus;

/**
 * Maps Expo permission status objects to normalized string status for JS.
 */
public abstract class PermissionStatusMapper {

    // Maps Expo permission status to a normalized string.
    public static String statusOf(PermissionsResponse permissionStatus) {
        if (permissionStatus == null) return "undetermined";

        if (permissionStatus.getStatus() == PermissionsStatus.GRANTED) {
            return "granted";
        }

        if (permissionStatus.getStatus() == PermissionsStatus.UNDETERMINED) {
            return "undetermined";
        }

        if (permissionStatus.getCanAskAgain()) {
            return "denied";
        }

        return "blocked";
    }

    // Converts a boolean grant result to the JS-facing status string.
    public static String statusFromBoolean(boolean granted) {
        return granted ? "granted" : "blocked";
    }
}
