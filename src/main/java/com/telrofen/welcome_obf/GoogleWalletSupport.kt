package com.telrofen.welcome_obf

/**
 * Whether the device's Google Play services offer the identity-credential (Google Wallet ID) API:
 * the API's classes are on the class path only when the app ships them.
 */
object GoogleWalletSupport {
    private const val CREDENTIAL_MANAGER = "com.google.android.gms.identitycredentials.IdentityCredentialManager"

    fun isAvailable(): Boolean = try {
        Class.forName(CREDENTIAL_MANAGER)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
