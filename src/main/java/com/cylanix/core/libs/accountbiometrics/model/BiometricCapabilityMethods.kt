/*
 * Maps biometric method names, received as raw strings, to enum constants, one per supported
 * operation.
 */
package com.cylanix.core.libs.accountbiometrics.model

enum class BiometricCapabilityMethods(val raw: String) {
    GET_AVAILABILITY("getAvailability"),
    SET_CREDENTIALS("setCredentials"),
    GET_CREDENTIALS("getCredentials"),
    DELETE_CREDENTIALS("deleteCredentials"),
    PROMOTE_AND_SET_CREDENTIALS("promoteAndSetCredentials"),
    ;

    companion object {
        /**
         * Get BiometricCapabilityMethod from raw string
         *
         * @param raw String
         * @return BiometricCapabilityMethod?
         */
        fun fromRawValue(raw: String): BiometricCapabilityMethods? {
            // Linear scan with an exact, case-sensitive match: "getCredentials" gives
            // GET_CREDENTIALS, while "GetCredentials" or an unknown name gives null.
            for (method in BiometricCapabilityMethods.values()) {
                if (method.raw == raw) {
                    return method
                }
            }
            return null
        }
    }
}
