package app.braze

/** Picks the Firebase Cloud Messaging sender id that Braze registers push tokens with. */
internal object AccountDisplayDetails {
    /** The sender id of the default Firebase app, only while Firebase messaging is enabled and the id is not blank. */
    fun resolveSenderId(firebaseMessagingEnabled: Boolean, messagingSenderId: String?): String? =
        messagingSenderId?.takeIf { firebaseMessagingEnabled && it.isNotBlank() }
}
