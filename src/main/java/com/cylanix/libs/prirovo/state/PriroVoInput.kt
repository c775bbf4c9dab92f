/*
 * Groups a required session with an optional domain and an optional modal dialog supplied as a
 * Deferred.
 */
package com.cylanix.libs.prirovo.state

import app.config3.AppDomain2 as AppDomain
import kotlinx.coroutines.Deferred
import app.modal.ModalDialog
import app.user.Session

internal data class PriroVoInput(
    val appDomain: AppDomain?,
    val session: Session,
    val modal: Deferred<ModalDialog>?,
)
