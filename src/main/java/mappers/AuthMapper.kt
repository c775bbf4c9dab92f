/*
 * Converts stored AuthInput to Auth by parsing its JWT, and converts Auth back, storing a null
 * refresh token as an empty string and a null last event id as "0".
 */
package mappers

import com.salesforce.android.smi.network.data.domain.auth.Auth
import token.AuthInput

internal fun toAuth(input: AuthInput): Auth =
    Auth.parseJwt(
        input.jwt,
        input.refreshToken,
        input.lastEventId,
        input.isAuthenticated
    )

internal fun toAuthInput(input: Auth): AuthInput =
    AuthInput(
        input.rawJwt,
        input.refreshToken ?: "",
        input.lastEventId ?: "0",
        input.isAuthenticated
    )
