/*
 * Only UserCancelled carries CANCEL; every other case, including Unknown, reports FAILURE.
 */
package wallet.interchecks

import com.cylanix.core.libs.wallet.utils.ErrorStatus

/**
 * Each case pairs the status and message that are forwarded into PaymentEvent.Error.
 */
public sealed class InterchecksError(
    public val status: ErrorStatus,
    public val message: String
) {
    public object UserCancelled : InterchecksError(
        ErrorStatus.CANCEL,
        "Tab closed by user"
    )

    public object FailedCompletion : InterchecksError(
        ErrorStatus.FAILURE,
        "Failed to process completion"
    )

    public object InvalidCallback : InterchecksError(
        ErrorStatus.FAILURE,
        "Invalid or missing callback URL"
    )

    /**
     * Keeps the unrecognized code in its message; for example, code X gives "Unknown error code:
     * X".
     */
    public data class Unknown(
        val actualCode: String
    ) : InterchecksError(
        ErrorStatus.FAILURE,
        "Unknown error code: $actualCode"
    )
}
