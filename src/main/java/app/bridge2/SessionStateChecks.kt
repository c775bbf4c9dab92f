/*
 * hasActiveState is true only when mfa exists, is not enabled and is mandatory, and a missing mfa
 * gives false.
 */
package app.bridge2

import app.session.RefreshableSession

object SessionStateChecks {
    fun RefreshableSession.hasActiveState(): Boolean {
        val state = mfa ?: return false
        return !state.enabled && state.mandatory
    }
}
