package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored combined-consent step of an offline onboarding: the consent text version and the
 * boxes the user ticked, and once sent, the server's transaction id.
 */
@Entity(tableName = "combined_consent")
data class CaptureRequest(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val languageConsentId: String? = null,
    val checkboxes: Map<*, *>? = null,
    val transactionId: String? = null,
    val metadata: String? = null,
    val skipped: Boolean = false,
    val isSynced: Boolean = false,
    val status: Int = 0,
    val onboardingId: Long = 0L,
) {
    constructor(languageConsentId: String, checkboxes: Map<*, *>) :
        this(0L, languageConsentId, checkboxes)

    fun isSkipped(): Boolean = skipped

    /** The consents to send: the ticked boxes by consent id. */
    fun consents(): Map<*, *> = checkboxes ?: emptyMap<String, Boolean>()

    /** The stored onboarding the consent result is saved for. */
    fun flowConfig(): Long = onboardingId

    companion object {
        /**
         * The request in [args] slot 0 with id, transaction id, metadata, skipped flag, synced
         * flag and status replaced by slots 1 to 6.
         */
        @JvmStatic
        fun copy(
            request: CaptureRequest,
            id: Long,
            transactionId: String?,
            metadata: String?,
            skipped: Boolean,
            isSynced: Boolean,
            status: Int,
        ): CaptureRequest = request.copy(
            id = id,
            transactionId = transactionId,
            metadata = metadata,
            skipped = skipped,
            isSynced = isSynced,
            status = status,
        )

        /**
         * The dispatcher the obfuscated callers use; it selects by its two constants (their sum):
         * 1 gives the transaction id of the request in args[0] (its consent id until one was
         * assigned), 0 gives the copy built from the seven slots of args.
         */
        @JvmStatic
        fun dispatch(keyA: Int, keyB: Int, args: Array<Any?>, first: Int, keyC: Int, second: Int, keyD: Int): Any? =
            when (first + second) {
                1 -> (args[0] as CaptureRequest).let { it.transactionId ?: it.languageConsentId.orEmpty() }
                0 -> copy(
                    args[0] as CaptureRequest,
                    args[1] as Long,
                    args[2] as String?,
                    args[3] as String?,
                    args[4] as Boolean,
                    args[5] as Boolean,
                    args[6] as Int,
                )
                else -> throw IllegalArgumentException("No CaptureRequest operation for selector " + (first + second))
            }
    }
}
